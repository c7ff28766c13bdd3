/*
 * Shows an account total, a discount and their difference, all read from string intent extras
 * named "all_sum" and "allzhekou". Each amount gets a unit suffix, and the back view finishes the
 * activity.
 */
package com.ixvera.wash.activitys;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixvera.wash.R;

public class MyAacunotActivity extends Activity implements View.OnClickListener {
	LinearLayout back;
	TextView allsum,zhekou,zhekou_allsum;
	Intent intent;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_my_aacunot);
		
		init();
	}
	
	
	public void init(){
		intent = getIntent();
		back = (LinearLayout) findViewById(R.id.myaacunot_back);
		back.setOnClickListener(this);
		allsum = (TextView) findViewById(R.id.my_aacunot_allsum);
		allsum.setText(intent.getStringExtra("all_sum")+"元");
		
		zhekou = (TextView) findViewById(R.id.my_aacunot_zhekou);
		zhekou.setText(intent.getStringExtra("allzhekou")+"元");
		
		zhekou_allsum = (TextView) findViewById(R.id.my_aacunot_zhekou_allsum);
		// The difference is computed as doubles, e.g. "100" and "15" show 85.0元; a missing or
		// non-numeric extra makes parseDouble throw.
		zhekou_allsum.setText((Double.parseDouble(intent.getStringExtra("all_sum"))-Double.parseDouble(intent.getStringExtra("allzhekou")))+"元");
		
	}


	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.myaacunot_back:
			finish();
			break;

		default:
			break;
		}
	}

}
