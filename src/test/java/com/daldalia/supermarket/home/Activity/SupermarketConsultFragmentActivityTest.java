/*
 * Tests the questions page of a shop's details. questions counts shop 1's rows in the server's
 * "consults" table, taps the questions entry on the details, follows to the page and waits until
 * its list shows that many rows. row reads one text view from a fresh adapter view. The test
 * checks the first question's fields, then category tabs narrow the list to one row and then to
 * none, which swaps the list for the empty layout.
 */
package com.daldalia.supermarket.home.Activity;

import static com.daldalia.supermarket.home.Activity.SupermarketDetailsFragmentActivityTest.details;
import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.daldalia.AppTestCase;
import com.daldalia.stub.Store;
import com.daldalia.supermarket.R;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SupermarketConsultFragmentActivityTest extends AppTestCase {

	/** Shop 1's questions page from its details, once it lists all the questions in the server's store. */
	public static SupermarketConsultFragmentActivity questions(SupermarketDetailsFragmentActivity d) {
		// The loop's total is copied into the final count because the wait's lambda can only
		// capture an effectively final variable.
		int all = 0;
		for (JsonObject q : server.store().table("consults")) if (Store.str(q, "sm_id").equals("1")) all++;
		final int count = all;
		d.findViewById(R.id.details_layout_two).performClick();
		SupermarketConsultFragmentActivity c = follow(d, SupermarketConsultFragmentActivity.class);
		final ListView list = (ListView) c.findViewById(R.id.listview_car);
		await(() -> list.getAdapter().getCount() == count);
		return c;
	}

	public static String row(ListView list, int row, int id) {
		return ((TextView) list.getAdapter().getView(row, null, list).findViewById(id)).getText().toString();
	}

	@Test
	public void questionsAndRepliesShowByCategory() {
		SupermarketConsultFragmentActivity c = questions(details("1"));
		final ListView list = (ListView) c.findViewById(R.id.listview_car);
		// The asker's number shows with its middle digits masked, so the seed user's 13800000000
		// appears as 138****0000.
		assertEquals("138****0000", row(list, 0, R.id.supermarketconsult_number));
		assertEquals("2023-12-13 20:00:00", row(list, 0, R.id.supermarketconsult_time));
		assertEquals("晚上九点后还送货吗？", row(list, 0, R.id.supermarketconsult_context_a));
		assertEquals("送到21:30。", row(list, 0, R.id.supermarketconsult_context_b));

		c.findViewById(R.id.supermarketconsult_titleitemtwo_layout).performClick(); // 质量
		await(() -> list.getAdapter().getCount() == 1);
		assertEquals("牛奶是当天到货的吗？", row(list, 0, R.id.supermarketconsult_context_a));
		// A category with no questions hides the list and shows layout_stay.
		c.findViewById(R.id.supermarketconsult_titleitemfour_layout).performClick(); // 服务: none
		final View empty = c.findViewById(R.id.layout_stay);
		await(() -> empty.getVisibility() == View.VISIBLE);
		assertEquals(View.GONE, list.getVisibility());
	}
}
