package com.daldalia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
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
import com.daldalia.supermarket.utils.HttpUtilsSingle;
import com.daldalia.supermarket.utils.loadingDialog;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.AbstractExecutorService;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/**
 * Starts the server stand-in on a free loopback port and points the JVM's HTTP proxy at it; before
 * each test, the server's store, the signed-in user and the tab fragments (static singletons that
 * outlive a test's activity) start anew. After each test, the work that the test started off the main
 * thread has posted all it will post to the main looper, which Robolectric then clears.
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

	/** The activities that this test created, whose countdown timers it stops at its end. */
	private final List<Activity> created = new ArrayList<>();

	@Before
	public void resetApp() throws ReflectiveOperationException {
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
		RuntimeEnvironment.getApplication().registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
			public void onActivityCreated(Activity a, Bundle state) {
				created.add(a);
			}

			public void onActivityStarted(Activity a) {}

			public void onActivityResumed(Activity a) {}

			public void onActivityPaused(Activity a) {}

			public void onActivityStopped(Activity a) {}

			public void onActivitySaveInstanceState(Activity a, Bundle state) {}

			public void onActivityDestroyed(Activity a) {}
		});
		Object engine = field(ImageLoader.class, "engine").get(ImageLoader.getInstance());
		for (String name : new String[] { "taskDistributor", "taskExecutor", "taskExecutorForCachedImages" }) {
			Field f = field(engine.getClass(), name);
			if (!(f.get(engine) instanceof CountingExecutor))
				f.set(engine, new CountingExecutor((ExecutorService) f.get(engine)));
		}
	}

	/** The last dialog shown other than the loading dialog of the requests in flight. */
	protected static Dialog latestDialog() {
		Dialog latest = null;
		for (Dialog shown : ShadowDialog.getShownDialogs())
			if (!(shown instanceof loadingDialog))
				latest = shown;
		return latest;
	}

	/** The server answers the next request for this action with an error (HTTP 500), then as before. */
	protected static void failOnce(String action) {
		ApiServer.Action real = server.action(action);
		server.on(action, r -> {
			server.on(action, real);
			throw new IllegalStateException("no connection");
		});
	}

	/**
	 * Lets the work still in flight post all it will post to this test's main looper, which
	 * Robolectric clears after the test, so none of it reaches the next test: the requests (the
	 * xUtils stand-in's "HttpUtils" threads) end, the screens' countdown timers stop after the
	 * tick they may be running, the request dialog's countdown stops likewise, and the image
	 * loader's tasks end.
	 */
	@After
	public void awaitWorkInFlight() throws ReflectiveOperationException, InterruptedException {
		for (Thread t : Thread.getAllStackTraces().keySet())
			if ("HttpUtils".equals(t.getName()))
				t.join();
		for (Activity a : created)
			for (Class<?> c = a.getClass(); c != Activity.class; c = c.getSuperclass())
				for (Field f : c.getDeclaredFields())
					if (f.getType() == Timer.class && !Modifier.isStatic(f.getModifiers())) {
						f.setAccessible(true);
						stopAfterItsTick((Timer) f.get(a), true);
					}
		TimerTask countdown = (TimerTask) field(HttpUtilsSingle.class, "wait").get(null);
		if (countdown != null)
			countdown.cancel();
		stopAfterItsTick((Timer) field(HttpUtilsSingle.class, "timer").get(null), false);
		CountingExecutor.awaitNone();
	}

	/**
	 * The timer's thread runs one task at a time, so once this last task has run, no tick is left
	 * of the tasks cancelled before it; the app's shared timer stays for the next test.
	 */
	private static void stopAfterItsTick(Timer timer, boolean cancel) throws InterruptedException {
		CountDownLatch last = new CountDownLatch(1);
		try {
			timer.schedule(new TimerTask() {
				@Override
				public void run() {
					if (cancel)
						timer.cancel();
					last.countDown();
				}
			}, 0);
		} catch (IllegalStateException alreadyCancelled) {
			return;
		}
		last.await();
	}

	private static Field field(Class<?> c, String name) throws NoSuchFieldException {
		Field f = c.getDeclaredField(name);
		f.setAccessible(true);
		return f;
	}

	/**
	 * Stands between the image loader and one of its thread pools, counting the tasks that have not
	 * ended. The loader hands a picture from its distributor to a loading pool, so the count reaches
	 * none only once each picture has been posted for display or given up.
	 */
	private static final class CountingExecutor extends AbstractExecutorService {
		private static int unfinished;
		private final ExecutorService pool;

		CountingExecutor(ExecutorService pool) {
			this.pool = pool;
		}

		static synchronized void awaitNone() throws InterruptedException {
			long end = System.currentTimeMillis() + 10000;
			while (unfinished > 0) {
				if (System.currentTimeMillis() > end) {
					fail("the image loader is still busy");
				}
				CountingExecutor.class.wait(100);
			}
		}

		private static synchronized void count(int by) {
			unfinished += by;
			CountingExecutor.class.notifyAll();
		}

		@Override
		public void execute(Runnable task) {
			count(1);
			try {
				pool.execute(() -> {
					try {
						task.run();
					} finally {
						count(-1);
					}
				});
			} catch (RuntimeException rejected) {
				count(-1);
				throw rejected;
			}
		}

		@Override
		public void shutdown() {
			pool.shutdown();
		}

		@Override
		public List<Runnable> shutdownNow() {
			return pool.shutdownNow();
		}

		@Override
		public boolean isShutdown() {
			return pool.isShutdown();
		}

		@Override
		public boolean isTerminated() {
			return pool.isTerminated();
		}

		@Override
		public boolean awaitTermination(long timeout, TimeUnit unit) throws InterruptedException {
			return pool.awaitTermination(timeout, unit);
		}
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
