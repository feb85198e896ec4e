/*
 * Lets the user choose an address either by typing it or by picking it from a server-side history
 * list, and lets them delete history entries. On creation it posts the user id to fetch the
 * history, and the response fills a list through a SearchHistoryAdapter. Row taps come back
 * through myBackCall, which dispatches on the id of the tapped view. A successful delete triggers
 * a full reload of the history. Choosing an address finishes the shared FragmentSelectActivity
 * instance and starts a new one with index "0" and the address as extras.
 */
package com.daldalia.supermarket.home.Activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.mapapi.SDKInitializer;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.daldalia.supermarket.R;
import com.daldalia.supermarket.base.BackCall;
import com.daldalia.supermarket.base.ExitApplication;
import com.daldalia.supermarket.center.Adapter.SearchHistoryAdapter;
import com.daldalia.supermarket.center.bean.SearchHistoryBean;
import com.daldalia.supermarket.mian.FragmentSelectActivity;
import com.daldalia.supermarket.utils.Constants;
import com.daldalia.supermarket.utils.HttpUtilsSingle;
import com.daldalia.supermarket.utils.ToastUtils;
import com.daldalia.supermarket.view.MiListView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 搜索历史页面
 *
 */
public class SearchHistoryActivity extends Activity {
	
	@ViewInject(R.id.et_home_search)
	private EditText et_home_search;
	@ViewInject(R.id.search_history_item)
	private RelativeLayout search_history_item;
	
	@ViewInject(R.id.search_remove)
	private RelativeLayout search_remove;
	
	@ViewInject(R.id.search_history_listview)
	private MiListView Milistview;
	
	@ViewInject(R.id.tv_search_history_but)
	private TextView tv_search_history_but;
	
	private SearchHistoryAdapter adapter;
	
	private ToastUtils toast;
	private int addressFound=0;
	/**
	 * Only the submit button is handled. Text that is empty or only whitespace just shows a
	 * prompt. Otherwise the untrimmed text is sent as "address".
	 */
	@OnClick(R.id.tv_search_history_but)
	private void onclick(View v) {
		switch (v.getId()) {
		case R.id.tv_search_history_but:
			
			String ad=et_home_search.getText().toString();
			
			List<SearchHistoryBean> list= adapter.getDatas();
			
			for (SearchHistoryBean shb :list ) {
				if(shb.getAddress().equals(ad)){
					addressFound=1;
					Log.e("a", "1");
				}
				Log.e("a", "sadf"+shb.getAddress());
			}
				if(et_home_search.getText().toString().trim().equals("")){
					toast.toast("请输入搜索地址");
				}else{
					// Calls finish on the instance held in the static
					// FragmentSelectActivity.fsActivity, so that field must already be set. The
					// new instance started below then takes its place.
					FragmentSelectActivity.fsActivity.finish();
					Intent it = new Intent(SearchHistoryActivity.this,
							 FragmentSelectActivity.class);
					it.putExtra("index", "0");
					it.putExtra("address",et_home_search.getText().toString() );
					startActivity(it);
				}				

			break;
		default:
			break;
		}
		
	}

	private  List<SearchHistoryBean> shlist;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The map SDK is initialized before the layout is inflated, since setContentView comes
		// after it.
		SDKInitializer.initialize(getApplicationContext());
		setContentView(R.layout.activity_search_history);
		ViewUtils.inject(this);
		toast = new ToastUtils(this);
		// The request runs asynchronously and its callback uses the adapter field. The adapter
		// created below therefore already exists when the response arrives.
		httpSearchHistoryAdress();
		shlist = new ArrayList<SearchHistoryBean>();
		adapter = new SearchHistoryAdapter(this);
		adapter.setDatas(shlist);

