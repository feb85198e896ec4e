/*
 * Registers a new account in two server round trips. Tapping the code button checks the phone
 * number and posts it to get a verification code; the success callback stores that code in a field
 * and starts a one-second countdown that locks the button. Tapping submit then checks that all
 * four fields are filled and that the typed code matches the stored one, and only then posts the
 * registration. Both callbacks parse a status/msg JSON reply, and status 1 moves on. A successful
 * registration, or the top-right link, replaces the instance held in
 * ResFragmentSelectActivity.ResActivity with a fresh one opened at index "4".
 */
package com.daldalia.restaurants.center.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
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
 * 注册页面
 */
@SuppressLint("NewApi")
public class Cate_Center_Register_Activity extends ResBaseActivity {

	@ViewInject(R.id.cate_regist_code)
	private TextView cate_regist_code;
	@ViewInject(R.id.return_but)
	private TextView return_but;
	@ViewInject(R.id.cate_username)
	private EditText cate_username;
	@ViewInject(R.id.cate_phone)
	private EditText cate_phone;

	@ViewInject(R.id.cate_code)
	private EditText cate_code;
	@ViewInject(R.id.cate_pwd)
	private EditText cate_pwd;
	@ViewInject(R.id.right)
	private RelativeLayout right;

	private ToastUtils toast;
	/**
	 * One Timer serves every countdown for the screen's lifetime. Once onDestroy cancels it, any
	 * later schedule call throws IllegalStateException, which Http catches.
	 */
	private Timer timer = new Timer();
	private TimerTask wait;
	/**
	 * Seconds left in the resend countdown. It is set to 60 before each countdown starts and
	 * decremented once per tick on the UI thread.
	 */
	private int time;
	/* 服务器返回的验证码 */
	private String code;
	/**
	 * Phone number read when the code is requested, then overwritten with the mobilePhone echoed
	 * in a status-1 reply. The registration request sends the phone field's text instead.
	 */
	private String mobile;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView_V(R.layout.activity_cate__center__register_);
		ViewUtils.inject(this);
		setLeftShow(1, R.drawable.pic005);
		setTitle_V("注册");
		setRightShow("立即登录");
		backLeft_V();
		toast = new ToastUtils(Cate_Center_Register_Activity.this);
		return_but.setOnClickListener(myclicklistener);
		
