/*
 * A Fragment that shows one category of a shop's goods and a row of recommended shops. onCreate
 * reads the "count" argument and asks the server for that category's goods for the shop in
 * Data.shop_map_id at the current location. The reply comes back to handler as message 1. Parsed
 * Commodity objects are appended to commodityList, which backs the list adapter, and each entry of
 * the reply's "message" array becomes a tappable shop view. Tapping a goods row, for a user with a
 * saved uid, phone and address, inserts or increments a row in the local sql_my_shop_goods table,
 * then refreshes the adapter and the total-count badge.
 */
package com.ixvera.wash.fragements;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.ixvera.wash.R;
import com.ixvera.wash.activitys.MainActivity;
import com.ixvera.wash.activitys.ShopShowActivity;
import com.ixvera.wash.activitys.User_dateActivity;
import com.ixvera.wash.adapters.MyBaseAdapter;
import com.ixvera.wash.adapters.TuiJianMyBaseAdapter;
import com.ixvera.wash.entity.server.Commodity;
import com.ixvera.wash.entity.server.Shop;
import com.ixvera.wash.https.Httpthread;
import com.ixvera.wash.tools.BadgeView;
import com.ixvera.wash.tools.ConstNumber;
import com.ixvera.wash.tools.Data;
import com.ixvera.wash.tools.JsonUtil;
import com.ixvera.wash.tools.LoadDialogDao;
import com.ixvera.wash.tools.Preference;
import com.ixvera.wash.tools.Sql_DateBase;
import com.ixvera.wash.tools.UrlPath;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.http.RequestParams;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/*
 * 商家详情当中的一个fragement片段，用来显示
 * 某一类型的商品信息
 */
@SuppressLint("ValidFragment")
public class ItemFragment extends Fragment {
	public static final int[] type_index = null;
	private int position = -1;
	MyBaseAdapter adapter;
	ShopShowActivity  shopshow=null;

	/**
	 * The adapter gets this same list object, so appending to it and calling notifyDataSetChanged
	 * updates the rows; its last element also supplies lastid for the next page.
	 */
	private List<Commodity> commodityList = new ArrayList<Commodity>();

	ListView mListView;

	int count;
	/**
	 * Set by dateBase to the stored count of the tapped goods row, then incremented and written
	 * back by updateBase.
	 */
	int goods_date;

	/**
	 * Category index from the "count" argument; requests send it plus one.
	 */
	int shu;

	TextView textview;

	ListView tuijian_list;
	TuiJianMyBaseAdapter tuijian_adapter;

	LoadDialogDao loadDialog=null;

	/**
	 * Accumulates recommended shops across replies; addView draws every entry, which is why
	 * refreshView clears the container first.
	 */
	ArrayList<Shop> shoptuijian = new ArrayList<Shop>();
	LinearLayout addview;

	public ItemFragment() {
	}

	@SuppressLint("ValidFragment")
	public ItemFragment(int position) {
		this.position = position;
	}

	@SuppressLint("ResourceAsColor")
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// attachToRoot is false because the Fragment framework adds the returned view to the
		// container itself.
		View contextView = inflater.inflate(R.layout.fragment_item, container,
				false);
		mListView = (ListView) contextView.findViewById(R.id.shopshow_list);
		adapter = new MyBaseAdapter(getActivity(), commodityList);
		mListView.setAdapter(adapter);
		mListView.setOnItemClickListener(new MyOnItemClickListener());
		
		addview = (LinearLayout) contextView.findViewById(R.id.fragment_linearlayout_scrollview);

