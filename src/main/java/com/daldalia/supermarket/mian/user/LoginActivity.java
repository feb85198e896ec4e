/*
 * Handles sign-in. init fills the form from saved preferences, remember_personage attaches a
 * checkbox listener that keeps the ISCHECK1 flag in preferences, and the login button checks the
 * input and posts username, password and ExitApplication's address id. A status 1 reply opens the
 * session in ExitApplication, saves the returned user id (and the credentials when the box is
 * ticked) and closes the screen; a status 0 reply clears the saved user id and credentials. The
 * order in onCreate matters: init injects the views before the listener is attached to the
 * checkbox.
 */
package com.daldalia.supermarket.mian.user;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.daldalia.supermarket.R;
import com.daldalia.supermarket.base.BaseActivity;
import com.daldalia.supermarket.base.ExitApplication;
import com.daldalia.supermarket.mian.bean.LoginBase;
import com.daldalia.supermarket.utils.HttpUtilsSingle;
import com.daldalia.supermarket.utils.Loger;
import com.daldalia.supermarket.utils.PreferenceUtils;
import com.daldalia.supermarket.utils.ToastUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 登陆界面
 * 
 * */
public class LoginActivity extends BaseActivity {

	@ViewInject(R.id.right)
	private RelativeLayout right;
	private TextView textview;
	private String account;
	private String password;
	@ViewInject(R.id.mobile_name)
	private EditText mobile_name;
	@ViewInject(R.id.login_pwd)
	private EditText et_password;
	@ViewInject(R.id.login_but)
	private TextView login_but;
	@ViewInject(R.id.login_forget_pwd)
	private TextView login_forget_pwd;

	private LoginBase logindata;
	@ViewInject(R.id.checkbox)
	private CheckBox checkbox;
	private ToastUtils toast;

