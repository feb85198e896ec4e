package com.daldalia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.daldalia.stub.ApiServer;
import com.daldalia.supermarket.base.ExitApplication;
import com.daldalia.supermarket.cart.CartFragment;
import com.daldalia.supermarket.center.CenterFragment;
import com.daldalia.supermarket.home.HomeFragment;
import com.daldalia.supermarket.location.LocationFragment;
import com.daldalia.supermarket.mian.FragmentSelectActivity;

import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * Starts the server stand-in on a free loopback port and points the JVM's HTTP proxy at it; before
 * each test, the server's store, the signed-in user and the tab fragments (static singletons that
 * outlive a test's activity) start anew.
 */
public abstract class AppTestCase {
	protected static ApiServer server;

	@BeforeClass
	public static void startServer() {
		server = ApiServer.start(0);
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(server.port()));
	}

	@AfterClass
	public static void stopServer() {
		server.stop();
	}

	@Before
	public void resetApp() {
		server.store().reset();
		ExitApplication.setUser_id("");
		ExitApplication.setAddress_id("");
		ExitApplication.setSession(false);
		HomeFragment.homeFragment = null;
		LocationFragment.locationFragment = null;
		CartFragment.cartFragment = null;
		CenterFragment.centerFragment = null;
		com.daldalia.restaurants.home.HomeFragment.homeFragment = null;
		com.daldalia.restaurants.active.ActiveFragment.activeFragment = null;
		com.daldalia.restaurants.exchange.ExchangeFragment.exchangeFragment = null;
		PayTask.setAnswerForTest(null);
		com.daldalia.restaurants.center.CenterFragment.centerFragment = null;
		com.daldalia.restaurants.center.activity.Cate_Center_Login_Activity.loginFragment = null;
	}

	/**
	 * Waits for the requests still in flight (the xUtils stand-in's "HttpUtils_2" threads). Their
	 * replies are then queued on this test's main looper, which Robolectric clears after the test,
	 * so none reaches the next test.
	 */
	@After
	public void awaitRequests() throws InterruptedException {
		for (Thread t : Thread.getAllStackTraces().keySet())
			if ("HttpUtils_2".equals(t.getName()))
				t.join();
	}

	/** The shop as MainActivity's shop button (index "1", address "") or another screen opens it. */
	protected static ActivityController<FragmentSelectActivity> openShop(String index, String address) {
		Intent it = new Intent(RuntimeEnvironment.getApplication(), FragmentSelectActivity.class);
		it.putExtra("index", index).putExtra("address", address);
		return Robolectric.buildActivity(FragmentSelectActivity.class, it).setup();
	}

	/**
	 * Follows a screen that finished the shop's tab host and started a new one, in Android's order:
	 * the new host is created before the old one is destroyed.
	 */
	protected static ActivityController<FragmentSelectActivity> reopenShop(Activity from,
			ActivityController<FragmentSelectActivity> old) {
		Intent it = shadowOf(from).getNextStartedActivity();
		assertEquals(FragmentSelectActivity.class.getName(), it.getComponent().getClassName());
		ActivityController<FragmentSelectActivity> again = Robolectric.buildActivity(FragmentSelectActivity.class, it).setup();
		old.pause().stop().destroy();
		return again;
	}

	/** Starts the activity the screen started last, checking its class. */
	protected static <T extends Activity> T follow(Activity from, Class<T> cls) {
		Intent it = shadowOf(from).getNextStartedActivity();
		assertEquals(cls.getName(), it.getComponent().getClassName());
		return Robolectric.buildActivity(cls, it).setup().get();
	}

	protected static void type(Activity a, int id, String text) {
		((TextView) a.findViewById(id)).setText(text);
	}

	protected static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/** Runs the main looper until the condition holds (HTTP replies arrive from another thread). */
	protected static void await(BooleanSupplier condition) {
		long end = System.currentTimeMillis() + 10000;
		while (!condition.getAsBoolean()) {
			if (System.currentTimeMillis() > end) {
				fail("timed out");
			}
			shadowOf(Looper.getMainLooper()).idle();
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				throw new RuntimeException(e);
			}
		}
		shadowOf(Looper.getMainLooper()).idle();
	}
}
