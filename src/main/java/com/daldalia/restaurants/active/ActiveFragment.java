/*
 * Lists activities page by page in a pull-to-refresh scroll view, either unfiltered through http2
 * paged by page, or filtered by a status picked from a drop-down through http3 paged by page1. The
 * status field stays "" until a drop-down choice is made; after that, every refresh goes to the
 * filtered endpoint. mIsStart tells both response handlers whether to append to the shown list
 * (pull-up) or replace it (pull-down or a new filter). Tapping a row reaches the adapter callback
 * with code 100, which opens the detail screen for that id.
 */
package com.daldalia.restaurants.active;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.TextPaint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.daldalia.restaurants.active.activity.Activity_Details_Activity;
import com.daldalia.restaurants.active.adapter.ActiveAdapter;
import com.daldalia.restaurants.active.bean.Active;
import com.daldalia.restaurants.base.ResBaseFragment;
import com.daldalia.restaurants.util.ToastUtils;
import com.daldalia.supermarket.R;
import com.daldalia.supermarket.base.CallbackInterface;
import com.daldalia.supermarket.home.Adapter.ConsultAdapter;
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

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 活动
 * 
 */
public class ActiveFragment extends ResBaseFragment implements
		PullToRefreshBase.OnRefreshListener<ScrollView> {

	/**
	 * Holds the single instance returned by getInstance, so its paging and filter fields persist
	 * while the fragment is reused.
	 */
	public static ActiveFragment activeFragment;
	@ViewInject(R.id.title)
	private TextView title;
	@ViewInject(R.id.left)
	private RelativeLayout left;
	@ViewInject(R.id.right)
	private RelativeLayout right;

	@ViewInject(R.id.textping)
	private TextView textping;

	@ViewInject(R.id.activity_consult)
	private TextView activity_consult;

	@ViewInject(R.id.arrearage_lv)
	private MiListView arrearage_lv;

	private ListView listView;

	@ViewInject(R.id.arrearage_scrollview)
	private PullToRefreshScrollView arrearage_scrollview;

	private ActiveAdapter resadapter;
	private ConsultAdapter adapter;
	private boolean mIsStart = true;
	private ScrollView mScrollView;
	private LinearLayout arrearage_lv_layout;
	private LinearLayout null_information_layout;
	private ToastUtils toast;
	private int page = 1;
	private PopupWindow popupWindow;
	private LinearLayout layout;
	private List<String> list;
	private List<Active> indexlist;
	private int page1 = 1;
	private String status = "";

	/**
	 * Creates the instance on the first call only; later calls return the same object with
	 * whatever page, status and list it already holds.
	 */
	public static ActiveFragment getInstance() {
		if (activeFragment == null) {
			activeFragment = new ActiveFragment();
		}
		return activeFragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.activity_fragment, container,
				false);
		ViewUtils.inject(this, view);

		title.setText("活动");

		toast = new ToastUtils(getActivity());
		arrearage_scrollview.setOnRefreshListener(this);
		arrearage_scrollview.setPullLoadEnabled(true);
		arrearage_scrollview.setScrollLoadEnabled(true);
		mScrollView = arrearage_scrollview.getRefreshableView();
		// Must follow getRefreshableView, because setScrollView adds the list layout into
		// mScrollView. It also rebinds arrearage_lv to the list inside that layout, so the adapter
		// below is attached to that list.
		setScrollView();
		TextPaint tp = textping.getPaint();
		tp.setFakeBoldText(true);

		resadapter = new ActiveAdapter(getActivity());
		// The adapter starts with this empty list; pull-up responses append to whatever getDate
		// returns.
		indexlist = new ArrayList<Active>();
		arrearage_lv.setDividerHeight(0);
		resadapter.setDate(indexlist);
		resadapter.setCallback(callbackinterface);
		arrearage_lv.setAdapter(resadapter);
		adapter = new ConsultAdapter(getActivity());

		// The order matters: positions 0, 1 and 2 map to status "-1", "0" and "1" in the drop-down
		// click handler.
		list = new ArrayList<String>();
		list.add("全部");
		list.add("已结束");
		list.add("进行中");
		adapter.setDatas(list);

		activity_consult.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showWindow(v);
			}
		});
		// First load requests page 1 with mIsStart still true, so results are appended to the
		// empty list.
		http2();

		return view;
	}

	/**
	 * Posts pageNow as a string. The handlers below stop both refresh indicators before the
	 * response is parsed.
	 */
	private void http2() {
		JSONObject json = new JSONObject();
		try {
			json.put("pageNow", page + "");
		} catch (JSONException e) {
			e.printStackTrace();
		}

		HttpUtilsSingle.doPost(getActivity(), true,
				"http://api.example/json/indexService_memberActivity", json,
				new RequestCallBack<String>() {

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						arrearage_scrollview.onPullUpRefreshComplete();
						arrearage_scrollview.onPullDownRefreshComplete();
						// Stays empty unless the server status is 1, so a status-0 reply with a
						// toast shows the empty-state layout on replace.
						List<Active> list = new ArrayList<Active>();
						String jsonString = responseInfo.result.toString();
						JSONObject json;
						try {
							json = new JSONObject(jsonString);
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
												json.getString("member_list"),
												new TypeToken<List<Active>>() {
												}.getType());
								break;
							}

							// Append versus replace: after a pull-up to page 2 with 10 rows shown,
							// 10 new rows make 20; a pull-down resets to page 1 and shows only the
							// new rows.
							if (mIsStart) {
								List<Active> li = resadapter.getDate();
								li.addAll(list);
								arrearage_scrollview.onPullUpRefreshComplete();
								// If the combined list is empty, the empty-state view is shown and
								// the adapter is left as it was.
								if (setLists(li)) {
									resadapter.setDate(li);
									resadapter.notifyDataSetChanged();
								}
							} else {
								arrearage_scrollview
										.onPullDownRefreshComplete();
								if (setLists(list)) {
									resadapter.setDate(list);
									resadapter.notifyDataSetChanged();
								}
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}

					@Override
					public void onFailure(HttpException error, String msg) {
						// On failure the indicators are stopped and a pull-up's page advance is
						// undone; shown content stays as it was.
						if (mIsStart && page > 1) {
							page--;
						}
						arrearage_scrollview.onPullDownRefreshComplete();
						arrearage_scrollview.onPullUpRefreshComplete();
					}
				});
	}

	/**
	 * Inflates the list layout and places it inside the scroll view, rebinding arrearage_lv and
	 * null_information_layout to the views in that layout.
	 */
	private void setScrollView() {
		View view = LayoutInflater.from(getActivity()).inflate(
				R.layout.arrearage_activity_lsitview, null);
		arrearage_lv = (MiListView) view.findViewById(R.id.arrearage_lv);
		null_information_layout = (LinearLayout) view
				.findViewById(R.id.null_information_layout);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
		mScrollView.addView(view, params);
	}

	/**
	 * Resets both page counters and reloads the first page of whichever source is active,
	 * replacing the shown list.
	 */
	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {

		mIsStart = false;
		page = 1;
		page1 = 1;
		arrearage_scrollview.setLastUpdatedLabel(DateTimeUtil
				.getFormatDateTime(DateTimeUtil.getCurrTimestamp()));
		if (!status.equals("")) {
			http3(status);
		} else {
			http2();
		}

	}

	/**
	 * Advances only the counter of the active source. The failure handlers undo the advance if the
	 * request fails.
	 */
	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
		arrearage_scrollview.setLastUpdatedLabel(DateTimeUtil
				.getFormatDateTime(DateTimeUtil.getCurrTimestamp()));
		mIsStart = true;
		if (!status.equals("")) {
			page1++;
			http3(status);
		} else {
			page++;
			http2();
		}
	}

	/**
	 * Returns true only for a non-null, non-empty list, toggling between the list and the
	 * empty-state layout.
	 */
	private boolean setLists(List<Active> li) {
		if (li != null && li.size() > 0) {
			null_information_layout.setVisibility(View.GONE);
			arrearage_lv.setVisibility(View.VISIBLE);
			return true;
		} else {
			null_information_layout.setVisibility(View.VISIBLE);
			arrearage_lv.setVisibility(View.GONE);
		}
		return false;
	}

	/**
	 * Builds a new popup on each tap, as wide as the filter label, holding the shared three-item
	 * adapter.
	 */
	public void showWindow(View v) {
		layout = (LinearLayout) LayoutInflater.from(getActivity()).inflate(
				R.layout.mypinner_dropdown, null);
		listView = (ListView) layout.findViewById(R.id.listView);
		listView.setAdapter(adapter);
		popupWindow = new PopupWindow(v);
		popupWindow.setWidth(activity_consult.getWidth());
		popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		// With a background set, outside-touchable and focusable, a touch outside the popup closes
		// it.
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		popupWindow.setOutsideTouchable(true);
		popupWindow.setFocusable(true);
		popupWindow.setContentView(layout);
		popupWindow.showAsDropDown(v);

		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				activity_consult.setText(list.get(position));
				// A new filter restarts at page1 = 1 and replaces the list rather than appending
				// to it.
				mIsStart = false;
				page1 = 1;
				if (position == 0) {
					status = "-1";
				} else if (position == 1) {
					status = "0";
				} else {
					status = "1";
				}
				// From here on status is non-empty, so later pulls are routed to http3 with this
				// filter.
				http3(status);

				popupWindow.dismiss();
				popupWindow = null;
			}
		});
	}

	/**
	 * Same flow as http2, but it sends page1 and the chosen status to the filtered endpoint.
	 */
	private void http3(String status) {
		JSONObject json = new JSONObject();
		try {
			json.put("pageNow", page1 + "");
			json.put("status", status);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		HttpUtilsSingle.doPost(getActivity(), true,
				"http://api.example/json/indexService_queryActivityByStatus", json,
				new RequestCallBack<String>() {

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						arrearage_scrollview.onPullUpRefreshComplete();
						arrearage_scrollview.onPullDownRefreshComplete();
						List<Active> list = new ArrayList<Active>();
						String jsonString = responseInfo.result.toString();
						JSONObject json;
						try {
							json = new JSONObject(jsonString);
							String status = json.getString("status");
							String msg = json.getString("msg");
							switch (Integer.valueOf(status)) {
							case 0:
								toast.toastTOP(msg, 1000);
								// Status 0 yields an empty list, so on replace the empty-state
								// view is shown.
								list = new ArrayList<Active>();
								break;
							case 1:
								Gson gson = new Gson();
								list = gson
										.fromJson(
												json.getString("member_list"),
												new TypeToken<List<Active>>() {
												}.getType());
								break;
							}

							if (mIsStart) {
								List<Active> li = resadapter.getDate();
								li.addAll(list);
								arrearage_scrollview.onPullUpRefreshComplete();
								if (setLists(li)) {
									resadapter.setDate(li);
									resadapter.notifyDataSetChanged();
								}
							} else {
								arrearage_scrollview
										.onPullDownRefreshComplete();
								if (setLists(list)) {
									resadapter.setDate(list);
									resadapter.notifyDataSetChanged();
								}
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}

					@Override
					public void onFailure(HttpException error, String msg) {
						// Undoes the pull-up advance: page1 at 3 falls back to 2, so the next
						// pull-up asks for page 3 again.
						if (mIsStart && page1 > 1) {
							page1--;
						}
						arrearage_scrollview.onPullDownRefreshComplete();
						arrearage_scrollview.onPullUpRefreshComplete();
					}
				});
	}

	/**
	 * Receives row events from ActiveAdapter; code 100 carries the activity id as its first
	 * argument.
	 */
	CallbackInterface callbackinterface = new CallbackInterface() {

		@Override
		public void callback(int responsecode, Object... obj) {
			switch (responsecode) {
			case 100:
				// Assumes the first argument is a String id; it is passed to the detail screen
				// under the "id" extra.
				String id = (String) obj[0];
				Intent intent = new Intent();
				intent.putExtra("id", id);
				intent.setClass(getActivity(), Activity_Details_Activity.class);
				startActivity(intent);

				break;

			default:
				break;
			}

		}
	};

}
