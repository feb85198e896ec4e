/*
 * Exercises the profile editor reached from the account screen of the personal centre. Each test
 * signs in as the seeded user, opens the editor through the centre and the account screen, and
 * destroys the shop controller afterwards. The main test edits the name, sex, birthday and avatar,
 * saves, and checks both the server's user record and the avatar shown by the reopened centre tab.
 * The other two tests cover picker answers without a bitmap and the rule that a birthday may not
 * lie after today. The shop controller is shared through the static field
 * AccountFragmentActivityTest.fs, which a save replaces.
 */
package com.daldalia.supermarket.center.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.daldalia.AppTestCase;
import com.daldalia.stub.Store;
import com.daldalia.supermarket.R;
import com.daldalia.supermarket.center.CenterFragment;
import com.daldalia.supermarket.mian.FragmentSelectActivity;

import java.util.Calendar;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Native graphics: the avatar's pixels go through the crop result, the JPEG upload and the centre tab. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AccountOfUserFragmentActivityTest extends AppTestCase {

	/**
	 * Every test depends on the seeded user with id "1" and phone 13800000000, which open() waits
	 * for.
	 */
	@Before
	public void signIn() {
		AccountFragmentActivityTest.signInAsSeedUser();
	}

	/**
	 * Destroys whatever controller fs holds at the end, so a test that reopens the shop must store
	 * the new controller in fs for it to be torn down here.
	 */
	@After
	public void closeShop() {
		AccountFragmentActivityTest.fs.destroy();
	}

	private static AccountOfUserFragmentActivity open() {
		// Goes through the centre and the account screen so that the editor is built from the
		// intent the account screen really started, extras included.
		AccountFragmentActivity account = AccountFragmentActivityTest.openFromCentre();
		account.findViewById(R.id.account_one_user).performClick();
		final AccountOfUserFragmentActivity user = Robolectric.buildActivity(AccountOfUserFragmentActivity.class,
				shadowOf(account).getNextStartedActivity()).setup().get();
		// The fields are blank until the profile arrives, so nothing is read before the phone
		// number shows.
		await(() -> text(user, R.id.account_phonnumber).equals("13800000000"));
		return user;
	}

	/**
	 * Opens the date dialog from the birthday field, sets the day and confirms it.
	 */
	private static void pickBirthday(Activity a, Calendar day) {
		a.findViewById(R.id.et).performClick();
		DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
		// Calendar.MONTH is zero-based and updateDate takes it unchanged, so Calendar.MAY (4) is
		// shown as 5月.
		picker.updateDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
		picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Idling the main looper runs the dialog's callback, so its toast or text change exists
		// before the caller asserts.
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void editsNameSexBirthdayAndAvatarThenTheCentreShowsThem() {
		AccountOfUserFragmentActivity user = open();
		assertEquals("张三", text(user, R.id.account_user_name));
		assertEquals("男", text(user, R.id.account_user_sex));
		assertEquals("1990年1月1日", text(user, R.id.et));

		type(user, R.id.account_user_name, "李四");
		user.findViewById(R.id.account_user_sex).performClick();
		// The sex choice is a dialog list; row 1 is read first to make sure the click below picks
		// 女.
		ListView sexes = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.lv_list);
		assertEquals("女", ((TextView) sexes.getAdapter().getView(1, null, sexes).findViewById(R.id.tv_name)).getText().toString());
		shadowOf(sexes).performItemClick(1);
		assertEquals("女", text(user, R.id.account_user_sex));
		Calendar day = Calendar.getInstance();
		day.set(1995, Calendar.MAY, 6);
		pickBirthday(user, day);
		assertEquals("1995年5月6日", text(user, R.id.et));

		user.findViewById(R.id.account_user_logo).performClick();
		Intent pick = shadowOf(user).getNextStartedActivityForResult().intent;
		assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
		// An 80 x 80 red bitmap in the "data" extra has the shape of a crop result that carries
		// its picture.
		Bitmap photo = Bitmap.createBitmap(80, 80, Bitmap.Config.ARGB_8888);
		photo.eraseColor(Color.RED);
		shadowOf(user).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra("data", photo));

		// fsActivity is static and the save finishes the shop open at that moment, so the old
		// instance is captured before the click.
		final FragmentSelectActivity oldShop = FragmentSelectActivity.fsActivity;
		user.findViewById(R.id.account_btn_four).performClick();
		await(() -> oldShop.isFinishing());
		assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
		Store.User u = server.store().userById("1");
		assertEquals("李四", u.cnname);
		assertEquals("女", u.sex);
		assertEquals("1995年5月6日", u.birthdate);
		// The reopened controller replaces fs so that closeShop destroys the live one; the "index"
		// extra of "3" is the tab the save asks for.
		AccountFragmentActivityTest.fs = reopenShop(user, AccountFragmentActivityTest.fs);
		assertEquals("3", AccountFragmentActivityTest.fs.get().getIntent().getStringExtra("index"));
		// the centre tab shows the new avatar: the red picture, as the crop returned it and scaled up (80 -> 113 px)
		final ImageView portrait = (ImageView) CenterFragment.getInstance().getView().findViewById(R.id.personal_data_portrait);
		// The portrait is loaded after the tab shows, so the test waits for a bitmap of the scaled
		// width before reading pixels.
		await(() -> portrait.getDrawable() instanceof BitmapDrawable
				&& ((BitmapDrawable) portrait.getDrawable()).getBitmap().getWidth() == 113);
		int shown = ((BitmapDrawable) portrait.getDrawable()).getBitmap().getPixel(5, 5);
		// A loose red test at pixel (5, 5) tolerates colour drift after the JPEG upload.
		assertTrue(Color.red(shown) > 200 && Color.green(shown) < 50 && Color.blue(shown) < 50);
	}

	@Test
	public void aPickerAnswerWithoutAPictureLeavesTheProfileEditable() {
		AccountOfUserFragmentActivity user = open();
		user.findViewById(R.id.account_user_logo).performClick();
		Intent pick = shadowOf(user).getNextStartedActivityForResult().intent;
		// The first answer carries only a content Uri and no bitmap, the second is a cancel;
		// neither may stop the editor.
		shadowOf(user).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/media/1")));
		user.findViewById(R.id.account_user_logo).performClick();
		pick = shadowOf(user).getNextStartedActivityForResult().intent;
		shadowOf(user).receiveResult(pick, Activity.RESULT_CANCELED, new Intent());
		type(user, R.id.account_user_name, "李四");
		user.findViewById(R.id.account_btn_four).performClick();
		// The test passes only once the save, made after both answers, has reached the server.
		await(() -> "李四".equals(server.store().userById("1").cnname));
	}

	@Test
	public void birthdayCannotBeInTheFuture() {
		AccountOfUserFragmentActivity user = open();
		Calendar tomorrow = Calendar.getInstance();
		// Tomorrow is refused with a toast and the old date stays; today is accepted, so only
		// dates after today are rejected.
		tomorrow.add(Calendar.DAY_OF_MONTH, 1);
		pickBirthday(user, tomorrow);
		assertEquals("出生日期必须小于当前日期！", ShadowToast.getTextOfLatestToast());
		assertEquals("1990年1月1日", text(user, R.id.et));
		Calendar today = Calendar.getInstance();
		pickBirthday(user, today);
		// Built the same way as the field: year, zero-based month plus one, day, for example 6 May
		// 1995 gives 1995年5月6日.
		assertEquals(today.get(Calendar.YEAR) + "年" + (today.get(Calendar.MONTH) + 1) + "月" + today.get(Calendar.DAY_OF_MONTH) + "日",
				text(user, R.id.et));
	}
}
