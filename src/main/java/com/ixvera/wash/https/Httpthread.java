/*
 * Runs one HTTP exchange on a new thread and reports back through the caller's Handler. request
 * builds the URL and body from the RequestParams. httpthread turns the outcome into a message with
 * what 1 and the body under "result", or what 1000 on IOException. That message is posted through
 * the main looper, where the optional dialog is dismissed first.
 */
package com.ixvera.wash.https;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.ixvera.wash.tools.LoadDialogDao;
import com.lidroid.xutils.http.RequestParams;

import org.apache.http.HttpEntity;
import org.apache.http.NameValuePair;
import org.apache.http.entity.ContentType;
import org.apache.http.entity.StringEntity;
import org.apache.http.entity.mime.MultipartEntityBuilder;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.List;
import java.util.Map;

/**
 * 网络请求线程：查询参数拼在URL后；有body参数时POST(带文件时multipart)，否则GET。
 * 结果以what=1、Bundle的"result"交给handler，失败时what=1000。
 */
public class Httpthread {
	private Handler handler;
	private RequestParams params;
	private LoadDialogDao dialog;

	public Httpthread(Context context, Handler handler, RequestParams params, LoadDialogDao dialog) {
		this.handler = handler;
		this.params = params;
		this.dialog = dialog;
	}

	public void httpthread(final String url) {
		new Thread() {
			@Override
			public void run() {
				final Message msg = handler.obtainMessage();
				try {
					Bundle data = new Bundle();
					data.putString("result", request(url));
					msg.what = 1;
					msg.setData(data);
				} catch (IOException e) {
					msg.what = 1000;
				}
				// Moving to the main looper keeps the dialog dismissal on the UI thread and ahead
				// of the handler seeing the result.
				new Handler(Looper.getMainLooper()).post(new Runnable() {
					@Override
					public void run() {
						if (dialog != null) {
							dialog.dismiss();
						}
						handler.sendMessage(msg);
					}
				});
			}
		}.start();
	}

	private String request(String url) throws IOException {
		String query = encode(params.getQueryStringParams());
		// Example: url "a/list?x=1" with query "k=v" becomes "a/list?x=1&k=v"; without the "?" it
		// would become "a/list?k=v".
		if (query.length() > 0) {
			url += (url.contains("?") ? "&" : "?") + query;
		}
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		// Connect timeout is 15 s and read timeout 30 s; hitting either surfaces as an IOException
		// and so as what 1000.
		conn.setConnectTimeout(15000);
		conn.setReadTimeout(30000);
		Map<String, File> files = params.getFileParams();
		// Any body or file parameter switches the request to POST; otherwise no body is written
		// and the default GET is used.
		if (params.getBodyParams().size() > 0 || files.size() > 0) {
			conn.setDoOutput(true);
			conn.setRequestMethod("POST");
			HttpEntity entity;
			if (files.size() > 0) {
				MultipartEntityBuilder builder = MultipartEntityBuilder.create();
				for (NameValuePair pair : params.getBodyParams()) {
					builder.addTextBody(pair.getName(), pair.getValue(),
							ContentType.create("text/plain", "UTF-8"));
				}
				for (Map.Entry<String, File> file : files.entrySet()) {
					builder.addBinaryBody(file.getKey(), file.getValue());
				}
				entity = builder.build();
			} else {
				entity = new StringEntity(encode(params.getBodyParams()),
						ContentType.create("application/x-www-form-urlencoded", "UTF-8"));
			}
			// Content-Type is taken from the entity, so for multipart it carries the boundary that
			// matches the written body.
			conn.setRequestProperty("Content-Type", entity.getContentType().getValue());
			OutputStream out = conn.getOutputStream();
			entity.writeTo(out);
			out.close();
		}
		// Any status but 200 becomes an IOException, so the caller sees what 1000 rather than an
		// error body.
		if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
			throw new IOException("HTTP " + conn.getResponseCode());
		}
		InputStream in = conn.getInputStream();
		ByteArrayOutputStream buf = new ByteArrayOutputStream();
		byte[] b = new byte[4096];
		int n;
		while ((n = in.read(b)) != -1) {
			buf.write(b, 0, n);
		}
		in.close();
		conn.disconnect();
		// The body is decoded as UTF-8 whatever charset the server declares.
		return buf.toString("UTF-8");
	}

	/**
	 * Example: pairs ("a b", null) and ("k", "v") give "a+b=&k=v"; a null value is sent as empty.
	 */
	private static String encode(List<NameValuePair> pairs) throws IOException {
		StringBuilder sb = new StringBuilder();
		for (NameValuePair pair : pairs) {
			if (sb.length() > 0) {
				sb.append('&');
			}
			sb.append(URLEncoder.encode(pair.getName(), "UTF-8")).append('=')
					.append(URLEncoder.encode(pair.getValue() == null ? "" : pair.getValue(), "UTF-8"));
		}
		return sb.toString();
	}
}
