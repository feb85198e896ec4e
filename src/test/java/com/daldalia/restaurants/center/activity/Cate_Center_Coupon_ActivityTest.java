/*
 * Checks the coupon list reached from the signed-in user's "mine" tab. Helpers from the collection
 * and login tests open the screen, then each test waits for the stub server's answer to fill it.
 * One case reads three cells of the first and last rows; the other empties the stored coupons
 * table first and expects the empty-page layout plus a toast.
 */
package com.daldalia.restaurants.center.activity;

import static com.daldalia.restaurants.center.activity.Cate_Center_Collent_ActivityTest.cell;
import static com.daldalia.restaurants.center.activity.Cate_Center_Collent_ActivityTest.fromMine;
import static com.daldalia.restaurants.center.activity.Cate_Center_Collent_ActivityTest.list;
import static com.daldalia.restaurants.center.activity.Cate_Center_Login_ActivityTest.signedIn;
import static org.junit.Assert.assertEquals;

import android.view.View;

import com.daldalia.AppTestCase;
import com.daldalia.supermarket.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class Cate_Center_Coupon_ActivityTest extends AppTestCase {

	@Test
	public void theUsersCouponsAreListed() {
		Cate_Center_Coupon_Activity c = fromMine(signedIn(), R.id.center_my_quan, Cate_Center_Coupon_Activity.class);
		// user 1's four (user 2's is not among them), the last added first
		await(() -> list(c).getAdapter().getCount() == 4);
		// Each row's amount, condition and date cells are joined with "|" so that one assertion
		// covers all three.
		assertEquals("8|无门槛|2020-01-01", cell(c, 0, R.id.cate_center_coupon_money) + "|"
				+ cell(c, 0, R.id.cate_center_coupon_money_) + "|" + cell(c, 0, R.id.cate_center_coupon_data));
		assertEquals("10|满50元可用|2099-12-31", cell(c, 3, R.id.cate_center_coupon_money) + "|"
				+ cell(c, 3, R.id.cate_center_coupon_money_) + "|" + cell(c, 3, R.id.cate_center_coupon_data));
	}

	@Test
	public void aUserWithoutCouponsSeesTheEmptyPage() {
		// The table must be cleared before the screen opens, because the screen's request is what
		// has to come back empty; clearing it afterwards would leave the list already loaded.
		server.store().table("coupons").clear();
		Cate_Center_Coupon_Activity c = fromMine(signedIn(), R.id.center_my_quan, Cate_Center_Coupon_Activity.class);
		await(() -> c.findViewById(R.id.null_information_layout).getVisibility() == View.VISIBLE);
		assertEquals("暂无优惠券", ShadowToast.getTextOfLatestToast());
	}
}
