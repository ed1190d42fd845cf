// Stand-in for the Baidu push SDK's com.baidu.android.pushservice.PushConstants: the login type
// that PushManager.startWork takes.
package com.baidu.android.pushservice;

public class PushConstants {
	/** startWork's key is the app's API key. */
	public static final int LOGIN_TYPE_API_KEY = 0;
}
