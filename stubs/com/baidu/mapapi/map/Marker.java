// 百度地图 SDK 的替身 (stand-in for the Baidu map SDK's Marker): a point with extra data.
package com.baidu.mapapi.map;

import android.os.Bundle;

import com.baidu.mapapi.model.LatLng;

public class Marker extends Overlay {
	private LatLng position;
	private Bundle extraInfo;

	Marker(LatLng position) {
		this.position = position;
	}

	public LatLng getPosition() {
		return position;
	}

	public void setExtraInfo(Bundle b) {
		extraInfo = b;
	}

	public Bundle getExtraInfo() {
		return extraInfo;
	}
}
