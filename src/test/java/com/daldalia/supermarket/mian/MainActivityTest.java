/*
 * Tests the app's start screen: the carousel filled from the server's pictures, three dining
 * buttons that only show a notice, the phone line, the shop button and the back key. The
 * shop-button test needs a controller so it can pause and resume, because the button opens the
 * shop only once until the next resume. The back-key test swaps in a security manager so the
 * second press's exit call throws instead of ending the test run.
 */
package com.daldalia.supermarket.mian;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.widget.TextView;

import com.daldalia.AppTestCase;
import com.daldalia.supermarket.R;

import java.security.Permission;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest extends AppTestCase {

	@Test
	public void carouselHoldsTheServersPictures() {
		MainActivity main = Robolectric.setupActivity(MainActivity.class);
		final ViewPager pager = (ViewPager) main.findViewById(R.id.adv_pager);
		await(() -> pager.getAdapter() != null && pager.getAdapter().getCount() > 0);
		// One page per picture in the stub seed.
		assertEquals(server.store().seed.getAsJsonArray("pictures").size(), pager.getAdapter().getCount());
	}

	@Test
	public void diningButtonsSayTheModuleIsInDevelopment() {
		MainActivity main = Robolectric.setupActivity(MainActivity.class);
		for (int id : new int[] { R.id.main_btn_canyin1, R.id.main_btn_canyin2, R.id.main_btn_canyin3 }) {
			main.findViewById(id).performClick();
			Dialog dialog = ShadowDialog.getLatestDialog();
			assertTrue(dialog.isShowing());
			assertEquals("此模块正在开发中，敬请期待！", ((TextView) dialog.findViewById(R.id.content1)).getText().toString());
			// Dismissed so that the next button's dialog is the latest one.
			dialog.dismiss();
		}
	}

	@Test
	public void phoneLineStartsTheDialer() {
		MainActivity main = Robolectric.setupActivity(MainActivity.class);
		main.findViewById(R.id.main_telphone).performClick();
		Intent intent = shadowOf(main).getNextStartedActivity();
		assertEquals(Intent.ACTION_DIAL, intent.getAction());
		assertEquals("tel://400-0000000", intent.getDataString());
	}

	@Test
	public void shopButtonOpensTheShopOncePerResume() {
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
		MainActivity main = controller.get();
		main.findViewById(R.id.main_btn_youdian).performClick();
		// A second click before any resume; the null check below shows only one activity was
		// started.
		main.findViewById(R.id.main_btn_youdian).performClick();
		Intent intent = shadowOf(main).getNextStartedActivity();
		assertEquals(FragmentSelectActivity.class.getName(), intent.getComponent().getClassName());
		assertEquals("1", intent.getStringExtra("index"));
		// Tab index 1 with an empty address, so the shop screen opens on Home.
		assertEquals("", intent.getStringExtra("address"));
		assertNull(shadowOf(main).getNextStartedActivity());

		// After a pause and resume the button works again.
		controller.pause().resume();
		main.findViewById(R.id.main_btn_youdian).performClick();
		assertEquals(FragmentSelectActivity.class.getName(),
				shadowOf(main).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void backTwiceWithinTwoSecondsExits() {
		MainActivity main = Robolectric.setupActivity(MainActivity.class);
		KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
		// The first press is consumed: it shows a toast and the screen stays open.
		assertTrue(main.onKeyDown(KeyEvent.KEYCODE_BACK, back));
		assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
		assertFalse(main.isFinishing());

		SecurityManager old = System.getSecurityManager();
		System.setSecurityManager(new SecurityManager() {
			// Allows every permission check, so only the exit is refused.
			@Override
			public void checkPermission(Permission perm) {
			}

			@Override
			public void checkExit(int status) {
				// Turns System.exit into an exception the test can catch; the status is kept in
				// the message.
				throw new SecurityException("exit " + status);
			}
		});
		try {
			main.onKeyDown(KeyEvent.KEYCODE_BACK, back);
			fail("the second press ends the process");
		} catch (SecurityException expected) {
			// The activity has already finished by the time the exit call throws.
			assertTrue(main.isFinishing());
		} finally {
			// Restored so later tests run under the previous security manager.
			System.setSecurityManager(old);
		}
	}
}