	/**
	 * base_null is among the bound ids but has no case of its own, so a tap on it falls to default
	 * and does nothing.
	 */
	@OnClick({ R.id.right, R.id.login_but, R.id.login_forget_pwd,R.id.base_null })
	private void onclick(View v) {
		Intent it = new Intent();
		switch (v.getId()) {
		case R.id.right:
			it.setClass(this, RegistActivity.class);
			startActivity(it);
			finish();
			break;
		// An empty account or password stops here with a toast. Otherwise the request is sent, and
		// remembers_personage runs at once, before the asynchronous reply arrives, so it refills
		// the fields with whatever preferences hold at that moment.
		case R.id.login_but:
			account = mobile_name.getText().toString().trim();
			password = et_password.getText().toString().trim();
			if (TextUtils.isEmpty(account)) {
				toast.toastTOP("请输入账号", 1000);
				return;
			} else if (TextUtils.isEmpty(password)) {
				toast.toastTOP("请输入密码", 1000);
				return;
			} else {
				Login(account, password);
			}
			remembers_personage();
			break;
		case R.id.login_forget_pwd:
			it.setClass(this, ResetPwdActivity.class);
			startActivity(it);
			finish();
			break;

		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ExitApplication.getInstance().addActivity(this);
		init();
		remember_personage();
	}

	private void init() {

		setContentView_V(R.layout.activity_login);
		ViewUtils.inject(this);
		setLeftShow(1, R.drawable.img009);
		setTitle_V(getResources().getString(R.string.login));
		setRight();
		backLeft_V();
		toast = new ToastUtils(this);

		// These reads run before the fields are filled from preferences, so they capture the
		// layout's initial text; onclick reads the fields again before logging in.
		account = mobile_name.getText().toString().trim();
		password = et_password.getText().toString().trim();

		String username = PreferenceUtils.getPrefString(LoginActivity.this,
				"username", "");
		String ps = PreferenceUtils.getPrefString(this, "password", "");
		// A non-empty saved password is taken to mean the box was ticked at the last successful
		// login, so the box is checked and both fields are restored; otherwise only the username
		// comes back. The listener is attached only after init, so these setChecked calls neither
		// write ISCHECK1 nor clear the password.
		if (!TextUtils.isEmpty(ps)) {
			// 说明这个用户是用了记住密码才登录的
			Log.e("sadfas", "sadfa");
			checkbox.setChecked(true);
			mobile_name.setText(username);
			et_password.setText(PreferenceUtils.getPrefString(LoginActivity.this, "password", ""));
		} else {
			checkbox.setChecked(false);
			mobile_name.setText(username);
			et_password.setText("");
		}
	}

	private void remember_personage() {
		// 登陆界面 保存记住密码
		checkbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				// 点击记住密码 包括用户账号和密码
				if (checkbox.isChecked()) {
					PreferenceUtils.setPrefBoolean(LoginActivity.this,
							"ISCHECK1", true);
				} else {
					// 取消勾选时清除保存的密码
					PreferenceUtils.setPrefBoolean(LoginActivity.this,
							"ISCHECK1", false);
					Log.e("ty", "ty");
					PreferenceUtils.setPrefString(LoginActivity.this,
							"password", "");
				}
			}
		});

	}

	private void Login(final String username, final String password) {

		JSONObject jsonObject = new JSONObject();

		try {
			jsonObject.put("username", username);
			jsonObject.put("password", password);
			jsonObject.put("addressid", ExitApplication.getAddress_id());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// Status 1 is success and status 0 a rejection carrying msg. Any other status, or a
		// JSONException, changes nothing visible.
		HttpUtilsSingle.doPost(this, true,
				"http://203.0.113.10:8045/app/api.ashx?action=login",
				jsonObject, new RequestCallBack<String>() {

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						String jsondata = responseInfo.result.toString();
						try {
							JSONObject json = new JSONObject(jsondata);
							String status = json.getString("status");
							String msg = json.getString("msg");

							switch (Integer.valueOf(status)) {
							case 1:
								toast.toastTOP("登录成功", 1000);
								ExitApplication.setSession(true);
								// Credentials are saved only while the box is ticked; user_id and
								// the status flag are written on every success.
								if (checkbox.isChecked()) {
									PreferenceUtils.setPrefString(
											LoginActivity.this, "username",
											username);
									PreferenceUtils.setPrefString(
											LoginActivity.this, "password",
											password);

								}
								Gson gson = new Gson();
								// The data field is read as a string and parsed into LoginBase.
								// Its user id is then stored both in ExitApplication and in
								// preferences under user_id.
								logindata = gson.fromJson(
										json.getString("data"), LoginBase.class);
								ExitApplication.setUser_id(logindata
										.getUser_id());
								PreferenceUtils.setPrefString(
										LoginActivity.this, "user_id",
										logindata.getUser_id());
								PreferenceUtils.setPrefBoolean(
										LoginActivity.this, "status", true);
								Loger.i("333",
										"userid===="
												+ ExitApplication.getUser_id());
								finish();
								break;
							case 0:
								toast.toastTOP(msg, 1000);
								// A rejection clears user_id, username and password from
								// preferences and puts the typed username back in its field.
								ExitApplication.setSession(false);
								PreferenceUtils.setPrefString(
										LoginActivity.this, "user_id", "");
								PreferenceUtils.setPrefString(
										LoginActivity.this, "username", "");
								PreferenceUtils.setPrefString(
										LoginActivity.this, "password", "");
								mobile_name.setText(username);
								break;
							}

						} catch (JSONException e) {
							e.printStackTrace();
						}
					}

					@Override
					public void onFailure(HttpException error, String arg1) {
						toast.toastTOP("网络异常", 1000);

						// A transport failure marks the session closed but leaves the stored
						// preferences as they were.
						ExitApplication.setSession(false);
					}

				});

	}

	/**
	 * Refills both fields from preferences only when ISCHECK1 is true. When called right after a
	 * send, it shows the values stored before this attempt's reply.
	 */
	private void remembers_personage() {
		if (PreferenceUtils
				.getPrefBoolean(LoginActivity.this, "ISCHECK1", false)) {

			mobile_name.setText(PreferenceUtils.getPrefString(
					LoginActivity.this, "username", ""));
			et_password.setText(PreferenceUtils.getPrefString(
					LoginActivity.this, "password", ""));

		}
	}

	/**
	 * Adds an inflated label, set to the register text, to the right container, and only when that
	 * container was found. Taps on the container reach the R.id.right case in onclick.
	 */
	private void setRight(){
		if(right!=null){
			right.setVisibility(View.VISIBLE);
			View view = LayoutInflater.from(this).inflate(R.layout.textview, null);
			textview = (TextView) view.findViewById(R.id.text);
			textview.setText("注册");
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			right.addView(view, params);
		}
	}

}
