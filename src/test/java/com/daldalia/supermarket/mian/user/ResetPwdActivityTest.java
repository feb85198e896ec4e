/*
 * Tests the forgotten-password flow. ResetPwdActivity takes a mobile and an SMS code, then hands
 * over to ResetPhoneOkPwdActivity, which sets and confirms the new password. At the end, login
 * accepts only the new password. reset clears the remembered user, so the login screen starts
 * empty. requestCode waits for the countdown and returns the code the server recorded. passOn
 * sends a valid mobile and code so that follow can take the next screen.
 */
package com.daldalia.supermarket.mian.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.preference.PreferenceManager;
import android.widget.Button;

import com.daldalia.AppTestCase;
import com.daldalia.supermarket.R;
import com.daldalia.supermarket.base.ExitApplication;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ResetPwdActivityTest extends AppTestCase {

	@Before
	public void reset() {
		PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().clear().commit();
	}

	/** ResetPwdActivity as Login's login_forget_pwd starts it. */
	private static ResetPwdActivity open() {
		// Login's login_forget_pwd must finish the login screen and start the reset screen.
		LoginActivity login = LoginActivityTest.open();
		login.findViewById(R.id.login_forget_pwd).performClick();
		assertTrue(login.isFinishing());
		return follow(login, ResetPwdActivity.class);
	}

	/** Asks for a code for the mobile and waits for the countdown. */
	private static String requestCode(ResetPwdActivity reset, String mobile) {
		final Button codeBtn = (Button) reset.findViewById(R.id.regist_code);
		type(reset, R.id.goods_name, mobile);
		codeBtn.performClick();
		await(() -> codeBtn.getText().toString().endsWith("秒后重新发"));
		return server.store().smsCodes.get(mobile);
	}

	@Test
	public void leavingBeforeTheCodeArrivesEndsQuietly() {
		ActivityController<ResetPwdActivity> c = Robolectric.buildActivity(ResetPwdActivity.class).setup();
		final Button codeBtn = (Button) c.get().findViewById(R.id.regist_code);
		type(c.get(), R.id.goods_name, "13800000000");
		codeBtn.performClick();
		c.pause().stop().destroy();
		// The button is disabled on the reply even after the activity was destroyed; the test only
		// needs the reply to be handled without throwing.
		await(() -> !codeBtn.isEnabled());
	}

	@Test
	public void newPasswordReplacesTheOldOneAtLogin() {
		ResetPwdActivity reset = open();
		type(reset, R.id.et_description, requestCode(reset, "13800000000"));
		reset.findViewById(R.id.reset_next_btn).performClick();
		final ResetPhoneOkPwdActivity ok = follow(reset, ResetPhoneOkPwdActivity.class);
		type(ok, R.id.goods_name, "654321");
		type(ok, R.id.et_description, "654321");
		ok.findViewById(R.id.return_but).performClick();
		// peek leaves the started intent in place, so follow below can still take the
		// LoginActivity it points to.
		await(() -> shadowOf(ok).peekNextStartedActivity() != null);
		assertEquals("密码重置成功", ShadowToast.getTextOfLatestToast());

		final LoginActivity login = follow(ok, LoginActivity.class);
		// The old password 123456 must now be refused before 654321 is accepted.
		LoginActivityTest.signIn(login, "13800000000", "123456");
		await(() -> "用户名或密码错误".equals(ShadowToast.getTextOfLatestToast()));
		LoginActivityTest.signIn(login, "13800000000", "654321");
		await(() -> login.isFinishing());
		assertEquals("1", ExitApplication.getUser_id());
	}

	@Test
	public void eachRuleRefusesWithItsMessage() {
		ResetPwdActivity reset = open();
		// 13900000009 is not registered, so the server's refusal is awaited.
		type(reset, R.id.goods_name, "13900000009");
		reset.findViewById(R.id.regist_code).performClick();
		await(() -> "该手机号未注册".equals(ShadowToast.getTextOfLatestToast()));
		// No code has been sent yet, so the next button is refused on the screen.
		type(reset, R.id.et_description, "1");
		reset.findViewById(R.id.reset_next_btn).performClick();
		assertEquals("请点击获取验证码", ShadowToast.getTextOfLatestToast());

		String code = requestCode(reset, "13800000000");
		// Columns are mobile, code and expected toast. The last row keeps the valid code but
		// changes the mobile after the code was sent for 13800000000, which must be refused.
		String[][] cases = { { "", code, "请输入电话号码" }, { "1380000", code, "请输入正确电话号码" },
				{ "13800000000", "", "请输入验证码" }, { "13800000000", "x", "验证码不正确" },
				{ "13900000009", code, "电话号码已改变，请稍候重试！" } };
		for (String[] c : cases) {
			type(reset, R.id.goods_name, c[0]);
			type(reset, R.id.et_description, c[1]);
			reset.findViewById(R.id.reset_next_btn).performClick();
			assertEquals(c[2], ShadowToast.getTextOfLatestToast());
		}
		// None of the refused rows may have started the next screen.
		assertNull(shadowOf(reset).getNextStartedActivity());

		ResetPhoneOkPwdActivity ok = follow(passOn(reset, code), ResetPhoneOkPwdActivity.class);
		// Columns are password, confirmation and expected toast; the last row has matching but
		// 5-character passwords.
		String[][] pwds = { { "", "654321", "请输入密码" }, { "654321", "", "请输入确认密码" },
				{ "654321", "654322", "两次密码输入不一致" }, { "65432", "65432", "密码长度最少为6位" } };
		for (String[] c : pwds) {
			type(ok, R.id.goods_name, c[0]);
			type(ok, R.id.et_description, c[1]);
			ok.findViewById(R.id.return_but).performClick();
			assertEquals(c[2], ShadowToast.getTextOfLatestToast());
		}
		// Every password row was refused, so the seed user's password is unchanged.
		assertEquals("123456", server.store().userById("1").password);
	}

	/**
	 * Returns the same activity so the caller can follow the screen it started.
	 */
	private static ResetPwdActivity passOn(ResetPwdActivity reset, String code) {
		type(reset, R.id.goods_name, "13800000000");
		type(reset, R.id.et_description, code);
		reset.findViewById(R.id.reset_next_btn).performClick();
		return reset;
	}
}
