/*
 * Shows a paged list of exchangeable items fetched by POST, with pull-down to reload and pull-up
 * to append, and sends an item tap either to a login prompt or to the exchange screen.
 * onCreateView wires the pull-to-refresh container, puts the list layout inside it, builds the
 * adapter over an empty list and requests page 1. The refresh handlers set the shared page and
 * mIsStart fields before calling loadExchangeList, and its callback reads them to decide whether
 * to append to or replace the adapter data. setLists switches between the list and an empty-state
 * layout. A static field holds the instance handed out by getInstance and is cleared in onDestroy.
 */
package com.daldalia.restaurants.exchange;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.daldalia.restaurants.base.ExitApplication;
import com.daldalia.restaurants.base.ResBaseFragment;
import com.daldalia.restaurants.center.activity.Cate_Center_Integral_Exchange_Activity;
import com.daldalia.restaurants.center.adapter.Cate_Center_Integral_two_BaseAdapter;
import com.daldalia.restaurants.exchange.bean.Exchange;
import com.daldalia.restaurants.main.ResFragmentSelectActivity;
import com.daldalia.restaurants.util.DialogUtilsa;
import com.daldalia.restaurants.util.ToastUtils;
import com.daldalia.supermarket.R;
import com.daldalia.supermarket.base.CallbackInterface;
import com.daldalia.supermarket.center.model.integral_two;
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

public class ExchangeFragment extends ResBaseFragment implements PullToRefreshBase.OnRefreshListener<ScrollView> {
	@ViewInject(R.id.right)
    private RelativeLayout right;
    @ViewInject(R.id.left)
    private RelativeLayout left;

    @ViewInject(R.id.title)
    private TextView title;

    @ViewInject(R.id.arrearage_scrollview)
    private PullToRefreshScrollView arrearage_scrollview;// 滚动布局
    /**
     * Inner ScrollView taken from the pull-to-refresh wrapper; setScrollView adds the list layout
     * to it, so it must be assigned before that call.
     */
    private ScrollView mScrollView; // 滚动布局
    /**
     * Filled by injection, then replaced in setScrollView by the list view inside the added
     * layout; the adapter is attached only after that replacement.
     */
    @ViewInject(R.id.arrearage_lv)
    private MiListView arrearage_lv;

    private Cate_Center_Integral_two_BaseAdapter adapter;
    public List<integral_two> listview2;

    /*
     * 是否为追加数据（上拉加载更多）
     */
    private boolean mIsStart = true;
    /*
     * 当前页码
     */
    private int page = 1;

	private ToastUtils toast;

	private DialogUtilsa dialogs;

	private Effectstype effects;
	
	//数据列表
	private List<Exchange> list;

	/**
	 * Empty-state view found in setScrollView; setLists shows it when a result list is null or
	 * empty.
	 */
	private LinearLayout null_information_layout;

	private LinearLayout arrearage_lv_layout;
	//唯一实例
	public static ExchangeFragment exchangeFragment;
	
	//回调函数
	CallbackInterface callbackinterface = new CallbackInterface() {
		
		@Override
		public void callback(int responsecode, Object... obj) {
			// Only code 100 is handled, and it expects an Exchange as the first argument; any
			// other code does nothing.
			switch (responsecode) {
			case 100:
				Exchange ex = (Exchange)obj[0];

				// TextUtils.isEmpty covers both a null and an empty user id, and either one counts
				// as not logged in.
				if(TextUtils.isEmpty(ExitApplication.getUser_id()) ){
					dialogs.set_Message("请先登陆");
					dialogs.set_leftButtonText("取消");
					dialogs.set_rightButtonText("登陆");
					dialogs.set_rightButtonClick(new View.OnClickListener() {
						@Override
						public void onClick(View arg0) {
                            // The right button opens the main selection activity with index "4"
                            // and then closes the dialog.
                            Intent intent=new Intent();
							intent.setClass(getActivity(), ResFragmentSelectActivity.class);
							intent.putExtra("index", "4");
							startActivity(intent);
							dialogs.dismiss();
						}
					});
					dialogs.set_leftButtonClick(new View.OnClickListener() {
						@Override
						public void onClick(View arg0) {
							dialogs.dismiss();
						}
					});
					dialogs.show();
				}else{
					// When logged in, the tapped item travels to the exchange screen as the extra
					// "ex".
					Intent intent = new Intent();
					intent.setClass(getActivity(), Cate_Center_Integral_Exchange_Activity .class);
					intent.putExtra("ex", ex);
					startActivity(intent);
				}
				break;
			}
		}
	};

