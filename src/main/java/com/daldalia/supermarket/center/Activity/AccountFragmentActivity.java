/*
 * Builds the account menu screen and fetches the customer-service phone number as soon as it is
 * created. The asynchronous GET callback stores the number in `phone` and shows it on the dial
 * button, which does nothing until then. Each menu row opens its own screen. The exit button opens
 * a confirmation dialog and keeps it in `dlg`. On confirm, `myCall` resets the in-memory session
 * held by `ExitApplication` and the matching preferences, opens the login screen and finishes this
 * one.
 */
package com.daldalia.supermarket.center.Activity;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.daldalia.restaurants.util.ToastUtils;
import com.daldalia.supermarket.R;
import com.daldalia.supermarket.base.BackCall;
import com.daldalia.supermarket.base.BaseActivity;
import com.daldalia.supermarket.base.ExitApplication;
import com.daldalia.supermarket.mian.user.LoginActivity;
import com.daldalia.supermarket.utils.DialogUtil;
import com.daldalia.supermarket.utils.HttpUtilsSingle;
import com.daldalia.supermarket.utils.PreferenceUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.util.LogUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import org.json.JSONException;
import org.json.JSONObject;

public class AccountFragmentActivity extends BaseActivity {

	@ViewInject(R.id.account_one_user)
	private RelativeLayout account_one_user;
	@ViewInject(R.id.account_two_pwd)
	private RelativeLayout account_two_pwd;
	@ViewInject(R.id.account_three_youdian)
	private RelativeLayout account_three_youdian;
	@ViewInject(R.id.account_exituser_four)
	private Button account_exituser_four;
	/**
	 * Set only when the exit button is clicked; `myCall` dismisses it, so a confirm or cancel tag
	 * must come from that dialog.
	 */
	private Dialog dlg;

	@ViewInject(R.id.buttonphoen)
	private Button buttonphoen;
	/**
	 * Stays null until the phone request returns status 1; the dial button's listener checks this
	 * before using it.
	 */
	private String phone;
	private ToastUtils toast;
	@ViewInject(R.id.account_tixian)
	private RelativeLayout account_tixian;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView_V(R.layout.activity_account_fragment);
		ViewUtils.inject(this);
		setLeftShow(1, R.drawable.img009);
		setTitle_V(getResources().getString(R.string.account_title));
		backLeft_V();// 左上角点击事件
		http();
		toast = new ToastUtils(this);

		/** 退出 */
		account_exituser_four.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				dlg= DialogUtil.showInfoDialog1(AccountFragmentActivity.this, "温馨提示！", "是否确认退出？",
						"确认", "取消", new myCall());
				dlg.show();

			}
		});
		/** 个人资料 */
		account_one_user.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				Intent it = new Intent(AccountFragmentActivity.this,
						AccountOfUserFragmentActivity.class);
				startActivity(it);
			}
		});
		/** 修改密码 */
		account_two_pwd.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				Intent it = new Intent(AccountFragmentActivity.this,
						UpdatePwdFragmentActivity.class);
				startActivity(it);
			}
		});
		account_three_youdian.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				Intent it = new Intent(AccountFragmentActivity.this,
						YouDianActivity.class);
				startActivity(it);
			}
		});
		/** 客服电话*/
		buttonphoen.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				// With no phone yet, the tap is ignored rather than opening a dialer with
				// "tel:null".
				Log.e("tag", "----"+phone);
				if (phone == null) {
					return;
				}
				// `ACTION_DIAL` opens the dialer with the number filled in; the user still has to
				// place the call.
				Intent it=new Intent(Intent.ACTION_DIAL,Uri.parse("tel:"+phone));
				startActivity(it);
				
			}
		});
		/*-------------------------提现---------------------*/
		account_tixian.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent it = new Intent(AccountFragmentActivity.this,
						TixianActivity.class);
				startActivity(it);
			}
		});
	}
	// 客服电话
	private void http(){
		// Shows the dial button's label only after a status 1 reply; status 0 shows the server's
		// `msg` as a toast, and any other status is ignored.
		HttpUtilsSingle.doGet(this, true,
				"http://203.0.113.1:8045/app/api.ashx?action=about_phone",
				new RequestCallBack<String>() {

					@Override
					public void onSuccess(ResponseInfo<String> arg0) {
						String jsonString=arg0.result.toString();
						LogUtils.i("jsonString:"+jsonString.toString());
						try {
							JSONObject json=new JSONObject(jsonString);
							String status=json.getString("status");
							String msg=json.getString("msg");
							
							// The status string is parsed as an integer, so a non-numeric value
							// raises `NumberFormatException`, which the `JSONException` catch
							// below does not handle.
							switch (Integer.valueOf(status)) {
							case 0:
								toast.toastTOP(msg, 1000);
								break;
							case 1:
									// A reply with status 1 must also carry a `phone` key, or
									// `getString` throws and the button keeps its old text.
									phone=json.getString("phone");
									buttonphoen.setText("客服电话:"+phone);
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
						toast.toastTOP("网络请求失败", 1000);
					}

				});
	}
	/**
	 * Receives the tag of the pressed dialog button, so the ids `R.id.confirm` and `R.id.cancel`
	 * must match the buttons built by `DialogUtil.showInfoDialog1`.
	 */
	public class myCall extends BackCall {

		@Override
		public void deal(int tag, Object... results) {
			switch (tag) {
			case R.id.confirm:
				// Clears both the in-memory session and the persisted preferences: `user_id`
				// becomes empty, and `amount` and `point` become "0", so a later start does not
				// restore the old login.
				ExitApplication.setSession(false);
				ExitApplication.setUser_id("");
				ExitApplication.setAmount("0");
				ExitApplication.setPoint("0");
				PreferenceUtils.setPrefString(AccountFragmentActivity.this,"amount","0");
				PreferenceUtils.setPrefString(AccountFragmentActivity.this,"point","0");
				PreferenceUtils.setPrefString(AccountFragmentActivity.this, "user_id", "");
				// Starts the login screen first, then dismisses the dialog and calls `finish()`,
				// so back navigation does not return to this account screen.
				Intent it = new Intent(AccountFragmentActivity.this,
						LoginActivity.class);
				startActivity(it);
				dlg.dismiss();
				finish();
				break;
			case R.id.cancel:
				dlg.dismiss();
				break;

			default:
				break;
			}
			// The parent `deal` runs after every tag, including the ones handled here.
			super.deal(tag, results);
		}
	}

}
