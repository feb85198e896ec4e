/*
 * Checks the launcher's path into the restaurant tab host and its four-tab bar. Each tap should
 * show that tab's shared fragment instance and colour only that tab's label as selected; logged
 * out, the fourth tab shows the login fragment. assertTab idles the main looper first because
 * fragment transactions run later on it.
 */
package com.daldalia.restaurants.main;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.widget.TextView;

import com.daldalia.AppTestCase;
import com.daldalia.restaurants.active.ActiveFragment;
import com.daldalia.restaurants.center.activity.Cate_Center_Login_Activity;
import com.daldalia.restaurants.exchange.ExchangeFragment;
import com.daldalia.restaurants.home.HomeFragment;
import com.daldalia.supermarket.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ResFragmentSelectActivityTest extends AppTestCase {

	/**
	 * Labels in tab order, so TEXTS[i] belongs to tab i in assertTab.
	 */
	private static final int[] TEXTS = { R.id.one_text, R.id.two_text, R.id.three_text, R.id.four_text };

	/** The tab's fragment is the one shown, and only its label is highlighted. */
	private static void assertTab(ResFragmentSelectActivity a, Fragment shown, int tab) {
		// Without idling, the posted transaction has not run and the fragment would not yet be
		// added or shown.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(true, shown.isAdded() && !shown.isHidden());
		for (int i = 0; i < 4; i++) {
			// Every label is checked: the selected colour for the given tab and the other colour
			// for the remaining three.
			int colour = a.getResources().getColor(i == tab ? R.color.res_selected_tab : R.color.res_selected_tab_not);
			assertEquals("label " + i, colour, ((TextView) a.findViewById(TEXTS[i])).getCurrentTextColor());
		}
	}

	@Test
	public void launcherOpensTheHomeTabAndTheTabBarSwitchesTabs() {
		ResLauncherActivity launcher = Robolectric.buildActivity(ResLauncherActivity.class).setup().get();
		ResFragmentSelectActivity a = follow(launcher, ResFragmentSelectActivity.class);
		assertTab(a, HomeFragment.getInstance(), 0);

		a.findViewById(R.id.two_layout).performClick();
		assertTab(a, ActiveFragment.getInstance(), 1);
		a.findViewById(R.id.three_layout).performClick();
		assertTab(a, ExchangeFragment.getInstance(), 2);
		// logged out, "mine" is the login fragment
		a.findViewById(R.id.four_layout).performClick();
		assertTab(a, Cate_Center_Login_Activity.getInstance(), 3);
		a.findViewById(R.id.one_layout).performClick();
		assertTab(a, HomeFragment.getInstance(), 0);
	}
}
