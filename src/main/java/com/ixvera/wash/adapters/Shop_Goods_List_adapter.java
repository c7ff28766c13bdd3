/*
 * Shows a shop's goods with name, unit price, discount and a photo that xUtils BitmapUtils loads
 * over the network. The list starts empty and is replaced through setListDate; because that does
 * not notify the adapter, callers must call notifyDataSetChanged for new data to show. Each row's
 * tag is the item's getShangpin_id value, which is how a click can tell which goods were tapped,
 * since getItem returns null and getItemId returns 0.
 */
package com.ixvera.wash.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixvera.wash.R;
import com.ixvera.wash.bean.Shop_List_User;
import com.ixvera.wash.tools.UrlPath;
import com.lidroid.xutils.BitmapUtils;

import java.util.ArrayList;

public class Shop_Goods_List_adapter extends BaseAdapter{
	
	ArrayList<Shop_List_User> listDate = new ArrayList<Shop_List_User>();
	Context con;
	BitmapUtils bitmapUtils ;
	public ArrayList<Shop_List_User> getListDate() {
		return listDate;
	}

	public void setListDate(ArrayList<Shop_List_User> listDate) {
		// The list is kept by reference, so later changes the caller makes to it show up here.
		this.listDate = listDate;
	}
	
	public Shop_Goods_List_adapter(Context c){
		con = c;
		// The loading placeholder and failure image are set once here and apply to every display
		// call.
		bitmapUtils = new BitmapUtils(c);  
		bitmapUtils.configDefaultLoadingImage(R.drawable.default_pic);
		bitmapUtils.configDefaultLoadFailedImage(R.drawable.yujiazai);
	}
	
	@Override
	public int getCount() {
		return listDate.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = View.inflate(con, R.layout.shop_goods_list_view, null);
		TextView shopname = (TextView)view.findViewById(R.id.shop_goods_list_view_text_name);
		shopname.setText(listDate.get(position).getShop_goods_name());
		TextView shop_goods_jiage = (TextView)view.findViewById(R.id.shop_goods_list_view_text_jiage);
		// The price is wrapped in a unit-price label and a yuan suffix; for example, 12.5 becomes
		// 单价:12.5元.
		shop_goods_jiage.setText("单价:"+listDate.get(position).getShop_jiage()+"元");
		TextView shop_goods_zhekou = (TextView)view.findViewById(R.id.shop_goods_list_view_text_zhekou);
		shop_goods_zhekou.setText("折扣:"+listDate.get(position).getShopzhekou());
		view.setTag(listDate.get(position).getShangpin_id());
		ImageView ima =(ImageView) view.findViewById(R.id.shop_goods_list_view_ima_photo);
		// The URL is UrlPath.IP, then "/wash", then the stored photo path; for example,
		// "/img/a.jpg" becomes IP + "/wash/img/a.jpg".
		bitmapUtils.display(ima, UrlPath.IP + "/wash"+listDate.get(position).getShop_photo()) ;
		
		return view;
	}

	

}
