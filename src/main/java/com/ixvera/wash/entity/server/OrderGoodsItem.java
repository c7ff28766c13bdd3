/*
 * Pairs one Commodity with its count in account; both are boxed, so an unset item returns nulls.
 */
package com.ixvera.wash.entity.server;

/**
 * 购物车中的一项：商品及其件数
 */
public class OrderGoodsItem {
	private Commodity commodity;
	private Integer account;

	public Commodity getCommodity() {
		return commodity;
	}

	public void setCommodity(Commodity commodity) {
		this.commodity = commodity;
	}

	public Integer getAccount() {
		return account;
	}

	public void setAccount(Integer account) {
		this.account = account;
	}
}
