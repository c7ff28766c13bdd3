/*
 * The user's hub screen, linking to the cart, personal data, history, shop, express, washing
 * progress and order detail screens. Login state is read from the "uid" preference: an empty value
 * counts as logged out. It decides which of the two login rows is shown and whether the gated
 * entries may open. The exit button clears "uid" and switches the rows back.
 */
package com.ixvera.wash.activitys;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ixvera.wash.R;
import com.ixvera.wash.tools.Preference;

public class UserActivity extends Activity implements OnClickListener {
	LinearLayout back;
	LinearLayout user_wuliu;
	LinearLayout user_ganxi;
	LinearLayout shop_user;
	LinearLayout kuaidi;
	LinearLayout shop_cart;
	LinearLayout hositry_but;
	LinearLayout user_date;
	LinearLayout login;
	LinearLayout login_but_view;
	LinearLayout exit_view;
	LinearLayout exit_view_but;
	TextView exit_text;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE); 
		setContentView(R.layout.activity_user);
		init();
	}
	public void init(){
		back = (LinearLayout) findViewById(R.id.user_activity_back);
		back.setOnClickListener(this);
		shop_cart = (LinearLayout) findViewById(R.id.shop_cart);
		shop_cart.setOnClickListener(this);
		login = (LinearLayout) findViewById(R.id.login_come);
		login.setOnClickListener(this);
		user_date = (LinearLayout) findViewById(R.id.user_date);
		user_date.setOnClickListener(this);
		shop_user = (LinearLayout) findViewById(R.id.user_shop_user);
		shop_user.setOnClickListener(this);
		kuaidi = (LinearLayout) findViewById(R.id.user_kuaidi_user);
		kuaidi.setOnClickListener(this);
		user_ganxi = (LinearLayout) findViewById(R.id.user_ganxijindu);
		user_ganxi.setOnClickListener(this);
		user_wuliu = (LinearLayout) findViewById(R.id.user_wuliuxinxi);
		user_wuliu.setOnClickListener(this);
		login_but_view= (LinearLayout) findViewById(R.id.user_login_layout_0);
		exit_view = (LinearLayout) findViewById(R.id.user_login_layout_1);
		exit_text = (TextView) findViewById(R.id.login_exit_text);
		exit_view_but = (LinearLayout) findViewById(R.id.login_exit);
		exit_view_but.setOnClickListener(this);
		// The rows are chosen only here, during onCreate. After that, only the exit click changes
		// their visibility. When logged in, the exit row shows the name stored under "uname".
		if (Preference.GetPreference(UserActivity.this, "uid").equals(null)
				|| Preference.GetPreference(UserActivity.this, "uid").equals("")) {
			login_but_view.setVisibility(View.VISIBLE);
			exit_view.setVisibility(View.GONE);
		} else {
			exit_view.setVisibility(View.VISIBLE);
			login_but_view.setVisibility(View.GONE);
			exit_text.setText("当前用户：" + Preference.GetPreference(UserActivity.this, "uname"));
		}
		hositry_but = (LinearLayout) findViewById(R.id.user_hositry);
		hositry_but.setOnClickListener(this);
	}
	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.user_activity_back:
			finish();
			break;
		// The cart, personal data and history entries require a non-empty "uid". The shop,
		// express, washing and order entries open without that check.
		case R.id.shop_cart:
			if (Preference.GetPreference(UserActivity.this, "uid").equals(null)
					|| Preference.GetPreference(UserActivity.this, "uid").equals("")) {
				Toast.makeText(UserActivity.this, "您还没有登录,请登录", Toast.LENGTH_SHORT).show();
			} else {
				Intent intent_shop_cart = new Intent(UserActivity.this,
						BasketsActivity.class);
				startActivity(intent_shop_cart);
			}
			break;
		case R.id.user_shop_user:
			Intent intent_shop = new Intent(UserActivity.this,
					Shop_date_Activity.class);
			startActivity(intent_shop);
			break;
		// The "user_or_shaop" extra set to "user" tells the login screen which account type is
		// signing in. ZhuCeActivity reads the same key.
		case R.id.login_come:
			Intent intent_logint = new Intent(UserActivity.this,
					LoginActivity.class);
			intent_logint.putExtra("user_or_shaop", "user");
			startActivity(intent_logint);
			break;
		// Logging out clears only "uid"; "uname" stays stored. Every uid check above now treats
		// the user as logged out.
		case R.id.login_exit:
			login_but_view.setVisibility(View.VISIBLE);
			exit_view.setVisibility(View.GONE);
			Preference.SetPreference(UserActivity.this, "uid", "");
			break;
		case R.id.user_date:
			if (Preference.GetPreference(UserActivity.this, "uid").equals(null)
					|| Preference.GetPreference(UserActivity.this, "uid").equals("")) {
				Toast.makeText(UserActivity.this, "您还没有登录,请登录", Toast.LENGTH_SHORT).show();
			} else {
				Intent intent_user = new Intent(UserActivity.this,
						User_dateActivity.class);
				startActivity(intent_user);
			}
			break;
		// The express entry and the washing-progress entry both open ShopWorkActivity. Only the
		// "user_type" extra, "kuaidi" or "ganxi", tells them apart.
		case R.id.user_kuaidi_user:
			Intent intent_kuaidi = new Intent(UserActivity.this,ShopWorkActivity.class);
			intent_kuaidi.putExtra("user_type", "kuaidi");
			startActivity(intent_kuaidi);
			break;
		case R.id.user_ganxijindu:
			Intent intent_ganxi = new Intent(UserActivity.this,ShopWorkActivity.class);
			intent_ganxi.putExtra("user_type", "ganxi");
			startActivity(intent_ganxi);
			break;
		// This entry opens without the login check used for the cart and history.
		case R.id.user_wuliuxinxi:
			Intent intent_wuliu = new Intent(UserActivity.this,User_Orders_deitaillActivity.class);
			startActivity(intent_wuliu);
			break;
		case R.id.user_hositry:
			if (Preference.GetPreference(UserActivity.this, "uid").equals(null)
					|| Preference.GetPreference(UserActivity.this, "uid").equals("")) {
				Toast.makeText(UserActivity.this, "您还没有登录,请登录", Toast.LENGTH_SHORT).show();
			} else {
				Intent intent_hositry = new Intent(UserActivity.this,
						HositryActivity.class);
				startActivity(intent_hositry);
			}
			break;
		}
	}
}
