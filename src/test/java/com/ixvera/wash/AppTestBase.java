/*
 * Lets each test drive the real app against a local WashServer stub. Setup helpers create accounts
 * and shops using the same requests the app sends, through the app's own Httpthread. They then
 * store the results in the app's preferences the way the screens read them. Every helper that
 * starts network work pumps the main looper until the reply handler has run, because replies are
 * posted back from a background thread. The remaining helpers simulate a GPS fix, build
 * activities, click views and compare texts. After each test the server is stopped and the
 * LBSLocation static is cleared.
 */
package com.ixvera.wash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest.permission;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import backend.WashServer;
import com.ixvera.wash.https.Httpthread;
import com.ixvera.wash.localte.LBSLocation;
import com.ixvera.wash.tools.Encryption;
import com.ixvera.wash.tools.Preference;
import com.ixvera.wash.tools.UrlPath;
import com.lidroid.xutils.http.RequestParams;

import java.lang.reflect.Field;
import java.net.URI;
import java.util.function.BooleanSupplier;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Each test gets a fresh application with location permission, and a fresh stub server on the port of wash.ip. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
	protected Application app;
	protected WashServer server;

	@Before
	public void startAppAndServer() throws Exception {
		app = RuntimeEnvironment.getApplication();
		shadowOf(app).grantPermissions(permission.ACCESS_FINE_LOCATION, permission.ACCESS_COARSE_LOCATION);
		// The server binds to the port written in UrlPath.IP, so the app's own request URLs reach
		// it without change.
		server = WashServer.start(URI.create(UrlPath.IP).getPort());
	}

	@After
	public void stopServer() throws Exception {
		server.stop();
		// As in a new process: the next application builds its own location singleton.
		Field f = LBSLocation.class.getDeclaredField("location");
		f.setAccessible(true);
		f.set(null, null);
	}

	/** Runs the main looper until the condition holds; replies come from Httpthread's background thread. */
	protected static void waitFor(String what, BooleanSupplier condition) {
		// The deadline is ten seconds of wall-clock time from the call, however many polls that
		// takes.
		long end = System.currentTimeMillis() + 10000;
		while (true) {
			// Idling first runs any handler messages the background thread has posted, so the
			// condition sees their effects.
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean()) {
				return;
			}
			if (System.currentTimeMillis() > end) {
				// fail throws an AssertionError, which is the only way out of the loop besides the
				// condition holding.
				fail("timed out waiting for " + what);
			}
			try {
				// The short sleep gives Httpthread's background thread time to finish before the
				// next idle.
				Thread.sleep(10);
			} catch (InterruptedException e) {
				throw new RuntimeException(e);
			}
		}
	}

	/**
	 * Only the latest toast is compared, so an identical earlier toast satisfies this at once;
	 * callers reset ShadowToast when the same text is expected twice.
	 */
	protected static void waitForToast(String text) {
		waitFor("toast " + text, () -> text.equals(ShadowToast.getTextOfLatestToast()));
	}

	/** Calls the server through the app's own Httpthread and returns its reply. */
	protected JSONObject call(String path, RequestParams params) throws Exception {
		// The one-element array lets the anonymous handler store the reply where the lambda below
		// can see it; null means no reply has arrived yet.
		final String[] reply = new String[1];
		Handler handler = new Handler(Looper.getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {
				Bundle data = msg.getData();
				// what == 1 carries the body under "result"; any other outcome stores "failed",
				// which the JSONObject parse below rejects with a JSONException.
				reply[0] = msg.what == 1 ? data.getString("result") : "failed";
			}
		};
		// The path is appended to UrlPath.IP, and the reply arrives through the handler on the
		// main looper that waitFor pumps.
		new Httpthread(app, handler, params, null).httpthread(UrlPath.IP + path);
		waitFor(path, () -> reply[0] != null);
		return new JSONObject(reply[0]);
	}

	/**
	 * kv holds alternating keys and values sent as query parameters; for example, params("a", "1",
	 * "b", "2") adds a=1 and b=2, while an odd count throws on the last key.
	 */
	protected static RequestParams params(String... kv) {
		RequestParams params = new RequestParams();
		for (int i = 0; i < kv.length; i += 2) {
			params.addQueryStringParameter(kv[i], kv[i + 1]);
		}
		return params;
	}

	/** A customer account, registered and logged in on the server; its prefs kept as LoginActivity keeps them. */
	protected JSONObject customer(String name, String phone, String address) throws Exception {
		// Register and login both send the MD5 of "pw", so the stored and presented passwords
		// match.
		String md5 = Encryption.MD5("pw");
		call(UrlPath.zhuce, params("email", name + "@mail.com", "username", name, "password", md5));
		JSONObject user = call(UrlPath.login, params("username", name, "password", md5)).getJSONObject("content");
		// With a null phone the update is skipped, and the phone and address prefs are stored as
		// empty strings.
		if (phone != null) {
			user = call(UrlPath.update, params("userid", user.getString("Id"), "phone", phone, "address", address))
					.getJSONObject("content");
		}
		set("uid", user.getString("Id"));
		set("uname", name);
		set("uphone", phone == null ? "" : phone);
		set("uaddress", address == null ? "" : address);
		return user;
	}

	/** A vendor with a shop of grade 1 at the given point; returns the shop. */
	protected JSONObject vendorShop(String name, double lat, double lng) throws Exception {
		// The shop gets a name with the 店 suffix, a fixed phone, grade 1 and shoprest 1. The
		// coordinates become strings, so 31.231 is sent as "31.231".
		String md5 = Encryption.MD5("pw");
		call(UrlPath.shopzhuce, params("email", name + "@mail.com", "username", name, "password", md5));
		String sellerId = call(UrlPath.shoplogin, params("username", name, "password", md5))
				.getJSONObject("content").getString("Id");
		return call(UrlPath.shopupdate, params("sellerid", sellerId, "newname", name + "店", "phone", "13800000000",
				"address", name + "路1号", "latitude", lat + "", "longitude", lng + "", "shopbrand", name + "牌",
				"gradeid", "1", "shoprest", "1")).getJSONObject("content").getJSONObject("Shop");
	}

	protected void set(String key, String value) {
		Preference.SetPreference(app, key, value);
	}

	protected String pref(String key) {
		return Preference.GetPreference(app, key);
	}

	/**
	 * The fix is stamped with the current time. simulateLocation hands it to the LocationManager's
	 * registered listeners, and the idle that follows runs whatever they post.
	 */
	protected void giveFix(double lat, double lng) {
		Location l = new Location(LocationManager.GPS_PROVIDER);
		l.setLatitude(lat);
		l.setLongitude(lng);
		l.setTime(System.currentTimeMillis());
		shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(l);
		shadowOf(Looper.getMainLooper()).idle();
	}

	protected static <T extends Activity> T start(Class<T> type) {
		// setup() takes the activity through create, start, resume and visible before it is
		// returned.
		return Robolectric.buildActivity(type).setup().get();
	}

	protected static void click(Activity a, int id) {
		a.findViewById(id).performClick();
		// Idling after the click runs work the click posted, so the caller's next assertion sees
		// its result.
		shadowOf(Looper.getMainLooper()).idle();
	}

	protected static void assertText(String expected, View root, int id) {
		// The view under id must be a TextView, otherwise the cast throws.
		assertEquals(expected, ((TextView) root.findViewById(id)).getText().toString());
	}
}
