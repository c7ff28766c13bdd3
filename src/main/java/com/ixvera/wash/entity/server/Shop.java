/*
 * Gson model for a shop that maps the server's keys to fields and holds a nested Grade. Every
 * field has a getter, and setters exist for all but the coordinates and the grade.
 */
package com.ixvera.wash.entity.server;

import com.google.gson.annotations.SerializedName;

/**
 * 店铺
 */
public class Shop {
	@SerializedName("Id")
	private Integer id;
	@SerializedName("ShopName")
	private String shopName;
	@SerializedName("ShopTel")
	private String shopTel;
	/**
	 * The JSON key Address fills shopaddress, and Shopbrand fills shop_pinpai.
	 */
	@SerializedName("Address")
	private String shopaddress;
	@SerializedName("Shopbrand")
	private String shop_pinpai;
	/**
	 * Coordinates are primitive doubles, so a missing key reads as 0.0, unlike id, which stays
	 * null.
	 */
	@SerializedName("Latitude")
	private double latitude;
	@SerializedName("Longitude")
	private double longitude;
	@SerializedName("Grade")
	private Grade grade;

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public String getShopName() {
		return shopName;
	}

	public void setShopName(String shopName) {
		this.shopName = shopName;
	}

	public String getShopTel() {
		return shopTel;
	}

	public void setShopTel(String shopTel) {
		this.shopTel = shopTel;
	}

	public String getShopaddress() {
		return shopaddress;
	}

	public void setShopaddress(String shopaddress) {
		this.shopaddress = shopaddress;
	}

	public String getShop_pinpai() {
		return shop_pinpai;
	}

	public void setShop_pinpai(String shop_pinpai) {
		this.shop_pinpai = shop_pinpai;
	}

	public double getLatitude() {
		return latitude;
	}

	public double getLongitude() {
		return longitude;
	}

	public Grade getGrade() {
		return grade;
	}
}
