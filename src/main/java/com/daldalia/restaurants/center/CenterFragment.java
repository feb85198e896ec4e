/*
 * Builds the member center screen and keeps its avatar, coin balance, points and user name in step
 * with the server. onCreateView injects the views, sets the title, puts a text label in the right
 * header slot, wires each menu row to open an activity, and posts a member request whose reply
 * fills those fields. Tapping the right header slot posts a collect-coins request whose successful
 * reply overwrites the same three text fields and sets a point flag on ExitApplication. Both
 * requests send the user id from ExitApplication as JSON field "id", then branch on the numeric
 * "status" string in the reply.
 */
package com.daldalia.restaurants.center;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.daldalia.restaurants.base.ExitApplication;
import com.daldalia.restaurants.base.ResBaseFragment;
import com.daldalia.restaurants.center.activity.Cate_Center_Account_Activity;
import com.daldalia.restaurants.center.activity.Cate_Center_AllOrder_Activity;
import com.daldalia.restaurants.center.activity.Cate_Center_Collent_Activity;
import com.daldalia.restaurants.center.activity.Cate_Center_Coupon_Activity;
import com.daldalia.restaurants.center.activity.Cate_Center_Evaluate_Activity;
import com.daldalia.restaurants.center.activity.Cate_Center_Integral_one_Activity;
import com.daldalia.restaurants.center.activity.Cate_Center_MyChange_Activity;
import com.daldalia.restaurants.center.activity.Cate_Center_MyHelp_Activity;
import com.daldalia.restaurants.center.activity.Cate_Center_ReturnDis_Activity;
import com.daldalia.restaurants.center.bean.HaveCoins;
import com.daldalia.restaurants.center.bean.Member;
import com.daldalia.restaurants.util.ToastUtils;
import com.daldalia.supermarket.R;
import com.daldalia.supermarket.dialog.Effectstype;
import com.daldalia.supermarket.utils.DialogUtil;
import com.daldalia.supermarket.utils.HttpUtilsSingle;
import com.daldalia.supermarket.utils.loadingDialog;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import org.json.JSONException;
import org.json.JSONObject;

public class CenterFragment extends ResBaseFragment {
	
	/**
	 * These annotated view fields are filled by ViewUtils.inject in onCreateView and stay null
	 * until it runs.
	 */
	@ViewInject(R.id.title)
	private TextView title;
	@ViewInject(R.id.left)
	private RelativeLayout left;
	@ViewInject(R.id.right)
	private RelativeLayout right;
	@ViewInject(R.id.personal_data_portraits)
	private ImageView personal_data_portrait;
	@ViewInject(R.id.cate_center_integral)
	private Button cate_center_integral;
	
	@ViewInject(R.id.cate_center_phone)
	private TextView cate_center_phone;
	@ViewInject(R.id.cate_center_coin)
	private TextView cate_center_coin;
	@ViewInject(R.id.cate_center_order_one)
	private LinearLayout cate_center_order_one;
	@ViewInject(R.id.cate_center_order_two)
	private LinearLayout cate_center_order_two;
	@ViewInject(R.id.cate_center_order_three)
	private LinearLayout cate_center_order_three;
	@ViewInject(R.id.cate_center_order_four)
	private LinearLayout cate_center_order_four;
	@ViewInject(R.id.center_my_dingdan)//我的订单
	private RelativeLayout center_my_dingdan;
	@ViewInject(R.id.center_my_account)//账户明细
	private RelativeLayout center_my_account;
	@ViewInject(R.id.center_my_favoties)//我喜欢的
	private RelativeLayout center_my_favoties;
	@ViewInject(R.id.center_my_speak)//我来点评
	private RelativeLayout center_my_speak;
	@ViewInject(R.id.center_my_lentger)//积分明细
	private RelativeLayout center_my_lentger;
	@ViewInject(R.id.center_my_quan)//优惠券
	private RelativeLayout center_my_quan;
	@ViewInject(R.id.center_my_duihuan)//兑换记录
	private RelativeLayout center_my_duihuan;
	@ViewInject(R.id.center_my_center)//帮助中心
	private RelativeLayout center_my_center;
	private View view;
	/**
	 * Holds the one instance that getInstance creates; being static, it outlives any single view
	 * of the fragment.
	 */
	public static CenterFragment centerFragment;
	
	
	private boolean isTag = true;
	private int index = 0;
	/**
	 * Set by setLeft to the icon it inflates.
	 */
	private ImageView imageView;
	/**
	 * Set by setRight to the label shown in the right header slot.
	 */
	private TextView textView;
	/**
	 * Last collect-coins result parsed by http; replaced on each status 1 reply.
	 */
	private HaveCoins havecoins;
	/**
	 * Last member record parsed by http_member; replaced on each status 1 reply.
	 */
	private Member member;
	/**
	 * Created in onCreateView; both request callbacks use it, so requests must start after it
	 * exists.
	 */
	private ToastUtils toast;
	private DialogUtil dialog;
	private loadingDialog dialogs;
	private Effectstype effects;
	/**
	 * Taken from ImageLoader.getInstance in onCreateView and configured only when a member reply
	 * arrives.
	 */
	private ImageLoader imageLoader;

