/*
 * Shows one restaurant's details, seat availability and ordering entry points, all keyed by the id
 * passed in under the "id" extra. onCreate injects the views, then httpserch posts that id and
 * fills the screen from the "shop" object of the reply. Picking a date through the details_time
 * row clears the area choice. Tapping btn_baoxiang or btn_dating sets tag, captures selectedTime
 * from tv_date and tv_time, and calls http to refresh seatlist. btn_yudin and btn_dincai then need
 * a non-zero tag, a logged-in user and at least two loaded seats before forwarding the chosen
 * area's seat list to the next activity.
 */
package com.daldalia.restaurants.home.activity;

import android.annotation.SuppressLint;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TimePicker;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.daldalia.restaurants.base.ExitApplication;
import com.daldalia.restaurants.base.ResBaseActivity;
import com.daldalia.restaurants.home.adapter.ResDetailsBaseAdapter;
import com.daldalia.restaurants.home.bean.Favorable;
import com.daldalia.restaurants.home.bean.Numbe;
import com.daldalia.restaurants.home.bean.Redatails;
import com.daldalia.restaurants.home.bean.SaveOrder;
import com.daldalia.restaurants.home.bean.Seat;
import com.daldalia.restaurants.main.ResFragmentSelectActivity;
import com.daldalia.restaurants.util.DialogUtilsa;
import com.daldalia.restaurants.util.ToastUtils;
import com.daldalia.supermarket.R;
import com.daldalia.supermarket.base.BackCall;
import com.daldalia.supermarket.dialog.Effectstype;
import com.daldalia.supermarket.utils.DateTimeUtil;
import com.daldalia.supermarket.utils.DialogUtil;
import com.daldalia.supermarket.utils.HttpUtilsSingle;
import com.daldalia.supermarket.view.MiListView;
import com.daldalia.supermarket.view.ratingBar;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 餐厅详情页面
 */
@SuppressLint("NewApi")
public class RestauDetailsActivity extends ResBaseActivity {
	// 详情内容布局，加载成功后显示
	@ViewInject(R.id.ht_view_restaudetails_view)
	private LinearLayout ht_view_restaudetails_view;
	// 餐厅图片
	@ViewInject(R.id.details_img)
	private ImageView details_img;
	// 餐厅名字
	@ViewInject(R.id.details_name)
	private TextView details_name;
	// 包厢按钮，显示座位状态
	@ViewInject(R.id.btn_baoxiang)
	private TextView btn_baoxiang;
	// 大厅按钮，显示座位状态
	@ViewInject(R.id.btn_dating)
	private TextView btn_dating;
	// 定餐
	@ViewInject(R.id.btn_dincai)
	private TextView btn_dincai;
	// 预定
	@ViewInject(R.id.btn_yudin)
	private TextView btn_yudin;
	// 用来收藏
	@ViewInject(R.id.check_)
	private CheckBox check_;
	// 时间选择
	@ViewInject(R.id.details_time)
	private RelativeLayout details_time;
	// 餐厅口味
	@ViewInject(R.id.detail_kouwei)
	private TextView detail_kouwei;
	// 餐厅环境
	@ViewInject(R.id.detail_hunjin)
	private TextView detail_hunjin;
	// 餐厅服务
	@ViewInject(R.id.detail_fuwu)
	private TextView detail_fuwu;
	// 餐厅打分
	@ViewInject(R.id.pingfen)
	private ratingBar pingfen;
	// 餐厅优惠
	@ViewInject(R.id.details_youhui)
	private TextView details_youhui;
	// 餐厅的标签
	@ViewInject(R.id.details_biaoqian)
	private TextView details_biaoqian;
	// 餐厅人均
	@ViewInject(R.id.details_renjun)
	private TextView details_renjun;
	// 菜系
	@ViewInject(R.id.details_caixi)
	private TextView details_caixi;
	// 人均消费
	@ViewInject(R.id.details_renjunxf)
	private TextView details_renjunxf;
	// 营业时间
	@ViewInject(R.id.yydetails_time)
	private TextView yydetails_time;
	// 餐厅地址
	@ViewInject(R.id.details_address)
	private TextView details_address;
	// 餐厅电话
	@ViewInject(R.id.details_phone)
	private TextView details_phone;
	// 展示优惠列表
	@ViewInject(R.id.listview)
	private MiListView listview;
	// 评论
	@ViewInject(R.id.details_evaluate_ll)
	private LinearLayout details_evaluate_ll;

