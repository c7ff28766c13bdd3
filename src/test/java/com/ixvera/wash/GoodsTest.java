/*
 * Exercises the vendor's goods screens against the stub server, with a vendor logged in and its
 * ids stored in prefs before each test. The tests cover entry with a gallery picture, the goods
 * list, the detail screen with change and delete, and the detail refusing to edit before its data
 * has loaded. They also follow a customer reaching the shop's goods from a home-map marker.
 * Picking a picture is faked by answering the ACTION_PICK intent with a content Uri whose cursor
 * returns PIC's real path. A loaded picture is recognised by its 96-pixel width. Native graphics
 * mode decodes real bitmaps, which that width check relies on.
 */
package com.ixvera.wash;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.mapapi.map.Marker;
import com.ixvera.wash.activitys.MainActivity;
import com.ixvera.wash.activitys.ShopShowActivity;
import com.ixvera.wash.activitys.Shop_Goods_List_Activity;
import com.ixvera.wash.activitys.Shop_Goods_xiangqingActivity;
import com.ixvera.wash.activitys.Shop_Goods_xiangqing_change_Activity;
import com.ixvera.wash.activitys.Shop_write_dateActivity;
import com.ixvera.wash.tools.Encryption;
import com.ixvera.wash.tools.UrlPath;
import com.lidroid.xutils.http.RequestParams;

