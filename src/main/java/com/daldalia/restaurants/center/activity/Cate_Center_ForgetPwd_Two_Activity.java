/*
 * Second step of password recovery: reads the phone number passed in the mobile extra, checks the
 * new password typed twice, and posts it with that number to the reset endpoint. onclick runs the
 * checks in a fixed order and shows a dialog for the first one that fails; only when all of them
 * pass does Http send the request. A reply with status 1 replaces the stored user id with an empty
 * string and opens ResFragmentSelectActivity with index "3", while status 0 shows the server's
 * message.
 */
package com.daldalia.restaurants.center.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.daldalia.restaurants.base.ExitApplication;
import com.daldalia.restaurants.base.ResBaseActivity;
import com.daldalia.restaurants.main.ResFragmentSelectActivity;
import com.daldalia.restaurants.util.ToastUtils;
import com.daldalia.supermarket.R;
import com.daldalia.supermarket.utils.DialogUtil;
import com.daldalia.supermarket.utils.HttpUtilsSingle;
import com.daldalia.supermarket.utils.Utils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 重置密码页面
 * 
 * 输入框1是新密码，2是再次输入新密码
 */
public class Cate_Center_ForgetPwd_Two_Activity extends ResBaseActivity {
	@ViewInject(R.id.forget_pwd_two_password1)
	private EditText forget_pwd_two_password1;
	@ViewInject(R.id.forget_pwd_two_password2)
	private EditText forget_pwd_two_password2;
	@ViewInject(R.id.forget_pwd_two_return_but)
	private TextView forget_pwd_two_return_but;
	/**
	 * Read in onCreate from the extra set by the first step; getExtras() returns null when the
	 * screen is started without extras, and onCreate would then throw.
	 */
	private String mobile;
	private ToastUtils toast;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView_V(R.layout.activity_cate__center__forget_pwd__two_);
		ViewUtils.inject(this);
		setLeftShow(1, R.drawable.pic005);
		setTitle_V("重置密码");
		backLeft_V();
		toast = new ToastUtils(this);
		mobile = getIntent().getExtras().getString("mobile");
	}

	@OnClick({ R.id.forget_pwd_two_return_but, })
	private void onclick(View v) {
		switch (v.getId()) {
		case R.id.forget_pwd_two_return_but:// 下一步
			// Both fields are trimmed, so leading and trailing spaces are neither counted toward
			// the length nor compared.
			String password_new = forget_pwd_two_password1.getText().toString()
					.trim();
			String password_new2 = forget_pwd_two_password2.getText()
					.toString().trim();
			if (!TextUtils.isEmpty(password_new)) {
				// The bounds are inclusive: 6 and 18 characters pass, 5 and 19 do not; the allowed
				// characters are left to Utils.isPassword.
				if (password_new.length() >= 6 && password_new.length() <= 18) {
					if (Utils.isPassword(password_new)) {
						// Runs only after the first field passed every check, so a mismatch is the
						// last error the user can see.
						if (TextUtils.equals(password_new, password_new2)) {
							Http(mobile, password_new);
						} else {
							DialogUtil.showInfoDialog(this, "温馨提示", "两次密码不一致！")
									.show();
						}
					} else {
						DialogUtil.showInfoDialog(this, "温馨提示",
								"密码只能为纯数字或数字和英文结合！").show();
					}
				} else {
					DialogUtil.showInfoDialog(this, "温馨提示", "请输入6到18位的密码！")
							.show();
				}
			} else {
				DialogUtil.showInfoDialog(this, "温馨提示", "请输入新密码！").show();
			}
			break;

		default:
			break;
		}
	}

	/**
	 * 网络请求：重置密码
	 */
	@SuppressLint("NewApi")
	private void Http(String mobile, String password_new) {
		JSONObject obj = new JSONObject();
		try {
			obj.put("mobilePhone", mobile);
			obj.put("password", password_new);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		HttpUtilsSingle.doPost(Cate_Center_ForgetPwd_Two_Activity.this,true,"http://api.restaurant.example/json/userService_resetPassword",obj,
				new RequestCallBack<String>() {
					@Override
					public void onFailure(HttpException arg0, String arg1) {
						toast.toastTOP("网络请求失败", 1000);
					}

					@Override
					public void onSuccess(ResponseInfo<String> arg0) {
						String jsondata = arg0.result.toString();
						try {
							JSONObject json = new JSONObject(jsondata);
							String status = json.getString("status");
							String msg = json.getString("msg");
							// Status values other than 0 and 1 fall into the default branch and
							// show nothing.
							switch (Integer.valueOf(status)) {
							case 0:
								toast.toastTOP(msg, 1000);
								break;
							case 1:
								// Replaces the stored user id with an empty string before going to
								// the tab screen, so later reads of ExitApplication.getUser_id
								// return that empty string.
								ExitApplication.setUser_id("");
								Intent it = new Intent(
										Cate_Center_ForgetPwd_Two_Activity.this,
										ResFragmentSelectActivity.class);
								it.putExtra("index", "3");
								startActivity(it);
								break;

							default:
								break;
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}

					}
				});
	}
}
