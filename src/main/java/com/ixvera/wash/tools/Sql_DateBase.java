/*
 * Opens the local SQLite database that stores pending cart orders, creating its single table the
 * first time the file is made.
 */
package com.ixvera.wash.tools;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class Sql_DateBase extends SQLiteOpenHelper {
	public Sql_DateBase(Context context) {
		// Raising this version makes existing databases go through onUpgrade instead of onCreate.
		super(context, "local_sql_shop_goods", null, 6);// 数据库名称，版本号
	}

	@Override
	public void onCreate(SQLiteDatabase db) {

		// 待结算订单
		final String sql_my_shop_goods = "create table sql_my_shop_goods("
				+ "id varchar2," + "user_id varchar2," + "user_name varchar2,"
				+ "user_phone varchar2," + "user_address varchar2,"
				+ "shop_id varchar2," + "shop_name varchar2,"
				+ "shop_phone varchar2," + "goods_id varchar2,"
				+ "goods_price varchar2," + "good_smemberPrice varchar2,"
				+ "goods_rebate varchar2," + "goods_wash_type_id varchar2,"
				+ "goods_wash_type_name varchar2," + "goods_date varchar2,"
				+ "paytype varchar2)";

		// SQLite gives varchar2 text affinity, so prices, ids and dates are all stored as strings.
		db.execSQL(sql_my_shop_goods);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

	}
}
