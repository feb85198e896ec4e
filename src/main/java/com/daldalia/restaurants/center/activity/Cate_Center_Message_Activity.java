/*
 * Shows the signed-in user's inbox messages in a list inside a pull-to-refresh scroll view,
 * loading them page by page from a POST endpoint. onCreate builds the view tree and calls http()
 * for page 1. Pulling down resets to page 1 and replaces the list, and pulling up increments page
 * and appends the result. The fields page and mIsStart are shared by the refresh handlers, http()
 * and httpDelete(), and must be set before http() runs, because its callback reads mIsStart to
 * choose between appending and replacing. Row actions from the adapter come back through backCall
 * to open a message or to confirm deleting it.
 */
package com.daldalia.restaurants.center.activity;

import android.content.Intent;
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
import com.daldalia.restaurants.center.adapter.Cate_Message_Adapter;
import com.daldalia.restaurants.center.model.Cate_Message;
import com.daldalia.restaurants.util.DialogUtilsa;
import com.daldalia.restaurants.util.ToastUtils;
import com.daldalia.supermarket.R;
import com.daldalia.supermarket.base.BackCall;
import com.daldalia.supermarket.dialog.Effectstype;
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
 * 站内信
 */
public class Cate_Center_Message_Activity extends ResBaseActivity implements
		PullToRefreshBase.OnRefreshListener<ScrollView> {
	@ViewInject(R.id.arrearage_scrollview)
	private PullToRefreshScrollView arrearage_scrollview;// 下滑控件主布局
	private MiListView arrearage_lv;// 内部listview
	private ScrollView mScrollView;
	/**
	 * True means the next response is appended to the adapter's list and false means it replaces
	 * it; it starts true so the first load appends to the empty list.
	 */
	private boolean mIsStart = true;
	private Cate_Message_Adapter adapter;
	private DialogUtilsa dialogs;
	private Effectstype effects;
	/**
	 * Page number sent as pageNow; it starts at 1 and grows only through pull-up.
	 */
	private int page = 1;
	private String id;
	private List<Cate_Message> list;

	public List<Cate_Message> cmlist;
	private ToastUtils toast;
	private LinearLayout arrearage_lv_layout;
	private LinearLayout null_information_layout;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView_V(R.layout.activity_cate__center__message_);
		ViewUtils.inject(this);
		setLeftShow(1, R.drawable.pic005);
		setTitle_V("站内信");
		backLeft_V();
		dialogs = new DialogUtilsa(this, R.style.dialog_untran);
		dialogs.isCancelable(false);
		effects = Effectstype.Fall;
		dialogs.set_Effect(effects);
		arrearage_scrollview.setOnRefreshListener(this);
		arrearage_scrollview.setPullLoadEnabled(true);
		arrearage_scrollview.setScrollLoadEnabled(true);
		// setScrollView adds its layout into this scroll view and assigns arrearage_lv, so both
		// must happen before the adapter is attached below.
		mScrollView = arrearage_scrollview.getRefreshableView();
		setScrollView();
		toast = new ToastUtils(this);
		adapter = new Cate_Message_Adapter(this);
		list = new ArrayList<Cate_Message>();
		// The adapter is handed this same list object, which the append branch in http() later
		// extends in place through getDate().
		adapter.setDate(list);
		adapter.setBackball(backCall);
		arrearage_lv.setDividerHeight(0);
		arrearage_lv.setAdapter(adapter);
		http();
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

	private void http() {
		// Captures the page this request asked for, so the callback can tell whether page has
		// since moved on before it undoes a failed increment.
		final int requestedPage = page;
		JSONObject json = new JSONObject();
		try {
			json.put("userId", ExitApplication.getUser_id());
			json.put("pageNow", "" + page);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		HttpUtilsSingle.doPost(this, true,
				"http://api.shop.example/json/userService_insideLetter", json,
				new RequestCallBack<String>() {

					@Override
					public void onSuccess(ResponseInfo<String> arg0) {
						// Both refresh indicators are stopped because the callback does not know
						// which gesture started the request.
						arrearage_scrollview.onPullDownRefreshComplete();
						arrearage_scrollview.onPullUpRefreshComplete();
						List<Cate_Message> list = new ArrayList<Cate_Message>();
						JSONObject json;
						String jsonstr = arg0.result.toString();
						try {
							json = new JSONObject(jsonstr);
							String status = json.getString("status");
							String msg = json.getString("msg");
							// Only status 1 fills list from the messages array; status 0 shows the
							// server's msg, and any other status leaves list empty.
							switch (Integer.valueOf(status)) {
							case 0:
								toast.toastTOP(msg, 1000);
								break;

							case 1:
								
								Gson gson = new Gson();
								list = gson.fromJson(json.getString("messages"),
										new TypeToken<List<Cate_Message>>() {
										}.getType());

								break;

							default:
								break;
							}
							// Any non-success status undoes a pull-up's page increment, so the
							// next pull-up asks for the same page again.
							if (Integer.valueOf(status) != 1) {
								rollbackPage(requestedPage);
							}
							// loading more appends the page, otherwise the list is replaced
							if (mIsStart) {
								List<Cate_Message> li = adapter.getDate();
								li.addAll(list);
								arrearage_scrollview
										.onPullUpRefreshComplete();
								
								// When the merged list is empty, the empty-state layout is shown
								// and the adapter is left untouched.
								if (setLists(li)) {
									adapter.setDate(li);
									adapter.notifyDataSetChanged();
								}
							} else {
								arrearage_scrollview
										.onPullDownRefreshComplete();
								// An empty page-1 result shows the empty-state view and hides the
								// list, but the adapter keeps its previous rows.
								if (setLists(list)) {
									adapter.setDate(list);
									adapter.notifyDataSetChanged();
								}


							}

						} catch (JSONException e) {
							e.printStackTrace();
							// A body that cannot be parsed counts as a failed page, the same as
							// onFailure.
							rollbackPage(requestedPage);
						}

					}

					@Override
					public void onFailure(HttpException arg0, String arg1) {
						arrearage_scrollview.onPullDownRefreshComplete();
						arrearage_scrollview.onPullUpRefreshComplete();
						rollbackPage(requestedPage);
					}
				});
	}

	/**
	 * Receives row actions from the adapter: code 100 opens a message and code 1001 asks before
	 * deleting it; in both cases obj[0] is the tapped Cate_Message.
	 */
	private BackCall backCall = new BackCall() {

		@Override
		public void deal(int what, Object[] obj) {
			switch (what) {
			case 100:
				Cate_Message cm = (Cate_Message) obj[0];
				Intent intent = new Intent();
				intent.setClass(Cate_Center_Message_Activity.this,
						MessageDetailsActivity.class);
				// Passes the message id and its read status on to the details screen.
				intent.putExtra("id", cm.getMessageId());
				intent.putExtra("state", cm.getReadStatus());
				startActivity(intent);
				break;

			case 1001:
				final Cate_Message messages = (Cate_Message) obj[0];
				dialogs.set_Message("你确定删除吗？");
				dialogs.set_leftButtonText("取消");
				dialogs.set_rightButtonText("确定");
				dialogs.set_rightButtonClick(new View.OnClickListener() {

					@Override
					public void onClick(View v) {

						httpDelete(messages.getMessageId());
						dialogs.dismiss();
					}
				});
				dialogs.set_leftButtonClick(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						dialogs.dismiss();

					}
				});
				// The dialog is shown only while the activity is not finishing, since its window
				// is going away.
				if (!Cate_Center_Message_Activity.this.isFinishing()) {
					dialogs.show();
				}
				break;

			default:
				break;
			}
		}

	};

	/**
	 * Deletes one message by id. On status 1 it reloads page 1 in replace mode so the deleted row
	 * disappears, while statuses 0 and 2 only show the server's msg.
	 */
	private void httpDelete(String id) {
		JSONObject json = new JSONObject();
		try {
			json.put("messageId", id);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		HttpUtilsSingle.doPost(this, true,
				"http://api.shop.example/json/userService_deleteInsideLetter", json,
				new RequestCallBack<String>() {

					@Override
					public void onSuccess(ResponseInfo<String> arg0) {
						arrearage_scrollview.onPullDownRefreshComplete();
						arrearage_scrollview.onPullUpRefreshComplete();
						JSONObject json;
						String jsonstr = arg0.result.toString();
						try {
							json = new JSONObject(jsonstr);
							String status = json.getString("status");
							String msg = json.getString("msg");
							switch (Integer.valueOf(status)) {
							case 0:
								toast.toastTOP(msg, 1000);
								break;


							case 1:
								toast.toastTOP(msg, 1000);
								// Resetting page and mIsStart before http() makes the callback
								// replace the list instead of appending a fresh page 1 to the old
								// rows.
								page = 1;
								mIsStart = false;
								http();
								break;
							case 2:
								toast.toastTOP(msg, 1000);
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
						// A failed delete only stops the refresh indicators; the list is not
						// reloaded.
						arrearage_scrollview.onPullDownRefreshComplete();
						arrearage_scrollview.onPullUpRefreshComplete();

					}
				});
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {

		// Replace mode: the page-1 result overwrites whatever was loaded.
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
		// Incremented before the request; rollbackPage undoes this if the page fails to load.
		page++;
		http();
	}

	/**
	 * Steps page back by one only for a pull-up request beyond page 1 whose page is still current.
	 * For example, a pull-up sends page 3 and fails, so page becomes 2 and the next pull-up asks
	 * for 3 again; if a pull-down reset page to 1 in the meantime, page is not 3 and nothing
	 * changes.
	 */
	private void rollbackPage(int requestedPage) {
		if (mIsStart && requestedPage > 1 && page == requestedPage) {
			page = requestedPage - 1;
		}
	}

	/**
	 * Switches between the empty-state layout and the list and returns whether li has rows; null
	 * and empty are treated alike.
	 */
	private boolean setLists(List<Cate_Message> li) {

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
