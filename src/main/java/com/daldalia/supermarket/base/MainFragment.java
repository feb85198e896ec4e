/*
 * Hosts the main screen, where four bottom tabs swap a page fragment into the content frame and
 * recolor the tab icons and labels so only the chosen one is highlighted. On creation it registers
 * a connectivity receiver and runs getAPNType. That method records the network kind in the static
 * netType, toggles the no-network banner and shows a toast on each change. The static
 * main_network, toast and fragmentManager are filled in onCreate and read by static methods, so
 * those methods need an instance to have been created first. Two back presses within two seconds
 * unregister the receiver and exit through ExitApplication.
 */
package com.daldalia.supermarket.base;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.daldalia.supermarket.R;
import com.daldalia.supermarket.cart.CartFragment;
import com.daldalia.supermarket.center.CenterFragment;
import com.daldalia.supermarket.home.HomeFragment;
import com.daldalia.supermarket.location.LocationFragment;
import com.daldalia.supermarket.utils.Loger;
import com.daldalia.supermarket.utils.ToastUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

/**
 * 主界面: 底部四个标签切换对应的 Fragment, 并监听网络状态
 */
public class MainFragment extends FragmentActivity {

	/**
	 * getAPNType stores these values in netType; -1 means there is no active network.
	 */
	public static final int WIFI = 1;
    public static final int CMWAP = 2;
    public static final int CMNET = 3;
    public static ConnectivityManager connMgr;
    private static MainFragment httputils = null;
    public static int netType = -1; // 定义网络类型, -1为无网络
    /**
     * Although static, this field is injected by ViewUtils.inject in onCreate. getAPNType reads
     * it, so it stays null until some instance has run onCreate.
     */
    @ViewInject(R.id.main_network)
    public static TextView main_network;


	private static FragmentManager fragmentManager;
	private static ToastUtils toast;
	@ViewInject(R.id.content)
	private FrameLayout content;
    @ViewInject(R.id.one_layout)
    private LinearLayout one_layout;
    @ViewInject(R.id.two_layout)
    private LinearLayout two_layout;
    @ViewInject(R.id.three_layout)
    private LinearLayout three_layout;
    @ViewInject(R.id.four_layout)
    private LinearLayout four_layout;
    @ViewInject(R.id.tab_layout)
	private LinearLayout tab_layout;
    @ViewInject(R.id.one_image)
    private ImageView one_image;
    @ViewInject(R.id.two_image)
    private ImageView two_image;
    @ViewInject(R.id.three_image)
    private ImageView three_image;
    @ViewInject(R.id.four_image)
    private ImageView four_image;
    @ViewInject(R.id.one_text)
    private TextView one_text;
    @ViewInject(R.id.two_text)
    private TextView two_text;
    @ViewInject(R.id.three_text)
    private TextView three_text;
    @ViewInject(R.id.four_text)
    private TextView four_text;
    @ViewInject(R.id.title)
    private TextView title;
    @ViewInject(R.id.left)
    private RelativeLayout left;
    @ViewInject(R.id.right)
    private RelativeLayout right;
	FragmentTransaction transaction;
    private HomeFragment homeFragment;
    private LocationFragment locationFragment;
    private CartFragment cartFragment;
    private CenterFragment centerFragment;
    public static int curFragmentTag;

	private FragmentTransaction mFragmentTransaction;

	/**
	 * The cached instance is created with new on the first call, and the same object is returned
	 * on every later call.
	 */
	public static MainFragment getInstance() {
		if (httputils == null) {
			httputils = new MainFragment();
		}
		return httputils;
	}

	/**
	 * This is null until onCreate has run; after that it holds the support manager of the most
	 * recently created instance.
	 */
	public static FragmentManager inFragment() {
		return fragmentManager;
	}

