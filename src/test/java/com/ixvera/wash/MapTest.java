/*
 * Checks the home map's markers against shops on the stub server. Markers are the map view's
 * children tagged with a Marker, and each test waits until the expected count appears. Covered are
 * the grade menu, the category radio buttons and the brand dialog changing which shops show, and
 * the marker popup opening the shop page. Tapping the popup also stores the shop's id and name in
 * Data. The phone dialog's cancel and call buttons are checked as well.
 */
package com.ixvera.wash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.baidu.mapapi.map.Marker;
import com.ixvera.wash.activitys.MainActivity;
import com.ixvera.wash.activitys.ShopShowActivity;
import com.ixvera.wash.tools.Data;
import com.ixvera.wash.tools.UrlPath;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class MapTest extends AppTestBase {

	/**
	 * Only direct children of the map view are scanned; their Marker tag tells them apart from
	 * other map children.
	 */
	private static List<View> markers(MainActivity main) {
		ViewGroup map = (ViewGroup) ((ViewGroup) main.findViewById(R.id.main_map_container)).getChildAt(0);
		List<View> l = new ArrayList<View>();
		for (int i = 0; i < map.getChildCount(); i++) {
			if (map.getChildAt(i).getTag() instanceof Marker) {
				l.add(map.getChildAt(i));
			}
		}
		return l;
	}

	/** The home map with the markers of the shops of grade 1 near the fix. */
	private MainActivity home(int shops) {
		MainActivity main = start(MainActivity.class);
		giveFix(31.23, 121.47);
		waitFor("markers", () -> markers(main).size() == shops);
		return main;
	}

	@Test
	public void gradesAndCategoriesChangeTheMarkers() throws Exception {
		vendorShop("aa", 31.231, 121.471);
		vendorShop("bb", 31.25, 121.49);
		// Re-sends bb's details with sellerid 2 and gradeid 2, so only aa keeps grade 1.
		call(UrlPath.shopupdate, params("sellerid", "2", "newname", "bb店", "phone", "1", "address", "bb路", "latitude",
				"31.25", "longitude", "121.49", "shopbrand", "bb牌", "gradeid", "2", "shoprest", "1"));
		// By default only grade-1 shops near the fix show, so aa alone is expected.
		MainActivity main = home(1);
		ViewGroup menu = (ViewGroup) main.findViewById(R.id.menu);
		menu.getChildAt(1).performClick(); // 经济实惠
		waitFor("grade 2", () -> markers(main).size() == 1 && shop(main).equals("bb店"));
		menu.getChildAt(0).performClick(); // 低价促销: none, the server answers 201
		waitForToast("暂时没有信息可以展示");
		assertEquals(0, markers(main).size());
		menu.getChildAt(2).performClick(); // 高档精品
		waitFor("grade 1", () -> markers(main).size() == 1 && shop(main).equals("aa店"));
		// Row 1 of the brand dialog shows bb again, and the label under the map then reads 经济实惠.
		pickBrand(main, 1);
		waitFor("brand 经济实惠", () -> markers(main).size() == 1 && shop(main).equals("bb店"));
		assertText("经济实惠", main.getWindow().getDecorView(), R.id.main_map_blow);

		// The same empty toast was shown earlier, so it is reset for waitForToast to see a new
		// one.
		ShadowToast.reset();
		click(main, R.id.main_radiobut_sheshipin);
		waitForToast("暂时没有信息可以展示");
		assertEquals(0, markers(main).size());
		click(main, R.id.main_radiobut_ganxi);
		waitFor("dry cleaners", () -> markers(main).size() == 1);
		click(main, R.id.main_radiobut_jiazheng);
		// Reset again before the brand pick, for the same reason.
		ShadowToast.reset();
		pickBrand(main, 0);
		waitForToast("暂时没有信息可以展示");
		assertEquals(0, markers(main).size());
	}

	private static String shop(MainActivity main) {
		return ((Marker) markers(main).get(0).getTag()).getExtraInfo().getString("shopname");
	}

	private static void pickBrand(MainActivity main, int row) {
		click(main, R.id.mian_pinpai_change);
		ListView rows = (ListView) ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.listView_duihuakuang);
		// The shadow's performItemClick clicks by position in the dialog's list.
		shadowOf(rows).performItemClick(row);
	}

	@Test
	public void markerPopupOpensItsShop() throws Exception {
		vendorShop("aa", 31.231, 121.471);
		String b = vendorShop("bb", 31.25, 121.49).getString("Id");
		MainActivity main = home(2);
		markers(main).get(1).performClick(); // the farther one
		View pop = main.findViewById(R.id.map_view_layout);
		assertText("bb店", pop, R.id.shop_name_map_view);
		assertText("bb牌", pop, R.id.goods_name_map_view);
		assertText("13800000000", pop, R.id.shop_phone_map_view);
		pop.performClick();
		assertEquals(ShopShowActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
		// Tapping the popup records the shop's id and name in Data's static fields.
		assertEquals(b, Data.shop_map_id);
		assertEquals("bb店", Data.shop_map_name);
	}

	@Test
	public void phoneDialogCallsOrIsCancelled() {
		MainActivity main = start(MainActivity.class);
		click(main, R.id.home_activity_phone);
		AlertDialog d = (AlertDialog) ShadowDialog.getLatestDialog();
		d.findViewById(R.id.log_del_text).performClick();
		assertFalse(d.isShowing());
		// Cancelling only closes the dialog; no activity is started.
		assertNull(shadowOf(main).getNextStartedActivity());
		click(main, R.id.home_activity_phone);
		d = (AlertDialog) ShadowDialog.getLatestDialog();
		d.findViewById(R.id.log_com_text).performClick();
		Intent call = shadowOf(main).getNextStartedActivity();
		assertEquals(Intent.ACTION_CALL, call.getAction());
		// Confirming starts ACTION_CALL with the fixed number.
		assertEquals("tel:10086", call.getDataString());
	}
}
