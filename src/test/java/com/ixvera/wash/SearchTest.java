/*
 * Drives the search screen as a customer reaches it from the main screen. An empty query gives a
 * toast. A name query lists only the matching shop, and tapping that row opens its shop page and
 * leaves its id in Data.shop_map_id. The dry-cleaner tab lists the nearby shops, and its first row
 * opens too. With no location fix, the hot list and a shop page each fail at once with a toast.
 */
package com.ixvera.wash;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.ixvera.wash.activitys.MainActivity;
import com.ixvera.wash.activitys.SearchActivity;
import com.ixvera.wash.activitys.ShopShowActivity;
import com.ixvera.wash.tools.Data;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class SearchTest extends AppTestBase {

	@Test
	public void searchAndHotShopsOpenTheirPages() throws Exception {
		// Shop aa is never tapped. It is there so that the query "bb" must leave it out and the
		// hot list must hold three shops.
		vendorShop("aa", 31.231, 121.471);
		String b = vendorShop("bb", 31.24, 121.48).getString("Id");
		String c = vendorShop("cc", 31.2305, 121.4705).getString("Id");
		MainActivity main = start(MainActivity.class);
		// The fix (31.23, 121.47) puts cc nearest: it is 0.0005 off in each axis, against 0.001
		// for aa and 0.01 for bb.
		giveFix(31.23, 121.47);
		click(main, R.id.main_search);
		Intent i = shadowOf(main).getNextStartedActivity();
		// The search screen is built from the intent the main screen fired, as the app would start
		// it.
		SearchActivity s = Robolectric.buildActivity(SearchActivity.class, i).setup().get();
		click(s, R.id.search_view_search);
		waitForToast("搜索内容为空");

		((EditText) s.findViewById(R.id.search_view_edittext)).setText("bb");
		click(s, R.id.search_view_search);
		ListView found = (ListView) s.findViewById(R.id.search_shop_relistview);
		// The rows appear only after a wait, so the count is polled rather than read at once.
		waitFor("results", () -> found.getChildCount() == 1);
		assertText("bb店", found.getChildAt(0), R.id.search_results_view_shopname);
		assertText("bb路1号", found.getChildAt(0), R.id.search_results_view_shopaddress);
		shadowOf(found).performItemClick(0);
		assertEquals(ShopShowActivity.class.getName(), shadowOf(s).getNextStartedActivity().getComponent().getClassName());
		assertEquals(b, Data.shop_map_id);

		// A fresh screen from the same intent, so the results of the first search don't carry
		// over.
		SearchActivity s2 = Robolectric.buildActivity(SearchActivity.class, i).setup().get();
		click(s2, R.id.search_radio_ganxidian);
		ListView hot = (ListView) s2.findViewById(R.id.search_listview);
		waitFor("hot shops", () -> hot.getChildCount() == 3);
		// The nearest shop comes first, which is cc from the fix given above.
		assertText("cc店", hot.getChildAt(0), R.id.search_results_view_shopname);
		shadowOf(hot).performItemClick(0);
		assertEquals(ShopShowActivity.class.getName(), shadowOf(s2).getNextStartedActivity().getComponent().getClassName());
		assertEquals(c, Data.shop_map_id);
	}

	@Test
	public void beforeAFixHotShopsAndAShopsPageWaitForOne() throws Exception {
		String a = vendorShop("aa", 31.231, 121.471).getString("Id");
		// Clearing the fix must come before either screen starts, since both read it when they
		// load.
		MainActivity.main_latlng = null;
		click(start(SearchActivity.class), R.id.search_radio_ganxidian);
		assertEquals("请求数据失败", ShadowToast.getTextOfLatestToast());
		Data.shop_map_id = a;
		start(ShopShowActivity.class);
		assertEquals("获取信息失败", ShadowToast.getTextOfLatestToast());
	}
}
