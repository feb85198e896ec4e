/*
 * Shows a restaurant's reviews in a pull-to-refresh scroll view and loads them a page at a time
 * from the evaluation endpoint. onCreate reads the restaurant id, pin and name from the starting
 * intent, builds the list inside the scroll view and loads page 1. Pull-down goes back to page 1
 * and replaces the list; pull-up moves to the next page and appends to it. The page counter and
 * the append flag are shared by the refresh handlers and http2, which copies both when a request
 * starts. The right title button opens WantEvaluateActivity with the same three intent values.
 */
package com.daldalia.restaurants.home.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.daldalia.restaurants.base.ResBaseActivity;
import com.daldalia.restaurants.home.adapter.UserEvaluateAdapter;
import com.daldalia.restaurants.home.bean.Evaluate;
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
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 餐厅评价
 *
 */
public class RestauEvaluateActivity extends ResBaseActivity implements PullToRefreshBase.OnRefreshListener<ScrollView> {

	@ViewInject(R.id.right)
	private RelativeLayout right;

	@ViewInject(R.id.scrollView)
	private PullToRefreshScrollView scrollView;
	private ScrollView mScrollView;
	private MiListView arrearage_lv;
	private LinearLayout null_information_layout, arrearage_lv_layout;
	private UserEvaluateAdapter adapter;
	private List<Evaluate> list;

	private ToastUtils toast;

	/**
	 * Next page number to request, starting at 1. Pull-up raises it, pull-down resets it, and a
	 * failed later page steps it back.
	 */
	private int page = 1;
	/**
	 * True means the next response is appended to the adapter's list; false means it replaces that
	 * list. It starts true, so the first load appends onto the empty list set in onCreate.
	 */
	private boolean mIsStart = true;

	private String resid;

	/**
	 * Passes resid, pin and resname on unchanged, so the review-writing screen works on the same
	 * restaurant.
	 */
	@OnClick({ R.id.right })
	private void onclick(View v) {
		Intent it = new Intent();
		switch (v.getId()) {
		case R.id.right:
			it.putExtra("resid", resid);
			it.putExtra("pin", pin);
			it.putExtra("resname", resname);
			it.setClass(this, WantEvaluateActivity.class);
			startActivity(it);
			break;
		}
	}
	
	private String pin;
	private String resname;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView_V(R.layout.activity_restau_evaluate);
		ViewUtils.inject(this);
		setLeftShow(1, R.drawable.pic005);
		setRightShow(1, R.drawable.pic007);
		setTitle_V("餐厅评价");
		backLeft_V();
		toast = new ToastUtils(this);
		
		resid = getIntent().getStringExtra("resid");
		pin = getIntent().getStringExtra("pin");
		resname = getIntent().getStringExtra("resname");
		
