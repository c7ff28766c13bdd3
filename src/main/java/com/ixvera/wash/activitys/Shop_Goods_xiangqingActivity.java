/*
 * Shows one shop product's details and lets the shop owner edit or delete it. On creation, the
 * product id from the "shopgoods_id" extra is sent to the server, and handler fills in the price,
 * rebate, description, type and picture from the reply, keeping the raw JSON in resp. The edit
 * button passes resp to Shop_Goods_xiangqing_change_Activity, so editing works only after a
 * successful load. Deleting goes through a confirm dialog whose two buttons share this activity's
 * onClick, and handler_del reports the outcome and closes the screen on success.
 */
package com.ixvera.wash.activitys;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ixvera.wash.R;
import com.ixvera.wash.https.Httpthread;
import com.ixvera.wash.tools.Data;
import com.ixvera.wash.tools.LoadDialogDao;
import com.ixvera.wash.tools.Preference;
import com.ixvera.wash.tools.UrlPath;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.http.RequestParams;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("HandlerLeak")
public class Shop_Goods_xiangqingActivity extends Activity implements OnClickListener {

	LinearLayout back;
	BitmapUtils bitmapUtils;
	Intent intent;
	/**
	 * Raw JSON text of the last successful detail reply. It stays null until a reply with code "0"
	 * arrives, and the edit button will not open the editor while it is null.
	 */
	String resp;
	TextView goodstype, change, del, goodsshiyong;
	LinearLayout menu, menu_view;
	/**
	 * True while menu_view is hidden. Every path that shows or hides the menu also updates this
	 * flag, so the menu button keeps toggling correctly.
	 */
	boolean menutype = true;
	// 页面元素
	TextView shop_goods_jiage, shop_goods_zhekou, shop_goods_miaoshu, shop_goods_name;
	ImageView ima;
	// 删除用参数
	Dialog dialog;
	/**
	 * Product id from the launching intent, sent as commodityid by both the detail request and the
	 * delete request.
	 */
	String shop_goods_id;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_shop__goods_xiangqing);
		init();
	}

	public void init() {
		bitmapUtils = new BitmapUtils(this);
		bitmapUtils.configDefaultLoadingImage(R.drawable.default_pic);// 设置默认图片
		bitmapUtils.configDefaultLoadFailedImage(R.drawable.yujiazai);// 设置加载错误时的默认图片

		// 获取上一个页面传过来的数据
		intent = this.getIntent();
		shop_goods_id = intent.getStringExtra("shopgoods_id");
		// 获取页面元素
		shop_goods_jiage = (TextView) findViewById(R.id.shop_goods_show_jiage);
		shop_goods_zhekou = (TextView) findViewById(R.id.shop_goods_show_zhekou);
		shop_goods_miaoshu = (TextView) findViewById(R.id.shop_goods_show_text);
		goodstype = (TextView) findViewById(R.id.shop_goods_show_type);
		// 执行http请求
		httpNet();
		back = (LinearLayout) findViewById(R.id.shop_goods_xiangqing_back);
		back.setOnClickListener(this);
		change = (TextView) findViewById(R.id.shop_goods_xiangqing_change_layout);
		change.setOnClickListener(this);
		ima = (ImageView) findViewById(R.id.shop_goods_xiangqing_image);
		menu = (LinearLayout) findViewById(R.id.menu_layout_view);
		menu.setOnClickListener(this);
		menu_view = (LinearLayout) findViewById(R.id.menu_view_xiangqing_goods);
		menu_view.setOnClickListener(this);
		del = (TextView) findViewById(R.id.shop_goods_xiangqing_del);
		del.setOnClickListener(this);
	}

	/**
	 * 接收http请求数据
	 */
	@SuppressLint("HandlerLeak")
	public void httpNet() {
		// The loading dialog is handed to Httpthread along with handler, and handler is where the
		// reply arrives.
		LoadDialogDao lDialog = new LoadDialogDao(this, "加载中...");
		lDialog.show();
		RequestParams params = new RequestParams();
		params.addQueryStringParameter("commodityid", shop_goods_id);
		Httpthread hthread = new Httpthread(this, handler, params, lDialog);
		hthread.httpthread(UrlPath.IP + UrlPath.shop_goods_list_update);
	}

	/**
	 * Receives the detail reply: what 1 carries the server text under "result", and what 1000
	 * marks a failed request. A reply whose code is not "0" only shows a toast, and a JSON error
	 * is only printed, which leaves the fields blank.
	 */
	private Handler handler = new Handler() {

		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case 1:
				String result = msg.getData().get("result").toString();
				try {
					JSONObject object = new JSONObject(result);
					if (object.getString("code").equals("0")) {
						// resp is saved before the fields are read, so it is already set even if a
						// later key is missing and getString throws.
						resp = result;
						JSONObject shop_goods_user = object
								.getJSONObject("content");
						shop_goods_jiage.setText(shop_goods_user
								.getString("Price"));
						shop_goods_zhekou.setText(shop_goods_user
								.getString("Rebate"));
						shop_goods_miaoshu.setText(shop_goods_user
								.getString("Description"));
						// PicPath is appended to the server base plus "/wash". While the image
						// loads or if it fails, BitmapUtils shows the default images configured in
						// init.
						bitmapUtils.display(ima, UrlPath.IP + "/wash"
								+ shop_goods_user.getString("PicPath"));
						// The type name sits one level deeper, inside the nested WashCloseType
						// object.
						goodstype.setText(shop_goods_user
								.getJSONObject("WashCloseType").getString(
										"Name"));
					} else {
						Toast.makeText(Shop_Goods_xiangqingActivity.this, "请求数据失败", Toast.LENGTH_LONG).show();
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				break;
			case 1000:
				Toast.makeText(Shop_Goods_xiangqingActivity.this, "请求数据失败", Toast.LENGTH_LONG).show();
				break;
			default:
				break;
			}
		};
	};

	@Override
	public void onClick(View clickedView) {
		switch (clickedView.getId()) {
		// The two dialog buttons reach this listener because the delete case registers this
		// activity as their click listener.
		case R.id.log_del_text:
			dialog.dismiss();
			break;
		case R.id.log_com_text:
			dialog.dismiss();
			LoadDialogDao lDialog = new LoadDialogDao(this, "加载中...");
			lDialog.show();
			RequestParams params = new RequestParams();
			params.addQueryStringParameter("commodityid", shop_goods_id);
			// Delete also sends the shop id stored under the "shop_id" preference, which is a
			// different key from the "shopid" checked on the home screen.
			params.addQueryStringParameter("shopid", Preference.GetPreference(
					this, "shop_id"));
			// handler_del, not handler, receives this reply, so a delete result is never parsed as
			// product details.
			Httpthread hthread = new Httpthread(this, handler_del, params,
					lDialog);
			hthread.httpthread(UrlPath.IP + UrlPath.shop_del_goods);

			break;
		case R.id.shop_goods_xiangqing_back:
			finish();
			break;
		case R.id.menu_layout_view:
			if (menutype) {
				menu_view.setVisibility(View.VISIBLE);
				menutype = false;
			} else {
				menu_view.setVisibility(View.GONE);
				menutype = true;
			}
			break;
		case R.id.menu_view_xiangqing_goods:
			menu_view.setVisibility(View.GONE);
			menutype = true;
			break;
		case R.id.shop_goods_xiangqing_change_layout:
			// Without a loaded reply there is nothing to prefill the edit screen with.
			if (resp == null) {
				Toast.makeText(this, "请求数据失败", Toast.LENGTH_LONG).show();
				break;
			}
			Intent intent = new Intent(this,
					Shop_Goods_xiangqing_change_Activity.class);
			// The whole reply JSON goes under the extra "date", and the edit screen reads its
			// content object from there.
			intent.putExtra("date", resp);
			startActivity(intent);
			menu_view.setVisibility(View.GONE);
			menutype = true;
			break;
		case R.id.shop_goods_xiangqing_del:
			// 弹出框参数
			View view = LinearLayout.inflate(this, R.layout.activity_activity_log,null);
			((TextView) view.findViewById(R.id.dialog_gongyong_view_title)).setText("删除商品");
			((TextView) view.findViewById(R.id.dialog_gongyong_view_mage)).setText("删除此商品后，如果您还想拥有此商品，请重新录入");
			TextView del = (TextView)view.findViewById(R.id.log_del_text);
			del.setOnClickListener(this);
			TextView com = (TextView)view.findViewById(R.id.log_com_text);
			com.setOnClickListener(this);
			dialog = new AlertDialog.Builder(this).create();
			// Back presses and outside taps cannot close the dialog; only its two buttons can.
			dialog.setCancelable(false);
			dialog.show();
			// Called after show() so that the layout AlertDialog installs when it is first shown
			// does not replace the custom view.
			dialog.getWindow().setContentView(view);// 去掉AlertDialog默认样式
			menu_view.setVisibility(View.GONE);
			menutype = true;
		default:
			break;
		}
	}

	/**
	 * Handles the delete reply. On code "0" it posts an empty Message to the shared Data.handler
	 * and then finishes this screen; any other code shows a toast, and what 1000 marks a failed
	 * request.
	 */
	private Handler handler_del = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				String resp = msg.getData().get("result").toString();
				try {
					JSONObject object = new JSONObject(resp);
					if (object.getString("code").equals("0")) {
						Message mag = new Message();
						Data.handler.sendMessage(mag);
						Shop_Goods_xiangqingActivity.this.finish();
					} else {
						Toast.makeText(Shop_Goods_xiangqingActivity.this, "删除失败",
								Toast.LENGTH_LONG).show();
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				break;
			case 1000:
				Toast.makeText(Shop_Goods_xiangqingActivity.this, "请求数据失败", Toast.LENGTH_LONG)
						.show();
				break;
			default:
				break;
			}
		};
	};

}
