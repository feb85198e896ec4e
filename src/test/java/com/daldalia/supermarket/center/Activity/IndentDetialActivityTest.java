/*
 * Tests an order's detail page, the return form and the review form, each reached by tapping a
 * view in the only row of an order tab opened from a centre entry. tapOrder builds the tab, taps
 * the given view of its single row and returns the tab, so that follow can build whatever activity
 * the tap started. Afterwards the server store shows the new refund or review, and status() reads
 * back the order's stored status.
 */
package com.daldalia.supermarket.center.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;

import com.daldalia.stub.Store;
import com.daldalia.supermarket.R;
import com.daldalia.supermarket.center.CentreTestCase;
import com.daldalia.supermarket.center.fragment.AllOrdFragment;
import com.daldalia.supermarket.home.Activity.SupermarketDetailsFragmentActivity;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** An order's detail, its return and its review (jobs 6, 7, 8), from the centre's order entries. */
@RunWith(RobolectricTestRunner.class)
public class IndentDetialActivityTest extends CentreTestCase {

	/** The only order of a centre entry's tab, its row's view `id` tapped. */
	private static AllOrdFragment tapOrder(int entry, int id) {
		AllOrdFragment a = fromCentre(entry, AllOrdFragment.class).get();
		// Expects exactly one order in the tab before tapping its row.
		row(list(a, R.id.arrearage_lv, 1), 0).findViewById(id).performClick();
		return a;
	}

	@Test
	public void detailShowsTheOrderAndSignsItsReceipt() {
		final IndentDetialActivity d = follow(tapOrder(R.id.center_yifahuo, R.id.ll_order_detial), IndentDetialActivity.class);
		// The detail arrives from the server after the page shows, so nothing is read before the
		// state text is 已发货.
		await(() -> "已发货".equals(text(d, R.id.indent_state_detial)));
		assertEquals("上海市黄浦区南京西路100号", text(d, R.id.indent_adress_detial));
		assertEquals("2号楼301室", text(d, R.id.indent_adress_detial_road));
		assertEquals("张三  13800000000", text(d, R.id.indent_phone_detial));
		assertEquals("优店人民广场店", text(d, R.id.sup_name_detial));
		assertEquals("2", text(d, R.id.affirm_indent_num_detial));
		assertEquals("12.00", text(d, R.id.affirm_indent_prices_detial));
		View item = row((ListView) d.findViewById(R.id.listview), 0);
		assertEquals("全麦面包", text(item, R.id.order_lv_item_lv_name));

		assertEquals("签收", text(d, R.id.tv_sign));
		// Signing finishes the page and sets order "2"'s status to "4".
		d.findViewById(R.id.tv_sign).performClick();
		await(d::isFinishing);
		assertEquals("4", status("2"));
	}

	@Test
	public void theShopHeaderTappedBeforeTheDetailArrivesWaitsForIt() {
		AllOrdFragment orders = tapOrder(R.id.center_yifahuo, R.id.ll_order_detial);
		final IndentDetialActivity d;
		synchronized (server.store()) { // the server answers the detail only after the tap
			d = follow(orders, IndentDetialActivity.class);
			d.findViewById(R.id.indent_detial_relative).performClick();
		}
		// Tapping the shop header before the detail arrives starts nothing; once the detail is in,
		// the same tap opens the shop details.
		assertNull(shadowOf(d).getNextStartedActivity());
		await(() -> "已发货".equals(text(d, R.id.indent_state_detial)));
		d.findViewById(R.id.indent_detial_relative).performClick();
		assertEquals(SupermarketDetailsFragmentActivity.class.getName(), shadowOf(d).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void aShippedItemIsReturnedWithAReason() {
		final IndentDetialActivity d = follow(tapOrder(R.id.center_yifahuo, R.id.ll_order_detial), IndentDetialActivity.class);
		await(() -> "已发货".equals(text(d, R.id.indent_state_detial)));
		// The item's return button opens the return form for that item.
		row((ListView) d.findViewById(R.id.listview), 0).findViewById(R.id.order_lv_item_lv_but).performClick();
		final SalesReturnActivity r = follow(d, SalesReturnActivity.class);
		assertEquals("全麦面包", text(r, R.id.goods_name));
		// Without a reason the form refuses with a toast and no refund is recorded.
		r.findViewById(R.id.return_but).performClick();
		assertEquals("请填写您的退货原因！", ShadowToast.getTextOfLatestToast());
		assertTrue(server.store().table("refunds").isEmpty());

		type(r, R.id.et_description, "包装破了");
		r.findViewById(R.id.return_but).performClick();
		await(r::isFinishing);
		// The refund carries item "21" and the typed reason, and the order's status becomes "5".
		JsonObject f = server.store().table("refunds").get(0);
		assertEquals("21", Store.str(f, "item_id"));
		assertEquals("包装破了", Store.str(f, "why"));
		assertEquals("5", status("2"));
		final IndentDetialActivity again = follow(r, IndentDetialActivity.class);
		// The reopened detail shows 退货中, and both the return button and the sign button are
		// hidden.
		await(() -> "退货中".equals(text(again, R.id.indent_state_detial)));
		View item = row((ListView) again.findViewById(R.id.listview), 0);
		assertEquals(View.GONE, item.findViewById(R.id.order_lv_item_lv_but).getVisibility());
		assertEquals(View.GONE, again.findViewById(R.id.tv_sign).getVisibility());
	}

	@Test
	public void aReceivedOrderIsReviewedOnceAGradeIsPicked() {
		final EvaluatingActivity e = follow(tapOrder(R.id.center_daipingjia, R.id.order_lv_item_but), EvaluatingActivity.class);
		// Submitting with no grade picked is refused with a toast.
		e.findViewById(R.id.bt_submit).performClick();
		assertEquals("请选择评级类型！", ShadowToast.getTextOfLatestToast());

		e.findViewById(R.id.good).performClick();
		type(e, R.id.edit, "水很便宜");
		((CheckBox) e.findViewById(R.id.checkbox)).setChecked(true);
		e.findViewById(R.id.bt_submit).performClick();
		await(e::isFinishing);
		assertEquals("评价成功", ShadowToast.getTextOfLatestToast());
		// The newest review holds shop "2", grade "5", anonymity "2" after the checkbox, and the
		// typed text; order "3"'s status becomes "6".
		JsonObject c = server.store().table("reviews").get(server.store().table("reviews").size() - 1);
		assertEquals("2", Store.str(c, "sm_id"));
		assertEquals("5", Store.str(c, "grade"));
		assertEquals("2", Store.str(c, "anonymity"));
		assertEquals("水很便宜", Store.str(c, "name"));
		assertEquals("6", status("3"));
	}
}
