package com.brameria.tit;

/** Automatically generated file. DO NOT MODIFY */
public final class Manifest {
    /**
     * Permission name string declared by this app's manifest for the location service.
     */
    public static final class permission {
        public static final String BAIDU_LOCATION_SERVICE="android.permission.BAIDU_LOCATION_SERVICE";
    }
}
