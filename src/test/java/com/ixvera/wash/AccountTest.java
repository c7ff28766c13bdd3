/*
 * Robolectric tests that drive the registration, login, vendor and profile screens against the
 * WashServer held by the base class, checking toasts, started activities and stored preferences.
 * Small helpers type into fields and click, follow started intents, and record the query strings
 * the server receives. That record lets the tests check that names and passwords never travel in
 * the URL.
 */
package com.ixvera.wash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import backend.WashServer;
import com.ixvera.wash.activitys.ActivityChange;
import com.ixvera.wash.activitys.LoginActivity;
import com.ixvera.wash.activitys.MainActivity;
import com.ixvera.wash.activitys.Shop_date_Activity;
import com.ixvera.wash.activitys.UserActivity;
import com.ixvera.wash.activitys.User_dateActivity;
import com.ixvera.wash.activitys.ZhuCeActivity;
import com.ixvera.wash.tools.Encryption;
import com.ixvera.wash.tools.UrlPath;
import com.sun.net.httpserver.HttpServer;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.Test;
import org.robolectric.Robolectric;

public class AccountTest extends AppTestBase {

	/** Types the texts into the views, in order, then clicks the last id. */
	private static void fill(Activity a, Object... idText) {
		// Arguments are id, text pairs followed by one button id. For (a, id1, "x", id2, "y", btn)
		// the loop sets fields at 0 and 2, then clicks index 4; a lone id only clicks.
		for (int i = 0; i < idText.length - 1; i += 2) {
			((EditText) a.findViewById((Integer) idText[i])).setText((String) idText[i + 1]);
		}
		click(a, (Integer) idText[idText.length - 1]);
	}

	private static Intent next(Activity a, Class<?> type) {
		// Takes the next started intent off the shadow's queue and asserts its target class; the
		// intent is returned so the next screen can be built with its extras.
		Intent i = shadowOf(a).getNextStartedActivity();
		assertEquals(type.getName(), i.getComponent().getClassName());
		return i;
	}

	private static void assertText(String expected, Activity a, int id) {
		assertText(expected, a.getWindow().getDecorView(), id);
	}

	private static void zhuce(Activity a, String email, String name, String p1, String p2) {
		fill(a, R.id.zhuce_email, email, R.id.zhuce_name, name, R.id.zhuce_passwd, p1, R.id.zhuce_two_passwd, p2,
				R.id.zhuce_enter);
	}

	/** The URLs' query strings of the requests the server gets at the path. */
	private List<String> queries(String path) throws Exception {
		// WashServer keeps its HttpServer in a private field, so reflection reaches it to add a
		// recording context that then hands each exchange to the server as usual.
		Field f = WashServer.class.getDeclaredField("server");
		f.setAccessible(true);
		// Copy-on-write because server threads add entries while the test thread reads them;
		// getRawQuery is null when a request has no query string.
		List<String> seen = new CopyOnWriteArrayList<String>();
		((HttpServer) f.get(server)).createContext(path, ex -> {
			seen.add(ex.getRequestURI().getRawQuery());
			server.handle(ex);
		});
		return seen;
	}

	@Test
	public void customerRegisters() throws Exception {
		List<String> sent = queries(UrlPath.zhuce);
		ZhuCeActivity z = start(ZhuCeActivity.class);
		zhuce(z, "ann@mail.com", "", "pw", "pw");
		waitForToast("内容不完整");
		zhuce(z, "ann@mail", "ann", "pw", "pw");
		waitForToast("邮箱格式不对");
		zhuce(z, "ann@mail.com", "ann", "pw", "px");
		waitForToast("确认密码不正确");
		zhuce(z, "ann@mail.com", "ann", "pw", "pw");
		waitForToast("注册成功");
		next(z, LoginActivity.class);
		assertTrue(z.isFinishing());
		// The new account accepts a direct login with the MD5 of the password.
		assertEquals(0, call(UrlPath.login, params("username", "ann", "password", Encryption.MD5("pw"))).getInt("code"));

		zhuce(start(ZhuCeActivity.class), "ann2@mail.com", "ann", "pw", "pw");
		waitForToast("用户名已存在");
		// Only the valid form and the duplicate name reach the server, and both carry no query
		// string; the three rejected forms never send a request.
		assertEquals(Arrays.asList(null, null), sent); // no name or password in the URL
	}

