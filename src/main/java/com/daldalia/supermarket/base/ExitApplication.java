package com.daldalia.supermarket.base;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.daldalia.supermarket.cart.Bean.CarId;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * 应用: keeps the opened activities (to close them all on exit) and the signed-in user's state
 * shared by the screens; sets up the image loader once.
 */
public class ExitApplication extends Application {

	private static ExitApplication instance;

	private List<Activity> activityList = new LinkedList<Activity>();

	/** 当前登录用户id, "" when nobody is signed in */
	private static String user_id = "";
	/** 当前收货地址id, "" when none is chosen */
	private static String address_id = "";
	/** 结算中的购物车条目 */
	private static List<CarId> idList = new ArrayList<CarId>();
	/** 余额 */
	private static String amount = "0";
	/** 积分 */
	private static String point = "0";
	/** 是否已登录 */
	private static boolean session = false;

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
		if (!ImageLoader.getInstance().isInited()) {
			ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
		}
	}

	/**
	 * The running application, or a plain holder when the app was started without it.
	 */
	public static synchronized ExitApplication getInstance() {
		if (instance == null) {
			instance = new ExitApplication();
		}
		return instance;
	}

	public void addActivity(Activity activity) {
		if (activity != null && !activityList.contains(activity)) {
			activityList.add(activity);
		}
	}

	/**
	 * Finishes every activity that was added.
	 */
	public void AppExit(Context context) {
		for (Activity activity : new ArrayList<Activity>(activityList)) {
			if (activity != null && !activity.isFinishing()) {
				activity.finish();
			}
		}
		activityList.clear();
	}

	public static String getUser_id() {
		return user_id;
	}

	public static void setUser_id(String user_id) {
		ExitApplication.user_id = user_id == null ? "" : user_id;
	}

	public static String getAddress_id() {
		return address_id;
	}

	public static void setAddress_id(String address_id) {
		ExitApplication.address_id = address_id == null ? "" : address_id;
	}

	public static List<CarId> getIdList() {
		return idList;
	}

	public static void setIdList(List<CarId> idList) {
		ExitApplication.idList = idList;
	}

	public static String getAmount() {
		return amount;
	}

	public static void setAmount(String amount) {
		ExitApplication.amount = amount;
	}

	public static String getPoint() {
		return point;
	}

	public static void setPoint(String point) {
		ExitApplication.point = point;
	}

	public static boolean isSession() {
		return session;
	}

	public static void setSession(boolean session) {
		ExitApplication.session = session;
	}
}
