/*
 * Hosts four bottom tabs and swaps which fragment fills the R.id.content container. onCreate lays
 * out and injects the views, parses the "index" intent extra, commits the home fragment and hands
 * the index to setChioceItem. setChioceItem clears a fragment class's static instance field, calls
 * getInstance, picking login or center for the fourth tab by user id, and passes old and new
 * fragments to switchContent. switchContent recolors the tabs, then hides the old fragment and
 * adds or shows the new one. transfermsg, the IBtnCallListener callback, moves from login to
 * center.
 */
package com.daldalia.restaurants.main;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.daldalia.restaurants.active.ActiveFragment;
import com.daldalia.restaurants.base.ExitApplication;
import com.daldalia.restaurants.center.CenterFragment;
import com.daldalia.restaurants.center.activity.Cate_Center_Login_Activity;
import com.daldalia.restaurants.exchange.ExchangeFragment;
import com.daldalia.restaurants.home.HomeFragment;
import com.daldalia.supermarket.R;
import com.daldalia.supermarket.base.IBtnCallListener;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

/**
 * 总的fragment管理类，负责底部标签对应fragment的切换
 * 
 *
 */
public class ResFragmentSelectActivity extends FragmentActivity implements IBtnCallListener {

	/**
	 * Tab index: 0 to 3 come from the tab clicks and 4 selects login; any other value leaves
	 * currentFrg unchanged.
	 */
	private int index;// fragment的下标
	public static int tag1;
	private String tag = "1"; // 本页的tag
	/**
	 * Static reference to the most recently created instance, set in onCreate.
	 */
	public static ResFragmentSelectActivity ResActivity;
	private String adress;

	/**
	 * Filled by ViewUtils.inject in onCreate and null until then, so changLayoutColor must not run
	 * earlier.
	 */
	@ViewInject(R.id.one_layout)
	private LinearLayout one_layout;
	@ViewInject(R.id.two_layout)
	private LinearLayout two_layout;
	@ViewInject(R.id.three_layout)
	private LinearLayout three_layout;
	@ViewInject(R.id.four_layout)
	private LinearLayout four_layout;

	@ViewInject(R.id.one_text)
	private TextView one_text;
	@ViewInject(R.id.two_text)
	private TextView two_text;
	@ViewInject(R.id.three_text)
	private TextView three_text;
	@ViewInject(R.id.four_text)
	private TextView four_text;

	@ViewInject(R.id.one_image)
	private ImageView one_image;
	@ViewInject(R.id.two_image)
	private ImageView two_image;
	@ViewInject(R.id.three_image)
	private ImageView three_image;
	@ViewInject(R.id.four_image)
	private ImageView four_image;

	/**
	 * currentFrg is the fragment on screen; frontFrg holds the one it replaces during
	 * setChioceItem.
	 */
	private Fragment currentFrg;
	private FragmentManager fragmentManager;
	private Fragment frontFrg;

