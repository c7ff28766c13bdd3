// 百度地图 SDK 的替身 (stand-in for the Baidu map SDK's SDKInitializer): nothing to set up.
package com.baidu.mapapi;

import android.content.Context;

public class SDKInitializer {
	/**
	 * Does nothing here; the real SDK must be initialised this way before any MapView is made.
	 */
	public static void initialize(Context context) {
	}
}
