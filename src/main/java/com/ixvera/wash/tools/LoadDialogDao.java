/*
 * Wraps a non-cancelable ProgressDialog with a message; dismiss checks isShowing first, so calling
 * it on a hidden dialog does nothing.
 */
package com.ixvera.wash.tools;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * 加载中的对话框，请求返回时由Httpthread关闭
 */
public class LoadDialogDao {
	private ProgressDialog dialog;

	public LoadDialogDao(Context context, String message) {
		dialog = new ProgressDialog(context);
		dialog.setMessage(message);
		dialog.setCancelable(false);
	}

	public void show() {
		dialog.show();
	}

	public void dismiss() {
		if (dialog.isShowing()) {
			dialog.dismiss();
		}
	}
}