import java.io.File;
import java.net.URL;
import java.nio.file.Files;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.fakes.BaseCursor;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GoodsTest extends AppTestBase {
	// 图库里的一张图（96x48，与两张占位图大小不同）
	static final File PIC = new File("res/drawable/jiedan_gb.png");

	@Before
	public void vendorLogsIn() throws Exception {
		vendorShop("lao", 31.23, 121.47);
		// The login reply carries both the seller Id, stored as shopid, and the ShopId, stored as
		// shop_id; the goods requests below send shop_id.
		JSONObject s = call(UrlPath.shoplogin, params("username", "lao", "password", Encryption.MD5("pw")))
				.getJSONObject("content");
		set("shopid", s.getString("Id"));
		set("shopname", "lao");
		set("shop_id", s.getString("ShopId"));
	}

	@Test
	public void entryRefusesGapsAndUploadsTheGoodsWithItsPicture() throws Exception {
		Shop_write_dateActivity entry = start(Shop_write_dateActivity.class);
		// The price is left empty and only the rebate and description are filled.
		fill(entry, "", "0.8", "羊毛裤干洗");
		click(entry, R.id.shop_goods_luru_type);
		((ListView) ShadowAlertDialog.getLatestDialog().findViewById(R.id.listView_duihuakuang))
				.performItemClick(null, 1, 1);
		assertEquals("裤子", txt(entry, R.id.shop_goods_luru_type));
		pick(entry);
		click(entry, R.id.shop_goods_luru_wancheng);
		// The price is still empty, so completing is refused even with a type and a picture set.
		assertEquals("信息不完整", ShadowToast.getTextOfLatestToast());
		((TextView) entry.findViewById(R.id.shop_goods_luru_photo)).setText("");
		// With the photo view's text emptied, the form is refused again even though the price is
		// now filled.
		fill(entry, "12");
		click(entry, R.id.shop_goods_luru_wancheng);
		assertEquals("信息不完整", ShadowToast.getTextOfLatestToast());
		pick(entry);
		click(entry, R.id.shop_goods_luru_wancheng);
		waitForToast("录入成功可以继续录入");
		JSONObject g = goods().getJSONArray("content").getJSONObject(0);
		// The server reports the price as "12.0" although "12" was typed.
		assertEquals("12.0 0.8 羊毛裤干洗 裤子", g.getString("Price") + " " + g.getString("Rebate") + " "
				+ g.getString("Description") + " " + g.getJSONObject("WashCloseType").getString("Name"));
		// The picture fetched from the server under /wash plus PicPath must equal PIC byte for
		// byte.
		assertArrayEquals(Files.readAllBytes(PIC.toPath()),
				new URL(UrlPath.IP + "/wash" + g.getString("PicPath")).openStream().readAllBytes());
		// After a successful entry the screen starts itself again for the next item.
		next(entry, Shop_write_dateActivity.class);
		click(entry, R.id.shop_goods_luru_tiaozhuan);
		next(entry, Shop_Goods_List_Activity.class);
	}

	@Test
	public void listShowsTheGoodsAndARowOpensItsDetail() throws Exception {
		String id = addGoods();
		Shop_Goods_List_Activity list = start(Shop_Goods_List_Activity.class);
		ListView lv = (ListView) list.findViewById(R.id.shop_goods_list_listview);
		// The wait holds until the row's image is PIC's 96-wide bitmap rather than a placeholder.
		waitFor("the row", () -> lv.getChildCount() == 1 && picShown(lv.getChildAt(0), R.id.shop_goods_list_view_ima_photo));
		View row = lv.getChildAt(0);
		assertEquals("衬衫 单价:12.0元 折扣:0.8", txt(row, R.id.shop_goods_list_view_text_name) + " "
				+ txt(row, R.id.shop_goods_list_view_text_jiage) + " " + txt(row, R.id.shop_goods_list_view_text_zhekou));
		lv.performItemClick(row, 0, 0);
		assertEquals(id, next(list, Shop_Goods_xiangqingActivity.class).getIntent().getStringExtra("shopgoods_id"));
	}

	@Test
	public void detailChangesWithAndWithoutAPictureThenDeletes() throws Exception {
		String id = addGoods();
		// The list is started before the detail, so the delete at the end can be seen leaving it.
		ListView lv = (ListView) start(Shop_Goods_List_Activity.class).findViewById(R.id.shop_goods_list_listview);
		waitFor("the list", () -> lv.getCount() == 1);
		Shop_Goods_xiangqingActivity d = detail(new Intent().putExtra("shopgoods_id", id), "12.0");
		assertEquals("0.8 干洗 衬衫", txt(d, R.id.shop_goods_show_zhekou) + " " + txt(d, R.id.shop_goods_show_text)
				+ " " + txt(d, R.id.shop_goods_show_type));
		Shop_Goods_xiangqing_change_Activity c = change(d);
		// Only the price is emptied; the rebate and description keep what the change screen
		// loaded.
		fill(c, "");
		click(c, R.id.shop_goods_luru_wancheng);
		assertEquals("信息不完整", ShadowToast.getTextOfLatestToast());
		fill(c, "15");
		click(c, R.id.shop_goods_luru_wancheng);
		waitForToast("修改成功");
		// The current PicPath is recorded so the wait below can tell when the uploaded picture has
		// replaced it.
		String pic = goods().getJSONArray("content").getJSONObject(0).getString("PicPath");
		// After a successful change the change screen starts a new detail screen, which is then
		// expected to show the new price.
		d = detail(shadowOf(c).getNextStartedActivity(), "15.0");
		c = change(d);
		pick(c);
		click(c, R.id.shop_goods_luru_wancheng);
		waitFor("the new picture", () -> !pic.equals(goods().optJSONArray("content").optJSONObject(0).optString("PicPath")));

		click(d, R.id.menu_layout_view);
		click(d, R.id.shop_goods_xiangqing_del);
		// Before the dialog is confirmed the goods item still exists on the server.
		assertEquals(1, goods().getJSONArray("content").length());
		ShadowAlertDialog.getLatestDialog().findViewById(R.id.log_com_text).performClick();
		waitFor("the list without it", () -> lv.getCount() == 0);
		// After the delete, the list reloads to empty and the detail screen finishes itself.
		assertTrue(d.isFinishing());
		assertEquals(0, goods().getJSONArray("content").length());
	}

	@Test
	public void editWaitsForTheGoodsDetail() {
		// No goods were added in this test, so loading id 9 fails with a toast.
		Shop_Goods_xiangqingActivity d = Robolectric.buildActivity(Shop_Goods_xiangqingActivity.class,
				new Intent().putExtra("shopgoods_id", "9")).setup().get();
		waitForToast("请求数据失败");
		// Resetting ensures the toast checked below comes from the edit tap, not from the failed
		// load.
		ShadowToast.reset();
		click(d, R.id.menu_layout_view);
		click(d, R.id.shop_goods_xiangqing_change_layout);
		assertNull(shadowOf(d).getNextStartedActivity());
		assertEquals("请求数据失败", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void aCustomerFindsTheShopOnTheMapAndItsGoodsOnItsPage() throws Exception {
		addGoods();
		MainActivity main = start(MainActivity.class);
		// The fix lies near the shop created before each test, so its marker is expected on the
		// map.
		giveFix(31.231, 121.471);
		ViewGroup map = (ViewGroup) ((ViewGroup) main.findViewById(R.id.main_map_container)).getChildAt(0);
		View[] marker = new View[1];
		waitFor("the marker", () -> {
			for (int i = 0; i < map.getChildCount(); i++)
				if (map.getChildAt(i).getTag() instanceof Marker)
					marker[0] = map.getChildAt(i);
			return marker[0] != null;
		});
		// Tapping the marker shows the popup; tapping the popup opens the shop page.
		marker[0].performClick();
		click(main, R.id.map_view_layout);
		ShopShowActivity page = next(main, ShopShowActivity.class);
		assertEquals("lao店", txt(page, R.id.shop_show_name));
		ListView goods = (ListView) page.findViewById(R.id.shopshow_list);
		waitFor("its goods", () -> goods.getCount() == 1);
	}

	// 经由 app 的 Httpthread 上传一件衬衫，返回它的 id
	private String addGoods() throws Exception {
		RequestParams p = new RequestParams();
		p.addBodyParameter("price", "12");
		p.addBodyParameter("rebate", "0.8");
		p.addBodyParameter("description", "干洗");
		// washclosetypeid 1 is the type that the list and detail screens show as 衬衫.
		p.addBodyParameter("washclosetypeid", "1");
		p.addBodyParameter("sellerid", pref("shop_id"));
		p.addBodyParameter("pic", PIC);
		return call(UrlPath.commodity_shop, p).getJSONObject("content").getString("Id");
	}

	/**
	 * Checked exceptions are wrapped so this can be called inside waitFor lambdas.
	 */
	private JSONObject goods() {
		try {
			return call(UrlPath.shop_goods_list, params("shopid", pref("shop_id")));
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	private static Shop_Goods_xiangqingActivity detail(Intent i, String price) {
		Shop_Goods_xiangqingActivity d = Robolectric.buildActivity(Shop_Goods_xiangqingActivity.class, i).setup().get();
		// The detail counts as loaded only once both the price text and PIC's bitmap are shown.
		waitFor("the detail", () -> price.equals(txt(d, R.id.shop_goods_show_jiage))
				&& picShown(d.getWindow().getDecorView(), R.id.shop_goods_xiangqing_image));
		return d;
	}

	private static Shop_Goods_xiangqing_change_Activity change(Activity d) {
		click(d, R.id.menu_layout_view);
		click(d, R.id.shop_goods_xiangqing_change_layout);
		// The menu must be opened first so the change entry can be clicked.
		return next(d, Shop_Goods_xiangqing_change_Activity.class);
	}

	// 从图库选图：ACTION_PICK 的结果 Uri，其游标的 DATA 列是真实文件路径
	private static void pick(Activity a) {
		click(a, R.id.shop_goods_luru_photo);
		// The photo click must have started an ACTION_PICK intent, which the fake result below
		// answers.
		Intent i = shadowOf(a).getNextStartedActivity();
		assertEquals(Intent.ACTION_PICK, i.getAction());
		Uri uri = Uri.parse("content://gallery/images/7");
		// The cursor is registered for this Uri so the activity's query gets it; it asserts that
		// only the DATA column is asked for and returns PIC's absolute path.
		shadowOf(a.getContentResolver()).setCursor(uri, new BaseCursor() {
			public int getColumnIndexOrThrow(String c) {
				assertEquals(MediaStore.Images.Media.DATA, c);
				return 0;
			}

			public boolean moveToFirst() {
				return true;
			}

			public String getString(int c) {
				return PIC.getAbsolutePath();
			}

			public void close() {
			}
		});
		// Delivers RESULT_OK with the Uri back to the activity, as the gallery would.
		shadowOf(a).receiveResult(i, Activity.RESULT_OK, new Intent().setData(uri));
	}

	private static boolean picShown(View root, int id) {
		ImageView iv = (ImageView) root.findViewById(id);
		// Only PIC is 96 pixels wide, so this tells the loaded picture apart from the two
		// placeholders.
		return iv.getDrawable() instanceof BitmapDrawable
				&& ((BitmapDrawable) iv.getDrawable()).getBitmap().getWidth() == 96;
	}

	private static void fill(Activity a, String... v) {
		// Values fill the price, rebate and description fields in that order; fewer values leave
		// the later fields untouched, so fill(c, "15") sets only the price.
		int[] ids = { R.id.shop_goods_luru_jiage, R.id.shop_goods_luru_zhekou, R.id.shop_goods_luru_text };
		for (int i = 0; i < v.length; i++)
			((TextView) a.findViewById(ids[i])).setText(v[i]);
	}

	private static String txt(Object a, int id) {
		// The root can be an Activity or a View, such as a list row.
		View v = a instanceof Activity ? ((Activity) a).findViewById(id) : ((View) a).findViewById(id);
		return ((TextView) v).getText().toString();
	}

	private static <T extends Activity> T next(Activity from, Class<T> type) {
		Intent i = shadowOf(from).getNextStartedActivity();
		// Fails unless the next started activity is of the given class, then builds that activity
		// from the same intent.
		assertEquals(type.getName(), i.getComponent().getClassName());
		return Robolectric.buildActivity(type, i).setup().get();
	}
}
