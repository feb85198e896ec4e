/*
 * Lists supermarkets for the user's address in a pull-to-refresh scroll view, ten per page, and
 * opens a supermarket's details when its row reports callback code 100. The activity starts with
 * mIsStart true and page 1, so the first request appends into the empty list. Pulling down resets
 * to page 1 and replaces the list; pulling up increments page and appends. Each response stops
 * both refresh indicators, merges or replaces the data, and switches between the list and an
 * empty-state layout.
 */
package com.daldalia.supermarket.location.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.daldalia.restaurants.util.ToastUtils;
import com.daldalia.supermarket.R;
import com.daldalia.supermarket.base.BaseActivity;
import com.daldalia.supermarket.base.CallbackInterface;
import com.daldalia.supermarket.base.ExitApplication;
import com.daldalia.supermarket.home.Activity.SupermarketDetailsFragmentActivity;
import com.daldalia.supermarket.location.Adapter.PositionDetailsBaseAdapter;
import com.daldalia.supermarket.location.model.LocationShop;
import com.daldalia.supermarket.location.model.position;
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

public class PositionSearchActivity extends BaseActivity implements
		PullToRefreshBase.OnRefreshListener<ScrollView> {

	@ViewInject(R.id.left)
	private RelativeLayout left;
	@ViewInject(R.id.right)
	private RelativeLayout right;

	@ViewInject(R.id.arrearage_scrollview)
	private PullToRefreshScrollView arrearage_scrollview;
	private ScrollView mScrollView;
	private LinearLayout arrearage_lv_layout;
	private LinearLayout null_information_layout;

	/**
	 * Injected from the activity layout, then overwritten in setScrollView by the list inside the
	 * inflated scroll content; the adapter is attached to that second list.
	 */
	@ViewInject(R.id.arrearage_lv)
	private MiListView arrearage_lv;

	/**
	 * One-based page index sent with each request; a failed load-more rolls it back by one.
	 */
	private int page = 1;
	/**
	 * True when the next response should be appended (first load and pull-up), false when it
	 * should replace the list (pull-down).
	 */
	private boolean mIsStart = true;
	private PositionDetailsBaseAdapter pdadapter;

	private List<LocationShop> lclist;
	private List<position> list;

	private String longitude1;
	private String latitude1;

	private ToastUtils toast;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView_V(R.layout.activity_position_search);
		ViewUtils.inject(this);
		setLeftShow(1, R.drawable.img009);
		setTitle_V(getResources().getString(R.string.location_title));
		setRightShow(1, R.drawable.location_02);
		backLeft_V();

		right.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});

		Intent intet = getIntent();
		longitude1 = intet.getStringExtra("longitude1");
		latitude1 = intet.getStringExtra("latitude1");

		arrearage_scrollview.setOnRefreshListener(this);
		arrearage_scrollview.setPullLoadEnabled(true);
		arrearage_scrollview.setScrollLoadEnabled(true);
		mScrollView = arrearage_scrollview.getRefreshableView();

		// Must run after mScrollView is set and before the adapter is attached. It adds the list
		// content to the scroll view and reassigns arrearage_lv and null_information_layout, which
		// the adapter and setLists rely on.
		setScrollView();

		pdadapter = new PositionDetailsBaseAdapter(this);

		lclist = new ArrayList<LocationShop>();
		arrearage_lv.setDividerHeight(0);

		// lclist is only the adapter's starting list; each load-more appends into whatever
		// pdadapter.getData() returns.
		pdadapter.setDate(lclist);
		pdadapter.setCallback(callbackinterface);
		arrearage_lv.setAdapter(pdadapter);

		http();
	}

	/**
	 * 设置ScrollView
	 */
	private void setScrollView() {
		View view = (LayoutInflater.from(this)).inflate(
				R.layout.arrearage_activity_lsitview, null);
		arrearage_lv = (MiListView) view.findViewById(R.id.arrearage_lv);
		null_information_layout = (LinearLayout) view
				.findViewById(R.id.null_information_layout);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT);
		mScrollView.addView(view, params);

	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
		mIsStart = false;
		page = 1;
		arrearage_scrollview.setLastUpdatedLabel(DateTimeUtil
				.getFormatDateTime(DateTimeUtil.getCurrTimestamp()));
		http();
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
		arrearage_scrollview.setLastUpdatedLabel(DateTimeUtil
				.getFormatDateTime(DateTimeUtil.getCurrTimestamp()));
		mIsStart = true;
		// After two pull-ups, page is 3; if that request fails, it drops back to 2, so the next
		// pull-up asks for page 3 again.
		page++;
		http();
	}

	private void http() {
		JSONObject json = new JSONObject();
		try {
			json.put("page", page + "");
			json.put("page_size", "10");
			json.put("address_id", ExitApplication.getAddress_id());

		} catch (JSONException e) {
			e.printStackTrace();
		}
		HttpUtilsSingle.doPost(PositionSearchActivity.this, true,
				"http://203.0.113.10:8045/app/api.ashx?action=supermarket_list_byaddress", json,
				new RequestCallBack<String>() {

					@Override
					public void onSuccess(ResponseInfo<String> response) {
						arrearage_scrollview.onPullUpRefreshComplete();
						arrearage_scrollview.onPullDownRefreshComplete();
						// Starts empty, so status 0 or any other unlisted status yields an empty
						// page.
						List<LocationShop> list = new ArrayList<LocationShop>();
						String jsonString = response.result.toString();
						try {
							JSONObject json = new JSONObject(jsonString);
							String status = json.getString("status");
							json.getString("msg");
							// status must parse as an integer; status 1 means data holds a JSON
							// array of shops, which Gson turns into LocationShop objects.
							switch (Integer.valueOf(status)) {
							case 0:
								list = new ArrayList<LocationShop>();
								break;
							case 1:
								Gson gson = new Gson();
								Type typeList = new TypeToken<ArrayList<LocationShop>>() {}
										.getType();
								list = gson.fromJson(json.getString("data"),
										typeList);
								break;
							default:
								break;
							}

							// Append path: the new page is added to the adapter's current list, so
							// an empty page leaves earlier rows in place. setLists returns false
							// here only when the combined list is empty.
							if (mIsStart) {
								// 加载更多
								List<LocationShop> li = pdadapter.getData();
								li.addAll(list);
								arrearage_scrollview.onPullUpRefreshComplete();
								if (setLists(li)) {
									pdadapter.setDate(li);
									pdadapter.notifyDataSetChanged();
								}
							} else {
								// Replace path: an empty page switches to the empty-state layout
								// and shows the no-more-data toast; otherwise the adapter gets the
								// new list.
								arrearage_scrollview.onPullDownRefreshComplete();
								if (setLists(list)) {
									pdadapter.setDate(list);
									pdadapter.notifyDataSetChanged();
								} else {
									Toast.makeText(PositionSearchActivity.this,
											"没有更多数据了", Toast.LENGTH_SHORT).show();
								}
							}
						} catch (JSONException e) {
							e.printStackTrace();
							// A parse failure on a load-more page undoes the page++ so the same
							// page is requested again; page 1 is never decremented.
							if (mIsStart && page > 1) {
								page--;
							}
						}
					}

					@Override
					public void onFailure(HttpException error, String msg) {
						if (mIsStart && page > 1) {
							page--;
						}
						// Both indicators are stopped on failure as well, so the pull gesture can
						// be repeated.
						arrearage_scrollview.onPullDownRefreshComplete();
						arrearage_scrollview.onPullUpRefreshComplete();
					}
				});

	}

	/**
	 * Receives row events from the adapter. Code 100 carries the supermarket id as a String in
	 * obj[0] and opens the details screen with it as sm_id; other codes are ignored.
	 */
	CallbackInterface callbackinterface = new CallbackInterface() {

		@Override
		public void callback(int responsecode, Object... obj) {
			switch (responsecode) {
			case 100:
				String id = (String) obj[0];
				Intent intent = new Intent();
				intent.setClass(PositionSearchActivity.this,
						SupermarketDetailsFragmentActivity.class);
				intent.putExtra("sm_id", id);
				startActivity(intent);
				break;
			default:
				break;
			}
		}
	};

	/**
	 * Returns true only for a non-null, non-empty list. It also makes either the list or the
	 * empty-state layout visible, as a side effect.
	 */
	private boolean setLists(List<LocationShop> li) {

		boolean flag = false;
		// 判断是否没有数据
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
