/*
 * Drives the change-password screen end to end under Robolectric. Before each test the seed user
 * is signed in, the account screen is opened from the centre and its password row is tapped, and
 * the password screen is built from the intent that tap started. The change helper fills the old,
 * new and repeated fields and taps the button, and answer waits for the dialog the screen shows
 * once the server has replied. Tests then check the server's stored password, the ExitApplication
 * session fields, and which screens finish or start.
 */
package com.daldalia.supermarket.center.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.daldalia.AppTestCase;
import com.daldalia.supermarket.R;
import com.daldalia.supermarket.base.ExitApplication;
import com.daldalia.supermarket.mian.FragmentSelectActivity;
import com.daldalia.supermarket.utils.loadingDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class UpdatePwdFragmentActivityTest extends AppTestCase {

	private UpdatePwdFragmentActivity pwd;

	/**
	 * The screen is built from the intent the account row really started, so it gets the same
	 * extras the app passes rather than a hand-made intent.
	 */
	@Before
	public void openFromAccount() {
		AccountFragmentActivityTest.signInAsSeedUser();
		AccountFragmentActivity account = AccountFragmentActivityTest.openFromCentre();
		account.findViewById(R.id.account_two_pwd).performClick();
		pwd = Robolectric.buildActivity(UpdatePwdFragmentActivity.class, shadowOf(account).getNextStartedActivity())
				.setup().get();
	}

	@After
	public void closeShop() {
		AccountFragmentActivityTest.fs.destroy();
	}

	/** Types the three fields and taps the change button. */
	private void change(String old, String now, String again) {
		type(pwd, R.id.yuan_pwd, old);
		type(pwd, R.id.now_pwd, now);
		type(pwd, R.id.now_pwd2, again);
		pwd.findViewById(R.id.chonge_btn).performClick();
	}

	/** The message dialog once the server answered. */
	private Dialog answer() {
		// A showing dialog is not enough: the wait also needs R.id.message, so a dialog without
		// that view is passed over until the reply's dialog becomes the latest.
		await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
				&& ShadowDialog.getLatestDialog().findViewById(R.id.message) != null);
		return ShadowDialog.getLatestDialog();
	}

	@Test
	public void changesThePasswordThenSignsOutToTheCentre() {
		// Kept before the change so that after sign-out the test can check that this earlier host
		// is finishing while a fresh one is started.
		FragmentSelectActivity oldShop = FragmentSelectActivity.fsActivity;
		change("123456", "654321", "654321");
		Dialog done = answer();
		assertEquals("修改成功", ((TextView) done.findViewById(R.id.message)).getText().toString());
		assertEquals("654321", server.store().userById("1").password);
		// The dialog's right button signs out. It clears the session flag, empties the user id and
		// resets the amount to "0", then starts the shop host with index "3" and finishes the
		// password screen.
		done.findViewById(R.id.button2).performClick();
		assertFalse(ExitApplication.isSession());
		assertEquals("", ExitApplication.getUser_id());
		assertEquals("0", ExitApplication.getAmount());
		assertTrue(oldShop.isFinishing());
		Intent centre = shadowOf(pwd).getNextStartedActivity();
		assertEquals(FragmentSelectActivity.class.getName(), centre.getComponent().getClassName());
		assertEquals("3", centre.getStringExtra("index"));
		assertTrue(pwd.isFinishing());
	}

	@Test
	public void wrongOldPasswordIsRefusedByTheServer() {
		// "000000" is not the seed password "123456", so the server refuses the change. Dismissing
		// the dialog leaves the user signed in and the screen open.
		change("000000", "654321", "654321");
		Dialog refused = answer();
		assertEquals("原密码错误", ((TextView) refused.findViewById(R.id.message)).getText().toString());
		refused.findViewById(R.id.button2).performClick();
		assertFalse(refused.isShowing());
		assertEquals("123456", server.store().userById("1").password);
		assertEquals("1", ExitApplication.getUser_id());
		assertFalse(pwd.isFinishing());
	}

	@Test
	public void eachFieldIsCheckedBeforeSending() {
		// Each row is the old value, new value, repeat and expected toast. The first three rows
		// blank one field in turn, and the fourth makes the repeat differ from the new value by
		// one digit.
		String[][] cases = { { "", "654321", "654321", "请输入原密码" }, { "123456", "", "654321", "请输入新密码" },
				{ "123456", "654321", "", "请再次输入新密码" }, { "123456", "654321", "654322", "密码不一致" } };
		for (String[] c : cases) {
			change(c[0], c[1], c[2]);
			assertEquals(c[3], ShadowToast.getTextOfLatestToast());
		}
		// Only loading dialogs may have shown, so no case reached a server answer, and the stored
		// password staying "123456" confirms that no change was made.
		for (Dialog d : ShadowDialog.getShownDialogs())
			assertTrue(d instanceof loadingDialog);
		assertEquals("123456", server.store().userById("1").password);
	}
}
