/*
 * Checks that an exchange made on the exchange tab appears in the "mine" tab's exchange list. The
 * test reuses the exchange test's helpers and closes the form. It then opens the list from the
 * host held in the static ResFragmentSelectActivity.ResActivity and compares the row with the
 * stored exchange.
 */
package com.daldalia.restaurants.center.activity;

import static com.daldalia.restaurants.center.activity.Cate_Center_Collent_ActivityTest.cell;
import static com.daldalia.restaurants.center.activity.Cate_Center_Collent_ActivityTest.fromMine;
import static com.daldalia.restaurants.center.activity.Cate_Center_Collent_ActivityTest.list;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import com.daldalia.AppTestCase;
import com.daldalia.restaurants.main.ResFragmentSelectActivity;
import com.daldalia.stub.Store;
import com.daldalia.supermarket.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class Cate_Center_MyChange_ActivityTest extends AppTestCase {

	@Test
	public void anExchangeMadeOnTheExchangeTabIsListed() {
		Cate_Center_Integral_Exchange_Activity form = Cate_Center_Integral_Exchange_ActivityTest.openForm(1);
		Cate_Center_Integral_Exchange_ActivityTest.fillAndConfirm(form);
		// Waiting for the done screen to be queued shows the exchange has been stored before the
		// form is closed.
		await(() -> shadowOf(form).peekNextStartedActivity() != null);
		form.finish();

		// openForm returns only the form, so the host is reached through its static field.
		Cate_Center_MyChange_Activity c = fromMine(ResFragmentSelectActivity.ResActivity, R.id.center_my_duihuan,
				Cate_Center_MyChange_Activity.class);
		await(() -> list(c).getAdapter().getCount() == 1);
		assertEquals("精美餐具套装|150", cell(c, 0, R.id.cate_change_list_title) + "|" + cell(c, 0, R.id.cate_change_list_integral));
		// The date cell must match the stored exchangeTime exactly.
		assertEquals(Store.str(server.store().table("dining_exchanges").get(0), "exchangeTime"),
				cell(c, 0, R.id.cate_change_list_data));
	}
}
