/*
 * Registers a new account by phone number. The code button posts the number to
 * Constants.Register_smscode; a status 1 reply carries the verification code, which is kept in
 * code for a local check on submit, and starts a 60-second countdown on the button. The countdown
 * runs on a Timer whose task moves each step onto the UI thread. The register button stays
 * disabled until the agreement box is ticked, and tag mirrors the state of the box. On submit the
 * inputs are checked in order and the number and password are posted; success opens LoginActivity
 * and finishes this screen.
 */
package com.daldalia.supermarket.mian.user;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.daldalia.supermarket.R;
import com.daldalia.supermarket.base.BaseActivity;
import com.daldalia.supermarket.utils.Constants;
import com.daldalia.supermarket.utils.HttpUtilsSingle;
import com.daldalia.supermarket.utils.Loger;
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
 * 注册
 * */
@SuppressLint("NewApi")
public class RegistActivity extends BaseActivity {
	/**
	 * One Timer serves the activity's whole life; onDestroy cancels it, and once cancelled it
	 * rejects any new schedule call.
	 */
	private Timer timer = new Timer();
	private TimerTask wait;
	/**
	 * Seconds left in the countdown; it is read and changed only inside the runnable posted with
	 * runOnUiThread.
	 */
	private int time;
	@ViewInject(R.id.mobile_name)
	private EditText mobile_name;
	@ViewInject(R.id.mobile_code)
	private EditText mobile_code;
	@ViewInject(R.id.password)
	private EditText et_password;
	@ViewInject(R.id.password2)
	private EditText et_password2;//确认密码
	@ViewInject(R.id.mobile_codebtn)
	private Button mobile_codebtn;
	@ViewInject(R.id.register_but)
	private TextView register_but;
	@ViewInject(R.id.check_ok) // 是否接受协议
	private CheckBox check_ok;
	@ViewInject(R.id.et_description_regist)
	private TextView et_description_regist;// 协议内容

