/*
 * Exercises the two-step password reset begun from the login tab. open starts step one. secondStep
 * enters the seed user's phone, requests a code, reads that code back from the stub server's
 * smsCodes map and moves on. setPassword fills both fields and submits. One test resets the
 * password and proves that only the new one signs in; the other walks through the refusals, each
 * shown as a toast or as a dialog whose message is compared and then dismissed.
 */
package com.daldalia.restaurants.center.activity;

import static com.daldalia.restaurants.center.activity.Cate_Center_Login_ActivityTest.mineTab;
import static com.daldalia.restaurants.center.activity.Cate_Center_Login_ActivityTest.showsLogin;
import static com.daldalia.restaurants.center.activity.Cate_Center_Login_ActivityTest.signIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.widget.TextView;

import com.daldalia.AppTestCase;
import com.daldalia.restaurants.base.ExitApplication;
import com.daldalia.restaurants.main.ResFragmentSelectActivity;
import com.daldalia.supermarket.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class Cate_Center_ForgetPwd_ActivityTest extends AppTestCase {

	/** The first step as the login tab's "忘记密码" opens it. */
	private static Cate_Center_ForgetPwd_Activity open() {
		ResFragmentSelectActivity host = mineTab();
		host.findViewById(R.id.cate_center_account_forgetpwd).performClick();
		return follow(host, Cate_Center_ForgetPwd_Activity.class);
	}

	/** The second step, after the code sent to the seed user's phone was typed. */
	private static Cate_Center_ForgetPwd_Two_Activity secondStep() {
		Cate_Center_ForgetPwd_Activity one = open();
		final TextView code = (TextView) one.findViewById(R.id.froget_pwd_code);
		type(one, R.id.forget_pwd_et_mobile, "13800000000");
		// Tapping the code label asks the server to send a code to the typed phone.
		code.performClick();
		// The countdown label ending "秒后重新发" only appears once the request has succeeded, so
		// smsCodes is read after that point and not before the code is stored.
		await(() -> code.getText().toString().endsWith("秒后重新发"));
		type(one, R.id.forget_pwd_et_code, server.store().smsCodes.get("13800000000"));
		one.findViewById(R.id.cate_center_acount_forgert_return_but).performClick();
		return follow(one, Cate_Center_ForgetPwd_Two_Activity.class);
	}

	private static void setPassword(Cate_Center_ForgetPwd_Two_Activity two, String pwd, String again) {
		type(two, R.id.forget_pwd_two_password1, pwd);
		type(two, R.id.forget_pwd_two_password2, again);
		two.findViewById(R.id.forget_pwd_two_return_but).performClick();
	}

	@Test
	public void resetsInTwoStepsAndOnlyTheNewPasswordSignsIn() {
		final Cate_Center_ForgetPwd_Two_Activity two = secondStep();
		setPassword(two, "abc456", "abc456");
		// peek leaves the intent queued, so follow on the next line can still take it.
		await(() -> shadowOf(two).peekNextStartedActivity() != null);
		ResFragmentSelectActivity host = follow(two, ResFragmentSelectActivity.class);
		assertTrue(showsLogin());
		// The old password must now be refused with the wrong-credentials toast.
		signIn(host, "13800000000", "123456");
		await(() -> "用户名或密码错误".equals(ShadowToast.getTextOfLatestToast()));
		signIn(host, "13800000000", "abc456");
		// A user id of "1" means the seed user is signed in with the new password.
		await(() -> "1".equals(ExitApplication.getUser_id()));
	}

	@Test
	public void anUnknownPhoneAWrongCodeAndBadPasswordsAreRefused() {
		Cate_Center_ForgetPwd_Activity one = open();
		type(one, R.id.forget_pwd_et_mobile, "13900000001");
		one.findViewById(R.id.froget_pwd_code).performClick();
		// The unknown phone is refused by the server, so no code is stored for it.
		await(() -> "该手机号未注册".equals(ShadowToast.getTextOfLatestToast()));
		type(one, R.id.forget_pwd_et_code, "123456");
		one.findViewById(R.id.cate_center_acount_forgert_return_but).performClick();
		// The wrong code is refused at once, without a wait, and no activity is queued.
		assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(one).getNextStartedActivity());

		Cate_Center_ForgetPwd_Two_Activity two = secondStep();
		// Each case holds the password, the repeat and the expected dialog message: empty, five
		// characters against the 6-to-18 range, letters only, and two passwords that differ.
		String[][] cases = { { "", "", "请输入新密码！" }, { "abc12", "abc12", "请输入6到18位的密码！" },
				{ "abcdefg", "abcdefg", "密码只能为纯数字或数字和英文结合！" }, { "abc123", "abc124", "两次密码不一致！" } };
		for (String[] c : cases) {
			setPassword(two, c[0], c[1]);
			Dialog d = ShadowDialog.getLatestDialog();
			assertEquals(c[2], ((TextView) d.findViewById(R.id.content1)).getText().toString());
			// Confirming closes each dialog before the next case submits again.
			d.findViewById(R.id.confirm).performClick();
		}
		assertNull(shadowOf(two).getNextStartedActivity());
		// After every refusal the store still holds the seed password.
		assertEquals("123456", server.store().userById("1").password);
	}
}
