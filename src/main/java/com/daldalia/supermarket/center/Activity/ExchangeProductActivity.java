/*
 * Shows a paged list of exchange goods inside a pull-to-refresh scroll view. Each resume and each
 * pull-down request page 1 and replace the list. Each pull-up requests the next page and appends
 * it. The mIsStart flag tells the shared response callback whether to append or replace, and which
 * refresh indicator to close. When the result is empty, a placeholder layout is shown in place of
 * the list.
 */
package com.daldalia.supermarket.center.Activity;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.daldalia.supermarket.R;
import com.daldalia.supermarket.base.BackCall;
import com.daldalia.supermarket.base.BaseActivity;
import com.daldalia.supermarket.base.ExitApplication;
import com.daldalia.supermarket.center.Adapter.ExchangeProductAdapter;
import com.daldalia.supermarket.center.bean.ExchangeProductBean;
import com.daldalia.supermarket.utils.DateTimeUtil;
import com.daldalia.supermarket.utils.HttpUtilsSingle;
import com.daldalia.supermarket.utils.ToastUtils;
import com.daldalia.supermarket.view.MiListView;
import com.daldalia.supermarket.view.PullToRefreshBase;
import com.daldalia.supermarket.view.PullToRefreshScrollView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 换货商品列表
 *
 */
