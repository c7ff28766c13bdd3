/*
 * Shows the commodities of one wash-clothes category as rows with an icon, the price and the count
 * already stored in the local cart table. The constructor clears the shared Data.datebase_goods_id
 * list and refills it through dateBase with the goods ids stored for the current uid preference
 * and Data.shop_map_id. getView then uses that list to decide whether to query a count for each
 * row. The icon array is chosen from the category id of the first commodity, and position is used
 * directly as an index into that array.
 */
package com.ixvera.wash.adapters;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixvera.wash.R;
import com.ixvera.wash.entity.server.Commodity;
import com.ixvera.wash.tools.Data;
import com.ixvera.wash.tools.Preference;
import com.ixvera.wash.tools.Sql_DateBase;

import java.util.Arrays;
import java.util.List;

public class MyBaseAdapter extends BaseAdapter {

	private Context context;
	private List<Commodity> commodityList = null;

	public MyBaseAdapter(Context context, List<Commodity> commodityList) {
		// Clearing before dateBase keeps ids from an earlier adapter or shop out of the shared
		// list, since dateBase only appends.
		Data.datebase_goods_id.clear();
		this.context = context;
		this.commodityList = commodityList;
		dateBase();
	}

	@Override
	public int getCount() {
		// A null list reports zero rows instead of failing.
		return commodityList != null ? commodityList.size() : 0;
	}

	@Override
	public Commodity getItem(int position) {
		return commodityList != null ? commodityList.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	/**
	 * Drawable ids for the current category, rebuilt on every getView call.
	 */
	public int[] type_index = null;

	public class ViewHolder {
		ImageView img;
		TextView textview;
		TextView counttv;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// An id outside 1 to 12 leaves this empty, so the icon lookup below then has no entry for
		// any position.
		type_index = new int[0];
		// The category always comes from element 0, whatever the position, so the list must not be
		// empty; ids 1, 6 and 10 all map to SHIRTS.
		switch (commodityList.get(0).getWashCloseType().getId()) {
		case 1:
			type_index = Arrays.copyOfRange(Data.SHIRTS, 0, Data.SHIRTS.length);
			break;
		case 2:
			type_index = Arrays.copyOfRange(Data.SUITS, 0, Data.SUITS.length);
			break;
		case 3:
			type_index = Arrays.copyOfRange(Data.SKIRTS, 0, Data.SKIRTS.length);
			break;
		case 4:
			type_index = Arrays.copyOfRange(Data.OUTDOORS, 0,
					Data.OUTDOORS.length);
			break;
		case 5:
			type_index = Arrays.copyOfRange(Data.TROUSERS, 0,
					Data.TROUSERS.length);
			break;
		case 6:
			type_index = Arrays.copyOfRange(Data.SHIRTS, 0, Data.SHIRTS.length);
			break;
		case 7:
			type_index = Arrays.copyOfRange(Data.KNITWEARS, 0,
					Data.KNITWEARS.length);
			break;
		case 8:
			type_index = Arrays.copyOfRange(Data.KNITWEARS, 0, Data.SHIRTS.length);
			break;
		case 9:
			type_index = Arrays.copyOfRange(Data.TOWELLINGS, 0,
					Data.TOWELLINGS.length);
			break;
		case 10:
			type_index = Arrays.copyOfRange(Data.SHIRTS, 0, Data.SHIRTS.length);
			break;
		case 11:
			type_index = Arrays.copyOfRange(Data.BEDDINGS, 0,
					Data.BEDDINGS.length);
			break;
		case 12:
			type_index = Arrays
					.copyOfRange(Data.DININGS, 0, Data.DININGS.length);
			break;
		default:
			break;
		}
		ViewHolder holder;
		// A new row is inflated on every call; convertView is not reused.
		View view = LayoutInflater.from(context).inflate(
				R.layout.fragment_item_content, null);
		holder = new ViewHolder();
		holder.img = (ImageView) view.findViewById(R.id.shopshow_list_img);
		holder.textview = (TextView) view
				.findViewById(R.id.shopshow_list_textview);
		holder.counttv = (TextView) view
				.findViewById(R.id.shopshow_list_count);
		view.setTag(holder);
		Commodity item = getItem(position);
		// Position picks the drawable, so the category array needs at least as many entries as the
		// list.
		holder.img.setImageResource(type_index[position]);
		holder.textview.setText(item.getPrice() + "");
		// "0" means the goods are not in the cart and hides the count badge.
		String account = "0";
		// Only goods whose id, compared as a string, was loaded by dateBase trigger a query.
		for (int i = 0; i < Data.datebase_goods_id.size(); i++) {
			if (item.getId().toString().equals(Data.datebase_goods_id.get(i))) {
				Sql_DateBase dbh = new Sql_DateBase(context);
				SQLiteDatabase sql = dbh.getWritableDatabase();
				// The key joins the uid preference, the shop id and the goods id with no
				// separator; for example, uid "7", shop "3" and goods 12 give "7312".
				Cursor c = sql
						.rawQuery(
								"select * from sql_my_shop_goods where id=?",
								new String[] { (Preference.GetPreference(context, "uid")+Data.shop_map_id + commodityList
												.get(position).getId()
												.toString()) });
				// If several rows match, the goods_date of the last one wins; that column holds
				// the count shown.
				while (c.moveToNext()) {
					account = c.getString(c
							.getColumnIndex("goods_date"));
				}
				c.close();
				sql.close();
			}
		}
		if(account.equals("0")){
			holder.counttv.setVisibility(View.GONE);
		}else{
			holder.counttv.setVisibility(View.VISIBLE);
			holder.counttv.setText(account);
		}
		

		return view;
	}

	/**
	 * Appends the goods_id of every cart row for the current uid preference and shop to
	 * Data.datebase_goods_id without clearing it first.
	 */
	public void dateBase(){
		Sql_DateBase dbh = new Sql_DateBase(context);
		SQLiteDatabase sql = dbh.getWritableDatabase();
		Cursor c = sql.rawQuery("select * from sql_my_shop_goods where user_id=? and shop_id=?",
								new String[] {Preference.GetPreference(context, "uid"),Data.shop_map_id});
		while (c.moveToNext()) {
			Data.datebase_goods_id.add(c.getString(c.getColumnIndex("goods_id")));
		}
		c.close();
		sql.close();
	}
}
