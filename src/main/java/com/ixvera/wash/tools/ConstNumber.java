/*
 * Groups fixed values in nested holders: storage folder paths, server address slots, server result
 * codes and shop grade codes.
 */
package com.ixvera.wash.tools;

import android.os.Environment;

public class ConstNumber {
	public static class LOCAL_DIR {
		/**
		 * Paths nest under the external storage root, so the cache folder is ROOT_DIR +
		 * "/image/cache".
		 */
		private static final String ROOT_DIR = Environment
				.getExternalStorageDirectory().getAbsolutePath() + "/nimei";

		private static final String IMAGE = ROOT_DIR + "/image";
		private static final String IMAGE_CACHE = IMAGE + "/cache";
	}

	public static class URL {
		
		// IP ADDRESS
		public static final String IP_ADDRESS = null;
		// 主页POI信息列表
		public static final String MAIN_GET_POI_LIST = "";
	
		
	}

	public static class ClientResult {
		/* 服务返回的结果类型 */
		public static final int RESULT_OK = 0;// 结果正确
		public static final int RESULT_WRONG = 101;// 结果错误
		public static final int RESULT_OK_NO_VALUE = 201;// 结果为空
		public static final int RESULT_TuiJian = 301;//搜索结果
		
	}

	public static class ShopGrade {
		/** 商店等级 */
		public static final int UPPER = 1;
		public static final int LOWER = 2;
		/**
		 * Grade codes are labels, not a rank order: MIDDLE is 3 while LOWER is 2, and ALL uses -1,
		 * outside that range.
		 */
		public static final int MIDDLE = 3;
		public static final int ALL = -1;
	}


	
}
