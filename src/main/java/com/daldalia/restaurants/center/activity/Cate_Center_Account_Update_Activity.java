/*
 * Lets a logged-in user change the password: three fields are read and validated in order, then
 * the old and new passwords are posted with the stored user id to the password-update endpoint. A
 * reply status of 1 clears the stored user id, restarts the main activity with index "4" and
 * closes this screen, so the user has to sign in again; statuses 0 and 2 only show the server
 * message. On each resume an empty user id sends the user back to the main activity.
 */
package com.daldalia.restaurants.center.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
import com.daldalia.restaurants.base.ExitApplication;
import com.daldalia.restaurants.base.ResBaseActivity;
import com.daldalia.restaurants.main.ResFragmentSelectActivity;
import com.daldalia.restaurants.util.ToastUtils;
import com.daldalia.supermarket.R;
import com.daldalia.supermarket.utils.HttpUtilsSingle;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.view.annotation.ViewInject;

import org.json.JSONException;
import org.json.JSONObject;

public class Cate_Center_Account_Update_Activity extends ResBaseActivity{
	@ViewInject(R.id.cate_old_pwd)
	private EditText cate_old_pwd;
	
	@ViewInject(R.id.cate_new_pwd)
	private EditText cate_new_pwd;
	@ViewInject(R.id.return_but)
	private TextView return_but;
	
	@ViewInject(R.id.cate_newalign_pwd)
	private EditText cate_newalign_pwd;
	private ToastUtils toast;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView_V(R.layout.activity_cate__center__account__update_);
		ViewUtils.inject(this);
		toast=new ToastUtils(this);
		setLeftShow(1, R.drawable.pic005);
		setTitle_V("修改密码");
		backLeft_V();
		return_but.setOnClickListener(mylistener);
	}
	/**
	 * Checks stop at the first failure, so a tap shows at most one toast; e.g. old password
	 * filled, new "abc", confirm "abd" reaches the mismatch branch and no request is sent. Inputs
	 * are trimmed first, so a field of only spaces counts as empty.
	 */
	private View.OnClickListener mylistener=new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			String oldpwd=cate_old_pwd.getText().toString().trim();
			String newpwd=cate_new_pwd.getText().toString().trim();
			String newalignpwd=cate_newalign_pwd.getText().toString().trim();
			if (TextUtils.isEmpty(oldpwd)) {
				toast.toastTOP("请输入账号", 1000);
			}else if(TextUtils.isEmpty(newpwd)) {
				toast.toastTOP("请输入密码", 1000);
			}else if(TextUtils.isEmpty(newalignpwd)){
				toast.toastTOP("请输入密码", 1000);
			}else if(!newpwd.equals(newalignpwd)) {
				toast.toastTOP("两次新密码输入不一致", 1000);
			}else {
				http(oldpwd, newpwd);
			}
		}
	};
	
	/**
	 * The body is {"id", "password", "newPassword"}; the JSONException catch only logs, so the
	 * post still goes out with whatever keys were added.
	 */
	private void http(String password,String newpassword) {
		JSONObject json=new JSONObject();
		try {
			json.put("id", ExitApplication.getUser_id());
			json.put("password", password);
			json.put("newPassword", newpassword);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		HttpUtilsSingle.doPost(this, true, "http://api.example/json/userService_updatePassword", json, new RequestCallBack<String>() {
			
			@Override
			public void onSuccess(ResponseInfo<String> arg0) {
				String jsonString=arg0.result.toString();
				try {
					JSONObject json=new JSONObject(jsonString);
					String status=json.getString("status");
					String msg=json.getString("msg");
					switch (Integer.valueOf(status)) {
					case 0:
						toast.toastTOP(msg, 1000);
						break;
					case 1:
						Gson gson = new Gson();
						// Clearing the id makes login() here and on other screens treat the user
						// as logged out; index "4" is the same value login() passes when no user
						// is set.
						ExitApplication.setUser_id("");
						ResFragmentSelectActivity.ResActivity.finish();
						Intent intent = new Intent();
						intent.setClass(Cate_Center_Account_Update_Activity.this, ResFragmentSelectActivity.class);
						intent.putExtra("index", "4");
						startActivity(intent);
						finish();
						break;
					case 2:
						toast.toast(msg);
						break;
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			
			@Override
			public void onFailure(HttpException arg0, String arg1) {
				// Only transport failures land here; a reply that arrives but fails to parse is
				// logged in onSuccess with no toast.
				toast.toastTOP("网络请求失败", 1000);
			}
		});
	}
	@Override
	public void onResume() {
		super.onResume();
		login();
	}

	public void login() {
		// Same empty-id check as the account screen; it also runs right after onCreate, because
		// onResume follows onCreate.
		if (ExitApplication.getUser_id().equals("")) {
			ResFragmentSelectActivity.ResActivity.finish();
			Intent intentent = new Intent(this, ResFragmentSelectActivity.class);
			intentent.putExtra("index", "4");
			startActivity(intentent);
		}
	}
}
