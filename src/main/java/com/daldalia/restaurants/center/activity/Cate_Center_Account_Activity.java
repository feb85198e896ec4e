/*
 * Shows an account screen with three entries: one opens the personal-info screen, one opens the
 * password-change screen, and the button posts the current user id to the user service's offline
 * endpoint. A reply status of 1 clears the stored user id, finishes the main activity held in
 * ResFragmentSelectActivity.ResActivity and starts it again with index "3", then closes this
 * screen. Each resume checks the stored id, and an empty id sends the user back to the main
 * activity with index "4".
 */
package com.daldalia.restaurants.center.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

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

public class Cate_Center_Account_Activity extends ResBaseActivity{
	@ViewInject(R.id.cate_center_account_me)
	private RelativeLayout cate_center_account_me;
	@ViewInject(R.id.cate_center_account_updatepwd)
	private RelativeLayout cate_center_account_updatepwd;
	@ViewInject(R.id.cate_center_account_btn)
	private TextView cate_center_account_btn;
	private ToastUtils toast;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView_V(R.layout.activity_cate__center__account_);
		// ViewUtils.inject must run after the layout is set, since it fills the @ViewInject fields
		// from that view tree; setOnItemClick relies on those fields being non-null.
		ViewUtils.inject(this);
		toast=new ToastUtils(this);
		setLeftShow(1, R.drawable.pic005);
		setTitle_V(getResources().getString(R.string.account_title));
		backLeft_V();
		setOnItemClick();
	}
	
	
	
	private void setOnItemClick() {
		
		//个人信息
		cate_center_account_me.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent=new Intent();
				intent.setClass(Cate_Center_Account_Activity.this, Cate_Center_Accout_Me_Activity.class);
				startActivity(intent);
			}
		});
		
		//修改密码
		cate_center_account_updatepwd.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent=new Intent();
				intent.setClass(Cate_Center_Account_Activity.this, Cate_Center_Account_Update_Activity.class);
				startActivity(intent);
			}
		});
		cate_center_account_btn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				http();
			}
		});
		
	}
	/**
	 * Sends {"id": stored user id}; the callback reads "status" and "msg" from the JSON reply.
	 */
	private void http() {
		JSONObject json=new JSONObject();
		try {
			json.put("id", ExitApplication.getUser_id());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		HttpUtilsSingle.doPost(this, true, "http://api.example/json/userService_offline", json, new RequestCallBack<String>() {
			
			@Override
			public void onSuccess(ResponseInfo<String> arg0) {
				String jsonString=arg0.result.toString();
				try {
					JSONObject json=new JSONObject(jsonString);
					String status=json.getString("status");
					String msg=json.getString("msg");
					// A status outside 0, 1 and 2 shows nothing; a non-numeric status raises
					// NumberFormatException, which the JSONException handler below does not cover.
					switch (Integer.valueOf(status)) {
					case 0:
						toast.toastTOP(msg, 1000);
						break;
					case 1:
						toast.toastTOP(msg, 1000);
						// An empty id is what login() treats as logged out, so this line is what
						// makes later resumes redirect.
						ExitApplication.setUser_id("");
						// The old main activity is finished before a new one starts, so the back
						// stack holds only the fresh instance.
						ResFragmentSelectActivity.ResActivity.finish();
						Intent intentent=new Intent(Cate_Center_Account_Activity.this, ResFragmentSelectActivity.class);
						intentent.putExtra("index", "3");
						startActivity(intentent);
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
				toast.toastTOP("网络请求失败", 1000);
			}
		});
		
	}
	@Override
	public void onResume() {
		super.onResume();
		// Checking on every resume, not just in onCreate, also catches a logout made on another
		// screen while this one sat in the back stack.
		login();
	}

	public void login() {
		// getUser_id() must not return null here, since equals is called on its result.
		if (ExitApplication.getUser_id().equals("")) {
			ResFragmentSelectActivity.ResActivity.finish();
			Intent intentent = new Intent(this, ResFragmentSelectActivity.class);
			intentent.putExtra("index", "4");
			startActivity(intentent);
			finish();
		}
	}
}
