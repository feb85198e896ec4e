/*
 * Covers exchanging points for goods on the dining exchange tab. openForm signs in user 1 by id,
 * starts the launcher and switches to the exchange tab. It waits for the fragment's list to show
 * three goods, then taps the chosen row's exchange button. fillAndConfirm types a name, address
 * and phone and submits. The tests compare the toast, the user's points, and the exchange and
 * point-change rows that the stub server stored. The MyChange test reuses both helpers.
 */
package com.daldalia.restaurants.center.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ListView;

import com.daldalia.AppTestCase;
import com.daldalia.restaurants.base.ExitApplication;
import com.daldalia.restaurants.exchange.ExchangeFragment;
import com.daldalia.restaurants.main.ResFragmentSelectActivity;
import com.daldalia.restaurants.main.ResLauncherActivity;
import com.daldalia.stub.Store;
import com.daldalia.supermarket.R;
import com.google.gson.JsonObject;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class Cate_Center_Integral_Exchange_ActivityTest extends AppTestCase {

	/** Seed user 1 (200 points) opens the dining exchange tab from its launcher entry and taps 兑换 on goods row `row`. */
	static Cate_Center_Integral_Exchange_Activity openForm(int row) {
		// The id is set before the launcher starts, so the app starts already signed in.
		ExitApplication.setUser_id("1");
		ResLauncherActivity launcher = Robolectric.buildActivity(ResLauncherActivity.class).setup().get();
		ResFragmentSelectActivity a = follow(launcher, ResFragmentSelectActivity.class);
		a.findViewById(R.id.three_layout).performClick();
		// The view is checked first because list() dereferences it; three laid-out children mean
		// getChildAt(row) can only work for rows 0 to 2.
		await(() -> ExchangeFragment.getInstance().getView() != null && list().getChildCount() == 3);
		list().getChildAt(row).findViewById(R.id.cate_centerr_integral_duihuan).performClick();
		return follow(a, Cate_Center_Integral_Exchange_Activity.class);
	}

	private static ListView list() {
		// Reached through ExchangeFragment.getInstance(), so the list is always the one in the
		// current fragment's view.
		return (ListView) ExchangeFragment.getInstance().getView().findViewById(R.id.arrearage_lv);
	}

	static void fillAndConfirm(Cate_Center_Integral_Exchange_Activity form) {
		type(form, R.id.name, "张三");
		type(form, R.id.address, "上海市静安区南京西路1号");
		type(form, R.id.phone, "13800000000");
		form.findViewById(R.id.cate_center_integral_btn).performClick();
	}

	@Test
	public void exchangingLowersThePointsRecordsTheExchangeAndShowsTheDoneScreen() {
		Cate_Center_Integral_Exchange_Activity form = openForm(1);
		fillAndConfirm(form);
		// A queued next activity shows the exchange has been answered.
		await(() -> shadowOf(form).peekNextStartedActivity() != null);
		Cate_Center_Integral_Exchange_ok_Activity done = follow(form, Cate_Center_Integral_Exchange_ok_Activity.class);
		assertEquals(View.VISIBLE, done.findViewById(R.id.cate_center_integral_exchange_tv1).getVisibility());
		// 200 − 150 = 50 points remain.
		assertEquals("兑换成功，剩余50积分", ShadowToast.getTextOfLatestToast());

		Store store = server.store();
		assertEquals(50, store.userById("1").integral);
		// The exchange table starts empty, as the other test asserts, so row 0 is this exchange.
		JsonObject e = store.table("dining_exchanges").get(0);
		assertEquals("1|2|精美餐具套装|150|张三|13800000000|上海市静安区南京西路1号", String.join("|", Store.str(e, "userId"),
				Store.str(e, "goodsId"), Store.str(e, "goodsName"), Store.str(e, "goodsMibi"), Store.str(e, "realName"),
				Store.str(e, "telePhone"), Store.str(e, "location")));
		List<JsonObject> points = store.table("dining_points");
		// The last point row is the newest; its −150 and a time equal to exchangeTime tie it to
		// the exchange.
		JsonObject p = points.get(points.size() - 1);
		assertEquals("1|-150|" + Store.str(e, "exchangeTime"), Store.str(p, "userId") + "|" + Store.str(p, "changepoint") + "|"
				+ Store.str(p, "changeTime"));
	}

	@Test
	public void anEmptyFieldOrTooFewPointsAreRefused() {
		Cate_Center_Integral_Exchange_Activity form = openForm(2);
		// Submitting the empty form is refused at once with the missing-name toast, without a
		// server call.
		form.findViewById(R.id.cate_center_integral_btn).performClick();
		assertEquals("请输入姓名", ShadowToast.getTextOfLatestToast());

		fillAndConfirm(form);
		// The user has 200 points and is told they are 100 short, so row 2 must cost 300.
		await(() -> "积分不足，还差100积分".equals(ShadowToast.getTextOfLatestToast()));
		// A refused exchange must leave the screen, the points and the exchange table untouched.
		assertNull(shadowOf(form).peekNextStartedActivity());
		assertEquals(200, server.store().userById("1").integral);
		assertEquals(0, server.store().table("dining_exchanges").size());
	}
}
