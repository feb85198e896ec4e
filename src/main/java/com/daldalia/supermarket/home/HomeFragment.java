/*
 * The home tab. A tap on the search bar or its button opens the address search. The login and
 * register links open their own screens. The login row is shown or hidden from the current user id
 * both on resume and whenever the tab is shown again. Views are injected in onCreateView, so
 * showLogin skips its work until they exist.
 */
package com.daldalia.supermarket.home;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.daldalia.supermarket.R;
import com.daldalia.supermarket.base.BaseFragment;
import com.daldalia.supermarket.base.ExitApplication;
import com.daldalia.supermarket.home.Activity.SearchHistoryActivity;
import com.daldalia.supermarket.mian.user.LoginActivity;
import com.daldalia.supermarket.mian.user.RegistActivity;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

/**
 * 首页 (FragmentSelectActivity 的 one_layout 标签): 地址搜索框 → SearchHistoryActivity;
 * 未登录时显示 登录 / 注册.
 */
public class HomeFragment extends BaseFragment {

	/**
	 * A shared static instance, created lazily by getInstance and reused afterwards. It is not
	 * thread-safe, so call it from the main thread.
	 */
	public static HomeFragment homeFragment;

	public static HomeFragment getInstance() {
		if (homeFragment == null) {
			homeFragment = new HomeFragment();
		}
		return homeFragment;
	}

	@ViewInject(R.id.search_layout)
	private LinearLayout search_layout;
	@ViewInject(R.id.bt_home_search)
	private TextView bt_home_search;
	@ViewInject(R.id.home_longin_yea)
	private LinearLayout home_longin_yea;
	@ViewInject(R.id.tv_login)
	private TextView tv_login;
	@ViewInject(R.id.tv_register)
	private TextView tv_register;

	/**
	 * The framework recreates fragments through a public no-argument constructor, so this must
	 * stay.
	 */
	public HomeFragment() {
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_home, container, false);
		ViewUtils.inject(this, view);
		return view;
	}

	/**
	 * xUtils binds this private method to the four ids by reflection. It wires them after the
	 * inject call in onCreateView.
	 */
	@OnClick({ R.id.search_layout, R.id.bt_home_search, R.id.tv_login, R.id.tv_register })
	private void onclick(View v) {
		// One Intent is reused by every branch. Each case sets only its target class.
		Intent it = new Intent();
		switch (v.getId()) {
		case R.id.search_layout:
		// Both the search area and its button fall through to the same search screen.
		case R.id.bt_home_search:
			// 搜索地址
			it.setClass(getActivity(), SearchHistoryActivity.class);
			startActivity(it);
			break;
		case R.id.tv_login:
			it.setClass(getActivity(), LoginActivity.class);
			startActivity(it);
			break;
		case R.id.tv_register:
			it.setClass(getActivity(), RegistActivity.class);
			startActivity(it);
			break;
		default:
			break;
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// This covers a return from login or registration, where the tab resumes rather than being
		// re-shown.
		showLogin();
	}

	/**
	 * The tabs are shown and hidden, not resumed, so the login row is refreshed here too.
	 */
	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		if (!hidden) {
			showLogin();
		}
	}

	/** 未登录时显示 登录 / 注册 */
	private void showLogin() {
		// onHiddenChanged can arrive before onCreateView has injected the views. This guard avoids
		// a null dereference.
		if (home_longin_yea == null) {
			return;
		}
		// An empty user id counts as logged out, so the login and register row is shown.
		if (ExitApplication.getUser_id().equals("")) {
			home_longin_yea.setVisibility(View.VISIBLE);
		} else {
			home_longin_yea.setVisibility(View.GONE);
		}
	}
}