	 /**
	  * Order matters here. requestWindowFeature must come before setContentView, inject needs the
	  * layout already set, and toast and fragmentManager must be assigned before setChioceItem and
	  * getAPNType use them.
	  */
	 @Override
	 protected void onCreate(Bundle savedInstanceState) {
	 super.onCreate(savedInstanceState);
		ExitApplication.getInstance().addActivity(this);
		IntentFilter mFilter = new IntentFilter();
		mFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
		registerReceiver(mReceiver, mFilter);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
	setContentView(R.layout.fragment_main);
		ViewUtils.inject(this);
	     toast=new ToastUtils(this);
	     fragmentManager = getSupportFragmentManager();
	     // The screen opens on the location tab, index 1, not the home tab.
	     setChioceItem(1);
         // The network is checked once at start, so the banner and toast reflect the current state
         // without waiting for a broadcast.
         getAPNType(this);


	 }

	@Override
	protected void onDestroy() {
		try {
			unregisterReceiver(mReceiver);
		} catch (IllegalArgumentException e) {
			// Already unregistered by the double back press exit path.
		}
		super.onDestroy();
	}

    /**
     * ViewUtils.inject binds these clicks. one_layout maps to 0, two_layout to 1, three_layout to
     * 2 and four_layout to 3, matching setChioceItem, and tapping the no-network banner opens
     * system settings.
     */
    @OnClick({ R.id.two_layout, R.id.one_layout, R.id.three_layout,R.id.four_layout ,R.id.main_network})
	private void setClick(View v){
    switch (v.getId()) {
        case R.id.main_network:
            startActivity(new Intent(Settings.ACTION_SETTINGS));
            break;
        case R.id.two_layout:

            setChioceItem(1);
            break;
        case R.id.one_layout:

            setChioceItem(0);
            break;
		case R.id.three_layout:

			setChioceItem(2);
			break;

		case R.id.four_layout:

			setChioceItem(3);
			break;
	}

	}

