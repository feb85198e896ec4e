/*
 * Hosts four tab fragments (location, home, cart and center) in one container and switches between
 * them by hiding and showing, never by replacing. onCreate clears the fragments' static singletons
 * and adds a hidden LocationFragment together with the home fragment. It then picks the first tab
 * from the intent: the location tab when the "address" extra is non-empty, otherwise the tab given
 * by the "index" extra. Tab clicks and transfermsg both go through setChioceItem, which records
 * the fragment being left and calls switchContent to recolor the tab bar and commit the hide/show.
 * A connectivity receiver, registered in onCreate and unregistered in onDestroy, keeps the public
 * static netType and the no-network banner current.
 */
package com.daldalia.supermarket.mian;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.mapapi.SDKInitializer;
import com.daldalia.supermarket.R;
import com.daldalia.supermarket.base.IBtnCallListener;
import com.daldalia.supermarket.cart.CartFragment;
import com.daldalia.supermarket.center.CenterFragment;
import com.daldalia.supermarket.home.HomeFragment;
import com.daldalia.supermarket.location.LocationFragment;
import com.daldalia.supermarket.utils.ToastUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.util.LogUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

public class FragmentSelectActivity extends FragmentActivity implements IBtnCallListener {
	private FragmentManager fm;
	private Fragment currentFrg;
	private Fragment frontFrg;
	public static ConnectivityManager connMgr;
	/**
	 * -1 means no active network; otherwise it holds WIFI, CMWAP or CMNET as last set by
	 * getAPNType.
	 */
	public static int netType = -1; // 记录当前网络
	public static final int WIFI = 1;
	public static final int CMWAP = 2;
	public static final int CMNET = 3;
	public static FragmentSelectActivity fsActivity;
	/**
	 * Read by transfermsg: 1 sends the user to the home tab, and any other value opens the
	 * location tab with tag "0".
	 */
	public static int remove;// 是否跳到首页标志
	@ViewInject(R.id.two_layout)
	private LinearLayout two_layout;
	@ViewInject(R.id.three_layout)
	private LinearLayout three_layout;
	@ViewInject(R.id.one_layout)

	private LinearLayout one_layout;
	@ViewInject(R.id.four_layout)
	private LinearLayout four_layout;

	@ViewInject(R.id.two_text)
	private TextView two_text;

	@ViewInject(R.id.three_text)
	private TextView three_text ;

	@ViewInject(R.id.one_text)
	private TextView one_text;
	@ViewInject(R.id.four_text)
	private TextView four_text ;

	@ViewInject(R.id.two_image)
	private ImageView two_image ;

	@ViewInject(R.id.three_image)
	private ImageView three_image ;

	@ViewInject(R.id.one_image)
	private ImageView one_image ;

	@ViewInject(R.id.four_image)
	private ImageView four_image ;

	/**
	 * Static so that the static getAPNType can toggle it; ViewUtils.inject fills it in onCreate,
	 * so it always points at the banner of the most recently created instance.
	 */
	@ViewInject(R.id.main_network)
	public static TextView main_network;// 无网络

	/**
	 * Tab positions: 0 location, 1 home, 2 cart, 3 center, matching the cases in setChioceItem.
	 */
	private int index = 1; // 当前所选的item

	private static   ToastUtils toast;// 提示
	private  String adress="";
	private  String tag="";

