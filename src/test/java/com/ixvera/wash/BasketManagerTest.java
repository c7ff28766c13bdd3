/*
 * Checks BasketManager's counting on the shared singleton. Goods are matched by Id, so separate
 * Commodity objects with one Id add to the same line, and totals are compared only as changes from
 * the starting sum.
 */
package com.ixvera.wash;

import static org.junit.Assert.assertEquals;

import com.ixvera.wash.basket.BasketManager;
import com.ixvera.wash.entity.server.Commodity;
import com.ixvera.wash.tools.JsonUtil;

import org.junit.Test;

public class BasketManagerTest {

	/**
	 * Builds a Commodity with only its Id set, by parsing a one-field JSON string.
	 */
	private static Commodity c(int id) {
		return (Commodity) JsonUtil.strToClassObj("{\"Id\":" + id + "}", Commodity.class);
	}

	@Test
	public void countsAddsReducesAndSets() {
		BasketManager m = BasketManager.getInstance(); // 单例，购物车是静态的：只比较增量
		int base = m.getSumAccount();
		m.addCommodity(c(9001));
		m.addCommodity(c(9001)); // 另一个对象，同一个 id
		m.addCommodity(c(9002));
		// The line count is read after the adds, so later size checks are relative to it whatever
		// the basket held before.
		int lines = m.getOrder().getOrderGoodsItems().size();
		assertEquals(2, m.getCommodityCount(c(9001)));
		assertEquals(base + 3, m.getSumAccount());
		m.reduceCommodity(c(9002), 1);
		assertEquals(0, m.getCommodityCount(c(9002)));
		assertEquals(lines - 1, m.getOrder().getOrderGoodsItems().size());
		// Setting replaces the count rather than adding to it: 2 becomes 5, so the sum is base + 5
		// once 9002 is gone.
		m.setCommodityNumber(c(9001), 5);
		assertEquals(5, m.getCommodityCount(c(9001)));
		assertEquals(base + 5, m.getSumAccount());
		m.reduceCommodity(c(9001), 1);
		assertEquals(4, m.getCommodityCount(c(9001)));
		m.setCommodityNumber(c(9001), 1);
		// Reducing a count of 1 reaches 0, which removes the line as well: the sum is back to base
		// and two lines fewer remain.
		m.reduceCommodity(c(9001), 1);
		assertEquals(base, m.getSumAccount());
		assertEquals(lines - 2, m.getOrder().getOrderGoodsItems().size());
	}
}