public class ExchangeProductActivity extends BaseActivity implements
		PullToRefreshBase.OnRefreshListener<ScrollView> {

	@ViewInject(R.id.exchange_scrollview)
	private PullToRefreshScrollView arrearage_scrollview;

	private MiListView listview;

	private ExchangeProductAdapter adapter;

	private ToastUtils toast;

	private ScrollView mScrollView;

	private LinearLayout null_information_layout;

	/**
	 * Number of the page last requested; reset to 1 on resume and pull-down, incremented on
	 * pull-up.
	 */
	private int page = 1;

	/**
	 * True while a pull-up (append) request is pending, false for a full reload.
	 */
	private boolean mIsStart = false;

	/**
	 * Starts empty and is handed to the adapter so the list view has data before the first
	 * response.
	 */
	private List<ExchangeProductBean> list;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView_V(R.layout.activity_exchange_product);
		ViewUtils.inject(this);
		setLeftShow(1, R.drawable.img009);
		setTitle_V(R.string.exchange_product_title);
		backLeft_V();

		toast = new ToastUtils(this);

		arrearage_scrollview.setOnRefreshListener(this);// 设置监听
		// Enables loading in both directions: pull-down reloads and pull-up or scrolling to the
		// end loads more.
		arrearage_scrollview.setPullLoadEnabled(true);
		arrearage_scrollview.setScrollLoadEnabled(true);
		arrearage_scrollview.setPullRefreshEnabled(true);
		String mNowTime = DateTimeUtil.getFormatDateTime(DateTimeUtil
				.getCurrTimestamp());
		arrearage_scrollview.setLastUpdatedLabel(mNowTime);
		// Must be fetched before setScrollView, which adds the inflated content into this
		// ScrollView and assigns listview used below.
		mScrollView = arrearage_scrollview.getRefreshableView();// 获取刷新的组件
		mScrollView.setFillViewport(true);
		setScrollView();

		adapter = new ExchangeProductAdapter(this);
		list = new ArrayList<ExchangeProductBean>();
		adapter.setList(list);
		adapter.setCall(new MyBackCall());

		listview.setAdapter(adapter);

	}

	@Override
	protected void onResume() {
		super.onResume();
		page = 1;
		mIsStart = false;
		this.HttpReturnGoodslist(String.valueOf(page));
	}

	/**
	 * Inflates the list and its empty-data placeholder and places them as the scroll view's
	 * content, filling its full size.
	 */
	private void setScrollView() {
		View view = LayoutInflater.from(this).inflate(
				R.layout.scrollview_layout, null);
		listview = (MiListView) view.findViewById(R.id.arrearage_lv_default);
		null_information_layout = (LinearLayout) view
				.findViewById(R.id.null_information_layout);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT);
		mScrollView.addView(view, params);
		listview.setDividerHeight(0);
	}

	/**
	 * 退货商品列表，接口请求
	 */
	private void HttpReturnGoodslist(String page) {
		JSONObject json = new JSONObject();
		try {
			json.put("user_id", ExitApplication.getUser_id());
			json.put("page", page);
			// Page size is fixed at 10 items per request.
			json.put("page_size", "10");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		HttpUtilsSingle.doPost(this, true,
				"http://203.0.113.10:8045/app/api.ashx?action=returngoodslist", json,
				new RequestCallBack<String>() {
					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						String jsondata = responseInfo.result.toString();
						List<ExchangeProductBean> newlist = new ArrayList<ExchangeProductBean>();
						try {
							JSONObject json = new JSONObject(jsondata);
							String status = json.getString("status");
							json.getString("msg");
							// Status 0 gives an empty list; any other status leaves newlist as the
							// empty list created above.
							switch (Integer.valueOf(status)) {
							case 1:
								Gson gson = new Gson();
								newlist = gson
										.fromJson(
												json.getJSONArray("data")
														.toString(),
												new TypeToken<List<ExchangeProductBean>>() {
												}.getType());
								break;
							case 0:
								newlist = new ArrayList<ExchangeProductBean>();
								break;
							}

							// Append mode: for example, 10 items already shown plus a page 2 of 10
							// gives 20 in the adapter's list.
							if (mIsStart) {
								List<ExchangeProductBean> li = adapter
										.getList();
								li.addAll(newlist);
								arrearage_scrollview.onPullUpRefreshComplete();
								// setLists returns false only for an empty list; the adapter is
								// refreshed only when there is data, and otherwise the placeholder
								// shows instead.
								if (setLists(li)) {
									adapter.setList(li);
									adapter.notifyDataSetChanged();
								}
							} else {
								arrearage_scrollview
										.onPullDownRefreshComplete();
								if (setLists(newlist)) {
									adapter.setList(newlist);
									adapter.notifyDataSetChanged();
								}
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}

					@Override
					public void onFailure(HttpException arg0, String arg1) {
						// A failed pull-up rolls page back, so the next pull-up asks for the same
						// page again; for example, a failed request for page 3 leaves page 2, and
						// the next pull-up requests 3 again.
						if (mIsStart) {
							ExchangeProductActivity.this.page--;
							arrearage_scrollview.onPullUpRefreshComplete();
						} else {
							arrearage_scrollview.onPullDownRefreshComplete();
						}
						toast.toast(arg1);
					}
				});
	}

	/**
	 * Shows the list when it has items and the placeholder when it is empty, returning whether
	 * items exist.
	 */
	private boolean setLists(List<ExchangeProductBean> li) {
		boolean hasData = false;
		Log.e("tag", li.size() + "---");
		if (li != null && li.size() > 0) {
			null_information_layout.setVisibility(View.GONE);
			listview.setVisibility(View.VISIBLE);
			hasData = true;
		} else {
			null_information_layout.setVisibility(View.VISIBLE);
			listview.setVisibility(View.GONE);
		}
		return hasData;
	}

	/**
	 * Passed to the adapter as its callback, with no overrides of BackCall.
	 */
	class MyBackCall extends BackCall {

	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
		String mNowTime = DateTimeUtil.getFormatDateTime(DateTimeUtil
				.getCurrTimestamp());
		arrearage_scrollview.setLastUpdatedLabel(mNowTime);
		// Pull-down clears append mode and restarts from page 1, so the response replaces the
		// whole list.
		mIsStart = false;
		page = 1;
		HttpReturnGoodslist(String.valueOf(page));
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
		String mNowTime = DateTimeUtil.getFormatDateTime(DateTimeUtil
				.getCurrTimestamp());
		arrearage_scrollview.setLastUpdatedLabel(mNowTime);
		// Sets append mode before incrementing page, so the callback adds the new page to the
		// current list.
		mIsStart = true;
		page = page + 1;
		HttpReturnGoodslist(String.valueOf(page));
	}

}