	@Test
	public void customerLogsIn() throws Exception {
		call(UrlPath.zhuce, params("email", "bob@mail.com", "username", "bob", "password", Encryption.MD5("pw")));
		call(UrlPath.update, params("userid", "1", "phone", "139"));
		List<String> sent = queries(UrlPath.login);
		LoginActivity l = start(LoginActivity.class);
		fill(l, R.id.login_nicname, "bob", R.id.login_login_but);
		waitForToast("登录信息填写不完整");
		// The name typed earlier is still in its field, so only the password is typed here.
		fill(l, R.id.login_passwd, "px", R.id.login_login_but);
		waitForToast("用户名或密码错误");
		fill(l, R.id.login_passwd, "pw", R.id.login_login_but);
		waitForToast("登录成功");
		next(l, MainActivity.class);
		assertEquals(Arrays.asList(null, null), sent);
		// Key and expected value pairs for the preferences saved at login; the address is empty
		// because it was never set.
		String[] kept = { "uid", "1", "uname", "bob", "uemail", "bob@mail.com", "uphone", "139", "uaddress", "",
				"uorders", "0" };
		for (int i = 0; i < kept.length; i += 2) {
			assertEquals(kept[i], kept[i + 1], pref(kept[i]));
		}
	}

	@Test
	public void vendorRegistersLogsInAndOut() throws Exception {
		Shop_date_Activity s = start(Shop_date_Activity.class);
		click(s, R.id.login_come);
		// Each screen is built from the intent its predecessor started, so extras pass along the
		// chain as they would in the app.
		LoginActivity l = Robolectric.buildActivity(LoginActivity.class, next(s, LoginActivity.class)).setup().get();
		click(l, R.id.login_zhuce);
		ZhuCeActivity z = Robolectric.buildActivity(ZhuCeActivity.class, next(l, ZhuCeActivity.class)).setup().get();
		zhuce(z, "van@mail.com", "van", "pw", "pw");
		waitForToast("注册成功");
		l = Robolectric.buildActivity(LoginActivity.class, next(z, LoginActivity.class)).setup().get();
		fill(l, R.id.login_nicname, "van", R.id.login_passwd, "pw", R.id.login_login_but);
		waitForToast("登录成功");
		assertEquals("1", pref("shopid"));
		assertEquals("van", pref("shopname"));
		// A vendor login fills shopid and shopname but leaves shop_id empty.
		assertEquals("", pref("shop_id"));
		s = Robolectric.buildActivity(Shop_date_Activity.class, next(l, Shop_date_Activity.class)).setup().get();
		assertText("当前用户：van", s, R.id.login_exit_text);
		assertEquals(View.GONE, s.findViewById(R.id.user_login_layout_0).getVisibility());

		click(s, R.id.login_exit);
		assertEquals("", pref("shopid"));
		assertEquals(View.VISIBLE, s.findViewById(R.id.user_login_layout_0).getVisibility());
	}

	@Test
	public void profileShowsChangesAndLogsOut() throws Exception {
		customer("cat", "138", "");
		UserActivity u = start(UserActivity.class);
		assertText("当前用户：cat", u, R.id.login_exit_text);
		click(u, R.id.user_date);
		User_dateActivity d = Robolectric.buildActivity(User_dateActivity.class, next(u, User_dateActivity.class))
				.setup().get();
		assertText("cat", d, R.id.user_date_nicname);
		assertText("完善", d, R.id.user_date_xiugai);
		click(d, R.id.user_date_xiugai);
		ActivityChange c = Robolectric.buildActivity(ActivityChange.class, next(d, ActivityChange.class)).setup().get();
		assertText("cat", c, R.id.user_change_nicname);
		// The address is typed with spaces and is expected back without them, in preferences and
		// on screen.
		fill(c, R.id.user_change_address, "东路 2 号", R.id.user_change_come);
		waitForToast("修改成功");
		next(c, UserActivity.class);
		assertEquals("138", pref("uphone"));
		assertEquals("东路2号", pref("uaddress"));
		assertEquals("cat@mail.com", pref("uemail"));
		d = start(User_dateActivity.class);
		assertText("东路2号", d, R.id.user_date_location);
		assertText("修改", d, R.id.user_date_xiugai);

		// Logout is clicked on the first UserActivity, which is still alive after the screens it
		// started.
		click(u, R.id.login_exit);
		assertEquals("", pref("uid"));
		assertEquals(View.VISIBLE, u.findViewById(R.id.user_login_layout_0).getVisibility());
	}
}
