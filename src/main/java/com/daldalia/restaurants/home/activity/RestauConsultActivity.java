/*
 * Shows a restaurant consultation screen with four selectable tabs and a list built inside a
 * pull-to-refresh scroll view. Tapping a tab stores its number in tag and repaints the tab
 * backgrounds through settitle. onCreate enables only pull-down on the refresh view, builds the
 * list with setScrollView, highlights tab 1 and fills the adapter with one fixed sample entry. The
 * refresh handlers only update the time label and close the indicator, so the list content does
 * not change after creation.
 */
package com.daldalia.restaurants.home.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.daldalia.restaurants.base.ResBaseActivity;
import com.daldalia.restaurants.home.adapter.UserConsultAdapter;
import com.daldalia.restaurants.home.bean.UserConsultBean;
import com.daldalia.supermarket.R;
import com.daldalia.supermarket.utils.DateTimeUtil;
import com.daldalia.supermarket.view.MiListView;
import com.daldalia.supermarket.view.PullToRefreshBase;
import com.daldalia.supermarket.view.PullToRefreshScrollView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.ArrayList;
import java.util.List;

public class RestauConsultActivity extends ResBaseActivity implements
		PullToRefreshBase.OnRefreshListener<ScrollView> {

	@ViewInject(R.id.scrollView)
	private PullToRefreshScrollView scrollView;

	@ViewInject(R.id.text1_r)
	private RelativeLayout text1_r;
	@ViewInject(R.id.text_1)
	private TextView text_1;

	@ViewInject(R.id.text2_r)
	private RelativeLayout text2_r;
	@ViewInject(R.id.text_2)
	private TextView text_2;

	@ViewInject(R.id.text3_r)
	private RelativeLayout text3_r;
	@ViewInject(R.id.text_3)
	private TextView text_3;

	@ViewInject(R.id.text4_r)
	private RelativeLayout text4_r;
	@ViewInject(R.id.text_4)
	private TextView text_4;

	// 列表
	private ScrollView mScrollView;
	private LinearLayout arrearage_lv_layout;
	private LinearLayout null_information_layout;
	private MiListView arrearage_lv;
	private UserConsultAdapter adapter;

	private boolean mIsStart = true;
	private List<UserConsultBean> list;

	// 当前选中的标签 1~4
	private int tag = 1;

	/**
	 * Each tab stores its number before repainting, so tag always matches the highlighted tab
	 * after a tap.
	 */
	@OnClick({ R.id.text1_r, R.id.text2_r, R.id.text3_r, R.id.text4_r })
	private void onclick(View v) {
		switch (v.getId()) {
		case R.id.text1_r:
			tag = 1;
			settitle(tag);
			break;
		case R.id.text2_r:
			tag = 2;
			settitle(tag);
			break;
		case R.id.text3_r:
			tag = 3;
			settitle(tag);
			break;
		case R.id.text4_r:
			tag = 4;
			settitle(tag);
			break;
		}
	}

	/**
	 * All four tabs are first reset to color_no so only the selected one keeps jujube_red; a tag
	 * outside 1 to 4 leaves none highlighted.
	 */
	private void settitle(int tag) {
		text_1.setBackgroundColor(getResources().getColor(R.color.color_no));
		text_2.setBackgroundColor(getResources().getColor(R.color.color_no));
		text_3.setBackgroundColor(getResources().getColor(R.color.color_no));
		text_4.setBackgroundColor(getResources().getColor(R.color.color_no));
		switch (tag) {
		case 1:
			text_1.setBackgroundColor(getResources()
					.getColor(R.color.jujube_red));
			break;
		case 2:
			text_2.setBackgroundColor(getResources()
					.getColor(R.color.jujube_red));
			break;
		case 3:
			text_3.setBackgroundColor(getResources()
					.getColor(R.color.jujube_red));
			break;
		case 4:
			text_4.setBackgroundColor(getResources()
					.getColor(R.color.jujube_red));
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView_V(R.layout.activity_restau_consult);
		ViewUtils.inject(this);// 找到控件使用这个
		setLeftShow(1, R.drawable.pic005);// 左边键图片按钮
		setRightShow(1, R.drawable.pic007);// 右边键图片按钮
		setTitle_V("餐厅咨询");
		// 返回 <-
		backLeft_V();
		// 下拉启动加载
		scrollView.setOnRefreshListener(this);
		// 上拉加载
		scrollView.setPullLoadEnabled(false);
		// 滑动到底部加载
		scrollView.setScrollLoadEnabled(false);
		// 下拉刷新
		scrollView.setPullRefreshEnabled(true);
		scrollView.setLastUpdatedLabel(DateTimeUtil
				.getFormatDateTime(DateTimeUtil.getCurrTimestamp()));
		mScrollView = scrollView.getRefreshableView();
		// setFillViewport lets the inflated list stretch to the scroll view's height even when it
		// holds few rows.
		mScrollView.setFillViewport(true);
		// Must come before the adapter is set, because it creates arrearage_lv.
		setScrollView();
		settitle(tag);
		list = new ArrayList<UserConsultBean>();

		// This single hard-coded entry is the list's only content; nothing in this class loads
		// more.
		UserConsultBean ucbean = new UserConsultBean();
		ucbean.setUcid("1");
		ucbean.setUcname("aaa");
		ucbean.setUcassess("3222");
		ucbean.setUcphone("12534");
		ucbean.setUctime("24345546");
		ucbean.setUcurl("wqerert");
		list.add(ucbean);

		adapter = new UserConsultAdapter(this, list);
		arrearage_lv.setAdapter(adapter);
	}

	/**
	 * Inflates the list layout and adds it as the ScrollView's child, keeping references to the
	 * list and its empty-state view.
	 */
	private void setScrollView() {
		View view = LayoutInflater.from(this).inflate(
				R.layout.arrearage_activity_lsitview, null);
		arrearage_lv = (MiListView) view.findViewById(R.id.arrearage_lv);
		null_information_layout = (LinearLayout) view
				.findViewById(R.id.null_information_layout);

		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.FILL_PARENT);
		mScrollView.addView(view, params);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.restau_consult, menu);
		return true;
	}

	/**
	 * Pull-down only stamps the current time on the label and closes the indicator; no data is
	 * reloaded.
	 */
	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
		mIsStart = true;
		scrollView.setLastUpdatedLabel(DateTimeUtil
				.getFormatDateTime(DateTimeUtil.getCurrTimestamp()));
		scrollView.onPullDownRefreshComplete();
	}

	/**
	 * Reachable only if pull-up loading is turned back on, since onCreate disables it; like
	 * pull-down, it just updates the label.
	 */
	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
		mIsStart = false;
		scrollView.setLastUpdatedLabel(DateTimeUtil
				.getFormatDateTime(DateTimeUtil.getCurrTimestamp()));
		scrollView.onPullUpRefreshComplete();
	}
}
