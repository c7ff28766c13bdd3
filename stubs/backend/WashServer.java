// 替身：洗衣 App 的后台服务器（原后台无法获得）。接口见 GAPS.md 第 6 节；
// 数据（用户、商家、店铺、商品、图片、订单）只放在内存里，启动时为空。
package backend;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

public class WashServer implements HttpHandler {
	private static final String[] GRADES = { "高档精品", "经济实惠", "低价促销" };
	// 与 Data.TITLE 同序，id 从 1 起
	private static final String[] TYPES = { "衬衫", "西装", "裙子", "外套", "裤子", "背包", "纺织品", "领带", "毛巾", "礼服", "床品洗护", "酒店用品" };

	// 账号（顾客和商家各一套）
	static class Account {
		int id, orders;
		String name, email, pass, phone, address;
		Map<String, Object> shop;
	}

	// 请求参数，以及上传的图片
	static class Req extends HashMap<String, String> {
		byte[] pic;
		String picName;
	}

	private final Gson gson = new GsonBuilder().serializeNulls().create();
	private final List<Account> users = new ArrayList<Account>();
	private final List<Account> sellers = new ArrayList<Account>();
	private final List<Map<String, Object>> shops = new ArrayList<Map<String, Object>>();
	private final List<Map<String, Object>> goods = new ArrayList<Map<String, Object>>();
	private final Map<Integer, Integer> goodShop = new HashMap<Integer, Integer>(); // 商品id -> 店铺id
	private final Map<String, byte[]> pics = new HashMap<String, byte[]>();
	private final List<Map<String, Object>> orders = new ArrayList<Map<String, Object>>();
	private int goodNo, picNo;
	private HttpServer server;

