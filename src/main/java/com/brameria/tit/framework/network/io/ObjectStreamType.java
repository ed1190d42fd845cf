/*
 * Lists four kinds of object stream as constants that carry no data.
 */
package com.brameria.tit.framework.network.io;

public enum ObjectStreamType {

	Cookie(), Cards(), Member(), ActInfo();
}
