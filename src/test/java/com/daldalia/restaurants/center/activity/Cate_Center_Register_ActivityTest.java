/*
 * Drives the register screen that the login tab's link opens. getCode types a phone number, taps
 * the code button and waits for the countdown. submit fills the name, code and password and taps
 * the submit button. The tests read the server store both to learn the code it sent and to check
 * the account. One test expects the account to be created, the old tab host to finish and a new
 * host to sign the user in from the login tab. The other expects an already registered phone and a
 * wrong code to be refused, with no account written.
 */
package com.daldalia.restaurants.center.activity;

import static com.daldalia.restaurants.center.activity.Cate_Center_Login_ActivityTest.mineTab;
import static com.daldalia.restaurants.center.activity.Cate_Center_Login_ActivityTest.showsLogin;
import static com.daldalia.restaurants.center.activity.Cate_Center_Login_ActivityTest.signIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.daldalia.AppTestCase;
import com.daldalia.restaurants.base.ExitApplication;
import com.daldalia.restaurants.main.ResFragmentSelectActivity;
import com.daldalia.stub.Store;
import com.daldalia.supermarket.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class Cate_Center_Register_ActivityTest extends AppTestCase {

	/** The register screen as the login tab's link opens it. */
	private static Cate_Center_Register_Activity open() {
		ResFragmentSelectActivity host = mineTab();
		host.findViewById(R.id.cate_tv_regist).performClick();
		// Returns the register activity that the link click started from the tab host.
		return follow(host, Cate_Center_Register_Activity.class);
	}

	/** Asks a code for the phone typed and waits for the countdown. */
	private static void getCode(Cate_Center_Register_Activity reg, String phone) {
		final TextView code = (TextView) reg.findViewById(R.id.cate_regist_code);
		type(reg, R.id.cate_phone, phone);
		code.performClick();
		// The request has gone through once the button text ends in the seconds-until-resend
		// suffix, and the button stays disabled while that countdown runs.
		await(() -> code.getText().toString().endsWith("秒后重新发"));
		assertFalse(code.isEnabled());
	}

	private static void submit(Cate_Center_Register_Activity reg, String code) {
		type(reg, R.id.cate_username, "李四");
		type(reg, R.id.cate_code, code);
		type(reg, R.id.cate_pwd, "abc123");
		reg.findViewById(R.id.return_but).performClick();
	}

	@Test
	public void registersWithTheCodeAndGoesBackToTheLoginTab() {
		final Cate_Center_Register_Activity reg = open();
		final ResFragmentSelectActivity oldHost = ResFragmentSelectActivity.ResActivity;
		getCode(reg, "13900000001");
		// The code is taken from the store's sent-codes map for that phone, so the test never
		// needs to know how codes are made.
		submit(reg, server.store().smsCodes.get("13900000001"));
		// The host is captured before submitting because a successful registration finishes it,
		// and awaiting isFinishing proves that happened.
		await(() -> oldHost.isFinishing());
		Store.User u = server.store().userByMobile("13900000001");
		assertEquals("李四", u.cnname);
		ResFragmentSelectActivity host = follow(reg, ResFragmentSelectActivity.class);
		assertTrue(showsLogin());
		signIn(host, "李四", "abc123");
		await(() -> u.id.equals(ExitApplication.getUser_id()));
	}

	@Test
	public void aRegisteredPhoneAndAWrongCodeAreRefused() {
		Cate_Center_Register_Activity reg = open();
		type(reg, R.id.cate_phone, "13800000000");
		reg.findViewById(R.id.cate_regist_code).performClick();
		await(() -> "该手机号已注册".equals(ShadowToast.getTextOfLatestToast()));
		getCode(reg, "13900000001");
		String right = server.store().smsCodes.get("13900000001");
		// Of two fixed codes, it picks whichever differs from the stored one, so the submitted
		// code is wrong whatever the store holds.
		submit(reg, right.equals("000000") ? "000001" : "000000");
		assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
		assertNull(server.store().userByMobile("13900000001"));
		// After a refusal the host stays open, unlike on the success path.
		assertFalse(ResFragmentSelectActivity.ResActivity.isFinishing());
	}
}
