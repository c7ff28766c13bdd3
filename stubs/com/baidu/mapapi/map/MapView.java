// 百度地图 SDK 的替身 (stand-in for the Baidu map SDK's MapView): a plain light ground that holds
// the markers and the info window of its BaiduMap; a click on the ground is a click on the map.
package com.baidu.mapapi.map;

import android.content.Context;
import android.graphics.Point;
import android.view.View;
import android.widget.FrameLayout;

public class MapView extends FrameLayout {
	private BaiduMap map;

	/**
	 * The options are ignored, so no zoom controls, scale or compass are drawn.
	 */
	public MapView(Context context, BaiduMapOptions options) {
		super(context);
		setBackgroundColor(0xFFF2EFE9);
		map = new BaiduMap(this);
		setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				map.mapClicked();
			}
		});
	}

	public BaiduMap getMap() {
		return map;
	}

	public void setZoomControlsPosition(Point p) {
	}
}
