/*
 * Shows the logged-in user's name, email, phone, points and address, read from stored preferences.
 * The edit button's label depends on whether the phone or address is blank, and either way it
 * opens ActivityChange.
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

import com.ixvera.wash.R;
import com.ixvera.wash.tools.Preference;

public class User_dateActivity extends Activity implements OnClickListener{
	
	LinearLayout back;
	TextView xiugai;
	
	TextView nicname;
	TextView email;
	TextView phone;
	TextView jifen;
	TextView address;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE); 
		setContentView(R.layout.activity_user_date);
		init();
	}
	/**
	 * Runs only from onCreate, so values changed in ActivityChange appear only when this screen is
	 * created again.
	 */
	public void init(){
		back = (LinearLayout) findViewById(R.id.user_date_back);
		back.setOnClickListener(this);
		
		xiugai = (TextView) findViewById(R.id.user_date_xiugai);
		xiugai.setOnClickListener(this);
		
		nicname = (TextView) findViewById(R.id.user_date_nicname);
		nicname.setText(Preference.GetPreference(this, "uname"));
		email = (TextView) findViewById(R.id.user_date_email);
		email.setText(Preference.GetPreference(this, "uemail"));
		phone = (TextView) findViewById(R.id.user_date_phone);
		phone.setText(Preference.GetPreference(this, "uphone"));
		jifen = (TextView) findViewById(R.id.user_date_jifen);
		jifen.setText(Preference.GetPreference(this, "uorders"));
		address = (TextView) findViewById(R.id.user_date_location);
		address.setText(Preference.GetPreference(this, "uaddress"));
		// Labels the button "完善" when the phone or address text is blank, and "修改" otherwise. Both
		// labels lead to the same screen.
		if(phone.getText().equals("") || address.getText().equals("")){
			xiugai.setText("完善");
		}else{
			xiugai.setText("修改");
		}
	}
	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.user_date_back:
			finish();
			break;
		case R.id.user_date_xiugai:
			Intent intent = new Intent(User_dateActivity.this,ActivityChange.class);
			startActivity(intent);
			break;
		}
	}
}
