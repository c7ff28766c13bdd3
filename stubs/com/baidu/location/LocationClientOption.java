// 百度定位 SDK 的替身 (stand-in for the Baidu location SDK's LocationClientOption): keeps values.
package com.baidu.location;

public class LocationClientOption {
	boolean openGps, disableCache;
	String addrType, coorType;

	public void setOpenGps(boolean b) {
		openGps = b;
	}

	public void setAddrType(String s) {
		addrType = s;
	}

	public void setCoorType(String s) {
		coorType = s;
	}

	public void disableCache(boolean b) {
		disableCache = b;
	}
}
