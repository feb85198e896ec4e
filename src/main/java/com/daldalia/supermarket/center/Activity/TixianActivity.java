/*
 * Lists the user's withdrawal records in a pull-to-refresh scroll view, ten per page. onResume and
 * pull-down load page 1 and replace the rows. Pull-up increments page and appends the next page to
 * the adapter's list. HttpList's callback reads mIsStart to choose append or replace, so the flag
 * is set before each request. setLists switches between the list and the empty-data layout.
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
import com.daldalia.supermarket.base.BaseActivity;
import com.daldalia.supermarket.base.ExitApplication;
import com.daldalia.supermarket.center.Adapter.TixianAdapter;
import com.daldalia.supermarket.center.bean.TiXianBean;
import com.daldalia.supermarket.dialog.Effectstype;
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
 * 提现记录
 */
public class TixianActivity extends BaseActivity implements
		PullToRefreshBase.OnRefreshListener<ScrollView> {
	private Effectstype effects;
	@ViewInject(R.id.tixian_scrollview)
	private PullToRefreshScrollView scrollView;
	private ScrollView mScrollView;
	private ToastUtils toast;
	private MiListView listview;
	private LinearLayout null_information_layout;
	private TixianAdapter adapter;
	private List<TiXianBean> list;
	private int page = 1;
	/**
	 * True while a pull-up request is pending, which tells the callback to append rows and lets a
	 * failure roll page back.
	 */
	private boolean mIsStart = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView_V(R.layout.activity_tixian);
		ViewUtils.inject(this);

		setLeftShow(1, R.drawable.img009);
		setTitle_V("提现记录");
		backLeft_V();
		toast = new ToastUtils(this);
		scrollView.setOnRefreshListener(this);
		//设置可以上拉加载
		scrollView.setPullLoadEnabled(true);
		//滚动到底部时自动加载
		scrollView.setScrollLoadEnabled(true);
		scrollView.setPullRefreshEnabled(true);
		//刷新时间
		scrollView.setLastUpdatedLabel(DateTimeUtil.getFormatDateTime(DateTimeUtil.getCurrTimestamp()));
		mScrollView = scrollView.getRefreshableView();
		// Fill-viewport stretches the inflated layout to the scroll view's height when its content
		// is shorter, so the empty-data layout can fill the screen.
		mScrollView.setFillViewport(true);
		// This must run before the adapter is set, because listview is not injected here and only
		// gets assigned inside setScrollView.
		setScrollView();
		// 适配器
		list = new ArrayList<TiXianBean>();
		adapter = new TixianAdapter(this);
		adapter.setList(list);
		listview.setAdapter(adapter);
	}

	@Override
	protected void onResume() {
		mIsStart = false;
		page = 1;
		HttpList(String.valueOf(page));
		super.onResume();
	}

	private void setScrollView() {
		View conver_view = LayoutInflater.from(TixianActivity.this).inflate(
				R.layout.arrearage_activity_lsitview, null);
		listview = (MiListView) conver_view.findViewById(R.id.arrearage_lv);
		null_information_layout = (LinearLayout) conver_view
				.findViewById(R.id.null_information_layout); // 空数据
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.FILL_PARENT);
		mScrollView.addView(conver_view, params);
	}

	/**
	 * The page number arrives as a string and is sent unchanged, with page_size fixed at "10".
	 */
	private void HttpList(String page) {
		JSONObject json = new JSONObject();
		try {
			json.put("user_id", ExitApplication.getUser_id());
			json.put("page", page);
			json.put("page_size", "10");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		HttpUtilsSingle.doPost(this, true,
				"http://203.0.113.10:8045/app/api.ashx?action=withdrawal_list", json,
				new RequestCallBack<String>() {
					@Override
					public void onFailure(HttpException arg0, String arg1) {
						if (mIsStart) {
							// The field is reached through TixianActivity.this because the String
							// parameter named page shadows it. A failed pull-up steps page back,
							// so the next pull-up asks for the same page again.
							TixianActivity.this.page--;
						}
						scrollView.onPullUpRefreshComplete();
						scrollView.onPullDownRefreshComplete();
						toast.toast("网络请求失败");
					}

					@Override
					public void onSuccess(ResponseInfo<String> arg0) {
						String jsondata = arg0.result.toString();
						List<TiXianBean> newlist =new ArrayList<TiXianBean>();
						JSONObject json;
						try {
							json = new JSONObject(jsondata);
							String status = json.getString("status");
							String msg = json.getString("msg");
							
							switch (Integer.valueOf(status)) {
							case 0:
								// Status 0 gives no rows and shows the server's msg in a toast.
								newlist = new ArrayList<TiXianBean>();
								toast.toast(msg);
								break;
							case 1:
								Gson gson = new Gson();
								// The "data" array is turned back into text and parsed by Gson
								// into TiXianBean objects through a TypeToken.
								newlist = gson.fromJson(
										json.getJSONArray("data").toString(),
										new TypeToken<List<TiXianBean>>() {
										}.getType());
								break;
							}
							// Append mode adds the new rows to the adapter's own list in place.
							// For example, 10 shown plus 4 new gives 14, and the adapter is
							// refreshed only when the combined list is non-empty.
							if (mIsStart) {
								List<TiXianBean> li = adapter.getList();
								li.addAll(newlist);
								scrollView.onPullUpRefreshComplete();
								if (setLists(li)) {
									adapter.setList(li);
									adapter.notifyDataSetChanged();
								}
							} else {
								// In replace mode, an empty page only switches to the empty-data
								// layout. The adapter keeps its old rows, which stay hidden until
								// a later non-empty load replaces them.
								scrollView.onPullDownRefreshComplete();
								if (setLists(newlist)) {
									adapter.setList(newlist);
									adapter.notifyDataSetChanged();
								}
							}
						} catch (JSONException e1) {
							e1.printStackTrace();
						}
					}
				});
	}

	/**
	 * Returns true and shows the list when li holds at least one row. Otherwise it hides the list,
	 * shows the empty-data layout and returns false.
	 */
	private boolean setLists(List<TiXianBean> li) {
		boolean isLists = false;
		Log.e("tag",li.size()+"---");
		if (li != null && li.size() > 0) {
			null_information_layout.setVisibility(View.GONE);
			listview.setVisibility(View.VISIBLE);
			isLists = true;
		} else {
			null_information_layout.setVisibility(View.VISIBLE);
			listview.setVisibility(View.GONE);
			isLists = false;
		}
		return isLists;
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
		scrollView.setLastUpdatedLabel(DateTimeUtil.getFormatDateTime(DateTimeUtil.getCurrTimestamp()));
		// The flag is cleared and page reset before the request, so the callback treats the result
		// as a fresh first page.
		mIsStart = false;
		page = 1;
		HttpList(String.valueOf(page));
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
		scrollView.setLastUpdatedLabel(DateTimeUtil.getFormatDateTime(DateTimeUtil.getCurrTimestamp()));
		// The flag is set before page++ so the callback appends this page to the rows already
		// shown.
		mIsStart = true;
		page++;
		HttpList(String.valueOf(page));
	}

}
