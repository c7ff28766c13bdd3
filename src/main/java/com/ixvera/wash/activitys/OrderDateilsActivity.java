/*
 * Shows the section for one order type: the "order_type" extra "shop" shows the shop section, and
 * any other value shows the courier section. The back view finishes the activity.
 */
package com.ixvera.wash.activitys;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;

import com.ixvera.wash.R;

public class OrderDateilsActivity extends Activity implements View.OnClickListener{
	
	LinearLayout back;
	LinearLayout shop,kuaidi;
	Intent intent;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_order_dateils);
		
		init();
		
	}
	
	public void init(){
		back = (LinearLayout) findViewById(R.id.user_order_back);
		back.setOnClickListener(this);
		shop = (LinearLayout) findViewById(R.id.order_ganxi);
		kuaidi = (LinearLayout) findViewById(R.id.order_wuliu);
		
		intent = getIntent();
		
		// The extra must be present, since equals is called on the returned string.
		if(intent.getStringExtra("order_type").equals("shop")){
			shop.setVisibility(View.VISIBLE);
			kuaidi.setVisibility(View.GONE);
		}else {
			kuaidi.setVisibility(View.VISIBLE);
			shop.setVisibility(View.GONE);
		}
		
	}

	@Override
	public void onClick(View v) {
		// Back is the only view given this listener, so any click closes the screen.
		finish();
	}

}
