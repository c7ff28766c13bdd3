/*
 * Shows a Baidu map of nearby shops loaded from the server and lets the user filter, inspect and
 * open them. onCreate clears the stored location, and initView puts a new MapView in the container
 * and wires the click listeners. initData then sets up the satellite menu and the map listeners,
 * and calls askServerGetPoiInfo, which either starts LBSLocation or calls httpNet. httpNet sends
 * the location and grade through Httpthread; the handler passes the reply to handlePoiListResult,
 * which parses the shops and draws them as markers. The static fields instance, mBaiduMap,
 * main_latlng and hasAsked hold state that is public beyond this activity.
 */
package com.ixvera.wash.activitys;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.view.ext.SatelliteMenu;
import android.view.ext.SatelliteMenuItem;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BaiduMapOptions;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLng;
import com.ixvera.wash.R;
import com.ixvera.wash.entity.server.Shop;
import com.ixvera.wash.https.Httpthread;
import com.ixvera.wash.localte.LBSLocation;
import com.ixvera.wash.tools.ConstNumber;
import com.ixvera.wash.tools.Data;
import com.ixvera.wash.tools.JsonUtil;
import com.ixvera.wash.tools.LoadDialogDao;
import com.ixvera.wash.tools.SysInfo;
import com.ixvera.wash.tools.UrlPath;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends Activity implements RadioGroup.OnCheckedChangeListener {

	TextView name;
	TextView goods;
	TextView phone_map_log;

	/**
	 * Set to the running activity in initView; being public and static, other classes can reach
	 * this screen through it.
	 */
	public static MainActivity instance = null;
	Dialog dialog;
	/**
	 * Parallel to attributioncode1: the label at position i sends the code at position i as
	 * gradeid, so picking the second label sends "2".
	 */
	public static String[] attributiondata1 = { "高档精品", "经济实惠", "低价促销" };
	public static String[] attributioncode1 = { "1", "2", "3" };
	/**
	 * Set by onCheckedChanged; a brand pick only triggers a fetch while this is "1".
	 */
	String radiogroup_type = "1";// 商铺类型(干洗等)

	RadioGroup main_radiogroup;
	private LinearLayout highbtn;
	private LinearLayout midbtn;
	private LinearLayout lowbtn;

	TextView pinpai_change;
	TextView main_map_blow_tv = null;
	LinearLayout search;
	LinearLayout user;
	LinearLayout phone;

	/**
	 * False when askServerGetPoiInfo had to start location instead of fetching, true when it
	 * fetched directly.
	 */
	public static boolean hasAsked = false;// 是否已请求服务器
	private RelativeLayout main_map_container = null;// 显示地图的容器
	private MapView mapView = null;
	private List<Shop> myPoiList = new ArrayList<Shop>();// 地图兴趣点信息

	private SatelliteMenu menu = null;

	public static BaiduMap mBaiduMap = null;// 地图操作工具
	/**
	 * Nulled in onCreate; while it stays null, httpNet sends nothing and askServerGetPoiInfo
	 * starts location instead.
	 */
	public static LatLng main_latlng = null;// 定位点经纬度

	/**
	 * Built on the first httpNet call and reused for later requests; each Httpthread gets this
	 * same instance.
	 */
	LoadDialogDao loadDialog = null;

	// 创建并初始化handler

	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Messages arrive on the handler given to Httpthread: what 1 carries the reply JSON
			// under "result" in its Bundle, and 1000 only shows a toast.
			switch (msg.what) {
			case 1:
				// 返回响应值
				handlePoiListResult(msg.getData());
				break;

			case 1000:
				Toast.makeText(MainActivity.this, "获取信息失败", Toast.LENGTH_SHORT).show();
				break;
			default:
				break;
			}
		}
	};

	/**
	 * All three grades use the same drawable, so markers look alike whatever the grade.
	 */
	private BitmapDescriptor lower = BitmapDescriptorFactory
			.fromResource(R.drawable.ganxi_map_market);// 经济实惠
	private BitmapDescriptor middle = BitmapDescriptorFactory
			.fromResource(R.drawable.ganxi_map_market);// 低价促销
	private BitmapDescriptor upper = BitmapDescriptorFactory
			.fromResource(R.drawable.ganxi_map_market);// 高端精品

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Must come before setContentView, because Android rejects window features requested after
		// content is added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);

		// Clearing both stored locations makes the first askServerGetPoiInfo call take the
		// start-location branch rather than fetch with an old point.
		SysInfo.latLng = null;
		MainActivity.main_latlng = null;

		System.out.println("onCreate");

		initView();

	}

	protected void handlePoiListResult(Bundle data) {
		String result = data.getString("result");
		try {
			JSONObject jsonObj = new JSONObject(result);
			int code = jsonObj.getInt("code");
			switch (code) {
			// Replaces the list with the parsed "content" and draws every grade; callers clear the
			// map before each fetch, so old markers do not stack up. Codes not handled here do
			// nothing, and a reply that is not valid JSON is only logged.
			case ConstNumber.ClientResult.RESULT_OK:
				// 将兴趣点信息转化为list对象
				myPoiList = (List<Shop>) JsonUtil.strToClassObj(jsonObj
						.getString("content"),
						new TypeToken<List<Shop>>() {
						}.getType());
				// 在地图上显示兴趣点
				showInfoOnMap(ConstNumber.ShopGrade.ALL);

				break;
			case ConstNumber.ClientResult.RESULT_WRONG:
				Toast.makeText(MainActivity.this, "获取失败", Toast.LENGTH_SHORT)
						.show();
				break;
			case ConstNumber.ClientResult.RESULT_OK_NO_VALUE:
				Toast.makeText(MainActivity.this, "暂时没有信息可以展示",
						Toast.LENGTH_SHORT).show();

				break;
			}
		} catch (JSONException e) {
			// 解码异常执行
			e.printStackTrace();
		}
	}

	// 在地图上显示兴趣点
	private void showInfoOnMap(int gradeid) {
		// A null or empty list draws nothing.
		if (myPoiList == null || myPoiList.size() == 0) {
			return;
		}
		for (int i = 0; i < myPoiList.size(); i++) {
			Shop shop = myPoiList.get(i);
			LatLng pos = new LatLng(shop.getLatitude(), shop.getLongitude());
			boolean shouldAdd = false;
			// ALL draws every shop; any other value draws only shops whose grade id matches, so a
			// filter of 2 skips shops of grade 1 and 3.
			if (gradeid == ConstNumber.ShopGrade.ALL) {
				shouldAdd = true;
			} else {
				if (gradeid == shop.getGrade().getId().intValue()) {
					shouldAdd = true;
				}
			}
			OverlayOptions option = null;
			if (shouldAdd) {
				// A grade id that is not UPPER, LOWER or MIDDLE leaves option null, so that shop
				// gets no marker.
				switch (shop.getGrade().getId()) {
				case ConstNumber.ShopGrade.UPPER:
					option = new MarkerOptions().position(pos).icon(upper)
							.draggable(false);
					break;
				case ConstNumber.ShopGrade.LOWER:
					option = new MarkerOptions().position(pos).icon(lower)
							.draggable(false);
					break;
				case ConstNumber.ShopGrade.MIDDLE:
					option = new MarkerOptions().position(pos).icon(middle)
							.draggable(false);
					break;
				}
			}
			if (option != null) {
				Marker mark = (Marker) mBaiduMap.addOverlay(option);
				// These keys are read back by the marker click listener to fill the info window;
				// the shop id is stored as a string.
				Bundle bundle = new Bundle();
				bundle.putString("shopname", shop.getShopName());
				bundle.putString("goodsname", shop.getShop_pinpai());
				bundle.putString("phone", shop.getShopTel());
				bundle.putString("shop_id", shop.getId() + "");
				mark.setExtraInfo(bundle);
			}
		}
	}

	// 初始化菜单及布局
	private void initView() {
		instance = this;
		// 获得浮动元素
		main_map_blow_tv = (TextView) this.findViewById(R.id.main_map_blow);
		menu = (SatelliteMenu) this.findViewById(R.id.menu);

		highbtn = (LinearLayout) this.findViewById(R.id.highbtn);
		midbtn = (LinearLayout) this.findViewById(R.id.midbtn);
		lowbtn = (LinearLayout) this.findViewById(R.id.lowbtn);

		user = (LinearLayout) this.findViewById(R.id.home_activity_user);
		phone = (LinearLayout) this.findViewById(R.id.home_activity_phone);
		user.setOnClickListener(new MyClicklistenners());
		phone.setOnClickListener(new MyClicklistenners());

		main_map_container = (RelativeLayout) this
				.findViewById(R.id.main_map_container);
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.MATCH_PARENT);
		// BaiduMapOptions构建MapView时初始化地图状态的类
		BaiduMapOptions options = new BaiduMapOptions();
		// 不显示比例尺控件
		options.scaleControlEnabled(false);
		// 不显示缩放控件
		options.zoomControlsEnabled(false);
		// 不显示指南针图标
		options.compassEnabled(false);

		// 移除视图内的所有组件
		main_map_container.removeAllViews();

		// 加入地图
		mapView = new MapView(MainActivity.this, options);
		main_map_container.addView(mapView, params);

		// 加入菜单
		main_map_container.addView(menu);

		main_map_container.addView(main_map_blow_tv);

		// Clicks are sent to MyClicklistenners; in its switch only highbtn opens ShopShowActivity.
		highbtn.setOnClickListener(new MyClicklistenners());
		midbtn.setOnClickListener(new MyClicklistenners());
		lowbtn.setOnClickListener(new MyClicklistenners());

		pinpai_change = (TextView) findViewById(R.id.mian_pinpai_change);
		pinpai_change.setOnClickListener(new MyClicklistenners());
		search = (LinearLayout) findViewById(R.id.main_search);
		search.setOnClickListener(new MyClicklistenners());

		// 商家分类切换radiogroup
		main_radiogroup = (RadioGroup) this.findViewById(R.id.main_change_rg);
		main_radiogroup.setOnCheckedChangeListener(this);

		initData();
	}

	public void HomeBtn() {

	}

	private void initData() {
		// Item ids do not match the gradeid they send: id 1 sends "1", id 2 (shorts icon) sends
		// "3", and id 3 (middle icon) sends "2".
		List<SatelliteMenuItem> items = new ArrayList<SatelliteMenuItem>();
		items.add(new SatelliteMenuItem(2, R.drawable.shorts));
		items.add(new SatelliteMenuItem(3, R.drawable.middle));
		items.add(new SatelliteMenuItem(1, R.drawable.high));
		menu.addItems(items);
		menu.setOnItemClickedListener(new SatelliteMenu.SateliteClickedListener() {
			@Override
			public void eventOccured(int id) {
				switch (id) {
				case 1:
					myPoiList.clear();
					// Clearing the list and the overlays first means only the new reply's shops
					// are drawn.
					MainActivity.mBaiduMap.clear();
					httpNet("1");

					break;
				case 2:
					myPoiList.clear();
					MainActivity.mBaiduMap.clear();
					httpNet("3");
					break;
				case 3:
					myPoiList.clear();
					MainActivity.mBaiduMap.clear();
					httpNet("2");
					break;
				}
			}
		});

		// 初始化百度地图
		mBaiduMap = mapView.getMap();
		// 可以定位当前点
		mBaiduMap.setMyLocationEnabled(true);
		// 设置定位属性
		mBaiduMap
				.setMyLocationConfigeration(new MyLocationConfiguration(
						MyLocationConfiguration.LocationMode.NORMAL, true,
						BitmapDescriptorFactory.fromResource(R.drawable.icon_geo)));
		// 设置地图按钮位置
		mapView.setZoomControlsPosition(null);
		// 设置地图等级缩放
		MapStatusUpdate msu = MapStatusUpdateFactory.zoomTo(16.0f);
		mBaiduMap.setMapStatus(msu);
		mBaiduMap.setOnMapClickListener(new BaiduMap.OnMapClickListener() {

			@Override
			public void onMapClick(LatLng arg0) {
				// Tapping empty map closes any open shop info window.
				mBaiduMap.hideInfoWindow();
			}

			@Override
			public boolean onMapPoiClick(MapPoi arg0) {
				return false;
			}
		});
		mBaiduMap.setOnMarkerClickListener(new BaiduMap.OnMarkerClickListener() {
			// Stores the shop name in the name view's tag and the shop id in the goods view's tag;
			// the map_view_layout click later reads them. These views are fields, so each marker
			// click replaces the previous one.
			public boolean onMarkerClick(final Marker marker) {
				LatLng ll = marker.getPosition();
				View view = View.inflate(MainActivity.this,
						R.layout.mapview_view, null);
				LinearLayout view_layout = (LinearLayout) view
						.findViewById(R.id.map_view_layout);
				view_layout.setOnClickListener(new MyClicklistenners());
				name = (TextView) view.findViewById(R.id.shop_name_map_view);
				name.setTag(marker.getExtraInfo().getString("shopname"));
				name.setText(marker.getExtraInfo().getString("shopname"));
				goods = (TextView) view.findViewById(R.id.goods_name_map_view);
				goods.setText(marker.getExtraInfo().getString("goodsname"));
				goods.setTag(marker.getExtraInfo().getString("shop_id"));
				phone_map_log = (TextView) view
						.findViewById(R.id.shop_phone_map_view);
				phone_map_log.setText(marker.getExtraInfo().getString("phone"));

				// The -70 y offset places the window away from the marker's exact point, so it
				// does not cover the marker.
				InfoWindow mInfoWindow = new InfoWindow(view, ll, -70);

				mapView.getMap().showInfoWindow(mInfoWindow);
				return false;
			}
		});

		// 向服务器请求兴趣点信息
		askServerGetPoiInfo();
	}

	// 向服务器请求兴趣点信息
	public void askServerGetPoiInfo() {
		System.out.println(MainActivity.main_latlng);
		// With no fix, location is started and nothing is fetched here; with a fix, shops of grade
		// "1" are requested at once.
		if (MainActivity.main_latlng == null) {
			System.out.println("当前MainActivity.main_latlng为空");
			// 启动服务请求定位
			LBSLocation locationService = LBSLocation.getInstance(this);
			locationService.startLocation();
			MainActivity.hasAsked = false;
		} else {
			MainActivity.hasAsked = true;
			httpNet("1");
		}
	}

	@Override
	protected void onStop() {
		System.out.println("onStop");
		super.onStop();
	}

	/**
	 * One listener type serves every clickable view; the dialog field links the phone case, which
	 * creates the dialog, to the two button cases that close it.
	 */
	public class MyClicklistenners implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.log_del_text:
				// log_del_text and log_com_text exist only in the phone dialog's view, so dialog
				// is always set when these cases run.
				dialog.dismiss();
				break;
			case R.id.log_com_text:
				Intent intent = new Intent(Intent.ACTION_CALL,
						Uri.parse("tel:10086"));
				startActivity(intent);
				dialog.dismiss();
				break;
			case R.id.home_activity_user:
				Intent intent_user = new Intent(MainActivity.this,
						UserActivity.class);
				startActivity(intent_user);
				break;
			case R.id.home_activity_phone:

				View view_phone = LinearLayout.inflate(MainActivity.this,
						R.layout.activity_activity_log, null);
				TextView title = (TextView) view_phone
						.findViewById(R.id.dialog_gongyong_view_title);
				title.setText("电话");
				TextView mag = (TextView) view_phone
						.findViewById(R.id.dialog_gongyong_view_mage);
				mag.setText("您确定要给负责人打电话吗？");
				TextView del = (TextView) view_phone
						.findViewById(R.id.log_del_text);
				del.setOnClickListener(this);
				TextView com = (TextView) view_phone
						.findViewById(R.id.log_com_text);
				com.setOnClickListener(this);
				// The content is set on the dialog window after show(), once that window exists.
				dialog = new AlertDialog.Builder(MainActivity.this).create();
				dialog.setCancelable(false);
				dialog.show();
				dialog.getWindow().setContentView(view_phone);

				break;
			case R.id.mian_pinpai_change:
				View view = LinearLayout.inflate(MainActivity.this,
						R.layout.duihuakuang_view_pinpai_type, null);
				final ListView list = (ListView) view
						.findViewById(R.id.listView_duihuakuang);
				TextView tvtitle = (TextView) view
						.findViewById(R.id.popupwindow_layout_tview);
				tvtitle.setText("选择品牌归属");
				final ArrayAdapter<String> adapter = new ArrayAdapter<String>(
						MainActivity.this, R.layout.duihuakuang_listview_tv,
						attributiondata1);

				list.setAdapter(adapter);
				list.setBackgroundColor(Color.WHITE);

				final AlertDialog alert = new AlertDialog.Builder(
						MainActivity.this).create();
				alert.setView(view);
				alert.show();

				list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent, View itemView,
							int position, long id) {
						main_map_blow_tv
								.setText(attributiondata1[position]);
						// Under the "1" type the picked label's code is fetched; under other types
						// the map is only cleared and a toast shown.
						if (radiogroup_type.equals("1")) {
							myPoiList.clear();
							MainActivity.mBaiduMap.clear();
							httpNet(attributioncode1[position]);
						} else {
							myPoiList.clear();
							MainActivity.mBaiduMap.clear();
							Toast.makeText(MainActivity.this, "暂时没有信息可以展示",
									Toast.LENGTH_SHORT).show();
						}
						alert.dismiss();

					}
				});
				break;
			case R.id.main_search:
				Intent intent_search = new Intent(MainActivity.this,
						SearchActivity.class);
				startActivity(intent_search);
				break;
			case R.id.highbtn:
				Intent intent_shop = new Intent(MainActivity.this,
						ShopShowActivity.class);
				startActivity(intent_shop);
				break;
			case R.id.map_view_layout:
				Intent intent_show = new Intent(MainActivity.this,
						ShopShowActivity.class);
				// Shop details pass to ShopShowActivity through static Data fields, taken from the
				// info window last opened.
				Data.shop_map_id = goods.getTag().toString();
				Data.shop_map_name = name.getTag().toString();
				Data.shop_map_phone = phone_map_log.getText().toString();
				startActivity(intent_show);
				break;
			}
		}

	}

	/**
	 * Sends nothing while main_latlng is null (no fix yet). gradeid is sent as given, e.g. "1".
	 */
	public void httpNet(String gradeid) {
		if (MainActivity.main_latlng == null) {
			Toast.makeText(this, "获取信息失败", Toast.LENGTH_SHORT).show();
			return;
		}
		RequestParams params = new RequestParams();
		// 消息对话框
		if (loadDialog == null) {
			loadDialog = new LoadDialogDao(this, "正在加载中");
			loadDialog.show();
		}

		// Coordinates are sent as decimal strings made by string concatenation.
		params.addQueryStringParameter("lat", MainActivity.main_latlng.latitude
				+ "");
		params.addQueryStringParameter("lng", MainActivity.main_latlng.longitude
				+ "");
		params.addQueryStringParameter("gradeid", gradeid);

		Httpthread httpthread = new Httpthread(this, handler, params,
				loadDialog);

		httpthread
				.httpthread(UrlPath.IP + UrlPath.shop_near);
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// Only the first tab fetches shops (grade "1"); the other two clear the map and show a
		// toast. radiogroup_type records the tab for the brand picker.
		switch (checkedId) {
		case R.id.main_radiobut_ganxi:
			myPoiList.clear();
			MainActivity.mBaiduMap.clear();
			httpNet("1");
			radiogroup_type = "1";
			break;
		case R.id.main_radiobut_sheshipin:
			myPoiList.clear();
			MainActivity.mBaiduMap.clear();
			Toast.makeText(this, "暂时没有信息可以展示", Toast.LENGTH_SHORT).show();
			radiogroup_type = "2";
			break;
		case R.id.main_radiobut_jiazheng:
			myPoiList.clear();
			MainActivity.mBaiduMap.clear();
			Toast.makeText(this, "暂时没有信息可以展示", Toast.LENGTH_SHORT).show();
			radiogroup_type = "3";
			break;
		}
	}

}
