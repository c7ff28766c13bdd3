/*
 * Lets a user search shops by text and, through a radio group, load a list of nearby shops;
 * tapping a row in either list opens ShopShowActivity. A search sends the typed text through
 * Httpthread with the handler field. Its reply is parsed into shoplist, the pull-refresh list is
 * bound and the recommendation panel is hidden. Choosing the second radio option sends the
 * coordinates held in MainActivity.main_latlng with handlerganxi, which fills tuijianshoplist and
 * the bottom ListView. The handlers treat message what 1 as a reply whose "result" string is a
 * JSON object with code, content and message, and what 1000 as a failed request; row clicks pass
 * the chosen Shop on through static fields of Data rather than Intent extras.
 */
package com.ixvera.wash.activitys;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.RadioGroup.OnCheckedChangeListener;
import android.widget.Toast;

import com.ixvera.wash.R;
import com.ixvera.wash.adapters.SearchRefreshAdapter;
import com.ixvera.wash.entity.server.Shop;
import com.ixvera.wash.https.Httpthread;
import com.ixvera.wash.tools.Data;
import com.ixvera.wash.tools.LoadDialogDao;
import com.ixvera.wash.tools.UrlPath;
import com.dorlevel.refreshlistview.RefreshListView;
import com.lidroid.xutils.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SearchActivity extends Activity implements OnClickListener,OnItemClickListener,OnCheckedChangeListener{
	LinearLayout back;
	LinearLayout search;
	EditText search_et;
	RadioGroup rg;
	//搜索商户集合列表
	List<Shop> shoplist=new ArrayList<Shop>();
	
	//搜索商户集合列表适配器
	SearchRefreshAdapter refresh_adpter;
	
	//搜索商户集合列表
	RefreshListView relist;
	
	//底部推荐
	ListView search_list;
	LinearLayout tuijian_view;
	/**
	 * Refilled by handlerganxi, which wraps it in a new adapter on each successful nearby-shop
	 * reply.
	 */
	ArrayList<Shop> tuijianshoplist=new ArrayList<Shop>();
	

	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Has to come before setContentView, because a window feature can no longer be requested
		// once content has been added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.search_view);
		init();
	}
	
	public void init(){
		rg=(RadioGroup) findViewById(R.id.search_rg);
		rg.setOnCheckedChangeListener(this);
		back=(LinearLayout) findViewById(R.id.search_view_back);
		search=(LinearLayout) findViewById(R.id.search_view_search);
		back.setOnClickListener(this);
		search.setOnClickListener(this);
		
		search_list=(ListView) findViewById(R.id.search_listview);
		search_list.setOnItemClickListener(new MyItemClickLisentGanxi());
		
		tuijian_view=(LinearLayout) findViewById(R.id.search_tuijian_view);
		
		search_et=(EditText) findViewById(R.id.search_view_edittext);
		
		// The adapter is built over shoplist here but is attached to relist only in handler, after
		// a search succeeds, so the list shows nothing until then.
		relist=(RefreshListView) findViewById(R.id.search_shop_relistview);
		relist.setOnItemClickListener(new MyItemClickLisent());
		refresh_adpter=new SearchRefreshAdapter(SearchActivity.this, shoplist);
		// Pull-up loading is off, so the list shows only what a single search reply returns.
		relist.setPullLoadEnable(false);		
	}
	
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.search_view_back:
			finish();
			break;
		case R.id.search_view_search:	
			// Only an exactly empty string is rejected; text made only of spaces still sends a
			// request.
			if(search_et.getText().toString().equals("")){
				Toast.makeText(this, "搜索内容为空", Toast.LENGTH_SHORT).show();
			}else{
				httpNet();
			}
			
			break;

		default:
			break;
		}
	}
/**
 * Handles the search reply. On code "0" it empties shoplist, hides the recommendation panel, adds
 * one Shop per content entry and sets the adapter again so the list rebuilds. Any other code shows
 * the server's message. If an entry lacks a field, JSONException is only logged: the list stays
 * cleared, the entries parsed before the bad one remain in it, and the adapter is not set again.
 */
private Handler handler=new Handler(){
	public void handleMessage(android.os.Message msg) {
		switch (msg.what) {
		case 1:
			String result=msg.getData().get("result").toString();
			try {
				JSONObject object=new JSONObject(result);
				// The code is compared as text; Android's getString turns a numeric 0 into "0", so
				// either form matches.
				if(object.getString("code").equals("0")){
					shoplist.clear();
					tuijian_view.setVisibility(View.GONE);
					JSONArray array=object.getJSONArray("content");
					for (int i = 0; i < array.length(); i++) {					
						Shop shop=new Shop();
						JSONObject obj=(JSONObject) array.get(i);
						shop.setShopaddress(obj.getString("Address"));
						shop.setShop_pinpai(obj.getString("Shopbrand"));
						shop.setShopName(obj.getString("ShopName"));
						shop.setId(obj.getInt("Id"));
						shop.setShopTel(obj.getString("ShopTel"));
						shoplist.add(shop);
					}
					relist.setAdapter(refresh_adpter);
				}else {
					Toast.makeText(SearchActivity.this, object.getString("message"), Toast.LENGTH_LONG).show();
				}
			} catch (JSONException e) {
				
				e.printStackTrace();
			}
			
			break;
		// 1000 marks a failed request; the message carries no result to read.
		case 1000:
			Toast.makeText(SearchActivity.this, "请求数据失败", Toast.LENGTH_LONG).show(); 
			break;

		default:
			break;
		}
	};
};

