/*
 * Lets the user write a complaint about an order and posts it to the complaint-add action.
 * onCreate reads name, orderid and smid from the launching intent and shows name in the first text
 * field. The button listener checks that the complaint text is not empty and then calls http,
 * which sends the stored user id, the order and sm ids and the text, always with anonymity set to
 * "1". A status of 1 closes the screen, 0 shows the server's message, and a network failure asks
 * the user to retry.
 */
package com.daldalia.supermarket.center.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.daldalia.restaurants.util.ToastUtils;
import com.daldalia.supermarket.R;
import com.daldalia.supermarket.base.BaseActivity;
import com.daldalia.supermarket.base.ExitApplication;
import com.daldalia.supermarket.utils.HttpUtilsSingle;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 投诉
 * **/
public class ComplaintFragmentActivity extends BaseActivity implements View.OnClickListener{
	@ViewInject(R.id.center_one_all)
	private EditText center_one_all;
	@ViewInject(R.id.content)
	private EditText content;
	@ViewInject(R.id.button1)
	private Button button;
	private ToastUtils toast;
	private String name;//接收订单下面点击投诉的时候传过来的name值
	private String orderid;//接收订单下面点击投诉的时候传过来的orderid值
	private String smid;//接收订单下面点击投诉的时候传过来的sm_id值
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView_V(R.layout.activity_complaint_fragment);
		ViewUtils.inject(this);
		setLeftShow(1, R.drawable.img009);
		setTitle_V(getResources().getString(R.string.complaint_title));
		backLeft_V();
		toast = new ToastUtils(this);
		Intent intent = getIntent();
		name = intent.getStringExtra("name");
		orderid = intent.getStringExtra("orderid");
		smid = intent.getStringExtra("smid");
		center_one_all.setText(name);
		button.setOnClickListener(listenrer);
	}
	View.OnClickListener listenrer = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			String context = content.getText().toString().trim();//投诉内容
			 // Only the complaint text is checked; the first field is filled from the intent and
			 // its contents are never sent.
			 if (TextUtils.isEmpty(context)) {//投诉内容为空时
				toast.toast("请输入投诉内容");
			}else {
				http(context);
			}
		}
	};
	private void http(String context) {
		JSONObject json = new JSONObject();
		try {
			json.put("user_id", ExitApplication.getUser_id());
			// If orderid or smid is absent from the intent it is null, and JSONObject.put with a
			// null value leaves that key out of the request.
			json.put("order_id",orderid);
			json.put("sm_id", smid);
			// The complaint text goes under the key name, while the intent's name value is only
			// displayed.
			json.put("name", context);
			json.put("anonymity","1");
		} catch (JSONException e) {
			e.printStackTrace();// 添加post的内容并进行异常处理解析成json的数据格式
		}
		HttpUtilsSingle.doPost(ComplaintFragmentActivity.this, true,
				"http://203.0.113.10:8045/app/api.ashx?action=complaint_add", json,
				new RequestCallBack<String>() {// 请求服务器
					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {// 正确地获取在服务器端读取的数据
						String jsonString = responseInfo.result.toString();// 获取服务器的参数
						new ArrayList<>();
						try {
							JSONObject json = new JSONObject(jsonString);// 创建一个json的类
							String status= json.getString("status");// 获取标签为status的内容
							String msg = json.getString("msg");// 获取标签为msg的内容
							switch (Integer.valueOf(status)) {// 进行正确与错误的判断，String类型转换成int类型
							case 0:
								toast.toastTOP(msg, 1000);
								break;
							case 1:
								// On success the activity closes without any toast.
								finish();
								break;
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}

					@Override
					public void onFailure(HttpException error, String message) {
						toast.toast("网络请求失败，请重试");
					}
				});

	}
	
}
