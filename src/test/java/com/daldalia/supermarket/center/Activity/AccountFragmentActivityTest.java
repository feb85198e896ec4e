/*
 * Covers the supermarket account screen that the centre tab's settings icon opens. Before each
 * test signInAsSeedUser sets the user, the session and the balances both on ExitApplication and in
 * the default preferences; settingsNeedASignedInUser then clears the user id. The shop controller
 * stays in the static fs so closeShop can destroy it after each test. openCentre clears what the
 * shop started while opening, so later reads of started activities see only the tap's intent, from
 * which openFromCentre builds the account screen.
 */
package com.daldalia.supermarket.center.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.daldalia.AppTestCase;
import com.daldalia.stub.Store;
import com.daldalia.supermarket.R;
import com.daldalia.supermarket.base.ExitApplication;
import com.daldalia.supermarket.center.CenterFragment;
import com.daldalia.supermarket.mian.FragmentSelectActivity;
import com.daldalia.supermarket.mian.user.LoginActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AccountFragmentActivityTest extends AppTestCase {

	static ActivityController<FragmentSelectActivity> fs;

	/** The seed user (13800000000) signed in as LoginActivity leaves it. */
	@Before
	public void signIn() {
		signInAsSeedUser();
	}

	static void signInAsSeedUser() {
		ExitApplication.setUser_id("1");
		ExitApplication.setSession(true);
		// commit writes synchronously, so the screens built afterwards read these values.
		PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
				.putString("user_id", "1").putString("amount", "100.00").putString("point", "200").commit();
	}

	@After
	public void closeShop() {
		if (fs != null) fs.destroy();
		fs = null;
	}

	/** The shop opened on the centre tab; its view. */
	private static View openCentre() {
		fs = openShop("3", "");
		// Drops the intents the shop started while opening, so the next read is the settings
		// tap's.
		shadowOf(fs.get()).clearNextStartedActivities();
		return CenterFragment.getInstance().getView();
	}

	/** The centre tab's settings icon, as a signed-in user taps it: the account screen it opens. */
	static AccountFragmentActivity openFromCentre() {
		final View centre = openCentre();
		// The signed-in layout appears only after an asynchronous check, and the settings tap
		// depends on it.
		await(() -> centre.findViewById(R.id.center_yes_login).getVisibility() == View.VISIBLE);
		centre.findViewById(R.id.right).performClick();
		Intent next = shadowOf(fs.get()).getNextStartedActivity();
		assertEquals(AccountFragmentActivity.class.getName(), next.getComponent().getClassName());
		return Robolectric.buildActivity(AccountFragmentActivity.class, next).setup().get();
	}

	@Test
	public void showsAndCallsTheServicePhoneAndOpensItsRows() {
		AccountFragmentActivity account = openFromCentre();
		final Button phone = (Button) account.findViewById(R.id.buttonphoen);
		// The phone text is set once the reply arrives; until then it lacks this prefix.
		await(() -> phone.getText().toString().startsWith("客服电话:"));
		assertEquals("客服电话:400-800-8045", phone.getText().toString());
		phone.performClick();
		Intent call = shadowOf(account).getNextStartedActivity();
		// Tapping opens the dialer with the number rather than placing a call.
		assertEquals(Intent.ACTION_DIAL, call.getAction());
		assertEquals("tel:400-800-8045", call.getDataString());

		int[] rows = { R.id.account_one_user, R.id.account_two_pwd, R.id.account_three_youdian, R.id.account_tixian };
		Class<?>[] screens = { AccountOfUserFragmentActivity.class, UpdatePwdFragmentActivity.class,
				YouDianActivity.class, TixianActivity.class };
		// rows[i] pairs with screens[i]; each tap must start exactly that screen.
		for (int i = 0; i < rows.length; i++) {
			account.findViewById(rows[i]).performClick();
			assertEquals(screens[i].getName(), shadowOf(account).getNextStartedActivity().getComponent().getClassName());
		}
	}

	@Test
	public void logoutAsksThenClearsTheSessionAndOpensLogin() {
		AccountFragmentActivity account = openFromCentre();
		account.findViewById(R.id.account_exituser_four).performClick();
		Dialog ask = ShadowDialog.getLatestDialog();
		assertEquals("是否确认退出？", ((TextView) ask.findViewById(R.id.content1)).getText().toString());
		// Cancel closes the dialog and changes nothing: the user stays, the screen stays open.
		ask.findViewById(R.id.cancel).performClick();
		assertFalse(ask.isShowing());
		assertEquals("1", ExitApplication.getUser_id());
		assertFalse(account.isFinishing());

		account.findViewById(R.id.account_exituser_four).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.confirm).performClick();
		// Confirming resets the in-memory fields and the preferences to "" for the user and "0"
		// for amount and point.
		assertFalse(ExitApplication.isSession());
		assertEquals("", ExitApplication.getUser_id());
		assertEquals("0", ExitApplication.getAmount());
		assertEquals("0", ExitApplication.getPoint());
		SharedPreferences p = PreferenceManager.getDefaultSharedPreferences(account);
		assertEquals("", p.getString("user_id", null));
		assertEquals("0", p.getString("amount", null));
		assertEquals("0", p.getString("point", null));
		assertEquals(LoginActivity.class.getName(), shadowOf(account).getNextStartedActivity().getComponent().getClassName());
		// The account screen finishes and opens the login screen.
		assertTrue(account.isFinishing());
	}

	@Test
	public void settingsNeedASignedInUser() {
		// Cleared before the shop opens, so the centre tab shows its logged-out layout.
		ExitApplication.setUser_id("");
		View centre = openCentre();
		assertEquals(View.VISIBLE, centre.findViewById(R.id.center_no_login).getVisibility());
		centre.findViewById(R.id.right).performClick();
		assertEquals("还没有登录", ShadowToast.getTextOfLatestToast());
		// Logged out, the icon only toasts and starts nothing.
		assertEquals(null, shadowOf(fs.get()).getNextStartedActivity());
	}

	@Test
	public void withdrawalRowListsTheUsersRequests() {
		Store.Withdrawal w = new Store.Withdrawal();
		// State "2" is expected to show as 申请成功 in the row.
		w.id = "1"; w.userId = "1"; w.time = "2024-05-01 10:00:00"; w.money = "30.00"; w.remark = "a@b.cn"; w.state = "2";
		server.store().withdrawals.add(w);
		AccountFragmentActivity account = openFromCentre();
		account.findViewById(R.id.account_tixian).performClick();
		// Built from the intent the tixian row started, so it gets the same extras the app passes.
		Activity tixian = Robolectric.buildActivity(TixianActivity.class, shadowOf(account).getNextStartedActivity()).setup().get();
		final ListView lv = (ListView) tixian.findViewById(R.id.arrearage_lv);
		await(() -> lv.getAdapter().getCount() == 1);
		View row = lv.getAdapter().getView(0, null, lv);
		assertEquals("2024-05-01 10:00:00", ((TextView) row.findViewById(R.id.tixian_time)).getText().toString());
		assertEquals("30.00", ((TextView) row.findViewById(R.id.tixian_money)).getText().toString());
		assertEquals("申请成功", ((TextView) row.findViewById(R.id.tixian_status)).getText().toString());
	}
}
