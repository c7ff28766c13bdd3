/*
 * Order list screen whose title and data source depend on the "user_type" extra. "shop" loads
 * orders for the stored shop_id, and every other value loads the user's own orders. Tapping any
 * row opens OrderDateilsActivity with the same type.
 */
package com.ixvera.wash.activitys;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.ixvera.wash.R;
import com.ixvera.wash.adapters.UserOrderDiologAdapter;
import com.ixvera.wash.tools.Preference;

/*
 * 订单列表：店铺订单(shop)，快递进度(kuaidi)，干洗进度(ganxi)
 */
public class ShopWorkActivity extends Activity implements View.OnClickListener {

	Button back;
	TextView title;
	ListView list;
	String user_type;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_shop_work);
		init();
	}

	public void init() {
		// A missing extra leaves this null, and the equals call below then throws a
		// NullPointerException.
		user_type = getIntent().getStringExtra("user_type");
		back = (Button) findViewById(R.id.shop_work_back);
		back.setOnClickListener(this);
		title = (TextView) findViewById(R.id.shop_work_title);
		list = (ListView) findViewById(R.id.shop_work_listview);
		if (user_type.equals("shop")) {
			title.setText("店铺订单");
			list.setAdapter(new UserOrderDiologAdapter(this, Preference.GetPreference(this, "shop_id")));
		} else {
			// Any type other than "shop" or "kuaidi" gets the second title.
			title.setText(user_type.equals("kuaidi") ? "快递进度" : "干洗进度");
			list.setAdapter(new UserOrderDiologAdapter(this));
		}
		list.setOnItemClickListener(new OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent intent = new Intent(ShopWorkActivity.this, OrderDateilsActivity.class);
				// The extra is keyed "order_type" here, not "user_type", even though it carries
				// the same value.
				intent.putExtra("order_type", user_type);
				startActivity(intent);
			}
		});
	}

	@Override
	public void onClick(View v) {
		finish();
	}
}
