/*
 * Seller's goods list. init binds an adapter to the goods list, then httpNet queries the shop's
 * goods by the stored shop_id. The response handler rebuilds goods from the JSON and refreshes the
 * adapter. The static Data.handler is replaced so that any message sent to it reloads the list.
 * Tapping a row opens the detail screen with the id held in the row's tag.
 */
package com.ixvera.wash.activitys;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.ListView;
import android.widget.Toast;

import com.ixvera.wash.R;
import com.ixvera.wash.adapters.Shop_Goods_List_adapter;
import com.ixvera.wash.bean.Shop_List_User;
import com.ixvera.wash.https.Httpthread;
import com.ixvera.wash.tools.Data;
import com.ixvera.wash.tools.LoadDialogDao;
import com.ixvera.wash.tools.Preference;
import com.ixvera.wash.tools.UrlPath;
import com.lidroid.xutils.http.RequestParams;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/*
 * 卖家的商品列表
 */
@SuppressLint("HandlerLeak")
public class Shop_Goods_List_Activity extends Activity implements View.OnClickListener {

	Button back;
	ListView list;
	Shop_Goods_List_adapter adapter;
	ArrayList<Shop_List_User> goods = new ArrayList<Shop_List_User>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_shop_goods_list);
		init();
	}

	public void init() {
		back = (Button) findViewById(R.id.shop_goods_list_back);
		back.setOnClickListener(this);
		list = (ListView) findViewById(R.id.shop_goods_list_listview);
		adapter = new Shop_Goods_List_adapter(this);
		adapter.setListDate(goods);
		list.setAdapter(adapter);
		list.setOnItemClickListener(new OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent intent = new Intent(Shop_Goods_List_Activity.this,
						Shop_Goods_xiangqingActivity.class);
				// Expects the row view's tag to be a String; a tag of another type throws
				// ClassCastException here.
				intent.putExtra("shopgoods_id", (String) view.getTag());
				startActivity(intent);
			}
		});
		// 商品删除后重新加载
		Data.handler = new Handler() {
			public void handleMessage(android.os.Message msg) {
				httpNet();
			};
		};
		httpNet();
	}

	public void httpNet() {
		// Each call shows a new non-cancelable dialog, which Httpthread dismisses on the main
		// thread before delivering the result.
		LoadDialogDao lDialog = new LoadDialogDao(this, "加载中...");
		lDialog.show();
		RequestParams params = new RequestParams();
		params.addQueryStringParameter("shopid", Preference.GetPreference(this, "shop_id"));
		Httpthread hthread = new Httpthread(this, handler, params, lDialog);
		hthread.httpthread(UrlPath.IP + UrlPath.shop_goods_list);
	}

	private Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			// what 1 carries the response body under "result", and 1000 means the request failed,
			// as Httpthread sets them.
			case 1:
				try {
					JSONObject object = new JSONObject(msg.getData().getString("result"));
					// Cleared before the code is checked, so a non-"0" code leaves an empty list
					// as well as showing the message.
					goods.clear();
					// code is compared as the string "0"; for example, three objects in content
					// give three rows.
					if (object.getString("code").equals("0")) {
						JSONArray array = object.getJSONArray("content");
						for (int i = 0; i < array.length(); i++) {
							JSONObject obj = array.getJSONObject(i);
							Shop_List_User user = new Shop_List_User();
							user.setShop_photo(obj.getString("PicPath"));
							// The name comes from the nested WashCloseType object, not from the
							// item itself.
							user.setShop_goods_name(obj.getJSONObject("WashCloseType").getString("Name"));
							user.setShangpin_id(obj.getString("Id"));
							user.setShop_jiage(obj.getString("Price"));
							user.setShopzhekou(obj.getString("Rebate"));
							goods.add(user);
						}
					} else {
						Toast.makeText(Shop_Goods_List_Activity.this, object.getString("message"), Toast.LENGTH_SHORT).show();
					}
					adapter.notifyDataSetChanged();
				} catch (JSONException e) {
					e.printStackTrace();
				}
				break;
			case 1000:
				Toast.makeText(Shop_Goods_List_Activity.this, "请求数据失败", Toast.LENGTH_SHORT).show();
				break;
			}
		};
	};

	@Override
	public void onClick(View v) {
		finish();
	}
}
