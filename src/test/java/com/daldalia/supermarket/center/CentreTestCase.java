package com.daldalia.supermarket.center;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.daldalia.AppTestCase;
import com.daldalia.stub.Store;
import com.daldalia.supermarket.R;
import com.daldalia.supermarket.base.ExitApplication;
import com.daldalia.supermarket.mian.FragmentSelectActivity;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** The screens the personal centre's rows open, as the signed-in seed user (13800000000, 200 points) reaches them. */
public abstract class CentreTestCase extends AppTestCase {

	private static ActivityController<FragmentSelectActivity> fs;

	@Before
	public void signIn() {
		ExitApplication.setUser_id("1");
		ExitApplication.setSession(true);
	}

	@After
	public void closeShop() {
		if (fs != null) fs.destroy();
		fs = null;
	}

	/** The shop on its centre tab, once the profile is in; tapping `row` opens a screen of class `cls`. */
	protected static <T extends Activity> ActivityController<T> fromCentre(int row, Class<T> cls) {
		fs = openShop("3", "");
		shadowOf(fs.get()).clearNextStartedActivities();
		await(() -> text(fs.get(), R.id.center_jifen_btn).matches("积分:\\d+"));
		CenterFragment.getInstance().getView().findViewById(row).performClick();
		Intent it = shadowOf(fs.get()).getNextStartedActivity();
		assertEquals(cls.getName(), it.getComponent().getClassName());
		return Robolectric.buildActivity(cls, it).setup();
	}

	/** The list `id` of a screen once it shows `rows` rows. */
	protected static ListView list(Activity a, int id, final int rows) {
		final ListView lv = (ListView) a.findViewById(id);
		await(() -> lv.getAdapter().getCount() == rows && lv.getVisibility() == View.VISIBLE);
		return lv;
	}

	/** Row `i` of the list as the screen lays it out. */
	protected static View row(ListView lv, int i) {
		lv.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
		lv.layout(0, 0, 480, lv.getMeasuredHeight());
		return lv.getChildAt(i);
	}

	/** The store's order `id`, or null. */
	protected static JsonObject order(String id) {
		for (JsonObject o : server.store().orders) if (id.equals(Store.str(o, "id"))) return o;
		return null;
	}

	protected static String status(String order) {
		return Store.str(order(order), "status");
	}

	protected static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}
}
