// 百度地图 SDK 的替身 (stand-in for the Baidu map SDK's MyLocationConfiguration).
package com.baidu.mapapi.map;

public class MyLocationConfiguration {
	public enum LocationMode {
		NORMAL
	}

	public final LocationMode locationMode;
	public final boolean enableDirection;
	public final BitmapDescriptor customMarker;

	public MyLocationConfiguration(LocationMode mode, boolean direction, BitmapDescriptor marker) {
		locationMode = mode;
		enableDirection = direction;
		customMarker = marker;
	}
}
