/*
 * Calls HttpUtilsSingle.doGet and doPost from a bare Activity, using one shared callback that
 * records the reply or failure message. The tests wait until either one is set. One test adds a
 * slow action to the server with server.on to watch the static waiting dialog open and close.
 * Another names an action the server does not know, which ApiServer answers with a 404 and a fail
 * body.
 */
package com.daldalia.supermarket.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.daldalia.AppTestCase;
import com.daldalia.stub.ApiServer;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HttpUtilsSingleTest extends AppTestCase {
	/**
	 * Slot 0 stays null until the callback runs, which lets the await checks tell "no answer yet"
	 * from an answer.
	 */
	private final String[] reply = new String[1];
	private final String[] failure = new String[1];
	private final RequestCallBack<String> callBack = new RequestCallBack<String>() {
		@Override
		public void onSuccess(ResponseInfo<String> info) {
			reply[0] = info.result;
		}

		@Override
		public void onFailure(HttpException error, String msg) {
			// String.valueOf turns a null message into "null", so a failure without a message
			// still ends the await.
			failure[0] = String.valueOf(msg);
		}
	};

	@Test
	public void doGetHandsTheServersReplyToTheCaller() throws Exception {
		Activity activity = Robolectric.setupActivity(Activity.class);
		HttpUtilsSingle.doGet(activity, true, "http://shop.example/indexService_homePictures", callBack);
		await(() -> reply[0] != null || failure[0] != null);
		assertNull(failure[0]);
		JSONObject json = new JSONObject(reply[0]);
		assertEquals("1", json.getString("status"));
		// The home-pictures reply has status "1" and a list of at least two entries.
		assertTrue(json.getJSONArray("list").length() >= 2);
	}

	@Test
	public void doPostSendsTheJsonBody() throws Exception {
		Activity activity = Robolectric.setupActivity(Activity.class);
		JSONObject body = new JSONObject();
		body.put("username", "13800000000");
		body.put("password", "123456");
		// addressid is sent empty alongside the credentials of the seed user.
		body.put("addressid", "");
		HttpUtilsSingle.doPost(activity, true, "http://203.0.113.10:8045/app/api.ashx?action=login", body, callBack);
		await(() -> reply[0] != null || failure[0] != null);
		assertNull(failure[0]);
		assertEquals("1", new JSONObject(reply[0]).getString("status"));
	}

	@Test
	public void theWaitingDialogShowsUntilTheReplyAndStaysClosed() throws Exception {
		// The action sleeps 1500 ms before answering, which keeps the request open long enough to
		// see the dialog.
		server.on("slow_reply", r -> {
			try {
				Thread.sleep(1500);
			} catch (InterruptedException e) {
				throw new IllegalStateException(e);
			}
			return ApiServer.ok("done");
		});
		Activity activity = Robolectric.setupActivity(Activity.class);
		HttpUtilsSingle.doPost(activity, true, "http://203.0.113.10:8045/app/api.ashx?action=slow_reply", new JSONObject(), callBack);
		await(() -> HttpUtilsSingle.dialog.isShowing());
		await(() -> reply[0] != null);
		assertFalse(HttpUtilsSingle.dialog.isShowing());
		// Waits another 1.1 s after the reply so that anything reopening the dialog shortly
		// afterwards would still be caught.
		long nextTick = System.currentTimeMillis() + 1100;
		await(() -> System.currentTimeMillis() > nextTick);
		assertFalse(HttpUtilsSingle.dialog.isShowing());
	}

	@Test
	public void aRequestTheServerCannotAnswerReachesOnFailure() {
		Activity activity = Robolectric.setupActivity(Activity.class);
		HttpUtilsSingle.doPost(activity, true, "http://203.0.113.10:8045/app/api.ashx?action=no_such_action", new JSONObject(), callBack);
		await(() -> reply[0] != null || failure[0] != null);
		// The 404 reply must reach onFailure, never onSuccess.
		assertNull(reply[0]);
	}
}
