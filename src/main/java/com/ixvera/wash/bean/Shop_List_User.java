/*
 * Plain data holder for one shop list entry. It stores the shop photo, goods name, goods id, price
 * and the shopzhekou value, all as strings. Each field has a getter and setter that store and
 * return the value exactly as given, with no conversion or checks.
 */
package com.ixvera.wash.bean;

public class Shop_List_User {
	

	//店铺图片
	String shop_photo;
	//商品名称
	String  shop_goods_name;
	//商品id
	String shangpin_id;
	//商品价格
	String shop_jiage;
	
	String shopzhekou;

	
	public String getShopzhekou() {
		return shopzhekou;
	}
	public void setShopzhekou(String shopzhekou) {
		this.shopzhekou = shopzhekou;
	}
	public String getShop_photo() {
		return shop_photo;
	}
	public void setShop_photo(String shop_photo) {
		this.shop_photo = shop_photo;
	}
	public String getShop_goods_name() {
		return shop_goods_name;
	}
	public void setShop_goods_name(String shop_goods_name) {
		this.shop_goods_name = shop_goods_name;
	}
	public String getShangpin_id() {
		return shangpin_id;
	}
	public void setShangpin_id(String shangpin_id) {
		this.shangpin_id = shangpin_id;
	}
	public String getShop_jiage() {
		return shop_jiage;
	}
	public void setShop_jiage(String shop_jiage) {
		this.shop_jiage = shop_jiage;
	}
	

	
	

}
