/*
 * Collects a consignee name, phone and address, checks them locally, and posts them with the user
 * id from ExitApplication to the address-add action of the server API. The click listener runs the
 * checks in order and calls http1 only when all of them pass and addressint is still 0. When
 * http1's success callback gets status 1, it sets addressint to 1 and opens
 * CommonLocationFragmentActivity. A later tap on the same screen instance is then refused with a
 * toast instead of sending the address again.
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
import com.daldalia.supermarket.center.model.Evaluate;
import com.daldalia.supermarket.utils.HttpUtilsSingle;
import com.daldalia.supermarket.utils.Utils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class AddCommonLocationActivity extends BaseActivity {

	@ViewInject(R.id.location_add_username)
	private EditText location_add_username;// 收货人姓名
	@ViewInject(R.id.location_add_phone)
	private EditText location_add_phone;// 收货人电话
	@ViewInject(R.id.location_add_address)
	private EditText location_add_address;// 收货人地址
	@ViewInject(R.id.tijiao_location)
	private Button tijiao_location;// 提交

	public List<Evaluate> list = new ArrayList<Evaluate>();
	private ToastUtils toast;
	/**
	 * Starts at 0 in onCreate and becomes 1 only when the server answers status 1; once it is 1,
	 * the click listener never calls http1 again for this activity instance.
	 */
	private int addressint;// 标记该地址是否已提交成功
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView_V(R.layout.activity_add_common_location);
		ViewUtils.inject(this);
		setLeftShow(1, R.drawable.img009);
		setTitle_V("新增收货地址");
		backLeft_V();
		toast = new ToastUtils(this);

		addressint = 0;
		tijiao_location.setOnClickListener(mlistener);
	}
	private View.OnClickListener mlistener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			String username = location_add_username.getText().toString().trim();//获取收货人姓名
			String phone = location_add_phone.getText().toString().trim();//获取收货人电话
			String address = location_add_address.getText().toString().trim();//获取收货人地址
			// The checks run in this order and only the first failing one shows its toast; for
			// example, an empty name together with a bad phone reports just the name.
			if (TextUtils.isEmpty(username)) {// 当名字为空时
				toast.toastTOP("请输入名字", 1000);
			} else if (!Utils.isMobileNum(phone)) {// 当手机号格式不正确时
				toast.toastTOP("请输入正确的手机号", 1000);
			} else if (TextUtils.isEmpty(address)) {//当收货人地址为空时
				toast.toastTOP("请输入地址", 1000);
			} else if (addressint == 1) {//当该地址已提交过时
				toast.toastTOP("该条地址已成功提交过", 1000);
			} else {
				http1(username, phone, address);
			}
		}
	};
	/**
	 * 添加收货地址
	 * **/
	private void http1(String username, String phone, String address) {
		JSONObject json = new JSONObject();
		try {
			// The user id is taken from the shared ExitApplication state rather than from the
			// form, so only the three trimmed field values come from the user.
			json.put("user_id", ExitApplication.getUser_id());
			json.put("cnname", username);
			json.put("mobile", phone);
			json.put("address", address);

		} catch (JSONException e) {
			e.printStackTrace();// 添加post的内容并进行异常处理解析成json的数据格式
		}
		HttpUtilsSingle.doPost(AddCommonLocationActivity.this, true,
				"http://203.0.113.10:8045/app/api.ashx?action=user_address_add", json,
				new RequestCallBack<String>() {// 请求服务器
					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {// 正确地获取在服务器端读取的数据
						String jsonString = responseInfo.result.toString();// 获取服务器的参数
						@SuppressWarnings("unused")
						List<Evaluate> list = new ArrayList<Evaluate>();
						try {
							JSONObject json = new JSONObject(jsonString);// 创建一个json的类
							String status = json.getString("status");// 获取标签为status的内容
							String msg = json.getString("msg");// 获取标签为msg的内容
							// status arrives as a string; 0 shows the server's msg, 1 marks
							// success, and any other value falls through the switch with no
							// visible effect.
							switch (Integer.valueOf(status)) {// 进行正确与错误的判断，String类型转换成int类型
							case 0:
								toast.toastTOP(msg, 1000);
								break;
							case 1:
								// Set before leaving this screen so that coming back and tapping
								// submit again is blocked by the click listener.
								addressint = 1;
								Intent intent = new Intent();
								intent.setClass(AddCommonLocationActivity.this,CommonLocationFragmentActivity.class);
								startActivity(intent);
								break;
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}

					@Override
					public void onFailure(HttpException error, String message) {

					}
				});
	}

}
