/*
 * Runs the Baidu location client and uploads the device position to the server once. initLocation
 * sets up high-accuracy, GPS-enabled fixes every ten seconds in bd09ll coordinates. The listener
 * stores every non-null fix in the static mLocation, and on the first fix it stops the client and
 * calls pushLocal. pushLocal builds an update request from that fix and sends it through
 * getNetWorkDate, then toasts the outcome. These steps share the isFirst flag, so later restarts
 * only refresh mLocation.
 */
package com.brameria.tit.utils;

import android.content.Context;
import android.widget.Toast;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.brameria.tit.R;
import com.brameria.tit.framework.application.SoftApplication;
import com.brameria.tit.framework.bean.SubBaseResponse;
import com.brameria.tit.framework.network.HttpRequestAsyncTask;
import com.brameria.tit.framework.network.Request;
import com.brameria.tit.framework.network.RequestMaker;
import com.brameria.tit.framework.util.NetUtil;

public class LocationUtil {
	private static LocationUtil locationUtil;

	/**
	 * Lazily creates one shared instance on the first call, so every caller gets the same client
	 * and the same isFirst state.
	 */
	public static LocationUtil getInstance() {
		if (locationUtil == null) {
			locationUtil = new LocationUtil();
		}
		return locationUtil;
	}

	public static BDLocation mLocation = null;
	private LocationClient mLocationClient = null;
	private BDLocationListener myListener = new MyLocationListener();
	private boolean isFirst = true;

	/**
	 * Called through SoftApplication.initLocation, or by startLocation when no client exists yet.
	 */
	public void initLocation(Context context) {
		mLocationClient = new LocationClient(context);
		// 声明LocationClient类
		mLocationClient.registerLocationListener(myListener);
		// 注册监听函数
		LocationClientOption option = new LocationClientOption();

		option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
		// 可选，默认高精度，设置定位模式，高精度，低功耗，仅设备
		option.setOpenGps(true);// 可选，默认false,设置是否使用gps
		// With a 10000 ms span the client keeps reporting every ten seconds until stop is called,
		// rather than reporting once.
		option.setScanSpan(10000);// 可选，默认0，即仅定位一次，设置发起定位请求的间隔需要大于等于1000ms才是有效的
		option.setCoorType("bd09ll");
		// 可选，默认gcj02，设置返回的定位结果坐标系
		mLocationClient.setLocOption(option);
		mLocationClient.start();
		mLocationClient.requestLocation();
	}

	/**
	 * Handles three cases. With no client it builds and starts one from the application context. A
	 * stopped client is restarted with an immediate request. A running client is left alone.
	 */
	public void startLocation() {
		if (mLocationClient == null) {
			initLocation(SoftApplication.softApplication);
		} else if (!mLocationClient.isStarted()) {
			mLocationClient.start();
			mLocationClient.requestLocation();
		}
	}

	public void stop() {
		if (mLocationClient != null) {
			mLocationClient.stop();
		}
	}

	public BDLocation getmLocation() {
		return mLocation;
	}





	private class MyLocationListener implements BDLocationListener {

		@Override
		public void onReceivePoi(BDLocation location) {
		}

		@Override
		public void onReceiveLocation(BDLocation location) {
			if (location != null) {
				mLocation = location;
				// Only the first fix pushes to the server; stopping here ends the periodic reports
				// until startLocation runs again.
				if (isFirst) {
					stop();
					pushLocal(SoftApplication.softApplication.getApplicationContext());
					isFirst = false;
				}
			}
		}
	}

	/**
	 * 发送用户位置到服务器
	 */
	public void pushLocal(Context context) {
		if (mLocation != null) {
			Request request = RequestMaker.getInstance().getUpdateMyLocationRequest(mLocation.getLongitude(),
					mLocation.getLatitude());
			// The server's info.text is toasted whatever the response code; a null result shows a
			// fixed network-error message instead.
			getNetWorkDate(request, new HttpRequestAsyncTask.OnCompleteListener<SubBaseResponse>() {
				@Override
				public void onComplete(SubBaseResponse result, String resultString) {
					if (result != null) {
						if (200 == result.code) {
							Toast.makeText(SoftApplication.softApplication.getApplicationContext(), result.info.text,
									Toast.LENGTH_SHORT).show();
						} else {
							Toast.makeText(SoftApplication.softApplication.getApplicationContext(), result.info.text,
									Toast.LENGTH_SHORT).show();
						}
					} else {
						Toast.makeText(SoftApplication.softApplication.getApplicationContext(), "网络异常",
								Toast.LENGTH_SHORT).show();
					}
				}
			});
		}
	}

	/**
	 * 网络请求
	 * 
	 * @param request
	 * @param onCompleteListener
	 */
	public void getNetWorkDate(Request request, HttpRequestAsyncTask.OnCompleteListener onCompleteListener) {
		// Without an available network device the request is dropped after a toast, so the
		// listener is never called.
		if (NetUtil.isNetDeviceAvailable(SoftApplication.softApplication)) {
			SoftApplication.softApplication.requestNetWork(request, onCompleteListener);
		} else {
			Toast.makeText(SoftApplication.softApplication.getApplicationContext(), R.string.network_is_not_available,
					Toast.LENGTH_SHORT).show();
		}
	}
}
