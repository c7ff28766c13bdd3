// 百度地图 SDK 的替身 (stand-in for the Baidu map SDK's MarkerOptions).
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public class MarkerOptions extends OverlayOptions {
	LatLng position;
	BitmapDescriptor icon;
	boolean draggable;

	public MarkerOptions position(LatLng p) {
		position = p;
		return this;
	}

	public MarkerOptions icon(BitmapDescriptor b) {
		icon = b;
		return this;
	}

	public MarkerOptions draggable(boolean b) {
		draggable = b;
		return this;
	}
}
