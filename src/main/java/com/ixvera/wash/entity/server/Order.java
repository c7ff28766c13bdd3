/*
 * Wraps the list of basket items; the getter returns the stored list itself, so changes made
 * through it change this order.
 */
package com.ixvera.wash.entity.server;

import java.util.List;

/**
 * 订单(购物车)
 */
public class Order {
	private List<OrderGoodsItem> orderGoodsItems;

	public List<OrderGoodsItem> getOrderGoodsItems() {
		return orderGoodsItems;
	}

	public void setOrderGoodsItems(List<OrderGoodsItem> orderGoodsItems) {
		this.orderGoodsItems = orderGoodsItems;
	}
}
