/*
 * Provides the navigation helpers that the other center tests import, and tests the login tab
 * itself. mineTab starts the launcher, follows to the host and selects the fourth tab. signedIn
 * sets user id 1 first, so the tab loads the member's details instead of the login form.
 * showsLogin, signIn and centre drive or read the login and member fragments through their static
 * fields. centre needs CenterFragment.centerFragment to be set and its view created.
 */
package com.daldalia.restaurants.center.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.daldalia.AppTestCase;
import com.daldalia.restaurants.base.ExitApplication;
import com.daldalia.restaurants.center.CenterFragment;
import com.daldalia.restaurants.main.ResFragmentSelectActivity;
import com.daldalia.restaurants.main.ResLauncherActivity;
import com.daldalia.supermarket.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class Cate_Center_Login_ActivityTest extends AppTestCase {

	/** The dining module as its launcher entry starts it, then its "mine" tab. */
	public static ResFragmentSelectActivity mineTab() {
		ResLauncherActivity launcher = Robolectric.buildActivity(ResLauncherActivity.class).setup().get();
		ResFragmentSelectActivity host = follow(launcher, ResFragmentSelectActivity.class);
		host.findViewById(R.id.four_layout).performClick();
		// Idling the main looper runs the posted tab switch, so the fragment is in place before
		// the host is returned.
		shadowOf(Looper.getMainLooper()).idle();
		return host;
	}

	/** The seed user's "mine" tab once the member details arrived. */
	public static ResFragmentSelectActivity signedIn() {
		ExitApplication.setUser_id("1");
		ResFragmentSelectActivity host = mineTab();
		// The field is checked first because centre dereferences it; the seed name appearing shows
		// that the member details have arrived.
		await(() -> CenterFragment.centerFragment != null && "张三".equals(centre(R.id.cate_center_phone)));
		return host;
	}

	/** Whether the host shows the login tab. */
	public static boolean showsLogin() {
		// The field stays null while the login fragment has never been created, hence the null
		// check before isVisible.
		return Cate_Center_Login_Activity.loginFragment != null && Cate_Center_Login_Activity.loginFragment.isVisible();
	}

	/** Types the account and password on the login tab and taps the sign-in button. */
	public static void signIn(ResFragmentSelectActivity host, String name, String password) {
		type(host, R.id.cate_login_username, name);
		type(host, R.id.cate_login_password, password);
		host.findViewById(R.id.cate_lin_lo).performClick();
	}

	/** A text of the "mine" tab. */
	public static String centre(int id) {
		return ((TextView) CenterFragment.centerFragment.getView().findViewById(id)).getText().toString();
	}

	@Test
	public void signsInAndTheTabShowsTheMember() {
		ResFragmentSelectActivity host = mineTab();
		assertTrue(showsLogin());
		// The account field takes the member's name here, while other tests sign in with the phone
		// number.
		signIn(host, "张三", "123456");
		await(() -> CenterFragment.centerFragment != null && CenterFragment.centerFragment.isVisible()
				&& "张三".equals(centre(R.id.cate_center_phone)));
		assertEquals("1", ExitApplication.getUser_id());
		// These are the seed user's stored coin and point values.
		assertEquals("Y0", centre(R.id.cate_center_coin));
		assertEquals("200积分", centre(R.id.cate_center_integral));
		assertTrue(Cate_Center_Login_Activity.loginFragment.isHidden());
	}

	@Test
	public void emptyFieldsAndAWrongPasswordAreRefused() {
		ResFragmentSelectActivity host = mineTab();
		signIn(host, "", "123456");
		// Empty fields are refused at once, without a wait.
		assertEquals("请输入账号", ShadowToast.getTextOfLatestToast());
		signIn(host, "13800000000", "");
		assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());
		signIn(host, "13800000000", "000000");
		await(() -> "用户名或密码错误".equals(ShadowToast.getTextOfLatestToast()));
		// Signed out, the id reads as an empty string, not null.
		assertEquals("", ExitApplication.getUser_id());
		// The member fragment is never created after a refused login.
		assertNull(CenterFragment.centerFragment);
		assertEquals(View.VISIBLE, host.findViewById(R.id.cate_lin_lo).getVisibility());
	}
}
