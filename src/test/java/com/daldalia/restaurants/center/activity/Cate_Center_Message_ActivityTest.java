/*
 * Tests the help screen reached from the "mine" tab, its FAQ page and its message list. help signs
 * in as the seed user and taps the help entry. The message test opens a message, checks that the
 * detail marks it read, then deletes it through the confirm dialog. It then checks both the list
 * and the stub server's letters table.
 */
package com.daldalia.restaurants.center.activity;

import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.daldalia.AppTestCase;
import com.daldalia.restaurants.center.CenterFragment;
import com.daldalia.restaurants.main.ResFragmentSelectActivity;
import com.daldalia.stub.Store;
import com.daldalia.supermarket.R;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class Cate_Center_Message_ActivityTest extends AppTestCase {

	/** The help screen as the seed user's "mine" tab opens it. */
	private static Cate_Center_MyHelp_Activity help() {
		ResFragmentSelectActivity host = Cate_Center_Login_ActivityTest.signedIn();
		CenterFragment.centerFragment.getView().findViewById(R.id.center_my_center).performClick();
		return follow(host, Cate_Center_MyHelp_Activity.class);
	}

	/** Row `i` of a list, as the list shows it. */
	private static View row(ListView lv, int i) {
		// getView with a null convertView builds a new row on each call, so a row can be read
		// whether or not the ListView laid it out, but it shows the data of the moment it was
		// built.
		return lv.getAdapter().getView(i, null, lv);
	}

	@Test
	public void helpShowsTheQuestionsAndAnswers() {
		Cate_Center_MyHelp_Activity help = help();
		help.findViewById(R.id.center_anser).performClick();
		Cate_Center_Problem_Activity faq = follow(help, Cate_Center_Problem_Activity.class);
		LinearLayout rows = (LinearLayout) faq.findViewById(R.id.cate_center_problem);
		// The FAQ entries are children of a LinearLayout, four in all, so index 3 is the last
		// question.
		assertEquals(4, rows.getChildCount());
		assertEquals("忘记密码怎么办？", text(rows.getChildAt(3), R.id.cate_center_problem_context));
		assertEquals("在登录页点击“忘记密码”，用注册的手机号获取验证码后即可设置新密码。",
				text(rows.getChildAt(3), R.id.cate_center_problem_answer));
	}

	@Test
	public void messagesOpenAsReadAndGoneOnceDeleted() {
		Cate_Center_MyHelp_Activity help = help();
		help.findViewById(R.id.center_zhanneixin).performClick();
		final Cate_Center_Message_Activity msgs = follow(help, Cate_Center_Message_Activity.class);
		final ListView lv = (ListView) msgs.findViewById(R.id.arrearage_lv);
		await(() -> lv.getAdapter().getCount() == 2);
		View first = row(lv, 0);
		assertEquals("会员积分规则", text(first, R.id.cate_center_message));
		// Before the message is opened, its row shows the unread label.
		assertEquals("未读(0)", text(first, R.id.cate_center_read));
		assertEquals("2024-01-02 09:00:00", text(first, R.id.cate_center_time));

		first.findViewById(R.id.ht_lin_center_message_vis).performClick();
		final MessageDetailsActivity details = follow(msgs, MessageDetailsActivity.class);
		await(() -> "会员积分规则".equals(text(details, R.id.activity_details_title1)));
		// The detail then reports one read.
		assertEquals("已读（1）", text(details, R.id.activity_details_readnumber1));
		assertEquals("每日签到可获得金币和积分，积分可在兑换页面兑换礼品。", text(details, R.id.activity_details_context1));

		// A new row is built for this tap because first was made before the message was opened;
		// tapping the title brings up the delete dialog.
		row(lv, 0).findViewById(R.id.cate_center_message).performClick();
		Dialog confirm = ShadowDialog.getLatestDialog();
		// button2 is the dialog button that goes ahead with the deletion.
		confirm.findViewById(R.id.button2).performClick();
		await(() -> lv.getAdapter().getCount() == 1);
		assertEquals("欢迎使用订餐服务", text(row(lv, 0), R.id.cate_center_message));
		// The store must keep exactly one letter for user 1 after the deletion.
		assertEquals(1, messagesOf("1"));
	}

	private static int messagesOf(String userId) {
		int n = 0;
		// Scans every user's letters and counts only those whose userId matches.
		for (JsonObject l : server.store().table("letters"))
			if (userId.equals(Store.str(l, "userId"))) n++;
		return n;
	}

	/**
	 * A View overload, because rows are read here, not activities.
	 */
	private static String text(View v, int id) {
		return ((TextView) v.findViewById(id)).getText().toString();
	}
}
