/*
 * Shows the user's favorited supermarkets as a paged list inside a pull-to-refresh scroll view. It
 * fetches pages of ten from a remote list action and removes entries through a separate delete
 * action. onCreate builds the views and adapter, then calls http() for the first page. Pull-down
 * resets page to 1 and clears mIsStart; pull-up sets mIsStart and increments page. http()'s
 * callback then uses mIsStart to either append the new page to the adapter's list or replace it,
 * so page and mIsStart must be set before each http() call. Item taps and adapter callbacks open
 * the supermarket detail screen with the chosen sm_id.
 */
package com.daldalia.supermarket.center.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.daldalia.supermarket.R;
import com.daldalia.supermarket.base.BackCall;
import com.daldalia.supermarket.base.BaseActivity;
import com.daldalia.supermarket.base.ExitApplication;
import com.daldalia.supermarket.center.Adapter.FavoritesBaseAdapter;
import com.daldalia.supermarket.center.model.Favorits;
import com.daldalia.supermarket.home.Activity.SupermarketDetailsFragmentActivity;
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
 * 类描述：收藏的超市
 */
public class FavoritesFragmentActivity extends BaseActivity implements
		PullToRefreshBase.OnRefreshListener<ScrollView> {
	@ViewInject(R.id.scrollView)
	private PullToRefreshScrollView scrollView;
	private FavoritesBaseAdapter adapter;
	private List<Favorits> list; // 加载的数据集
	/**
	 * When true, the next list response is appended to what the adapter already shows (load-more);
	 * when false, it replaces it.
	 */
	private boolean mIsStart = false; // 是否加载的控制条件
	/**
	 * A 1-based page number sent with every list request; a failed load-more rolls it back by one.
	 */
	private int page = 1;// 用于分页的参数
	private ScrollView mScrollView;
	private ToastUtils toast;
	private MiListView listView;
	private LinearLayout layout_stay;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ExitApplication.getInstance().addActivity(this);
		setContentView_V(R.layout.activity_favorites_fragment);
		// Fills scrollView from its @ViewInject annotation, so it must run before scrollView is
		// first used below.
		ViewUtils.inject(this);
		setLeftShow(1, R.drawable.img009);
		setTitle_V(getResources().getString(R.string.favorites_title));
		backLeft_V();
		toast = new ToastUtils(FavoritesFragmentActivity.this);
		scrollView.setOnRefreshListener(this);
		scrollView.setPullLoadEnabled(true);
		// 是否滚动到底自动加载可用
		scrollView.setScrollLoadEnabled(true);
		// The inner ScrollView must be fetched before setScrollView(), which adds the list layout
		// into it and assigns listView, used on the following lines.
		mScrollView = scrollView.getRefreshableView();
		setScrollView();
		list = new ArrayList<Favorits>();
		// The adapter starts with the same empty list object held in the field.
		adapter = new FavoritesBaseAdapter(FavoritesFragmentActivity.this, list);
		adapter.setList(this.list);
		adapter.setCall(new MiBackCall());
		listView.setDividerHeight(0);
		listView.setAdapter(adapter);
		http();
	}

	/**
	 * Inflates the list layout and adds it to the inner ScrollView with match-parent size.
	 * listView and the empty-state view layout_stay both come from this layout.
	 */
	private void setScrollView() {
		View view = LayoutInflater.from(this).inflate(R.layout.hot_details_list,
				null);
		listView = (MiListView) view.findViewById(R.id.listview_car);
		layout_stay = (LinearLayout) view.findViewById(R.id.layout_stay);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT);
		mScrollView.addView(view, params);
		listView.setOnItemClickListener(listener);
	}

	AdapterView.OnItemClickListener listener = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
				long arg3) {

			// 使用适配器当前显示的数据，上拉加载后包含所有页
			String sm_id = adapter.getList().get(arg2).getSm_id();
			Intent it = new Intent(FavoritesFragmentActivity.this,
					SupermarketDetailsFragmentActivity.class);
			it.putExtra("sm_id", sm_id);
			startActivity(it);
		}
	};

	/**
	 * 删除收藏的超市
	 * */
	private void httpdelete(String id) {
		JSONObject json = new JSONObject();
		try {
			json.put("id", id);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		HttpUtilsSingle.doPost(FavoritesFragmentActivity.this, true,
				"http://203.0.113.10:8045/app/api.ashx?action=user_sm_collect_del",
				json, new RequestCallBack<String>() {

					@Override
					public void onSuccess(ResponseInfo<String> arg0) {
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
								toast.toastTOP(msg, 1000);
								page = 1;
								mIsStart = false;
								http();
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
						toast.toastTOP("网络请求失败", 1000);
					}
				});
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
		mIsStart = false;
		page = 1;
		scrollView.setLastUpdatedLabel(DateTimeUtil
				.getFormatDateTime(DateTimeUtil.getCurrTimestamp()));
		http();
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
		scrollView.setLastUpdatedLabel(DateTimeUtil
				.getFormatDateTime(DateTimeUtil.getCurrTimestamp()));
		// Load-more: for example, with page 1 shown, this requests page 2 and appends its items.
		mIsStart = true;
		page++;
		http();
	}

	/**
	 * 网络请求
	 */
	private void http() {
		JSONObject json = new JSONObject();
		try {
			json.put("page", String.valueOf(page));
			json.put("page_size", "10");
			json.put("user_id", ExitApplication.getUser_id());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		HttpUtilsSingle.doPost(FavoritesFragmentActivity.this, true,
				"http://203.0.113.10:8045/app/api.ashx?action=user_sm_collect_list",
				json, new RequestCallBack<String>() {

					@Override
					public void onSuccess(ResponseInfo<String> arg0) {
						scrollView.onPullDownRefreshComplete();
						scrollView.onPullUpRefreshComplete();
						String jsonString = arg0.result.toString();
						try {
							JSONObject json = new JSONObject(jsonString);
							String status = json.getString("status");
							String msg = json.getString("msg");
							switch (Integer.valueOf(status)) {
							case 0:
								list = new ArrayList<Favorits>();
								break;
							case 1:
								Gson gson = new Gson();
								list = gson.fromJson(json.getString("data"),
										new TypeToken<List<Favorits>>() {
										}.getType());
								break;
							default:
								break;
							}
							// Append mode adds the new page to the adapter's own list object. For
							// example, 10 items shown plus 4 returned gives 14, and visibility is
							// checked on that combined list.
							if (mIsStart) {
								List<Favorits> li = adapter.getList();
								li.addAll(list);
								scrollView.onPullUpRefreshComplete();
								if (setLists(li)) {
									adapter.setList(li);
									adapter.notifyDataSetChanged();
								}
							} else {
								scrollView.onPullDownRefreshComplete();
								// Replace mode hands the new list to the adapter only if it has
								// items. Otherwise setLists shows the empty-state view, and the
								// adapter keeps its old data hidden behind it.
								if (setLists(list)) {
									adapter.setList(list);
									adapter.notifyDataSetChanged();
								}
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}

					@Override
					public void onFailure(HttpException arg0, String arg1) {
						// Rolls back a failed load-more so the next pull-up retries the same page;
						// for example, a failed page 3 returns page to 2.
						if (mIsStart && page > 1) {
							page--;
						}
						scrollView.onPullDownRefreshComplete();
						scrollView.onPullUpRefreshComplete();
					}
				});
	}

	/**
	 * 判断数据是否为空
	 */
	private boolean setLists(List<Favorits> li) {
		boolean z = false;
		if (li != null) {
			if (li.size() > 0) {
				layout_stay.setVisibility(View.GONE);
				listView.setVisibility(View.VISIBLE);
				z = true;
			} else {
				layout_stay.setVisibility(View.VISIBLE);
				listView.setVisibility(View.GONE);
			}
		} else {
			layout_stay.setVisibility(View.VISIBLE);
			listView.setVisibility(View.GONE);
		}
		return z;
	}

	/**
	 * Handles adapter callbacks by code: 100 carries a favorite id to delete, and 1001 carries an
	 * sm_id to open. Other codes only reach the base deal. In both handled cases, obj[0] is cast
	 * to String.
	 */
	private class MiBackCall extends BackCall {
		@Override
		public void deal(int which, Object... obj) { 
			switch (which) {
			case 100:
				String id = (String) obj[0];
				httpdelete(id);
				break;
			case 1001:
				String smid = (String) obj[0];
				Intent intent = new Intent(FavoritesFragmentActivity.this,
						SupermarketDetailsFragmentActivity.class);
				intent.putExtra("sm_id", smid);
				startActivity(intent);
				break;
			}
			// The base handler runs after every code, including the ones handled above.
			super.deal(which, obj);
		}

	}
}
