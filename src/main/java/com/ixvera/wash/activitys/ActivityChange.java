/*
 * Lets a signed-in user edit nickname, address and phone, with each field pre-filled from stored
 * preferences. Tapping the finish control sends the non-empty fields and the stored user id to the
 * update endpoint through Httpthread, which reports back through the handler. On a success reply
 * the handler rewrites the cached profile preferences and returns to UserActivity, clearing the
 * screens above it.
 */
package com.ixvera.wash.activitys;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ixvera.wash.R;
import com.ixvera.wash.https.Httpthread;
import com.ixvera.wash.tools.LoadDialogDao;
import com.ixvera.wash.tools.Preference;
import com.ixvera.wash.tools.UrlPath;
import com.lidroid.xutils.http.RequestParams;

import org.json.JSONException;
import org.json.JSONObject;

public class ActivityChange extends Activity implements View.OnClickListener
{
	EditText nicname,address,phone;
	LinearLayout back;
	TextView complete;

	// 有网情况下的操作
	private Handler handler = new Handler()
	{

		@Override
		public void handleMessage(Message msg)
		{
			// Message what 1 carries the server reply text under the "result" key, and what 1000
			// signals a failed request.
			switch (msg.what)
			{
			case 1:
				Bundle data = msg.getData();
				String result = data.get("result").toString();
				try
				{
					JSONObject object = new JSONObject(result);
					// Code "0" means success. Any other code only shows the server's message and
					// leaves the form open for another try.
					if (object.getString("code").equals("0"))
					{
						Toast.makeText(ActivityChange.this,object.getString("message"),Toast.LENGTH_LONG).show();
						JSONObject content = object.getJSONObject("content");
						
						// getString returns the text "null" for a JSON null, so in that case an
						// empty string is cached instead of the word null.
						if(content.getString("Phone").equals("null")){
							Preference.SetPreference(ActivityChange.this, "uphone","");
						}else{
							Preference.SetPreference(ActivityChange.this, "uphone",content.getString("Phone") );
						}
						
						if(content.getString("Address").equals("null")){
							Preference.SetPreference(ActivityChange.this, "uaddress","");
						}else{
							Preference.SetPreference(ActivityChange.this, "uaddress",content.getString("Address") );
						}
						Preference.SetPreference(ActivityChange.this, "uid", content.getInt("Id")+"");
						Preference.SetPreference(ActivityChange.this, "uname", content.getString("UserName"));
						Preference.SetPreference(ActivityChange.this, "uemail", content.getString("Email"));
						Preference.SetPreference(ActivityChange.this, "uorders", content.getString("Orders"));
						// CLEAR_TOP reuses an existing UserActivity below this screen so it shows
						// the refreshed preferences, and finish removes this editor.
						Intent intent_main = new Intent(ActivityChange.this,UserActivity.class);
						intent_main.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						startActivity(intent_main);
						ActivityChange.this.finish();
					} else
					{
						Toast.makeText(ActivityChange.this,object.getString("message"),Toast.LENGTH_LONG).show();
					}

				} catch (JSONException e)
				{
					// A reply that is not valid JSON, or lacks a field read above, is only logged,
					// and the user sees no message.
					e.printStackTrace();
				}
				break;
				
				
				
			case 1000:
				Toast.makeText(ActivityChange.this, "请求数据失败", Toast.LENGTH_LONG).show();
				break;

			default:
				break;
			}
		}
	};
	
	// 创建Activity
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_activity_change);
		init();
	}

	public void init()
	{
		//返回
		back = (LinearLayout) findViewById(R.id.user_change_back);
		back.setOnClickListener(this);
		//完成
		complete = (TextView) findViewById(R.id.user_change_come);
		complete.setOnClickListener(this);
		//昵称
		nicname = (EditText) findViewById(R.id.user_change_nicname);
		//电话
		phone = (EditText) findViewById(R.id.user_change_phone);
		//地址
		address = (EditText) findViewById(R.id.user_change_address);

		// Fields start from the cached profile, so values left unchanged are sent again as they
		// are.
		nicname.setText(Preference.GetPreference(this, "uname"));
		address.setText(Preference.GetPreference(this, "uaddress"));
		phone.setText(Preference.GetPreference(this, "uphone"));
	}

	@Override
	public void onClick(View arg0)
	{
		switch (arg0.getId())
		{
		case R.id.user_change_back:
			finish();
			break;
		case R.id.user_change_come:
			RequestParams params = new RequestParams();
			// Every space is removed, not just the ends, so "a b" is sent as "ab". A field left
			// empty or made only of spaces is left out of the request rather than sent blank.
			String name = nicname.getText().toString().replace(" ", "");
			String dizhi = address.getText().toString().replace(" ", "");
			String phones = phone.getText().toString().replace(" ", "");
			if(!"".equals(name)){
				params.addQueryStringParameter("newname", name);
			}
			if(!"".equals(dizhi)){
				params.addQueryStringParameter("address",dizhi);
			}
			if(!"".equals(phones)){
				params.addQueryStringParameter("phone", phones);
			}
			// The user id is always sent, taken from the preference saved at login.
			params.addQueryStringParameter("userid",Preference.GetPreference(this, "uid"));
			LoadDialogDao lDialog = new LoadDialogDao(this, "正在登录...");
			lDialog.show();
			new Httpthread(this, handler, params, lDialog).httpthread(UrlPath.IP + UrlPath.update);
			break;

		default:
			break;
		}
	}
}
