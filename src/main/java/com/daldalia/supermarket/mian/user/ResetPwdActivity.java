/*
 * Lets a user confirm a phone number before resetting a password. The code button checks the
 * number and posts it to the server. A successful reply stores the returned user id, the code and
 * the number, and starts a countdown that keeps the button disabled. The next button checks the
 * typed number and code against those stored values and then opens ResetPhoneOkPwdActivity with
 * the user id, so a successful code request must come first.
 */
package com.daldalia.supermarket.mian.user;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.daldalia.supermarket.R;
import com.daldalia.supermarket.base.BaseActivity;
import com.daldalia.supermarket.utils.HttpUtilsSingle;
import com.daldalia.supermarket.utils.ToastUtils;
import com.daldalia.supermarket.utils.Utils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("NewApi")
public class ResetPwdActivity extends BaseActivity {

	@ViewInject(R.id.goods_name)
	private EditText goods_name;

	@ViewInject(R.id.et_description)
	private EditText et_description;

	@ViewInject(R.id.regist_code)
	private Button regist_code;

	@ViewInject(R.id.reset_next_btn)
	private Button reset_next_btn;

	private ToastUtils toast;

	private Timer timer = new Timer();
	private TimerTask wait;

	private String HttpUserId;
	/**
	 * Number the last code was actually sent to; it is set only when the server accepts the
	 * request.
	 */
	private String TelePhone1;
	/**
	 * Number captured when the request is made and copied into TelePhone1 only on a status 1
	 * reply, so a failed request leaves the earlier number in place.
	 */
	private String TelePhone2;

	/**
	 * Code returned by the server; the typed code is compared against it on the device.
	 */
	private String httpCode;
	private int time;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		setContentView_V(R.layout.activity_reset_pwd);

		ViewUtils.inject(this);

		setLeftShow(1, R.drawable.img009);

		setTitle_V(getResources().getString(R.string.reset_lookpwd));

		backLeft_V();

		toast = new ToastUtils(this);

		// While the user id is empty, the next button asks for a code to be requested, which stays
		// true until a request succeeds.
		HttpUserId = "";
		TelePhone1 = "";

		reset_next_btn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				String TelePhone = goods_name.getText().toString().trim();

				String Code = et_description.getText().toString().trim();

				Log.e("tag", TelePhone);

				// Checks run in order and stop at the first failure: number present, number
				// format, code present, code requested, code matches, and number unchanged since
				// the code was sent.
				if (TextUtils.isEmpty(TelePhone)) {

					toast.toast("请输入电话号码");

				} else if (!Utils.isMobileNum(TelePhone)) {

					toast.toast("请输入正确电话号码");

				} else if (TextUtils.isEmpty(Code)) {

					toast.toast("请输入验证码");

				} else if (TextUtils.isEmpty(HttpUserId)) {

					toast.toast("请点击获取验证码");

				} else if (!Code.equals(httpCode)) {

					toast.toast("验证码不正确");

				} else if (!TelePhone.equals(TelePhone1)) {

					toast.toast("电话号码已改变，请稍候重试！");

				} else {

					Intent it = new Intent(ResetPwdActivity.this,
							ResetPhoneOkPwdActivity.class);

					it.putExtra("HttpUserId", HttpUserId);

					startActivity(it);
				}
			}
		});

		regist_code.setOnClickListener(new View.OnClickListener() {

			@SuppressLint("NewApi")
			@Override
			public void onClick(View v) {

				// Acts only while the button shows its initial label; during the countdown the
				// label is the seconds text, so taps are ignored.
				if (regist_code.getText().equals("获取验证码")) {

					if (!goods_name.getText().toString().equals("")) {

						if (!Utils.isMobileNum(goods_name.getText().toString()
								.trim())) {

							toast.toast("请输入正确电话号码");

						} else {

							TelePhone2 = goods_name.getText().toString().trim();

							HaveCodeHttp(goods_name.getText().toString());
						}

					} else {

						toast.toast("请输入电话号码");
					}
				}

			}
		});

	}

	@Override
	protected void onPause() {

		super.onPause();

	}

	@Override
	protected void onDestroy() {

		timer.cancel();

		super.onDestroy();

	}

	private void HaveCodeHttp(String phone) {

		JSONObject jsonObject = new JSONObject();

		try {

			jsonObject.put("mobile", phone);

		} catch (JSONException e) {

			e.printStackTrace();
		}

		HttpUtilsSingle
				.doPost(
						this,
						true,

						"http://203.0.113.10:8045/app/api.ashx?action=find_password_code",
						jsonObject,
						new RequestCallBack<String>() {

							@Override
							public void onSuccess(
									ResponseInfo<String> response) {

								String jsondata = response.result.toString();

								try {

									JSONObject json = new JSONObject(jsondata);

									String status = json.getString("status");

									String msg = json.getString("msg");

									// Status 0 shows the server's message, status 1 accepts the
									// code, and any other value is ignored.
									switch (Integer.valueOf(status)) {

									case 0:

										toast.toast(msg);

										break;

									case 1:

										HttpUserId = json.getString("user_id");

										httpCode = json.getString("code");

										TelePhone1 = TelePhone2;

										Log.e("tag2", String.valueOf(TelePhone1));

										regist_code.setEnabled(false);

										regist_code
												.setBackground(getResources()
														.getDrawable(
																R.drawable.shape_but3));

										// 60秒倒计时，结束后恢复获取验证码按钮
										wait = new TimerTask() {

											@Override
											public void run() {

												// The TimerTask runs on the timer's background
												// thread, so the view changes are posted to the UI
												// thread.
												runOnUiThread(new Runnable() {

													@Override
													public void run() {

														// Trace: ticks show 60 down to 1 and leave time at
														// 0, then the 61st tick, about 60 seconds after the
														// start, restores the button and cancels the task.
														if (time <= 0) {

															regist_code
																	.setEnabled(true);

															regist_code
																	.setBackground(getResources()
																			.getDrawable(
																					R.drawable.shape_but2));

															regist_code
																	.setText("获取验证码");

															// Cancelling the task stops its further runs, while
															// the shared timer stays usable for later requests.
															wait.cancel();

														} else {

															regist_code
																	.setText(time
																			+ "秒后重新发");
														}

														time--;

													}
												});

											}

										};

										// Set before scheduling so the first tick, which runs with
										// zero delay, shows 60.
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

									// Replies without the expected fields are reported the same
									// way as a failed request.
									toast.toastTOP("网络异常", 1000);

								}

							}

							@Override
							public void onFailure(HttpException error,
									String message) {

								toast.toastTOP("网络异常", 1000);

							}
						});

	}
}
