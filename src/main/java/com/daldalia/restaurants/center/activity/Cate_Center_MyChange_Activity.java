/*
 * Lists the user's exchange records page by page in a pull-to-refresh scroll view, posting the
 * user id and page number to the exchange endpoint. Pull-down sets page to 1 and mIsStart to
 * false, so http() replaces the list. Pull-up sets mIsStart and increments page, so the result is
 * appended. When a pull-up request fails, or its response is rejected or cannot be parsed, the
 * increment is undone so the next pull-up asks for the same page.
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
import com.daldalia.restaurants.center.adapter.Cate_MyChange_BaseAdapter;
import com.daldalia.restaurants.center.bean.myEhange;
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
 * 我的兑换
 */
public class Cate_Center_MyChange_Activity extends ResBaseActivity implements
		PullToRefreshBase.OnRefreshListener<ScrollView> {
	@ViewInject(R.id.arrearage_scrollview)
	private PullToRefreshScrollView arrearage_scrollview;// 下滑控件主布局
	/**
	 * This injected reference is replaced in setScrollView by the list inside the inflated layout,
	 * and only that list receives the adapter.
	 */
	@ViewInject(R.id.arrearage_lv)
	private MiListView arrearage_lv;
	private ScrollView mScrollView;
	private int page = 1;
	private LinearLayout arrearage_lv_layout;
	private Cate_MyChange_BaseAdapter cmadapter;
	/**
	 * True appends the next response and false replaces the list; it starts true so the first load
	 * appends to the empty list.
	 */
	private boolean mIsStart = true;
	private List<myEhange> mylist;
	private LinearLayout null_information_layout;

	private ToastUtils toast;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView_V(R.layout.activity_cate__center__my_change_);
		ViewUtils.inject(this);
		setLeftShow(1, R.drawable.pic005);
		setTitle_V("我的兑换");
		toast = new ToastUtils(this);
		backLeft_V();
		arrearage_scrollview.setOnRefreshListener(this);
		arrearage_scrollview.setPullLoadEnabled(true);
		arrearage_scrollview.setScrollLoadEnabled(true);
		mScrollView = arrearage_scrollview.getRefreshableView();
		// Must run before the lines below, since it reassigns arrearage_lv to the list that is
		// actually placed inside the scroll view.
		setScrollView();
		cmadapter = new Cate_MyChange_BaseAdapter(this);
		mylist = new ArrayList<myEhange>();
		arrearage_lv.setDividerHeight(0);
		cmadapter.setDate(mylist);
		arrearage_lv.setAdapter(cmadapter);
		http();
	}

	private void http() {
		JSONObject json = new JSONObject();
		try {
			json.put("id", ExitApplication.getUser_id());
			json.put("pageNow", "" + page);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		HttpUtilsSingle.doPost(this, true,
				"http://api.shop.example/json/userService_myExchange", json,
				new RequestCallBack<String>() {

					@Override
					public void onSuccess(ResponseInfo<String> arg0) {
						// Both indicators are stopped because the callback cannot tell which
						// gesture started the request.
						arrearage_scrollview.onPullUpRefreshComplete();
						arrearage_scrollview.onPullDownRefreshComplete();
						List<myEhange> list = new ArrayList<myEhange>();

						JSONObject json;
						String jsonstr = arg0.result.toString();
						try {
							json = new JSONObject(jsonstr);
							String status = json.getString("status");
							String msg = json.getString("msg");
							switch (Integer.valueOf(status)) {
							case 0:
								toast.toastTOP(msg, 1000);
								// Undoing the pull-up increment keeps page at the last page that
								// loaded; for example, a rejected page 3 goes back to 2 and the
								// next pull-up asks for 3 again.
								if (mIsStart && page > 1) page--;
								break;

							case 1:
								Gson gson = new Gson();
								Type typeList = new TypeToken<ArrayList<myEhange>>() {
								}.getType();
								// myExchanges is decoded into an ArrayList of myEhange; only
								// status 1 fills list, and any other status leaves it empty.
								list = gson.fromJson(
										json.getString("myExchanges"),
										typeList);

								break;

							default:
								if (mIsStart && page > 1) page--;
								break;
							}
							// loading more appends the page, otherwise the list is replaced
							if (mIsStart) {
								// Extends the adapter's own list in place, then sets it on the
								// adapter again.
								List<myEhange> li = cmadapter.getData();
								li.addAll(list);
								arrearage_scrollview
										.onPullUpRefreshComplete();
								if (setLists(li)) {
									cmadapter.setDate(li);
									cmadapter.notifyDataSetChanged();
								}
							} else {
								arrearage_scrollview
										.onPullDownRefreshComplete();
								// An empty result shows the empty-state view and hides the list
								// without clearing the adapter's rows.
								if (setLists(list)) {
									cmadapter.setDate(list);
									cmadapter.notifyDataSetChanged();
								}

							}

						} catch (JSONException e) {
							e.printStackTrace();
							if (mIsStart && page > 1) page--;
						}
					}

					@Override
					public void onFailure(HttpException arg0, String arg1) {
						// A network failure is handled like a rejected page.
						if (mIsStart && page > 1) page--;
						arrearage_scrollview.onPullDownRefreshComplete();
						arrearage_scrollview.onPullUpRefreshComplete();
					}
				});
	}

	private void setScrollView() {
		View view = LayoutInflater.from(this).inflate(
				R.layout.arrearage_activity_lsitview, null);
		arrearage_lv = (MiListView) view.findViewById(R.id.arrearage_lv);
		null_information_layout = (LinearLayout) view
				.findViewById(R.id.null_information_layout);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT);
		mScrollView.addView(view, params);
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
		mIsStart = false;
		page = 1;
		String label = DateTimeUtil.getFormatDateTime(DateTimeUtil
				.getCurrTimestamp());
		arrearage_scrollview.setLastUpdatedLabel(label);
		http();

	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
		String label = DateTimeUtil.getFormatDateTime(DateTimeUtil
				.getCurrTimestamp());
		arrearage_scrollview.setLastUpdatedLabel(label);
		mIsStart = true;
		Log.e("sdfgasdgas", "asdgasdga");
		// Incremented before the request; the callback decrements it if this page fails.
		page++;
		http();
	}

	/**
	 * Returns whether li has rows and switches between the empty-state layout and the list; null
	 * counts as empty.
	 */
	private boolean setLists(List<myEhange> li) {
		if (li == null || li.size() <= 0) {
			null_information_layout.setVisibility(View.VISIBLE);
			arrearage_lv.setVisibility(View.GONE);
			return false;
		} else {
			null_information_layout.setVisibility(View.GONE);
			arrearage_lv.setVisibility(View.VISIBLE);
			return true;
		}
	}
}
