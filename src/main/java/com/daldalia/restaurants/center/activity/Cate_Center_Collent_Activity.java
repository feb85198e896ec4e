/*
 * Shows the signed-in user's collection in a pull-to-refresh scroll view and lets a row cancel its
 * entry. onCreate sets up the refresh view, uses setScrollView to inflate the list into it,
 * attaches the adapter and makes the first request. http posts the user id and page number, then
 * adds the parsed rows to the adapter's list or replaces them, as mIsStart decides. Pull-down
 * resets to page 1 and replaces, and pull-up moves to the next page and appends. A row's cancel
 * action reaches httpCancel through callbackinterface, and a successful cancel reloads page 1.
 */
package com.daldalia.restaurants.center.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.daldalia.restaurants.base.ExitApplication;
import com.daldalia.restaurants.base.ResBaseActivity;
import com.daldalia.restaurants.center.adapter.Cate_Collent_BaseAdapter;
import com.daldalia.restaurants.center.bean.Comments;
import com.daldalia.restaurants.util.ToastUtils;
import com.daldalia.supermarket.R;
import com.daldalia.supermarket.base.CallbackInterface;
import com.daldalia.supermarket.utils.DateTimeUtil;
import com.daldalia.supermarket.utils.HttpUtilsSingle;
import com.daldalia.supermarket.view.MiListView;
import com.daldalia.supermarket.view.PullToRefreshBase;
import com.daldalia.supermarket.view.PullToRefreshScrollView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The activity is its own refresh listener, so pull gestures on arrearage_scrollview call
 * onPullDownToRefresh and onPullUpToRefresh.
 */
