/*
 * Holder for one order line to submit. Its thirteen package-private String fields are set one by
 * one through setters, and there are no getters, so values leave the object only through
 * same-package code or field-based serialization. Ids, prices, rebate and dates are all kept as
 * plain strings with no checks.
 */
package com.ixvera.wash.bean;

/**
 * 提交给服务器的订单行，字段名即json的键
 */
public class OrederUser {
	String user_id;
	String user_name;
	String user_phone;
	String user_address;
	String shop_id;
	String shop_name;
	String shop_phone;
	String goods_logistics;
	String goods_date;
	/**
	 * Price and rebate are stored as strings as given; nothing here parses or validates them, so
	 * their format is up to the caller.
	 */
	String goods_price;
	String goods_rebate;
	String goods_wash_type;
	String goods_date_time;

	public void setUser_id(String user_id) {
		this.user_id = user_id;
	}

	public void setUser_name(String user_name) {
		this.user_name = user_name;
	}

	public void setUser_phone(String user_phone) {
		this.user_phone = user_phone;
	}

	public void setUser_address(String user_address) {
		this.user_address = user_address;
	}

	public void setShop_id(String shop_id) {
		this.shop_id = shop_id;
	}

	public void setShop_name(String shop_name) {
		this.shop_name = shop_name;
	}

	public void setShop_phone(String shop_phone) {
		this.shop_phone = shop_phone;
	}

	public void setGoods_logistics(String goods_logistics) {
		this.goods_logistics = goods_logistics;
	}

	public void setGoods_date(String goods_date) {
		this.goods_date = goods_date;
	}

	public void setGoods_price(String goods_price) {
		this.goods_price = goods_price;
	}

	public void setGoods_rebate(String goods_rebate) {
		this.goods_rebate = goods_rebate;
	}

	public void setGoods_wash_type(String goods_wash_type) {
		this.goods_wash_type = goods_wash_type;
	}

	public void setGoods_date_time(String goods_date_time) {
		this.goods_date_time = goods_date_time;
	}
}
