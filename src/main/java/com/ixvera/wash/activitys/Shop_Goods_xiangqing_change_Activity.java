/*
 * Edit form for one shop product, prefilled from the detail JSON passed in the "date" extra. The
 * user may pick a gallery image; onActivityResult stores its file path in photopath and shows it
 * on the photo label. Submitting posts the price, description, rebate and product id, plus the
 * image file under a name built from the shop id and a timestamp. On success, handler reopens the
 * detail screen for goods_id. A type picker maps list positions to codes through parallel static
 * arrays.
 */
package com.ixvera.wash.activitys;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.AdapterView;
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

import java.io.File;
import java.util.Calendar;

import org.json.JSONException;
import org.json.JSONObject;

public class Shop_Goods_xiangqing_change_Activity extends Activity implements
		OnClickListener {

	// 商品类别及其编号
	public static String[] typedata1 = {"\u886c\u886b", "\u88e4\u5b50", "\u897f\u88c5", "\u5916\u5957", "\u88d9\u5b50",
			"\u80cc\u5305", "\u7eba\u7ec7\u54c1", "\u9886\u5e26", "\u6bdb\u5dfe", "\u793c\u670d",
			"\u5e8a\u54c1\u6d17\u62a4", "\u9152\u5e97\u7528\u54c1"};
	/**
	 * Index 0 maps to "1" and index 11 maps to "12", so a single list position selects both the
	 * label and its code.
	 */
	public static String[] typecode1 = {"1", "2", "3", "4", "5", "6", "7", "8", "9", "10", "11", "12"};
	/**
	 * A second label/code pair of arrays, where index 0 maps to code "2" and index 1 maps to "1".
	 */
	public static String[] sexdata1 = {"\u5973\u88c5", "\u7537\u88c5"};
	public static String[] sexcode1 = {"2", "1"};
	LinearLayout back;
	Intent intent;
	TextView shop_goods_photo, wancheng, goodstype, goodsshiyong;
	EditText shop_goods_jiage, shop_goods_zhekou, shop_goods_miaoshu, shop_goods_name;
	// 图片路径
	String photopath;
	// 修改后的id
	String goods_id;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_shop__goods_xiangqing_change_);
		init();
	}

	public void init() {
		intent = this.getIntent();
		String date = intent.getStringExtra("date");
		shop_goods_jiage = (EditText)findViewById(R.id.shop_goods_luru_jiage);
		shop_goods_zhekou = (EditText)findViewById(R.id.shop_goods_luru_zhekou);
		shop_goods_miaoshu = (EditText)findViewById(R.id.shop_goods_luru_text);
		back = (LinearLayout) findViewById(R.id.shop_goods_luru_back);
		back.setOnClickListener(this);
		wancheng = (TextView)findViewById(R.id.shop_goods_luru_wancheng);
		wancheng.setOnClickListener(this);
		shop_goods_photo = (TextView)findViewById(R.id.shop_goods_luru_photo);
		shop_goods_photo.setOnClickListener(this);
		// A malformed extra or a missing key throws JSONException, which is only printed. Fields
		// set before the failing key keep their values, and the rest stay empty.
		try {
			JSONObject shop_goods_user = new JSONObject(date).getJSONObject("content");
			shop_goods_jiage.setText(shop_goods_user.getString("Price"));
			shop_goods_zhekou.setText(shop_goods_user.getString("Rebate"));
			shop_goods_miaoshu.setText(shop_goods_user.getString("Description"));
			goods_id = shop_goods_user.getString("Id");
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onClick(View clickedView) {
		switch (clickedView.getId()) {
		case R.id.shop_goods_luru_photo:
			// 图库照片
			Intent intent_tuku = new Intent(Intent.ACTION_PICK,
		                      MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
			// Request code 1 is what onActivityResult matches in order to read the chosen image.
			startActivityForResult(intent_tuku, 1);
			break;
		case R.id.shop_goods_luru_back:
			this.finish();
			break;
		case R.id.shop_goods_luru_wancheng:
			// All three text fields must be non-empty; otherwise only a toast is shown and nothing
			// is sent.
			if(!shop_goods_jiage.getText().toString().equals("") && !shop_goods_zhekou.getText().toString().equals("") && !shop_goods_miaoshu.getText().toString().equals(""))
			{
			//弹出框
			LoadDialogDao lDialog = new LoadDialogDao(Shop_Goods_xiangqing_change_Activity.this, "正在录入...");
			lDialog.show();
			// 请求数据
			Httpthread hthread;
			RequestParams params = new RequestParams();
			params.addBodyParameter("price", shop_goods_jiage.getText().toString());
			params.addBodyParameter("description", shop_goods_miaoshu.getText().toString());
			params.addBodyParameter("rebate", shop_goods_zhekou.getText().toString());
			params.addBodyParameter("commodityid", goods_id);
			//获取时间戳
			Calendar c = Calendar.getInstance();
			// Calendar.MONTH is zero-based, hence the +1. Every part except the year is
			// zero-padded to two digits, so a month value of 0 becomes "01". The parts join as
			// year, month, day, hour, minute and second into a 14-character string when the year
			// has four digits.
			String year = c.get(Calendar.YEAR)+"";
			String month = String.format("%02d", c.get(Calendar.MONTH)+1);
			String hour = String.format("%02d", c.get(Calendar.HOUR_OF_DAY));
			String minute = String.format("%02d", c.get(Calendar.MINUTE));
			String day = String.format("%02d", c.get(Calendar.DAY_OF_MONTH));
			String sec = String.format("%02d", c.get(Calendar.SECOND));
			String currenttime = year+month+day+hour+minute+sec;
			if(!shop_goods_photo.getText().equals(""))
			{
				// The file part is named with the "shopid" preference followed by currenttime, so
				// the part name changes from one second to the next.
				params.addBodyParameter(Preference.GetPreference(
						this, "shopid")+currenttime, new File(photopath));	
			}
			hthread = new Httpthread(this, handler, params, lDialog);
			hthread.httpthread(UrlPath.IP + UrlPath.update_commodity_shop);
			}else{
				Toast.makeText(this, "信息不完整", Toast.LENGTH_SHORT).show();
			}
			
			break;
		case R.id.shop_goods_luru_type:
			// 商品类别选择框
			View view = LinearLayout.inflate(this, R.layout.duihuakuang_view, null);
			ListView list = (ListView) view.findViewById(R.id.listView_duihuakuang);
			TextView tvtitle = (TextView) view.findViewById(R.id.popupwindow_layout_tview);
			tvtitle.setText("\u5546\u54c1\u7c7b\u522b");
			ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, R.layout.duihuakuang_listview_tv, typedata1);
			list.setAdapter(adapter);
			list.setBackgroundColor(Color.WHITE);
			// The alert is final so that the item listener can dismiss it after a choice is made.
			final AlertDialog alert = new AlertDialog.Builder(this).create();
			alert.setView(view);
			alert.show();
			list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
					// position indexes both arrays: tapping the first row shows typedata1[0] and
					// stores "1" as the view's tag.
					goodstype.setText(typedata1[position]);
					goodstype.setTag(typecode1[position]);
					alert.dismiss();
				}
			});
			break;
		default:
			break;
		}
	}

	/**
	 * 接收返回页面、操作
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case 1:
			// When the pick is cancelled, resultCode is not RESULT_OK and photopath keeps its
			// previous value.
			if (resultCode == RESULT_OK) {
				Uri uri = data.getData();
				// The picked content URI is queried for its MediaStore DATA column, which holds
				// the file path that the upload later wraps in a File.
				Cursor cursor = getContentResolver().query(uri, null, null, null, null);
				int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
				cursor.moveToFirst();
				photopath = cursor.getString(column_index);
				cursor.close();
				shop_goods_photo.setText(photopath);
			}
			break;
		default:
			break;
		}
	}
	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {

			switch (msg.what) {
			case 1:
				String resp = msg.getData().get("result").toString();
				try {
					JSONObject object = new JSONObject(resp);
					if (object.getString("code").equals("0")) {
						Toast.makeText(Shop_Goods_xiangqing_change_Activity.this, "修改成功", Toast.LENGTH_LONG).show();
						Intent intent_main = new Intent(
								Shop_Goods_xiangqing_change_Activity.this,
								Shop_Goods_xiangqingActivity.class);
						intent_main.putExtra("shopgoods_id", goods_id);
						intent_main.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						startActivity(intent_main);
						Shop_Goods_xiangqing_change_Activity.this.finish();
					} else {
						Toast.makeText(Shop_Goods_xiangqing_change_Activity.this, "修改失败", Toast.LENGTH_SHORT).show();
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				break;
			case 1000:
				Toast.makeText(
						Shop_Goods_xiangqing_change_Activity.this,
						"请求数据失败",Toast.LENGTH_LONG).show();
				break;
			default:
				break;
			}
		};
	};
}
