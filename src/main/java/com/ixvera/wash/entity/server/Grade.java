/*
 * Gson model holding only the grade's Id, which is null when the key is absent.
 */
package com.ixvera.wash.entity.server;

import com.google.gson.annotations.SerializedName;

/**
 * 店铺等级
 */
public class Grade {
	@SerializedName("Id")
	private Integer id;

	public Integer getId() {
		return id;
	}
}
