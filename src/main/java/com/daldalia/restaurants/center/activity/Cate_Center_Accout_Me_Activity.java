/*
 * When the screen is created, it posts the signed-in user's id to the member service and fills in
 * the avatar, name, phone, sex and birthday from the reply. The views are injected before http()
 * runs because the reply callback writes into them. A status of 1 has its member object parsed
 * with Gson. Any other status toasts the server's msg, and a network failure toasts a fixed
 * message.
 */
package com.daldalia.restaurants.center.activity;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.daldalia.restaurants.base.ExitApplication;
import com.daldalia.restaurants.base.ResBaseActivity;
import com.daldalia.restaurants.center.bean.Member;
import com.daldalia.restaurants.util.ToastUtils;
import com.daldalia.supermarket.R;
import com.daldalia.supermarket.utils.HttpUtilsSingle;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 个人信息: the signed-in user's avatar, name, phone, sex and birthday (userService_member)
 */
public class Cate_Center_Accout_Me_Activity extends ResBaseActivity {
	@ViewInject(R.id.cate_account_img)
	private ImageView cate_account_img;
	@ViewInject(R.id.cate_center_account_username)
	private TextView cate_center_account_username;
	@ViewInject(R.id.cate_center_account_phone)
	private TextView cate_center_account_phone;
	@ViewInject(R.id.cate_center_account_sex)
	private TextView cate_center_account_sex;
	@ViewInject(R.id.cate_center_account_year)
	private TextView cate_center_account_year;
	private ToastUtils toast;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView_V(R.layout.activity_cate__center__accout__me_);
		// Must come after setContentView_V so that the annotated fields find their views in the
		// inflated layout.
		ViewUtils.inject(this);
		setLeftShow(1, R.drawable.pic005);
		setTitle_V("个人信息");
		backLeft_V();
		toast = new ToastUtils(this);
		http();
	}

	private void http() {
		JSONObject json = new JSONObject();
		try {
			// The id is read from the shared ExitApplication session, the same user the shop
			// module sees.
			json.put("id", ExitApplication.getUser_id());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		HttpUtilsSingle.doPost(this, true, "http://api.restaurant.example/json/userService_member", json, new RequestCallBack<String>() {

			@Override
			public void onSuccess(ResponseInfo<String> arg0) {
				try {
					// Parsed again from the raw reply string, because the callback receives text
					// rather than JSON.
					JSONObject json = new JSONObject(arg0.result.toString());
					// status arrives as a string such as "1" and is turned into an int so the
					// switch can select the success branch.
					switch (Integer.valueOf(json.getString("status"))) {
					case 1:
						// member is read out as a JSON string and handed to Gson, which maps its
						// fields onto Member by name.
						Member member = new Gson().fromJson(json.getString("member"), Member.class);
						ImageLoader.getInstance().displayImage(member.getImageName(), cate_account_img);
						cate_center_account_username.setText(member.getUserName());
						cate_center_account_phone.setText(member.getMobilePhone());
						cate_center_account_sex.setText(member.getSex());
						cate_center_account_year.setText(member.getBirthday());
						break;
					default:
						toast.toastTOP(json.getString("msg"), 1000);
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
}
