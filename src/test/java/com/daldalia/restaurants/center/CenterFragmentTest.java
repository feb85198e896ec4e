/*
 * Checks the "mine" tab after the login test's signedIn helper has put the seed user on it,
 * reaching the tab through the static CenterFragment.centerFragment. One test signs in daily
 * twice. It checks that the first tap credits coins and points, both on screen through centre and
 * in the stub server's store, and that the second tap changes nothing. The other test taps each
 * menu row in turn and checks the class of the started activity and its "start" extra. info()
 * reads the dialog each sign-in tap raises and dismisses it, so the following tap's dialog is the
 * one read next.
 */
package com.daldalia.restaurants.center;

import static com.daldalia.restaurants.center.activity.Cate_Center_Login_ActivityTest.centre;
import static com.daldalia.restaurants.center.activity.Cate_Center_Login_ActivityTest.signedIn;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.daldalia.AppTestCase;
import com.daldalia.restaurants.center.activity.Cate_Center_Account_Activity;
import com.daldalia.restaurants.center.activity.Cate_Center_AllOrder_Activity;
import com.daldalia.restaurants.center.activity.Cate_Center_Collent_Activity;
import com.daldalia.restaurants.center.activity.Cate_Center_Coupon_Activity;
import com.daldalia.restaurants.center.activity.Cate_Center_Evaluate_Activity;
import com.daldalia.restaurants.center.activity.Cate_Center_Integral_one_Activity;
import com.daldalia.restaurants.center.activity.Cate_Center_MyChange_Activity;
import com.daldalia.restaurants.center.activity.Cate_Center_MyHelp_Activity;
import com.daldalia.restaurants.center.activity.Cate_Center_ReturnDis_Activity;
import com.daldalia.restaurants.main.ResFragmentSelectActivity;
import com.daldalia.supermarket.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class CenterFragmentTest extends AppTestCase {

	/** The text of the info dialog shown last, once shown. */
	private static String info() {
		// Waits until the latest dialog is both showing and has its content view, because its text
		// is read straight after.
		await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
				&& ShadowDialog.getLatestDialog().findViewById(R.id.content1) != null);
		Dialog d = ShadowDialog.getLatestDialog();
		String s = ((TextView) d.findViewById(R.id.content1)).getText().toString();
		// Confirming closes the dialog; left open, a later info call could return this old text
		// before the next dialog appears.
		d.findViewById(R.id.confirm).performClick();
		return s;
	}

	@Test
	public void dailySignInAddsTheDaysCoinsOnce() {
		signedIn();
		View signIn = CenterFragment.centerFragment.getView().findViewById(R.id.right);
		assertEquals("每日签到", ((TextView) signIn.findViewById(R.id.textss)).getText().toString());
		signIn.performClick();
		assertEquals("签到成功，获得5金币、5积分", info());
		// Coins and points both rise by 5; the 205 here and in the store means the user held 200
		// points before.
		assertEquals("Y5", centre(R.id.cate_center_coin));
		assertEquals("205积分", centre(R.id.cate_center_integral));
		assertEquals(205, server.store().userById("1").integral);

		signIn.performClick();
		assertEquals("今天已经签到过了，明天再来吧", info());
		// One points row after two taps shows the repeated sign-in wrote nothing.
		assertEquals(1, server.store().table("dining_points").size());
		assertEquals("Y5", centre(R.id.cate_center_coin));
	}

	@Test
	public void menuRowsOpenTheirScreens() {
		ResFragmentSelectActivity host = signedIn();
		// Each row holds the view id to tap, the activity it must start, and the expected "start"
		// extra, or null where none is expected; the four order entries pass "1" to "4".
		Object[][] rows = { { R.id.center_my_dingdan, Cate_Center_AllOrder_Activity.class, "1" },
				{ R.id.cate_center_order_one, Cate_Center_AllOrder_Activity.class, "2" },
				{ R.id.cate_center_order_two, Cate_Center_AllOrder_Activity.class, "3" },
				{ R.id.cate_center_order_three, Cate_Center_AllOrder_Activity.class, "4" },
				{ R.id.cate_center_order_four, Cate_Center_ReturnDis_Activity.class, null },
				{ R.id.center_my_account, Cate_Center_Account_Activity.class, null },
				{ R.id.center_my_favoties, Cate_Center_Collent_Activity.class, null },
				{ R.id.center_my_speak, Cate_Center_Evaluate_Activity.class, null },
				{ R.id.center_my_lentger, Cate_Center_Integral_one_Activity.class, null },
				{ R.id.center_my_quan, Cate_Center_Coupon_Activity.class, null },
				{ R.id.center_my_duihuan, Cate_Center_MyChange_Activity.class, null },
				{ R.id.center_my_center, Cate_Center_MyHelp_Activity.class, null } };
		for (Object[] r : rows) {
			CenterFragment.centerFragment.getView().findViewById((Integer) r[0]).performClick();
			// getNextStartedActivity removes the intent from the queue, so each pass sees only the
			// activity its own click started.
			Intent it = shadowOf(host).getNextStartedActivity();
			assertEquals(((Class<?>) r[1]).getName(), it.getComponent().getClassName());
			// A null expectation passes only when the extra is absent, since getStringExtra then
			// returns null.
			assertEquals(r[2], it.getStringExtra("start"));
		}
	}
}