	/**
	 * Tapping this row opens OneGetCodeActivity with the coordinates stored by the details
	 * request.
	 */
	@ViewInject(R.id.cate_ditu_onegode)
	private LinearLayout cate_ditu_onegode;
	// 展示选择的日期
	@ViewInject(R.id.tv_date)
	private TextView tv_date;
	// 展示选择的时间
	@ViewInject(R.id.tv_time)
	private TextView tv_time;
	/**
	 * yuding and jiaotong are only touched after a successful details load, where their paint is
	 * switched to fake bold text.
	 */
	@ViewInject(R.id.yuding)
	private TextView yuding;
	@ViewInject(R.id.jiaotong)
	private TextView jiaotong;
	// 地图的经纬度
	private String longstu, latestu;

	/**
	 * Area choice: "0" none, "1" set by btn_dating and read from seatlist index 1, "2" set by
	 * btn_baoxiang and read from seatlist index 0. Changing the date puts it back to "0".
	 */
	private String tag = "0";
	/**
	 * Seat numbers of the chosen area, copied from seatlist just before an order screen is started
	 * and passed there as "ListObject".
	 */
	private List<Numbe> numberlist = new ArrayList<Numbe>();
	/**
	 * Replaced wholesale by each successful seat-status reply; index 0 labels btn_baoxiang and
	 * index 1 labels btn_dating, so the order buttons refuse to go on while it holds fewer than
	 * two entries.
	 */
	private List<Seat> seatlist = new ArrayList<Seat>();

	/**
	 * Picker state shared by the click handler, the two picker listeners and
	 * onCreateDialog/onPrepareDialog; mMonth is 0-based as in Calendar, so the display code adds
	 * 1.
	 */
	private int mYear;
	private int mMonth;
	private int mDay;
	private int mHour;
	private int mMinute;

	/**
	 * Seconds are only set from the clock in setTimeOfDay; the time picker leaves them unchanged.
	 */
	private int mSec;

	/**
	 * Starts empty so the adapter has data before the request returns; the adapter is later given
	 * the reply's favourable list instead.
	 */
	private List<Favorable> list;

	/**
	 * Restaurant id read from the "id" extra in onCreate, sent with every request and forwarded to
	 * later screens.
	 */
	private String resid;
	private String resname;
	/**
	 * Snapshot of tv_date, a space and tv_time taken when an area button is tapped; later date or
	 * time edits do not change it until an area is tapped again.
	 */
	private String selectedTime;

	private ToastUtils toast;
	/**
	 * The three tag names from the details reply joined by spaces, handed to the evaluation
	 * screen.
	 */
	private String pin;

	private ImageLoader imageLoader;
	private Redatails redatails;

	/**
	 * IDs passed to showDialog; onCreateDialog and onPrepareDialog switch on DATE_DIALOG_ID and
	 * TIME_DIALOG_ID.
	 */
	private static final int DATE_DIALOG_ID = 1;
	private ResDetailsBaseAdapter adapter;
	private final static int SHOW_DATAPICK = 0;
	private final static int SHOW_TIMEPICK = 2;
	private static final int TIME_DIALOG_ID = 3;
	/**
	 * One login-prompt dialog reused by all three login checks; its text and both button listeners
	 * are set again before every show.
	 */
	private DialogUtilsa dialogs;
	private Effectstype effects;
	/**
	 * Most recent dialog from DialogUtil.showInfoDialog1; backcall dismisses whichever one this
	 * field holds.
	 */
	private Dialog dialog;