	private ToastUtils toast;
	private String code;
	private String username;
	private String password;
	/**
	 * Starts false, matching the disabled register button set in onCreate.
	 */
	private boolean tag = false;

	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView_V(R.layout.activity_regist);
		ViewUtils.inject(this);
		setLeftShow(1, R.drawable.img009);
		setTitle_V(getResources().getString(R.string.center_zhuce));
		backLeft_V();
		toast = new ToastUtils(this);
		// Registration stays blocked until the agreement box is ticked.
		register_but.setEnabled(false);
		register_but.setFocusable(false);
		register_but.setFocusableInTouchMode(false);
		register_but.setBackground(getResources().getDrawable(R.drawable.shape_but_green2));

	}

	@Override
	protected void onDestroy() {
		timer.cancel();
		super.onDestroy();
	}

	@OnClick({ R.id.mobile_codebtn, R.id.register_but, R.id.check_ok,
			R.id.et_description_regist})
	@SuppressLint("NewApi")
	private void onclick(View v) {
		switch (v.getId()) {
		case R.id.mobile_codebtn:
			// A request is sent only while the button shows its idle label; during the countdown
			// it shows a seconds count and is disabled.
			if (mobile_codebtn.getText().equals("获取验证码")) {
				if (!mobile_name.getText().toString().equals("")) {
					// The empty check uses the untrimmed text and the format check the trimmed
					// text; the request is sent with the untrimmed text.
					if(Utils.isMobileNum(mobile_name.getText().toString().trim())){
						Http(mobile_name.getText().toString());
					}else{
						toast.toast("请输入正确电话号码");
					}
					
				} else {
					toast.toast("请输入电话号码");
				}
			}
			break;
		case R.id.check_ok:
			// setChecked(tag) overrides the box's own toggle on click, so both the box and the
			// register button follow the same flag.
			tag = !tag;
			check_ok.setChecked(tag);
			if (tag) {
				register_but.setEnabled(true);
				register_but.setFocusable(true);
				register_but.setFocusableInTouchMode(true);
				register_but.setBackground(getResources().getDrawable(R.drawable.shape_but_green));
			} else {
				register_but.setEnabled(false);
				register_but.setFocusable(false);
				register_but.setFocusableInTouchMode(false);
				register_but.setBackground(getResources().getDrawable(R.drawable.shape_but_green2));
			}
			break;
		case R.id.et_description_regist:
			Intent it = new Intent(this, AgreementActivity.class);
			startActivity(it);
			break;
		case R.id.register_but:

			username = mobile_name.getText().toString().trim();
			password = et_password.getText().toString().trim();
			String password1 = et_password2.getText().toString().trim();
			String codes = mobile_code.getText().toString().trim();
			// Checks stop at the first failure: phone format, empty password, length under 6 (so
			// exactly 6 characters passes), mismatch with the confirmation, empty code, then a
			// code that differs, ignoring case, from the one the server sent. If no code has been
			// received yet, code is null, equalsIgnoreCase returns false and registration is
			// refused.
			if(!Utils.isMobileNum(username)){
				toast.toastTOP("请输入正确的手机号", 1000);
				return;
			}else if (TextUtils.isEmpty(password)) {
				toast.toastTOP("请输入密码", 1000);
				return;
			} else if (password.length() < 6) {
				toast.toastTOP("请输入长度大于6位的密码", 1000);
				return;
			} else if (!TextUtils.equals(password, password1)) {
				toast.toastTOP("密码不一致", 1000);
				return;
			} else if (TextUtils.isEmpty(codes)) {
				toast.toastTOP("请输入验证码", 1000);
				return;
			} else if (!codes.equalsIgnoreCase(code)) {
				toast.toastTOP("验证码不正确", 1000);
				return;
			} else {
				register(username, password, 1);
			}
			break;
		default:
			break;
		}
	}

	private void Http(String parm) {

		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("mobile", parm);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// Status 0 only toasts msg. Status 1 toasts msg, stores code, disables the button and
		// starts the countdown.
		HttpUtilsSingle.doPost(this, true, Constants.Register_smscode,
				jsonObject, new RequestCallBack<String>() {

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						String jsondata = responseInfo.result.toString();
						try {
							JSONObject json = new JSONObject(jsondata);
							String status = json.getString("status");
							String msg = json.getString("msg");
							switch (Integer.valueOf(status)) {
							case 0:
								toast.toastTOP(msg, 1000);
								break;
							case 1:
								toast.toastTOP(msg, 1000);
								code = json.getString("code");
								
								mobile_codebtn.setEnabled(false);
								mobile_codebtn.setBackground(getResources().getDrawable(R.drawable.shape_but3));
								// A new TimerTask is made for each reply because a TimerTask can
								// be scheduled only once. Traced from time = 60: the first tick
								// shows 60 and drops time to 59, and the tick that shows 1 drops
								// it to 0. The next tick re-enables the button, restores the idle
								// label and cancels the task, leaving time at -1, so there are 61
								// ticks over about 60 seconds.
								wait = new TimerTask() {
									@Override
									public void run() {
										runOnUiThread(new Runnable() {

											@Override
											public void run() {
												if (time <= 0) {
													mobile_codebtn.setEnabled(true);
													mobile_codebtn.setBackground(getResources().getDrawable(R.drawable.shape_but2));
													mobile_codebtn.setText("获取验证码");
													wait.cancel();
												} else {
													mobile_codebtn.setText(time + "秒后重新发");
												}
												time -= 1;
											}
										});
									}
								};
								// Set before scheduling so the first tick, which runs with no
								// delay, sees 60.
								time = 60;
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

					@Override
					public void onFailure(HttpException error, String arg1) {
						toast.toastTOP("获取验证码失败，请检查网络", 1000);
					}
				});

	}

	/**
	 * Posts mobile and password. Status 1 toasts msg, opens LoginActivity and finishes this
	 * screen; status 0 only toasts msg.
	 */
	private void register(final String username, String password, int types) {
		JSONObject jsonObject = new JSONObject();
		String url = "http://203.0.113.10:8045/app/api.ashx?action=register_mobile";
		try {
			jsonObject.put("mobile", username);
			jsonObject.put("password", password);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		HttpUtilsSingle.doPost(this, true, url, jsonObject,
				new RequestCallBack<String>() {

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						String jsondata = responseInfo.result.toString();
						Loger.i("111", "注册请求==" + jsondata);
						try {
							JSONObject json = new JSONObject(jsondata);
							String status = json.getString("status");
							String msg = json.getString("msg");

							switch (Integer.valueOf(status)) {
							case 1:
								toast.toastTOP(msg, 1000);
								Intent intent = new Intent();
								intent.setClass(RegistActivity.this,
										LoginActivity.class);
								startActivity(intent);
								finish();
								break;
							case 0:
								toast.toastTOP(msg, 1000);
								break;
							}

						} catch (JSONException e) {
							e.printStackTrace();
						}

					}

					@Override
					public void onFailure(HttpException error, String arg1) {
						toast.toastTOP("注册失败，请检查网络", 1000);
					}
				});

	}

}
