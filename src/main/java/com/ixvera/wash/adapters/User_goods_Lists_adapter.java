/*
 * Shows the rows of the local sql_my_shop_goods table with name, shop, quantity and price, and
 * handles all their controls in one onClick: the pay-selection toggle, quantity minus and plus,
 * and delete with a confirmation dialog. Each control's tag carries the table row id. The click
 * branches read the row, change it and write it back through the helper methods, which pass values
 * through the fields goods_date and pay_type_s. After a change, a Message goes to the
 * constructor's handler, with arg1 1 after a pay toggle and 2 after a quantity change or deletion,
 * so the owning screen can reload; the adapter does not refresh its own list.
 */
package com.ixvera.wash.adapters;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixvera.wash.R;
import com.ixvera.wash.bean.User_Goods_User;
import com.ixvera.wash.tools.Data;
import com.ixvera.wash.tools.Sql_DateBase;

import java.util.List;

public class User_goods_Lists_adapter extends BaseAdapter implements View.OnClickListener{
	
	/**
	 * These fields point to the controls of the last row getView built; onClick works on the
	 * tapped view instead.
	 */
	TextView add;
	TextView del ;
	ImageView del_goods ;
	ImageView pay_type ;
	/**
	 * Quantity that dateBase loads and updateBase writes; it must be loaded before it is changed.
	 */
	int goods_date;
	Dialog dialog;
	/**
	 * Pay flag, "0" or another value, that payBase loads and updateBasepay writes.
	 */
	String pay_type_s;
	Message msg;
	Context context;
	List<User_Goods_User> commodityList = null;
	Handler handler;

	public User_goods_Lists_adapter(Context context,
			List<User_Goods_User> commodityList , Handler h) {
		// Empties the shared goods id list; dateBase and payBase later refill it with the goods id
		// of the row they read.
		Data.datebase_goods_id.clear();
		this.context = context;
		this.handler = h;
		this.commodityList = commodityList;
	}


	@Override
	public int getCount() {
		return commodityList.size();
	}


	@Override
	public Object getItem(int position) {
		return position;
	}


