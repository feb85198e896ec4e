/*
 * Drives the question form that the shop details' right button opens, as signed-in user 1, against
 * the stub server. Each test starts from open(). It then uses pick() to choose a type from the
 * pop-up list and submit() to send and confirm. The store's consults table shows what was saved,
 * or that nothing was. The first test also opens the shop's question list to find the new question
 * in its first row.
 */
package com.daldalia.supermarket.location.Activity;

import static com.daldalia.supermarket.home.Activity.SupermarketConsultFragmentActivityTest.questions;
import static com.daldalia.supermarket.home.Activity.SupermarketConsultFragmentActivityTest.row;
import static com.daldalia.supermarket.home.Activity.SupermarketDetailsFragmentActivityTest.details;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ListView;

import com.daldalia.AppTestCase;
import com.daldalia.stub.Store;
import com.daldalia.supermarket.R;
import com.daldalia.supermarket.base.ExitApplication;
import com.daldalia.supermarket.home.Activity.SupermarketConsultFragmentActivity;
import com.daldalia.supermarket.home.Activity.SupermarketDetailsFragmentActivity;
import com.google.gson.JsonObject;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MeConsultActivityTest extends AppTestCase {

	/**
	 * The shop details page the form came from; it is kept so the first test can open the shop's
	 * question list from it afterwards.
	 */
	private SupermarketDetailsFragmentActivity shop;
	private MeConsultActivity ask;

	/** The signed-in user's question page, from the shop's "我要咨询". */
	@Before
	public void open() {
		// The form is used as user 1; the saved question is later checked to carry this id.
		ExitApplication.setUser_id("1");
		shop = details("1");
		shop.findViewById(R.id.right).performClick();
		ask = follow(shop, MeConsultActivity.class);
	}

	/** Picks the question type at that row of the pop-up list. */
	private void pick(int row) {
		ask.findViewById(R.id.lin).performClick();
		// The type list lives in a pop-up window rather than in the activity, so it is found
		// through the application's latest pop-up.
		ListView types = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.listView);
		// The row index is also passed as the item id; picking row 3 is later checked to show 服务
		// and to be saved as category_id 3.
		types.performItemClick(null, row, row);
	}

	/** Submits and confirms. */
	private void submit() {
		ask.findViewById(R.id.consult_submit).performClick();
		// Presses button2 of the dialog that submit raises, the step that confirms sending.
		ShadowDialog.getLatestDialog().findViewById(R.id.button2).performClick();
	}

	@Test
	public void aQuestionIsSentAndShowsInTheShopsQuestions() {
		pick(3);
		assertEquals("服务", text(ask, R.id.form_consult));
		type(ask, R.id.et_consult, "可以开发票吗？");
		submit();
		await(() -> ask.isFinishing());
		assertEquals("咨询成功", ShadowToast.getTextOfLatestToast());
		List<JsonObject> all = server.store().table("consults");
		// Rows are appended, so the question just sent is read from the end of the table.
		JsonObject q = all.get(all.size() - 1);
		assertEquals("1", Store.str(q, "user_id"));
		assertEquals("3", Store.str(q, "category_id"));

		SupermarketConsultFragmentActivity c = questions(shop);
		assertEquals("可以开发票吗？", row((ListView) c.findViewById(R.id.listview_car), 0, R.id.supermarketconsult_context_a));
	}

	@Test
	public void aQuestionNeedsItsTypeAndText() {
		// Counted first so the last assertion can show that neither refused submit added a row.
		int before = server.store().table("consults").size();
		type(ask, R.id.et_consult, "可以开发票吗？");
		submit();
		assertEquals("请选择咨询类型", ShadowToast.getTextOfLatestToast());
		pick(1);
		// Whitespace alone counts as no text: with a type now picked, the refusal moves on to the
		// missing-content toast.
		type(ask, R.id.et_consult, "  ");
		submit();
		assertEquals("请输入咨询内容", ShadowToast.getTextOfLatestToast());
		assertEquals(before, server.store().table("consults").size());
	}
}
