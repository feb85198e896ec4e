/*
 * Confirms a points exchange: shows the name and point cost of the Exchange passed in the ex
 * extra, collects a name, address and phone, and posts them with the goods id and the stored user
 * id to the exchange endpoint. The submit listener validates the inputs and stamps the current
 * time before calling http. A reply with status 1 shows the message and opens the success page,
 * while 0 and 2 only show the message.
 */
package com.daldalia.restaurants.center.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.daldalia.restaurants.base.ExitApplication;
import com.daldalia.restaurants.base.ResBaseActivity;
import com.daldalia.restaurants.exchange.bean.Exchange;
import com.daldalia.restaurants.util.ToastUtils;
import com.daldalia.supermarket.R;
import com.daldalia.supermarket.utils.HttpUtilsSingle;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 积分兑换确认信息页面
 */
public class Cate_Center_Integral_Exchange_Activity extends ResBaseActivity {
	/**
	 * Set once in onCreate from the intent; its goods id is sent with the request.
	 */
	private Exchange ex;
	@ViewInject(R.id.cate_center_integral_btn)
	private TextView cate_center_integral_btn;
	@ViewInject(R.id.name)
	private EditText name;
	@ViewInject(R.id.address)
	private EditText address;
	@ViewInject(R.id.phone)
	private EditText phone;
	@ViewInject(R.id.encoding)
	private EditText encoding;// 代码
	@ViewInject(R.id.car_center_integral_exchane_title)
	private TextView car_center_integral_exchane_title;// 兑换商品名称
	@ViewInject(R.id.car_center_integral_exchane_jifen)
	private TextView car_center_integral_exchane_jifen;// 积分
	@ViewInject(R.id.car_center_integral_exchane_number)
	private TextView car_center_integral_exchane_number;// 兑换码
	private ToastUtils toast;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView_V(R.layout.activity_cate__center__integral__exchange_);
		ViewUtils.inject(this);
		setLeftShow(1, R.drawable.pic005);
		setTitle_V("积分兑换确认信息");
		backLeft_V();
		toast = new ToastUtils(this);
		// The extra is required: ex is used on the next line, so a missing ex extra makes onCreate
		// throw a NullPointerException.
		ex = (Exchange) getIntent().getSerializableExtra("ex");
		car_center_integral_exchane_title.setText(ex.getGoodsName());
		car_center_integral_exchane_jifen.setText(ex.getGoodsMibi());

		// 提交
		cate_center_integral_btn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				String name1 = name.getText().toString().trim();
				String phone1 = phone.getText().toString().trim();
				String address1 = address.getText().toString().trim();
				encoding.getText().toString().trim();
				// Fields are checked in the order name, address, phone, so only the first empty
				// one is reported; the phone's format is not checked here.
				if (TextUtils.isEmpty(name1)) {
					toast.toast("请输入姓名");
				} else if (TextUtils.isEmpty(address1)) {
					toast.toast("请输入地址");
				} else if (TextUtils.isEmpty(phone1)) {
					toast.toast("请输入电话");
				} else {
					// Formats the submit time with a 24-hour clock and zero-padded fields; the
					// result is sent under the typeId key.
					SimpleDateFormat sDateFormat = new SimpleDateFormat(
							"yyyy-MM-dd HH:mm:ss");
					String date = sDateFormat.format(new Date());
					http(ex, name1, phone1, address1, date);
				}
			}
		});
	}

	/***
	 * 网络请求
	 * 
	 */
	private void http(Exchange ex, String name, String phone, String address,
			String date) {
		JSONObject json = new JSONObject();
		try {
			// The user id comes from the application-wide ExitApplication store, not from this
			// screen.
			json.put("id", ExitApplication.getUser_id());
			json.put("goodsId", ex.getGoodsId());
			json.put("realName", name);
			json.put("telePhone", phone);
			json.put("location", address);
			json.put("typeId", date);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		HttpUtilsSingle.doPost(Cate_Center_Integral_Exchange_Activity.this,true,"http://api.restaurant.example/json/indexService_immediatelyExchange",json,
				new RequestCallBack<String>() {
					@Override
					public void onFailure(HttpException arg0, String arg1) {
						toast.toast("网络请求失败，请稍后重试");
					}

					@Override
					public void onSuccess(ResponseInfo<String> arg0) {
						new ArrayList<Exchange>();
						String jsonString = arg0.result.toString();
						try {
							JSONObject json = new JSONObject(jsonString);
							String status = json.getString("status");
							String msg = json.getString("msg");
							// Status 0 uses the top toast for 1000 while status 2 uses the plain
							// toast; any other value shows nothing.
							switch (Integer.valueOf(status)) {
							case 0:
								toast.toastTOP(msg, 1000);
								break;
							case 1:
								toast.toastTOP(msg, 1000);
								Intent intent = new Intent();
								intent.setClass(Cate_Center_Integral_Exchange_Activity.this,
										Cate_Center_Integral_Exchange_ok_Activity.class);
								// This screen is not finished, so it stays on the back stack under
								// the success page.
								startActivity(intent);
								break;
							case 2:
								toast.toast(msg);
								break;
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}

					}
				});
	}
}
