// 百度定位 SDK 的替身 (stand-in for the Baidu location SDK's LocationClient): hands on to Android's
// LocationManager (GPS); results reach the listeners on the main thread, never inside a call. A
// request that can't be served (no location permission) gets a failed result, as the SDK gives one.
package com.baidu.location;

import java.util.ArrayList;
import java.util.List;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

public class LocationClient {
	private Context context;
	private LocationManager lm;
	private Handler handler = new Handler(Looper.getMainLooper());
	private List<BDLocationListener> listeners = new ArrayList<BDLocationListener>();
	private LocationClientOption option;
	private boolean listening = false;

	private LocationListener gps = new LocationListener() {
		@Override
		public void onLocationChanged(Location l) {
			deliver(new BDLocation(BDLocation.TypeGpsLocation, l.getLatitude(), l.getLongitude()));
		}
	};

	public LocationClient(Context context) {
		this.context = context;
		lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
	}

	public void registerLocationListener(BDLocationListener l) {
		listeners.add(l);
	}

	/**
	 * The option is kept but never read, so coordinates stay raw GPS rather than being converted
	 * to the chosen coorType as the SDK does.
	 */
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
		if (context.checkCallingOrSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
			post(new BDLocation(BDLocation.TypeCriteriaException, Double.MIN_VALUE, Double.MIN_VALUE));
			return;
		}
		start();
		Location last = lm.getLastKnownLocation(LocationManager.GPS_PROVIDER);
		if (last != null) {
			post(new BDLocation(BDLocation.TypeGpsLocation, last.getLatitude(), last.getLongitude()));
		}
	}

	private void post(final BDLocation bd) {
		handler.post(new Runnable() {
			@Override
			public void run() {
				deliver(bd);
			}
		});
	}

	private void deliver(BDLocation bd) {
		for (BDLocationListener listener : new ArrayList<BDLocationListener>(listeners)) {
			listener.onReceiveLocation(bd);
		}
	}
}
