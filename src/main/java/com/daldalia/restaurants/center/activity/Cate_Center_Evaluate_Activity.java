/*
 * Pages through the user's comment list, taken from the commentList array, in a pull-to-refresh
 * scroll view. onCreate inflates the list into the refresh view, attaches the adapter and loads
 * page 1. http posts the user id and page number, and when the reply arrives the shared mIsStart
 * flag chooses between append (pull-up, page advanced) and replace (pull-down, page reset to 1). A
 * pull-up that fails or returns an empty page steps the page back by one.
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
import com.daldalia.restaurants.center.adapter.Cate_Evaluate_BaseAdapter;
import com.daldalia.restaurants.center.bean.Comments;
import com.daldalia.restaurants.center.bean.Evaluate;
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
 * The activity is its own refresh listener for the pull gestures on arrearage_scrollview.
 */
public class Cate_Center_Evaluate_Activity extends ResBaseActivity implements PullToRefreshBase.OnRefreshListener<ScrollView>{	
	@ViewInject(R.id.arrearage_scrollview)
	private PullToRefreshScrollView arrearage_scrollview;
	/**
	 * Replaced in setScrollView by the list view inside the inflated layout, which gets the
	 * adapter and the visibility changes.
	 */
	@ViewInject(R.id.arrearage_lv)
	private MiListView arrearage_lv;
	private Cate_Evaluate_BaseAdapter ceadapter;
	/**
	 * Empty list handed to the adapter in onCreate. The reply callback declares its own local list
	 * with the same name, so it does not touch this field.
	 */
	private List<Evaluate> list;//评价的list
	private ToastUtils toast_utils;//吐司
	/**
	 * 1-based page number, sent as the string pageNow; pull-down sets it to 1 and pull-up adds 1.
	 */
	private int page = 1;
	private boolean mIsStart = true;//true: 追加下一页；false: 替换列表
	private LinearLayout null_information_layout;
	private LinearLayout arrearage_lv_layout;
	private ScrollView mScrollView;
	private Evaluate evaluate;
	private Comments co;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView_V(R.layout.activity_cate__center__evaluate_);
		ViewUtils.inject(this);
		toast_utils = new ToastUtils(this);
		setLeftShow(1, R.drawable.pic005);
		setTitle_V("我的评价");
		backLeft_V();
		arrearage_scrollview.setOnRefreshListener(this);
		arrearage_scrollview.setPullLoadEnabled(true);
		arrearage_scrollview.setScrollLoadEnabled(true);
		mScrollView = arrearage_scrollview.getRefreshableView();
		// Must run before the adapter setup and any setLists call, because it reassigns
		// arrearage_lv and sets null_information_layout.
		setScrollView();
		arrearage_lv.setDividerHeight(0);
		ceadapter = new Cate_Evaluate_BaseAdapter(this);
		list = new ArrayList<Evaluate>();
		arrearage_lv.setDividerHeight(0);
		ceadapter.setDatas(list);
		arrearage_lv.setAdapter(ceadapter);
		http();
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
	/**
	 * Posts the user id and page. The reply is merged into the adapter in append or replace mode,
	 * depending on mIsStart.
	 */
	private void http(){
		JSONObject json = new JSONObject();
		try {
			json.put("id", ExitApplication.getUser_id());
			json.put("pageNow", page+"");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		HttpUtilsSingle.doPost(Cate_Center_Evaluate_Activity.this, true, "http://app.example/json/userService_comment", json, new RequestCallBack<String>(){
			@Override
			public void onSuccess(ResponseInfo<String> arg0) {
				arrearage_scrollview.onPullUpRefreshComplete();
				arrearage_scrollview.onPullDownRefreshComplete();
				String jsonString = arg0.result.toString();
				List<Evaluate> list = new ArrayList<Evaluate>();
				try {
					JSONObject json = new JSONObject(jsonString);
					String status = json.getString("status");
					String msg = json.getString("msg");
					// Status 0 shows the server message at the top, status 1 parses commentList,
					// and any other status leaves list empty.
					switch (Integer.valueOf(status)) {
					case 0:
						toast_utils.toastTOP(msg,1000);
						break;
					case 1:
						Gson gson = new Gson();
						Type typeList = new TypeToken<ArrayList<Evaluate>>(){}.getType();
						list =  gson.fromJson(json.getString("commentList"),typeList);
						break;
					default:
						break;
					}
					if(mIsStart){
						List<Evaluate> li = ceadapter.getdata();
						// Checked before the rows are added. For example, a pull-up to page 3 that
						// returns nothing leaves page at 2, so page 3 is asked for again next
						// time.
						if(list.isEmpty() && page > 1){
							page -= 1;
						}
						li.addAll(list);
						arrearage_scrollview.onPullUpRefreshComplete();
						if(setLists(li)){
							ceadapter.setDatas(li);
							ceadapter.notifyDataSetChanged();
						}
					}else{
						// Replace mode refreshes the adapter only when the new list has rows. An
						// empty reply hides the list view behind the empty-state layout.
						arrearage_scrollview.onPullUpRefreshComplete();
						if(setLists(list)){
							ceadapter.setDatas(list);
							ceadapter.notifyDataSetChanged();
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			
			@Override
			public void onFailure(HttpException arg0, String arg1) {
				// A failed pull-up steps the page back so the same page is asked for again. A
				// failed first load or pull-down is already at page 1 and stays there.
				if(mIsStart && page > 1){
					page -= 1;
				}
				arrearage_scrollview.onPullDownRefreshComplete();
				arrearage_scrollview.onPullUpRefreshComplete();
			}
		});
	}
	@Override
	public void onPullDownToRefresh(
			PullToRefreshBase<ScrollView> refreshView) {
		mIsStart = false;
		arrearage_scrollview.setLastUpdatedLabel(DateTimeUtil.getFormatDateTime(DateTimeUtil.getCurrTimestamp()));
		// Replace mode from page 1, so the reply replaces every loaded comment.
		page = 1;
		http();
		
	}
	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
		mIsStart = true;
		arrearage_scrollview.setLastUpdatedLabel(DateTimeUtil.getFormatDateTime(DateTimeUtil.getCurrTimestamp()));
		page +=1 ;
		http();
	}
	/**
	 * 判断结果集是否有值
	 */
	private boolean setLists(List<Evaluate> li){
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
}
