/*
 * Tests the category page reached from the goods list's right icon. open() goes through the list,
 * which finishes as the page opens. The test checks both category levels and that choosing a
 * second-level entry reopens the goods list filtered by it. It also checks that searching with no
 * text shows a prompt and opens nothing, while a typed name reopens the list with its matches.
 */
package com.daldalia.supermarket.location.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ListView;
import android.widget.TextView;

import com.daldalia.supermarket.R;
import com.daldalia.supermarket.ShopTestCase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ShopAllOfSerchFragmentActivityTest extends ShopTestCase {

	private static String name(ListView lv, int i, int id) {
		// Builds a fresh row view and reads one TextView from it; it serves both category levels.
		return ((TextView) lv.getAdapter().getView(i, null, lv).findViewById(id)).getText().toString();
	}

	/** The category page as the goods list's right icon opens it. */
	private static ShopAllOfSerchFragmentActivity open() {
		ShopAllFragmentActivity list = ShopAllFragmentActivityTest.open("1").get();
		list.findViewById(R.id.right).performClick();
		// The list finishes itself on opening this page, so each call to open() works with a new
		// list.
		assertTrue(list.isFinishing());
		return follow(list, ShopAllOfSerchFragmentActivity.class);
	}

	@Test
	public void aSubCategoryOrATypedSearchOpensTheGoodsListFilteredByIt() {
		ShopAllOfSerchFragmentActivity s = open();
		final ListView one = (ListView) s.findViewById(R.id.lv_type), two = (ListView) s.findViewById(R.id.lv_type_two);
		// The second level fills with three entries before any first-level click; the first level
		// is checked only after that wait.
		await(() -> two.getAdapter().getCount() == 3);
		assertEquals(2, one.getAdapter().getCount());
		assertEquals("食品饮料", name(one, 0, R.id.one_name));
		assertEquals("休闲零食", name(two, 2, R.id.two_name));

		one.getAdapter().getView(1, null, one).findViewById(R.id.sort_one_layout).performClick();
		// Choosing the second first-level entry replaces the second level with its single child.
		await(() -> two.getAdapter().getCount() == 1);
		assertEquals("纸品清洁", name(two, 0, R.id.two_name));
		two.getAdapter().getView(0, null, two).findViewById(R.id.sort_two_layout).performClick();
		assertTrue(s.isFinishing());
		final ShopAllFragmentActivity paper = follow(s, ShopAllFragmentActivity.class);
		await(() -> ShopAllFragmentActivityTest.rows(paper).getCount() == 3);
		assertEquals("抽纸", ShopAllFragmentActivityTest.name(paper, 2));

		ShopAllOfSerchFragmentActivity again = open();
		again.findViewById(R.id.but_search).performClick();
		assertEquals("请输入您要搜索的商品名称", dialogText(R.id.content1));
		// An empty search shows the prompt dialog and starts no activity.
		assertNull(shadowOf(again).getNextStartedActivity());
		type(again, R.id.text_all, "面包");
		again.findViewById(R.id.but_search).performClick();
		// The reopened list holds only goods matching the typed name, two here.
		final ShopAllFragmentActivity bread = follow(again, ShopAllFragmentActivity.class);
		await(() -> ShopAllFragmentActivityTest.rows(bread).getCount() == 2);
		assertEquals("牛角面包", ShopAllFragmentActivityTest.name(bread, 1));
	}
}