		right.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				// Finishes the selector screen instance held in the static field and starts a new
				// one carrying index "4", rather than returning to the old instance.
				ResFragmentSelectActivity.ResActivity.finish();
				Intent intent = new Intent();
				intent.setClass(Cate_Center_Register_Activity.this,
						ResFragmentSelectActivity.class);
				intent.putExtra("index", "4");
				startActivity(intent);
			}
			
		});
	}

	private View.OnClickListener myclicklistener = new View.OnClickListener() {

		@Override
		public void onClick(View arg0) {

			String username = cate_username.getText().toString().trim();
			String phone = cate_phone.getText().toString().trim();
			String code = cate_code.getText().toString().trim();
			String pwd = cate_pwd.getText().toString().trim();

			// Checks run in field order and stop at the first empty one, so only one prompt shows
			// per tap. Because of trim(), an entry of only spaces counts as empty.
			if (TextUtils.isEmpty(username)) {
				toast.toastTOP("请输入用户名", 1000);
			} else if (TextUtils.isEmpty(phone)) {
				toast.toastTOP("请输入电话号码", 1000);
			} else if (TextUtils.isEmpty(code)) {
				toast.toastTOP("请输入验证码", 1000);
			} else if (TextUtils.isEmpty(pwd)) {
				toast.toastTOP("请输入密码", 1000);
			} else {

				/* 编辑框收到的验证码和接收到的验证码不一样的时候，返回为false 不允许进行网络请求 */
				if (!code.equals(Cate_Center_Register_Activity.this.code)) {
					// Before any code has arrived the field is null, so equals(null) is false and
					// this branch runs for every input.
					toast.toastTOP("验证码错误", 1000);
				} else {
					http(username, pwd, phone, code);
				}
			}

		}
	};

	@OnClick({ R.id.cate_regist_code })
	private void onclick(View view) {

		switch (view.getId()) {
		case R.id.cate_regist_code:
			// Only acts while the button shows its idle label, so taps during the countdown, when
			// the text is the seconds left, do nothing.
			if (cate_regist_code.getText().equals("获取验证码")) {

				// 获取
				mobile = cate_phone.getText().toString().trim();
				if (!mobile.equals("")) {
					// 验证电话
					if (Utils.isMobileNum(mobile)) {
						// 请求验证码
						Log.e("tag", "-----");
						Http(mobile);
					} else {
						toast.toast("请输入正确电话号码");
					}
				} else {
					toast.toast("请输入电话号码");
				}

			}
			break;
		default:
			break;
		}
	}

	/**
	 * Posts the phone with interfaceId "0" to the code service. A JSONException while building the
	 * body is only printed, and the request still goes out.
	 */
	private void Http(String parm) {
		JSONObject jsonObject = new JSONObject();

		try {
			jsonObject.put("mobilePhone", parm);
			jsonObject.put("interfaceId", "0");
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
		HttpUtilsSingle.doPost(this, true, "http://vink.example/json/userService_getCode",
				jsonObject, new RequestCallBack<String>() {

					@Override
					public void onSuccess(ResponseInfo<String> arg0) {
						String jsondata = arg0.result.toString();
						try {
							JSONObject json = new JSONObject(jsondata);
							String status = json.getString("status");
							String msg = json.getString("msg");

							// Status 0 only shows the server message, status 1 stores the returned
							// code and starts the countdown, and any other value is ignored.
							switch (Integer.valueOf(status)) {
							case 0:
								toast.toastTOP(msg, 1000);
								break;
							case 1:
								toast.toastTOP(msg, 1000);
								mobile = json.getString("mobilePhone");
								code = json.getString("code");

								// 禁用获取验证码按钮
								cate_regist_code.setEnabled(false);
								cate_regist_code
										.setBackground(getResources()
												.getDrawable(
														R.drawable.cate_shape_but_gray));
								cate_regist_code.setTextColor(getResources()
										.getColor(R.color.white));
								// 60秒后才能重新获取验证码
								wait = new TimerTask() {
									@Override
									public void run() {
										// Timer ticks run on the timer's own thread, so the button
										// update is posted to the UI thread.
										runOnUiThread(new Runnable() {
											@Override
											public void run() {
												// On the first tick, which runs at once, time is 60,
												// so the label reads 60 down to 1 over sixty ticks.
												// The 61st tick sees 0, restores the enabled look,
												// grey text and idle label, and cancels the task.
												// time-- still runs after the cancel, leaving -1
												// until the next countdown resets it.
												if (time <= 0) {
													cate_regist_code
															.setEnabled(true);
													cate_regist_code
															.setBackground(getResources()
																	.getDrawable(
																			R.drawable.cate_shape_but));
													cate_regist_code
															.setTextColor(getResources()
																	.getColor(
																			R.color.textgrey_dark));
													cate_regist_code
															.setText("获取验证码");
													wait.cancel();
												} else {
													cate_regist_code
															.setText(time
																	+ "秒后重新发");
												}
												time--;
											}
										});
									}
								};
								// Must be set before schedule, because a delay of 0 queues the
								// first tick right away.
								time = 60;
								try {
									timer.schedule(wait, 0, 1000);
								} catch (IllegalStateException closed) {
									// the screen was closed before the code came, and its timer cancelled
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
						toast.toastTOP("获取验证码失败，请检查网络", 1000);
					}
				});

	}

	/**
	 * Sends the typed name, password, phone and code. Status 0 shows the server message, and
	 * status 1 swaps in a fresh selector screen at index "4".
	 */
	private void http(String name, String password, String mobilePhone,
			String code) {

		JSONObject json = new JSONObject();
		try {
			json.put("name", name);
			json.put("password", password);
			json.put("mobilePhone", mobilePhone);
			json.put("code", code);
			 
		} catch (JSONException e) {
			e.printStackTrace();
		}

		HttpUtilsSingle.doPost(this, true, "http://vink.example/json/userService_register", json,
				new RequestCallBack<String>() {
					@Override
					public void onSuccess(ResponseInfo<String> arg0) {
						String jsonString = arg0.result.toString();
						try {
							JSONObject json = new JSONObject(jsonString);
							String status = json.getString("status");
							String msg = json.getString("msg");
							switch (Integer.valueOf(status)) {
							case 0:
								toast.toastTOP(msg, 1000);
								break;
							case 1:
								Gson gson = new Gson();
								/******************
								 * 跳转页面 *
								 ******************/
								ResFragmentSelectActivity.ResActivity.finish();
								// Same hand-off as the top-right link: the old selector instance
								// is finished and a new one is started at index "4".
								Intent intent = new Intent(
										Cate_Center_Register_Activity.this,
										ResFragmentSelectActivity.class);
								intent.putExtra("index", "4");
								startActivity(intent);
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
						toast.toastTOP("注册失败，请检查网络", 1000);
					}
				});

	}

	@Override
	protected void onDestroy() {
		// Cancelling stops a running countdown and ends the timer, so a code reply arriving later
		// cannot start a countdown on this finished screen.
		timer.cancel();
		super.onDestroy();
	}

}
