/*
 * Gson model for a shop's goods item. SerializedName maps the server's capitalized keys, boxed
 * types leave any missing key as null, and the wash type arrives as a nested object.
 */
package com.ixvera.wash.entity.server;

import com.google.gson.annotations.SerializedName;

/**
 * 店铺商品
 */
public class Commodity {
	@SerializedName("Id")
	private Integer id;
	@SerializedName("Price")
	private Double price;
	@SerializedName("Rebate")
	private Double rebate;
	@SerializedName("WashCloseType")
	private WashCloseType washCloseType;

	public Integer getId() {
		return id;
	}

	public Double getPrice() {
		return price;
	}

	public Double getRebate() {
		return rebate;
	}

	public WashCloseType getWashCloseType() {
		return washCloseType;
	}
}
