/*
 * Checks the customer's order history, progress and logistics screens, and the shop's order
 * screen, using orders posted straight to the stub server. order() builds the same JSON lines the
 * basket submits, one per shop, and returns the server's order number. row() reads the number a
 * list row shows once the adapter holds that many rows. Lists are expected newest first, holding
 * only orders of the customer in prefs or of the shop in prefs.
 */
package com.ixvera.wash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.ixvera.wash.activitys.Shop_date_Activity;
import com.ixvera.wash.activitys.UserActivity;
import com.ixvera.wash.tools.UrlPath;
import com.lidroid.xutils.http.RequestParams;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

public class OrdersTest extends AppTestBase {

	/** Sends an order as BasketsActivity.submitOrder does, one line per shop; returns its number. */
	private String order(JSONObject user, JSONObject... shops) throws Exception {
		JSONArray lines = new JSONArray();
		for (JSONObject s : shops) {
			// Customer fields come from the user JSON returned by customer(), and shop fields from
			// the Shop JSON returned by vendorShop().
			lines.put(new JSONObject().put("user_id", user.getString("Id")).put("user_name", user.getString("UserName"))
					.put("user_phone", user.getString("Phone")).put("user_address", user.getString("Address"))
					.put("shop_id", s.getString("Id")).put("shop_name", s.getString("ShopName"))
					.put("shop_phone", s.getString("ShopTel")).put("goods_logistics", "1").put("goods_date", "2")
					.put("goods_price", "10.0").put("goods_rebate", "8.0").put("goods_wash_type", "1")
					.put("goods_date_time", "2024/05/01 10:00:00"));
		}
		RequestParams p = new RequestParams();
		// The whole order travels as one JSON array string in the "order" body parameter.
		p.addBodyParameter("order", lines.toString());
		return call(UrlPath.add_order, p).getJSONObject("content").getString("OrderNumber");
	}

	/** Clicks the view and starts the activity that the click asked for. */
	private static Activity open(Activity a, int id) throws Exception {
		click(a, id);
		return next(a);
	}

	private static Activity next(Activity a) throws Exception {
		Intent i = shadowOf(a).getNextStartedActivity();
		// The activity class is looked up by the name in the intent, so callers need not name it.
		return Robolectric.buildActivity(Class.forName(i.getComponent().getClassName())
				.asSubclass(Activity.class), i).setup().get();
	}

	/** The order number that row n shows, once the list has loaded it. */
	private static String row(ListView list, int n) {
		// Waiting on the adapter count and building the row with getView reads rows that are not
		// laid out on screen.
		waitFor("orders", () -> list.getAdapter().getCount() > n);
		View v = list.getAdapter().getView(n, null, list);
		// Strips the 订单号: prefix so the text can be compared with the order number.
		return ((TextView) v.findViewById(R.id.user_order_item_num)).getText().toString().replace("订单号:", "");
	}

	@Test
	public void historyIsRefusedLoggedOutAndListsTheCustomersOrdersNewestFirst() throws Exception {
		UserActivity user = start(UserActivity.class);
		click(user, R.id.user_hositry);
		// Before customer() stores a user in prefs, the history tap shows a login toast and starts
		// nothing.
		waitForToast("您还没有登录,请登录");
		assertNull(shadowOf(user).getNextStartedActivity());

		JSONObject a = vendorShop("zhang", 31.23, 121.47);
		// wang's order belongs to another customer, so it must not appear in li's history, which
		// holds exactly two rows.
		order(customer("wang", "13900000000", "南京路2号"), a);
		JSONObject me = customer("li", "13911111111", "南京路1号");
		// second is placed after first, so it is expected in row 0.
		String first = order(me, a), second = order(me, a);
		ListView list = (ListView) open(user, R.id.user_hositry).findViewById(R.id.hositry_listview);
		assertEquals(second, row(list, 0));
		assertEquals(first, row(list, 1));
		assertEquals(2, list.getAdapter().getCount());
	}

	@Test
	public void progressListsTheCustomersOrShopsOrdersAndARowOpensItsSection() throws Exception {
		JSONObject a = vendorShop("zhang", 31.23, 121.47), b = vendorShop("zhao", 31.24, 121.48);
		JSONObject me = customer("li", "13911111111", "南京路1号");
		String toA = order(me, a), toB = order(me, b);
		Activity work = open(start(UserActivity.class), R.id.user_ganxijindu);
		assertText("干洗进度", work.getWindow().getDecorView(), R.id.shop_work_title);
		ListView list = (ListView) work.findViewById(R.id.shop_work_listview);
		assertEquals(toB, row(list, 0));
		assertEquals(toA, row(list, 1));
		// Row 1 is the order to shop a; on the customer side its details show order_wuliu and hide
		// order_ganxi.
		list.performItemClick(null, 1, 1);
		Activity details = next(work);
		assertEquals(View.VISIBLE, details.findViewById(R.id.order_wuliu).getVisibility());
		assertEquals(View.GONE, details.findViewById(R.id.order_ganxi).getVisibility());

		set("shop_id", a.getString("Id"));
		work = open(start(Shop_date_Activity.class), R.id.shop_dingdan);
		list = (ListView) work.findViewById(R.id.shop_work_listview);
		assertEquals(toA, row(list, 0));
		assertEquals(1, list.getAdapter().getCount());
		list.performItemClick(null, 0, 0);
		details = next(work);
		// On the shop side the detail sections swap: order_ganxi shows and order_wuliu is hidden.
		assertEquals(View.VISIBLE, details.findViewById(R.id.order_ganxi).getVisibility());
		assertEquals(View.GONE, details.findViewById(R.id.order_wuliu).getVisibility());
	}

	@Test
	public void logisticsDialogListsTheCustomersOrderNumbers() throws Exception {
		JSONObject a = vendorShop("zhang", 31.23, 121.47);
		JSONObject me = customer("li", "13911111111", "南京路1号");
		String first = order(me, a), second = order(me, a);
		Activity wuliu = open(start(UserActivity.class), R.id.user_wuliuxinxi);
		// Tapping the order-number field opens a dialog listing the customer's order numbers,
		// newest first.
		click(wuliu, R.id.user_order_deitail_dingdanhao);
		Dialog d = ShadowDialog.getLatestDialog();
		assertText("选择订单号", d.getWindow().getDecorView(), R.id.popupwindow_layout_tview);
		ListView list = (ListView) d.findViewById(R.id.listView_duihuakuang);
		assertEquals(second, row(list, 0));
		assertEquals(first, row(list, 1));
	}
}
