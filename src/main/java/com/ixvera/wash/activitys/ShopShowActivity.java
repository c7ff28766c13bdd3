/*
 * Shop detail screen that shows the shop name read from the static Data.shop_map_name and puts a
 * badge on the basket button. Goods are paged through a ViewPager, and the adapter is told to
 * refresh each page as it is selected. The back button finishes the screen; the basket button
 * opens BasketsActivity.
 */
package com.ixvera.wash.activitys;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.ixvera.wash.R;
import com.ixvera.wash.adapters.TabPageIndicatorAdapter;
import com.ixvera.wash.tools.BadgeView;
import com.ixvera.wash.tools.Data;

/*
 * 店铺详情：店名，洗衣篮，按服务类型分页的商品
 */
public class ShopShowActivity extends FragmentActivity implements View.OnClickListener {

	/**
	 * Set in onCreate, so getInstance returns the most recently created screen, or null before any
	 * has been created.
	 */
	private static ShopShowActivity instance;
	public BadgeView bv;
	Button back, basket;
	TextView shopname;
	ViewPager pager;
	TabPageIndicatorAdapter adapter;

	public static ShopShowActivity getInstance() {
		return instance;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_shop_show);
		instance = this;
		init();
	}

	public void init() {
		back = (Button) findViewById(R.id.shop_show_back);
		back.setOnClickListener(this);
		basket = (Button) findViewById(R.id.shop_show_basket);
		basket.setOnClickListener(this);
		// Must come after basket is found, because the badge moves the button into a new
		// FrameLayout at the same place in its parent.
		bv = new BadgeView(this, basket);
		shopname = (TextView) findViewById(R.id.shop_show_name);
		shopname.setText(Data.shop_map_name);
		pager = (ViewPager) findViewById(R.id.shop_show_pager);
		adapter = new TabPageIndicatorAdapter(getSupportFragmentManager());
		pager.setAdapter(adapter);
		pager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				adapter.refreshView(position);
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.shop_show_back:
			finish();
			break;
		case R.id.shop_show_basket:
			startActivity(new Intent(this, BasketsActivity.class));
			break;
		}
	}
}
