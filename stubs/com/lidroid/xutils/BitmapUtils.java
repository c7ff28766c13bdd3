// xUtils 2 的替身 (stand-in for xUtils 2's BitmapUtils): shows the loading image, fetches and
// decodes the picture on a background thread, then shows it, or the failed image.
package com.lidroid.xutils;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

public class BitmapUtils {
	private Handler handler = new Handler(Looper.getMainLooper());
	private int loadingImage, failedImage;

	public BitmapUtils(Context context) {
	}

	public void configDefaultLoadingImage(int resId) {
		loadingImage = resId;
	}

	public void configDefaultLoadFailedImage(int resId) {
		failedImage = resId;
	}

	/**
	 * Every call fetches again on a new thread, with no memory or disk cache, unlike xUtils.
	 */
	public void display(final ImageView iv, final String url) {
		iv.setImageResource(loadingImage);
		new Thread() {
			@Override
			public void run() {
				Bitmap bm = null;
				try {
					HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
					InputStream in = conn.getInputStream();
					bm = BitmapFactory.decodeStream(in);
					in.close();
					conn.disconnect();
				} catch (Exception e) {
					// 取图失败，显示失败图片
				}
				final Bitmap result = bm;
				handler.post(new Runnable() {
					@Override
					public void run() {
						if (result != null) {
							iv.setImageBitmap(result);
						} else {
							iv.setImageResource(failedImage);
						}
					}
				});
			}
		}.start();
	}
}
