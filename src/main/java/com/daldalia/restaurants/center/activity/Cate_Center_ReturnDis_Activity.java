/*
 * Shows a paged list of the user's returned dishes inside a pull-to-refresh scroll view. onResume
 * and a pull-down reset page to 1 and clear mIsStart, so the reply replaces the adapter's data. A
 * pull-up sets mIsStart and increments page, so the reply is appended. Each request posts the user
 * id and page number, and both callbacks first end the refresh animations.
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
import com.daldalia.restaurants.center.adapter.Cate_ReturnOrderAdapter;
import com.daldalia.restaurants.center.bean.ShowReturn;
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

public class Cate_Center_ReturnDis_Activity extends ResBaseActivity implements
		PullToRefreshBase.OnRefreshListener<ScrollView> {
	@ViewInject(R.id.arrearage_scrollview)
	private PullToRefreshScrollView arrearage_scrollview;
	@ViewInject(R.id.arrearage_lv)
	private MiListView arrearage_lv;
	private ScrollView mScrollView;
	private ToastUtils toast;
	/**
	 * Page sent by the next http call. It starts at 1 and never goes below 1, since the failure
	 * rollback only runs above 1.
	 */
	private int page = 1;
	/**
	 * When true, the next reply is appended to the current data (load more); when false, it
	 * replaces that data (refresh).
	 */
	private boolean mIsStart = true;
	private Cate_ReturnOrderAdapter mAdapter;
	private LinearLayout null_information_layout;
	private LinearLayout arrearage_lv_layout;
	private List<ShowReturn> list;
	private ShowReturn showreturn;
	private String start;
	public static final int ADJUSTLISTVIEW = 1;
	final int VIEW_TYPE = 3;
	final int TYPE_1 = 0;
	final int TYPE_2 = 1;
	final int TYPE_3 = 2;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView_V(R.layout.activity_cate__center__return_dis_);
		ViewUtils.inject(this);
		toast = new ToastUtils(this);
		setLeftShow(1, R.drawable.pic005);
		setTitle_V("我的退换菜");

		backLeft_V();
		arrearage_scrollview.setOnRefreshListener(this);
		arrearage_scrollview.setPullLoadEnabled(true);
		arrearage_scrollview.setScrollLoadEnabled(true);
		// setScrollView must run here, after the refreshable view is taken and before the adapter
		// is set, because it points arrearage_lv at the list inside the inflated layout.
		mScrollView = arrearage_scrollview.getRefreshableView();
		setScrollView();

		// Starts with an empty list so the adapter has data before the first reply, requested from
		// onResume, arrives.
		mAdapter = new Cate_ReturnOrderAdapter(this);
		list = new ArrayList<ShowReturn>();
		mAdapter.setDatas(list);
		arrearage_lv.setDividerHeight(0);
		arrearage_lv.setAdapter(mAdapter);
		mAdapter.notifyDataSetChanged();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Each return to the screen reloads from page 1 and replaces what is shown.
		showreturn = new ShowReturn();
		mIsStart = false;
		page = 1;
		http();
	}
	private void http() {
		JSONObject json = new JSONObject();
		try {
			json.put("id", ExitApplication.getUser_id());
			json.put("pageNow", page + "");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		HttpUtilsSingle.doPost(this, true, "http://vink.example/json/userService_returnDish", json,
				new RequestCallBack<String>() {
					@Override
					public void onSuccess(ResponseInfo<String> arg0) {
						arrearage_scrollview.onPullUpRefreshComplete();
						arrearage_scrollview.onPullDownRefreshComplete();
						String jsonString = arg0.result.toString();
						try {
							JSONObject json = new JSONObject(jsonString);
							String status = json.getString("status");
							String msg = json.getString("msg");
							switch (Integer.valueOf(status)) {
							// On a refresh, status 0 empties the list so stale rows disappear. On
							// a load-more, the rows already shown stay.
							case 0:
								toast.toastTOP(msg, 1000);
								if (!mIsStart) {
									list = new ArrayList<ShowReturn>();
									mAdapter.setDatas(list);
								}
								mAdapter.notifyDataSetChanged();
								break;
							case 1:
								Gson gson = new Gson();
								List<ShowReturn> list = new ArrayList<ShowReturn>();
								Type typeList = new TypeToken<ArrayList<ShowReturn>>() {}.getType();
								// Parses the data array into ShowReturn objects. For example,
								// three entries arriving for page 2 after ten shown leave thirteen
								// rows when appending, or three rows after a refresh.
								list = gson.fromJson(json.getString("data"),
										typeList);
								if (mIsStart) {
									mAdapter.getDatas().addAll(list);
								} else {
									mAdapter.setDatas(list);
								}
								mAdapter.notifyDataSetChanged();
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
						arrearage_scrollview.onPullUpRefreshComplete();
						arrearage_scrollview.onPullDownRefreshComplete();
						// Only a load-more advanced page, so only it is undone. For example, a
						// failed pull-up from page 2 to 3 sets page back to 2, and the next
						// pull-up asks for page 3 again.
						if (mIsStart && page > 1) {
							page--;
						}
						toast.toastTOP("网络请求失败", 1000);
					}
				});
	}

	/**
	 * Inflates the list layout and adds it to the scroll view. It reassigns arrearage_lv and
	 * null_information_layout to the views inside that layout, so later adapter calls target the
	 * list that is actually displayed.
	 */
	private void setScrollView() {
		View v = LayoutInflater.from(this).inflate(
				R.layout.arrearage_activity_lsitview, null);
		arrearage_lv = (MiListView) v.findViewById(R.id.arrearage_lv);
		null_information_layout = (LinearLayout) v
				.findViewById(R.id.null_information_layout);
		LinearLayout.LayoutParams mLayoutParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
		mScrollView.addView(v, mLayoutParams);
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
		// Stamps the label with the current time, formatted by DateTimeUtil, before reloading page
		// 1.
		arrearage_scrollview.setLastUpdatedLabel(DateTimeUtil
				.getFormatDateTime(DateTimeUtil.getCurrTimestamp()));
		mIsStart = false;
		page = 1;
		http();
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
		arrearage_scrollview.setLastUpdatedLabel(DateTimeUtil
				.getFormatDateTime(DateTimeUtil.getCurrTimestamp()));
		mIsStart = true;
		page++;
		http();
	}
}
