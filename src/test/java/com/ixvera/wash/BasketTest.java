/*
 * Drives the basket screen end to end. Two vendor shops and a customer are created on the stub
 * server, and goods are tapped into the basket from each shop page. BasketsActivity is then built
 * from the intent the shop page starts. The first test follows the row count and the three totals
 * as rows are ticked, incremented, decremented and deleted. The second submits the ticked rows,
 * then checks the bill screen and the order the server stored.
 */
package com.ixvera.wash;

import static com.ixvera.wash.ShopPageTest.goods;
import static com.ixvera.wash.ShopPageTest.open;
import static com.ixvera.wash.ShopPageTest.page;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import com.ixvera.wash.activitys.BasketsActivity;
import com.ixvera.wash.activitys.MyAacunotActivity;
import com.ixvera.wash.activitys.ShopShowActivity;
import com.ixvera.wash.tools.UrlPath;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/**
 * ListView children exist only for rows laid out on screen; the tall screen leaves room for every
 * row the tests read through getChildAt.
 */
@Config(qualifiers = "h800dp")
public class BasketTest extends AppTestBase {

	/** Two shirts at 10 (rebate 8) and a suit at 30 (rebate 9) of shop aa, a shirt at 15 of shop bb, tapped into the basket. */
	private BasketsActivity basket() throws Exception {
		String a = vendorShop("aa", 31.231, 121.471).getString("Id");
		String b = vendorShop("bb", 31.24, 121.48).getString("Id");
		goods(this, a, 1, "10", "8");
		goods(this, a, 2, "30", "9");
		goods(this, b, 1, "15", "9");
		customer("cu", "13900000000", "x路");
		ShopShowActivity sa = open(a, "aa店");
		ListView shirts = (ListView) page(sa, 0).findViewById(R.id.shopshow_list);
		ListView suits = (ListView) page(sa, 1).findViewById(R.id.shopshow_list);
		waitFor("goods of aa", () -> shirts.getChildCount() == 1 && suits.getChildCount() == 1);
		// Two taps on aa's shirt make a count of 2; one tap on the suit makes 1.
		shadowOf(shirts).performItemClick(0);
		shadowOf(shirts).performItemClick(0);
		shadowOf(suits).performItemClick(0);
		ShopShowActivity sb = open(b, "bb店");
		ListView bShirts = (ListView) page(sb, 0).findViewById(R.id.shopshow_list);
		waitFor("goods of bb", () -> bShirts.getChildCount() == 1);
		shadowOf(bShirts).performItemClick(0);
		click(sb, R.id.shop_show_basket);
		// Building from the started intent passes whatever extras the shop page put on it.
		return Robolectric.buildActivity(BasketsActivity.class, shadowOf(sb).getNextStartedActivity()).setup().get();
	}

	private static void totals(BasketsActivity k, String sum, String rebate, String all) {
		// Idling first lets the adapter's posted updates reach the total views.
		shadowOf(Looper.getMainLooper()).idle();
		View root = k.getWindow().getDecorView();
		assertText(sum, root, R.id.baskets_allsum);
		assertText(rebate, root, R.id.baskets_allzhekou);
		assertText(all, root, R.id.baskets_allprice);
	}

	private static ListView rows(BasketsActivity k) {
		shadowOf(Looper.getMainLooper()).idle();
		return (ListView) k.findViewById(R.id.baskets_listview);
	}

	private static View row(BasketsActivity k, int i, int id) {
		return rows(k).getChildAt(i).findViewById(id);
	}