	public static WashServer start(int port) {
		WashServer w = new WashServer();
		try {
			w.server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
		w.server.createContext("/", w);
		w.server.start(); // 单线程处理请求
		return w;
	}

	public int getPort() {
		return server.getAddress().getPort();
	}

	public void stop() {
		server.stop(0);
	}

	public static void main(String[] args) {
		WashServer w = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
		System.out.println("WashServer: http://127.0.0.1:" + w.getPort());
	}

	public void handle(HttpExchange ex) throws IOException {
		String path = ex.getRequestURI().getPath();
		byte[] pic = path.startsWith("/wash/") ? pics.get(path.substring(5)) : null;
		if (pic != null) {
			String type = URLConnection.guessContentTypeFromName(path);
			send(ex, 200, type == null ? "image/jpeg" : type, pic);
			return;
		}
		Object[] r;
		try {
			r = route(path, parse(ex));
		} catch (Exception e) {
			r = reply(101, "请求参数有误", null);
		}
		if (r == null) {
			send(ex, 404, "text/plain; charset=utf-8", "not found".getBytes(StandardCharsets.UTF_8));
			return;
		}
		Map<String, Object> m = new LinkedHashMap<String, Object>();
		m.put("code", r[0]);
		m.put("message", r[1]);
		m.put("content", r[2]);
		send(ex, 200, "application/json; charset=utf-8", gson.toJson(m).getBytes(StandardCharsets.UTF_8));
	}

	private Object[] route(String path, Req p) {
		boolean vendor = path.startsWith("/wash/vendor/");
		if (path.equals("/wash/client/regist.do") || path.equals("/wash/vendor/regist.do")) {
			List<Account> list = vendor ? sellers : users;
			if (find(list, p.get("username")) != null)
				return reply(101, "用户名已存在", null);
			Account a = new Account();
			a.id = list.size() + 1;
			a.name = p.get("username");
			a.email = p.get("email");
			a.pass = p.get("password");
			list.add(a);
			return reply(0, "注册成功", null);
		}
		if (path.equals("/wash/client/userlogin.do") || path.equals("/wash/vendor/sellerlogin.do")) {
			Account a = find(vendor ? sellers : users, p.get("username"));
			if (a == null || !a.pass.equals(p.get("password")))
				return reply(101, "用户名或密码错误", null);
			return reply(0, "登录成功", vendor ? seller(a) : user(a));
		}
		if (path.equals("/wash/client/update/userinfo.do")) {
			Account a = byId(users, p.get("userid"));
			if (a == null)
				return reply(101, "用户不存在", null);
			String name = p.get("newname");
			if (name != null) {
				Account o = find(users, name);
				if (o != null && o != a)
					return reply(101, "用户名已存在", null);
				a.name = name;
			}
			if (p.get("address") != null)
				a.address = p.get("address");
			if (p.get("phone") != null)
				a.phone = p.get("phone");
			return reply(0, "修改成功", user(a));
		}
		if (vendor) {
			Account a = byId(sellers, p.get("sellerid"));
			if (a == null)
				return reply(101, "商家不存在", null);
			if (path.equals("/wash/vendor/update/userinfo.do")) {
				Double lat = Double.valueOf(p.get("latitude")), lng = Double.valueOf(p.get("longitude"));
				Map<String, Object> grade = named(p.get("gradeid"), GRADES);
				boolean add = a.shop == null;
				if (add) {
					a.shop = new LinkedHashMap<String, Object>();
					a.shop.put("Id", shops.size() + 1);
					shops.add(a.shop);
				}
				a.shop.put("ShopName", p.get("newname"));
				a.shop.put("ShopTel", p.get("phone"));
				a.shop.put("Address", p.get("address"));
				a.shop.put("Shopbrand", p.get("shopbrand"));
				a.shop.put("Latitude", lat);
				a.shop.put("Longitude", lng);
				a.shop.put("Shoprest", p.get("shoprest") == null ? "1" : p.get("shoprest"));
				a.shop.put("Grade", grade);
				return reply(0, add ? "录入成功" : "修改成功", Collections.singletonMap("Shop", a.shop));
			}
			if (a.shop == null)
				return reply(201, "您还没有店铺信息", null);
			if (path.equals("/wash/vendor/sellerShop.do"))
				return reply(0, "获取成功", Collections.singletonMap("Shop", a.shop));
			if (path.equals("/wash/vendor/update/userinfoisrest.do")) {
				a.shop.put("Shoprest", p.get("shoprest"));
				return reply(0, "修改成功", Collections.singletonMap("Shop", a.shop));
			}
			return null;
		}
		if (path.equals("/wash/client/local/shops.do")) {
			int grade = Integer.parseInt(p.get("gradeid"));
			List<Map<String, Object>> l = new ArrayList<Map<String, Object>>();
			for (Map<String, Object> s : shops)
				if (((Integer) ((Map<?, ?>) s.get("Grade")).get("Id")) == grade)
					l.add(s);
			near(l, p, 0);
			return l.isEmpty() ? reply(201, "附近没有相关店铺", null) : reply(0, "获取成功", l);
		}
		if (path.equals("/wash/client/shop/shop/search.do")) {
			String str = p.get("str");
			List<Map<String, Object>> l = new ArrayList<Map<String, Object>>();
			for (Map<String, Object> s : shops)
				if (((String) s.get("ShopName")).contains(str) || ((String) s.get("Shopbrand")).contains(str)
						|| ((String) s.get("Address")).contains(str))
					l.add(s);
			return l.isEmpty() ? reply(201, "没有找到相关店铺", null) : reply(0, "搜索成功", l);
		}
		if (path.equals("/wash/client/shop/shop/gethotdrycleaners.do")) {
			List<Map<String, Object>> l = new ArrayList<Map<String, Object>>();
			for (Map<String, Object> s : shops)
				if ("1".equals(s.get("Shoprest")))
					l.add(s);
			l = near(l, p, 6);
			return l.isEmpty() ? reply(201, "附近没有营业的干洗店", null) : reply(0, "获取成功", l);
		}
		if (path.equals("/wash/client/shop/commodities/recommend.do")) {
			int shop = Integer.parseInt(p.get("shopid")), type = Integer.parseInt(p.get("washclothtype"));
			int last = p.get("lastid") == null ? 0 : Integer.parseInt(p.get("lastid"));
			List<Map<String, Object>> l = new ArrayList<Map<String, Object>>();
			for (Map<String, Object> g : goods)
				if (goodShop.get(g.get("Id")) == shop && (Integer) ((Map<?, ?>) g.get("WashCloseType")).get("Id") == type
						&& (Integer) g.get("Id") > last)
					l.add(g);
			List<Map<String, Object>> others = new ArrayList<Map<String, Object>>();
			for (Map<String, Object> s : shops)
				if ((Integer) s.get("Id") != shop)
					others.add(s);
			return reply(0, near(others, p, 6), l);
		}
		if (path.equals("/wash/client/shop/nokind/commdities.do")) {
			int shop = Integer.parseInt(p.get("shopid"));
			List<Map<String, Object>> l = new ArrayList<Map<String, Object>>();
			for (Map<String, Object> g : goods)
				if (goodShop.get(g.get("Id")) == shop)
					l.add(g);
			return reply(0, "获取成功", l);
		}
		if (path.equals("/wash/client/shop/commditie.do")) {
			Map<String, Object> g = good(p.get("commodityid"));
			return g == null ? reply(101, "商品不存在", null) : reply(0, "获取成功", g);
		}
		if (path.equals("/wash/client/shop/commodity/add.do")) {
			Account owner = null;
			for (Account a : sellers)
				if (a.shop != null && a.shop.get("Id").toString().equals(p.get("sellerid")))
					owner = a;
			if (owner == null || p.pic == null)
				return reply(101, "录入失败", null);
			Double price = Double.valueOf(p.get("price")), rebate = Double.valueOf(p.get("rebate"));
			Map<String, Object> type = named(p.get("washclosetypeid"), TYPES);
			Map<String, Object> g = new LinkedHashMap<String, Object>();
			g.put("Id", ++goodNo);
			g.put("Price", price);
			g.put("Rebate", rebate);
			g.put("Description", p.get("description"));
			g.put("PicPath", savePic(p));
			g.put("WashCloseType", type);
			goods.add(g);
			goodShop.put(goodNo, (Integer) owner.shop.get("Id"));
			return reply(0, "录入成功", g);
		}
		if (path.equals("/wash/client/shop/commodity/edit.do")) {
			Map<String, Object> g = good(p.get("commodityid"));
			if (g == null)
				return reply(101, "商品不存在", null);
			Double price = Double.valueOf(p.get("price")), rebate = Double.valueOf(p.get("rebate"));
			g.put("Price", price);
			g.put("Rebate", rebate);
			g.put("Description", p.get("description"));
			if (p.pic != null) {
				pics.remove(g.get("PicPath"));
				g.put("PicPath", savePic(p));
			}
			return reply(0, "修改成功", g);
		}
		if (path.equals("/wash/client/shop/commodity/delete.do")) {
			Map<String, Object> g = good(p.get("commodityid"));
			if (g == null || goodShop.get(g.get("Id")) != Integer.parseInt(p.get("shopid")))
				return reply(101, "删除失败", null);
			goods.remove(g);
			goodShop.remove(g.get("Id"));
			pics.remove(g.get("PicPath"));
			return reply(0, "删除成功", null);
		}
		if (path.equals("/client/addorder.do")) {
			String s = p.get("order");
			JsonElement e = s == null ? null : JsonParser.parseString(s);
			if (e == null || !e.isJsonArray() || e.getAsJsonArray().size() == 0)
				return reply(101, "订单内容为空", null);
			JsonArray lines = e.getAsJsonArray();
			Account u = byId(users, lines.get(0).getAsJsonObject().get("user_id").getAsString());
			if (u == null)
				return reply(101, "用户不存在", null);
			List<Integer> ids = new ArrayList<Integer>();
			StringBuilder names = new StringBuilder();
			double sum = 0;
			for (JsonElement le : lines) {
				JsonObject o = le.getAsJsonObject();
				Integer id = Integer.valueOf(o.get("shop_id").getAsString());
				if (!ids.contains(id)) {
					ids.add(id);
					names.append(names.length() == 0 ? "" : ",").append(o.get("shop_name").getAsString());
				}
				sum += Double.parseDouble(o.get("goods_date").getAsString()) * Double.parseDouble(o.get("goods_price").getAsString());
			}
			Date now = new Date();
			Map<String, Object> o = new LinkedHashMap<String, Object>();
			o.put("Id", orders.size() + 1);
			o.put("OrderNumber", new SimpleDateFormat("yyyyMMddHHmmss").format(now) + (orders.size() + 1));
			o.put("UserId", u.id);
			o.put("Time", new SimpleDateFormat("yyyy/MM/dd HH:mm:ss").format(now));
			o.put("ShopName", names.toString());
			o.put("ShopIds", ids);
			o.put("Sum", sum);
			o.put("Lines", lines);
			orders.add(o);
			u.orders++;
			return reply(0, "下单成功", o);
		}
		if (path.equals("/client/gethistoryorders.do")) {
			String uid = p.get("userid");
			List<Map<String, Object>> l = new ArrayList<Map<String, Object>>();
			for (int i = orders.size() - 1; i >= 0; i--) {
				Map<String, Object> o = orders.get(i);
				if (uid != null ? o.get("UserId").toString().equals(uid)
						: ((List<?>) o.get("ShopIds")).contains(Integer.valueOf(p.get("shopid"))))
					l.add(o);
			}
			return l.isEmpty() ? reply(201, "暂无历史订单", null) : reply(0, "获取成功", l);
		}
		return null;
	}

	private static Object[] reply(int code, Object message, Object content) {
		return new Object[] { code, message, content };
	}

	private static Account find(List<Account> list, String name) {
		for (Account a : list)
			if (a.name.equals(name))
				return a;
		return null;
	}

	private static Account byId(List<Account> list, String id) {
		int i = Integer.parseInt(id);
		return i >= 1 && i <= list.size() ? list.get(i - 1) : null;
	}

	private Map<String, Object> good(String id) {
		for (Map<String, Object> g : goods)
			if (g.get("Id").toString().equals(id))
				return g;
		return null;
	}

	// {Id, Name}：等级或洗衣类型
	private static Map<String, Object> named(String id, String[] names) {
		int i = Integer.parseInt(id);
		Map<String, Object> m = new LinkedHashMap<String, Object>();
		m.put("Id", i);
		m.put("Name", names[i - 1]);
		return m;
	}

	private static Map<String, Object> user(Account a) {
		Map<String, Object> m = new LinkedHashMap<String, Object>();
		m.put("Id", a.id);
		m.put("UserName", a.name);
		m.put("Email", a.email);
		m.put("Phone", a.phone);
		m.put("Address", a.address);
		m.put("Orders", a.orders);
		return m;
	}

	private static Map<String, Object> seller(Account a) {
		Map<String, Object> m = new LinkedHashMap<String, Object>();
		m.put("Id", a.id);
		m.put("UserName", a.name);
		m.put("ShopId", a.shop == null ? null : a.shop.get("Id"));
		return m;
	}

	// 按离 (lat, lng) 的远近排序；max > 0 时只留前 max 个
	private static List<Map<String, Object>> near(List<Map<String, Object>> l, Req p, int max) {
		final double lat = Double.parseDouble(p.get("lat")), lng = Double.parseDouble(p.get("lng"));
		Collections.sort(l, new Comparator<Map<String, Object>>() {
			public int compare(Map<String, Object> a, Map<String, Object> b) {
				return Double.compare(dist(a), dist(b));
			}

			double dist(Map<String, Object> s) {
				double x = (Double) s.get("Latitude") - lat, y = (Double) s.get("Longitude") - lng;
				return x * x + y * y;
			}
		});
		return max > 0 && l.size() > max ? new ArrayList<Map<String, Object>>(l.subList(0, max)) : l;
	}

	private String savePic(Req p) {
		int dot = p.picName.lastIndexOf('.');
		String path = "/pics/" + (++picNo) + (dot >= 0 ? p.picName.substring(dot) : ".jpg");
		pics.put(path, p.pic);
		return path;
	}

	private static Req parse(HttpExchange ex) throws IOException {
		Req r = new Req();
		form(r, ex.getRequestURI().getRawQuery());
		byte[] b = ex.getRequestBody().readAllBytes();
		String ct = ex.getRequestHeaders().getFirst("Content-Type");
		if (ct != null && ct.toLowerCase().startsWith("multipart/form-data")) {
			Matcher m = Pattern.compile("boundary=\"?([^\";]+)").matcher(ct);
			m.find();
			multipart(r, b, "--" + m.group(1));
		} else {
			form(r, new String(b, StandardCharsets.UTF_8));
		}
		return r;
	}

	private static void form(Req r, String s) {
		if (s == null || s.length() == 0)
			return;
		for (String kv : s.split("&")) {
			int i = kv.indexOf('=');
			if (i > 0)
				r.put(URLDecoder.decode(kv.substring(0, i), StandardCharsets.UTF_8),
						URLDecoder.decode(kv.substring(i + 1), StandardCharsets.UTF_8));
		}
	}

	// 手工解析 multipart：文本部分成参数，带 filename 的部分是图片
	private static void multipart(Req r, byte[] b, String d) {
		String s = new String(b, StandardCharsets.ISO_8859_1); // 一字节一字符，下标即字节位置
		int i = s.indexOf(d);
		while (i >= 0 && !s.startsWith("--", i + d.length())) {
			int h = s.indexOf("\r\n\r\n", i);
			int next = h < 0 ? -1 : s.indexOf("\r\n" + d, h);
			if (next < 0)
				return;
			String head = s.substring(i, h);
			String name = attr(head, "name"), file = attr(head, "filename");
			byte[] v = Arrays.copyOfRange(b, h + 4, next);
			if (file != null) {
				if (v.length > 0) {
					r.pic = v;
					r.picName = file;
				}
			} else if (name != null) {
				r.put(name, new String(v, StandardCharsets.UTF_8));
			}
			i = next + 2;
		}
	}

	private static String attr(String head, String key) {
		Matcher m = Pattern.compile("[; ]" + key + "=\"([^\"]*)\"").matcher(head);
		return m.find() ? new String(m.group(1).getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8) : null;
	}

	private static void send(HttpExchange ex, int status, String type, byte[] b) throws IOException {
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(status, b.length);
		ex.getResponseBody().write(b);
		ex.close();
	}
}
