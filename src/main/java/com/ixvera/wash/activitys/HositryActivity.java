/*
 * Title-less screen that lists past orders for the stored user: init wires the back button to
 * finish and gives the list an adapter that fetches the orders itself.
 */
package com.ixvera.wash.activitys;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ListView;

import com.ixvera.wash.R;
import com.ixvera.wash.adapters.UserOrderDiologAdapter;

/*
 * 用户的历史订单
 */
public class HositryActivity extends Activity implements View.OnClickListener {

	Button back;
	ListView list;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_hositry);
		init();
	}

	public void init() {
		back = (Button) findViewById(R.id.hositry_back);
		back.setOnClickListener(this);
		list = (ListView) findViewById(R.id.hositry_listview);
		// The one-argument adapter starts its own request with the stored uid, so the list fills
		// only when that response arrives.
		list.setAdapter(new UserOrderDiologAdapter(this));
	}

	@Override
	public void onClick(View v) {
		finish();
	}
}
