/*
 * Checks the points history after the daily sign-in. The test taps the "mine" tab's right button
 * and waits until the tab shows 205 points. It then opens the history from the same tab and
 * expects one daily sign-in entry worth 5 points, dated today.
 */
package com.daldalia.restaurants.center.activity;

import static com.daldalia.restaurants.center.activity.Cate_Center_Collent_ActivityTest.cell;
import static com.daldalia.restaurants.center.activity.Cate_Center_Collent_ActivityTest.fromMine;
import static com.daldalia.restaurants.center.activity.Cate_Center_Collent_ActivityTest.list;
import static com.daldalia.restaurants.center.activity.Cate_Center_Login_ActivityTest.centre;
import static com.daldalia.restaurants.center.activity.Cate_Center_Login_ActivityTest.signedIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.daldalia.AppTestCase;
import com.daldalia.restaurants.center.CenterFragment;
import com.daldalia.restaurants.main.ResFragmentSelectActivity;
import com.daldalia.supermarket.R;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class Cate_Center_Integral_one_ActivityTest extends AppTestCase {

	@Test
	public void thePointsAndTheDailySignInAreListed() {
		ResFragmentSelectActivity host = signedIn();
		// The seed user starts at 200 points, so the sign-in must add 5 to reach 205.
		CenterFragment.centerFragment.getView().findViewById(R.id.right).performClick();
		await(() -> "205积分".equals(centre(R.id.cate_center_integral)));

		Cate_Center_Integral_one_Activity p = fromMine(host, R.id.center_my_lentger, Cate_Center_Integral_one_Activity.class);
		// The history holds only this sign-in, so the list settles at one row.
		await(() -> list(p).getAdapter().getCount() == 1);
		assertEquals("205", text(p, R.id.textView10));
		assertEquals("每日签到|5", cell(p, 0, R.id.cate_center_integral_list_item_have) + "|"
				+ cell(p, 0, R.id.cate_center_integral_list_item_havenumber));
		// Only the date prefix is compared, in the JVM's default time zone, because the entry's
		// time of day varies.
		assertTrue(cell(p, 0, R.id.cate_center_integral_list_item_havetime)
				.startsWith(new SimpleDateFormat("yyyy-MM-dd").format(new Date())));
	}
}
