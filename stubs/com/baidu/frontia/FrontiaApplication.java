// 百度推送 (Frontia) 的替身 (stand-in for Baidu push's FrontiaApplication): does nothing.
package com.baidu.frontia;

import android.content.Context;

public class FrontiaApplication {
	/**
	 * Does nothing here; the real call sets up the Frontia services.
	 */
	public static void initFrontiaApplication(Context context) {
	}
}
