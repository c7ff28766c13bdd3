/*
 * Supplies one ItemFragment for each entry of Data.TITLE to a ViewPager, passing that entry as the
 * "arg" argument and its index as "count". instantiateItem records each fragment by position, so
 * refreshView can ask a live page to reload without recreating it.
 */
package com.ixvera.wash.adapters;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import com.ixvera.wash.fragements.ItemFragment;
import com.ixvera.wash.tools.Data;

import java.util.HashMap;
import java.util.Map;

/**
 * 描述：ViewPager适配器
 */
public class TabPageIndicatorAdapter extends FragmentPagerAdapter {
	
	/**
	 * Keeps the fragment of each page so refreshView can reach it, whether getItem made it or the
	 * FragmentManager restored it.
	 */
	private Map<Integer, Fragment> fragments=new HashMap<Integer, Fragment>();

	public TabPageIndicatorAdapter(FragmentManager fm) {
		super(fm);
	}

	@Override
	public Fragment getItem(int position) {
		// The position reaches the fragment twice: through its constructor and as the "count"
		// argument.
		ItemFragment fragment = new ItemFragment(position);
		Bundle args = new Bundle();
		args.putString("arg", Data.TITLE[position]);
		args.putInt("count", position);
		// 设置其他的参数
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		Fragment fragment = (Fragment) super.instantiateItem(container, position);
		// put replaces any earlier fragment for the same position, so the map holds the latest
		// instance.
		fragments.put(position, fragment);
		return fragment;
	}

	@Override
	public CharSequence getPageTitle(int position) {
		// The modulo keeps the index inside TITLE, although getCount already limits positions to
		// its length.
		return Data.TITLE[position % Data.TITLE.length];
	}

	@Override
	public int getCount() {
		return Data.TITLE.length;
	}
	
	public void refreshView(int position){
		ItemFragment fragment = (ItemFragment) fragments.get(position);
		// A position that has never been instantiated has no entry and is skipped.
		if(fragment != null){
			fragment.refreshView();
		}
	}

}
