/*
 * Shop owner's home screen. It shows either a login entry or the current shop name with a logout
 * button, depending on whether the "shopid" preference is empty, and routes taps to the login,
 * product entry, order, product list and shop details screens. Product entry, product list and
 * shop details need a non-empty "shopid" and show a toast otherwise. Back is intercepted so the
 * screen closes only on a second press within two seconds, with mHandler resetting back_type.
 */
package com.ixvera.wash.activitys;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ixvera.wash.R;
import com.ixvera.wash.tools.Preference;

public class Shop_date_Activity extends Activity implements OnClickListener {

	LinearLayout back, shop_date, login, all_dingdan, all_shangpin,
			exit_view_but, goodsluru;
	LinearLayout login_but_view, exit_view;
	TextView exit_text;
	/**
	 * True during the two seconds after a first back press; mHandler clears it.
	 */
	boolean back_type = false;

	@SuppressWarnings("static-access")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_shop_date_);
		init();
	}

	/**
	 * The login state is checked once, when init runs from onCreate.
	 */
	public void init() {
		// 默认未登录状态的展示页面
		login = (LinearLayout) findViewById(R.id.login_come);
		login.setOnClickListener(this);
		goodsluru = (LinearLayout) findViewById(R.id.shop_lurushangpin);
		goodsluru.setOnClickListener(this);
		back = (LinearLayout) findViewById(R.id.shop_back);
		back.setOnClickListener(this);
		shop_date = (LinearLayout) findViewById(R.id.shop_date);
		shop_date.setOnClickListener(this);
		all_dingdan = (LinearLayout) findViewById(R.id.shop_dingdan);
		all_dingdan.setOnClickListener(this);
		all_shangpin = (LinearLayout) findViewById(R.id.shop_goods_list);
		all_shangpin.setOnClickListener(this);
		// 已登录状态的展示页面
		login_but_view = (LinearLayout) findViewById(R.id.user_login_layout_0);
		exit_view = (LinearLayout) findViewById(R.id.user_login_layout_1);
		exit_text = (TextView) findViewById(R.id.login_exit_text);
		exit_view_but = (LinearLayout) findViewById(R.id.login_exit);
		exit_view_but.setOnClickListener(this);
		// 判断当前用户是否已经登录
		if (!Preference.GetPreference(this, "shopid").equals(null)
				&& !Preference.GetPreference(this, "shopid").equals("")) {
			exit_view.setVisibility(View.VISIBLE);
			login_but_view.setVisibility(View.GONE);
			exit_text.setText("当前用户：" + Preference.GetPreference(this, "shopname"));
		} else {
			login_but_view.setVisibility(View.VISIBLE);
			exit_view.setVisibility(View.GONE);
		}
	}

	@Override
	public void onClick(View clickedView) {
		switch (clickedView.getId()) {
		case R.id.shop_back:
			finish();
			break;
		case R.id.login_come:
			Intent intent_logint = new Intent(Shop_date_Activity.this,
					LoginActivity.class);
			intent_logint.putExtra("user_or_shaop", "shop");
			startActivity(intent_logint);
			break;
		case R.id.login_exit:
			// Logout swaps the panels back and clears both shop keys, while the "shopname"
			// preference is left as it is.
			login_but_view.setVisibility(View.VISIBLE);
			exit_view.setVisibility(View.GONE);
			Preference.SetPreference(this, "shopid", "");
			Preference.SetPreference(this, "shop_id", "");
			break;
		case R.id.shop_date:
			if (Preference.GetPreference(this, "shopid").equals(null)
					|| Preference.GetPreference(this, "shopid").equals("")) {
				Toast.makeText(this, "请先登录。。。", Toast.LENGTH_SHORT).show();
				break;
			} else {
				// When logged in but "shop_id" is empty, ShopDateileChangeActivity opens. With a
				// shop_id set, ShopDateDateilsActivity opens only if a network is active.
				if (Preference.GetPreference(this, "shop_id").equals("")) {
					Intent intent_shopdate = new Intent(Shop_date_Activity.this,
							ShopDateileChangeActivity.class);
					startActivity(intent_shopdate);
				} else {
					// 检测网络
					ConnectivityManager connManager = (ConnectivityManager) this
							.getSystemService(Context.CONNECTIVITY_SERVICE);
					// getActiveNetworkInfo returns null when no network is active.
					if (connManager.getActiveNetworkInfo() != null) {
						Intent intent_shopdate = new Intent(
								Shop_date_Activity.this,
								ShopDateDateilsActivity.class);
						startActivity(intent_shopdate);
					} else {
						Toast.makeText(this, "请检查您的网络", Toast.LENGTH_SHORT).show();
					}
				}
			}

			break;
		case R.id.shop_lurushangpin:
			if (Preference.GetPreference(this, "shopid").equals(null)
					|| Preference.GetPreference(this, "shopid").equals("")) {
				Toast.makeText(this, "请先登录。。。", Toast.LENGTH_SHORT).show();
				break;
			} else {
				Intent intent_shop_write = new Intent(Shop_date_Activity.this,
						Shop_write_dateActivity.class);
				startActivity(intent_shop_write);
			}
			break;
		case R.id.shop_dingdan:
			// The order screen opens without the login check used for the other shop screens,
			// passing user_type "shop".
			Intent intent_shopdingdan = new Intent(Shop_date_Activity.this,
					ShopWorkActivity.class);
			intent_shopdingdan.putExtra("user_type", "shop");
			startActivity(intent_shopdingdan);
			break;
		case R.id.shop_goods_list:
			if (Preference.GetPreference(this, "shopid").equals(null)
					|| Preference.GetPreference(this, "shopid").equals("")) {
				Toast.makeText(this, "请先登录。。。", Toast.LENGTH_SHORT).show();
				break;
			} else {
				Intent intent_shoplist = new Intent(Shop_date_Activity.this,
						Shop_Goods_List_Activity.class);
				startActivity(intent_shoplist);
			}

			break;
		default:
			break;
		}
	}
	@SuppressLint("HandlerLeak")
	private Handler mHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			back_type = false;
		}

	};
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The first back press sets back_type, shows a toast and schedules message 1 after 2000 ms
		// to clear the flag; a second press before then finishes the activity. Returning true
		// consumes the event either way, so the default back handling never runs.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if(back_type == false)
			{
				back_type = true;
				// 提示再按一次退出，2秒后复位
				Toast.makeText(Shop_date_Activity.this, "再按一次将退出app", Toast.LENGTH_SHORT).show();
				mHandler.sendEmptyMessageDelayed(1, 2000);
			}else{
				Shop_date_Activity.this.finish();
			}
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
