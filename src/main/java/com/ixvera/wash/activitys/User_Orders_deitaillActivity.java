/*
 * Order detail screen with a back button and an order-number label. Tapping the label opens a
 * dialog whose list is supplied by UserOrderDiologAdapter, built from this activity as its
 * context.
 */
package com.ixvera.wash.activitys;

import android.app.Activity;
import android.app.AlertDialog;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.ixvera.wash.R;
import com.ixvera.wash.adapters.UserOrderDiologAdapter;

public class User_Orders_deitaillActivity extends Activity implements
		OnClickListener {
	LinearLayout back;
	LinearLayout ganxi;
	TextView order_num;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_user__orders_deitaill);
		init();
	}

	public void init() {
		back = (LinearLayout) findViewById(R.id.user_order_xiangqing_back);
		back.setOnClickListener(this);
		ganxi = (LinearLayout) findViewById(R.id.user_order_xiangqing_ganxi);
		order_num = (TextView) findViewById(R.id.user_order_deitail_dingdanhao);
		order_num.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.user_order_xiangqing_back:
			finish();
			break;
		// The dialog reuses the shared list layout with its own title. Tapping any row only closes
		// the dialog; the order-number label is not changed.
		case R.id.user_order_deitail_dingdanhao:
			View view = LinearLayout.inflate(User_Orders_deitaillActivity.this,
					R.layout.duihuakuang_view, null);
			ListView list = (ListView) view
					.findViewById(R.id.listView_duihuakuang);
			TextView tvtitle = (TextView) view.findViewById(R.id.popupwindow_layout_tview);
			tvtitle.setText("选择订单号");
			UserOrderDiologAdapter adapter = new UserOrderDiologAdapter(
					User_Orders_deitaillActivity.this);
			list.setAdapter(adapter);
			list.setBackgroundColor(Color.WHITE);
			// Kept final so the row-click listener can dismiss this same dialog.
			final AlertDialog alert = new AlertDialog.Builder(User_Orders_deitaillActivity.this)
					.create();
			alert.setView(view);
			alert.show();
			list.setOnItemClickListener(new OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					alert.dismiss();
				}
			});
			break;
		}
	}
}
