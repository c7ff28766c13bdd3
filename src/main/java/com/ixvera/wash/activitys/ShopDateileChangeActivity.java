/*
 * Form for editing the shop's name, phone, address, coordinates, brand and grade, which submits to
 * the shopupdate endpoint. The grade is picked from a dialog list that sets the label as the
 * TextView's text and the matching code from attributioncode1 as its tag; the tag is what gets
 * sent. On a code "0" reply the returned shop Id is saved in Preference, Shop_date_Activity is
 * started with FLAG_ACTIVITY_CLEAR_TOP, and this activity finishes.
 */
package com.ixvera.wash.activitys;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.ixvera.wash.R;
import com.ixvera.wash.https.Httpthread;
import com.ixvera.wash.tools.LoadDialogDao;
import com.ixvera.wash.tools.Preference;
import com.ixvera.wash.tools.UrlPath;
import com.lidroid.xutils.http.RequestParams;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

public class ShopDateileChangeActivity extends Activity implements OnClickListener{
	LinearLayout back;
	TextView wancheng;
	EditText shopname;
	EditText shopphone;
	EditText shopdizhi;
	EditText shopjingdu;
	EditText shopweidu; 
	TextView attribution;
	EditText nicname;
	EditText shop_brand;
	/**
	 * Parallel arrays: the label at an index is shown, and the code at the same index is sent as
	 * gradeid, so both must keep the same length and order. Picking the second label, for example,
	 * sets the tag to "2".
	 */
	public static String[]attributiondata1={"高档精品","经济实惠","低价促销"};
	public static String [] attributioncode1={"1","2","3"};
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_shop_dateile);
		init();
	}
	
	public void init(){
		back=(LinearLayout) findViewById(R.id.shop_change_back);
		back.setOnClickListener(this);
		
		
		wancheng=(TextView) findViewById(R.id.shop_change_come);
		wancheng.setOnClickListener(this);
		
		
		shopname=(EditText) findViewById(R.id.shop_change_shopname);
		shopphone=(EditText) findViewById(R.id.shop_change_phone);
		shopdizhi=(EditText) findViewById(R.id.shop_change_dizhi);
		shopjingdu=(EditText) findViewById(R.id.shop_change_jingdu);
		shopweidu=(EditText) findViewById(R.id.shop_change_weidu);
		shop_brand=(EditText) findViewById(R.id.shop_change_shop_brand);
		attribution=(TextView) findViewById(R.id.shop_change_shop_brandgrade);
		attribution.setOnClickListener(this);
		
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.shop_change_back:
			finish();
			break;
		case R.id.shop_change_come://完成
			// Brand is not among the required fields and may be sent empty. The grade check relies
			// on attribution staying empty until a dialog pick, because that pick also sets the
			// tag read for gradeid.
			if(!shopname.getText().toString().equals("")&&
					!shopdizhi.getText().toString().equals("")&&
					!shopjingdu.getText().toString().equals("")&&
					!shopweidu.getText().toString().equals("")&&
					!shopphone.getText().toString().equals("")&&
					!attribution.getText().toString().equals("")){
				LoadDialogDao lDialog=new LoadDialogDao(this, "正在提交...");
				lDialog.show();
				RequestParams params=new RequestParams();
				params.addQueryStringParameter("latitude", shopweidu.getText().toString());
				params.addQueryStringParameter("longitude", shopjingdu.getText().toString());
				params.addQueryStringParameter("address", shopdizhi.getText().toString());
				
				params.addQueryStringParameter("newname", shopname.getText().toString());
				params.addQueryStringParameter("sellerid", Preference.GetPreference(this, "shopid"));
				
				params.addQueryStringParameter("phone", shopphone.getText().toString());
				params.addQueryStringParameter("shopbrand", shop_brand.getText().toString());
				params.addQueryStringParameter("gradeid", attribution.getTag().toString());//跟后台对接的代码
				// Each submit also sets the shop to taking orders.
				params.addQueryStringParameter("shoprest", "1");//接单与休息
				
				
				new Httpthread(ShopDateileChangeActivity.this, handler, params, lDialog).httpthread(UrlPath.IP + UrlPath.shopupdate);
			}else {
				Toast.makeText(ShopDateileChangeActivity.this, "请您把信息填写完整", Toast.LENGTH_SHORT).show();
			}
			break;
		case R.id.shop_change_shop_brandgrade://归属对话框
			// The dialog and its list are built anew on each tap, from attributiondata1.
			final View view = LinearLayout.inflate(this, R.layout.duihuakuang_view, null);
			final ListView list = (ListView) view.findViewById(R.id.listView_duihuakuang);
			TextView tvtitle=(TextView) view.findViewById(R.id.popupwindow_layout_tview);
			tvtitle.setText("商品类别");
			ArrayAdapter<String> adapter=new ArrayAdapter<String>(this, R.layout.duihuakuang_listview_tv, attributiondata1);
			list.setAdapter(adapter);
			list.setBackgroundColor(Color.WHITE);
			final AlertDialog alert = new AlertDialog.Builder(ShopDateileChangeActivity.this).create();
			alert.setView(view);
			alert.show();
			// A tap writes the label and its code together, then closes the dialog, so the text
			// and the tag always come from the same index.
			list.setOnItemClickListener(new OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent,
						View itemView, int position, long id) {
					attribution.setText(attributiondata1[position]);
					attribution.setTag(attributioncode1[position]);
					alert.dismiss();
				}
			});
			break;
		default:
			break;
		}
	}
	
	/**
	 * On code "0" the Id of content.Shop is stored under the key "shop_id", and Shop_date_Activity
	 * is started. CLEAR_TOP closes the activities above an existing instance of it. Any other
	 * code, or a JSON error, shows the same entry failure toast and leaves the form open.
	 */
	private Handler handler=new Handler (){
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case 1000:
				Toast.makeText(ShopDateileChangeActivity.this, "请求数据失败", Toast.LENGTH_LONG).show();
				break;
			case 1:
				String result=msg.getData().get("result").toString();
					try {
						JSONObject object=new JSONObject(result);
						if(object.getString("code").equals("0")){
							JSONObject obj=object.getJSONObject("content");
							JSONObject shop=obj.getJSONObject("Shop");
							Preference.SetPreference(ShopDateileChangeActivity.this, "shop_id", shop.getString("Id"));
							Intent intent=new Intent(ShopDateileChangeActivity.this, Shop_date_Activity.class);
							intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
							startActivity(intent);
							ShopDateileChangeActivity.this.finish();
						}else {
							Toast.makeText(ShopDateileChangeActivity.this, "录入失败", Toast.LENGTH_LONG).show();
						}
					} catch (JSONException e) {
						
						e.printStackTrace();
						Toast.makeText(ShopDateileChangeActivity.this, "录入失败", Toast.LENGTH_LONG).show();
					}
				
				break;
			default:
				break;
			}
		};
	};	
	
	
	
	
	/**
	 * Returns true only when the whole string is 11 digits that start with 13 or 18 plus any
	 * digit, or with 15 plus a digit other than 4. The anchors make find() behave as a full match,
	 * so "13812345678" passes and "15412345678" fails.
	 */
	public boolean panDuanphone(String phone_s){
		String regExp = "^((13[0-9])|(15[^4,\\D])|(18[0-9]))\\d{8}$";
		Pattern p = Pattern.compile(regExp);
		Matcher m = p.matcher(phone_s);
		return m.find();
	}
	
}
