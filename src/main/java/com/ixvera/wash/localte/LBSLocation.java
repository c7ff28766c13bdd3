/*
 * Wraps the Baidu location client as one shared instance that publishes each good fix and moves
 * the map to it. The first getInstance call builds the client, registers the inner listener and
 * starts it; startLocation then sets the fix options and asks for a location. The listener writes
 * the fix into SysInfo.latLng and MainActivity.main_latlng, centres MainActivity.mBaiduMap through
 * setMyPosition, and triggers the home POI request while MainActivity.hasAsked is false.
 */
package com.ixvera.wash.localte;

import android.content.Context;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.model.LatLng;
import com.ixvera.wash.activitys.MainActivity;
import com.ixvera.wash.tools.SysInfo;

public class LBSLocation {
	/*
	 * 定位的过程：定位，获取经纬度，发起地图定位图层，显示我的位置在地图上。
	 */
	private static LBSLocation location = null;
	private static Context  app = null;

	
	/**
	 * Every call overwrites the static context, but only the first call's context reaches the
	 * LocationClient, since later calls return the existing instance.
	 */
	public static LBSLocation getInstance(Context app) {
		LBSLocation.app = app;
		if (location == null) {
			location = new LBSLocation(app);
		}
		return location;
	}
	
	/**
	 * 构造函数
	 */
	private LBSLocation(Context app) {
		// 初始化LocationClient的实例
		mLocationClient = new LocationClient(app);
		// 注册定位监听
		mLocationClient.registerLocationListener(myListener);
		// 发起定位
		mLocationClient.start();
	}
	
	// -----------location config ------------
	private MyLocationListenner myListener = new MyLocationListenner();
	/**
	 * Field initializers run before the constructor body, so the listener above already exists
	 * when it is registered, and this null is then replaced by the new client.
	 */
	public LocationClient mLocationClient = null;
	
	/**
	 * 启动定位
	 */
	public void startLocation() {
		LocationClientOption option = new LocationClientOption();
		option.setOpenGps(true);// 打开GPS
		option.setAddrType("all");// 返回的定位结果包含地址信息
		option.setCoorType("bd09ll");// 返回的定位结果百度经纬度

		option.disableCache(true);// 禁止启用缓存定位

		mLocationClient.setLocOption(option);
		// Options are applied before the request so that it uses GPS, bd09ll coordinates and no
		// cached fix.
		mLocationClient.requestLocation();
	}
	
	/**
	 * 实现实位回调监听
	 */
	public class MyLocationListenner implements BDLocationListener {

		@Override
		public void onReceiveLocation(final BDLocation location) {
			System.out.println("定位返回 ");
			// Receive Location 是否定位失败/地图，地图未加载
			if (location == null || MainActivity.mBaiduMap == null
					|| (location.getLocType() != BDLocation.TypeGpsLocation
							&& location.getLocType() != BDLocation.TypeNetWorkLocation
							&& location.getLocType() != BDLocation.TypeOffLineLocation)) {
				return;
			}
			// 定位成功
			System.out.println("定位成功");

			// This must run before setMyPosition, which centres the map on SysInfo.latLng rather
			// than on its own location argument.
			SysInfo.latLng = new LatLng(location.getLatitude(),location.getLongitude());
			MainActivity.main_latlng = SysInfo.latLng;
			// 设置我的位置
			setMyPosition(location, MainActivity.mBaiduMap);

			
			// Asks the map screen for the home POI list only while MainActivity.hasAsked is false.
			if(!MainActivity.hasAsked){
				// 网络请求home信息
				System.out.println("请求主页lbslocation信息");
				MainActivity.instance.askServerGetPoiInfo();
			}
			
		}

		@Override
		public void onReceivePoi(BDLocation poiLocation) {
		}
	}

	
	/**
	 * 设置我的位置，并将地图定位在我的位置上
	 */
	public static void setMyPosition(BDLocation location, BaiduMap mBaiduMap) {
		// 设置定位数据
		System.out.println("设置我的位置");
		MyLocationData locData = new MyLocationData.Builder().latitude(location.getLatitude()).longitude(location.getLongitude()).build();
		mBaiduMap.setMyLocationData(locData);
		// 将地图中心点移动到当前位置
		MapStatusUpdate msu = MapStatusUpdateFactory.newLatLng(SysInfo.latLng);
		mBaiduMap.animateMapStatus(msu);
	}

}
