/*
 * Last step of password recovery. It takes the user id from the launching Intent's HttpUserId
 * extra, checks the new password typed twice, and posts it with that id to the find_password_edit
 * action. Status 1 toasts the server's msg and opens LoginActivity; status 0 only toasts msg.
 */
package com.daldalia.supermarket.mian.user;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.daldalia.supermarket.R;
import com.daldalia.supermarket.base.BaseActivity;
import com.daldalia.supermarket.utils.HttpUtilsSingle;
import com.daldalia.supermarket.utils.ToastUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.view.annotation.ViewInject;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 修改密码
 * */
public class ResetPhoneOkPwdActivity extends BaseActivity {
	@ViewInject(R.id.goods_name)
	private EditText goods_name;
	@ViewInject(R.id.et_description)
	private EditText et_description;
	@ViewInject(R.id.return_but)
	private TextView return_but;
	
	private ToastUtils toast;

	/**
	 * Null when the launching Intent has no HttpUserId extra; Android's JSONObject.put drops a key
	 * whose value is null, so the request would then carry no user_id.
	 */
	private String HttpUserId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView_V(R.layout.activity_reset_phone_ok_pwd);
		ViewUtils.inject(this);
		setLeftShow(1, R.drawable.img009);
		setTitle_V(getResources().getString(R.string.reset_okpwd));
		backLeft_V();
		toast = new ToastUtils(this);
		HttpUserId=getIntent().getStringExtra("HttpUserId");
		return_but.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						String pwd=goods_name.getText().toString().trim();
						String newpwd=et_description.getText().toString().trim();
						// Checks stop at the first failure: empty password, empty confirmation,
						// mismatch, then a length under 6. For example, "12345" typed twice passes
						// the mismatch check and is stopped by the length check.
						if(TextUtils.isEmpty(pwd)){
							toast.toast("请输入密码");
						}else if(TextUtils.isEmpty(newpwd)){
							toast.toast("请输入确认密码");
						}else if(!pwd.equals(newpwd)){
							toast.toast("两次密码输入不一致");
						}else if(pwd.length()<6){
							toast.toast("密码长度最少为6位");
						}else{
							// Both entries are equal here, so sending newpwd is the same as
							// sending pwd.
							ForgetUpdateHttp(newpwd); 
						}
						
					}
				});

	}

	private void ForgetUpdateHttp(String password) {
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("user_id", HttpUserId);
			jsonObject.put("password_new", password);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		HttpUtilsSingle.doPost(this, true, "http://203.0.113.10:8045/app/api.ashx?action=find_password_edit",
				jsonObject, new RequestCallBack<String>() {

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						String jsondata = responseInfo.result.toString();
						try {
							JSONObject json = new JSONObject(jsondata);
							String status = json.getString("status");
							String msg = json.getString("msg");
							// On success LoginActivity is started without finishing this screen,
							// so it stays on the back stack.
							switch (Integer.valueOf(status)) {
								case 1:
									toast.toast(msg);
									Intent intent = new Intent();
									intent.setClass(ResetPhoneOkPwdActivity.this, LoginActivity.class);
									startActivity(intent);
									break;
								case 0:
									toast.toast(msg);
									break;
							}

						} catch (JSONException e) {
							e.printStackTrace();
							toast.toastTOP("网络异常", 1000);
						}
					}

					@Override
					public void onFailure(HttpException error, String arg1) {
						toast.toastTOP("网络异常", 1000);
					}
				});

	}
}
