/*
 * Shows the signed-in user's complaints in a pull-to-refresh scroll view, five per page. onResume
 * and pull-down set page to 1 and clear mIsStart, so the response replaces the list. Pull-up sets
 * mIsStart and increments page, so the next page is appended to the adapter's current list. The
 * http() callback reads mIsStart to choose between these, so the flag and page must be set before
 * each call. setLists swaps between the list and the empty-data layout, and tapping a row opens
 * that supermarket's details through mycall.
 */
package com.daldalia.supermarket.center.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.daldalia.restaurants.util.ToastUtils;
import com.daldalia.supermarket.R;
import com.daldalia.supermarket.base.BackCall;
import com.daldalia.supermarket.base.BaseActivity;
import com.daldalia.supermarket.base.CallbackInterface;
import com.daldalia.supermarket.base.ExitApplication;
import com.daldalia.supermarket.center.Adapter.MyComplaintBaseAdapter;
import com.daldalia.supermarket.center.model.MyComplaint;
import com.daldalia.supermarket.home.Activity.SupermarketDetailsFragmentActivity;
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
 * 我的投诉
 */
public class MyComplaintActivity extends BaseActivity implements
		PullToRefreshBase.OnRefreshListener<ScrollView>

{

	private LinearLayout arrearage_lv_layout;
	private ToastUtils toast;
  @ViewInject(R.id.arrearage_scrollview)
	private PullToRefreshScrollView arrearage_scrollview;
	private ScrollView mScrollView;
   @ViewInject(R.id.arrearage_lv)
	private MiListView arrearage_lv;
	private LinearLayout null_information_layout;
     /**
      * Holds the rows parsed from the most recent response, and is rebuilt on every success.
      */
     List<MyComplaint> list;
	private MyComplaintBaseAdapter acadapter;

	private List<MyComplaint> listmy;
	private int page = 1;
	/**
	 * True means the pending request is a pull-up whose rows are appended; false means page 1
	 * whose rows replace the list.
	 */
	private boolean mIsStart = true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView_V(R.layout.activity_my_complaint);
		ViewUtils.inject(this);
		setLeftShow(1, R.drawable.img009);
		setTitle_V(getResources().getString(R.string.complaint_title));
		backLeft_V();
		toast = new ToastUtils(this);
		arrearage_scrollview.setOnRefreshListener(this);
		arrearage_scrollview.setPullLoadEnabled(true);
		arrearage_scrollview.setScrollLoadEnabled(true);
		// The inner ScrollView must be fetched before setScrollView, because that method adds the
		// inflated layout to it.
		mScrollView = arrearage_scrollview.getRefreshableView();
		// This must run before the adapter is set, because setScrollView reassigns arrearage_lv to
		// the list inside the inflated layout. The adapter therefore attaches to that list.
		setScrollView();
		arrearage_lv.setDividerHeight(0);
		acadapter = new MyComplaintBaseAdapter(MyComplaintActivity.this);
		listmy = new ArrayList<MyComplaint>();
		acadapter.setDaste(listmy);
		acadapter.setCall(new mycall());
		arrearage_lv.setAdapter(acadapter);
	}

	@Override
	protected void onResume() {
		// The first page is reloaded every time the screen returns to the foreground, with replace
		// mode.
		mIsStart = false;
		page = 1;
		http();
		super.onResume();
	}
	private void setScrollView() {
		View conver_view = LayoutInflater.from(MyComplaintActivity.this)
				.inflate(R.layout.arrearage_activity_lsitview, null);
		arrearage_lv = (MiListView) conver_view
				.findViewById(R.id.arrearage_lv);
		null_information_layout = (LinearLayout) conver_view
				.findViewById(R.id.null_information_layout); // 空数据
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.FILL_PARENT);
		mScrollView.addView(conver_view, params);
	}
	private void http() {
		JSONObject json = new JSONObject();
		try {
			json.put("user_id", ExitApplication.getUser_id());
			json.put("page", page + "");
			// The page and page_size values are sent as strings, and the page size is fixed at
			// five.
			json.put("page_size", "5");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		HttpUtilsSingle.doPost(MyComplaintActivity.this, true,
				"http://203.0.113.10:8045/app/api.ashx?action=complaint_list", json, new RequestCallBack<String>() {


					@Override
					public void onFailure(HttpException arg0, String arg1) {
						// After a failed pull-up, page steps back so the next pull-up asks for the
						// same page again. For example, a failure on page 3 returns page to 2, and
						// the next pull-up requests 3 again. The page > 1 check stops it going
						// below 1.
						if (mIsStart && page > 1) {
							page--;
						}
						// Both indicators are stopped, because the failure path does not know
						// which gesture started the request.
						arrearage_scrollview.onPullDownRefreshComplete();
						arrearage_scrollview.onPullUpRefreshComplete();
					}

					@Override
					public void onSuccess(ResponseInfo<String> arg0) {
						arrearage_scrollview.onPullUpRefreshComplete();
						arrearage_scrollview.onPullDownRefreshComplete();
						String data = arg0.result.toString();
						// Starting from an empty list means status 0, or any unlisted status,
						// yields no rows. In replace mode that shows the empty-data layout.
						list = new ArrayList<MyComplaint>();
						JSONObject json;
						try {
							json = new JSONObject(data);
							String status = json.getString("status");
							String msg = json.getString("msg");
							switch (Integer.valueOf(status)) {
							case 0:
								break;
								case 1:
									Gson gson = new Gson();
									// A TypeToken keeps the generic element type, so Gson builds
									// MyComplaint objects from the "data" string.
									Type typeList = new TypeToken<ArrayList<MyComplaint>>() {
									}.getType();
									list = gson.fromJson(json.getString("data"), typeList);
									break;
							}
							if (mIsStart) {
								// Append mode adds to the adapter's own list in place. For
								// example, 5 rows shown plus 5 new rows gives 10. When the
								// combined list is empty, setLists shows the empty-data layout and
								// the adapter is not touched.
								List<MyComplaint> li = acadapter.getDate();
								li.addAll(list);
								arrearage_scrollview.onPullUpRefreshComplete();
								if (setLists(li)) {
									acadapter.setDaste(li);
									acadapter.notifyDataSetChanged();
								}
							} else {
								arrearage_scrollview
										.onPullDownRefreshComplete();
								// Replace mode gives the adapter either the new rows or a fresh
								// empty list, so rows from earlier pages disappear.
								if (setLists(list)) {
									acadapter.setDaste(list);
									acadapter.notifyDataSetChanged();
								} else {
									acadapter.setDaste(new ArrayList<MyComplaint>());
									acadapter.notifyDataSetChanged();
								}
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				});
	}
	
	@Override
	public void onPullDownToRefresh(
			PullToRefreshBase<ScrollView> refreshView) {
		arrearage_scrollview.setLastUpdatedLabel(DateTimeUtil
				.getFormatDateTime(DateTimeUtil.getCurrTimestamp()));
		mIsStart = false;
		page = 1;
		http();
	}

	@Override
	public void onPullUpToRefresh(
			PullToRefreshBase<ScrollView> refreshView) {
		// The flag is set before page++ and http(), so the callback appends instead of replacing.
		mIsStart = true;
		arrearage_scrollview.setLastUpdatedLabel(DateTimeUtil
				.getFormatDateTime(DateTimeUtil.getCurrTimestamp()));
		Log.e("sdfa", "ssssssssss");
		page++;
		http();
	}
	/**
	 * Returns true and shows the list only when li is non-null and non-empty. Otherwise it hides
	 * the list and shows the empty-data layout. Callers hand rows to the adapter mainly when this
	 * returns true.
	 */
	private boolean setLists(List<MyComplaint> li) {
		boolean isLists = false;
		if (li != null && li.size() > 0) {
			null_information_layout.setVisibility(View.GONE);
			arrearage_lv.setVisibility(View.VISIBLE);
			isLists = true; 
		} else {
			null_information_layout.setVisibility(View.VISIBLE);
			arrearage_lv.setVisibility(View.GONE);
			isLists = false;
		}
		return isLists;
	}
	/**
	 * This is the callback given to the adapter, and it expects obj[0] to be a MyComplaint. A
	 * click id of mycomplain_ll opens the details screen with that complaint's sm_id. Every id is
	 * then passed on to the base deal.
	 */
	public class mycall extends BackCall{
		@Override
		public void deal(int what, Object... obj) {
			MyComplaint mycomplaint = (MyComplaint) obj[0];
			switch (what) {
			case R.id.mycomplain_ll:
				String sm_id = mycomplaint.getSm_id();
				Intent it = new Intent(MyComplaintActivity.this,
						SupermarketDetailsFragmentActivity.class);
				it.putExtra("sm_id", sm_id);
				startActivity(it);
				break;
			}
			super.deal(what, obj);
		}
	}
	/**
	 * For code 100 it only reads obj[0] as a String into a local variable; other codes do nothing.
	 */
	CallbackInterface callbackinterface = new CallbackInterface() {
		@Override
		public void callback(int code, Object... obj) {
			switch (code) {
			case 100:
				String name = (String) obj[0];
				break;
			}
		}
	};


}
