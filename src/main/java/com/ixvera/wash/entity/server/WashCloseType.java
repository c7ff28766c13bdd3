/*
 * Gson model for a wash type, reading its Id and Name; both stay null when absent and have no
 * setters.
 */
package com.ixvera.wash.entity.server;

import com.google.gson.annotations.SerializedName;

/**
 * 洗衣类型
 */
public class WashCloseType {
	@SerializedName("Id")
	private Integer id;
	@SerializedName("Name")
	private String name;

	public Integer getId() {
		return id;
	}

	public String getName() {
		return name;
	}
}