	// 获取唯一实例
	public static ExchangeFragment getInstance() {
		// Every call after the first returns the same instance until it is destroyed, and it keeps
		// its fields between uses.
		if (exchangeFragment == null) {
			exchangeFragment = new ExchangeFragment();
		}
		return exchangeFragment;

	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// The static field is cleared only while it still points at this instance, so destroying
		// an older instance cannot drop a newer one.
		if (exchangeFragment == this) {
			exchangeFragment = null;
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.activity_cate__center__integral_two_, container, false);
		// Injection must run before title, arrearage_scrollview and the other injected views are
		// used below.
		ViewUtils.inject(this, view);
		
		toast = new ToastUtils(getActivity());
		title.setText("积分兑换");
		arrearage_scrollview.setOnRefreshListener(this);
		arrearage_scrollview.setPullLoadEnabled(true);
		arrearage_scrollview.setScrollLoadEnabled(true);
		mScrollView = arrearage_scrollview.getRefreshableView();
		
		// Needs mScrollView from the line above, and must run before the adapter setup because it
		// replaces arrearage_lv.
		setScrollView();
		
		// The dialog is built once, here, and cannot be cancelled, so only its two buttons close
		// it; the tap callback reuses it.
		dialogs = new DialogUtilsa(getActivity(), R.style. dialog_untran);
		dialogs.isCancelable(false);
		effects = Effectstype.Fall;
		dialogs.set_Effect(effects);
		
		// Paging state is reset on each view creation, because getInstance can return an instance
		// that kept page and mIsStart from an earlier view.
		list = new ArrayList<>();
		mIsStart = true;
		page = 1;
		adapter = new Cate_Center_Integral_two_BaseAdapter(getActivity());
		adapter.setDate(list);
		adapter.setListView(arrearage_lv);
		adapter.setCallback(callbackinterface);
		
		arrearage_lv.setDividerHeight(0);
		arrearage_lv.setAdapter(adapter);
		loadExchangeList();
		
		return view;
	}
	
	/*
	 * 加载数据
	 */
	private void loadExchangeList(){
		
		JSONObject json = new JSONObject();
		try {
			// The page is sent as a string; page 3 becomes "3".
			json.put("pageNow", page+"");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		HttpUtilsSingle.doPost(
				getActivity(),
				true,
				"http://api.example/json/indexService_integralExchange",json,
				new RequestCallBack<String>() {

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						// Both indicators are completed up front, whichever pull started the
						// request.
						arrearage_scrollview.onPullUpRefreshComplete();
						arrearage_scrollview.onPullDownRefreshComplete();
						// Starts empty, so status 0 or any status other than 1 leaves nothing to
						// append.
						List<Exchange> list = new ArrayList<>();
						String responsers = responseInfo.result.toString();
						JSONObject json;
						try {
							json = new JSONObject(responsers);
							String status = json.getString("status");
							String msg = json.getString("msg");

							// For status 0 the server msg is shown as a toast; for status 1 the
							// items are parsed from the "ecchange_list" key.
							switch (Integer.valueOf(status)) {
							case 0:
								toast.toastTOP(msg, 1000);
								break;

							case 1:
								Gson gson = new Gson();
								list = gson.fromJson(json.getString("ecchange_list"), new TypeToken<List<Exchange>>(){}.getType());
								
								break;
							}
							
							// mIsStart is true for the first load and for pull-up, so the new page
							// is added after the adapter's current data; 10 rows plus a page of 10
							// gives 20.
							if (mIsStart) {
								List<Exchange> li = adapter.getDate();
								li.addAll(list);
								arrearage_scrollview.onPullUpRefreshComplete();
								if (setLists(li)) {
									adapter.setListView(arrearage_lv);
									adapter.setDate(li);
									adapter.notifyDataSetChanged();
								}
							}else {
								arrearage_scrollview.onPullDownRefreshComplete();
								// Pull-down replaces the data with page 1; if that page is empty,
								// only the empty layout is shown and the adapter keeps its old
								// rows hidden.
								if (setLists(list)) {
									adapter.setListView(arrearage_lv);
									adapter.setDate(list);
									adapter.notifyDataSetChanged();
								}
							}
							
						} catch (JSONException   e) {
							e.printStackTrace();
						}
					}

					@Override
					public void onFailure(HttpException error, String msg) {
						// On failure the indicators are reset, and a pull-up's page increment is
						// undone so the same page is requested again.
						if (mIsStart && page > 1) {
							page--;
						}
						arrearage_scrollview.onPullDownRefreshComplete();
						arrearage_scrollview.onPullUpRefreshComplete();
					}
		});
	}
	
	private void setScrollView() {
		View view = LayoutInflater.from(getActivity()).inflate(
				R.layout.arrearage_activity_lsitview, null);
		arrearage_lv = (MiListView) view.findViewById(R.id.arrearage_lv);
		null_information_layout = (LinearLayout) view
				.findViewById(R.id.null_information_layout);

		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT);
		mScrollView.addView(view, params);
	}

	@Override
	public void onPullDownToRefresh(
			PullToRefreshBase<ScrollView> refreshView) {
		arrearage_scrollview.setLastUpdatedLabel(DateTimeUtil
				.getFormatDateTime(DateTimeUtil.getCurrTimestamp()));
		// Pull-down switches to replace mode and restarts from page 1.
		mIsStart = false;
		page = 1;
		loadExchangeList();
	}

	@Override
	public void onPullUpToRefresh(
			PullToRefreshBase<ScrollView> refreshView) {
		arrearage_scrollview.setLastUpdatedLabel(DateTimeUtil
				.getFormatDateTime(DateTimeUtil.getCurrTimestamp()));
		mIsStart = true;
		// Pull-up moves to the next page in append mode; onFailure steps it back if the request
		// fails.
		page++;
		loadExchangeList();
	}
	
	/*
	 * 设置数据
	 */
	private boolean setLists(List<Exchange> li){
		// Returns true only for a non-empty list; callers update the adapter only in that case.
		boolean hasValues = false;
		if (null == li || li.size()<=0) {
			null_information_layout.setVisibility(View.VISIBLE);
			arrearage_lv.setVisibility(View.GONE);
		} else {
			null_information_layout.setVisibility(View.GONE);
			arrearage_lv.setVisibility(View.VISIBLE);
			hasValues = true;
		}
		return hasValues;
	}
}