	@Override
	public long getItemId(int position) {
		return position;
	}


	
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// A new row is inflated each time; convertView is ignored.
		View view = View.inflate(context, R.layout.ceshi, null);
		TextView name = (TextView) view.findViewById(R.id.user_goods_view_text_goods_name_ceshi);
		name.setText(commodityList.get(position).getGoods_wash_type_name());
		TextView goodsname = (TextView) view.findViewById(R.id.user_goods_layout_shopname_ceshi);
		goodsname.setText(commodityList.get(position).getShop_name());
		TextView date = (TextView) view.findViewById(R.id.user_goods_view_text_goods_date_ceshi);
		date.setText(commodityList.get(position).getGoods_date());
		TextView jiage = (TextView) view.findViewById(R.id.user_goods_view_text_jiage_ceshi);
		jiage.setText("单价："+commodityList.get(position).getGoods_price()+"元");
		del_goods = (ImageView) view.findViewById(R.id.user_goods_layout_delgoods_ceshi);
		del_goods.setOnClickListener(this);
		// Every control is tagged with the row id so onClick can tell which row was tapped.
		del_goods.setTag(commodityList.get(position).getId());
		del = (TextView) view.findViewById(R.id.user_goods_view_layout_del);
		del.setOnClickListener(this);
		del.setTag(commodityList.get(position).getId());
		add = (TextView) view.findViewById(R.id.user_goods_view_layout_add);
		add.setOnClickListener(this);
		add.setTag(commodityList.get(position).getId());
		pay_type = (ImageView) view.findViewById(R.id.user_goods_layout_image_danxuan_ceshi);
		pay_type.setTag(commodityList.get(position).getId());
		pay_type.setOnClickListener(this);
		// "0" shows the unselected image and any other value the selected one; the value must not
		// be null.
		if(commodityList.get(position).getGoods_pay_type().equals("0")){
			pay_type.setImageDrawable(context.getResources().getDrawable(R.drawable.danxuan_nor));
		}else{
			pay_type.setImageDrawable(context.getResources().getDrawable(R.drawable.danxuan_select));
		}
		return view;
	}


	@Override
	public void onClick(View v) {
		if(v.getId() == R.id.user_goods_layout_image_danxuan_ceshi){
			// payBase runs first to load the stored flag, which is then flipped, so "0" becomes
			// "1" with the selected image; if no row matches, pay_type_s keeps its previous value.
			payBase(v.getTag().toString());
			if(pay_type_s.equals("0")){
				pay_type_s="1";
				updateBasepay(v.getTag().toString());
				((ImageView) v).setImageDrawable(context.getResources().getDrawable(R.drawable.danxuan_select));
			}else{
				pay_type_s="0";
				updateBasepay(v.getTag().toString());
				((ImageView) v).setImageDrawable(context.getResources().getDrawable(R.drawable.danxuan_nor));
			}
			msg = new Message();
	        msg.arg1 = 1;
			handler.sendMessage(msg);
		}else if(v.getId() == R.id.user_goods_view_layout_del){//减少
			// Reads the current quantity. At 1, minus deletes the row instead of storing 0; for
			// example, 3 goes to 2, while 1 removes the row.
			dateBase(v.getTag().toString());
			if(goods_date == 1){
				delBase(v.getTag().toString());
			}else{
				goods_date = goods_date-1;
				updateBase(v.getTag().toString());
			}
			msg = new Message();
	        msg.arg1 = 2;
			handler.sendMessage(msg);
		}else if(v.getId() == R.id.user_goods_view_layout_add){//添加
			dateBase(v.getTag().toString());
			// Plus always raises the stored quantity by one, so 2 becomes 3.
			goods_date = goods_date+1;
			updateBase(v.getTag().toString());
			msg = new Message();
	        msg.arg1 = 2;
			handler.sendMessage(msg);
		}else if(v.getId() == R.id.user_goods_layout_delgoods_ceshi){//是否删除
			// Both dialog buttons use this same listener, and the confirm button carries the row
			// id as its tag so the deletion can run once it is tapped.
			View view_phone = LinearLayout.inflate(context, R.layout.activity_activity_log, null);
			TextView title=(TextView) view_phone.findViewById(R.id.dialog_gongyong_view_title);
			title.setText("删除商品");
			TextView mage =(TextView) view_phone.findViewById(R.id.dialog_gongyong_view_mage);
			mage.setText("您确定要删除此商品吗？");
			TextView del = (TextView) view_phone.findViewById(R.id.log_del_text);
			del.setOnClickListener(this);
			TextView com = (TextView) view_phone.findViewById(R.id.log_com_text);
			com.setTag(v.getTag().toString());
			com.setOnClickListener(this);
			// The dialog is kept in a field so the cancel and confirm branches can dismiss it;
			// setCancelable(false) leaves only the two buttons to close it, and the custom layout
			// is set on the window after show.
			dialog = new AlertDialog.Builder(context).create();
			dialog.setCancelable(false);
			dialog.show();
			dialog.getWindow().setContentView(view_phone);
		}else if(v.getId() == R.id.log_del_text){
			// Cancel only closes the dialog, with no database change and no message.
			dialog.dismiss();
		}else if(v.getId() == R.id.log_com_text){
			// Confirm deletes the row and notifies the handler with arg1 2 before closing.
			delBase(v.getTag().toString());
			msg = new Message();
	        msg.arg1 = 2;
			handler.sendMessage(msg);
			dialog.dismiss();
		}
		
		
	}
	
	/**
	 * Stores goods_date as text in the row with the given id.
	 */
	public void updateBase(String id){
		Sql_DateBase dbh = new Sql_DateBase(context);
		SQLiteDatabase sql = dbh.getWritableDatabase();
		sql.execSQL("update sql_my_shop_goods set goods_date=? where id=?"
				,new Object[]{goods_date+"",id});
		sql.close();
	}
	
	/**
	 * Stores pay_type_s in the paytype column of the given row.
	 */
	public void updateBasepay(String id){
		Sql_DateBase dbh = new Sql_DateBase(context);
		SQLiteDatabase sql = dbh.getWritableDatabase();
		sql.execSQL("update sql_my_shop_goods set paytype=? where id=?"
				,new Object[]{pay_type_s,id});
		sql.close();
	}
	
	/**
	 * Loads the row's quantity into goods_date and its goods id into the shared list; with no
	 * match, goods_date keeps its old value, and non-numeric stored text makes parseInt throw
	 * NumberFormatException.
	 */
	public void dateBase(String id){
		Data.datebase_goods_id.clear();
		Sql_DateBase dbh = new Sql_DateBase(context);
		SQLiteDatabase sql = dbh.getWritableDatabase();
		Cursor c = sql.rawQuery("select * from sql_my_shop_goods where id=?",new String[]{id});
		while (c.moveToNext()) {
			Data.datebase_goods_id.add(c.getString(c.getColumnIndex("goods_id")));
			goods_date = Integer.parseInt(c.getString(c.getColumnIndex("goods_date")));
		}
		c.close();
		sql.close();
	}
	
	/**
	 * Loads the row's paytype into pay_type_s and its goods id into the shared list.
	 */
	public void payBase(String id){
		Data.datebase_goods_id.clear();
		Sql_DateBase dbh = new Sql_DateBase(context);
		SQLiteDatabase sql = dbh.getWritableDatabase();
		Cursor c = sql.rawQuery("select * from sql_my_shop_goods where id=?",new String[]{id});
		while (c.moveToNext()) {
			Data.datebase_goods_id.add(c.getString(c.getColumnIndex("goods_id")));
			pay_type_s = c.getString(c.getColumnIndex("paytype"));
		}
		c.close();
		sql.close();
	}
	
	/**
	 * Removes the row with the given id; nothing changes if no row matches.
	 */
	public void delBase(String id){
		Sql_DateBase dbh = new Sql_DateBase(context);
		SQLiteDatabase sql = dbh.getWritableDatabase();
		sql.delete("sql_my_shop_goods" , "id=?" , new String[]{id});
		sql.close();
	}

}
