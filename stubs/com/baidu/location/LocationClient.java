// 百度定位 SDK 的替身 (stand-in for the Baidu location SDK's LocationClient): hands on to Android's
// LocationManager (GPS); fixes reach the listeners on the main thread, never inside a call.
package com.baidu.location;

import java.util.ArrayList;
import java.util.List;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

public class LocationClient {
	private LocationManager lm;
	private Handler handler = new Handler(Looper.getMainLooper());
	private List<BDLocationListener> listeners = new ArrayList<BDLocationListener>();
	private LocationClientOption option;
	private boolean listening = false;

	private LocationListener gps = new LocationListener() {
		@Override
		public void onLocationChanged(Location l) {
			deliver(l);
		}
	};

	public LocationClient(Context context) {
		lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
	}

	public void registerLocationListener(BDLocationListener l) {
		listeners.add(l);
	}

	public void setLocOption(LocationClientOption option) {
		this.option = option;
	}

	public void start() {
		if (listening) {
			return;
		}
		try {
			lm.requestLocationUpdates(LocationManager.GPS_PROVIDER, 0, 0, gps, Looper.getMainLooper());
			listening = true;
		} catch (SecurityException e) {
			// 还没有定位权限，下次再试
		}
	}

	public void requestLocation() {
		start();
		final Location last;
		try {
			last = lm.getLastKnownLocation(LocationManager.GPS_PROVIDER);
		} catch (SecurityException e) {
			return;
		}
		if (last != null) {
			handler.post(new Runnable() {
				@Override
				public void run() {
					deliver(last);
				}
			});
		}
	}

	private void deliver(Location l) {
		BDLocation bd = new BDLocation(l.getLatitude(), l.getLongitude());
		for (BDLocationListener listener : new ArrayList<BDLocationListener>(listeners)) {
			listener.onReceiveLocation(bd);
		}
	}
}
