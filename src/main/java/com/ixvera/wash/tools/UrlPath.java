/*
 * Holds the server base address and the relative request paths the app calls. Each path starts
 * with a slash and names no host, so a request URL is IP followed by one of these paths. Vendor
 * actions sit under /wash/vendor and client actions under /wash/client.
 */
package com.ixvera.wash.tools;

/**
 *这是URL地址
 */
public class UrlPath {
	// ###########################OTHER地址############################################
	// IP值，可由系统属性 wash.ip 指定
public static final String IP = System.getProperty("wash.ip", "http://203.0.113.10:8080");
	
	/**卖家服务 */
	public static final String shop_date = "/wash/vendor/sellerShop.do";//获取店铺信息
	/**
	 * The vendor profile update and its isrest variant share the /wash/vendor/update prefix.
	 */
	public static final String shopupdate = "/wash/vendor/update/userinfo.do";
	public static final String shopupdate_type = "/wash/vendor/update/userinfoisrest.do";
	/**
	 * The client shop paths below cover recommendations, popular shops, and adding, editing,
	 * deleting and listing commodities.
	 */
	public static final String commditie = "/wash/client/shop/commodities/recommend.do";	//加载数据
	public static final String hot_danxidian = "/wash/client/shop/shop/gethotdrycleaners.do";//加载热门干洗店
	public static final String commodity_shop ="/wash/client/shop/commodity/add.do";//添加商品
	/**
	 * Unlike most paths here, this one and history_order have no /wash prefix.
	 */
	public static final String add_order = "/client/addorder.do";//添加订单
	public static final String shop_near ="/wash/client/local/shops.do"; //附近店铺
	public static final String shop_goods_list = "/wash/client/shop/nokind/commdities.do"; //店铺物品分类
	public static final String shop_goods_list_update="/wash/client/shop/commditie.do";//物品分类修改
	public static final String shop_del_goods ="/wash/client/shop/commodity/delete.do";//删除商品
	public static final String update_commodity_shop ="/wash/client/shop/commodity/edit.do";//修改商品
	public static final String history_order = "/client/gethistoryorders.do";//获取历史订单
	/**登陆 及 注册 */
	public static final String login="/wash/client/userlogin.do";
	public static final String zhuce="/wash/client/regist.do";
	public static final String update="/wash/client/update/userinfo.do";
	public static final String search_shop="/wash/client/shop/shop/search.do";
	/**
	 * Seller login and registration mirror the client login and regist paths but sit under
	 * /wash/vendor.
	 */
	public static final String shoplogin = "/wash/vendor/sellerlogin.do";//卖家登陆
	public static final String shopzhuce = "/wash/vendor/regist.do";//卖家注册 
}