	@Test
	public void basketCountsTicksAndTotals() throws Exception {
		BasketsActivity k = basket();
		assertEquals(3, rows(k).getChildCount());
		// The asserted figures fit a rebate read as tenths of the price: 2×10 + 30 + 15 = 65 at
		// full price, and 2×8 + 27 + 13.5 = 56.5 after rebate, 8.5 less.
		totals(k, "原价：65.0元", "折扣价：8.5", "（合计：56.5元）");
		row(k, 2, R.id.user_goods_layout_image_danxuan_ceshi).performClick();
		// Unticking bb's shirt (row 2) leaves aa's lines: 20 + 30 = 50 at full price and 16 + 27 =
		// 43 after rebate.
		totals(k, "原价：50.0元", "折扣价：7.0", "（合计：43.0元）");
		row(k, 1, R.id.user_goods_view_layout_add).performClick();
		assertText("2", rows(k).getChildAt(1), R.id.user_goods_view_text_goods_date_ceshi);
		// A second suit gives 20 + 60 = 80 at full price and 16 + 54 = 70 after rebate.
		totals(k, "原价：80.0元", "折扣价：10.0", "（合计：70.0元）");
		row(k, 0, R.id.user_goods_view_layout_del).performClick();
		row(k, 0, R.id.user_goods_view_layout_del).performClick();
		assertEquals(2, rows(k).getChildCount());
		// Two decrements take the shirts from 2 to 0, which removes that row; the suit row moves
		// to index 0 and bb's unticked shirt to index 1.
		totals(k, "原价：60.0元", "折扣价：6.0", "（合计：54.0元）");

		row(k, 1, R.id.user_goods_layout_delgoods_ceshi).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.log_del_text).performClick(); // asked first: cancelled
		assertEquals(2, rows(k).getChildCount());
		row(k, 1, R.id.user_goods_layout_delgoods_ceshi).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.log_com_text).performClick();
		assertEquals(1, rows(k).getChildCount());

		// Selecting all ticks the one remaining suit line, so the totals stay at 60, 54 and 6.
		click(k, R.id.user_goods_layout_image_all_danxuan_ceshi);
		totals(k, "原价：60.0元", "折扣价：6.0", "（合计：54.0元）");
		click(k, R.id.user_goods_layout_image_all_danxuan_ceshi);
		totals(k, "原价：0.0元", "折扣价：0.0", "（合计：0.0元）");
		row(k, 0, R.id.user_goods_view_layout_del).performClick();
		row(k, 0, R.id.user_goods_view_layout_del).performClick();
		assertEquals(0, rows(k).getChildCount());
		click(k, R.id.user_goods_layout_image_all_danxuan_ceshi);
		// With no rows left, the select-all tap only shows the empty-basket toast.
		waitForToast("你没有要洗的衣物");
	}

	@Test
	public void orderSendsTheChosenLinesAndShowsTheBill() throws Exception {
		BasketsActivity k = basket();
		// Unticked rows are left out of the order, so only aa's shirt and suit lines are sent.
		row(k, 2, R.id.user_goods_layout_image_danxuan_ceshi).performClick(); // bb's shirt not chosen
		shadowOf(Looper.getMainLooper()).idle();
		click(k, R.id.baskets_zhifu);
		// Picks the goods_pay_type_kuaidi option, then confirms the time dialog that follows.
		ShadowDialog.getLatestDialog().findViewById(R.id.goods_pay_type_kuaidi).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.duihuakuang_kuaidi_time_quedingtext).performClick();
		// The bill screen is started only after the order reply comes back from the background
		// thread.
		waitFor("the bill", () -> shadowOf(k).peekNextStartedActivity() != null);
		View root = Robolectric.buildActivity(MyAacunotActivity.class, shadowOf(k).getNextStartedActivity()).setup().get()
				.getWindow().getDecorView();
		assertText("50.0元", root, R.id.my_aacunot_allsum);
		assertText("7.0元", root, R.id.my_aacunot_zhekou);
		assertText("43.0元", root, R.id.my_aacunot_zhekou_allsum);
		// The customer has placed a single order, so it is the first entry in the history.
		JSONObject order = call(UrlPath.history_order, params("userid", pref("uid"))).getJSONArray("content").getJSONObject(0);
		assertEquals(2, order.getJSONArray("Lines").length()); // the chosen lines only
		assertEquals(50.0, order.getDouble("Sum"), 1e-9);
	}
}
