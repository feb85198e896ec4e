/*
 * Opens the points-exchange tab from the launcher. It checks the goods list, a row's expand
 * toggle, and the exchange button for both a logged-out and a logged-in user. list() reaches the
 * tab's ListView through the fragment's getInstance() and returns null while that fragment has no
 * view yet, which the first await relies on.
 */
package com.daldalia.restaurants.exchange;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.daldalia.AppTestCase;
import com.daldalia.restaurants.base.ExitApplication;
import com.daldalia.restaurants.center.activity.Cate_Center_Integral_Exchange_Activity;
import com.daldalia.restaurants.main.ResFragmentSelectActivity;
import com.daldalia.restaurants.main.ResLauncherActivity;
import com.daldalia.supermarket.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class ExchangeFragmentTest extends AppTestCase {

	@Test
	public void theTabListsThePointsGoodsARowExpandsAndExchangingAsksALoggedOutUserToSignIn() {
		ResLauncherActivity launcher = Robolectric.buildActivity(ResLauncherActivity.class).setup().get();
		ResFragmentSelectActivity a = follow(launcher, ResFragmentSelectActivity.class);
		// three_layout is the tab button that brings up this fragment.
		a.findViewById(R.id.three_layout).performClick();
		// The null check matters because the fragment's view may not exist yet when polling
		// starts.
		await(() -> list() != null && list().getChildCount() == 3);
		View row = list().getChildAt(1);
		assertEquals("精美餐具套装", text(row, R.id.cate_center_integral_titlename));
		assertEquals("150", text(row, R.id.cate_center_integral_two_number));

		// context_ping toggles the details block, which becomes visible and changes the toggle
		// text; a second tap hides the block again.
		row.findViewById(R.id.context_ping).performClick();
		assertEquals(View.VISIBLE, row.findViewById(R.id.linearer).getVisibility());
		assertEquals("收起商品详情", text(row, R.id.integral_watch));
		row.findViewById(R.id.context_ping).performClick();
		assertEquals(View.GONE, row.findViewById(R.id.linearer).getVisibility());

		// logged out: a sign-in prompt, whose 登陆 opens the dining login tab
		row.findViewById(R.id.cate_centerr_integral_duihuan).performClick();
		Dialog ask = ShadowDialog.getLatestDialog();
		assertEquals("请先登陆", ((TextView) ask.findViewById(R.id.message)).getText().toString());
		// button2 is the prompt's sign-in button; the intent it starts targets the tab host with
		// index "4".
		ask.findViewById(R.id.button2).performClick();
		Intent login = shadowOf(a).getNextStartedActivity();
		assertEquals(ResFragmentSelectActivity.class.getName(), login.getComponent().getClassName());
		assertEquals("4", login.getStringExtra("index"));

		// logged in: the exchange form for that goods
		ExitApplication.setUser_id("1");
		row.findViewById(R.id.cate_centerr_integral_duihuan).performClick();
		Cate_Center_Integral_Exchange_Activity form = follow(a, Cate_Center_Integral_Exchange_Activity.class);
		assertEquals("精美餐具套装", text(form, R.id.car_center_integral_exchane_title));
		assertEquals("150", text(form, R.id.car_center_integral_exchane_jifen));
	}

	private static ListView list() {
		View v = ExchangeFragment.getInstance().getView();
		return v == null ? null : (ListView) v.findViewById(R.id.arrearage_lv);
	}

	private static String text(View v, int id) {
		return ((TextView) v.findViewById(id)).getText().toString();
	}
}
