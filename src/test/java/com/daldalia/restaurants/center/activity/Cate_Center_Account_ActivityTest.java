/*
 * Exercises the account screen as reached from the mine tab. Setup signs in, taps the account row
 * and builds the started intent into a controller kept in a field, so tests can drive its
 * lifecycle later. Tests open personal info, change the password with the right or the wrong old
 * one, and log out. Each then checks the stub store, the user id held by ExitApplication, and
 * which screens are finishing. Pausing and resuming the controller simulates coming back to the
 * account screen from the login tab, where it must close or redirect.
 */
package com.daldalia.restaurants.center.activity;

import static com.daldalia.restaurants.center.activity.Cate_Center_Login_ActivityTest.showsLogin;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.daldalia.AppTestCase;
import com.daldalia.restaurants.base.ExitApplication;
import com.daldalia.restaurants.center.CenterFragment;
import com.daldalia.restaurants.main.ResFragmentSelectActivity;
import com.daldalia.supermarket.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class Cate_Center_Account_ActivityTest extends AppTestCase {

	private ResFragmentSelectActivity host;
	/**
	 * Kept as a controller rather than the bare activity so pause and resume can be driven after
	 * setup.
	 */
	private ActivityController<Cate_Center_Account_Activity> account;

	/** The account screen as the seed user's "mine" tab opens it. */
	@Before
	public void openFromTheMineTab() {
		host = Cate_Center_Login_ActivityTest.signedIn();
		CenterFragment.centerFragment.getView().findViewById(R.id.center_my_account).performClick();
		// The intent the mine tab started becomes a real activity; taking it with
		// getNextStartedActivity also clears it from the host's queue.
		account = Robolectric.buildActivity(Cate_Center_Account_Activity.class, shadowOf(host).getNextStartedActivity()).setup();
	}

	private void changePassword(final Cate_Center_Account_Update_Activity update, String old) {
		type(update, R.id.cate_old_pwd, old);
		type(update, R.id.cate_new_pwd, "abc456");
		type(update, R.id.cate_newalign_pwd, "abc456");
		// New password and its confirmation always match here, so only the old password decides
		// the outcome.
		update.findViewById(R.id.return_but).performClick();
	}

	@Test
	public void personalInfoShowsTheUsersDetails() {
		account.get().findViewById(R.id.cate_center_account_me).performClick();
		Cate_Center_Accout_Me_Activity me = follow(account.get(), Cate_Center_Accout_Me_Activity.class);
		// The phone field filling in is the sign that the user's details have loaded.
		await(() -> "13800000000".equals(text(me, R.id.cate_center_account_phone)));
		assertEquals("张三", text(me, R.id.cate_center_account_username));
	}

	@Test
	public void changesThePasswordThenSignsOutToTheLoginTab() {
		account.get().findViewById(R.id.cate_center_account_updatepwd).performClick();
		final Cate_Center_Account_Update_Activity update = follow(account.get(), Cate_Center_Account_Update_Activity.class);
		changePassword(update, "123456");
		// Success shows as the host finishing; after it the store holds the new password and the
		// signed-in id is empty.
		await(() -> host.isFinishing());
		assertEquals("abc456", server.store().userById("1").password);
		assertEquals("", ExitApplication.getUser_id());
		Intent it = shadowOf(update).getNextStartedActivity();
		// The restart carries index "4", the value the logout test pairs with the login tab being
		// shown.
		assertEquals("4", it.getStringExtra("index"));
	}

	@Test
	public void afterAPasswordChangeBackLeavesTheAccountScreens() {
		account.get().findViewById(R.id.cate_center_account_updatepwd).performClick();
		Cate_Center_Account_Update_Activity update = follow(account.get(), Cate_Center_Account_Update_Activity.class);
		changePassword(update, "123456");
		await(() -> host.isFinishing());
		assertTrue(update.isFinishing());
		// back from the login tab reaches the account screen, which must close rather than stay
		account.pause().resume();
		assertTrue(account.get().isFinishing());
	}

	@Test
	public void aWrongOldPasswordIsRefused() {
		account.get().findViewById(R.id.cate_center_account_updatepwd).performClick();
		Cate_Center_Account_Update_Activity update = follow(account.get(), Cate_Center_Account_Update_Activity.class);
		// A wrong old password must leave the stored password, the signed-in id and the host all
		// unchanged.
		changePassword(update, "000000");
		await(() -> "原密码错误".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("123456", server.store().userById("1").password);
		assertEquals("1", ExitApplication.getUser_id());
		assertFalse(host.isFinishing());
	}

	@Test
	public void logsOutToTheLoginTabAndTheAccountScreenThenReopensIt() {
		account.get().findViewById(R.id.cate_center_account_btn).performClick();
		await(() -> host.isFinishing());
		assertEquals("", ExitApplication.getUser_id());
		// Logging out relaunches the host from the account screen, and showsLogin confirms it
		// opens on the login tab.
		ResFragmentSelectActivity loggedOut = follow(account.get(), ResFragmentSelectActivity.class);
		assertTrue(showsLogin());
		// back on the account screen while logged out: it closes the host and opens the login tab
		account.pause().resume();
		assertTrue(loggedOut.isFinishing());
		// While logged out, the resumed account screen starts the host again with index "4".
		assertEquals("4", shadowOf(account.get()).getNextStartedActivity().getStringExtra("index"));
	}

	@Test
	public void loggingOutClosesTheAccountScreen() {
		account.get().findViewById(R.id.cate_center_account_btn).performClick();
		await(() -> host.isFinishing());
		assertTrue(account.get().isFinishing());
	}
}