		adapter.setCall(new myBackCall());
		Milistview.setDividerHeight(0);
		Milistview.setAdapter(adapter);

	}
	
	/** 
	 * 搜索历史地址
	 */
	private void httpSearchHistoryAdress(){
		JSONObject jsonObject=new JSONObject();
		try {
			// The request body is {"user_id": <current user id>}; a JSONException while building
			// it is only printed.
			jsonObject.put("user_id", ExitApplication.getUser_id());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		HttpUtilsSingle.doPost(this, true, "http://203.0.113.10:8045/app/api.ashx?action=user_address_history_list",jsonObject, new RequestCallBack<String>() {

			@Override
			public void onFailure(HttpException arg0, String arg1) {
				toast.toastTOP("网络请求失败", 1000);
			}
			@Override
			public void onSuccess(ResponseInfo<String> arg0) {
				List<SearchHistoryBean> list=new ArrayList<>();
				String jsonString = arg0.result.toString();
				try {
					org.json.JSONObject json = new org.json.JSONObject(jsonString);
					String status = json.getString("status");
					String msg=json.getString("msg");
					// Status 0 shows the server message and binds an empty list. Status 1 parses
					// the "data" array into beans. Any other status leaves the list as it was.
					switch (Integer.valueOf(status)) {
					case 0:
						toast.toastTOP(msg, 1000);
						adapter.setDatas(list);
						adapter.notifyDataSetChanged();
						break;
					case 1:
						Gson gson = new com.google.gson.Gson();
						list =gson.fromJson(json.getString("data"), new TypeToken<List<SearchHistoryBean>>(){}.getType()) ;
						Log.e("dddd", list.toString());
						// A new adapter with its own callback replaces the field and is
						// reattached. From then on, onclick and the row callbacks work on the
						// freshly loaded data.
						adapter = new SearchHistoryAdapter(SearchHistoryActivity.this);
						adapter.setCall(new myBackCall());
						adapter.setDatas(list);
						adapter.notifyDataSetChanged();
						Milistview.setDividerHeight(0);
						Milistview.setAdapter(adapter);
				
						break;
					}
				} catch (org.json.JSONException e1) {
					e1.printStackTrace();
				}
			}
		});
	}
	
	/**
	 * Deletes one history entry by its id. On status 1 the whole history is fetched again instead
	 * of removing the row locally. On status 0 only the server message is shown and the list stays
	 * as it was.
	 */
	private void httpSearchHistoryAdress1(String id){
		JSONObject jsonObject=new JSONObject();
		try {
			jsonObject.put("id", id);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		HttpUtilsSingle.doPost(this, true, "http://203.0.113.10:8045/app/api.ashx?action=user_address_del",jsonObject, new RequestCallBack<String>() {

			@Override
			public void onFailure(HttpException arg0, String arg1) {
				toast.toastTOP("网络请求失败", 1000);
			}
			@Override
			public void onSuccess(ResponseInfo<String> arg0) {
				String jsonString = arg0.result.toString();
				try {
					org.json.JSONObject json = new org.json.JSONObject(jsonString);
					String status = json.getString("status");
					String msg=json.getString("msg");
					switch (Integer.valueOf(status)) {
					case 0:
						
						toast.toastTOP(msg, 1000);
			
						break;
					case 1:
						httpSearchHistoryAdress();
						break;
					}
				} catch (org.json.JSONException e1) {
					e1.printStackTrace();
				}
			
					
			}
		});
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.search_history, menu);
		return true;
	}
	private class myBackCall extends BackCall {

		@Override
		public void deal(int which, Object... obj) {
			// The adapter passes the tapped row's SearchHistoryBean as the first extra argument,
			// and which is the id of the tapped view.
			SearchHistoryBean sh = (SearchHistoryBean) obj[0];
			switch (which) {
			case R.id.ai:
				// 对应点击事件
				Constants.AddressId = sh.getId();
				FragmentSelectActivity.fsActivity.finish();
				Intent it1 = new Intent(
						SearchHistoryActivity.this,
						FragmentSelectActivity.class);
				it1.putExtra("index", "0");
				it1.putExtra("address", sh.getAddress());
				startActivity(it1);
				break;
			// Both the dele and search_remove views delete the row. The list only changes after
			// the server confirms and the reload finishes.
			case R.id.dele:
				
				//点击删除当前搜索地址
				
				httpSearchHistoryAdress1(sh.getId());
				
				break;
			// Behaves the same as the R.id.ai case.
			case R.id.search_history_item:

				
				Constants.AddressId = sh.getId();
				FragmentSelectActivity.fsActivity.finish();
				Intent it=new Intent(SearchHistoryActivity.this,
						FragmentSelectActivity.class);
				it.putExtra("index", "0");
				it.putExtra("address",sh.getAddress());
				startActivity(it);
				
				break;
			case R.id.search_remove:
				//点击删除当前搜索地址
				httpSearchHistoryAdress1(sh.getId());
				break;

			}
		}

	}
}