	/**
	 * lastBackPressTime starts at 0, so the first back press always falls outside the 2000 ms
	 * window and only shows the hint.
	 */
	long backPressInterval=2000;
	long lastBackPressTime=0;
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		Log.i("000", "onCreate");
		boolean rtn = false;
		// Presses at 10000 ms and 11500 ms differ by 1500, under 2000, so the app exits. Presses
		// at 10000 and 12500 differ by 2500, so the hint shows again and 12500 becomes the new
		// reference.
		if (event.getAction() == KeyEvent.ACTION_DOWN && KeyEvent.KEYCODE_BACK == keyCode) {
			long c = System.currentTimeMillis();
			// 两次返回键间隔小于 backPressInterval 才退出
			if (c - lastBackPressTime >= backPressInterval) {
				toast.toast("再按一次退出程序");
				lastBackPressTime = c;
			}else{
                // The receiver is unregistered before AppExit, and onDestroy later catches the
                // second unregister this leads to.
                unregisterReceiver(mReceiver);
                ExitApplication.getInstance().AppExit(this);
            }
			// Returning true consumes every back press, so the default finish never runs on the
			// first press.
			rtn = true;
		} else {
			rtn = super.onKeyDown(keyCode, event);
		}
		return rtn;
	}

	/**
	 * All tab highlights are cleared first. A fresh fragment for index then replaces the content
	 * frame's fragment, so the previous page is removed rather than hidden and its state is lost.
	 * An index outside 0..3 commits an empty transaction and leaves every tab unhighlighted.
	 * commit is asynchronous, so the new fragment attaches after this method returns.
	 */
	public void setChioceItem(int index) {
		transaction= fragmentManager.beginTransaction();
		clearSelection();
		switch (index) {
			case 0:
				homeFragment=new HomeFragment();
				transaction.replace(R.id.content,homeFragment);
				one_image.setImageResource(R.drawable.tab_one_image_yes);
				one_text.setTextColor(getResources().getColor(R.color.selected_tab));
				break;
			case 1:
				locationFragment=new LocationFragment();
				transaction.replace(R.id.content, locationFragment);
				two_image.setImageResource(R.drawable.tab_two_image_yes);
				two_text.setTextColor(getResources().getColor(R.color.selected_tab));
				break;
			case 2:
				cartFragment=new CartFragment();
				transaction.replace(R.id.content, cartFragment);
				three_image.setImageResource(R.drawable.tab_three_image_yes);
				three_text.setTextColor(getResources().getColor(R.color.selected_tab));
				break;
			case 3:
				centerFragment=new CenterFragment();
				transaction.replace(R.id.content, centerFragment);
				four_image.setImageResource(R.drawable.tab_four_image_yes);
				four_text.setTextColor(getResources().getColor(R.color.selected_tab));
				break;
			default:
				break;
		}
		transaction.commit();
	}

	/**
	 * A hide is added to the caller's transaction for each cached fragment that exists; the caller
	 * must commit it.
	 */
	private void hideFragments(FragmentTransaction transaction) {
        if (homeFragment != null) {
            transaction.hide(homeFragment);
        }
        if (locationFragment != null) {
            transaction.hide(locationFragment);
        }
        if (cartFragment != null) {
            transaction.hide(cartFragment);
        }
        if (centerFragment != null) {
            transaction.hide(centerFragment);
        }

    }

	/**
	 * The value is looked up as a fragment container id, falling back to BaseFragment.newInstance,
	 * which returns null for values outside 0..3.
	 */
	private Fragment getFragment(int tag) {
		Fragment f = fragmentManager.findFragmentById(tag);
		if (f == null) {
			f = BaseFragment.newInstance(getApplicationContext(), tag);
		}
		Loger.e("msg=" + tag);
		return f;
	}

	/**
	 * 将所有标签恢复为未选中状态
	 */
	private void clearSelection() {
		one_image.setImageResource(R.drawable.tab_one_image);
		one_text.setTextColor(getResources().getColor(R.color.selected_tab_not));
		two_image.setImageResource(R.drawable.tab_two_image);
		two_text.setTextColor(getResources().getColor(R.color.selected_tab_not));
		three_image.setImageResource(R.drawable.tab_three_image);
		three_text.setTextColor(getResources().getColor(R.color.selected_tab_not));
		four_image.setImageResource(R.drawable.tab_four_image);
		four_text.setTextColor(getResources().getColor(R.color.selected_tab_not));
	}


    /**
     * Runs on each connectivity broadcast registered in onCreate and checks the network again.
     */
    private BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            getAPNType(context);
        }
    };
    /**
     * This method is static. It writes the shared netType and touches the static banner and toast,
     * which onCreate must have assigned before any call.
     */
    public static int getAPNType(Context context) {
        connMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
        // With no active network, netType becomes -1, the banner appears and a toast warns.
        if (networkInfo == null) {
            netType = -1;
            main_network.setVisibility(View.VISIBLE);
            toast.toast("当前无网络连接");
        } else {
            // Any type other than mobile or Wi-Fi leaves netType and the banner untouched. For
            // example, an Ethernet link that follows a no-network state still reports -1 with the
            // banner visible.
            int nType = networkInfo.getType();
            // For mobile data the APN name from getExtraInfo decides the value. "cmnet" in any
            // letter case gives CMNET (3), and anything else, including null, gives CMWAP (2);
            // both hide the banner.
            if (nType == ConnectivityManager.TYPE_MOBILE) {
                String extraInfo = networkInfo.getExtraInfo();
                if (extraInfo != null && extraInfo.toLowerCase().equals("cmnet")) {
                    netType = CMNET;
                    main_network.setVisibility(View.GONE);
                    toast.toast("当前网络为：GPRS");
                } else {
                    netType = CMWAP;
                    main_network.setVisibility(View.GONE);
                    toast.toast("当前网络为：GPRS");
                }
            } else if (nType == ConnectivityManager.TYPE_WIFI) {
                netType = WIFI;
                main_network.setVisibility(View.GONE);
                toast.toast("当前网络为:WIFI");
            }
        }
        return netType;
    }

}