	/**
	 * 通过单例模式获取实例
	 */
	public static CenterFragment getInstance() {
		// Created on the first call; every later call returns that same object.
		if (centerFragment == null) {
			centerFragment = new CenterFragment();
		}
		return centerFragment;
	}


	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflated with attachToRoot false, so the container attaches the returned view itself.
		View view = inflater
				.inflate(R.layout.res_fragment_center, container, false);
		// Must run before any injected field is touched, which is why title and listeners are set
		// after it.
		ViewUtils.inject(this, view);
		imageLoader = ImageLoader.getInstance();
		toast = new ToastUtils(getActivity());
		title.setText("会员中心");
		// Passing 0 makes the right slot show the daily sign-in label.
		setRight(0);
		setItemOnClick();
		// Each tap sends a fresh collect-coins request.
		right.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				http();
			}
		});
		// The member data is fetched again each time the view is created, not on resume.
		http_member();
		return view;
	}
	
	
	/**
	 * Wires every menu row and order tile to its activity; the order-list activity gets a "start"
	 * extra that tells it which entry point opened it.
	 */
	private void setItemOnClick(){
		center_my_dingdan.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(getActivity(), Cate_Center_AllOrder_Activity.class);
				// The "my orders" row passes "1"; the first three order tiles pass "2", "3" and
				// "4".
				intent.putExtra("start", "1");
				startActivity(intent);
			}
		});
		center_my_account.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(getActivity(), Cate_Center_Account_Activity.class);
				startActivity(intent);
			}
		});
		center_my_favoties.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(getActivity(), Cate_Center_Collent_Activity.class);
				startActivity(intent);
			}
		});
		center_my_speak.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(getActivity(), Cate_Center_Evaluate_Activity.class);
				startActivity(intent);
			}
		});
		cate_center_order_one.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(getActivity(), Cate_Center_AllOrder_Activity.class);
				intent.putExtra("start", "2");
				startActivity(intent);
			}
		});
		cate_center_order_two.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(getActivity(), Cate_Center_AllOrder_Activity.class);
				intent.putExtra("start", "3");
				startActivity(intent);
			}
		});
		cate_center_order_three.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(getActivity(), Cate_Center_AllOrder_Activity.class);
				intent.putExtra("start", "4");
				startActivity(intent);
			}
		});
		// Unlike the other three tiles, this one opens the return activity and passes no "start"
		// extra.
		cate_center_order_four.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(getActivity(), Cate_Center_ReturnDis_Activity.class);
				startActivity(intent);
			}
		});
		center_my_lentger.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(getActivity(), Cate_Center_Integral_one_Activity.class);
				startActivity(intent);
			}
		});
		center_my_quan.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(getActivity(), Cate_Center_Coupon_Activity.class);
				startActivity(intent);
			}
		});
		center_my_duihuan.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(getActivity(), Cate_Center_MyChange_Activity.class);
				startActivity(intent);
			}
		});
		center_my_center.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(getActivity(), Cate_Center_MyHelp_Activity.class);
				startActivity(intent);
			}
		});
	}

	
	/**
	 * Shows the right slot and appends an inflated label to it, keeping that label in textView.
	 * Text is set only when resID is 0; any other value leaves the layout's default text. Each
	 * call adds another child, so a second call would show two labels.
	 */
	private void setRight(int resID){
		if(right != null)
		{
			right.setVisibility(View.VISIBLE);
			View view = LayoutInflater.from(getActivity()).inflate(R.layout.textview_rs, null);
			textView = (TextView)view.findViewById(R.id.textss);
			if(resID == 0){
				textView.setText("每日签到");
			}
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			right.addView(view, params);
		}

	}
	/**
	 * Shows the left slot and appends an inflated icon using resID as its drawable, keeping it in
	 * imageView; every call adds another child.
	 */
	private void setLeft(int resID){
		if(left != null)
		{
			left.setVisibility(View.VISIBLE);
			View view = LayoutInflater.from(getActivity()).inflate(R.layout.imageview, null);
			imageView = (ImageView)view.findViewById(R.id.icon);
			imageView.setImageResource(resID);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			left.addView(view, params);		
		}

	}
	/**
	 * Posts the collect-coins request and maps its status to a dialog, a toast or a UI refresh.
	 */
	private void http(){
		JSONObject json = new JSONObject();
		try {
			// If building the JSON fails, the error is only logged and the request is still sent
			// without an id.
			json.put("id", ExitApplication.getUser_id());
		} catch (JSONException e2) {
			e2.printStackTrace();
		}
		HttpUtilsSingle.doPost(getActivity(), true, "http://api.restaurant.example/json/userService_collectCoins", json, new RequestCallBack<String>() {

			@Override
			public void onFailure(HttpException arg0, String arg1) {
				toast.toastTOP("网络请求失败", 1000);
			}

			@Override
			public void onSuccess(ResponseInfo<String> arg0) {
				String jsonString = arg0.result.toString();
				
				try {
					JSONObject json = new JSONObject(jsonString);
					String status = json.getString("status");
					String msg = json.getString("msg");
					// The status string is turned into an int; a status other than 0, 1 or 2
					// matches no case and the reply is ignored.
					switch (Integer.valueOf(status)) {

					// Status 0 shows the server message in an info dialog and leaves the fields
					// unchanged.
					case 0:
						
						DialogUtil.showInfoDialog(getActivity(), "温馨提示", msg).show();
						break;
					// Status 1 shows the message as a toast and then as a dialog.
					case 1:
						
						Gson gson = new Gson();
						toast.toastTOP(msg, 1000);
						// The "collectCoins" value is read as a string and mapped by Gson onto
						// HaveCoins.
						havecoins = gson.fromJson(json.getString("collectCoins"), HaveCoins.class);
						// The coin gets a "Y" prefix and the points get a 积分 suffix; coin 20 and
						// points 5 show as "Y20" and "5积分".
						cate_center_coin.setText("Y" + havecoins.getCoin());
						cate_center_integral.setText(havecoins.getPoints() + "积分");
						cate_center_phone.setText(havecoins.getUserName());
						
						// Records in ExitApplication that the point collection succeeded, stored
						// as the string "1".
						ExitApplication.setPoint("1");
						DialogUtil.showInfoDialog(getActivity(), "温馨提示", msg).show();
						break;
					// Status 2 only shows the message as a plain toast.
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
	
	
	
	/**
	 * Posts the member request; a status 1 reply fills the avatar and the same three text fields
	 * that http updates.
	 */
	private void http_member(){

		JSONObject json = new JSONObject();
		try {
			json.put("id", ExitApplication.getUser_id());
		} catch (JSONException e2) {
			e2.printStackTrace();
		}
		HttpUtilsSingle.doPost(getActivity(), true, "http://api.restaurant.example/json/userService_member", json, new RequestCallBack<String>() {

			@Override
			public void onFailure(HttpException arg0, String arg1) {
				toast.toastTOP("网络请求失败", 1000);
			}

			@Override
			public void onSuccess(ResponseInfo<String> arg0) {
				String jsonString = arg0.result.toString();
				
				try {
					JSONObject json = new JSONObject(jsonString);
					String status = json.getString("status");
					String msg = json.getString("msg");
					switch (Integer.valueOf(status)) {

					// Status 0 only shows the message; any status other than 0 or 1 is ignored.
					case 0:
						toast.toastTOP(msg, 1000);
						break;
					case 1:
						
						Gson gson = new Gson();
						// The "member" value is read as a string and mapped by Gson onto Member.
						member = gson.fromJson(json.getString("member"), Member.class);
						// The loader is configured before displayImage; this runs again on every
						// successful reply, not once.
						imageLoader.init(ImageLoaderConfiguration.createDefault(getActivity()));
						// The member's image name is handed to the loader as the image URI for the
						// avatar view.
						imageLoader.displayImage(member.getImageName(), personal_data_portrait);
						// Uses the same "Y" and 积分 formatting as the collect-coins reply, so both
						// sources show the balance alike.
						cate_center_coin.setText("Y" + member.getCoin());
						cate_center_integral.setText(member.getPoints() + "积分");
						cate_center_phone.setText(member.getUserName());
						
						break;
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});
	
	
	}
	
	
	
	/**
	 * Only defers to the base class, so coming back to the fragment does not reload member data.
	 */
	@Override
	public void onResume() {
		super.onResume();
	}

}
