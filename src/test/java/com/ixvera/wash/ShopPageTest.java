package com.ixvera.wash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.baidu.mapapi.model.LatLng;
import com.ixvera.wash.activitys.MainActivity;
import com.ixvera.wash.activitys.ShopShowActivity;
import com.ixvera.wash.activitys.User_dateActivity;
import com.ixvera.wash.tools.Data;
import com.ixvera.wash.tools.UrlPath;
import com.lidroid.xutils.http.RequestParams;

import java.io.File;
import java.nio.file.Files;
import java.util.Base64;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class ShopPageTest extends AppTestBase {

	/** A goods of the shop, with a small picture, added as the vendor's goods screen adds it. */
	static void goods(AppTestBase t, String shopId, int type, String price, String rebate) throws Exception {
		// The picture goes up as a file body part, so it is first written to a temporary file.
		File png = File.createTempFile("goods", ".png");
		Files.write(png.toPath(), Base64.getDecoder().decode(
				"iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNkYPhfDwAChwGA60e6kgAAAABJRU5ErkJggg=="));
		RequestParams p = new RequestParams();
		p.addBodyParameter("price", price);
		p.addBodyParameter("description", "d");
		p.addBodyParameter("rebate", rebate);
		// The type is sent as a number from 1 up. Type 1 goods show on page 0 and type 2 goods on
		// page 1, as the first test shows.
		p.addBodyParameter("washclosetypeid", type + "");
		p.addBodyParameter("sellerid", shopId);
		p.addBodyParameter("picture", png);
		// A code of 0 is the only success. Any other code fails the test here, before the page is
		// opened.
		assertEquals(0, t.call(UrlPath.commodity_shop, p).getInt("code"));
	}

	/** The shop page of the given shop, opened as the map's popup or a search row opens it (MapTest, SearchTest). */
	static ShopShowActivity open(String id, String name) {
		// A fix must be set. Without one, the shop page only toasts a failure, as SearchTest
		// shows.
		MainActivity.main_latlng = new LatLng(31.23, 121.47);
		Data.shop_map_id = id;
		Data.shop_map_name = name;
		Data.shop_map_phone = "13800000000";
		return Robolectric.buildActivity(ShopShowActivity.class).setup().get();
	}

	static View page(FragmentActivity s, int i) {
		// "android:switcher:<pager id>:<index>" is the tag FragmentPagerAdapter gives its
		// fragments. It finds only pages already created. With the pager's default offscreen limit
		// of 1, those are pages 0 and 1 while page 0 is shown, so other indexes give a null
		// fragment here.
		return s.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.shop_show_pager + ":" + i).getView();
	}

	@Test
	public void pagesListTheShopsGoodsByTypeAndOtherShops() throws Exception {
		String a = vendorShop("aa", 31.231, 121.471).getString("Id");
		String b = vendorShop("bb", 31.24, 121.48).getString("Id");
		goods(this, a, 1, "10", "8");
		goods(this, a, 1, "12", "8");
		goods(this, a, 2, "30", "9");
		goods(this, b, 1, "15", "9");
		ShopShowActivity s = open(a, "aa店");
		ViewPager pager = (ViewPager) s.findViewById(R.id.shop_show_pager);
		assertEquals(12, pager.getAdapter().getCount());
		for (int i = 0; i < 12; i++) {
			assertEquals(Data.TITLE[i], pager.getAdapter().getPageTitle(i));
		}
		// Page 0 must show only aa's two type-1 goods, with prices shown as doubles (10 gives
		// "10.0"). bb's goods at 15 are left out.
		ListView shirts = (ListView) page(s, 0).findViewById(R.id.shopshow_list);
		waitFor("shirts", () -> shirts.getChildCount() == 2);
		assertText("10.0", shirts.getChildAt(0), R.id.shopshow_list_textview);
		assertText("12.0", shirts.getChildAt(1), R.id.shopshow_list_textview);
		ListView suits = (ListView) page(s, 1).findViewById(R.id.shopshow_list);
		waitFor("suits", () -> suits.getChildCount() == 1);
		assertText("30.0", suits.getChildAt(0), R.id.shopshow_list_textview);
		// The strip lists the other shops. aa is the shop shown, so only bb appears.
		ViewGroup strip = (ViewGroup) page(s, 0).findViewById(R.id.fragment_linearlayout_scrollview);
		assertEquals(1, strip.getChildCount());
		assertText("bb店", strip.getChildAt(0), R.id.add_view_text_shop_name);
		strip.getChildAt(0).performClick();
		assertEquals(b, Data.shop_map_id);
		// The page for bb comes from the intent the tap started. The old page finishes rather than
		// staying under it.
		ShopShowActivity sb = Robolectric.buildActivity(ShopShowActivity.class, shadowOf(s).getNextStartedActivity()).setup().get();
		assertTrue(s.isFinishing());
		assertText("bb店", sb.getWindow().getDecorView(), R.id.shop_show_name);
		ListView bShirts = (ListView) page(sb, 0).findViewById(R.id.shopshow_list);
		waitFor("b shirts", () -> bShirts.getChildCount() == 1);
		assertText("15.0", bShirts.getChildAt(0), R.id.shopshow_list_textview);
	}

	@Test
	public void tapOnGoodsNeedsACompleteCustomer() throws Exception {
		String a = vendorShop("aa", 31.231, 121.471).getString("Id");
		goods(this, a, 1, "10", "8");
		goods(this, a, 1, "12", "8");
		goods(this, a, 2, "30", "9");
		ShopShowActivity s = open(a, "aa店");
		ListView shirts = (ListView) page(s, 0).findViewById(R.id.shopshow_list);
		ListView suits = (ListView) page(s, 1).findViewById(R.id.shopshow_list);
		waitFor("goods", () -> shirts.getChildCount() == 2 && suits.getChildCount() == 1);
		shadowOf(shirts).performItemClick(0);
		assertEquals("您还没有登录,请登录", ShadowToast.getTextOfLatestToast());
		// bv is the badge holding the count of chosen goods. It stays hidden while nothing is
		// chosen.
		assertEquals(View.GONE, s.bv.getVisibility());

		// A customer with no phone or address gets a dialog whose button leads to the user data
		// screen.
		customer("cu", null, null);
		shadowOf(shirts).performItemClick(0);
		ShadowDialog.getLatestDialog().findViewById(R.id.duihuakuang_itme_user_go).performClick();
		assertEquals(User_dateActivity.class.getName(), shadowOf(s).getNextStartedActivity().getComponent().getClassName());

		customer("cv", "13900000000", "x路");
		// Two taps on the first shirt, one on the second and one on the suit give counts 2, 1 and
		// 1, and a badge of 4.
		shadowOf(shirts).performItemClick(0);
		shadowOf(shirts).performItemClick(0);
		shadowOf(shirts).performItemClick(1);
		shadowOf(suits).performItemClick(0);
		// Runs the queued main-thread work, so the row counts and the badge are updated before
		// they are read.
		shadowOf(Looper.getMainLooper()).idle();
		assertText("2", shirts.getChildAt(0), R.id.shopshow_list_count);
		assertText("1", shirts.getChildAt(1), R.id.shopshow_list_count);
		assertText("1", suits.getChildAt(0), R.id.shopshow_list_count);
		assertEquals("4", s.bv.getText().toString());
		assertEquals(View.VISIBLE, s.bv.getVisibility());
	}

	@Test
	public void pagesRestoredAfterARotationAreRefreshedToo() throws Exception {
		String a = vendorShop("aa", 31.231, 121.471).getString("Id");
		vendorShop("bb", 31.24, 121.48);
		// open() is called only to set the Data fields and the fix. The activity it returns is not
		// used.
		open(a, "aa店");
		// recreate() rebuilds the activity as a rotation would, so the pager's fragments come back
		// from the saved state.
		ActivityController<ShopShowActivity> c = Robolectric.buildActivity(ShopShowActivity.class).setup().recreate();
		ViewGroup strip = (ViewGroup) page(c.get(), 0).findViewById(R.id.fragment_linearlayout_scrollview);
		waitFor("other shops", () -> strip.getChildCount() == 1);
		// The strip is emptied, so that only a refill can bring bb back.
		strip.removeAllViews();
		ViewPager pager = (ViewPager) c.get().findViewById(R.id.shop_show_pager);
		// Without smooth scrolling, each switch takes effect at once. Leaving page 0 and returning
		// to it must refill the strip before the assertion below, which does not wait.
		pager.setCurrentItem(1, false);
		pager.setCurrentItem(0, false);
		assertEquals(1, strip.getChildCount());
	}
}