		return contextView;
	}

	/**
	 * Rebuilds the recommended-shop views only when the container exists and there is at least one
	 * shop.
	 */
	public void refreshView(){
		if(addview!=null && shoptuijian!=null && shoptuijian.size()!=0){
			addview.removeAllViews();
			addView();
		}
	}
	

	/**
	 * Reads "code" and "content" from the JSON in the bundle's "result". On RESULT_OK it parses
	 * content into a Commodity list with a Gson TypeToken and appends it to commodityList rather
	 * than replacing it, so later pages add to earlier ones. Other codes are ignored, and a JSON
	 * error is only printed.
	 */
	protected void handleCommodityResult(Bundle data) {
		String result = data.getString("result");
		System.out.println(result);

		try {
			JSONObject jsonObject = new JSONObject(result);
			int code = jsonObject.getInt("code");
			switch (code) {
			case ConstNumber.ClientResult.RESULT_OK: // 执行成功
				List<Commodity> commoditys = (List<Commodity>) JsonUtil
						.strToClassObj(jsonObject.getString("content"),
								new TypeToken<List<Commodity>>() {
								}.getType());
				commodityList.addAll(commoditys);
				adapter.notifyDataSetChanged();
				break;
			default:
				break;
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Message 1 carries the server reply in "result". The same string is parsed twice: goods come
	 * from "content" and recommended shops come from "message". Message 1000 only shows a failure
	 * toast.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case 1: //接收店家服务信息
				handleCommodityResult(msg.getData());
				addTuijianDate(msg.getData());
				break;
			case 1000:
				Toast.makeText(getActivity(), "获取信息失败", Toast.LENGTH_SHORT).show();
				break;
			}
		};
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The fragment needs arguments holding "count". An argument of 0 sends washclothtype 1.
		shu = getArguments().getInt("count");
		askNetGetInfo(shu+1);
	}

	private void askNetGetInfo(int shu) {
		// Without a known location no request is sent and the user only sees a toast.
		if (MainActivity.main_latlng == null) {
			Toast.makeText(getActivity(), "获取信息失败", Toast.LENGTH_SHORT).show();
			return;
		}
		RequestParams params = new RequestParams();
		// 商家id号
		params.addQueryStringParameter("shopid", Data.shop_map_id);
		// 服务类型
		params.addQueryStringParameter("washclothtype", shu+"");
		// 当前纬度
		params.addQueryStringParameter("lat",
				String.valueOf(MainActivity.main_latlng.latitude));
		// 当前经度
		params.addQueryStringParameter("lng",
				String.valueOf(MainActivity.main_latlng.longitude));

		// The first request has no lastid; later ones pass the id of the last loaded commodity so
		// the server can continue after it.
		if (commodityList != null && commodityList.size() != 0) {
			// 已加载的最后一条记录的id
			params.addQueryStringParameter("lastid", getLastId() + "");
		}
		// The loading dialog is created and shown only once per fragment, and that same dialog is
		// handed to every Httpthread request.
		if(loadDialog==null){
			loadDialog=new LoadDialogDao(getActivity(),"正在加载中");
			loadDialog.show();
		}
		Httpthread task = new Httpthread(getActivity(), handler, params,loadDialog);
		task.httpthread(UrlPath.IP + UrlPath.commditie);
	}

	/**
	 * Requires a non-empty commodityList; the caller checks this before using it.
	 */
	private Integer getLastId() {
		return commodityList.get(commodityList.size() - 1).getId();
	}

	/**
	 * Builds one map per image under the key "img", taking the images from the Data array chosen
	 * by shu for values 0 to 11. Any other shu gives an empty list.
	 */
	public List<HashMap<String, Object>> getData() {
		List<HashMap<String, Object>> list = new ArrayList<HashMap<String, Object>>();
		
		if (shu == 0) {
			for (int i = 0; i < Data.SHIRTS.length; i++) {
				HashMap<String, Object> map = new HashMap<String, Object>();
				map.put("img", Data.SHIRTS[i]);
				list.add(map);
			}
		}
		if (shu == 1) {
			for (int i = 0; i < Data.SUITS.length; i++) {
				HashMap<String, Object> map = new HashMap<String, Object>();
				map.put("img", Data.SUITS[i]);
				list.add(map);
			}
		}
		if (shu == 2) {
			for (int i = 0; i < Data.SKIRTS.length; i++) {
				HashMap<String, Object> map = new HashMap<String, Object>();
				map.put("img", Data.SKIRTS[i]);
				list.add(map);
			}
		}
		if (shu == 3) {
			for (int i = 0; i < Data.OUTDOORS.length; i++) {
				HashMap<String, Object> map = new HashMap<String, Object>();
				map.put("img", Data.OUTDOORS[i]);
				list.add(map);
			}
		}
		if (shu == 4) {
			for (int i = 0; i < Data.TROUSERS.length; i++) {
				HashMap<String, Object> map = new HashMap<String, Object>();
				map.put("img", Data.TROUSERS[i]);
				list.add(map);
			}
		}
		if (shu == 5) {
			for (int i = 0; i < Data.SUITS.length; i++) {
				HashMap<String, Object> map = new HashMap<String, Object>();
				map.put("img", Data.SUITS[i]);
				list.add(map);
			}
		}
		if (shu == 6) {
			for (int i = 0; i < Data.KNITWEARS.length; i++) {
				HashMap<String, Object> map = new HashMap<String, Object>();
				map.put("img", Data.KNITWEARS[i]);
				list.add(map);
			}
		}
		if (shu == 7) {
			for (int i = 0; i < Data.TIES.length; i++) {
				HashMap<String, Object> map = new HashMap<String, Object>();
				map.put("img", Data.TIES[i]);
				list.add(map);
			}
		}
		if (shu == 8) {
			for (int i = 0; i < Data.TOWELLINGS.length; i++) {
				HashMap<String, Object> map = new HashMap<String, Object>();
				map.put("img", Data.TOWELLINGS[i]);
				list.add(map);
			}
		}
		if (shu == 9) {
			for (int i = 0; i < Data.SUITS.length; i++) {
				HashMap<String, Object> map = new HashMap<String, Object>();
				map.put("img", Data.SUITS[i]);
				list.add(map);
			}
		}
		if (shu == 10) {
			for (int i = 0; i < Data.BEDDINGS.length; i++) {
				HashMap<String, Object> map = new HashMap<String, Object>();
				map.put("img", Data.BEDDINGS[i]);
				list.add(map);
			}
		}
		if (shu == 11) {
			for (int i = 0; i < Data.DININGS.length; i++) {
				HashMap<String, Object> map = new HashMap<String, Object>();
				map.put("img", Data.DININGS[i]);
				list.add(map);
			}
		}

		return list;

	}

	class MyOnItemClickListener implements AdapterView.OnItemClickListener {

		@SuppressLint("ShowToast")
		@Override
		public void onItemClick(AdapterView<?> parent, View view, final int position,
				long id) {
			// Reset first, so the count stays 0 when the tapped item has no stored row.
			goods_date = 0;
			
			// A user counts as logged in only when the "uid" preference is non-empty.
			if (!Preference.GetPreference(getActivity(), "uid").equals(null) && !Preference.GetPreference(getActivity(), "uid").equals("")) {
				// A phone and an address are both required; without them a dialog offers to open
				// User_dateActivity instead.
				if (!Preference.GetPreference(getActivity(), "uphone").equals("") && !Preference.GetPreference(getActivity(), "uaddress").equals("")) {
					// The row key is the uid, shop id and commodity id joined as text. For
					// example, uid "12", shop "3" and goods 45 give "12345". dateBase fills
					// Data.datebase_goods_id and goods_date from the matching row.
					dateBase(Preference.GetPreference(getActivity(), "uid") + Data.shop_map_id + commodityList.get(position).getId().toString());
					if (Data.datebase_goods_id.size() > 0) {

						// An existing row with count 2 becomes 3 here, and updateBase then stores
						// "3".
						goods_date++;

						updateBase(Preference.GetPreference(getActivity(), "uid") + Data.shop_map_id + commodityList.get(position).getId().toString());
					} else {
						// A new row is inserted with count "1" and read back, so goods_date
						// matches what was stored.
						datebase(position);
						dateBase(Preference.GetPreference(getActivity(), "uid") + Data.shop_map_id + commodityList.get(position).getId().toString());
					}
					// dateBase留下的只有这一件，重新载入本店已选的全部商品，各行的件数才都显示
					Data.datebase_goods_id.clear();
					adapter.dateBase();
					adapter.notifyDataSetChanged();
					// The badge belongs to the running ShopShowActivity and shows this user's
					// total item count across all stored rows.
					BadgeView bv = ShopShowActivity.getInstance().bv;
					bv.setText(datebase_all());
					bv.setTextColor(Color.WHITE);// 字体颜色
					bv.setTextSize(8);
					bv.setBadgePosition(BadgeView.POSITION_TOP_RIGHT);
					bv.show();
				}else{
					View view_user = LinearLayout.inflate(getActivity(),
							R.layout.duihuakuang_view_item_user, null);

					TextView quxiao = (TextView) view_user
							.findViewById(R.id.duihuakuang_itme_user_quxiao);

					final AlertDialog alert = new AlertDialog.Builder(
							getActivity()).create();

					alert.setView(view_user);
					alert.show();

					quxiao.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							alert.hide();
						}
					});

					TextView go = (TextView) view_user
							.findViewById(R.id.duihuakuang_itme_user_go);

					go.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							Intent intent_user = new Intent(getActivity(),
									User_dateActivity.class);
							startActivity(intent_user);

							alert.hide();
						}
					});
				}
				
			} else {
				
				Toast.makeText(getActivity(), "您还没有登录,请登录", Toast.LENGTH_SHORT).show();
				
			}
		}		
		
	}
	/**
	 * Inserts one row built from the user preferences, the shop fields in Data, and the commodity
	 * at the given position. The row starts with goods_date "1" and paytype "0", and the method
	 * opens and closes its own database handle.
	 */
	public void datebase(int position) {
		Sql_DateBase dbh = new Sql_DateBase(getActivity());
		SQLiteDatabase sql = dbh.getWritableDatabase();

		ContentValues cv = new ContentValues();

		cv.put("id", Preference.GetPreference(getActivity(), "uid")
				+ Data.shop_map_id + commodityList.get(position).getId().toString());
		cv.put("user_id", Preference.GetPreference(getActivity(), "uid"));
		cv.put("user_name", Preference.GetPreference(getActivity(), "uname"));
		cv.put("user_phone", Preference.GetPreference(getActivity(), "uphone"));
		cv.put("user_address",
				Preference.GetPreference(getActivity(), "uaddress"));

		cv.put("shop_id", Data.shop_map_id);
		cv.put("shop_name", Data.shop_map_name);
		cv.put("shop_phone", Data.shop_map_phone);

		cv.put("goods_id", commodityList.get(position).getId().toString());
		cv.put("goods_price", commodityList.get(position).getPrice().toString());
		cv.put("goods_rebate", commodityList.get(position).getRebate().toString());

		cv.put("goods_wash_type_id", commodityList.get(position)
				.getWashCloseType().getId().toString());
		cv.put("goods_wash_type_name", commodityList.get(position)
				.getWashCloseType().getName());

		cv.put("goods_date", "1");
		cv.put("paytype", "0");

		sql.insert("sql_my_shop_goods", null, cv);

		sql.close();

	}
	/**
	 * Adds up goods_date over every row for the current uid, across all shops, and returns the sum
	 * as text for the badge. For example, rows holding "2" and "1" give "3".
	 */
	public String datebase_all() {
		Sql_DateBase dbh = new Sql_DateBase(getActivity());
		SQLiteDatabase sql = dbh.getWritableDatabase();

		// goods_date is read back as a string and parsed, so a non-numeric value would throw
		// NumberFormatException.
		Cursor c = sql.rawQuery("select * from sql_my_shop_goods where user_id=?", new String[] { Preference.GetPreference(getActivity(), "uid") });
		
		int all_goods=0;
		while (c.moveToNext()) {
			all_goods += Integer.parseInt(c.getString(c.getColumnIndex("goods_date")));
		}

		c.close();
		sql.close();
		return all_goods+"";
	}
	/**
	 * Clears the shared Data.datebase_goods_id, then adds the goods_id of each row with this key.
	 * goods_date ends up as the count of the last row read.
	 */
	public void dateBase(String id) {

		Data.datebase_goods_id.clear();

		Sql_DateBase dbh = new Sql_DateBase(getActivity());
		SQLiteDatabase sql = dbh.getWritableDatabase();

		Cursor c = sql.rawQuery("select * from sql_my_shop_goods where id=?",
				new String[] { id });

		while (c.moveToNext()) {
			Data.datebase_goods_id.add(c.getString(c.getColumnIndex("goods_id")));
			goods_date = Integer.parseInt(c.getString(c.getColumnIndex("goods_date")));
		}

		c.close();
		sql.close();
	}

	/**
	 * Stores the current goods_date field, so the caller must set or increment it before calling.
	 */
	public void updateBase(String id) {

		Sql_DateBase dbh = new Sql_DateBase(getActivity());
		SQLiteDatabase sql = dbh.getWritableDatabase();

		sql.execSQL("update sql_my_shop_goods set goods_date=? where id=?",new Object[] { goods_date + "", id });
		sql.close();
	}
	/**
	 * Turns each entry of the reply's "message" array into a Shop and appends it to shoptuijian,
	 * then draws the views. A missing key throws JSONException, which ends the loop and skips
	 * addView; shops already appended stay in the list.
	 */
	public void addTuijianDate(Bundle date1) {
		String result = date1.getString("result");

		try {
			JSONObject jsonObject = new JSONObject(result);
			JSONArray content_list = jsonObject.getJSONArray("message");
			for (int i = 0; i < content_list.length(); i++) {
				JSONObject shop = (JSONObject) content_list.get(i);
				Shop shop_user = new Shop();
				shop_user.setShopaddress(shop.getString("Address"));
				shop_user.setShop_pinpai(shop.getString("Shopbrand"));
				shop_user.setShopName(shop.getString("ShopName"));
				shop_user.setId(shop.getInt("Id"));
				shop_user.setShopTel(shop.getString("ShopTel"));

				shoptuijian.add(shop_user);

			}
			addView();

		} catch (JSONException e) {
			e.printStackTrace();
		}

	}
	/**
	 * Creates one view per shop in shoptuijian. Data.tuijian is indexed by the same position, so
	 * it must hold at least as many images as there are shops.
	 */
	public void addView() {
		for (int i = 0; i < shoptuijian.size(); i++) {
			View view = View.inflate(getActivity(), R.layout.item_tuijian, null);
			TextView shopname=(TextView) view.findViewById(R.id.add_view_text_shop_name);
			ImageView image=(ImageView) view.findViewById(R.id.add_view_text_shop_image);
			image.setImageResource(Data.tuijian[i]);
			shopname.setText(shoptuijian.get(i).getShopName());
			// The Shop is stored as the view's tag so the shared click listener can tell which
			// shop was tapped.
			view.setTag(shoptuijian.get(i));
			
			view.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					Shop shop=(Shop) v.getTag();
					Intent intent_show = new Intent(getActivity(),ShopShowActivity.class);
					// The shared Data shop fields are set before the activity starts so the new
					// ShopShowActivity reads the chosen shop; the current activity is then
					// finished.
					Data.shop_map_id=shop.getId().toString();
					Data.shop_map_name=shop.getShopName();
					Data.shop_map_phone=shop.getShopTel();
					startActivity(intent_show);
					getActivity().finish();
				}
			});
			
			
			
			addview.addView(view);
		}
	}
}
