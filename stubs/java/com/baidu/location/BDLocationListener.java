// Stand-in for the Baidu location SDK's com.baidu.location.BDLocationListener: receives the fixes
// of a LocationClient.
package com.baidu.location;

public interface BDLocationListener {
	void onReceiveLocation(BDLocation location);

	/** Kept because the app overrides it; this stand-in reports no points of interest. */
	void onReceivePoi(BDLocation location);
}
