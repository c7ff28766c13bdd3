// 百度地图 SDK 的替身 (stand-in for the Baidu map SDK's BaiduMap): markers are ImageViews on the
// MapView, placed from the centre by a linear scale; the info window is its view on the MapView.
package com.baidu.mapapi.map;

import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.baidu.mapapi.model.LatLng;

public class BaiduMap {
	public interface OnMapClickListener {
		void onMapClick(LatLng point);

		boolean onMapPoiClick(MapPoi poi);
	}

	public interface OnMarkerClickListener {
		boolean onMarkerClick(Marker marker);
	}

	private MapView view;
	private MapStatus status = new MapStatus(null, 12f);
	private InfoWindow infoWindow;
	private OnMapClickListener mapListener;
	private OnMarkerClickListener markerListener;
	private boolean myLocationEnabled;
	private MyLocationConfiguration myLocationConfig;
	private MyLocationData myLocationData;

	BaiduMap(MapView view) {
		this.view = view;
	}

	/**
	 * Only MarkerOptions work here, since the argument is cast to it; the SDK also takes other
	 * overlay options, such as polylines and polygons, which fail this cast.
	 */
	public Overlay addOverlay(OverlayOptions options) {
		MarkerOptions o = (MarkerOptions) options;
		final Marker marker = new Marker(o.position);
		ImageView iv = new ImageView(view.getContext());
		iv.setImageResource(o.icon.resId);
		iv.setTag(marker);
		iv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				markerListener.onMarkerClick(marker);
			}
		});
		view.addView(iv, new FrameLayout.LayoutParams(-2, -2, Gravity.CENTER));
		place(iv, marker.getPosition(), 0);
		return marker;
	}

	public void clear() {
		for (int i = view.getChildCount() - 1; i >= 0; i--) {
			if (view.getChildAt(i).getTag() instanceof Marker) {
				view.removeViewAt(i);
			}
		}
		hideInfoWindow();
	}

	public void showInfoWindow(InfoWindow w) {
		hideInfoWindow();
		infoWindow = w;
		view.addView(w.view, new FrameLayout.LayoutParams(-2, -2, Gravity.CENTER));
		place(w.view, w.position, w.yOffset);
	}

	public void hideInfoWindow() {
		if (infoWindow != null) {
			view.removeView(infoWindow.view);
			infoWindow = null;
		}
	}

	/**
	 * The SDK draws a my-location layer from this flag, the configuration and the data; this stub
	 * only stores them and draws nothing.
	 */
	public void setMyLocationEnabled(boolean b) {
		myLocationEnabled = b;
	}

	public void setMyLocationConfigeration(MyLocationConfiguration c) {
		myLocationConfig = c;
	}

	public void setMyLocationData(MyLocationData d) {
		myLocationData = d;
	}

	public void setMapStatus(MapStatusUpdate u) {
		status = u.apply(status);
		// 中心或缩放变了，重新摆放覆盖物
		for (int i = 0; i < view.getChildCount(); i++) {
			View v = view.getChildAt(i);
			if (v.getTag() instanceof Marker) {
				place(v, ((Marker) v.getTag()).getPosition(), 0);
			}
		}
		if (infoWindow != null) {
			place(infoWindow.view, infoWindow.position, infoWindow.yOffset);
		}
	}

	/**
	 * The SDK animates the move to the new status, while this stub jumps to it at once through
	 * setMapStatus.
	 */
	public void animateMapStatus(MapStatusUpdate u) {
		setMapStatus(u);
	}

	public MapStatus getMapStatus() {
		return status;
	}

	public void setOnMapClickListener(OnMapClickListener l) {
		mapListener = l;
	}

	public void setOnMarkerClickListener(OnMarkerClickListener l) {
		markerListener = l;
	}

	void mapClicked() {
		mapListener.onMapClick(status.target);
	}

	// 以中心为原点的线性比例：每度 256 * 2^zoom / 360 像素
	private void place(View v, LatLng p, int yOffset) {
		LatLng c = status.target == null ? p : status.target;
		double scale = 256 * Math.pow(2, status.zoom) / 360;
		v.setTranslationX((float) ((p.longitude - c.longitude) * scale));
		v.setTranslationY((float) ((c.latitude - p.latitude) * scale) + yOffset);
	}
}
