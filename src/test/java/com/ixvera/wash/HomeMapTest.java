/*
 * Checks MainActivity's home screen. The map view sits first in its container and both menus have
 * three entries. A simulated fix sets the static main_latlng and centres mBaiduMap. With location
 * permission denied, no position is set and tapping the first grade shows a failure toast.
 */
package com.ixvera.wash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest.permission;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.RadioGroup;

import com.baidu.mapapi.map.MapView;
import com.ixvera.wash.activitys.MainActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class HomeMapTest extends AppTestBase {

	@Test
	public void homeScreenStartsAndCentresOnTheFix() {
		MainActivity main = start(MainActivity.class);
		ViewGroup container = (ViewGroup) main.findViewById(R.id.main_map_container);
		assertTrue(container.getChildAt(0) instanceof MapView);
		assertEquals(3, ((ViewGroup) main.findViewById(R.id.menu)).getChildCount());
		assertEquals(3, ((RadioGroup) main.findViewById(R.id.main_change_rg)).getChildCount());

		giveFix(31.23, 121.47);
		assertNotNull(MainActivity.main_latlng);
		assertEquals(31.23, MainActivity.main_latlng.latitude, 1e-9);
		assertEquals(121.47, MainActivity.mBaiduMap.getMapStatus().target.longitude, 1e-9);
		// hasAsked is a static flag that handling the fix sets.
		assertTrue(MainActivity.hasAsked);
	}

	@Test
	public void aFailedFixIsNoPositionAndTheGradesWaitForOne() {
		// Permissions are denied before the activity starts, overriding the grant made in setup.
		shadowOf(app).denyPermissions(permission.ACCESS_FINE_LOCATION, permission.ACCESS_COARSE_LOCATION);
		MainActivity main = start(MainActivity.class);
		// Idling runs any queued location work before main_latlng is checked.
		shadowOf(Looper.getMainLooper()).idle();
		assertNull(MainActivity.main_latlng);
		((ViewGroup) main.findViewById(R.id.menu)).getChildAt(0).performClick();
		assertEquals("获取信息失败", ShadowToast.getTextOfLatestToast());
	}
}