	private FragmentTransaction beginTransaction;
	// 记录最近附加的fragment的回调
	private IBtnCallListener mBtnCallListener;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_res_fragment_select);
		ResActivity = this;
		// Runs after setContentView so the injected ids resolve in the inflated layout.
		ViewUtils.inject(this);
		// 设置软键盘不自动弹出
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		// getStringExtra returns null when the extra is absent and parseInt then throws
		// NumberFormatException, as it does for text like "two"; the caller must pass a decimal
		// string such as "0".
		index = Integer.parseInt(getIntent().getStringExtra("index"));

		// 启动时首先启动第一个fragment
		FragmentTransaction fragmentManager = getSupportFragmentManager().beginTransaction();

		currentFrg = HomeFragment.getInstance();
		// The first time the fragment must be added; adding one the manager already holds throws
		// IllegalStateException, so in that case it is only shown.
		if((!currentFrg.isAdded()))
		{
			fragmentManager.add(R.id.content, currentFrg).commit();
		}else{
			fragmentManager.show(currentFrg).commit();
		}
		// Must follow the assignment above, because setChioceItem copies currentFrg into frontFrg
		// and switchContent calls getClass on it.
		setChioceItem(index);// 切换到传入下标的fragment
	}

	// 按钮的事件统一管理
	@OnClick({ R.id.two_layout, R.id.one_layout, R.id.three_layout, R.id.four_layout })
	private void onclick(View v) {
		// one_layout through four_layout map to indexes 0 to 3; index 4 is reachable only by
		// calling setChioceItem directly.
		switch (v.getId()) {
		case R.id.two_layout:
			index = 1;
			setChioceItem(index);
			break;
		case R.id.one_layout:
			index = 0;
			setChioceItem(index);
			break;
		case R.id.three_layout:
			index = 2;
			setChioceItem(index);
			break;
		case R.id.four_layout:
			index = 3;
			setChioceItem(index);
			break;
		default:
			break;
		}
	}

	/**
	 * 按钮切换fragment
	 * 
	 * @param index
	 *            接入进来的fragment下标
	 */

	public void setChioceItem(int index) {

		// 记录当前fragment的引用，方便关闭使用
		frontFrg = currentFrg;

		// 判断点击的fragment 以及管理本activity的fragment栈

		switch (index) {
		// Every case clears the static field before getInstance; if getInstance still returned the
		// fragment on screen, switchContent would see from == to and only recolor the tabs.
		case 0:

			// 重新实例化本fragment，防止复用带来闪的问题
			HomeFragment.homeFragment = null;
			currentFrg = HomeFragment.getInstance();
			break;
		case 1:
			ActiveFragment.activeFragment = null;
			ActiveFragment activite = ActiveFragment.getInstance();
			currentFrg = activite;
			break;
		case 2:
			ExchangeFragment.exchangeFragment = null;
			ExchangeFragment exchange = ExchangeFragment.getInstance();
			currentFrg = exchange;
			break;
		// The fourth tab branches on login state: a non-empty user id shows the center fragment
		// and an empty one the login fragment; a null id would throw NullPointerException at
		// equals.
		case 3:
			// 判断是否登录
			if (!ExitApplication.getUser_id().equals("")) {
				// 重新实例化CenterFragment，防止复用的问题
				CenterFragment.centerFragment = null;
				currentFrg = CenterFragment.getInstance();
			} else {

				// 先实例化loginFragment
				Cate_Center_Login_Activity.loginFragment = null;
				currentFrg = Cate_Center_Login_Activity.getInstance();
			}
			break;

		// Index 4 opens the login fragment without checking the user id, and changLayoutColor
		// still highlights the fourth tab for it.
		case 4:

			Cate_Center_Login_Activity.loginFragment = null;
			Cate_Center_Login_Activity login = Cate_Center_Login_Activity.getInstance();
			currentFrg = login;
			break;
		// For an unknown index currentFrg is still frontFrg, so switchContent builds no
		// transaction.
		default:
			break;
		}
		// 切换其fragment
		switchContent(frontFrg, currentFrg);
	}

	/**
	 * 切换fragment
	 * 
	 * @param from
	 *            当前fragment
	 * @param to
	 *            点击的fragment
	 */

	public void switchContent(Fragment from, Fragment to) {

		// Both arguments must be non-null, since getClass on null throws NullPointerException.
		System.out.println("from:Class  " + from.getClass().getName());
		System.out.println("to:Class  " + to.getClass().getName());

		// 改变布局颜色的方法
		changLayoutColor(to);

		// Compares references: the tab colors change even when the same fragment is chosen again,
		// but no transaction is built then.
		if (from != to) {
			currentFrg = to;
			FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();

			// New fragments are added beside the hidden ones, so earlier fragments stay attached
			// and keep their state while hidden.
			if (!to.isAdded()) { // 先判断是否被add过
				transaction.hide(from).add(R.id.content, to).commit(); // 隐藏当前的fragment，add下一个到Activity中

			} else {
				transaction.hide(from).show(to).commit();// 隐藏当前的fragment，显示下一个
			}
		}

	}

	/**
	 * 根据布局的不同改变颜色
	 * 
	 * @param to
	 *            目标fragment
	 */
	private void changLayoutColor(Fragment to) {

		// Matches on the fully qualified class name, so moving or renaming one of these classes,
		// or passing a subclass, makes no branch match and leaves the tabs as they were.
		String toName = to.getClass().getName();

		String homeName = "com.daldalia.restaurants.home.HomeFragment";
		String activiteName = "com.daldalia.restaurants.active.ActiveFragment";
		String exchangeName = "com.daldalia.restaurants.exchange.ExchangeFragment";
		String centerName = "com.daldalia.restaurants.center.CenterFragment";
		String loginName = "com.daldalia.restaurants.center.activity.Cate_Center_Login_Activity";

		// Each branch gives the chosen tab its selected drawable and res_selected_tab color and
		// resets the other three to unselected ones; the login branch highlights the fourth tab
		// just as the center branch does.
		if (homeName.equals(toName)) {

			// 设置图片颜色
			one_image.setImageResource(R.drawable.pic025);
			// 设置文本颜色
			one_text.setTextColor(getResources().getColor(R.color.res_selected_tab));

			two_image.setImageResource(R.drawable.pic028);
			two_text.setTextColor(getResources().getColor(R.color.res_selected_tab_not));

			three_image.setImageResource(R.drawable.pic030);
			three_text.setTextColor(getResources().getColor(R.color.res_selected_tab_not));

			four_image.setImageResource(R.drawable.pic032);
			four_text.setTextColor(getResources().getColor(R.color.res_selected_tab_not));

		} else if (activiteName.equals(toName)) {

			// 设置图片颜色
			two_image.setImageResource(R.drawable.pic027);
			// 设置文本颜色
			two_text.setTextColor(getResources().getColor(R.color.res_selected_tab));

			one_image.setImageResource(R.drawable.pic026);
			one_text.setTextColor(getResources().getColor(R.color.res_selected_tab_not));

			three_image.setImageResource(R.drawable.pic030);
			three_text.setTextColor(getResources().getColor(R.color.res_selected_tab_not));

			four_image.setImageResource(R.drawable.pic032);
			four_text.setTextColor(getResources().getColor(R.color.res_selected_tab_not));

		} else if (exchangeName.equals(toName)) {

			// 设置图片颜色
			three_image.setImageResource(R.drawable.pic029);
			// 设置文本颜色
			three_text.setTextColor(getResources().getColor(R.color.res_selected_tab));

			one_image.setImageResource(R.drawable.pic026);
			one_text.setTextColor(getResources().getColor(R.color.res_selected_tab_not));

			two_image.setImageResource(R.drawable.pic028);
			two_text.setTextColor(getResources().getColor(R.color.res_selected_tab_not));

			four_image.setImageResource(R.drawable.pic032);
			four_text.setTextColor(getResources().getColor(R.color.res_selected_tab_not));

		} else if (centerName.equals(toName)) {

			// 设置图片颜色
			four_image.setImageResource(R.drawable.pic031);
			// 设置文本颜色
			four_text.setTextColor(getResources().getColor(R.color.res_selected_tab));

			one_image.setImageResource(R.drawable.pic026);
			one_text.setTextColor(getResources().getColor(R.color.res_selected_tab_not));

			two_image.setImageResource(R.drawable.pic028);
			two_text.setTextColor(getResources().getColor(R.color.res_selected_tab_not));

			three_image.setImageResource(R.drawable.pic030);
			three_text.setTextColor(getResources().getColor(R.color.res_selected_tab_not));

		} else if (loginName.equals(toName)) {

			// 设置图片颜色
			four_image.setImageResource(R.drawable.pic031);
			// 设置文本颜色
			four_text.setTextColor(getResources().getColor(R.color.res_selected_tab));

			one_image.setImageResource(R.drawable.pic026);
			one_text.setTextColor(getResources().getColor(R.color.res_selected_tab_not));

			two_image.setImageResource(R.drawable.pic028);
			two_text.setTextColor(getResources().getColor(R.color.res_selected_tab_not));

			three_image.setImageResource(R.drawable.pic030);
			three_text.setTextColor(getResources().getColor(R.color.res_selected_tab_not));
		}

	}

	// 记录附加的fragment作为回调，未实现接口的fragment忽略
	@Override
	public void onAttachFragment(Fragment fragment) {
		// A fragment that does not implement IBtnCallListener throws ClassCastException here; it
		// is caught, so mBtnCallListener keeps the last fragment that did implement it.
		try {
			mBtnCallListener = ((IBtnCallListener) fragment);
		} catch (Exception e) {

		}
		super.onAttachFragment(fragment);
	}

	/**
	 * 中转消息：从登录页切换到个人中心
	 */
	@Override
	public void transfermsg() {
		// Switches from the login fragment to CenterFragment.getInstance() without clearing either
		// static field first, unlike setChioceItem.
		currentFrg = Cate_Center_Login_Activity.getInstance();
		CenterFragment locFrg = CenterFragment.getInstance();
		switchContent(currentFrg, locFrg);
	}

	/**
	 * onResume and onStart only delegate to the superclass.
	 */
	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

}
