/*
 * Checks the reviews screen opened from the "mine" tab and the detail screen that a row opens. The
 * list must hold two reviews. Tapping the second row starts the details activity, whose review
 * text, reply, restaurant labels and three five-star ratings are then compared. stars counts lit
 * stars by the drawable each star view was built from.
 */
package com.daldalia.restaurants.center.activity;

import static com.daldalia.restaurants.center.activity.Cate_Center_Collent_ActivityTest.cell;
import static com.daldalia.restaurants.center.activity.Cate_Center_Collent_ActivityTest.fromMine;
import static com.daldalia.restaurants.center.activity.Cate_Center_Collent_ActivityTest.list;
import static com.daldalia.restaurants.center.activity.Cate_Center_Collent_ActivityTest.row;
import static com.daldalia.restaurants.center.activity.Cate_Center_Login_ActivityTest.signedIn;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import com.daldalia.AppTestCase;
import com.daldalia.supermarket.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class Cate_Center_Evaluate_ActivityTest extends AppTestCase {

	/** How many of the five stars cate_evaluatedetails_<name>1..5 are lit. */
	private static int stars(Cate_Center_Evaluate_Details_Activity d, String name) {
		// Counts lit stars rather than finding the first unlit one, so a lit pattern with gaps
		// would still give its total.
		int lit = 0;
		for (int k = 1; k <= 5; k++) {
			// Ids are looked up by name at runtime: name "fuwustar_" with k = 3 asks for
			// cate_evaluatedetails_fuwustar_3.
			int id = d.getResources().getIdentifier("cate_evaluatedetails_" + name + k, "id", d.getPackageName());
			// A star counts only when its background was created from R.drawable.star; any other
			// background counts as unlit.
			if (shadowOf(d.findViewById(id).getBackground()).getCreatedFromResId() == R.drawable.star) lit++;
		}
		return lit;
	}

	@Test
	public void myReviewsAreListedAndARowShowsItsStarsTextAndReply() {
		Cate_Center_Evaluate_Activity e = fromMine(signedIn(), R.id.center_my_speak, Cate_Center_Evaluate_Activity.class);
		await(() -> list(e).getAdapter().getCount() == 2);
		assertEquals("川香菜馆", cell(e, 1, R.id.cate_evaluate_list_title));
		// The tap goes to the row's relativeLayoutd view, as a user's tap would, instead of an
		// item click on the list.
		row(e, 1).findViewById(R.id.relativeLayoutd).performClick();
		// follow turns the intent the list screen started into the details activity.
		Cate_Center_Evaluate_Details_Activity d = follow(e, Cate_Center_Evaluate_Details_Activity.class);
		// The details are filled after the activity starts, so the test waits for the review text
		// before reading any field.
		await(() -> !text(d, R.id.cate_evaluatedetails_context).isEmpty());
		assertEquals("水煮鱼很地道，辣得过瘾", text(d, R.id.cate_evaluatedetails_context));
		assertEquals("感谢您的好评，欢迎再次光临！", text(d, R.id.cate_evaluatedetails_answer));
		assertEquals("川香菜馆|川菜|辣", text(d, R.id.cate_evaluatedetails_list_title) + "|"
				+ text(d, R.id.cate_evaluatedetails_list_path) + "|" + text(d, R.id.cate_evaluatedetails_list_type));
		assertEquals(5, stars(d, "likestar_"));
		assertEquals(4, stars(d, "fuwustar_"));
		assertEquals(4, stars(d, "huanjinstar_"));
	}
}
