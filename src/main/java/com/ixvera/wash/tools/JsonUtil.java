/*
 * Thin wrappers over one shared Gson; passing a Type lets generic lists convert, and callers cast
 * the Object result.
 */
package com.ixvera.wash.tools;

import com.google.gson.Gson;

import java.lang.reflect.Type;

/**
 * json与对象的转换
 */
public class JsonUtil {
	private static Gson gson = new Gson();

	public static Object strToClassObj(String json, Type type) {
		return gson.fromJson(json, type);
	}

	public static String getSendMessage(Object obj, Type type) {
		return gson.toJson(obj, type);
	}
}
