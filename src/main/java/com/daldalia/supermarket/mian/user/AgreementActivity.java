/*
 * Shows the user agreement. onCreate sets up the title bar and then requests the agreement with a
 * GET; the callback either renders the returned HTML in the WebView or shows the server's message
 * in a dialog.
 */
package com.daldalia.supermarket.mian.user;

import android.os.Bundle;
import android.webkit.WebView;

import com.daldalia.supermarket.R;
import com.daldalia.supermarket.base.BaseActivity;
import com.daldalia.supermarket.utils.DialogUtil;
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
 * 用户协议
 * */
public class AgreementActivity extends BaseActivity {
	@ViewInject(R.id.agreemen_webview)
	private WebView agreemen_webview;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView_V(R.layout.activity_agreement);
		ViewUtils.inject(this);
		setLeftShow(1, R.drawable.img009);
		setTitle_V("用户协议");
		backLeft_V();
		httpAgreement();
	}
	private void httpAgreement() {
		final ToastUtils toast = new ToastUtils(this);
		// The reply is JSON with a status string and a msg. Status 1 means msg is the agreement
		// HTML, status 0 means msg is a message for the dialog, and any other status leaves the
		// screen unchanged.
		HttpUtilsSingle.doGet(this, true, "http://203.0.113.10:8045/app/api.ashx?action=agreement",
				new RequestCallBack<String>() {

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						String jsondate = responseInfo.result.toString();
						try {
							JSONObject json = new JSONObject(jsondate);
							String status = json.getString("status");
							String msg = json.getString("msg");
							switch (Integer.valueOf(status)) {
							case 1:
								agreemen_webview.loadDataWithBaseURL("about:blank",msg ,"text/html", "utf-8",null);
								break;
							case 0:
								DialogUtil.showInfoDialog(AgreementActivity.this, "温馨提示！", msg).show();
								break;
							}
						} catch (JSONException e) {
							e.printStackTrace();
							toast.toastTOP("网络异常", 1000);
						}
					}

					@Override
					public void onFailure(HttpException arg0, String arg1) {
						toast.toastTOP("网络异常", 1000);
					}
				});
	}

}
