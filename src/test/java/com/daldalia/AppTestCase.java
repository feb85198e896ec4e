package com.daldalia;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.daldalia.stub.ApiServer;
import com.daldalia.supermarket.base.ExitApplication;
import com.daldalia.supermarket.cart.CartFragment;
import com.daldalia.supermarket.center.CenterFragment;
import com.daldalia.supermarket.home.HomeFragment;
import com.daldalia.supermarket.location.LocationFragment;

import java.util.function.BooleanSupplier;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;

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
