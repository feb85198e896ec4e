/*
 * Covers registration as reached from the login screen. Several flows are traced: requesting an
 * SMS code, whose countdown disables the button, then registering with that code and being handed
 * back to login. Other tests check each validation toast in turn, leaving the screen while a code
 * request is pending, and the agreement page. The server's store is read to get the sent code and
 * to confirm what was saved. It is also changed to empty the agreement.
 */
package com.daldalia.supermarket.mian.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

import com.daldalia.AppTestCase;
import com.daldalia.supermarket.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class RegistActivityTest extends AppTestCase {

	/** RegistActivity as Login's right "注册" starts it. */
	private static RegistActivity open() {
		// Login's right button must finish the login screen and start registration; follow takes
		// the activity that was started.
		LoginActivity login = LoginActivityTest.open();
		login.findViewById(R.id.right).performClick();
		assertTrue(login.isFinishing());
		return follow(login, RegistActivity.class);
	}

	@Test
	public void registersWithTheSmsCodeAndGoesToLogin() {
		final RegistActivity regist = open();
		final Button codeBtn = (Button) regist.findViewById(R.id.mobile_codebtn);
		type(regist, R.id.mobile_name, "13900000001");
		codeBtn.performClick();
		// The button's text ends with the countdown suffix only once the code request has been
		// answered. It stays disabled while counting down.
		await(() -> codeBtn.getText().toString().endsWith("秒后重新发"));
		assertFalse(codeBtn.isEnabled());
		assertEquals("验证码已发送", ShadowToast.getTextOfLatestToast());

		// Reads the code the server kept for this mobile, as the user would read it from the SMS.
		type(regist, R.id.mobile_code, server.store().smsCodes.get("13900000001"));
		type(regist, R.id.password, "abc123");
		type(regist, R.id.password2, "abc123");
		// The agreement box must be ticked before register_but is enabled;
		// eachRuleRefusesWithItsMessage checks both directions.
		regist.findViewById(R.id.check_ok).performClick();
		regist.findViewById(R.id.register_but).performClick();
		await(() -> regist.isFinishing());
		assertEquals("注册成功", ShadowToast.getTextOfLatestToast());
		// The server now holds the new user with the typed password.
		assertEquals("abc123", server.store().userByMobile("13900000001").password);
		follow(regist, LoginActivity.class);
	}

	@Test
	public void leavingBeforeTheCodeArrivesEndsQuietly() {
		// Built directly rather than through login, because only the code request and the teardown
		// matter here.
		ActivityController<RegistActivity> c = Robolectric.buildActivity(RegistActivity.class).setup();
		type(c.get(), R.id.mobile_name, "13900000001");
		c.get().findViewById(R.id.mobile_codebtn).performClick();
		c.pause().stop().destroy();
		// The request's reply still arrives after destroy; the test passes if it is handled
		// without throwing.
		await(() -> "验证码已发送".equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void eachRuleRefusesWithItsMessage() {
		final RegistActivity regist = open();
		TextView register = (TextView) regist.findViewById(R.id.register_but);
		assertFalse(register.isEnabled());
		regist.findViewById(R.id.check_ok).performClick();
		assertTrue(register.isEnabled());

		// With no mobile, the request is refused on the screen. A 7-digit mobile is refused as
		// malformed. 13800000000 already exists on the server, so that refusal is awaited.
		regist.findViewById(R.id.mobile_codebtn).performClick();
		assertEquals("请输入电话号码", ShadowToast.getTextOfLatestToast());
		type(regist, R.id.mobile_name, "1380000");
		regist.findViewById(R.id.mobile_codebtn).performClick();
		assertEquals("请输入正确电话号码", ShadowToast.getTextOfLatestToast());
		type(regist, R.id.mobile_name, "13800000000");
		regist.findViewById(R.id.mobile_codebtn).performClick();
		await(() -> "该手机号已注册".equals(ShadowToast.getTextOfLatestToast()));

		// Columns are mobile, password, confirmation, code and expected toast. Each row breaks one
		// rule while the rules checked before it pass; for example, row two has a 5-character
		// password. All rows are asserted right after the click, so they are refused before any
		// request is sent.
		String[][] cases = { { "1380000", "abc123", "abc123", "1", "请输入正确的手机号" },
				{ "13900000002", "abc12", "abc12", "1", "请输入长度大于6位的密码" },
				{ "13900000002", "abc123", "abc124", "1", "密码不一致" },
				{ "13900000002", "abc123", "abc123", "", "请输入验证码" },
				{ "13900000002", "abc123", "abc123", "1", "验证码不正确" } };
		for (String[] c : cases) {
			type(regist, R.id.mobile_name, c[0]);
			type(regist, R.id.password, c[1]);
			type(regist, R.id.password2, c[2]);
			type(regist, R.id.mobile_code, c[3]);
			register.performClick();
			assertEquals(c[4], ShadowToast.getTextOfLatestToast());
		}
		// Because every row was refused, no user was created.
		assertNull(server.store().userByMobile("13900000002"));
		assertFalse(regist.isFinishing());

		regist.findViewById(R.id.check_ok).performClick();
		assertFalse(register.isEnabled());
	}

	@Test
	public void agreementShowsTheServersHtmlOrADialog() {
		RegistActivity regist = open();
		regist.findViewById(R.id.et_description_regist).performClick();
		AgreementActivity agreement = follow(regist, AgreementActivity.class);
		final ShadowWebView web = shadowOf((WebView) agreement.findViewById(R.id.agreemen_webview));
		// loadDataWithBaseURL is called once the agreement reply arrives, so the test waits for it
		// before comparing the HTML.
		await(() -> web.getLastLoadDataWithBaseURL() != null);
		assertEquals(server.store().agreement, web.getLastLoadDataWithBaseURL().data);

		// An empty agreement makes the screen show a dialog instead of the web page.
		server.store().agreement = "";
		regist.findViewById(R.id.et_description_regist).performClick();
		follow(regist, AgreementActivity.class);
		// Waits for the dialog's own content view as well, because the latest dialog alone could
		// be another one.
		await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.content1) != null);
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		assertEquals("暂无用户协议", ((TextView) dialog.findViewById(R.id.content1)).getText().toString());
	}
}
