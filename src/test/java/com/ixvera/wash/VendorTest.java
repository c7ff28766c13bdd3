package com.ixvera.wash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.widget.ListView;
import android.widget.TextView;

import com.ixvera.wash.activitys.ShopDateDateilsActivity;
import com.ixvera.wash.activitys.ShopDateileChangeActivity;
import com.ixvera.wash.activitys.Shop_date_Activity;
import com.ixvera.wash.tools.Encryption;
import com.ixvera.wash.tools.UrlPath;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

public class VendorTest extends AppTestBase {
	/**
	 * The order of the form fields that fill() writes. The i-th value given goes to the i-th id
	 * here.
	 */
	static final int[] FORM = { R.id.shop_change_shopname, R.id.shop_change_phone, R.id.shop_change_dizhi,
			R.id.shop_change_jingdu, R.id.shop_change_weidu, R.id.shop_change_shop_brand };

	@Test
	public void centreRefusesAVendorNotLoggedInAndBackTwiceLeaves() {
		Shop_date_Activity centre = start(Shop_date_Activity.class);
		for (int id : new int[] { R.id.shop_date, R.id.shop_lurushangpin, R.id.shop_goods_list }) {
			// Clearing toasts makes each pass check the toast of its own click, not one left from
			// the pass before.
			ShadowToast.reset();
			click(centre, id);
			assertEquals("请先登录。。。", ShadowToast.getTextOfLatestToast());
			// A refused button starts no screen.
			assertNull(shadowOf(centre).getNextStartedActivity());
		}
		KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
		centre.dispatchKeyEvent(back);
		assertEquals("再按一次将退出app", ShadowToast.getTextOfLatestToast());
		// The first back press only warns. The second one finishes the centre.
		assertFalse(centre.isFinishing());
		centre.dispatchKeyEvent(back);
		assertTrue(centre.isFinishing());
		// Keys other than back are passed on, not consumed.
		assertFalse(centre.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP)));
	}

	@Test
	public void shopStateWaitsForTheShopsData() {
		set("shopid", "9");
		ShopDateDateilsActivity shop = start(ShopDateDateilsActivity.class);
		waitForToast("商家不存在");
		click(shop, R.id.shop_zhuangtai);
		assertEquals("请求数据失败", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void vendorCreatesShowsRestsAndEditsHisShop() throws Exception {
		// The same digest is sent at registration and at login, so the two must match for the
		// login to succeed.
		String md5 = Encryption.MD5("pw");
		call(UrlPath.shopzhuce, params("email", "w@mail.com", "username", "wang", "password", md5));
		String seller = call(UrlPath.shoplogin, params("username", "wang", "password", md5))
				.getJSONObject("content").getString("Id");
		set("shopid", seller);
		set("shopname", "wang");
		set("shop_id", "");
		Shop_date_Activity centre = start(Shop_date_Activity.class);
		click(centre, R.id.shop_date);
		ShopDateileChangeActivity form = next(centre, ShopDateileChangeActivity.class);
		fill(form, "老王洗衣", "13800000000", "人民路1号", "121.47", "31.23", "老王牌");
		click(form, R.id.shop_change_come);
		// The form counts as incomplete while no grade is picked, even with all six fields filled.
		assertEquals("请您把信息填写完整", ShadowToast.getTextOfLatestToast());
		grade(form, 1);
		assertEquals("经济实惠", txt(form, R.id.shop_change_shop_brandgrade));
		click(form, R.id.shop_change_come);
		waitFor("shop_id", () -> !pref("shop_id").isEmpty());
		assertEquals(Shop_date_Activity.class.getName(),
				shadowOf(form).getNextStartedActivity().getComponent().getClassName());
		assertTrue(form.isFinishing());

		click(centre, R.id.shop_date);
		ShopDateDateilsActivity shop = next(centre, ShopDateDateilsActivity.class);
		// The shop's data loads after a wait. The open state label shows once the load is done.
		waitFor("the shop", () -> "接单中".equals(txt(shop, R.id.jiedan_text)));
		assertEquals("老王洗衣 13800000000 人民路1号 121.47 31.23 老王牌 经济实惠",
				String.join(" ", txt(shop, R.id.shop_date_shopname), txt(shop, R.id.shop_date_phone),
						txt(shop, R.id.shop_date_location), txt(shop, R.id.shop_date_jingdu),
						txt(shop, R.id.shop_date_weidu), txt(shop, R.id.shop_date__brand),
						txt(shop, R.id.shop_date__brandgrade)));
		click(shop, R.id.shop_zhuangtai);
		waitFor("resting", () -> "休息中".equals(txt(shop, R.id.jiedan_text)));
		// The rest toggle shows up on the server as Shoprest "0". Toggling back sets it to "1"
		// again, as the edit check below confirms.
		assertEquals("0", onServer(seller).getString("Shoprest"));
		click(shop, R.id.shop_zhuangtai);
		waitFor("open", () -> "接单中".equals(txt(shop, R.id.jiedan_text)));

		click(shop, R.id.shop_date_xiugai);
		ShopDateileChangeActivity edit = next(shop, ShopDateileChangeActivity.class);
		fill(edit, "王记洗衣", "13900000000", "人民路2号", "121.5", "31.2", "王记");
		// Picking item 0 of the grade list gives the grade checked below on the server.
		grade(edit, 0);
		click(edit, R.id.shop_change_come);
		waitFor("the change", () -> edit.isFinishing());
		JSONObject s = onServer(seller);
		assertEquals("王记洗衣 人民路2号 高档精品 1", s.getString("ShopName") + " " + s.getString("Address") + " "
				+ s.getJSONObject("Grade").getString("Name") + " " + s.getString("Shoprest"));
		// The stored shop_id must be the id of the shop that was saved.
		assertEquals(s.getString("Id"), pref("shop_id"));
	}

	private JSONObject onServer(String seller) throws Exception {
		return call(UrlPath.shop_date, params("sellerid", seller)).getJSONObject("content").getJSONObject("Shop");
	}

	/**
	 * Values past the sixth would overrun FORM. Giving fewer values leaves the later fields as
	 * they were.
	 */
	private static void fill(Activity a, String... v) {
		for (int i = 0; i < v.length; i++) {
			((TextView) a.findViewById(FORM[i])).setText(v[i]);
		}
	}

	/**
	 * Opens the grade dialog, then clicks its list at position i, using i as the row id too.
	 */
	private static void grade(Activity form, int i) {
		click(form, R.id.shop_change_shop_brandgrade);
		((ListView) ShadowAlertDialog.getLatestDialog().findViewById(R.id.listView_duihuakuang))
				.performItemClick(null, i, i);
	}

	private static String txt(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	private static <T extends Activity> T next(Activity from, Class<T> type) {
		// Robolectric removes each started intent from its queue as it is read, so each call
		// checks the next intent. If no screen was started, the intent is null and the assertion
		// below throws.
		Intent i = shadowOf(from).getNextStartedActivity();
		assertEquals(type.getName(), i.getComponent().getClassName());
		return Robolectric.buildActivity(type, i).setup().get();
	}
}
