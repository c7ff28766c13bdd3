// 百度地图 SDK 的替身 (stand-in for the Baidu map SDK's BitmapDescriptor): a drawable resource id.
package com.baidu.mapapi.map;

public class BitmapDescriptor {
	final int resId;

	BitmapDescriptor(int resId) {
		this.resId = resId;
	}
}
