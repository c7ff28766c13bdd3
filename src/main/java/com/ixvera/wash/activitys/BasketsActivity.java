/*
 * Shows the current user's basket from the local sql_my_shop_goods table and totals the items
 * whose paytype is not "0": the original price, the discount amount and the net sum. Selection
 * state lives in the paytype column. The select-all control and the list adapter change it, then
 * post to handlershuaxin, which reloads the list and recomputes the totals. The checkout control
 * builds order records for the ids collected by calculate and walks the user through pay-type and
 * delivery-time dialogs. It then posts the order JSON, and a success reply opens MyAacunotActivity
 * with the two totals.
 */
package com.ixvera.wash.activitys;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.ixvera.wash.R;
import com.ixvera.wash.adapters.User_goods_Lists_adapter;
import com.ixvera.wash.bean.OrederUser;
import com.ixvera.wash.bean.User_Goods_User;
import com.ixvera.wash.https.Httpthread;
import com.ixvera.wash.tools.Data;
import com.ixvera.wash.tools.JsonUtil;
import com.ixvera.wash.tools.LoadDialogDao;
import com.ixvera.wash.tools.Preference;
import com.ixvera.wash.tools.Sql_DateBase;
import com.ixvera.wash.tools.UrlPath;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.http.RequestParams;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class BasketsActivity extends Activity implements View.OnClickListener {
	User_goods_Lists_adapter adapter;
	ListView list;
	LinearLayout back, zhifu;
	TextView allprice,zhekou_price,allprice_zhekou;
	ImageView allchange;
	/**
	 * false means every item is selected, the state init leaves, so the next select-all tap clears
	 * them all; true means the next tap selects every item.
	 */
	boolean allchangetype = false;
	/**
	 * Running totals built with +=, so each must be reset to zero before calculate and
	 * calculatezhekou run again.
	 */
	Double allsum = 0.00, allzhekou = 0.00;
	private Handler handlershuaxin = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			// This handler switches on arg1, not what. The select-all tap posts arg1 2, and the
			// adapter is constructed with this handler.
			switch (msg.arg1) {
			case 1:
				// Cleared first because datebase_all appends; without it every row would be listed
				// twice and counted twice in the totals.
				orderlist.clear();
				datebase_all();
				adapter.notifyDataSetChanged();
				allsum = 0.00;
				allzhekou = 0.00;
				calculate();
				calculatezhekou();
				allcalculatezhekou();
				// After this refresh the select-all state is reset: the icon shows unselected and
				// the next select-all tap selects every item.
				allchange.setImageDrawable(getResources().getDrawable(
						R.drawable.danxuan_nor));
				allchangetype = true;
				break;
				
			//默认全部
			case 2:
				orderlist.clear();
				datebase_all();
				adapter.notifyDataSetChanged();
				allsum = 0.00;
				allzhekou = 0.00;
				calculate();
				calculatezhekou();
				allcalculatezhekou();
				
				
				break;

			default:
				break;
			}
		}
	};
	private Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			// what 1 carries the reply text under "result", and 1000 means the request failed.
			switch (msg.what) {
			case 1:
				Bundle data = msg.getData();
				String result = data.get("result").toString();
				try {
					JSONObject object = new JSONObject(result);
					if (object.getString("code").equals("0")) {
						object.getJSONObject("content");
						Intent intent = new Intent(BasketsActivity.this, MyAacunotActivity.class);
						// Totals travel as the string form of the Double, e.g. 24.0 becomes
						// "24.0".
						intent.putExtra("all_sum", allsum + "");
						intent.putExtra("allzhekou", allzhekou + "");
						startActivity(intent);
					} else {
						Toast.makeText(BasketsActivity.this,
								object.getString("message"), Toast.LENGTH_LONG)
								.show();
					}

				} catch (JSONException e) {
					e.printStackTrace();
				}
				break;

			case 1000:
				Toast.makeText(BasketsActivity.this, "请求数据失败",
						Toast.LENGTH_LONG).show();
				break;
			default:
				break;
			}
		}
	};
	List<User_Goods_User> orderlist = new ArrayList<User_Goods_User>();
	List<OrederUser> order_come = new ArrayList<OrederUser>();

	// 创建Activity
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_baskets);
		init();
	}

	public void init() {
		// Every row is first marked paytype "1" in the database. The list is then cleared and
		// reloaded so the in-memory items carry the new paytype before the totals are computed.
		datebase_all();
		for(int i=0;i<orderlist.size();i++){
			updateBasepay(orderlist.get(i).getId(), "1");
		}
		orderlist.clear();
		datebase_all();
		
		
		back = (LinearLayout) findViewById(R.id.baskets_back);
		back.setOnClickListener(this);

		// 计算总价的TextView
		allprice = (TextView) findViewById(R.id.baskets_allsum);
		// 计算折扣价的TextView
		zhekou_price = (TextView) findViewById(R.id.baskets_allzhekou);
		// 计算总价去折扣后的TextView
		allprice_zhekou = (TextView) findViewById(R.id.baskets_allprice);
		
		zhifu = (LinearLayout) findViewById(R.id.baskets_zhifu);
		zhifu.setOnClickListener(this);

		// listview
		list = (ListView) findViewById(R.id.baskets_listview);
		// 自定义的适配器
		adapter = new User_goods_Lists_adapter(BasketsActivity.this,
				orderlist, handlershuaxin);
		list.setAdapter(adapter);
		// 初始化总价
		calculate();
		// Runs after calculate, and both running totals are set before allcalculatezhekou
		// subtracts them. All three write to the TextViews found above, so they must follow those
		// lookups.
		calculatezhekou();
		allcalculatezhekou();
		// 全选的控件
		allchange = (ImageView) findViewById(R.id.user_goods_layout_image_all_danxuan_ceshi);
		allchange.setOnClickListener(this);

	}

	@Override
	public void onClick(View arg0) {
		switch (arg0.getId()) {
		case R.id.baskets_back:
			finish();
			break;
		// 全选
		case R.id.user_goods_layout_image_all_danxuan_ceshi:
			// With an empty basket the tap only shows a toast; nothing is written and no refresh
			// is posted.
			if (orderlist.size() <= 0) {
				Toast.makeText(this, "你没有要洗的衣物", Toast.LENGTH_SHORT).show();
				break;
			}
			if (allchangetype) {
				for(int i=0;i<orderlist.size();i++){
					updateBasepay(orderlist.get(i).getId(), "1");
				}
				allchange.setImageDrawable(getResources().getDrawable(
						R.drawable.danxuan_select));
				allchangetype=false;
			} else {
				for(int i=0;i<orderlist.size();i++){
					updateBasepay(orderlist.get(i).getId(), "0");
				}
				allchange.setImageDrawable(getResources().getDrawable(
						R.drawable.danxuan_nor));
				allchangetype=true;
			}
			
			//通过改变状态——0、1宽数据库，来控制洗衣物状态
			
			Message msg = new Message();
			// arg1 2 reloads and recomputes without touching the select-all icon just set.
			msg.arg1 = 2;
			handlershuaxin.sendMessage(msg);
			break;
		// findBaseOrder reads the ids collected by the last calculate, so the order holds exactly
		// the items counted in the totals on screen.
		case R.id.baskets_zhifu:
			//根据点击的状态去生成数据
			findBaseOrder();
			JsonUtil.getSendMessage(order_come,
					new TypeToken<List<OrederUser>>() {
					}.getType());
			
			
			
			View view_pay = LinearLayout.inflate(BasketsActivity.this, R.layout.duihuakuang_goods_pay_type, null);
			final AlertDialog alert = new AlertDialog.Builder(this).create(); 
			alert.setView(view_pay); 
			alert.show();
			LinearLayout zhifubao = (LinearLayout)view_pay.findViewById(R.id.goods_pay_type_zhifubao);
			// The first two pay options only close the dialog. Only the delivery option goes on:
			// it replaces this dialog with a time dialog whose confirm button submits the order.
			zhifubao.setOnClickListener(new View.OnClickListener()
			{
				
				@Override
				public void onClick(View arg0)
				{
					alert.dismiss();
				}
			});
			
			LinearLayout weixin = (LinearLayout)view_pay.findViewById(R.id.goods_pay_type_weixin);
			weixin.setOnClickListener(new View.OnClickListener()
			{
				
				@Override
				public void onClick(View arg0)
				{
					alert.dismiss();
					
				}
			});
			
			LinearLayout kuaidi = (LinearLayout)view_pay.findViewById(R.id.goods_pay_type_kuaidi);
			kuaidi.setOnClickListener(new View.OnClickListener()
			{
				
				@Override
				public void onClick(View arg0)
				{
					alert.dismiss();
					View view_pay = LinearLayout.inflate(BasketsActivity.this, R.layout.duihuakuang_goods_pay_kuaidi_time, null);
					final AlertDialog alert = new AlertDialog.Builder(BasketsActivity.this).create(); 
					alert.setView(view_pay); 
					alert.show();
					TextView quxiao = (TextView)view_pay.findViewById(R.id.duihuakuang_kuaidi_time_quxiaotext);
					quxiao.setOnClickListener(new View.OnClickListener()
					{
						
						@Override
						public void onClick(View arg0)
						{
							alert.dismiss();
						}
					});
					
					TextView queren = (TextView)view_pay.findViewById(R.id.duihuakuang_kuaidi_time_quedingtext);
					queren.setOnClickListener(new View.OnClickListener()
					{
						
						@Override
						public void onClick(View arg0)
						{
							// Confirming uploads order_come as it was built when the checkout
							// control was tapped.
							alert.dismiss();
							submitOrder();
						}
					});
				}
			});

			break;
		default:
			break;
		}
	}

	// 此方法为了获取数据库中的购物车数据
	public void datebase_all() {
		// Each row whose user_id equals the stored uid becomes one User_Goods_User, with the
		// paytype column copied into the pay-type field. Rows are appended to orderlist, so
		// callers clear it first.
		Sql_DateBase dbh = new Sql_DateBase(this);
		SQLiteDatabase sql = dbh.getWritableDatabase();
		Cursor c = sql
				.rawQuery(
						"select * from sql_my_shop_goods where user_id=?",
						new String[] { (Preference.GetPreference(this, "uid")) });
		while (c.moveToNext()) {
			User_Goods_User user = new User_Goods_User();
			user.setUser_id(c.getString(c.getColumnIndex("user_id")));
			user.setShop_id(c.getString(c.getColumnIndex("shop_id")));
			user.setId(c.getString(c.getColumnIndex("id")));
			user.setGoods_date(c.getString(c.getColumnIndex("goods_date")));
			user.setGoods_id(c.getString(c.getColumnIndex("goods_id")));
			user.setGoods_price(c.getString(c.getColumnIndex("goods_price")));
			user.setGoods_rebate(c.getString(c.getColumnIndex("goods_rebate")));
			user.setGoods_wash_type_id(c.getString(c.getColumnIndex("goods_wash_type_id")));
			user.setGoods_wash_type_name(c.getString(c.getColumnIndex("goods_wash_type_name")));
			user.setGoods_pay_type(c.getString(c.getColumnIndex("paytype")));
			user.setShop_name(c.getString(c.getColumnIndex("shop_name")));
			orderlist.add(user);
		}
		// The cursor and the database are closed on every call, and a new helper is created each
		// time.
		c.close();
		sql.close();
	}
	
	/**
	 * Adds goods_date times goods_price onto allsum for each item whose paytype is not "0", and
	 * collects those ids into the shared Data.datebase_goods_pay_type_Id list. That list is
	 * cleared first, even when the basket is empty. Example: goods_date 2 and price 15 add 30.0.
	 */
	public void calculate(){
		Data.datebase_goods_pay_type_Id.clear();
		if(orderlist.size() > 0){
			for (int i = 0; i < orderlist.size(); i++) {
				if(!orderlist.get(i).getGoods_pay_type().equals("0")){
					Double date = Double.parseDouble(orderlist.get(i)
							.getGoods_date());
					Double jiage = Double
							.parseDouble(orderlist.get(i).getGoods_price());
					Double sum = date * jiage;
					allsum += sum;
					Data.datebase_goods_pay_type_Id.add(orderlist.get(i).getId());
				}
			}
		}
		allprice.setText("原价："+allsum+"元");
	}
	
	/**
	 * For each counted item the discount is sum × (1 − rebate/10), rounded to at most two decimals
	 * through "#.##", then added to allzhekou. Example: sum 30 with rebate 8 gives 30 × 0.2 = 6.0.
	 * Rebate 10 gives 0, and rebate 0 gives the whole sum.
	 */
	public void calculatezhekou(){
		if(orderlist.size() > 0){
			for (int i = 0; i < orderlist.size(); i++) {
				if(!orderlist.get(i).getGoods_pay_type().equals("0")){
					DecimalFormat df=new DecimalFormat("#.##"); 
					Double date = Double.parseDouble(orderlist.get(i).getGoods_date());
					Double jiage = Double.parseDouble(orderlist.get(i).getGoods_price());
					Double zhekou = Double.parseDouble(orderlist.get(i).getGoods_rebate());
					Double sum = date * jiage;
					Double yes_zhekou = 1 - (zhekou / 10);
					Double zhekou_price = sum * yes_zhekou;
					allzhekou += Double.parseDouble(df.format(zhekou_price));
				}
			}
		}
		zhekou_price.setText("折扣价："+allzhekou+"");
	}
	
	
	public void allcalculatezhekou(){
		DecimalFormat df=new DecimalFormat("#.##"); 
		// The net total is allsum minus allzhekou, rounded to two decimals, e.g. 30.0 − 6.0 =
		// 24.0. It reads both fields, so it must run after the two methods that fill them.
		Double all_price = Double.parseDouble(df.format(allsum - allzhekou));
		allprice_zhekou.setText("（合计："+all_price+"元）");
	}
	
	public void findBaseOrder(){
		
		// Cleared so repeated checkout taps don't stack older order records.
		order_come.clear();
		
		// One timestamp is taken per call, so every record in the same order gets the same time
		// string.
		Date now_time = new Date(System.currentTimeMillis());
		SimpleDateFormat df = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");//设置日期格式
		
		Sql_DateBase dbh = new Sql_DateBase(this);
		SQLiteDatabase sql = dbh.getWritableDatabase();
		// Each selected id gets its own query. The cursor is closed per id and the database once
		// at the end.
		for(int i=0;i<Data.datebase_goods_pay_type_Id.size();i++){
			Cursor c = sql.rawQuery(
					"select * from sql_my_shop_goods where id=?",
					new String[] { (Data.datebase_goods_pay_type_Id.get(i)) });
			while (c.moveToNext()) {
				OrederUser user = new OrederUser();
				//userid
				user.setUser_id(c.getString(c.getColumnIndex("user_id")));
				//user
				user.setUser_address(c.getString(c.getColumnIndex("user_address")));
				user.setUser_name(c.getString(c.getColumnIndex("user_name")));
				user.setUser_phone(c.getString(c.getColumnIndex("user_phone")));
				
				//shop
				user.setShop_id(c.getString(c.getColumnIndex("shop_id")));
				user.setShop_name(c.getString(c.getColumnIndex("shop_name")));
				user.setShop_phone(c.getString(c.getColumnIndex("shop_phone")));
				
				//物流方式---暂时写死
				user.setGoods_logistics("1");
				
				//goods数据
				user.setGoods_date(c.getString(c.getColumnIndex("goods_date")));
				user.setGoods_price(c.getString(c.getColumnIndex("goods_price")));
				user.setGoods_rebate(c.getString(c.getColumnIndex("goods_rebate")));
				user.setGoods_wash_type(c.getString(c.getColumnIndex("goods_wash_type_id")));
				user.setGoods_date_time(df.format(now_time));
				
				order_come.add(user);
				
			}
			c.close();
		}
		sql.close();
		
	}
	
	
	public void submitOrder(){
		// 发送给网络订单
		//上传订单

		
		LoadDialogDao lDialog = new LoadDialogDao(this, "正在登录...");
		lDialog.show();
		RequestParams params = new RequestParams();
		// JsonUtil turns order_come, typed as List<OrederUser>, into the text sent as the single
		// "order" body parameter.
		params.addBodyParameter("order", JsonUtil.getSendMessage(order_come,
				new TypeToken<List<OrederUser>>() {
				}.getType()));
		new Httpthread(this, handler, params, lDialog).httpthread(
				UrlPath.IP + UrlPath.add_order);
	}
	
	/**
	 * Writes the paytype of one basket row by its id; calculate counts any value other than "0".
	 * Opens and closes the database on each call, so loops over many ids reopen it each time.
	 */
	public void updateBasepay(String id,String type){
		Sql_DateBase dbh = new Sql_DateBase(this);
		SQLiteDatabase sql = dbh.getWritableDatabase();
		sql.execSQL("update sql_my_shop_goods set paytype=? where id=?",new Object[] {type,id});
		sql.close();
	}
}
