/*
 * Drives the dining app's activities tab under Robolectric. openActivities starts the launcher,
 * follows into the tab host, switches to the second tab and waits until the fragment's list has
 * rows. The helpers reach the fragment through its static instance and read its current view on
 * every call instead of keeping one. pick opens the status drop-down and clicks a row. The tests
 * then wait for the row count to change before reading titles, so they never read a list the
 * filter has not yet updated.
 */
package com.daldalia.restaurants.active;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.daldalia.AppTestCase;
import com.daldalia.restaurants.active.activity.Activity_Details_Activity;
import com.daldalia.restaurants.main.ResFragmentSelectActivity;
import com.daldalia.restaurants.main.ResLauncherActivity;
import com.daldalia.supermarket.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ActiveFragmentTest extends AppTestCase {

	/** The dining launcher entry, then the activities tab; its list once loaded. */
	private static ResFragmentSelectActivity openActivities() {
		ResLauncherActivity launcher = Robolectric.buildActivity(ResLauncherActivity.class).setup().get();
		ResFragmentSelectActivity a = follow(launcher, ResFragmentSelectActivity.class);
		a.findViewById(R.id.two_layout).performClick();
		// Both conditions matter: list() is null until the fragment has a view, and the &&
		// short-circuits so getAdapter is never called on null.
		await(() -> list() != null && list().getAdapter().getCount() > 0);
		return a;
	}

	private static ListView list() {
		View v = ActiveFragment.getInstance().getView();
		// Returns null while the fragment has no view yet, which the wait in openActivities relies
		// on.
		return v == null ? null : (ListView) v.findViewById(R.id.arrearage_lv);
	}

	/** The activity titles the list shows. */
	private static String titles() {
		ListView lv = list();
		StringBuilder s = new StringBuilder();
		for (int i = 0; i < lv.getAdapter().getCount(); i++) {
			// Each row is inflated from the adapter with no convert view, so titles come from the
			// adapter's data at call time, not from what the ListView has laid out.
			View row = lv.getAdapter().getView(i, null, lv);
			// Joins titles with a bare comma and no leading one, e.g. three rows give "a,b,c".
			s.append(i == 0 ? "" : ",").append(((TextView) row.findViewById(R.id.activity_title)).getText());
		}
		return s.toString();
	}

	/** Opens the status drop-down and picks its row `position` (0 全部, 1 已结束, 2 进行中). */
	private static void pick(int position) {
		ActiveFragment.getInstance().getView().findViewById(R.id.activity_consult).performClick();
		// The popup is taken as the application's latest popup window, so this lookup must come
		// right after the click that shows it.
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		shadowOf((ListView) popup.getContentView().findViewById(R.id.listView)).performItemClick(position);
	}

	@Test
	public void theTabListsTheActivitiesAndTheDropDownFiltersThemByTheirDates() {
		openActivities();
		assertEquals("新店开业八折,会员日双倍积分,周末亲子套餐", titles());

		pick(1);
		// Row 1 should leave only the single ended activity; waiting on the count keeps the titles
		// from being read before the filter applies.
		await(() -> list().getAdapter().getCount() == 1);
		assertEquals("新店开业八折", titles());
		assertEquals("已结束", text(ActiveFragment.getInstance().getView(), R.id.activity_consult));

		pick(2);
		await(() -> list().getAdapter().getCount() == 2);
		assertEquals("会员日双倍积分,周末亲子套餐", titles());
	}

	@Test
	public void aRowOpensTheActivitysDetails() {
		ResFragmentSelectActivity a = openActivities();
		// Index 1 is the second title in the unfiltered list, the member-day activity checked
		// below.
		list().getAdapter().getView(1, null, list()).performClick();
		Activity_Details_Activity d = follow(a, Activity_Details_Activity.class);
		// The details screen fills its title after loading, so an empty title means it has not
		// loaded yet.
		await(() -> !text(d, R.id.activity_details_title).isEmpty());
		assertEquals("会员日双倍积分", text(d, R.id.activity_details_title));
		assertEquals("2020-02-01 至 2099-12-31", text(d, R.id.activity_details_time));
		assertEquals("每周三会员消费可得双倍积分。", text(d, R.id.activity_details_context));
		assertEquals(View.VISIBLE, d.findViewById(R.id.ht_lin_activitydetails_view).getVisibility());
	}

	private static String text(View v, int id) {
		return ((TextView) v.findViewById(id)).getText().toString();
	}
}
