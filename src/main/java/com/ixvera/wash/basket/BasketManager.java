/*
 * Keeps one in-memory shopping basket: a lazily created singleton BasketManager and one shared
 * static Order whose item list pairs each Commodity with a count. getInstance creates the manager
 * and the Order when they are missing. Callers then add, decrement, set or read counts, and
 * entries are matched by commodity id by value. getOrder hands out that same Order object, so a
 * change made through it or through any method here is seen by every caller.
 */
package com.ixvera.wash.basket;

import com.ixvera.wash.entity.server.Commodity;
import com.ixvera.wash.entity.server.Order;
import com.ixvera.wash.entity.server.OrderGoodsItem;

import java.util.ArrayList;
import java.util.List;

public class BasketManager { 
	private static BasketManager manager=null;
	/**
	 * Static and shared by every caller; the instance methods all read and change this one Order.
	 */
	private static Order order=null;
	
	private BasketManager(){
	}
	
	/**
	 * The constructor is private, so this is the only way to get an instance; it also guarantees
	 * the Order exists before any instance method runs.
	 */
	public static BasketManager getInstance(){
		if(manager==null){
			manager = new BasketManager();
		}
		if(order==null){
			order = new Order();
		}
		return manager;
	}

	// 按值比较商品id，避免Integer引用比较
	private static boolean sameId(Integer a, Integer b){
		return a == null ? b == null : a.equals(b);
	}

	/**
	 * 添加商品
	 * @param commodity
	 */
	public void addCommodity(Commodity commodity){
		List<OrderGoodsItem> commoditys = order.getOrderGoodsItems();
		boolean flag = false;
		if(commoditys==null || commoditys.size()==0){
			flag = false;//如果列表为空，则说明没有此商品
		}else{
			for(OrderGoodsItem c:commoditys){
				if(sameId(c.getCommodity().getId(), commodity.getId())){
					c.setAccount(c.getAccount() + 1);
					flag = true;
					break;
				}
			}
		}
		if(flag==false){//需要将此商品添加到列表中
			OrderGoodsItem orderGoodsItem = new OrderGoodsItem();
			orderGoodsItem.setCommodity(commodity);
			orderGoodsItem.setAccount(1);
			// The Order may have no list yet, so one is created and stored in the Order before the
			// new entry is added.
			if(commoditys==null){
				commoditys = new ArrayList<OrderGoodsItem>();
				order.setOrderGoodsItems(commoditys);
			}
			commoditys.add(orderGoodsItem);
		}
	}
	/**
	 * 将商品数量减一，减到0时从购物车中移除
	 * @param commodity
	 */
	public void reduceCommodity(Commodity commodity,Integer account){
		List<OrderGoodsItem> commoditys = order.getOrderGoodsItems();
		for(int i=0;i<commoditys.size();i++){
			if(sameId(commoditys.get(i).getCommodity().getId(), commodity.getId())){
				commoditys.get(i).setAccount(commoditys.get(i).getAccount() -1);
				// An entry whose count drops from 1 to 0 is removed from the list, so a zero count
				// is not kept after a decrement.
				if(commoditys.get(i).getAccount()==0){
					commoditys.remove(i);
				}
			}
		}
	}
	
	/**
	 * 设置商品的数量
	 * @param commodity
	 * @param account
	 */
	public void setCommodityNumber(Commodity commodity, Integer account){
		List<OrderGoodsItem> commoditys = order.getOrderGoodsItems();
		for(int i=0;i<commoditys.size();i++){
			if(sameId(commoditys.get(i).getCommodity().getId(), commodity.getId())){
				commoditys.get(i).setAccount(account);
			}
		}
	}
	
	/**
	 * 获取当前商品数量
	 * @param commodity
	 * @return 商品数量
	 */
	public int getCommodityCount(Commodity commodity){
		List<OrderGoodsItem> commodities = order.getOrderGoodsItems();
		int count = 0;
		for(int i=0;commodities!=null && i<commodities.size();i++){
			if(sameId(commodities.get(i).getCommodity().getId(), commodity.getId())){
				count = commodities.get(i).getAccount();
				break;
			}
		}
		return count;
	}
	
	/**
	 * 获取购物车
	 * @return 购物车
	 */
	public Order getOrder(){
		return order;
	}
	
	
	/**
	 * 获取购物车中件数的总件数
	 * @return 商品件数
	 */
	public int getSumAccount(){
		System.out.println("尽到getSumAccount方法");
		int sum = 0;
		List<OrderGoodsItem> commodity = order.getOrderGoodsItems();
		System.out.println("得到商品列表"+commodity);
		if(commodity!=null){
			for(int i=0;i<commodity.size();i++){
				sum += commodity.get(i).getAccount();
			}
		}else{
			sum = 0;
		}
		return sum;
	}
}
