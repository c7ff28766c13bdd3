/*
 * Shows the current shop's details and lets the owner switch between taking orders and resting. On
 * creation http() requests the shop record for the seller id stored in Preference under "shopid",
 * and handler fills the text views and sets shop_type from the Shoprest field. Tapping the state
 * image sends the opposite of shop_type through changeHttp. handler_change then redraws the state
 * from the Shoprest value in the reply, not from the value that was requested. shop_type stays
 * null until a reply has been handled, and until then the toggle only shows a failure toast.
 */
package com.ixvera.wash.activitys;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.ImageView;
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

public class ShopDateDateilsActivity extends Activity implements OnClickListener{
	
	TextView shopname,shopphone,location,jingdu,weidu,pinpai,guishu,xiugai;
	LinearLayout back;
	TextView nicname;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Accepted here because it still comes before setContentView; moving it after that call
		// would throw.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_shop_date);
		init();
	}
	
	public void init(){
		
		pinpai=(TextView) findViewById(R.id.shop_date__brand);
		guishu=(TextView) findViewById(R.id.shop_date__brandgrade);
		nicname=(TextView) findViewById(R.id.shop_date_nicname);
		shopname=(TextView) findViewById(R.id.shop_date_shopname);
		shopphone=(TextView) findViewById(R.id.shop_date_phone);
		location=(TextView) findViewById(R.id.shop_date_location);
		jingdu=(TextView) findViewById(R.id.shop_date_jingdu);
		weidu=(TextView) findViewById(R.id.shop_date_weidu);
		
		xiugai=(TextView) findViewById(R.id.shop_date_xiugai);
		xiugai.setOnClickListener(this);
		
		back=(LinearLayout) findViewById(R.id.shop_date_back);
		back.setOnClickListener(this);
		
		
		// The request starts before shop_state and shop_state_text are looked up, and handler
		// writes to both, so those lookups must have run before its reply is handled.
		http();
		
		
		//商户状态
		shop_state=(ImageView) findViewById(R.id.shop_zhuangtai);
		shop_state.setOnClickListener(this);
		//商户状态显示
		shop_state_text=(TextView) findViewById(R.id.jiedan_text);
		
	}
	
	ImageView shop_state;
	TextView shop_state_text;
	/**
	 * Last Shoprest value from the server, where "1" means taking orders; null until a details or
	 * toggle reply has set it.
	 */
	String shop_type;
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.shop_date_xiugai://修改
			Intent intent_shop_change=new Intent(ShopDateDateilsActivity.this, ShopDateileChangeActivity.class);
			startActivity(intent_shop_change);
			break;
		case R.id.shop_date_back:
			
			finish();
			break;
		case R.id.shop_zhuangtai://接单状态
			if(shop_type == null){
				Toast.makeText(this, "请求数据失败", Toast.LENGTH_SHORT).show();
			}else if(shop_type.equals("1")){
				changeHttp("0");
			}else {
				changeHttp("1");
			}
			break;
		default:
			break;
		}
	}
	
	
	/**
	 * Handles the details reply. On code "0" it reads content.Shop, fills every text view and
	 * shows the grade from the nested Grade.Name. Codes 201 and 101 show the server's message,
	 * while any other nonzero code shows nothing. A missing field throws JSONException, which logs
	 * and shows the failure toast; views filled before that field keep their new text.
	 */
	private Handler handler=new Handler(){
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case 1000:
				Toast.makeText(ShopDateDateilsActivity.this, "请求数据失败", Toast.LENGTH_LONG).show();
				break;
			case 1:
				String result=msg.getData().get("result").toString();
				try {
					JSONObject object=new JSONObject(result);
					String code=object.getString("code");
					if(code.equals("0")){
						JSONObject contentObject=object.getJSONObject("content");
						JSONObject Shop=contentObject.getJSONObject("Shop");
						shopname.setText(Shop.getString("ShopName"));
						shopphone.setText(Shop.getString("ShopTel"));
						location.setText(Shop.getString("Address"));
						jingdu.setText(Shop.getString("Longitude"));
						weidu.setText(Shop.getString("Latitude"));
						pinpai.setText(Shop.getString("Shopbrand"));
						guishu.setText(Shop.getJSONObject("Grade").getString("Name"));
						
						//接单与休息状态
						shop_type=Shop.getString("Shoprest");
						// Any Shoprest other than "1" is shown as resting, with the resting image.
						if(shop_type.equals("1")){//接单中
							shop_state_text.setText("接单中");
							shop_state.setImageDrawable(getResources().getDrawable(R.drawable.jiedan_gb));
						}else {
							shop_state_text.setText("休息中");
							shop_state.setImageDrawable(getResources().getDrawable(R.drawable.xiuxi_gb));
						}
						
					}else if(code.equals("201")){
						Toast.makeText(ShopDateDateilsActivity.this, object.getString("message"), Toast.LENGTH_SHORT).show();
					}else if(code.equals("101")){
						Toast.makeText(ShopDateDateilsActivity.this, object.getString("message"), Toast.LENGTH_SHORT).show();
					}
				} catch (JSONException e) {
					
					e.printStackTrace();
					Toast.makeText(ShopDateDateilsActivity.this, "请求数据失败", Toast.LENGTH_LONG).show();
				}
				break;
			default:
				break;
			}
		};
	};
	/**
	 * The seller id read from Preference under "shopid" is the same one changeHttp sends, so both
	 * requests act on the same shop.
	 */
	public void http(){
		LoadDialogDao lDialog=new LoadDialogDao(this, "正在努力加载...");
		lDialog.show();
		RequestParams params=new RequestParams();
		params.addQueryStringParameter("sellerid", Preference.GetPreference(this, "shopid"));
		new Httpthread(ShopDateDateilsActivity.this, handler, params, lDialog).httpthread(UrlPath.IP + UrlPath.shop_date);
	}
	
	//改变营业状态
		private Handler handler_change=new Handler(){
			public void handleMessage(android.os.Message msg) {
				switch (msg.what) {
				case 1000:
					Toast.makeText(ShopDateDateilsActivity.this, "请求数据失败", Toast.LENGTH_LONG).show();
					break;
				case 1:
					String result=msg.getData().get("result").toString();
					try {
						JSONObject object=new JSONObject(result);
						if(object.getString("code").equals("0")){
							JSONObject obj=object.getJSONObject("content");
							JSONObject shop=obj.getJSONObject("Shop");
							
							//接单与休息状态
							shop_type=shop.getString("Shoprest");
							if(shop_type.equals("1")){//接单中
								shop_state_text.setText("接单中");
								shop_state.setImageDrawable(getResources().getDrawable(R.drawable.jiedan_gb));
							}else {
								shop_state_text.setText("休息中");
								shop_state.setImageDrawable(getResources().getDrawable(R.drawable.xiuxi_gb));
							}
							
						}else {
							Toast.makeText(ShopDateDateilsActivity.this, object.getString("message"), Toast.LENGTH_SHORT).show();
						}
					} catch (JSONException e) {
						
						e.printStackTrace();
					}
					break;
				default:
					break;
				}
			};
		};
	
		/**
		 * type is the new Shoprest value, "0" or "1", as chosen in onClick.
		 */
		public void changeHttp(String type){
			LoadDialogDao lDialog=new LoadDialogDao(this, "正在修改...");
			lDialog.show();
			RequestParams params=new RequestParams();
			params.addQueryStringParameter("shoprest", type);
			params.addQueryStringParameter("sellerid", Preference.GetPreference(this, "shopid"));
			new Httpthread(ShopDateDateilsActivity.this, handler_change, params, lDialog).httpthread(UrlPath.IP + UrlPath.shopupdate_type);
		}
	
}
