/*
 * Tests the restaurant details screen and its reviews. It covers seat status per area and day, the
 * guards on the reserve and order buttons, favouriting, the map link, the offer line, the review
 * list and writing a review. Seat tests seed dining_orders rows by area, date and table count,
 * then pick a date and time through the details' two picker dialogs. Gallery is a content provider
 * that answers every query with one row whose _data column holds a file path. That lets the review
 * form's picture pick resolve to a real PNG file the test writes. reviews() opens the reviews
 * screen and waits for a given row count, so a test can see a new review appear.
 */
package com.daldalia.restaurants.home.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.daldalia.AppTestCase;
import com.daldalia.restaurants.base.ExitApplication;
import com.daldalia.restaurants.home.RestaurantsHomeTest;
import com.daldalia.restaurants.home.adapter.UserEvaluateAdapter;
import com.daldalia.restaurants.home.bean.Evaluate;
import com.daldalia.restaurants.main.ResFragmentSelectActivity;
import com.daldalia.supermarket.R;
import com.google.gson.JsonObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The restaurant details: seats, favourite, map, reviews and writing one (restaurants-home J8-J12). */
@RunWith(RobolectricTestRunner.class)
public class RestauDetailsActivityTest extends AppTestCase {

	/** The details of restaurant `id` as its row on the dining home opens them. */
	static RestauDetailsActivity details(String id) {
		// Each call starts a new tab host, so two calls in one test give two separate details
		// screens.
		return RestaurantsHomeTest.openRow(RestaurantsHomeTest.openDining(), id);
	}