//干洗店
	private Handler handlerganxi=new Handler(){
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case 1:
				String result=msg.getData().get("result").toString();
				try {
					JSONObject object=new JSONObject(result);
					if(object.getString("code").equals("0")){
						tuijianshoplist.clear();
						JSONArray array=object.getJSONArray("content");
						for (int i = 0; i < array.length(); i++) {					
							Shop shop=new Shop();
							JSONObject obj=(JSONObject) array.get(i);
							shop.setShopaddress(obj.getString("Address"));
							shop.setShop_pinpai(obj.getString("Shopbrand"));
							shop.setShopName(obj.getString("ShopName"));
							shop.setId(obj.getInt("Id"));
							shop.setShopTel(obj.getString("ShopTel"));
							tuijianshoplist.add(shop);
						}
						SearchRefreshAdapter adapter=new SearchRefreshAdapter(SearchActivity.this, tuijianshoplist);
						search_list.setAdapter(adapter);
					}else {
						Toast.makeText(SearchActivity.this, object.getString("message"), Toast.LENGTH_LONG).show();
					}
				} catch (JSONException e) {
					
					e.printStackTrace();
				}
				
				break;
			case 1000:
				Toast.makeText(SearchActivity.this, "请求数据失败", Toast.LENGTH_LONG).show(); 
				break;
	
			default:
				break;
			}
		};
	};
	
	//品牌洗衣
	private Handler handlerpinpai=new Handler(){
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case 1000:
				Toast.makeText(SearchActivity.this, "请求数据失败", Toast.LENGTH_LONG).show(); 
				break;
	
			default:
				break;
			}
		};
	};
	
	//搜索按钮的入参
	public void httpNet(){
		LoadDialogDao lDialog=new LoadDialogDao(this,"搜索中...");
		lDialog.show();
		RequestParams params=new RequestParams();
		params.addQueryStringParameter("str",search_et.getText().toString());
		new Httpthread(SearchActivity.this, handler, params, lDialog).httpthread(UrlPath.IP + UrlPath.search_shop);
	}
	
	//品牌洗衣和干洗店的入参，只有干洗店发起请求
	public void httpHot(int type){
		if(MainActivity.main_latlng==null){
			Toast.makeText(SearchActivity.this, "请求数据失败", Toast.LENGTH_LONG).show();
			return;
		}
		LoadDialogDao lDialog=new LoadDialogDao(this,"搜索中...");
		RequestParams params=new RequestParams();
		params.addQueryStringParameter("lat",MainActivity.main_latlng.latitude+"");
		params.addQueryStringParameter("lng", MainActivity.main_latlng.longitude+"");
		if(type!=1){
			new Httpthread(SearchActivity.this, handlerganxi, params, lDialog).httpthread(UrlPath.IP + UrlPath.hot_danxidian);
		}
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		
	}
	/**
	 * Opens ShopShowActivity for a tapped search result. The Shop is read from the row view's tag,
	 * so the adapter must store a Shop there; any other tag fails the cast. The id is turned into
	 * text for Data.shop_map_id.
	 */
	public class MyItemClickLisent implements OnItemClickListener{

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			
			Shop shop=(Shop) view.getTag();
			Intent intent_show=new Intent(SearchActivity.this,ShopShowActivity.class);
			Data.shop_map_id=shop.getId()+"";
			Data.shop_map_name=shop.getShopName();
			Data.shop_map_phone=shop.getShopTel();
			startActivity(intent_show);
		}
	}
	
	/**
	 * Same behaviour as MyItemClickLisent, but for rows in the bottom list of nearby shops.
	 */
	public class MyItemClickLisentGanxi implements OnItemClickListener{

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			
			Shop shop=(Shop) view.getTag();
			Intent intent_show=new Intent(SearchActivity.this,ShopShowActivity.class);
			Data.shop_map_id=shop.getId()+"";
			Data.shop_map_name=shop.getShopName();
			Data.shop_map_phone=shop.getShopTel();
			startActivity(intent_show);
		}
	}

	//品牌洗衣和干洗点的切换
	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		switch (checkedId) {
		case R.id.search_radio_pinpai:
			httpHot(1);
			break;
		case R.id.search_radio_ganxidian:
			httpHot(2);
			break;

		default:
			break;
		}
		
	}

}
