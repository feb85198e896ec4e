/*
 * Runs the first step of password recovery: the user types a phone number, asks the server for a
 * verification code, and may go on only when the typed code matches the code the server returned.
 * onclick validates the number and calls Http. A reply with status 1 fills mobile and code,
 * disables the get-code button and starts a 60-second countdown on the shared Timer that later
 * restores the button. The next-step listener compares against code, so it can succeed only after
 * such a reply. onDestroy cancels the timer, which is why a reply arriving later can make schedule
 * throw IllegalStateException.
 */
package com.daldalia.restaurants.center.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.daldalia.restaurants.base.ResBaseActivity;
import com.daldalia.restaurants.main.ResFragmentSelectActivity;
import com.daldalia.supermarket.R;
import com.daldalia.supermarket.utils.HttpUtilsSingle;
import com.daldalia.supermarket.utils.ToastUtils;
import com.daldalia.supermarket.utils.Utils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 忘记密码页面：获取并校验验证码
 */
@SuppressLint("NewApi")
public class Cate_Center_ForgetPwd_Activity extends ResBaseActivity {
	/**
	 * Set from the typed number when a code is requested, then replaced by the number echoed in a
	 * successful reply; this is the value passed on to the reset screen.
	 */
	private String mobile;
	/**
	 * Code from the server's reply; stays null until a request succeeds, and String.equals(null)
	 * is false, so no typed text matches before then.
	 */
	private String code;
	/**
	 * Seconds left in the countdown; set to 60 just before scheduling and decremented once per
	 * tick on the UI thread.
	 */
	private int time;
	private ToastUtils toast;
	private TimerTask wait;
	/**
	 * One timer for the screen, shared by every countdown; after it is cancelled in onDestroy it
	 * accepts no new tasks.
	 */
	private Timer timer = new Timer();
	@ViewInject(R.id.cate_center_acount_forgert_return_but)
	private TextView cate_center_acount_forgert_return_but;
	@ViewInject(R.id.froget_pwd_code)
	private TextView froget_pwd_code;
	@ViewInject(R.id.right)
	private RelativeLayout right;
	@ViewInject(R.id.forget_pwd_et_mobile)
	private EditText forget_pwd_et_mobile;
	@ViewInject(R.id.forget_pwd_et_code)
	private EditText forget_pwd_et_code;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView_V(R.layout.activity_cate__center__forget_pwd_);
		ViewUtils.inject(this);
		setLeftShow(1, R.drawable.pic005);
		setTitle_V("忘记密码");
		setRightShow("快速登录");
		backLeft_V();
		toast = new ToastUtils(this);
		// 下一步
		cate_center_acount_forgert_return_but
				.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// Exact comparison with the code from the server, with no trimming, so
						// extra spaces in the typed code make it fail.
						if (forget_pwd_et_code.getText().toString()
								.equals(code)) {
							Intent intent = new Intent();
							intent.setClass(Cate_Center_ForgetPwd_Activity.this,
									Cate_Center_ForgetPwd_Two_Activity.class);
							intent.putExtra("mobile", mobile);
							startActivity(intent);
						} else {
							toast.toastTOP("验证码错误", 1000);
						}
					}
				});
		// 快速登录
		right.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Finishes the instance held in the static ResActivity field, then starts a new
				// one with the index extra set to "4".
				ResFragmentSelectActivity.ResActivity.finish();
				startActivity(new Intent(Cate_Center_ForgetPwd_Activity.this, ResFragmentSelectActivity.class).putExtra("index", "4"));

			}
		});
	}

	@OnClick({ R.id.froget_pwd_code })
	private void onclick(View v) {
		switch (v.getId()) {
		case R.id.froget_pwd_code:// 获取验证码
			// Requests are made only while the button shows its idle label; during the countdown
			// it shows the seconds text instead and is also disabled.
			if (froget_pwd_code.getText().equals("获取验证码")) {
				mobile = forget_pwd_et_mobile.getText().toString().trim();
				// An empty number gets its own message; a non-empty one must pass
				// Utils.isMobileNum before any request is sent.
				if(!mobile.equals("")){
					if (Utils.isMobileNum(mobile)) {
						Http(mobile);
					} else {
						toast.toast("请输入正确电话号码");
					}
				}else {
					toast.toast("请输入电话号码");
				}
				
			}
			break;

		}
	}

	/**
	 * 访问网络获取验证码
	 */
	@SuppressLint("NewApi")
	private void Http(String parm) {
		JSONObject jsonObject = new JSONObject();
		try {
			// interfaceId is always sent as "1" with the code requests from this screen.
			jsonObject.put("mobilePhone", parm);
			jsonObject.put("interfaceId", "1");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		HttpUtilsSingle.doPost(Cate_Center_ForgetPwd_Activity.this,true,"http://api.restaurant.example/json/userService_getCode",
						jsonObject, new RequestCallBack<String>() {
							@Override
							public void onFailure(HttpException arg0,
									String arg1) {
								toast.toastTOP("网络请求失败", 1000);
							}

							@Override
							public void onSuccess(ResponseInfo<String> arg0) {
								String jsondata = arg0.result.toString();
								try {
									JSONObject json = new JSONObject(jsondata);
									String status = json.getString("status");
									String msg = json.getString("msg");
									// Only statuses 0 and 1 are handled; any other value gives the
									// user no feedback.
									switch (Integer.valueOf(status)) {
									case 0:
										toast.toastTOP(msg, 1000);
										break;
									case 1:
										mobile = json.getString("mobilePhone");
										code = json.getString("code");
										// The button is disabled and greyed before the countdown
										// starts, so no second request can be made while it runs.
										froget_pwd_code.setEnabled(false);
										froget_pwd_code
												.setBackground(getResources()
														.getDrawable(R.drawable.cate_shape_but_gray));
										froget_pwd_code.setTextColor(getResources().getColor(R.color.white));
										// 倒计时，结束后恢复按钮
										wait = new TimerTask() {
											@Override
											public void run() {
												// Timer tasks run on a background thread and cannot
												// touch views, so each tick posts its work to the UI
												// thread.
												runOnUiThread(new Runnable() {
													@Override
													public void run() {
														// Trace: time is 60 when scheduled, so the first
														// tick at zero delay shows 60, the next ticks show
														// 59 down to 1, and the 61st tick, about 60 seconds
														// in, sees 0, restores the button and cancels the
														// task; time then ends at -1.
														if (time <= 0) {
															froget_pwd_code
																	.setEnabled(true);
															froget_pwd_code
																	.setBackground(getResources()
																			.getDrawable(
																					R.drawable.cate_shape_but));
															froget_pwd_code
															.setTextColor(getResources().getColor(R.color.textgrey_dark));
															froget_pwd_code
																	.setText("获取验证码");
															wait.cancel();
														} else {
															froget_pwd_code
																	.setText(time
																			+ "秒后重新发");
														}
														time--;
													}
												});
											}
										};
										// Set before schedule because the first tick runs
										// immediately with zero delay and reads it.
										time=60;
										try {
											timer.schedule(wait, 0, 1000);
										} catch (IllegalStateException closed) {
											// the screen was closed before the code came, and its timer cancelled
										}
										break;
									}
								} catch (JSONException e) {
									e.printStackTrace();
								}

							}
				});

	}

	@Override
	protected void onDestroy() {
		// Stops any running countdown so no tick touches views after the screen is destroyed.
		timer.cancel();
		super.onDestroy();
	}
}
