/*
 * Tests the personal-centre tab of the shop host. The centre helper opens the host with
 * openShop("1", ""), taps the fourth tab and waits for the centre's views. The signed-out test
 * checks the login and register buttons, the zero counts and the toast on an order entry. The
 * signed-in tests set a user id in ExitApplication first, wait for the profile to load, then check
 * the balance, points, order counts and the withdrawal dialog's checks against the server's store.
 * Default shared preferences are cleared before each test so that no saved amount carries over.
 */
package com.daldalia.supermarket.center;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.preference.PreferenceManager;
import android.view.View;
import android.widget.TextView;

import com.daldalia.AppTestCase;
import com.daldalia.stub.Store;
import com.daldalia.supermarket.R;
import com.daldalia.supermarket.base.ExitApplication;
import com.daldalia.supermarket.mian.FragmentSelectActivity;
import com.daldalia.supermarket.mian.user.LoginActivity;
import com.daldalia.supermarket.mian.user.RegistActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CenterFragmentTest extends AppTestCase {

	/**
	 * The five order-count views, in the same order as the expected counts in the signed-in test.
	 */
	private static final int[] COUNTS = { R.id.dingdan1, R.id.dingdan2, R.id.dingdan3, R.id.dingdan4, R.id.dingdan5 };

	@Before
	public void reset() {
		// commit writes synchronously, so the clear is done before the test opens the shop.
		PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().clear().commit();
	}

	/** The shop as MainActivity opens it, then its personal-centre tab. */
	private static FragmentSelectActivity centre() {
		FragmentSelectActivity a = openShop("1", "").get();
		a.findViewById(R.id.four_layout).performClick();
		// Waits until the centre's account view exists, since tests read the tab's views right
		// after this returns.
		await(() -> a.findViewById(R.id.center_account) != null);
		return a;
	}

	@Test
	public void loggedOutShowsLoginAndRegisterAndZeros() {
		FragmentSelectActivity a = centre();
		assertEquals(View.VISIBLE, a.findViewById(R.id.center_no_login).getVisibility());
		assertEquals(View.GONE, a.findViewById(R.id.center_yes_login).getVisibility());
		// Without a user id, every count view shows "0".
		for (int id : COUNTS) assertEquals("0", text(a, id));

		// getNextStartedActivity consumes each intent it returns, so the register check reads the
		// second start rather than the login one.
		a.findViewById(R.id.center_login_btn).performClick();
		assertEquals(LoginActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
		a.findViewById(R.id.center_regisbtn).performClick();
		assertEquals(RegistActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
		// the order entries want a login
		a.findViewById(R.id.ll_all_ord).performClick();
		assertEquals("还没有登录", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void loggedInShowsTheProfileBalanceAndOrderCounts() {
		ExitApplication.setUser_id("1");
		FragmentSelectActivity a = centre();
		// The first count turning "1" marks the profile and counts as loaded, and all assertions
		// below run only after that.
		await(() -> "1".equals(text(a, R.id.dingdan1)));
		assertEquals(View.VISIBLE, a.findViewById(R.id.center_yes_login).getVisibility());
		assertEquals(View.GONE, a.findViewById(R.id.center_no_login).getVisibility());
		assertEquals("13800000000", text(a, R.id.center_account));
		assertEquals("积分:200", text(a, R.id.center_jifen_btn));
		assertEquals("余额：￥100.00元", text(a, R.id.center_balance_btn));
		// seed orders: one awaiting shipment, one shipped, one to review
		String[] counts = { "1", "1", "1", "0", "0" };
		// Compared against the seed orders: the first three counts are "1" each and the last two
		// are "0".
		for (int i = 0; i < 5; i++) assertEquals(counts[i], text(a, COUNTS[i]));
		// The loaded balance is also kept under "amount" in default shared preferences and in
		// ExitApplication, and the points are kept in ExitApplication as "200".
		assertEquals("100.00", PreferenceManager.getDefaultSharedPreferences(a).getString("amount", ""));
		assertEquals("100.00", ExitApplication.getAmount());
		assertEquals("200", ExitApplication.getPoint());
	}

	@Test
	public void withdrawalChecksTheAmountAndAccountThenReloadsTheBalance() {
		ExitApplication.setUser_id("1");
		FragmentSelectActivity a = centre();
		// Waits for the 100.00 balance before opening the dialog, since the over-balance case
		// compares the amount with it.
		await(() -> text(a, R.id.center_balance_btn).contains("100.00"));
		a.findViewById(R.id.center_tixian_btn).performClick();
		View d = ShadowDialog.getLatestDialog().getWindow().getDecorView();
		TextView amount = (TextView) d.findViewById(R.id.content), account = (TextView) d.findViewById(R.id.apply_number);
		// Each row is the amount, the account and the expected toast. The rows are a blank amount,
		// 100.01 (one cent over the 100.00 balance), zero, a blank account, and the word "alipay",
		// which is refused while the phone number is accepted. After each tap the dialog must stay
		// open.
		String[][] refused = { { "", "13800000000", "请输入提现金额！" }, { "100.01", "13800000000", "提现金额不能大于当前余额！" },
				{ "0", "13800000000", "提现金额不能小于等于0！" }, { "30", "", "请输入支付宝账号！" }, { "30", "alipay", "请输入正确的支付宝账号！" } };
		for (String[] r : refused) {
			amount.setText(r[0]);
			account.setText(r[1]);
			d.findViewById(R.id.confirm).performClick();
			assertEquals(r[2], ShadowToast.getTextOfLatestToast());
			assertTrue(ShadowDialog.getLatestDialog().isShowing());
		}
		// None of the refused cases may have added a record to the server's withdrawals.
		assertTrue(server.store().withdrawals.isEmpty());

		// A valid request: 30 taken from 100.00 leaves 70.00. The balance view shows this after it
		// reloads, and the server records the money with two decimals and the account as its
		// remark.
		amount.setText("30");
		account.setText("me@example.com");
		d.findViewById(R.id.confirm).performClick();
		await(() -> text(a, R.id.center_balance_btn).contains("70.00"));
		assertEquals("提现申请已提交", ShadowToast.getTextOfLatestToast());
		Store.Withdrawal w = server.store().withdrawals.get(0);
		assertEquals("30.00", w.money);
		assertEquals("me@example.com", w.remark);
		assertEquals("70.00", Store.money(server.store().userById("1").remaining));
	}

	@Test
	public void aWithdrawalOfOnlyADecimalPointIsRefused() {
		ExitApplication.setUser_id("1");
		FragmentSelectActivity a = centre();
		await(() -> text(a, R.id.center_balance_btn).contains("100.00"));
		a.findViewById(R.id.center_tixian_btn).performClick();
		View d = ShadowDialog.getLatestDialog().getWindow().getDecorView();
		((TextView) d.findViewById(R.id.content)).setText(".");
		((TextView) d.findViewById(R.id.apply_number)).setText("13800000000");
		// A lone "." is not blank, so it passes the empty check and gets its own message, and no
		// withdrawal is stored.
		d.findViewById(R.id.confirm).performClick();
		assertEquals("请输入正确的提现金额！", ShadowToast.getTextOfLatestToast());
		assertTrue(server.store().withdrawals.isEmpty());
	}
}