		scrollView.setOnRefreshListener(this);
		scrollView.setPullLoadEnabled(true);
		scrollView.setScrollLoadEnabled(true);
		// setScrollView adds its content to this inner view and sets arrearage_lv, so it must run
		// after this line and before the adapter is attached below.
		mScrollView = scrollView.getRefreshableView();
		setScrollView();
		list = new ArrayList<Evaluate>();
		adapter = new UserEvaluateAdapter(this);
		// The adapter starts with this empty list; later appends add to whatever list the adapter
		// holds at that time.
		adapter.setDate(list);
		arrearage_lv.setDividerHeight(0);
		arrearage_lv.setAdapter(adapter);
		http2();
	}

	// 将数据体放入scrollview
	private void setScrollView() {
		// Inflates the list and the empty-data placeholder from one layout and adds them to the
		// scroll view, filling its width and height (-1 is MATCH_PARENT).
		View view = LayoutInflater.from(RestauEvaluateActivity.this).inflate(
				R.layout.arrearage_activity_lsitview, null);
		arrearage_lv = (MiListView) view.findViewById(R.id.arrearage_lv);

		null_information_layout = (LinearLayout) view
				.findViewById(R.id.null_information_layout);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-1, -1);
		mScrollView.addView(view, params);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.restau_evaluate, menu);
		return true;
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
		mIsStart = false;
		scrollView.setLastUpdatedLabel(DateTimeUtil.getFormatDateTime(DateTimeUtil.getCurrTimestamp()));
		// The pull indicator is closed right away; the request callbacks close it again when the
		// response or the failure arrives.
		scrollView.onPullDownRefreshComplete();
		page = 1;
		http2();
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
		mIsStart = true;
		scrollView.setLastUpdatedLabel(DateTimeUtil.getFormatDateTime(DateTimeUtil.getCurrTimestamp()));
		scrollView.onPullUpRefreshComplete();
		// Example: after pages 1 and 2 are loaded, this requests page 3; if that request fails,
		// onFailure sets page back to 2.
		page++;
		http2();
	}

	private void http2() {
		JSONObject json = new JSONObject();
		try {
			json.put("id", resid);
			json.put("pageNow", page + "");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// Both values are copied now because another pull can change mIsStart and page before this
		// response arrives.
		final boolean append = mIsStart;
		final int reqPage = page;
		HttpUtilsSingle.doPost(this, true, "http://api.example/json/indexService_evaluation",
				json, new RequestCallBack<String>() {

					@Override
					public void onSuccess(ResponseInfo<String> arg0) {
						scrollView.onPullUpRefreshComplete();
						scrollView.onPullDownRefreshComplete();
						// Stays empty when status is 0, so that response adds nothing in append
						// mode and shows the empty placeholder in replace mode.
						List<Evaluate> list = new ArrayList<Evaluate>();
						String jsonString = arg0.result.toString();
						try {
							JSONObject json = new JSONObject(jsonString);
							String status = json.getString("status");
							String msg = json.getString("msg");
							switch (Integer.valueOf(status)) {
							case 0:
								toast.toastTOP(msg, 1000);
								break;
							case 1:
								Gson gson = new Gson();
								list = gson
										.fromJson(
												json.getString("evaluation_list"),
												new TypeToken<List<Evaluate>>() {
												}.getType());
								break;
							}
							// Appends into the adapter's own list. setLists then switches
							// visibility, and the adapter is told to redraw only when the combined
							// list is non-empty.
							if (append) {
								List<Evaluate> li = adapter.getDate();
								li.addAll(list);
								scrollView.onPullUpRefreshComplete();
								boolean isNull = setLists(li);
								if (isNull) {
									adapter.setDate(li);
									adapter.notifyDataSetChanged();
								}
							} else {
								scrollView.onPullDownRefreshComplete();
								// On an empty result the placeholder is shown, and the adapter
								// keeps its old items, hidden along with the list view.
								boolean isNull = setLists(list);
								if (isNull) {
									adapter.setDate(list);
									adapter.notifyDataSetChanged();
								}
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}

					}

					@Override
					public void onFailure(HttpException arg0, String arg1) {
						// Steps back only for pages above 1, and only if no other refresh has
						// moved page since, so the next pull-up asks for the same page again; page
						// 1 stays 1.
						if (reqPage > 1 && page == reqPage) {
							page--;
						}
						scrollView.onPullDownRefreshComplete();
						scrollView.onPullUpRefreshComplete();
					}
				});
	}

	/**
	 * 检查是否为空列表
	 * 
	 * @param li
	 */
	private boolean setLists(List<Evaluate> li) {
		// Returns true when li has at least one item, showing the list and hiding the placeholder;
		// a null or empty list does the reverse and returns false.
		boolean flag = false;
		if (li != null && li.size() > 0) {
			null_information_layout.setVisibility(View.GONE);
			arrearage_lv.setVisibility(View.VISIBLE);
			flag = true;
		} else {
			null_information_layout.setVisibility(View.VISIBLE);
			arrearage_lv.setVisibility(View.GONE);
		}
		return flag;
	}
	
}
