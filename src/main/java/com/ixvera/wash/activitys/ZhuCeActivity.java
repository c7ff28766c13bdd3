/*
 * A registration form for either a user or a shop account, chosen by the "user_or_shaop" extra.
 * The fields are checked for completeness, email shape and matching passwords. The password is
 * then hashed with MD5 and posted through Httpthread to the shop or user registration URL. On
 * success the handler opens the login screen for the same account type and closes this one;
 * otherwise it shows the server's message.
 */
package com.ixvera.wash.activitys;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ixvera.wash.R;
import com.ixvera.wash.https.Httpthread;
import com.ixvera.wash.tools.Encryption;
import com.ixvera.wash.tools.LoadDialogDao;
import com.ixvera.wash.tools.UrlPath;
import com.lidroid.xutils.http.RequestParams;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

public class ZhuCeActivity extends Activity implements OnClickListener {
	LinearLayout back;
	TextView enter;
	EditText email;
	EditText nicname;
	EditText pass;
	EditText two_pass;
	LoadDialogDao lDialog;
	/**
	 * Holds the launching intent. It is set in onCreate before init, because init reads the
	 * account type from it.
	 */
	Intent intent ;
	/**
	 * A value of "shop" selects the shop registration URL, and anything else, including null,
	 * selects the user one. The same value is passed on to LoginActivity after success.
	 */
	String type;
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				String resp = msg.getData().get("result").toString();
				try {
					JSONObject object = new JSONObject(resp);
					// A code of "0" opens LoginActivity with the same type.
					// FLAG_ACTIVITY_CLEAR_TOP removes any activities above an existing
					// LoginActivity in the task. The slide animation applies to this activity's
					// close.
					if (object.getString("code").equals("0")) {
						Toast.makeText(ZhuCeActivity.this,
								object.getString("message"), Toast.LENGTH_LONG).show();
						Intent intent = new Intent(ZhuCeActivity.this,
								LoginActivity.class);
						intent.putExtra("user_or_shaop", type);
						intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						startActivity(intent);
						finish();
						overridePendingTransition(R.anim.slide_up_in,
								R.anim.slide_down_out);
					} else {
						Toast.makeText(ZhuCeActivity.this,
								object.getString("message"), Toast.LENGTH_LONG).show();
					}
				} catch (JSONException e) {
					e.printStackTrace();
					Toast.makeText(ZhuCeActivity.this, "请求数据失败", Toast.LENGTH_LONG).show();
				}
				break;
			case 1000:
				Toast.makeText(ZhuCeActivity.this, "请求数据失败", Toast.LENGTH_LONG)
						.show();
				break;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_zhu_ce);
		intent = getIntent();
		init();
	}

	public void init() {
		email = (EditText) findViewById(R.id.zhuce_email);
		nicname = (EditText) findViewById(R.id.zhuce_name);
		pass = (EditText) findViewById(R.id.zhuce_passwd);
		two_pass = (EditText) findViewById(R.id.zhuce_two_passwd);
		enter = (TextView) findViewById(R.id.zhuce_enter);
		enter.setOnClickListener(this);
		back = (LinearLayout) findViewById(R.id.zhuce_back);
		back.setOnClickListener(this);
		type = intent.getStringExtra("user_or_shaop");
	}

	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.zhuce_back:
			finish();
			break;
		case R.id.zhuce_enter:
			// The checks run in order: all four fields filled, then email shape, then matching
			// passwords. The first one that fails shows its toast and stops.
			if (nicname.getText().toString().equals("") || nicname.getText().toString().equals(null) ||
				email.getText().toString().equals("") || email.getText().toString().equals(null) ||
					pass.getText().toString().equals("") || pass.getText().toString().equals(null) ||
						two_pass.getText().toString().equals("") || two_pass.getText().toString().equals(null)) {
				Toast.makeText(ZhuCeActivity.this, "内容不完整", Toast.LENGTH_SHORT).show();
			} else if (!isEmail(email.getText().toString())) {
				Toast.makeText(ZhuCeActivity.this, "邮箱格式不对", Toast.LENGTH_SHORT).show();
			} else if (!pass.getText().toString()
					.equals(two_pass.getText().toString())) {
				Toast.makeText(ZhuCeActivity.this, "确认密码不正确", Toast.LENGTH_SHORT).show();
			} else {
				lDialog = new LoadDialogDao(ZhuCeActivity.this, "正在注册...");
				lDialog.show();
				RequestParams params = new RequestParams();
				// Only the MD5 hash of the password is sent; the confirmation field is compared
				// locally and never sent.
				String pass_md5 = Encryption.MD5(pass.getText().toString());
				params.addBodyParameter("email", email.getText().toString());
				params.addBodyParameter("username", nicname.getText()
						.toString());
				params.addBodyParameter("password", pass_md5);
				Httpthread thread = new Httpthread(ZhuCeActivity.this, handler,
						params, lDialog);
				// Calling equals on the literal keeps this null-safe when no type extra was given.
				thread.httpthread(UrlPath.IP + ("shop".equals(type) ? UrlPath.shopzhuce : UrlPath.zhuce));
			}
			break;
		}
	}
	
	public boolean isEmail(String email){
		String str="^([a-zA-Z0-9_\\-\\.]+)@((\\[[0-9]{1,3}\\.[0-9]{1,3}\\.[0-9]{1,3}\\.)|(([a-zA-Z0-9\\-]+\\.)+))([a-zA-Z]{2,4}|[0-9]{1,3})(\\]?)$";  
		Pattern p = Pattern.compile(str);  
		Matcher m = p.matcher(email);  
		return m.matches();
	}
}
