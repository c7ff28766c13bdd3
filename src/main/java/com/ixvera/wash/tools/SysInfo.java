/*
 * Application subclass that publishes itself and its context through static fields at start-up,
 * then initialises the map SDK, starts location tracking and sets up push.
 */
package com.ixvera.wash.tools;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import com.baidu.frontia.FrontiaApplication;
import com.baidu.location.BDLocation;
import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.model.LatLng;
import com.ixvera.wash.localte.LBSLocation;

/**
 * 这个类是盛放所有程序中公共的信息和服务的类
 */
public class SysInfo extends Application {
	public static BDLocation currlocation = null;
	public static LatLng latLng = null;
	public static String networkType;
	public static Context applicationContext = null;
	public static SysInfo instance = null;
	public static SharedPreferences preferences;

	 
	/**
	 * Returns null until onCreate has run.
	 */
	public static SysInfo getInstance() {
		if (instance == null) {
			return null;
		}
		return instance;
	}

	
	
	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
		applicationContext = this;
		SDKInitializer.initialize(this);//地图
		// The location listener writes latLng, which stays null until the first good fix.
		LBSLocation.getInstance(this).startLocation(); //定位
		FrontiaApplication.initFrontiaApplication(getApplicationContext());//推送
	}


}
