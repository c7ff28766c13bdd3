/*
 * Signs in either a customer or a shop owner, chosen by the "user_or_shaop" extra the screen was
 * started with. The typed password goes through Encryption.MD5 before being posted, with the user
 * name, to the shop or customer login endpoint via Httpthread. The handler reads the reply, caches
 * the returned profile in preferences under shop or customer keys, and opens Shop_date_Activity or
 * MainActivity. The same extra is passed on when the registration screen is opened.
 */
package com.ixvera.wash.activitys;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.ixvera.wash.R;
import com.ixvera.wash.https.Httpthread;
import com.ixvera.wash.tools.Encryption;
import com.ixvera.wash.tools.LoadDialogDao;
import com.ixvera.wash.tools.Preference;
import com.ixvera.wash.tools.UrlPath;
import com.lidroid.xutils.http.RequestParams;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginActivity extends Activity implements View.OnClickListener
{
	EditText nicname,pass;
	LinearLayout back;
	Button login;
	LoadDialogDao lDialog;
	String type;//用户与商户登陆标识
	Intent intent;
	
	LinearLayout zhuce_come;
	
	// 有网情况下的操作
	private Handler handler = new Handler()
	{

		@Override
		public void handleMessage(Message msg)
		{
			// what 1 is a reply whose text is under "result", and 1000 is a failed request.
			switch (msg.what)
			{
			case 1:
				Bundle data = msg.getData();
				String result = data.get("result").toString();
				try
				{
					JSONObject object = new JSONObject(result);
					if (object.getString("code").equals("0"))
					{
						Toast.makeText(LoginActivity.this,object.getString("message"),Toast.LENGTH_LONG).show();
						JSONObject content = object.getJSONObject("content");
						// The shop branch stores its keys and leaves through break, which exits
						// the switch, so no customer keys are written. shop_id is stored empty
						// when ShopId is JSON null.
						if ("shop".equals(type)) {
							Preference.SetPreference(LoginActivity.this, "shopid", content.getInt("Id") + "");
							Preference.SetPreference(LoginActivity.this, "shopname", content.getString("UserName"));
							Preference.SetPreference(LoginActivity.this, "shop_id", content.isNull("ShopId") ? "" : content.getString("ShopId"));
							Intent intent_shop = new Intent(LoginActivity.this, Shop_date_Activity.class);
							intent_shop.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
							startActivity(intent_shop);
							LoginActivity.this.finish();
							break;
						}
						
						//用户详细信息
						if(content.getString("Phone").equals("null")){
							Preference.SetPreference(LoginActivity.this, "uphone","");
						}else{
							Preference.SetPreference(LoginActivity.this, "uphone",content.getString("Phone") );
						}
						
						// As with the phone check above, getString yields the text "null" for a
						// JSON null, so such values are cached as empty strings.
						if(content.getString("Address").equals("null")){
							Preference.SetPreference(LoginActivity.this, "uaddress","");
						}else{
							Preference.SetPreference(LoginActivity.this, "uaddress",content.getString("Address") );
						}
						
						Preference.SetPreference(LoginActivity.this, "uid", content.getInt("Id")+"");
						Preference.SetPreference(LoginActivity.this, "uname", content.getString("UserName"));
						Preference.SetPreference(LoginActivity.this, "uemail", content.getString("Email"));
						Preference.SetPreference(LoginActivity.this, "uorders", content.getString("Orders"));
						
						// CLEAR_TOP brings an existing MainActivity forward and drops the screens
						// above it, and finish then removes the login screen.
						Intent intent_main = new Intent(LoginActivity.this,MainActivity.class);
						intent_main.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						startActivity(intent_main);
						LoginActivity.this.finish();
					} else
					{
						Toast.makeText(LoginActivity.this,object.getString("message"),Toast.LENGTH_LONG).show();
					}

				} catch (JSONException e)
				{
					e.printStackTrace();
				}
				break;
				
				
				
			case 1000:
				Toast.makeText(LoginActivity.this, "请求数据失败", Toast.LENGTH_LONG).show();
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
		setContentView(R.layout.activity_login);
		// Saved before init, which reads the login type from this intent.
		intent = getIntent();
		init();
	}

	public void init()
	{
		//用户名称
		nicname = (EditText) findViewById(R.id.login_nicname);
		//密码
		pass = (EditText) findViewById(R.id.login_passwd);
		
		//注册
		zhuce_come = (LinearLayout) findViewById(R.id.login_zhuce);
		zhuce_come.setOnClickListener(this);
		
		//返回
		back = (LinearLayout) findViewById(R.id.logon_back);
		back.setOnClickListener(this);
		//登陆
		login = (Button) findViewById(R.id.login_login_but);
		login.setOnClickListener(this);
		
		// A missing extra leaves type null, and every "shop".equals check then takes the customer
		// path.
		type = intent.getStringExtra("user_or_shaop");
	}

	@Override
	public void onClick(View arg0)
	{
		switch (arg0.getId())
		{
		case R.id.logon_back:
			finish();
			break;
		case R.id.login_login_but:
			// Only empty text is rejected; a name or password made of spaces is still sent.
			if (nicname.getText().toString().equals("") || nicname.getText().toString().equals(null) ||
					pass.getText().toString().equals("") || pass.getText().toString().equals(null))
			{
				Toast.makeText(this, "登录信息填写不完整", Toast.LENGTH_SHORT).show();
				return;
			}else{
				lDialog = new LoadDialogDao(this,"正在登录...");
				lDialog.show();
				RequestParams params = new RequestParams();
				// Only the Encryption.MD5 result of the password goes into the request body, never
				// the typed text.
				String pass_md5 = Encryption.MD5(pass.getText().toString());
				params.addBodyParameter("username",nicname.getText().toString());
				params.addBodyParameter("password",pass_md5);
				// The endpoint is chosen by type the same way the handler chooses which keys to
				// store, so the two checks must stay in step.
				new Httpthread(this,handler, params,lDialog).httpthread(UrlPath.IP + ("shop".equals(type) ? UrlPath.shoplogin : UrlPath.login));
			}
			break;
		case R.id.login_zhuce:
			Intent intent_zhuce = new Intent(this,ZhuCeActivity.class);
			// The login type is passed on so registration targets the same kind of account.
			intent_zhuce.putExtra("user_or_shaop",type);
			startActivity(intent_zhuce);
			break;
		}
	}
}
