/*
 * Adapter that loads its own data: each constructor sends one request to the history-order path,
 * keyed by the stored uid or by a given shop id. On success the handler appends every object from
 * content to orders and notifies the list. getView then builds each row from those raw JSON
 * objects.
 */
package com.ixvera.wash.adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.ixvera.wash.R;
import com.ixvera.wash.https.Httpthread;
import com.ixvera.wash.tools.ConstNumber;
import com.ixvera.wash.tools.LoadDialogDao;
import com.ixvera.wash.tools.Preference;
import com.ixvera.wash.tools.UrlPath;
import com.lidroid.xutils.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/*
 * 历史订单列表：用户的订单，或某个店铺的订单
 */
public class UserOrderDiologAdapter extends BaseAdapter {

	Context con;
	/**
	 * Holds the order objects exactly as parsed; entries are only appended, never removed.
	 */
	List<JSONObject> orders = new ArrayList<JSONObject>();

	public UserOrderDiologAdapter(Context c) {
		con = c;
		httpNet("userid", Preference.GetPreference(c, "uid"));
	}

	public UserOrderDiologAdapter(Context c, String shopid) {
		con = c;
		httpNet("shopid", shopid);
	}

	private void httpNet(String key, String value) {
		// The dialog is built on con, so con must be a context that can show a dialog, such as an
		// Activity.
		LoadDialogDao lDialog = new LoadDialogDao(con, "加载中...");
		lDialog.show();
		RequestParams params = new RequestParams();
		params.addQueryStringParameter(key, value);
		Httpthread hthread = new Httpthread(con, handler, params, lDialog);
		hthread.httpthread(UrlPath.IP + UrlPath.history_order);
	}

	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case 1:
				try {
					JSONObject object = new JSONObject(msg.getData().getString("result"));
					// code is read as an int here, unlike the string check in the goods list; any
					// other value shows the server's message and leaves the list unchanged.
					if (object.getInt("code") == ConstNumber.ClientResult.RESULT_OK) {
						JSONArray array = object.getJSONArray("content");
						for (int i = 0; i < array.length(); i++) {
							orders.add(array.getJSONObject(i));
						}
						notifyDataSetChanged();
					} else {
						Toast.makeText(con, object.getString("message"), Toast.LENGTH_SHORT).show();
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				break;
			case 1000:
				Toast.makeText(con, "获取信息失败", Toast.LENGTH_SHORT).show();
				break;
			}
		};
	};

	@Override
	public int getCount() {
		return orders.size();
	}

	@Override
	public Object getItem(int position) {
		return orders.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A fresh row is inflated every time; convertView is not reused.
		View view = View.inflate(con, R.layout.user_order_item, null);
		JSONObject order = orders.get(position);
		TextView num = (TextView) view.findViewById(R.id.user_order_item_num);
		// optString gives an empty string for missing keys, so a partial order still renders
		// instead of throwing.
		num.setText("订单号:" + order.optString("OrderNumber"));
		TextView time = (TextView) view.findViewById(R.id.user_order_item_time);
		time.setText(order.optString("Time") + "  " + order.optString("ShopName"));
		return view;
	}
}