	/** Picks the date and time of the meal in the details' two pickers. */
	static void pickTime(RestauDetailsActivity d, int year, int month, int day, int hour, int minute) {
		d.findViewById(R.id.details_time).performClick();
		// Both pickers are looked for among all dialogs shown and only those still showing are
		// set; DatePickerDialog months start at 0, so month 1 is passed as 0, and confirming each
		// one fills its value.
		for (Dialog p : ShadowDialog.getShownDialogs()) {
			if (p instanceof DatePickerDialog && p.isShowing()) {
				((DatePickerDialog) p).updateDate(year, month - 1, day);
				((AlertDialog) p).getButton(Dialog.BUTTON_POSITIVE).performClick();
			} else if (p instanceof TimePickerDialog && p.isShowing()) {
				((TimePickerDialog) p).updateTime(hour, minute);
				((AlertDialog) p).getButton(Dialog.BUTTON_POSITIVE).performClick();
			}
		}
		// Idling the main looper runs whatever the confirm clicks posted before the caller reads
		// the date text.
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static void reserve(String area, String date, int tables) {
		JsonObject o = new JsonObject();
		o.addProperty("shopId", "1");
		o.addProperty("seatName", area);
		// Every booking is made for 18:00; the seat test picks other hours on the same day and
		// still sees these bookings counted.
		o.addProperty("currentTime", date + " 18:00:00");
		o.addProperty("tableCount", String.valueOf(tables));
		server.store().table("dining_orders").add(o);
	}

	@Test
	public void seatsShowFreeTightOrFullForTheDayPicked() {
		// The first day gets seven hall tables and three private-room tables booked, and the
		// second day ten hall tables and no rooms.
		reserve("大厅", "2027-01-08", 7);
		reserve("包厢", "2027-01-08", 3);
		reserve("大厅", "2027-01-09", 10);
		final RestauDetailsActivity d = details("1");
		pickTime(d, 2027, 1, 8, 18, 30);
		assertEquals("2027-01-08", text(d, R.id.tv_date));
		d.findViewById(R.id.btn_baoxiang).performClick();
		// btn_baoxiang carries the hall's status and btn_dating the private room's: seven hall
		// bookings read as tight and three room bookings as full.
		await(() -> text(d, R.id.btn_baoxiang).equals("大厅(紧张)"));
		assertEquals("包厢(无座)", text(d, R.id.btn_dating));

		pickTime(d, 2027, 1, 9, 12, 0);
		d.findViewById(R.id.btn_dating).performClick();
		// On the next day ten hall bookings read as full and no room bookings read as free.
		await(() -> text(d, R.id.btn_baoxiang).equals("大厅(无座)"));
		assertEquals("包厢(有座)", text(d, R.id.btn_dating));
	}

	@Test
	public void reserveAndOrderWaitForTheSeatsOfTheAreaPicked() {
		ExitApplication.setUser_id("1");
		RestauDetailsActivity d = details("1");
		// The seat request fails once, so the area tap leaves the seat status unloaded.
		failOnce("indexService_seatStatus");
		d.findViewById(R.id.btn_baoxiang).performClick();
		await(() -> "网络请求失败，请重试".equals(ShadowToast.getTextOfLatestToast()));
		for (int button : new int[] { R.id.btn_yudin, R.id.btn_dincai }) {
			// The toast is reset for each button, so each assertion sees that button's own toast.
			ShadowToast.reset();
			d.findViewById(button).performClick();
			assertEquals("未加载成功，请重新加载", ShadowToast.getTextOfLatestToast());
			// No screen starts while the seat status is unloaded.
			assertNull(shadowOf(d).getNextStartedActivity());
		}
		d.findViewById(R.id.btn_baoxiang).performClick();
		// Once a retry succeeds, the reserve button opens the reservation form.
		await(() -> text(d, R.id.btn_baoxiang).startsWith("大厅("));
		d.findViewById(R.id.btn_yudin).performClick();
		assertEquals(SubmitOrderYudinActivity.class.getName(), shadowOf(d).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void anAreaWithNoSeatsLeftCanBeNeitherReservedNorOrdered() {
		// Three private-room bookings fill the room for that day, so both buttons refuse with an
		// area-full toast.
		reserve("包厢", "2027-01-08", 3);
		ExitApplication.setUser_id("1");
		RestauDetailsActivity d = details("1");
		pickTime(d, 2027, 1, 8, 18, 30);
		d.findViewById(R.id.btn_dating).performClick();
		await(() -> text(d, R.id.btn_dating).equals("包厢(无座)"));
		for (int button : new int[] { R.id.btn_yudin, R.id.btn_dincai }) {
			ShadowToast.reset();
			d.findViewById(button).performClick();
			assertEquals("优点点提示:包厢无座!", ShadowToast.getTextOfLatestToast());
			assertNull(shadowOf(d).getNextStartedActivity());
		}
	}

	@Test
	public void theFavouriteBoxAsksToSignInThenAddsTheRestaurantOnce() {
		RestauDetailsActivity d = details("1");
		// While logged out, the box only prompts and no favourite row is written.
		d.findViewById(R.id.check_).performClick();
		Dialog prompt = ShadowDialog.getLatestDialog();
		assertTrue(prompt.isShowing());
		assertEquals("请先登陆", ((TextView) prompt.findViewById(R.id.message)).getText().toString());
		assertTrue(server.store().table("dining_favorites").isEmpty());
		// button2 closes the prompt and starts the tab host with index "4".
		prompt.findViewById(R.id.button2).performClick();
		assertFalse(prompt.isShowing());
		Intent login = shadowOf(d).getNextStartedActivity();
		assertEquals(ResFragmentSelectActivity.class.getName(), login.getComponent().getClassName());
		assertEquals("4", login.getStringExtra("index"));

		ExitApplication.setUser_id("1");
		d.findViewById(R.id.check_).performClick();
		await(() -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()));
		// A second tap is refused as a duplicate, leaving a single row for user 1 and restaurant
		// 1.
		d.findViewById(R.id.check_).performClick();
		await(() -> "您已收藏过该餐厅".equals(ShadowToast.getTextOfLatestToast()));
		List<JsonObject> favs = server.store().table("dining_favorites");
		assertEquals(1, favs.size());
		assertEquals("1", favs.get(0).get("userId").getAsString());
		assertEquals("1", favs.get(0).get("shopId").getAsString());
	}

	@Test
	public void theAddressOpensTheRestaurantOnTheMap() {
		RestauDetailsActivity d = details("3");
		d.findViewById(R.id.cate_ditu_onegode).performClick();
		OneGetCodeActivity map = follow(d, OneGetCodeActivity.class);
		// The map has one overlay, a marker at the restaurant's stored coordinates, compared to
		// within 1e-9.
		Marker m = (Marker) ((MapView) map.findViewById(R.id.bmapView)).getMap().getOverlays().get(0);
		assertEquals(31.2166, m.getPosition().latitude, 1e-9);
		assertEquals(121.6552, m.getPosition().longitude, 1e-9);
	}

	@Test
	public void theOfferLineShowsTheFirstOfferOrNothing() {
		RestauDetailsActivity d = details("1");
		// Only the first offer is shown, behind the offer prefix.
		await(() -> text(d, R.id.details_youhui).equals("优惠：消费满100至200打8折"));
		RestauDetailsActivity none = details("3");
		// Waiting on the second screen's name makes sure its load has finished before its empty
		// offer line is read.
		await(() -> text(none, R.id.details_name).equals("粤海茶餐厅"));
		assertEquals("", text(none, R.id.details_youhui));
	}

	/** The reviews screen as the details' reviews row opens it, once listed. */
	static RestauEvaluateActivity reviews(RestauDetailsActivity d, final int rows) {
		d.findViewById(R.id.details_evaluate_ll).performClick();
		final RestauEvaluateActivity e = follow(d, RestauEvaluateActivity.class);
		// rows is the count expected once loading ends, and callers raise it to wait for a newly
		// written review.
		await(() -> reviewList(e).getAdapter().getCount() == rows);
		return e;
	}

	static ListView reviewList(RestauEvaluateActivity e) {
		return (ListView) e.findViewById(R.id.arrearage_lv);
	}

	@Test
	public void reviewsListNewestFirst() {
		RestauEvaluateActivity e = reviews(details("1"), 2);
		// The adapter's data list is read directly, in display order, so the newer review is at
		// index 0.
		List<Evaluate> rows = ((UserEvaluateAdapter) reviewList(e).getAdapter()).getDate();
		assertEquals("周末人多，要等位", rows.get(0).getContent());
		assertEquals("13800000000", rows.get(0).getUserName());
		assertEquals("水煮鱼很地道，辣得过瘾", rows.get(1).getContent());
	}

	/** Serves one picture file as the gallery's row: column 1 holds its path. */
	public static class Gallery extends ContentProvider {
		/**
		 * The path is static so the test can set it before Robolectric creates the provider
		 * instance.
		 */
		static String path;

		@Override
		public boolean onCreate() { return true; }

		@Override
		public Cursor query(Uri uri, String[] p, String s, String[] a, String o) {
			// _data matches MediaStore's DATA column name, where a file path is read from a picked
			// image row.
			MatrixCursor c = new MatrixCursor(new String[] { "_id", "_data" });
			// Every query returns the same single row, whatever URI, projection or selection it is
			// given.
			c.addRow(new Object[] { 1, path });
			return c;
		}

		@Override
		public String getType(Uri uri) { return "image/png"; }

		@Override
		public Uri insert(Uri uri, ContentValues v) { return null; }

		@Override
		public int delete(Uri uri, String s, String[] a) { return 0; }

		@Override
		public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
	}

	public static void rate(WantEvaluateActivity w, int taste, int environment, int service) {
		((RatingBar) w.findViewById(R.id.kouwei_pingfen)).setRating(taste);
		((RatingBar) w.findViewById(R.id.huanjing_pingfen)).setRating(environment);
		((RatingBar) w.findViewById(R.id.fuwu_pingfen)).setRating(service);
	}

	@Test
	public void aSignedInUserWritesAReviewWithAPictureAndItIsListed() throws IOException {
		ExitApplication.setUser_id("1");
		RestauDetailsActivity d = details("1");
		RestauEvaluateActivity e = reviews(d, 2);
		e.findViewById(R.id.right).performClick();
		final WantEvaluateActivity w = follow(e, WantEvaluateActivity.class);

		File f = File.createTempFile("pic", ".png");
		Bitmap b = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
		b.eraseColor(Color.RED);
		try (FileOutputStream out = new FileOutputStream(f)) {
			b.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		Gallery.path = f.getPath();
		// This registers the provider under the authority that the picked URI below uses.
		Robolectric.setupContentProvider(Gallery.class, "test.gallery");
		w.findViewById(R.id.selete).performClick();
		Intent pick = shadowOf(w).getNextStartedActivityForResult().intent;
		assertEquals(Intent.ACTION_PICK, pick.getAction());
		// The pick is answered as a successful result carrying a Gallery content URI, which the
		// form resolves to the file.
		shadowOf(w).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://test.gallery/1")));

		// Ratings of 4, 5 and 3 are expected back as taste, environment and service, along with
		// one image.
		rate(w, 4, 5, 3);
		type(w, R.id.edittext_PINGJIA, "鱼很新鲜");
		w.findViewById(R.id.watch_btn).performClick();
		await(() -> w.isFinishing());
		assertEquals("评价成功", ShadowToast.getTextOfLatestToast());
		List<JsonObject> all = server.store().table("dining_reviews");
		// The new review is the last row of the table.
		JsonObject r = all.get(all.size() - 1);
		assertEquals("4|5|3|1", r.get("taste").getAsString() + "|" + r.get("environment").getAsString() + "|"
				+ r.get("service").getAsString() + "|" + r.getAsJsonArray("images").size());

		// Reopening the reviews must show three rows, with the new review first.
		RestauEvaluateActivity again = reviews(d, 3);
		assertEquals("鱼很新鲜", ((UserEvaluateAdapter) reviewList(again).getAdapter()).getDate().get(0).getContent());
	}

	@Test
	public void aReviewNeedsTextRatingsAndASignedInUser() {
		RestauDetailsActivity d = details("1");
		RestauEvaluateActivity e = reviews(d, 2);
		e.findViewById(R.id.right).performClick();
		WantEvaluateActivity w = follow(e, WantEvaluateActivity.class);

		rate(w, 4, 4, 4);
		// The checks run in order, content first, then the service rating, then sign-in, and each
		// tap stops at the first one that fails.
		w.findViewById(R.id.watch_btn).performClick();
		assertEquals("请输入评价内容", ShadowToast.getTextOfLatestToast());

		type(w, R.id.edittext_PINGJIA, "不错");
		rate(w, 4, 4, 0);
		w.findViewById(R.id.watch_btn).performClick();
		assertEquals("请选择服务级别", ShadowToast.getTextOfLatestToast());

		rate(w, 4, 4, 4);
		w.findViewById(R.id.watch_btn).performClick();
		Dialog prompt = ShadowDialog.getLatestDialog();
		assertTrue(prompt.isShowing());
		assertEquals("请先登陆", ((TextView) prompt.findViewById(R.id.message)).getText().toString());
		// No refused attempt writes a review, so the table still holds its two earlier rows.
		assertEquals(2, server.store().table("dining_reviews").size());
	}
}
