// 百度地图 SDK 的替身 (stand-in for the Baidu map SDK's MyLocationData): my position on the map.
package com.baidu.mapapi.map;

public class MyLocationData {
	public final double latitude;
	public final double longitude;

	MyLocationData(double latitude, double longitude) {
		this.latitude = latitude;
		this.longitude = longitude;
	}

	public static class Builder {
		private double lat, lng;

		public Builder latitude(double d) {
			lat = d;
			return this;
		}

		public Builder longitude(double d) {
			lng = d;
			return this;
		}

		public MyLocationData build() {
			return new MyLocationData(lat, lng);
		}
	}
}
