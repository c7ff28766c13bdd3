/*
 * A seller's form for entering one goods item and uploading it with a photo. Tapping the category
 * label opens a list dialog that sets the label's text and its numeric code. Tapping the photo
 * label opens the gallery, and onActivityResult stores the picked file's path. The finish button
 * checks that the fields are filled, then sends a multipart request through Httpthread. The
 * handler below receives the reply and, on success, restarts this activity so the next item starts
 * from an empty form.
 */
package com.ixvera.wash.activitys;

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

import java.io.File;
import java.util.Calendar;

import org.json.JSONException;
import org.json.JSONObject;

public class Shop_write_dateActivity extends Activity implements OnClickListener {

	/**
	 * typedata1 and typecode1 are parallel arrays, so entry i of one pairs with entry i of the
	 * other. Picking "裤子" (index 1) stores code "5", not "2", so both arrays must keep the same
	 * length and order.
	 */
	public static String[] typedata1 = { "衬衫", "裤子", "西装", "外套", "裙子",
			"背包", "纺织品", "领带", "毛巾", "礼服", "床品洗护", "酒店用品" };
	public static String[] typecode1 = { "1", "5", "2", "4", "3", "6", "7",
			"8", "9", "10", "11", "12" };// 编号即 Data.TITLE 的次序

	/**
	 * Paired the same way: "女装" goes with "2" and "男装" with "1".
	 */
	public static String[] sexdata1 = { "女装", "男装" };
	public static String[] sexcode1 = { "2", "1" };

	TextView wancheng;
	LinearLayout tiaozhuan;
	LinearLayout back;
	EditText shop_goods_name;
	EditText shop_goods_jiage;
	EditText shop_goods_zhekou;
	EditText shop_goods_miaoshu;
	TextView shop_goods_photo;
	TextView goodstype;
	TextView goodsshiyong;
	/**
	 * Absolute path of the picked image, set only by onActivityResult; it stays null until a photo
	 * is chosen.
	 */
	String photopath;

