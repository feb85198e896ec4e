/*
 * Lists the user's coupons page by page in a pull-to-refresh scroll view. onCreate sets up the
 * refresh view, inflates the list layout into it with setScrollView, attaches the adapter and
 * loads page 1. http posts the user id and page number and parses the myCoupon array from the
 * reply. The refresh callbacks and the reply share mIsStart and page: pull-up advances the page
 * and appends, while pull-down resets to page 1 and replaces. A pull-up that fails, returns no
 * rows or cannot be parsed steps the page back by one.
 */
package com.daldalia.restaurants.center.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.daldalia.restaurants.base.ExitApplication;
import com.daldalia.restaurants.base.ResBaseActivity;
import com.daldalia.restaurants.center.adapter.Cate_Coupon_BaseAdapter;
import com.daldalia.restaurants.center.model.Cate_Coupon;
import com.daldalia.restaurants.util.ToastUtils;
import com.daldalia.supermarket.R;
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
 * The activity is its own refresh listener, so pull gestures on arrearage_scrollview call the two
 * onPull methods below.
 */
public class Cate_Center_Coupon_Activity extends ResBaseActivity implements PullToRefreshBase.OnRefreshListener<ScrollView> {
	@ViewInject(R.id.arrearage_scrollview)
	private PullToRefreshScrollView arrearage_scrollview;
	/**
	 * Replaced in setScrollView by the list view inside the inflated layout, which is the one that
	 * gets the adapter.
	 */
	@ViewInject(R.id.arrearage_lv)
	private MiListView arrearage_lv;
	private LinearLayout arrearage_lv_layout;
	private LinearLayout null_information_layout;
	private ScrollView mScrollView;
	private Cate_Coupon_BaseAdapter ccadapter;
	private ToastUtils toast;
	/**
	 * true appends the next page to the adapter's rows and false replaces them. It starts true, so
	 * the first load appends to the empty list.
	 */
	private boolean mIsStart = true;	
	private List<Cate_Coupon> mylist;
	/**
	 * 1-based page number, sent as the string pageNow.
	 */
	private int page = 1;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView_V(R.layout.activity_cate__center__coupon_);
		ViewUtils.inject(this);
		setLeftShow(1, R.drawable.pic005);
		setTitle_V("我的优惠券");
		backLeft_V();
		toast = new ToastUtils(this);
		arrearage_scrollview.setOnRefreshListener(this);
		arrearage_scrollview.setPullLoadEnabled(true);
		arrearage_scrollview.setScrollLoadEnabled(true);
		mScrollView = arrearage_scrollview.getRefreshableView();
		// Must precede the adapter setup, because it reassigns arrearage_lv and sets
		// null_information_layout for setLists.
		setScrollView();
		ccadapter = new Cate_Coupon_BaseAdapter(this);
		mylist = new ArrayList<Cate_Coupon>();
		ccadapter.setDate(mylist);
		arrearage_lv.setDividerHeight(0);
		arrearage_lv.setAdapter(ccadapter);
		ccadapter.notifyDataSetChanged();
		http();
	}
	/**
	 * Requests the current page and, in onSuccess, merges the rows according to mIsStart. Both
	 * callbacks close the refresh indicators.
	 */
	private void http(){
		JSONObject json = new JSONObject();
		try {
			json.put("id", ExitApplication.getUser_id());
			json.put("pageNow", page+"");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		HttpUtilsSingle.doPost(Cate_Center_Coupon_Activity.this, true, "http://app.example/json/userService_myCoupons", json, new RequestCallBack<String>(){
			@Override
			public void onSuccess(ResponseInfo<String> arg0) {
				arrearage_scrollview.onPullUpRefreshComplete();
				arrearage_scrollview.onPullDownRefreshComplete();
				List<Cate_Coupon> list = new ArrayList<Cate_Coupon>();
				String jsonString = arg0.result.toString();
				try {
					JSONObject json = new JSONObject(jsonString);
					String status = json.getString("status");
					String msg = json.getString("msg");
					// Status 0 shows the server message, status 1 parses myCoupon, and any other
					// status leaves list empty.
					switch (Integer.valueOf(status)) {
					case 0:
						toast.toastTOP(msg,1000);
						break;
					case 1:
						Gson gson = new Gson();
						Type typeList = new TypeToken<ArrayList<Cate_Coupon>>(){}.getType();
						list = gson.fromJson(json.getString("myCoupon"),typeList);
						break;
					
					default:
						break;
					}
					if(mIsStart){
						// In append mode an empty page steps page back. For example, a pull-up to
						// page 4 that returns no rows leaves page at 3, so the next pull-up asks
						// for page 4 again.
						if((list == null || list.isEmpty()) && page > 1){
							page -= 1;
						}
						List<Cate_Coupon> li = ccadapter.getData();
						li.addAll(list);
						arrearage_scrollview.onPullUpRefreshComplete();
						if(setLists(li)){
							ccadapter.setDate(li);
							ccadapter.notifyDataSetChanged();
						}
					}else{
						// Replace mode gives the adapter the new rows only if there are any. With
						// none, the list view is hidden behind the empty-state layout.
						arrearage_scrollview.onPullDownRefreshComplete();
						if(setLists(list)){
							ccadapter.setDate(list);
							ccadapter.notifyDataSetChanged();
						}
					}
				} catch (JSONException e) {
					// A reply that is not valid JSON, or lacks status or msg, also rolls the page
					// back in append mode.
					if(mIsStart && page > 1){
						page -= 1;
					}
					e.printStackTrace();
				}
			}
			
			@Override
			public void onFailure(HttpException arg0, String arg1) {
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
		View view = LayoutInflater.from(this).inflate(R.layout.arrearage_activity_lsitview, null);
		arrearage_lv = (MiListView) view.findViewById(R.id.arrearage_lv);
		null_information_layout = (LinearLayout) view.findViewById(R.id.null_information_layout);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
		mScrollView.addView(view, params);
	}
	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
		arrearage_scrollview.setLastUpdatedLabel(DateTimeUtil.getFormatDateTime(DateTimeUtil.getCurrTimestamp()));
		mIsStart = false;
		// Replace mode from page 1, so the reply replaces every loaded coupon.
		page = 1;
		http();
		
	}
	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
		arrearage_scrollview.setLastUpdatedLabel(DateTimeUtil.getFormatDateTime(DateTimeUtil.getCurrTimestamp()));
		// The page number is advanced before the request and is rolled back on failure or on
		// an empty page.
		mIsStart = true;
		page+=1;
		Log.e("sdfgasdgas", "asdgasdga");
		http();
	}
	/**
	 * 判断结果集是否有值
	 */
	private boolean setLists(List<Cate_Coupon> li){
		// Returns true and shows the list when li has rows. On null or empty it shows
		// null_information_layout and returns false.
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

}
