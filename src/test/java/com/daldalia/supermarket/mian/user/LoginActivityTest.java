/*
 * Drives LoginActivity under Robolectric by typing into its fields and clicking its buttons, then
 * checks the latest toast, the ExitApplication session and the default SharedPreferences. reset
 * runs before each test, and the tests that need stored credentials seed them afterwards. open and
 * signIn are static because RegistActivityTest and ResetPwdActivityTest also use them to reach or
 * use the login screen. Steps that wait on a server reply use await, while checks made on the
 * screen itself are asserted straight after the click.
 */
package com.daldalia.supermarket.mian.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.widget.CheckBox;

import com.daldalia.AppTestCase;
import com.daldalia.supermarket.R;
import com.daldalia.supermarket.base.ExitApplication;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest extends AppTestCase {

	private SharedPreferences prefs;

	@Before
	public void reset() {
		prefs = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
		// commit writes synchronously, so the cleared preferences are in place before open builds
		// the activity and reads them; otherwise a remembered user from another test could prefill
		// the fields.
		prefs.edit().clear().commit();
	}

	/** LoginActivity as the centre tab's login button starts it. */
	static LoginActivity open() {
		return Robolectric.buildActivity(LoginActivity.class, new Intent()).setup().get();
	}

	/** Types the mobile and password and presses login. */
	static void signIn(LoginActivity login, String mobile, String password) {
		type(login, R.id.mobile_name, mobile);
		type(login, R.id.login_pwd, password);
		login.findViewById(R.id.login_but).performClick();
	}

	@Test
	public void signsInRemembersTheUserAndPrefillsTheNextStart() {
		final LoginActivity login = open();
		// Ticks the remember box before signing in; the second open checks that this choice, the
		// mobile and the password were all restored from preferences.
		login.findViewById(R.id.checkbox).performClick();
		signIn(login, "13800000000", "123456");
		// The login reply arrives asynchronously; the activity finishes only after a successful
		// reply, so the assertions below run once the outcome is known.
		await(() -> login.isFinishing());
		assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
		assertTrue(ExitApplication.isSession());
		assertEquals("1", ExitApplication.getUser_id());
		assertEquals("1", prefs.getString("user_id", ""));

		LoginActivity again = open();
		assertTrue(((CheckBox) again.findViewById(R.id.checkbox)).isChecked());
		assertEquals("13800000000", text(again, R.id.mobile_name));
		assertEquals("123456", text(again, R.id.login_pwd));
	}

	@Test
	public void wrongPasswordShowsTheServersMessageAndForgetsTheStoredUser() {
		// Seeds a remembered user so the test can check that a refused login wipes it.
		prefs.edit().putString("username", "13800000000").putString("password", "123456")
				.putString("user_id", "1").commit();
		final LoginActivity login = open();
		signIn(login, "13800000000", "000000");
		await(() -> "用户名或密码错误".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(login.isFinishing());
		assertFalse(ExitApplication.isSession());
		assertEquals("", ExitApplication.getUser_id());
		// Each getString falls back to "x", so the sum is "" only when all three keys are still
		// present and hold "". A removed key would show up as "x" in the sum, for example "xxx" if
		// all three were removed.
		assertEquals("", prefs.getString("user_id", "x") + prefs.getString("username", "x") + prefs.getString("password", "x"));
	}

	@Test
	public void aFailedConnectionKeepsTheStoredUser() {
		prefs.edit().putString("username", "13800000000").putString("password", "123456")
				.putString("user_id", "1").commit();
		LoginActivity login = open();
		// The expected toast is the network-error text, so the stored user must stay as seeded.
		failOnce("login");
		signIn(login, "13800000000", "123456");
		await(() -> "网络异常".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(ExitApplication.isSession());
		assertEquals("1 13800000000 123456", prefs.getString("user_id", "") + " " + prefs.getString("username", "")
				+ " " + prefs.getString("password", ""));
	}

	@Test
	public void emptyFieldsAndTheHiddenBaseViewSendNothing() {
		LoginActivity login = open();
		// No await here: an empty account or password is refused on the click itself, before any
		// request is sent.
		signIn(login, "", "123456");
		assertEquals("请输入账号", ShadowToast.getTextOfLatestToast());
		signIn(login, "13800000000", "");
		assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());
		// base_null must neither start a screen nor finish the login screen.
		login.findViewById(R.id.base_null).performClick();
		assertNull(shadowOf(login).getNextStartedActivity());
		assertFalse(login.isFinishing());
		assertEquals("", ExitApplication.getUser_id());
	}
}