	/**
	 * Built without a Looper argument, so it binds to the thread that creates the activity, which
	 * is the main thread; the toasts and startActivity calls below are therefore safe to make
	 * here. A what of 1 carries the reply JSON string under "result", and 1000 is treated as a
	 * failed request.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				String resp = msg.getData().get("result").toString();
				try {
					JSONObject object = new JSONObject(resp);
					// A code of "0" means the item was stored. Starting this same activity and
					// finishing the current one gives a blank form, and the toast tells the seller
					// they can enter another.
					if (object.getString("code").equals("0")) {
						Toast.makeText(Shop_write_dateActivity.this,
								object.getString("message") + "可以继续录入",
								Toast.LENGTH_LONG).show();
						Intent intent_main = new Intent(
								Shop_write_dateActivity.this,
								Shop_write_dateActivity.class);
						startActivity(intent_main);
						finish();
					} else {
						Toast.makeText(Shop_write_dateActivity.this, "录入失败",
								Toast.LENGTH_SHORT).show();
					}

				} catch (JSONException e) {
					e.printStackTrace();
					Toast.makeText(Shop_write_dateActivity.this, "录入失败",
							Toast.LENGTH_SHORT).show();
				}
				break;
			case 1000:
				Toast.makeText(Shop_write_dateActivity.this, "请求数据失败",
						Toast.LENGTH_LONG).show();
				break;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_shop_write_date);
		init();
	}

	public void init() {
		tiaozhuan = (LinearLayout) findViewById(R.id.shop_goods_luru_tiaozhuan);
		tiaozhuan.setOnClickListener(this);
		goodstype = (TextView) findViewById(R.id.shop_goods_luru_type);
		goodstype.setOnClickListener(this);
		shop_goods_jiage = (EditText) findViewById(R.id.shop_goods_luru_jiage);
		shop_goods_zhekou = (EditText) findViewById(R.id.shop_goods_luru_zhekou);
		shop_goods_miaoshu = (EditText) findViewById(R.id.shop_goods_luru_text);
		shop_goods_photo = (TextView) findViewById(R.id.shop_goods_luru_photo);
		shop_goods_photo.setOnClickListener(this);
		back = (LinearLayout) findViewById(R.id.shop_goods_luru_back);
		back.setOnClickListener(this);
		wancheng = (TextView) findViewById(R.id.shop_goods_luru_wancheng);
		wancheng.setOnClickListener(this);
	}

	public void onClick(View v) {
		switch (v.getId()) {
		// Request code 1 must match the case in onActivityResult, which reads the chosen image.
		case R.id.shop_goods_luru_photo:
			Intent intent_tuku = new Intent(Intent.ACTION_PICK,
					android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
			startActivityForResult(intent_tuku, 1);
			break;
		case R.id.shop_goods_luru_back:
			finish();
			break;
		case R.id.shop_goods_luru_wancheng:
			// The photo label is filled only with the picked path, so an empty label means no
			// image yet. The category dialog sets goodstype's text and tag together, which is why
			// its text check stands in for the getTag() read below.
			if (shop_goods_photo.getText().toString().equals("")
					|| shop_goods_jiage.getText().toString().equals("")
					|| shop_goods_zhekou.getText().toString().equals("")
					|| shop_goods_miaoshu.getText().toString().equals("")
					|| goodstype.getText().toString().equals("")) {
				Toast.makeText(this, "信息不完整", Toast.LENGTH_SHORT).show();
			} else {
				// The dialog is shown before sending and handed to Httpthread together with the
				// handler.
				LoadDialogDao lDialog = new LoadDialogDao(this, "正在录入...");
				lDialog.show();
				RequestParams params = new RequestParams();
				params.addBodyParameter("price", shop_goods_jiage.getText()
						.toString());
				params.addBodyParameter("description", shop_goods_miaoshu
						.getText().toString());
				params.addBodyParameter("rebate", shop_goods_zhekou.getText()
						.toString());
				// The tag holds the code taken from typecode1, not the visible category name.
				params.addBodyParameter("washclosetypeid", goodstype.getTag()
						.toString());
				params.addBodyParameter("sellerid",
						Preference.GetPreference(this, "shop_id"));
				// 定义当前时间和格式
				Calendar c = Calendar.getInstance();
				// Builds a yyyyMMddHHmmss stamp. MONTH is zero-based, so 1 is added before padding
				// (March gives 2, then "03"). Each part is padded to two digits, so 9:05:07
				// becomes "090507". The parts are joined in year, month, day, hour, minute, second
				// order, not the order they are computed.
				String year = c.get(Calendar.YEAR) + "";
				String month = String.format("%02d", c.get(Calendar.MONTH) + 1);
				String hour = String.format("%02d", c.get(Calendar.HOUR_OF_DAY));
				String minute = String.format("%02d", c.get(Calendar.MINUTE));
				String day = String.format("%02d", c.get(Calendar.DATE));
				String sec = String.format("%02d", c.get(Calendar.SECOND));
				String currenttime = year + month + day + hour + minute + sec;
				// The file part is named after the "shopid" preference followed by the stamp, so
				// the name changes every second. This reads a different key from the "shop_id"
				// used for sellerid.
				params.addBodyParameter(Preference.GetPreference(this, "shopid")
						+ currenttime, new File(photopath));
				// The handler passed in here is where the reply arrives, in handleMessage above.
				Httpthread hthread = new Httpthread(this, handler, params,
						lDialog);
				hthread.httpthread(UrlPath.IP + UrlPath.commodity_shop);
			}
			break;
		case R.id.shop_goods_luru_type:
			// The dialog view is inflated anew on each click from a shared list layout, with only
			// the title changed.
			final View view = LinearLayout.inflate(Shop_write_dateActivity.this,
					R.layout.duihuakuang_view, null);
			ListView list = (ListView) view
					.findViewById(R.id.listView_duihuakuang);
			TextView tvtitle = (TextView) view.findViewById(R.id.popupwindow_layout_tview);
			tvtitle.setText("商品类别");
			ArrayAdapter<String> adapter = new ArrayAdapter<String>(
					Shop_write_dateActivity.this, R.layout.duihuakuang_listview_tv,typedata1);
			list.setAdapter(adapter);
			list.setBackgroundColor(Color.WHITE);
			final AlertDialog alert = new AlertDialog.Builder(
					Shop_write_dateActivity.this).create();
			alert.setView(view);
			alert.show();
			list.setOnItemClickListener(new OnItemClickListener() {
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					// The name and the code are written from the same position, which keeps the
					// label and the sent washclosetypeid in step.
					goodstype.setText(typedata1[position]);
					goodstype.setTag(typecode1[position]);
					alert.dismiss();
				}
			});
			break;
		// Opens the goods list and finishes, so pressing back from the list does not return to
		// this form.
		case R.id.shop_goods_luru_tiaozhuan:
			Intent intent_goods = new Intent(Shop_write_dateActivity.this,
					Shop_Goods_List_Activity.class);
			startActivity(intent_goods);
			finish();
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case 1:
			// A cancelled picker leaves photopath and the label as they were.
			if (resultCode == RESULT_OK) {
				Uri uri = data.getData();
				// Looks up the MediaStore DATA column, the file path, in the first row for the
				// returned content URI. That path is shown in the label, which the completeness
				// check reads.
				Cursor cursor = getContentResolver().query(uri, null, null, null, null);
				int column_index = cursor
						.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
				cursor.moveToFirst();
				photopath = cursor.getString(column_index);
				cursor.close();
				shop_goods_photo.setText(photopath);
			}
			break;
		}
	}
}