	public static String removeaddress,removetag;
	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		SDKInitializer.initialize(getApplicationContext());
		setContentView(R.layout.fragment_main);
		toast = new ToastUtils(this);
		fsActivity = this;
		fm = this.getSupportFragmentManager();
		/**IOC对XUtils全局初始化*/
		ViewUtils.inject(this);
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN); // 隐藏软键盘
		// The "index" extra must be a numeric string; a missing or non-numeric extra makes
		// parseInt throw NumberFormatException. MainActivity passes "1".
		index = Integer.parseInt(getIntent().getStringExtra("index"));
		// The "address" extra must be present, because the equals call on the next line
		// dereferences it; a null value would throw before any tab is chosen.
		adress = getIntent().getStringExtra("address");
		if (!adress.equals("")) {
			// 有定位
			tag = "0";
			LogUtils.e("adress:"+adress);
		} else if (adress.equals("")) {
			//无定位信息
			tag = "1";
		}
		FragmentTransaction ft = this.getSupportFragmentManager().beginTransaction();
		// A new host takes new tab fragments, as the dining host does: the old ones stay with the
		// host being finished, which Android destroys only after this one is created.
		HomeFragment.homeFragment = null;
		LocationFragment.locationFragment = null;
		CartFragment.cartFragment = null;
		CenterFragment.centerFragment = null;
		currentFrg = HomeFragment.getInstance();
		// LocationFragment and HomeFragment, both new, are added in one transaction, LocationFragment
		// hidden until its tab is chosen. It gets tag and adress before the add so they are set when
		// it starts.
		Fragment frg = LocationFragment.getInstance();
		LocationFragment.tag=tag;
		LocationFragment.adress=adress;
		ft.add(R.id.content, frg).hide(frg).add(R.id.content, currentFrg).commit();

		// The first transaction is only queued by commit, but this second one runs after it, so
		// the hide/show acts on fragments that have already been added.
		if (tag.equals("0")) {
			FragmentTransaction fts = this.getSupportFragmentManager().beginTransaction();
			fts.hide(currentFrg).show(LocationFragment.getInstance()).commit();
			two_image.setImageResource(R.drawable.img002);
			two_text.setTextColor(getResources().getColor(R.color.selected_tab)); // 选中标题
			one_image.setImageResource(R.drawable.img003);
			one_text.setTextColor(getResources().getColor(R.color.selected_tab_not));
			three_image.setImageResource(R.drawable.img005);
			three_text.setTextColor(getResources().getColor(R.color.selected_tab_not));
			four_image.setImageResource(R.drawable.img007);
			four_text.setTextColor(getResources().getColor(R.color.selected_tab_not));

			// Recorded so the next tab switch treats the location fragment as the one to hide.
			currentFrg = LocationFragment.getInstance();
		} else {
			// With index 1 from MainActivity, frontFrg and currentFrg are both the home fragment,
			// so switchContent only recolors the tab bar and commits nothing.
			setChioceItem(index);
		}

		// Checks the network at startup and on every change to show or hide the no-network banner.
		getAPNType(this);
		registerReceiver(mReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
	}

	@Override
	protected void onDestroy() {
		unregisterReceiver(mReceiver);
		super.onDestroy();
	}

	/**
	 * @Title: onclick
	 * @param @param v
	 * @return void
	 */
	@OnClick({ R.id.two_layout, R.id.one_layout, R.id.three_layout, R.id.four_layout })
	private void onclick(View v) {
		switch (v.getId()) {
		case R.id.two_layout:
			index = 0;
			setChioceItem(index);
			break;
		case R.id.one_layout:
			index = 1;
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
	 * @Title: setChioceItem
	 * @param @param index
	 * @return void
	 */
	public void setChioceItem(int index) {
		// The fragment shown before this call becomes the "from" side of switchContent.
		frontFrg = currentFrg; // 把当前显示的fragment记录为前一个fragment
		switch (index) {

		case 0:

			LocationFragment lf = LocationFragment.getInstance();
			// Every click on this tab, even when the tab is already showing, sets the fragment's
			// tag to "2" and calls tagChang; transfermsg uses "0" instead.
			lf.tag="2";
			lf.tagChang();
			currentFrg = lf;
			break;

		case 1:
			currentFrg = HomeFragment.getInstance();
			break;

		case 2:
			CartFragment cf = CartFragment.getInstance();
			currentFrg = cf;
			break;
		case 3:
			currentFrg = CenterFragment.getInstance();
			break;
		// An index outside 0–3 leaves currentFrg unchanged, so switchContent receives the same
		// fragment twice and only recolors.
		default:
			break;
		}
		switchContent(frontFrg, currentFrg);
	}

	/**
	 * @Title: switchContent
	 * @param @param from
	 * @param @param to
	 * @return void
	 */
	public void switchContent(Fragment from, Fragment to) {
		System.out.println("from:Class  " + from.getClass().getName());
		System.out.println("to:Class  " + to.getClass().getName());
		// Recoloring runs before the identity check, so reselecting the current tab still
		// refreshes the bar.
		changLayoutColor(to);
		if (from != to) {

			currentFrg = to;
			FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
			// Cart and center are added the first time they are chosen and only shown after that;
			// location and home were added in onCreate, so they always take the show branch.
			if (!to.isAdded()) { // 判断to是否被添加过
				ft.hide(from).add(R.id.content, to).commit(); // 先判断to，隐藏from，添加to

			} else {
				ft.hide(from).show(to).commit(); // 隐藏from，显示to
			}
		}
	}

	/**
	 * @Title: changLayoutColor
	 * @param @param to
	 * @return void
	 */
	private void changLayoutColor(Fragment to) {
		// Matching uses the exact class name, so a fragment of any other class matches no branch
		// and leaves the tab bar as it was.
		String tos = to.getClass().getName();
		String loaction = "com.daldalia.supermarket.location.LocationFragment";
		String order = "com.daldalia.supermarket.home.HomeFragment";
		String cars = "com.daldalia.supermarket.cart.CartFragment";
		String person = "com.daldalia.supermarket.center.CenterFragment";

		if (loaction.equals(tos)) {
			two_image.setImageResource(R.drawable.img002);
			two_text.setTextColor(getResources().getColor(R.color.selected_tab)); // 选中标题
			one_image.setImageResource(R.drawable.img003);
			one_text.setTextColor(getResources().getColor(R.color.selected_tab_not));
			three_image.setImageResource(R.drawable.img005);
			three_text.setTextColor(getResources().getColor(R.color.selected_tab_not));
			four_image.setImageResource(R.drawable.img007);
			four_text.setTextColor(getResources().getColor(R.color.selected_tab_not));
		} else if (order.equals(tos)) {
			one_image.setImageResource(R.drawable.img004);
			one_text.setTextColor(getResources().getColor(R.color.selected_tab));
			two_image.setImageResource(R.drawable.img001);
			two_text.setTextColor(getResources().getColor(R.color.selected_tab_not));
			three_image.setImageResource(R.drawable.img005);
			three_text.setTextColor(getResources().getColor(R.color.selected_tab_not));
			four_image.setImageResource(R.drawable.img007);
			four_text.setTextColor(getResources().getColor(R.color.selected_tab_not));
		} else if (cars.equals(tos)) {
			three_image.setImageResource(R.drawable.img006);
			three_text.setTextColor(getResources().getColor(R.color.selected_tab));
			one_image.setImageResource(R.drawable.img003);
			one_text.setTextColor(getResources().getColor(R.color.selected_tab_not));
			two_image.setImageResource(R.drawable.img001);
			two_text.setTextColor(getResources().getColor(R.color.selected_tab_not));
			four_image.setImageResource(R.drawable.img007);
			four_text.setTextColor(getResources().getColor(R.color.selected_tab_not));
		} else if (person.equals(tos)) {
			four_image.setImageResource(R.drawable.img008);
			four_text.setTextColor(getResources().getColor(R.color.selected_tab));
			one_image.setImageResource(R.drawable.img003);
			one_text.setTextColor(getResources().getColor(R.color.selected_tab_not));
			two_image.setImageResource(R.drawable.img001);
			two_text.setTextColor(getResources().getColor(R.color.selected_tab_not));
			three_image.setImageResource(R.drawable.img005);
			three_text.setTextColor(getResources().getColor(R.color.selected_tab_not));
		}
	}

	/**
	 * 判断APN类型 联网方式 
	 */
	public static int getAPNType(Context context) {
		// Uses the static main_network and toast set in onCreate, so this only works after an
		// instance has been created. It returns -1 for no network, 1 for WIFI, 3 when mobile extra
		// info is "cmnet" in any case, and 2 for any other mobile network (a null extra too).
		// Other network types keep the previous netType.
		connMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		 // A null result means there is no active connection, which is the -1 branch below.
		 NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
		if (networkInfo == null) {
			netType = -1;
			main_network.setVisibility(View.VISIBLE);
			toast.toast("当前无网络连接");
		}  else if (networkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
			if (networkInfo.getExtraInfo() != null && networkInfo.getExtraInfo().toLowerCase().equals("cmnet")) {
				netType = CMNET;
				main_network.setVisibility(View.GONE);// 有网
				toast.toast("当前网络为：GPRS");
			} else {
				netType = CMWAP;
				main_network.setVisibility(View.GONE);// 有网
				toast.toast("当前网络为：GPRS");
			}
		} else if (networkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
			netType = WIFI;
			main_network.setVisibility(View.GONE);// 有网
			toast.toast("当前网络为:WIFI");
		}
		return netType;
	}

	@Override
	public void onAttachFragment(Fragment fragment) {
		try {
			// Keeps the most recently attached fragment that implements IBtnCallListener; a
			// fragment that does not implement it throws ClassCastException, which is swallowed,
			// so the previous listener stays.
			mBtnCallListener = (IBtnCallListener) fragment;
		} catch (Exception e) {
		}

		super.onAttachFragment(fragment);
	}

	private IBtnCallListener mBtnCallListener;
	private BroadcastReceiver mReceiver = new BroadcastReceiver() {
		public void onReceive(Context context, Intent intent) {
			// The receiver passes its own context for the system service lookup, while the banner
			// and toast come from the static fields set in onCreate.
			FragmentSelectActivity.getAPNType(context);
		}
	};

	@Override
	public void transfermsg() {
		// Logs the current remove flag that decides the branch below.
		Log.e("ssssssssss", remove + "");
		if (remove == 1) {// 跳到首页
			// Goes through setChioceItem, so frontFrg is whatever tab was showing and the tab bar
			// changes to home.
			setChioceItem(1);
		} else {
			// The "from" side here is always the home fragment, whichever tab is on screen; the
			// location fragment gets tag "0" and tagChang before it is shown.
			currentFrg = HomeFragment.getInstance();
			LocationFragment locFrg = LocationFragment.getInstance();
			 locFrg.tag = "0";
			locFrg.tagChang();
			switchContent(currentFrg, locFrg);
		}
	}
}