public class Cate_Center_Collent_Activity extends ResBaseActivity implements
		PullToRefreshBase.OnRefreshListener<ScrollView> {
	/**
	 * This is the inner ScrollView of the refresh view, and setScrollView adds the inflated list
	 * layout to it.
	 */
	private ScrollView mScrollView;
	@ViewInject(R.id.arrearage_scrollview)
	private PullToRefreshScrollView arrearage_scrollview;
	/**
	 * Injected from the activity layout, then replaced in setScrollView by the list view inside
	 * the inflated layout. That replacement is the view that gets the adapter and the visibility
	 * changes.
	 */
	@ViewInject(R.id.arrearage_lv)
	private MiListView arrearage_lv;
	private Cate_Collent_BaseAdapter ccadapter;
	private ToastUtils toast ;
	private boolean mIsStart = true;//true: 追加下一页；false: 替换列表
	private LinearLayout null_information_layout;
	private LinearLayout arrearage_lv_layout;
	/**
	 * 1-based page number, sent as pageNow; pull-down sets it to 1 and pull-up adds 1.
	 */
	private int page = 1;
	private List<Comments> cclist;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView_V(R.layout.activity_cate__center__collent_);
		// Fills the @ViewInject fields, so it must run before arrearage_scrollview is used below.
		ViewUtils.inject(this);
		toast = new ToastUtils(this);
		setLeftShow(1, R.drawable.pic005);
		setTitle_V("我的收藏");
		backLeft_V();
		arrearage_scrollview.setOnRefreshListener(this);
		arrearage_scrollview.setPullLoadEnabled(true);
		arrearage_scrollview.setScrollLoadEnabled(true);
		mScrollView = arrearage_scrollview.getRefreshableView();
		// Must run before the adapter is attached, because it reassigns arrearage_lv and sets
		// null_information_layout, which setLists needs.
		setScrollView();
		ccadapter = new Cate_Collent_BaseAdapter(this);
		cclist = new ArrayList<Comments>();
		arrearage_lv.setDividerHeight(0);
		ccadapter.setDatas(cclist);
		ccadapter.setCallback(callbackinterface);
		arrearage_lv.setAdapter(ccadapter);
		// mIsStart starts true and page starts at 1, so this first load appends page 1 to the
		// empty list.
		http();
	}
	/**
	 * Posts the user id and the current page, then merges the reply into the adapter according to
	 * mIsStart. Both callbacks close both refresh indicators.
	 */
	private void http(){
		JSONObject json = new JSONObject();
		try {
			json.put("id", ExitApplication.getUser_id());
			// The page is sent as a string, so page 2 goes out as "2".
			json.put("pageNow", page+"");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		HttpUtilsSingle.doPost(Cate_Center_Collent_Activity.this, true, "http://app.example/json/userService_collection", json, new RequestCallBack<String>(){
			@Override
			public void onSuccess(ResponseInfo<String> arg0) {
				arrearage_scrollview.onPullUpRefreshComplete();
				arrearage_scrollview.onPullDownRefreshComplete();
				List<Comments> list = new ArrayList<Comments>();
				String jsonString = arg0.result.toString();
				try {
					JSONObject json = new JSONObject(jsonString);
					String status = json.getString("status");
					String msg = json.getString("msg");
					// Status 0 only shows the server message at the top. Status 1 parses the
					// collection array. Any other status leaves list empty, and the branch below
					// still runs on it.
					switch (Integer.valueOf(status)) {
					case 0:
						toast.toastTOP(msg,1000);
						break;
					case 1:
						Gson gson = new Gson();
						Type typeList = new TypeToken<ArrayList<Comments>>(){}.getType();
						list = gson.fromJson(json.getString("collection"),typeList);
						break;
					
					default:
						break;
					}
					// Append mode adds the page to the adapter's current rows. The adapter is
					// refreshed only when the combined list has rows; otherwise setLists shows the
					// empty-state layout instead.
					if(mIsStart){
						List<Comments> li = ccadapter.getDatas();
						li.addAll(list);
						arrearage_scrollview.onPullUpRefreshComplete();
						if(setLists(li)){
							ccadapter.setDatas(li);
							ccadapter.notifyDataSetChanged();
						}
					}else{
						arrearage_scrollview.onPullDownRefreshComplete();
						// On an empty reload the adapter is emptied as well, and the list view
						// is hidden behind the empty-state layout.
						setLists(list);
						ccadapter.setDatas(list);
						ccadapter.notifyDataSetChanged();
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			
			@Override
			public void onFailure(HttpException arg0, String arg1) {
				// A failed pull-up steps the page number back, so the same page is asked for again.
				if(mIsStart && page > 1){
					page -= 1;
				}
				arrearage_scrollview.onPullDownRefreshComplete();
				arrearage_scrollview.onPullUpRefreshComplete();
			}
		});
	}
	
	/**
	 * 动态获取scrollview是要显示的内容
	 */
	private void setScrollView() {
		// Inflated without a parent, then added to the inner ScrollView so that it fills its width
		// and height.
		View view = LayoutInflater.from(this).inflate(R.layout.arrearage_activity_lsitview, null);
		arrearage_lv = (MiListView) view.findViewById(R.id.arrearage_lv);
		null_information_layout = (LinearLayout) view.findViewById(R.id.null_information_layout);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
		mScrollView.addView(view, params);
	}
	@Override
	public void onPullDownToRefresh(
			PullToRefreshBase<ScrollView> refreshView) {
		// Replace mode from page 1: the reply swaps out every row loaded so far.
		mIsStart = false;
		page = 1;
		arrearage_scrollview.setLastUpdatedLabel(DateTimeUtil.getFormatDateTime(DateTimeUtil.getCurrTimestamp()));
		http();
		
	}
	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {

		arrearage_scrollview.setLastUpdatedLabel(DateTimeUtil.getFormatDateTime(DateTimeUtil.getCurrTimestamp()));
		// Append mode. For example, with pages 1 and 2 loaded, page becomes 3 and the rows from
		// page 3 are added below.
		mIsStart = true;
		page+=1;
		http();
	}
	/**
	 * 判断结果集是否有值
	 */
	private boolean setLists(List<Comments> li){
		// Returns true and shows the list when li has rows. On null or empty it shows
		// null_information_layout, hides the list and returns false.
		boolean isShow = false;
		if(li != null &&  li.size() > 0){
			null_information_layout.setVisibility(View.GONE);
			arrearage_lv.setVisibility(View.VISIBLE);
			isShow = true;
		}else{
			null_information_layout.setVisibility(View.VISIBLE);
			arrearage_lv.setVisibility(View.GONE);
		}
		return isShow;
		
	}
	/**
	 * Callback handed to the adapter. Code 100 carries the row's id as a String in obj[0] and
	 * cancels that entry; other codes are ignored.
	 */
	CallbackInterface callbackinterface = new CallbackInterface() {
		
		@Override
		public void callback(int responsecode, Object... obj) {
			switch (responsecode) {
			case 100://取消收藏
				//调取消收藏的接口
				String id = (String) obj[0];
				httpCancel(id);
				break;

			default:
				break;
			}
		}
	};
	/**
	 * 取消收藏
	 * @param id 
	 */
    private void httpCancel(final String id){
    	// Posts the user id with the id as shopId. Status 1 switches to replace mode at page 1 and
    	// calls http, so the cancelled row drops out. Status 0 shows the message at the top, and
    	// status 2 shows it as a plain toast.
    	JSONObject json = new JSONObject();
    	try {
			json.put("id", ExitApplication.getUser_id());
			json.put("shopId", id);
		} catch (JSONException e) {
			e.printStackTrace();
		}
    	HttpUtilsSingle.doPost(Cate_Center_Collent_Activity.this, true, "http://app.example/json/userService_cancelCollection", json, new RequestCallBack<String>(){
			@Override
			public void onSuccess(ResponseInfo<String> arg0) {
				arrearage_scrollview.onPullUpRefreshComplete();
				arrearage_scrollview.onPullDownRefreshComplete();
				List<Comments> list = new ArrayList<Comments>();
				String jsonString = arg0.result.toString();
				try {
					JSONObject json = new JSONObject(jsonString);
					String status = json.getString("status");
					String msg = json.getString("msg");
					switch (Integer.valueOf(status)) {
					case 0:
						toast.toastTOP(msg,1000);
						break;
					case 1:
						mIsStart = false;
						page = 1;
						http();
						break;
					case 2:
						toast.toast(msg);
						break;
					default:
						break;
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			
			@Override
			public void onFailure(HttpException arg0, String arg1) {
				arrearage_scrollview.onPullDownRefreshComplete();
				arrearage_scrollview.onPullUpRefreshComplete();
			}
		});
    
	}
}
