/*
 * Tests a shop's details screen. details builds the screen straight from an intent carrying sm_id
 * and waits until the shop name is filled. answer reads a dialog's message and taps its right
 * button. next taps a view and checks which screen it started. The tests compare the page with
 * shop 1 in the server's store, make the shop a favourite through two dialogs, follow the map and
 * page links, check the signed-out prompts, and open a shop id that the store lacks.
 */
package com.daldalia.supermarket.home.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.daldalia.AppTestCase;
import com.daldalia.stub.Store;
import com.daldalia.supermarket.R;
import com.daldalia.supermarket.base.ExitApplication;
import com.daldalia.supermarket.location.Activity.MeConsultActivity;
import com.daldalia.supermarket.location.Activity.ShopAllFragmentActivity;
import com.daldalia.supermarket.mian.user.LoginActivity;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SupermarketDetailsFragmentActivityTest extends AppTestCase {

	/** The shop's details as the map bubble or the shop list opens them, once loaded. */
	public static SupermarketDetailsFragmentActivity details(String smId) {
		Intent it = new Intent(RuntimeEnvironment.getApplication(), SupermarketDetailsFragmentActivity.class).putExtra("sm_id", smId);
		final SupermarketDetailsFragmentActivity d = Robolectric.buildActivity(SupermarketDetailsFragmentActivity.class, it).setup().get();
		// A non-empty shop name marks the load as finished.
		await(() -> !text(d, R.id.evalites_supermarketname).isEmpty());
		return d;
	}

	/** The screen's confirm dialog: its message, then a tap on its right button. */
	private static String answer(Dialog dialog) {
		String msg = ((TextView) dialog.findViewById(R.id.message)).getText().toString();
		dialog.findViewById(R.id.button2).performClick();
		return msg;
	}

	/**
	 * Each call consumes the next started intent, so it must directly follow the click it checks.
	 */
	private static Intent next(SupermarketDetailsFragmentActivity d, int view, Class<?> cls) {
		d.findViewById(view).performClick();
		Intent it = shadowOf(d).getNextStartedActivity();
		assertEquals(cls.getName(), it.getComponent().getClassName());
		return it;
	}

	private static int countOf(String table) {
		int n = 0;
		// Counts the store rows in the given table that belong to shop 1, to compare with the
		// review and question counts on the page.
		for (JsonObject r : server.store().table(table)) if (Store.str(r, "sm_id").equals("1")) n++;
		return n;
	}

	@Test
	public void showsTheShopMakesItAFavouriteAndLeadsToItsPages() {
		ExitApplication.setUser_id("1");
		final SupermarketDetailsFragmentActivity d = details("1");
		assertEquals("优店人民广场店", text(d, R.id.evalites_supermarketname));
		assertEquals("满30元免费配送", text(d, R.id.evalites_watch));
		assertEquals("上海市黄浦区南京西路100号", text(d, R.id.sup_adress));
		assertEquals("021-63500001", text(d, R.id.et_phone));
		assertEquals("08:00-22:00", text(d, R.id.busniss_time));
		assertEquals("人民广场旁的社区超市，生鲜、乳品、日用百货一应俱全。", text(d, R.id.body));
		assertEquals(String.valueOf(countOf("reviews")), text(d, R.id.evalites_count));
		assertEquals(String.valueOf(countOf("consults")), text(d, R.id.evalites_countcui));
		// The heart's favourite state is read as the resource its background was made from: xtb002
		// before saving and xtb001 after.
		assertEquals(R.drawable.xtb002, shadowOf(d.findViewById(R.id.img_aixin).getBackground()).getCreatedFromResId());

		// The first dialog asks, and its right button sends the request. The same dialog object
		// then shows the result, so the test waits until it is showing again before reading the
		// second message.
		d.findViewById(R.id.deletde_rela).performClick();
		final Dialog dialog = ShadowDialog.getLatestDialog();
		assertEquals("是否收藏?", answer(dialog));
		await(() -> dialog.isShowing());
		assertEquals("收藏成功", answer(dialog));
		// The new favourite is the last row of the store's favorites, tied to user "1" and shop
		// "1".
		JsonObject f = server.store().table("favorites").get(server.store().table("favorites").size() - 1);
		assertEquals("1", Store.str(f, "user_id"));
		assertEquals("1", Store.str(f, "sm_id"));
		await(() -> shadowOf(d.findViewById(R.id.img_aixin).getBackground()).getCreatedFromResId() == R.drawable.xtb001);
		// Once the shop is a favourite, a tap gives the already-saved message straight away, with
		// no question first.
		d.findViewById(R.id.deletde_rela).performClick();
		assertEquals("您已经收藏成功了", answer(ShadowDialog.getLatestDialog()));

		// Each link passes its own extras: the shop-all list gets tag and sm_id "1", reviews open
		// on grade "0", questions open on category_id "0", and the question button passes sm_id.
		Intent all = next(d, R.id.details_shopall, ShopAllFragmentActivity.class);
		assertEquals("1", all.getExtras().getString("tag"));
		assertEquals("1", all.getExtras().getString("sm_id"));
		assertEquals("0", next(d, R.id.details_one, SupermarketEvaluateFragmentActivity.class).getStringExtra("grade"));
		assertEquals("0", next(d, R.id.details_layout_two, SupermarketConsultFragmentActivity.class).getStringExtra("category_id"));
		assertEquals("1", next(d, R.id.right, MeConsultActivity.class).getStringExtra("sm_id"));
	}

	@Test
	public void theMapShowsTheShopWhereItIs() {
		SupermarketDetailsFragmentActivity d = details("1");
		d.findViewById(R.id.but_map).performClick();
		SupermarketOneCodeActivity m = follow(d, SupermarketOneCodeActivity.class);
		BaiduMap map = ((MapView) m.findViewById(R.id.bmapView)).getMap();
		// The map screen adds exactly one marker, at the shop's stored position, and centres the
		// map on it.
		assertEquals(1, map.getOverlays().size());
		Marker shop = (Marker) map.getOverlays().get(0);
		assertEquals(31.2336, shop.getPosition().latitude, 1e-6);
		assertEquals(121.4781, shop.getPosition().longitude, 1e-6);
		assertEquals(31.2336, map.getCenter().latitude, 1e-6);
	}

	@Test
	public void loggedOutTheQuestionButtonAndTheHeartAskToSignInAndAfterItTheHeartWorks() {
		final SupermarketDetailsFragmentActivity d = details("1");
		// Signed out, both the question button and the heart show a sign-in dialog, and its right
		// button starts the login screen.
		d.findViewById(R.id.right).performClick();
		assertEquals("请先登录", answer(ShadowDialog.getLatestDialog()));
		assertEquals(LoginActivity.class.getName(), shadowOf(d).getNextStartedActivity().getComponent().getClassName());
		d.findViewById(R.id.deletde_rela).performClick();
		assertEquals("请先登录", answer(ShadowDialog.getLatestDialog()));
		assertEquals(LoginActivity.class.getName(), shadowOf(d).getNextStartedActivity().getComponent().getClassName());

		// Setting the user id while the page stays open is enough for the heart to ask and save,
		// so the sign-in check happens when tapped, not when the page loaded.
		ExitApplication.setUser_id("1"); // signed in there, back on this page
		d.findViewById(R.id.deletde_rela).performClick();
		assertEquals("是否收藏?", answer(ShadowDialog.getLatestDialog()));
		await(() -> shadowOf(d.findViewById(R.id.img_aixin).getBackground()).getCreatedFromResId() == R.drawable.xtb001);
	}

	@Test
	public void aShopThatIsGoneLeavesTheHeartIdle() {
		ExitApplication.setUser_id("1");
		// The store has no shop "99", so loading ends in a toast. A later tap on the heart must
		// not finish the screen.
		Intent it = new Intent(RuntimeEnvironment.getApplication(), SupermarketDetailsFragmentActivity.class).putExtra("sm_id", "99");
		SupermarketDetailsFragmentActivity d = Robolectric.buildActivity(SupermarketDetailsFragmentActivity.class, it).setup().get();
		await(() -> "超市不存在".equals(ShadowToast.getTextOfLatestToast()));
		d.findViewById(R.id.deletde_rela).performClick();
		assertFalse(d.isFinishing());
	}
}
