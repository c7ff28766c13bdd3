/*
 * A ListView that builds one centred, padded TextView footer in its constructor and lets callers
 * show or hide it; setPullLoadEnable first removes the footer and adds it back only when enabled,
 * so repeated calls with true leave a single footer.
 */
package com.dorlevel.refreshlistview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ListView;
import android.widget.TextView;

/**
 * 带“查看更多”底部栏的ListView
 */
public class RefreshListView extends ListView {

	private TextView footer;

	public RefreshListView(Context context) {
		this(context, null);
	}

	public RefreshListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		footer = new TextView(context);
		footer.setText("查看更多");
		footer.setGravity(Gravity.CENTER);
		footer.setPadding(0, 20, 0, 20);
	}

	// 打开或关闭加载更多的底部栏
	public void setPullLoadEnable(boolean enable) {
		removeFooterView(footer);
		if (enable) {
			addFooterView(footer);
		}
	}
}
