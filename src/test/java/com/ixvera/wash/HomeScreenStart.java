package com.ixvera.wash;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixvera.wash.activitys.MainActivity;

import java.io.FileOutputStream;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

/**
 * The README's start: the application SysInfo and the launcher MainActivity in Robolectric, against the
 * stub server; the phone gets a location fix (-Dfix=lat,lng), then it prints what the home screen shows
 * and draws it to target/home.png. Not part of the test run (its name doesn't end in Test).
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HomeScreenStart extends AppTestBase {

	@Test
	public void start() throws Exception {
		MainActivity main = start(MainActivity.class);
		String[] fix = System.getProperty("fix", "31.23,121.47").split(",");
		giveFix(Double.parseDouble(fix[0]), Double.parseDouble(fix[1]));
		// With no shops near the fix, the server's empty answer shows a toast instead, so either
		// condition ends the wait.
		waitFor("the shops' reply", () -> ShadowToast.getTextOfLatestToast() != null
				|| ((ViewGroup) main.findViewById(R.id.main_map_container)).getChildCount() > 3);
		View root = main.getWindow().getDecorView();
		System.out.println("== home screen ==");
		System.out.println("location: " + MainActivity.main_latlng);
		System.out.println("map centre: " + MainActivity.mBaiduMap.getMapStatus().target);
		print(root);
		System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
		Bitmap shot = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
		// The root is measured and laid out at exactly 480×800 so that it draws into a bitmap of
		// that size.
		root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
		root.layout(0, 0, 480, 800);
		root.draw(new Canvas(shot));
		FileOutputStream out = new FileOutputStream("target/home.png");
		shot.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		System.out.println("drawn to target/home.png");
	}

	private static void print(View v) {
		// Hidden subtrees are skipped entirely, children included.
		if (v.getVisibility() != View.VISIBLE) {
			return;
		}
		if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
			System.out.println("[" + v.getClass().getSimpleName() + "] " + ((TextView) v).getText());
		} else if (v.getTag() instanceof com.baidu.mapapi.map.Marker) {
			System.out.println("[marker] " + ((com.baidu.mapapi.map.Marker) v.getTag()).getExtraInfo().getString("shopname"));
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				print(((ViewGroup) v).getChildAt(i));
			}
		}
	}
}
