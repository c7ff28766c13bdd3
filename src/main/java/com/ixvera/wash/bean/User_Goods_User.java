/*
 * One basket row held in eleven String fields, each with a setter. Getters exist only for id, shop
 * name, price, rebate, wash type name, date and pay type, so the user, shop, goods and wash type
 * ids can be written but not read through this class.
 */
package com.ixvera.wash.bean;

/**
 * 购物车(本地数据库)中的一行
 */
public class User_Goods_User {
	/**
	 * id is the row's own key and is kept apart from goods_id.
	 */
	String id;
	String user_id;
	String shop_id;
	String shop_name;
	String goods_id;
	/**
	 * Price and rebate stay strings, so any arithmetic needs parsing by the caller.
	 */
	String goods_price;
	String goods_rebate;
	String goods_wash_type_id;
	String goods_wash_type_name;
	String goods_date;
	String goods_pay_type;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setUser_id(String user_id) {
		this.user_id = user_id;
	}

	public void setShop_id(String shop_id) {
		this.shop_id = shop_id;
	}

	public String getShop_name() {
		return shop_name;
	}

	public void setShop_name(String shop_name) {
		this.shop_name = shop_name;
	}

	public void setGoods_id(String goods_id) {
		this.goods_id = goods_id;
	}

	public String getGoods_price() {
		return goods_price;
	}

	public void setGoods_price(String goods_price) {
		this.goods_price = goods_price;
	}

	public String getGoods_rebate() {
		return goods_rebate;
	}

	public void setGoods_rebate(String goods_rebate) {
		this.goods_rebate = goods_rebate;
	}

	public void setGoods_wash_type_id(String goods_wash_type_id) {
		this.goods_wash_type_id = goods_wash_type_id;
	}

	public String getGoods_wash_type_name() {
		return goods_wash_type_name;
	}

	public void setGoods_wash_type_name(String goods_wash_type_name) {
		this.goods_wash_type_name = goods_wash_type_name;
	}

	public String getGoods_date() {
		return goods_date;
	}

	public void setGoods_date(String goods_date) {
		this.goods_date = goods_date;
	}

	public String getGoods_pay_type() {
		return goods_pay_type;
	}

	public void setGoods_pay_type(String goods_pay_type) {
		this.goods_pay_type = goods_pay_type;
	}
}
