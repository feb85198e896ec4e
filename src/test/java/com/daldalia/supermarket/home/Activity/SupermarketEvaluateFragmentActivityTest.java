/*
 * Tests the reviews page reached from a shop's details. text and star read a row's text and the
 * resource its star image came from. reviews counts shop 1's reviews in the server's store for one
 * grade, with "0" meaning all. The first test adds rows to the store so that good reviews span two
 * pages, then checks the newest row, the grade tabs and paging on scroll. The second opens a shop
 * without reviews and expects the empty layout.
 */
package com.daldalia.supermarket.home.Activity;

import static com.daldalia.supermarket.home.Activity.SupermarketDetailsFragmentActivityTest.details;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.daldalia.AppTestCase;
import com.daldalia.stub.Store;
import com.daldalia.supermarket.R;
import com.daldalia.supermarket.view.PullToRefreshScrollView;
import com.google.gson.JsonObject;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SupermarketEvaluateFragmentActivityTest extends AppTestCase {

	private static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	private static int star(View row, int id) {
		// A star's state is read as the resource id its drawable was created from, such as img020
		// or img019.
		return shadowOf(((ImageView) row.findViewById(id)).getDrawable()).getCreatedFromResId();
	}

	/** Shop 1's reviews of that grade ("0" all) in the server's store. */
	private static int reviews(String grade) {
		int n = 0;
		for (JsonObject r : server.store().table("reviews"))
			if (Store.str(r, "sm_id").equals("1") && (grade.equals("0") || Store.str(r, "grade").equals(grade))) n++;
		return n;
	}

	@Test
	public void reviewsShowByGradeAndPage() {
		List<JsonObject> table = server.store().table("reviews");
		// Copies of the store's first review, set to shop 1 and grade 5, are inserted at the
		// front. With the seed reviews this gives more than ten good reviews, so the good tab
		// needs a second page.
		for (int i = 0; i < 10; i++) { // ten more good reviews: a second page of them
			JsonObject r = table.get(0).deepCopy();
			r.addProperty("sm_id", "1");
			r.addProperty("grade", "5");
			table.add(0, r);
		}
		// A grade-1 anonymous review is appended last, yet the page lists it first as the newest.
		JsonObject bad = new JsonObject();
		for (String[] kv : new String[][] { { "user_id", "1" }, { "sm_id", "1" }, { "name", "送错了东西。" }, { "grade", "1" },
				{ "anonymity", "2" }, { "addtime", "2024-02-01 08:00:00" } })
			bad.addProperty(kv[0], kv[1]);
		table.add(bad);
		SupermarketDetailsFragmentActivity d = details("1");
		d.findViewById(R.id.details_one).performClick();
		SupermarketEvaluateFragmentActivity e = follow(d, SupermarketEvaluateFragmentActivity.class);
		final ListView list = (ListView) e.findViewById(R.id.listview_car);
		// A page holds at most ten rows, so the wait uses the smaller of ten and shop 1's total.
		await(() -> list.getAdapter().getCount() == Math.min(10, reviews("0")));
		View row = list.getAdapter().getView(0, null, list); // the newest
		// anonymity "2" shows the anonymous label in place of the user's number.
		assertEquals("匿名用户", text(row, R.id.supermarketevaluate_number));
		assertEquals("送错了东西。", text(row, R.id.supermarketevaluate_context_a));
		assertEquals("2024-02-01 08:00:00", text(row, R.id.supermarketevaluate_context_b));
		assertEquals(R.drawable.img020, star(row, R.id.supermarketevaluate_img1));
		assertEquals(R.drawable.img019, star(row, R.id.supermarketevaluate_img2));

		e.findViewById(R.id.supermarketevaluvte_titleitemfour_layout).performClick(); // 差评
		await(() -> list.getAdapter().getCount() == reviews("1"));
		e.findViewById(R.id.supermarketevaluvte_titleitemtwo_layout).performClick(); // 好评
		await(() -> list.getAdapter().getCount() == 10);
		((PullToRefreshScrollView) e.findViewById(R.id.scrollView)).getRefreshableView().scrollTo(0, 100000);
		await(() -> list.getAdapter().getCount() == reviews("5"));
		row = list.getAdapter().getView(0, null, list);
		// Row 0 is now a copy of the store's original first review. Its user's number shows
		// masked, and its fifth star comes from grade 5.
		assertEquals("138****0000", text(row, R.id.supermarketevaluate_number));
		assertEquals(R.drawable.img020, star(row, R.id.supermarketevaluate_img5));
	}

	@Test
	public void aShopWithoutReviewsShowsTheEmptyPage() {
		// Shop "3" has no reviews, so the page shows layout_stay and hides the list.
		SupermarketDetailsFragmentActivity d = details("3");
		d.findViewById(R.id.details_one).performClick();
		SupermarketEvaluateFragmentActivity e = follow(d, SupermarketEvaluateFragmentActivity.class);
		final View empty = e.findViewById(R.id.layout_stay);
		await(() -> empty.getVisibility() == View.VISIBLE);
		assertEquals(View.GONE, e.findViewById(R.id.listview_car).getVisibility());
	}
}
