/*
 * Hashes the UTF-8 bytes of a string with MD5 and returns 32 lowercase hex digits; the byte & 0xff
 * turns -1 into 255, printed as "ff". Checked exceptions are rethrown as IllegalStateException.
 */
package com.ixvera.wash.tools;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * 密码加密：小写十六进制的MD5
 */
public class Encryption {
	public static String MD5(String str) {
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(str.getBytes("UTF-8"));
			StringBuilder sb = new StringBuilder();
			for (byte b : digest) {
				sb.append(String.format("%02x", b & 0xff));
			}
			return sb.toString();
		} catch (NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		} catch (java.io.UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
	}
}
