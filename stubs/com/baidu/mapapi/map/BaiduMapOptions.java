// 百度地图 SDK 的替身 (stand-in for the Baidu map SDK's BaiduMapOptions): keeps the choices.
package com.baidu.mapapi.map;

public class BaiduMapOptions {
	boolean scaleControl = true, zoomControls = true, compass = true;

	public BaiduMapOptions scaleControlEnabled(boolean b) {
		scaleControl = b;
		return this;
	}

	public BaiduMapOptions zoomControlsEnabled(boolean b) {
		zoomControls = b;
		return this;
	}

	public BaiduMapOptions compassEnabled(boolean b) {
		compass = b;
		return this;
	}
}
