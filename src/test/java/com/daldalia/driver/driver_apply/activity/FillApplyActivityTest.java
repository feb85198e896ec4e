package com.daldalia.driver.driver_apply.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.daldalia.AppTestCase;
import com.daldalia.supermarket.R;
import com.daldalia.supermarket.mian.MainActivity;
import com.daldalia.supermarket.utils.Code;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class FillApplyActivityTest extends AppTestCase {

	/** The form as a user reaches it: MainActivity's driver button, then DriverApplyActivity's button. */
	private static FillApplyActivity open() {
		MainActivity main = Robolectric.setupActivity(MainActivity.class);
		main.findViewById(R.id.main_btn_daijia).performClick();
		DriverApplyActivity apply = follow(main, DriverApplyActivity.class);
		assertEquals("代驾", text(apply, R.id.title));
		apply.findViewById(R.id.driver_apply_btn).performClick();
		return follow(apply, FillApplyActivity.class);
	}

	private static PopupWindow popup() {
		return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
	}

	/** Opens a picker row's drop-down and taps the row showing `item`. */
	private static void pick(FillApplyActivity fill, int rowId, String item) {
		fill.findViewById(rowId).performClick();
		PopupWindow pop = popup();
		ListView list = (ListView) pop.getContentView().findViewById(R.id.diqu_gv);
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			if (item.equals(rowText(list, i))) {
				list.performItemClick(null, i, i);
				assertFalse(pop.isShowing());
				return;
			}
		}
		throw new AssertionError(item + " not offered");
	}

	private static String rowText(ListView list, int i) {
		return ((TextView) list.getAdapter().getView(i, null, list).findViewById(R.id.area_lv_item_text))
				.getText().toString();
	}

	/** Opens a date row's picker, sets the year when given, and taps OK (or cancel). */
	private static void date(FillApplyActivity fill, int rowId, int year, boolean ok) {
		fill.findViewById(rowId).performClick();
		PopupWindow pop = popup();
		if (year > 0) {
			((NumberPicker) pop.getContentView().findViewById(R.id.year)).setValue(year);
		}
		pop.getContentView().findViewById(ok ? R.id.year_ok : R.id.year_cancel).performClick();
		assertFalse(pop.isShowing());
	}

	private static boolean checked(FillApplyActivity fill, int id) {
		return ((CheckBox) fill.findViewById(id)).isChecked();
	}

	/** Submits and returns the message of the dialog it shows (closing it). */
	private static String refusal(FillApplyActivity fill) {
		fill.findViewById(R.id.fill_apply_btn).performClick();
		Dialog d = ShadowDialog.getLatestDialog();
		assertTrue(d.isShowing());
		String msg = ((TextView) d.findViewById(R.id.content1)).getText().toString();
		d.dismiss();
		return msg;
	}

	/** The form's checks in their order, each with what the user does to pass it. */
	private static Object[][] steps(final FillApplyActivity fill) {
		return new Object[][] {
				{ "请选择居住省份！", (Runnable) () -> pick(fill, R.id.area_province, "云南省") },
				{ "请选择工作方式！", (Runnable) () -> pick(fill, R.id.fill_apply_work_type, "全职（白天+夜间）") },
				{ "请填写详细地址！", (Runnable) () -> type(fill, R.id.detial_address, "北京路 1 号") },
				{ "请填写您的姓名！", (Runnable) () -> type(fill, R.id.fill_apply_name, "张三") },
				{ "请填写您的手机号！", (Runnable) () -> type(fill, R.id.fill_apply_mobile, "1380000") },
				{ "请填写正确的手机号！", (Runnable) () -> type(fill, R.id.fill_apply_mobile, "13800000000") },
				{ "请选择您的性别！", (Runnable) () -> pick(fill, R.id.fill_apply_sex, "男") },
				{ "请选择您的婚姻状况！", (Runnable) () -> pick(fill, R.id.fill_apply_marital_status, "已婚") },
				{ "请选择您的学历！", (Runnable) () -> pick(fill, R.id.fill_aaply_education, "本科") },
				{ "请选择您的证件类型！", (Runnable) () -> pick(fill, R.id.fill_apply_idtype, "身份证") },
				{ "请填写您的证件号码！", (Runnable) () -> type(fill, R.id.fill_apply_idnumber, "530102199001011234") },
				{ "请选择您的户口所在城市！", (Runnable) () -> pick(fill, R.id.fill_apply_domicile_place, "云南") },
				{ "请填写您的户口所在地！", (Runnable) () -> type(fill, R.id.fill_apply_domicile_place_et, "昆明市五华区") },
				{ "请选择您的准驾类型！", (Runnable) () -> pick(fill, R.id.fill_apply_driver_type, "C1") },
				{ "请选择初次领证日期！", (Runnable) () -> date(fill, R.id.fill_apply_first_time, 2010, true) },
				{ "请选择驾照有效起始日期！", (Runnable) () -> date(fill, R.id.fill_apply_start_time, 2016, true) },
				{ "请选择驾照有效期！", (Runnable) () -> date(fill, R.id.fill_apply_valid_date, 2026, true) },
				{ "请填写紧急联系人姓名！", (Runnable) () -> type(fill, R.id.fill_apply_linkman_name, "李四") },
				{ "请填写紧急联系人电话！", (Runnable) () -> type(fill, R.id.fill_apply_linkman_phone, "12") },
				{ "紧急联系人电话格式不正确！", (Runnable) () -> type(fill, R.id.fill_apply_linkman_phone, "0871-65123456") },
				{ "请至少选择一种熟练驾驶车型！", (Runnable) () -> fill.findViewById(R.id.check_layout2).performClick() },
				{ "验证码错误！", (Runnable) () -> type(fill, R.id.fill_apply_code, Code.getInstance().getCode()) } };
	}

	@Test
	public void driverButtonLeadsToTheForm() {
		FillApplyActivity fill = open();
		assertEquals("申请代驾", text(fill, R.id.title));
		assertEquals("请选择", text(fill, R.id.area_province_tv));
	}

	@Test
	public void residenceDropDownsCascade() {
		FillApplyActivity fill = open();
		fill.findViewById(R.id.area_city).performClick();
		assertEquals(0, ((ListView) popup().getContentView().findViewById(R.id.diqu_gv)).getCount());
		popup().dismiss();

		// every province fills all three rows
		for (int i = 0; i < 31; i++) {
			fill.findViewById(R.id.area_province).performClick();
			ListView provinces = (ListView) popup().getContentView().findViewById(R.id.diqu_gv);
			assertEquals(31, provinces.getCount());
			provinces.performItemClick(null, i, i);
			assertEquals(rowText(provinces, i), text(fill, R.id.area_province_tv));
			assertFalse("请选择".equals(text(fill, R.id.area_city_tv)));
			assertFalse("请选择".equals(text(fill, R.id.area_region_tv)));
		}

		pick(fill, R.id.area_province, "云南省");
		assertEquals("昆明市", text(fill, R.id.area_city_tv));
		assertEquals("五华区", text(fill, R.id.area_region_tv));
		pick(fill, R.id.area_city, "大理白族自治州");
		assertEquals("大理市", text(fill, R.id.area_region_tv));
		pick(fill, R.id.area_region, "洱源县");
		assertEquals("云南省", text(fill, R.id.area_province_tv));
		assertEquals("大理白族自治州", text(fill, R.id.area_city_tv));
		assertEquals("洱源县", text(fill, R.id.area_region_tv));
	}

	@Test
	public void singleChoiceRowsFillTheirFields() {
		FillApplyActivity fill = open();
		pick(fill, R.id.fill_apply_work_type, "兼职（仅夜间）");
		pick(fill, R.id.fill_apply_sex, "女");
		pick(fill, R.id.fill_apply_marital_status, "未婚");
		pick(fill, R.id.fill_aaply_education, "EMBA");
		pick(fill, R.id.fill_apply_idtype, "护照");
		pick(fill, R.id.fill_apply_domicile_place, "新疆");
		pick(fill, R.id.fill_apply_driver_type, "A2");
		assertEquals("兼职（仅夜间）", text(fill, R.id.fill_apply_work_type_tv));
		assertEquals("女", text(fill, R.id.fill_apply_sex_tv));
		assertEquals("未婚", text(fill, R.id.fill_apply_marital_status_tv));
		assertEquals("EMBA", text(fill, R.id.fill_aaply_education_tv));
		assertEquals("护照", text(fill, R.id.fill_apply_idtype_tv));
		assertEquals("新疆", text(fill, R.id.fill_apply_domicile_place_tv));
		assertEquals("A2", text(fill, R.id.fill_apply_driver_type_tv));
		// every mainland province is offered as the domicile
		fill.findViewById(R.id.fill_apply_domicile_place).performClick();
		assertEquals(31, ((ListView) popup().getContentView().findViewById(R.id.diqu_gv)).getCount());
	}

	@Test
	public void licenceDatesComeFromThePicker() {
		FillApplyActivity fill = open();
		date(fill, R.id.fill_apply_first_time, 1998, true);
		date(fill, R.id.fill_apply_start_time, 0, true);
		date(fill, R.id.fill_apply_valid_date, 0, false);
		assertTrue(text(fill, R.id.fill_apply_first_time_tv).startsWith("1998-"));
		assertEquals(new SimpleDateFormat("yyyy-MM-dd").format(new Date()), text(fill, R.id.fill_apply_start_time_tv));
		assertEquals("请选择", text(fill, R.id.fill_apply_valid_date_tv));
		date(fill, R.id.fill_apply_first_time, 2000, false);
		assertTrue(text(fill, R.id.fill_apply_first_time_tv).startsWith("1998-"));
	}

	@Test
	public void carTypeBoxesFollowSelectAll() {
		FillApplyActivity fill = open();
		int[] boxes = { R.id.check_box1, R.id.check_box2, R.id.check_box3, R.id.check_box4, R.id.check_box5 };
		fill.findViewById(R.id.check_layout1).performClick();
		assertTrue(checked(fill, R.id.check_box1));
		assertFalse(checked(fill, R.id.check_box_all));
		fill.findViewById(R.id.check_layout_all).performClick();
		for (int id : boxes) assertTrue(checked(fill, id));
		fill.findViewById(R.id.check_layout3).performClick();
		assertFalse(checked(fill, R.id.check_box3));
		assertFalse(checked(fill, R.id.check_box_all));
		fill.findViewById(R.id.check_layout_all).performClick();
		for (int id : boxes) assertTrue(checked(fill, id));
		fill.findViewById(R.id.check_layout_all).performClick();
		for (int id : boxes) assertFalse(checked(fill, id));
	}

	@Test
	public void agreementBoxToggles() {
		FillApplyActivity fill = open();
		assertTrue(checked(fill, R.id.agree_check));
		fill.findViewById(R.id.agree_check_layout).performClick();
		assertFalse(checked(fill, R.id.agree_check));
		fill.findViewById(R.id.agree_check_layout).performClick();
		assertTrue(checked(fill, R.id.agree_check));
	}

	@Test
	public void captchaImageTapDrawsANewCode() {
		FillApplyActivity fill = open();
		ImageView image = (ImageView) fill.findViewById(R.id.apply_mobile_code_image);
		BitmapDrawable first = (BitmapDrawable) image.getDrawable();
		assertNotNull(first.getBitmap());
		String code = Code.getInstance().getCode();
		assertEquals(4, code.length());
		image.performClick();
		assertNotSame(first.getBitmap(), ((BitmapDrawable) image.getDrawable()).getBitmap());
		assertFalse(code.equals(Code.getInstance().getCode()));
	}

	@Test
	public void completeFormIsSentAndLeadsToMainActivity() {
		final FillApplyActivity fill = open();
		for (Object[] step : steps(fill)) ((Runnable) step[1]).run();
		fill.findViewById(R.id.fill_apply_btn).performClick();
		await(() -> "申请已提交，请等待审核".equals(ShadowToast.getTextOfLatestToast()));

		Intent next = shadowOf(fill).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
		assertTrue((next.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
		assertEquals(1, server.store().driverApplications.size());
		JsonObject a = server.store().driverApplications.get(0);
		assertEquals("云南省", a.get("myprivince").getAsString());
		assertEquals("13800000000", a.get("mymobile").getAsString());
		assertEquals("云南", a.get("mydomicile_place_tv").getAsString());
		assertTrue(a.get("myfirst_time").getAsString().startsWith("2010-"));
		assertEquals("", a.get("myexperience").getAsString());
		assertEquals("自动挡", a.getAsJsonArray("mydriving_type_List").get(0).getAsJsonObject()
				.get("mydriving_type").getAsString());
	}

	@Test
	public void eachCheckStopsTheFormInOrderAndTheServerRefusesAMobileTwice() {
		FillApplyActivity fill = open();
		for (Object[] step : steps(fill)) {
			assertEquals(step[0], refusal(fill));
			((Runnable) step[1]).run();
		}
		assertEquals(0, server.store().driverApplications.size());

		JsonObject earlier = new JsonObject();
		earlier.addProperty("mymobile", "13800000000");
		server.store().driverApplications.add(earlier);
		fill.findViewById(R.id.fill_apply_btn).performClick();
		await(() -> "该手机号已提交过申请".equals(ShadowToast.getTextOfLatestToast()));
		assertNull(shadowOf(fill).getNextStartedActivity());
		assertEquals(1, server.store().driverApplications.size());
	}
}
