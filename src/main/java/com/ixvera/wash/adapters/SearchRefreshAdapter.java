/*
 * Lists shop search results, each row showing the shop's name, address and getShop_pinpai value.
 * Each row's tag is the Shop itself, so a click handler can read the tapped shop from the view,
 * because getItem only returns the position.
 */
package com.ixvera.wash.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ixvera.wash.R;
import com.ixvera.wash.entity.server.Shop;

import java.util.List;

public class SearchRefreshAdapter extends BaseAdapter {

	private Context context;
	List<Shop> shop_list;

	public SearchRefreshAdapter(Context context, List<Shop> shop_list) {
		super();
		this.context = context;
		this.shop_list = shop_list;
	}

	@Override
	public int getCount() {
		// shop_list is not checked for null here, so it must be set.
		return shop_list.size();
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Every call inflates a new row and ignores convertView; Bean only groups the three
		// TextViews for this call and is not stored.
		View view = View.inflate(context, R.layout.search_results_view, null);
		Bean bean = new Bean();
		bean.shopname = (TextView) view.findViewById(R.id.search_results_view_shopname);
		bean.shopaddress = (TextView) view.findViewById(R.id.search_results_view_shopaddress);
		bean.shoppinpai = (TextView) view.findViewById(R.id.search_results_view_shoppinpai);
		bean.shopname.setText(shop_list.get(position).getShopName());
		bean.shopaddress.setText(shop_list.get(position).getShopaddress());
		bean.shoppinpai.setText(shop_list.get(position).getShop_pinpai());
		// Tagging the view with the Shop object lets listeners get the full record from the
		// clicked row.
		view.setTag(shop_list.get(position));
		return view;
	}
	public class Bean {
		TextView shopname;
		TextView shopaddress;
		TextView shoppinpai;
	}
}
