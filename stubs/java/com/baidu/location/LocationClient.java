// Stand-in for the Baidu location SDK's com.baidu.location.LocationClient: reports the platform
// LocationManager's last known position (GPS first when the option opens GPS or asks for the
// device's sensors, then the network provider) as a BDLocation to its listeners on the main
// thread, once on start or requestLocation and then every scan span while started.
package com.baidu.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {
	private final LocationManager locationManager;
	private final Handler handler = new Handler(Looper.getMainLooper());
	private final List<BDLocationListener> listeners = new ArrayList<BDLocationListener>();
	private LocationClientOption option = new LocationClientOption();
	private boolean started;

	private final Runnable scan = new Runnable() {
		@Override
		public void run() {
			if (!started) {
				return;
			}
			BDLocation location = lastKnown();
			if (location != null) {
				for (BDLocationListener listener : new ArrayList<BDLocationListener>(listeners)) {
					listener.onReceiveLocation(location);
				}
			}
			if (started && option.getScanSpan() >= 1000) {
				handler.removeCallbacks(this);
				handler.postDelayed(this, option.getScanSpan());
			}
		}
	};

	public LocationClient(Context context) {
		locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
	}

	public void registerLocationListener(BDLocationListener listener) {
		listeners.add(listener);
	}

	public void setLocOption(LocationClientOption option) {
		this.option = option;
	}

	public void start() {
		if (!started) {
			started = true;
			handler.post(scan);
		}
	}

	public void stop() {
		started = false;
		handler.removeCallbacks(scan);
	}

	public boolean isStarted() {
		return started;
	}

	/** Asks for a fix at once; as in the SDK, answers 0 when asked and 6 when not started. */
	public int requestLocation() {
		if (!started) {
			return 6;
		}
		handler.removeCallbacks(scan);
		handler.post(scan);
		return 0;
	}

	private BDLocation lastKnown() {
		Location location = null;
		if (option.isOpenGps() || option.getLocationMode() == LocationClientOption.LocationMode.Device_Sensors) {
			location = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
		}
		if (location == null && option.getLocationMode() != LocationClientOption.LocationMode.Device_Sensors) {
			location = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
		}
		return location == null ? null
				: new BDLocation(location.getLatitude(), location.getLongitude());
	}
}