	/**
	 * Single click handler bound by xUtils to the eight listed views; it dispatches on the view
	 * id.
	 */
	@OnClick(value = { R.id.check_, R.id.details_time, R.id.btn_baoxiang,
			R.id.btn_dating, R.id.details_evaluate_ll, R.id.cate_ditu_onegode,
			R.id.btn_yudin, R.id.btn_dincai })
	@SuppressLint("NewApi")
	private void onclick(View v) {
		// Shared intent used by the evaluation, reservation and ordering branches; each fills in
		// its own target class and extras.
		Intent it = new Intent();
		switch (v.getId()) {
		case R.id.cate_ditu_onegode:
			Intent itminte = new Intent();
			itminte.setClass(RestauDetailsActivity.this, OneGetCodeActivity.class);
			// Longitude goes under "longstu" and latitude under "langstu"; both stay null if the
			// details request has not succeeded yet.
			itminte.putExtra("longstu", longstu);
			itminte.putExtra("langstu", latestu);
			startActivity(itminte);
			break;
		case R.id.check_:

			// An empty user id counts as logged out, so the login prompt is shown instead of
			// posting the collection request.
			if (TextUtils.isEmpty(ExitApplication.getUser_id())) {
				// 未登录，提示先登录
				dialogs.set_Message("请先登陆");
				dialogs.set_leftButtonText("取消");
				dialogs.set_rightButtonText("登陆");
				// Login button: finishes the activity referenced by
				// ResFragmentSelectActivity.ResActivity, starts a new one with "index" set to "4",
				// then closes the prompt.
				dialogs.set_rightButtonClick(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						ResFragmentSelectActivity.ResActivity.finish();
						Intent intentent = new Intent(
								RestauDetailsActivity.this,
								ResFragmentSelectActivity.class);
						intentent.putExtra("index", "4");
						startActivity(intentent);
						dialogs.dismiss();
					}
				});
				dialogs.set_leftButtonClick(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						dialogs.dismiss();
					}
				});
				// Showing a dialog on an activity that is finishing fails to attach a window, so
				// the prompt is skipped in that case.
				if (!isFinishing()) {
					dialogs.show();
				}

			} else {
				httpcollecton();

			}
			break;
		case R.id.details_time:
			// Loads the current clock into the picker fields so both dialogs open at the present
			// moment.
			final Calendar c = Calendar.getInstance();
			mYear = c.get(Calendar.YEAR);
			mMonth = c.get(Calendar.MONTH);
			mDay = c.get(Calendar.DAY_OF_MONTH);
			mHour = c.get(Calendar.HOUR_OF_DAY);
			mMinute = c.get(Calendar.MINUTE);

			// 3 is TIME_DIALOG_ID; the time picker is shown first and the date picker second, so
			// the date picker sits on top, while setTimeOfDay and setDateTime write the current
			// values into tv_time and tv_date right away.
			showDialog(3);
			setTimeOfDay();
			showDialog(DATE_DIALOG_ID);
			// Through updateDateDisplay this resets tag to "0" and un-highlights both area
			// buttons, so an area has to be picked again.
			setDateTime();
			break;
		// 包厢 大厅 点击事件处理
		case R.id.btn_baoxiang:
			// Order matters: clearButton resets both backgrounds, then only the tapped button is
			// highlighted after the seat request is started.
			tag = "2";
			clearButton();
			// This string is sent as currentTime to the seat query and later forwarded as the meal
			// time.
			selectedTime = tv_date.getText().toString() + " "
					+ tv_time.getText().toString();
			http(selectedTime);

			btn_baoxiang.setBackground(getResources().getDrawable(
					R.drawable.shape_red_but_select));
			break;
		case R.id.btn_dating:
			tag = "1";
			clearButton();

			selectedTime = tv_date.getText().toString() + " "
					+ tv_time.getText().toString();
			http(selectedTime);
			btn_dating.setBackground(getResources().getDrawable(
					R.drawable.shape_red_but_select));

			break;
		case R.id.details_evaluate_ll:
			// The evaluation screen gets resid, pin and resname; pin and resname stay null until
			// the details request succeeds.
			it.putExtra("resid", resid);
			it.putExtra("pin", pin);
			it.putExtra("resname", resname);
			it.setClass(RestauDetailsActivity.this,
					RestauEvaluateActivity.class);
			startActivity(it);
			break;
		// 预定点击处理
		case R.id.btn_yudin:
			// tag "0" means no area is chosen; a dialog asks for one and backcall handles its
			// buttons.
			if (tag.equals("0")) {

				dialog = DialogUtil.showInfoDialog1(RestauDetailsActivity.this,
						"您还没有选择大厅和包厢", "请选择", "确定", "再逛一逛",
						new backcall());
				dialog.show();
			} else {

				if (TextUtils.isEmpty(ExitApplication.getUser_id())) {
					// 未登录，提示先登录
					dialogs.set_Message("请先登陆");
					dialogs.set_leftButtonText("取消");
					dialogs.set_rightButtonText("登陆");
					dialogs.set_rightButtonClick(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							ResFragmentSelectActivity.ResActivity.finish();
							Intent intentent = new Intent(
									RestauDetailsActivity.this,
									ResFragmentSelectActivity.class);
							intentent.putExtra("index", "4");
							startActivity(intentent);
							dialogs.dismiss();
						}
					});
					dialogs.set_leftButtonClick(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							dialogs.dismiss();
						}
					});
					if (!isFinishing()) {
						dialogs.show();
					}

				} else if (seatlist.size() < 2) {
					// Either no seat request has succeeded or its list had fewer than two entries;
					// nothing is started.
					toast.toast("未加载成功，请重新加载");
				} else {
					
					// The reservation screen receives tag, resid, resname and the captured
					// selectedTime as "restime".
					it.setClass(RestauDetailsActivity.this,
							SubmitOrderYudinActivity.class);
					it.putExtra("tag", tag);
					it.putExtra("resid", resid);
					it.putExtra("resname", resname);
					it.putExtra("restime", selectedTime);
					Log.e("t", tag);
					// tag "1" uses index 1 and tag "2" index 0, matching how http labels
					// btn_dating and btn_baoxiang.
					if (tag.equals("1")) {
						numberlist = seatlist.get(1).getNumber_list();
						if (numberlist == null) {
							toast.toast("优点点提示:包厢无座!");
							// This break leaves the whole switch, so a null seat list shows the
							// toast and no activity is started.
							break;
						}
						// The cast relies on the list Gson built being an ArrayList, which is
						// Serializable.
						it.putExtra("ListObject", (Serializable) numberlist);
					}
					if (tag.equals("2")) {
						numberlist = seatlist.get(0).getNumber_list();
						if (numberlist == null) {
							toast.toast("优点点提示:大厅无座!");
							break;
						}
						it.putExtra("ListObject", (Serializable) numberlist);
					}
					// Reached only when the chosen area's list was non-null; tag can only be "1"
					// or "2" at this point, so "ListObject" is always set.
					startActivity(it);
				}
			}
			break;
		// 点单点击处理
		case R.id.btn_dincai:
			// Same checks as the reservation branch: an area must be chosen, the user logged in
			// and two seats loaded.
			if (tag.equals("0")) {
				dialog = DialogUtil.showInfoDialog1(RestauDetailsActivity.this,
						"您还没有选择大厅和包厢", "请选择", "确定", "再逛一逛",
						new backcall());
				dialog.show();

			} else {

				if (TextUtils.isEmpty(ExitApplication.getUser_id())) {
					// 未登录，提示先登录
					dialogs.set_Message("请先登陆");
					dialogs.set_leftButtonText("取消");
					dialogs.set_rightButtonText("登陆");
					dialogs.set_rightButtonClick(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							ResFragmentSelectActivity.ResActivity.finish();
							Intent intentent = new Intent(
									RestauDetailsActivity.this,
									ResFragmentSelectActivity.class);
							intentent.putExtra("index", "4");
							startActivity(intentent);
							dialogs.dismiss();
						}
					});
					dialogs.set_leftButtonClick(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							dialogs.dismiss();
						}
					});
					if (!isFinishing()) {
						dialogs.show();
					}

				} else if (seatlist.size() < 2) {
					toast.toast("未加载成功，请重新加载");
				} else {
					it.setClass(RestauDetailsActivity.this, ScanActivity.class);
					// SaveOrder carries the restaurant id, name, selectedTime and an area name
					// ("包厢" for tag "1", "大厅" for tag "2") to the scan screen.
					SaveOrder so = new SaveOrder();
					so.setResid(resid);
					so.setResname(resname);
					// 用餐时间
					so.setTime(selectedTime);
					if (tag.equals("1")) {
						numberlist = seatlist.get(1).getNumber_list();
						if (numberlist == null) {
							toast.toast("优点点提示:包厢无座!");
							break;
						}
						it.putExtra("ListObject", (Serializable) numberlist);
						so.setTingname("包厢");
					}
					if (tag.equals("2")) {
						numberlist = seatlist.get(0).getNumber_list();
						if (numberlist == null) {
							toast.toast("优点点提示:大厅无座!");
							break;
						}
						it.putExtra("ListObject", (Serializable) numberlist);
						so.setTingname("大厅");
					}
					// Extras for ScanActivity: "aintent" as "2", an empty "type", the order object
					// and tag.
					it.putExtra("aintent", "2");
					it.putExtra("type", "");
					it.putExtra("so", so);
					it.putExtra("tag", tag);
					startActivity(it);
				}
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Restores the unselected background on both area buttons.
	 */
	private void clearButton() {

		btn_baoxiang.setBackground(getResources().getDrawable(
				R.drawable.shape_red2_but));
		btn_dating.setBackground(getResources().getDrawable(
				R.drawable.shape_red2_but));
	}

	/**
	 * Resets the date fields to today and redraws tv_date, which also clears the area choice.
	 */
	private void setDateTime() {
		final Calendar c = Calendar.getInstance();
		mYear = c.get(Calendar.YEAR);
		mMonth = c.get(Calendar.MONTH);
		mDay = c.get(Calendar.DAY_OF_MONTH);
		updateDateDisplay();

	}

	/**
	 * Updates the date in the TextView
	 */
	private void updateDateDisplay() {
		// A date change makes the seat status loaded for the old date stale, hence the area choice
		// and highlights are cleared.
		tag = "0";
		btn_baoxiang.setBackground(getResources().getDrawable(
				R.drawable.shape_red2_but));
		btn_dating.setBackground(getResources().getDrawable(
				R.drawable.shape_red2_but));
		// Month and day are zero-padded: mMonth 2 and mDay 5 give "-03-05" after the year, while
		// mMonth 10 and mDay 12 give "-11-12".
		tv_date.setText(new StringBuilder()
				// Month is 0 based so add 1
				.append(mYear).append("-")
				.append((mMonth + 1) < 10 ? "0" + (mMonth + 1) : (mMonth + 1))
				.append("-")
				.append((mDay < 10) ? "0" + mDay : mDay)
				);
	}

	/**
	 * Sets the current time
	 */
	private void setTimeOfDay() {

		// Resets hour, minute and second from the clock and redraws tv_time.
		final Calendar c = Calendar.getInstance();
		mHour = c.get(Calendar.HOUR_OF_DAY);
		mMinute = c.get(Calendar.MINUTE);
		mSec = c.get(Calendar.SECOND);
		updateTimeDisplay();

	}

	/**
	 * Updates the time in the TextView
	 */
	private void updateTimeDisplay() {
		// Hour is not padded while minutes and seconds are: 9, 5, 7 give "9:05:07"; 14, 30, 0 give
		// "14:30:00".
		tv_time.setText(new StringBuilder().append(mHour).append(":")
				.append((mMinute < 10) ? "0" + mMinute : mMinute).append(":")
				.append((mSec < 10) ? "0" + mSec : mSec));

	}

	/**
	 * the callback received when the user "sets" the Date in the
	 * DatePickerDialog
	 */
	private DatePickerDialog.OnDateSetListener mDateSetListener = new DatePickerDialog.OnDateSetListener() {
		@Override
		public void onDateSet(DatePicker view, int year, int monthOfYear,
				int dayOfMonth) {
			// The picked date replaces the fields; updateDateDisplay then clears the area choice
			// as well.
			mYear = year;
			mMonth = monthOfYear;
			mDay = dayOfMonth;
			updateDateDisplay();
		}
	};
	/**
	 * the callback received when the user "sets" the Time in the
	 * TimePickerDialog
	 */
	private TimePickerDialog.OnTimeSetListener mTimeSetListener = new TimePickerDialog.OnTimeSetListener() {
		@Override
		public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
			// mSec keeps its last value from setTimeOfDay, so the display shows that second count
			// after the picked hour and minute.
			mHour = hourOfDay;
			mMinute = minute;
			updateTimeDisplay();
		}
	};

	/**
	 * On a message whose what is SHOW_TIMEPICK it opens the time picker; other messages are
	 * ignored.
	 */
	Handler dateandtimeHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case SHOW_TIMEPICK:
				showDialog(TIME_DIALOG_ID);
				break;
			default:
				break;
			}
		}
	};

	/** 创建日期/时间选择对话框 */
	@Override
	protected Dialog onCreateDialog(int id) {
		// With managed dialogs this runs once per id, creating pickers seeded from the fields; any
		// other id returns null.
		Dialog dialog = null;
		switch (id) {
		case DATE_DIALOG_ID:
			dialog = new DatePickerDialog(this, mDateSetListener, mYear,
					mMonth, mDay);
			break;
		case TIME_DIALOG_ID:
			dialog = new TimePickerDialog(this, mTimeSetListener, mHour,
					mMinute, true);

		}
		return dialog;
	}

	/** 对话框显示之前的一些初始化工作 */
	@Override
	protected void onPrepareDialog(int id, Dialog dialog) {
		// Runs before every showDialog, so reused pickers are moved to the current field values
		// rather than the ones they were created with.
		switch (id) {
		case DATE_DIALOG_ID:
			((DatePickerDialog) dialog).updateDate(mYear, mMonth, mDay);
			break;
		case TIME_DIALOG_ID:
			((TimePickerDialog) dialog).updateTime(mHour, mMinute);
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Base-class layout and title setup; ViewUtils.inject must run before any injected field
		// is used below.
		setContentView_V(R.layout.activity_restau_details);
		ViewUtils.inject(this);
		setLeftShow(1, R.drawable.pic005);
		setTitle_V("餐厅详情");
		backLeft_V();
		toast = new ToastUtils(this);
		// tv_time starts with DateTimeUtil's formatting of the current timestamp; tv_date is not
		// set here.
		tv_time.setText(DateTimeUtil
				.getFormatDateTime(DateTimeUtil.getCurrTimestamp()));
		imageLoader = ImageLoader.getInstance();
		// The prompt is not cancelable, so only its buttons close it.
		dialogs = new DialogUtilsa(this, R.style.dialog_untran);
		dialogs.isCancelable(false);
		effects = Effectstype.Fall;
		dialogs.set_Effect(effects);
		// Required extra; every request sends it as "id".
		resid = getIntent().getStringExtra("id");
		Log.e("resid", resid);
		list = new ArrayList<Favorable>();
		adapter = new ResDetailsBaseAdapter(this);
		adapter.setDatas(list);
		listview.setDividerHeight(0);
		listview.setAdapter(adapter);
		// The details load starts last, once the adapter, toast and dialog helpers it uses exist.
		httpserch();
	}

	// 餐厅详情接口
	private void httpserch() {
		// Body is {"id": resid}; a JSONException is only logged and the post still goes out.
		JSONObject json = new JSONObject();
		try {

			json.put("id", resid);

		} catch (JSONException e) {
			e.printStackTrace();
		}
		HttpUtilsSingle.doPost(this, true,
				"http://api.restaurant.example/json/indexService_restaurantDetails", json,
				new RequestCallBack<String>() {

					@Override
					public void onSuccess(ResponseInfo<String> arg0) {
						// Content becomes visible on any successful HTTP reply, before status is
						// checked, so a status "0" reply shows the layout with its default texts.
						ht_view_restaudetails_view.setVisibility(View.VISIBLE);
						String jsonString = arg0.result.toString();
						try {
							JSONObject json = new JSONObject(jsonString);
							String status = json.getString("status");
							String msg = json.getString("msg");
							// Status "0" shows the server's msg, "1" fills the screen, and any
							// other value does nothing.
							switch (Integer.valueOf(status)) {
							case 0:
								toast.toast(msg);
								break;
							case 1:
								Redatails redatails = new Redatails();
								Gson gson = new Gson();
								// The "shop" value is read as a JSON string and parsed by Gson
								// into Redatails.
								Redatails redatai = gson.fromJson(
										json.getString("shop"), Redatails.class);
								imageLoader.displayImage(redatai.getImageName(),
										details_img);
								resname = redatai.getShopName();
								details_name.setText(redatai.getShopName());
								// The star rating comes from the service score, parsed as a float.
								pingfen.setRating(Float.valueOf(redatai
										.getService()));
								// coordX is kept as longstu and coordY as latestu for the map
								// screen.
								longstu = redatai.getCoordX();
								latestu = redatai.getCoordY();
								detail_kouwei.setText("口味 " + redatai.getTaste());
								detail_hunjin.setText("环境 "
										+ redatai.getEnvironment());
								detail_fuwu
										.setText("服务 " + redatai.getService());
								// Overwritten below by the first favourable entry or an empty
								// string.
								details_youhui.setText(redatai.getCounts());
								details_biaoqian.setText("标签："
										+ redatai.getName0() + " "
										+ redatai.getName1() + " "
										+ redatai.getName2());
								// Same three names as the label line, without the prefix, saved
								// for the evaluation screen.
								pin = redatai.getName0() + " "
										+ redatai.getName1() + " "
										+ redatai.getName2();
								details_renjun.setText("人均："
										+ redatai.getCounts());
								// 第一条优惠; 没有优惠时为空
								List<Favorable> fav = redatai.getFavourable_list();
								// Example: a first entry with lower limit 100, upper limit 200 and
								// content 8 gives "优惠：消费满100至200打8折"; an empty list gives "".
								details_youhui.setText(fav.isEmpty() ? "" : "优惠：消费满" + fav.get(0).getLowerLimit() + "至"
										+ fav.get(0).getUpperLimit() + "打" + fav.get(0).getContent() + "折");
								details_caixi.setText(redatai.getName0());
								details_renjunxf.setText(redatai.getCounts());
								yydetails_time.setText(redatai
										.getShopStartTime()
										+ "-"
										+ redatai.getShopEndTime());
								details_address.setText(redatai.getAddress());
								details_phone.setText(redatai.getTelePhone());

								yuding.getPaint().setFakeBoldText(true);
								jiaotong.getPaint().setFakeBoldText(true);

								// Replaces the initial empty list so the listview shows every
								// favourable entry.
								adapter.setDatas(redatai.getFavourable_list());
								adapter.notifyDataSetChanged();

								break;
							default:
								break;
							}

						} catch (JSONException e) {
							e.printStackTrace();
						}
					}

					@Override
					public void onFailure(HttpException arg0, String arg1) {
						// A transport failure only shows a retry toast; no state changes.
						toast.toast("网络请求失败，请重试");
					}
				});
	}

	// 查看座位接口
	private void http(String currentTime) {

		// Body carries resid and the captured time as "currentTime".
		JSONObject json = new JSONObject();
		try {

			json.put("id", resid);
			json.put("currentTime", currentTime);

		} catch (JSONException e) {
			e.printStackTrace();
		}
		HttpUtilsSingle.doPost(this, true,
				"http://api.restaurant.example/json/indexService_seatStatus", json,
				new RequestCallBack<String>() {

					@Override
					public void onSuccess(ResponseInfo<String> arg0) {
						List<Seat> list = new ArrayList<Seat>();
						String jsonString = arg0.result.toString();
						try {
							JSONObject json = new JSONObject(jsonString);
							String status = json.getString("status");
							String msg = json.getString("msg");
							switch (Integer.valueOf(status)) {
							case 0:
								toast.toast(msg);
								break;
							case 1:
								Redatails redatails = new Redatails();
								Gson gson = new Gson();
								// seat_list is read as a JSON string and decoded into a List<Seat>
								// through a TypeToken.
								list = gson.fromJson(json
										.getString("seat_list"),
										new TypeToken<List<Seat>>() {
										}.getType());
								// Stored before labelling so the order buttons see this reply.
								seatlist = list;
								Log.e("seat", seatlist.toString());
								// Status "1" appends (有座), "0" (紧张) and "-1" (无座); any other
								// status leaves the button text unchanged.
								if (list.get(0).getSeatStatus().equals("1")) {
									btn_baoxiang
											.setText(list.get(0).getSeatName()
													+ "(有座)");
								} else if (list.get(0).getSeatStatus()
										.equals("0")) {
									btn_baoxiang
											.setText(list.get(0).getSeatName()
													+ "(紧张)");
								} else if (list.get(0).getSeatStatus()
										.equals("-1")) {
									btn_baoxiang
											.setText(list.get(0).getSeatName()
													+ "(无座)");

								}
								// The second entry labels btn_dating with the same status mapping.
								if (list.get(1).getSeatStatus().equals("1")) {
									btn_dating.setText(list.get(1)
											.getSeatName() + "(有座)");
								} else if (list.get(1).getSeatStatus()
										.equals("0")) {
									btn_dating.setText(list.get(1)
											.getSeatName() + "(紧张)");
								} else if (list.get(1).getSeatStatus()
										.equals("-1")) {
									btn_dating.setText(list.get(1)
											.getSeatName() + "(无座)");
								}
								break;
							default:
								break;
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}

					@Override
					public void onFailure(HttpException arg0, String arg1) {
						toast.toast("网络请求失败，请重试");
					}
				});
	}

	// 收藏接口
	private void httpcollecton() {

		JSONObject json = new JSONObject();
		try {
			// Sends the restaurant id and the user id; the click handler calls this only when the
			// user id is non-empty.
			json.put("id", resid);
			json.put("userId", ExitApplication.getUser_id());

		} catch (JSONException e) {
			e.printStackTrace();
		}
		HttpUtilsSingle.doPost(this, true,
				"http://api.restaurant.example/json/indexService_collection", json,
				new RequestCallBack<String>() {

					@Override
					public void onSuccess(ResponseInfo<String> arg0) {
						List<Seat> list = new ArrayList<Seat>();
						String jsonString = arg0.result.toString();
						try {
							JSONObject json = new JSONObject(jsonString);
							String status = json.getString("status");
							final String msg = json.getString("msg");
							// Statuses 0, 1 and 2 each just show the server's msg; any other
							// status shows nothing.
							switch (Integer.valueOf(status)) {
							case 0:
								toast.toast(msg);
								break;
							case 1:
								toast.toast(msg);
								break;
							case 2:
								toast.toast(msg);
								break;
							default:
								break;
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}

					@Override
					public void onFailure(HttpException arg0, String arg1) {
						toast.toast("网络请求失败，请重试");
					}
				});
	}

	/**
	 * BackCall passed to DialogUtil.showInfoDialog1 when no area is chosen; it closes the dialog
	 * held in the outer dialog field.
	 */
	public class backcall extends BackCall {

		@Override
		/**
		 * which 对应的点击事件的参数 objs 是点击事件后传递过来的数据集合 需要向根据传递的参数做处理在覆写些方法即可
		 */
		public void deal(int which, Object... obj) {
			Intent intent = new Intent();
			switch (which) {
			// Both buttons just close the dialog.
			case R.id.confirm:
				dialog.dismiss();
				break;
			case R.id.cancel:
				dialog.dismiss();
				break;
			}
			// Base handling still runs after the dismissal.
			super.deal(which, obj);
		}

	}

}
