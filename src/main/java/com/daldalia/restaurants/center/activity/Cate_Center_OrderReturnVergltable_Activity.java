/*
 * Lets the user return part of one ordered dish. onCreate reads iid, oid and resid from the
 * Intent, and http1 posts iid to userService_foodBackPage. On status 1 that response fills scar,
 * the name field and the count label. The minus and plus labels step the count shown in textView2,
 * keeping it at least 1 and at most scar's count. The submit label calls http2, which posts iid
 * and the shown count to userService_foodBack and, on status 1, opens
 * Cate_Center_Order_ReturnDis_Activity for oid and resid. A status 0 response shows the server's
 * msg.
 */
package com.daldalia.restaurants.center.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.daldalia.restaurants.base.ResBaseActivity;
import com.daldalia.restaurants.center.bean.ShopCarInfo;
import com.daldalia.supermarket.R;
import com.daldalia.supermarket.utils.HttpUtilsSingle;
import com.daldalia.supermarket.utils.ToastUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.tandong.bottomview.view.BottomView;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 申请退菜
 * 
 */
public class Cate_Center_OrderReturnVergltable_Activity extends ResBaseActivity {

	private ListView lv_menu_list;
	private ArrayList<String> menus;
	@ViewInject(R.id.cate_center_ver)
	private EditText cate_center_ver;

	@ViewInject(R.id.textView1)
	private TextView textView1;

	@ViewInject(R.id.textView2)
	private TextView textView2;

	@ViewInject(R.id.textView3)
	private TextView textView3;
	
	@ViewInject(R.id.cate_center_order_returnver_return_but)
	private TextView cate_center_order_returnver_return_but;

	private BottomView bottomView;
	private AlertDialog dialog;
	/**
	 * Null until http1 gets a status 1 response; the plus handler returns early until then, since
	 * it reads the maximum count from here.
	 */
	private ShopCarInfo  scar;
	private ToastUtils toast;
	private String iid,oid,resid;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView_V(R.layout.activity_cate__center__order_return_vergltable_);
		ViewUtils.inject(this);
		
		setLeftShow(1, R.drawable.pic005);
		setTitle_V("申请退菜");
		backLeft_V();
		
		toast = new ToastUtils(this);
		iid = getIntent().getStringExtra("iid");
		oid = getIntent().getStringExtra("oid");
		resid = getIntent().getStringExtra("resid");
		
		// The dish info is requested at once; textView2 keeps its layout text until the response
		// fills it.
		http1();
		
		textView1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				
				// The count is read back from textView2 on each tap; the label is the only place
				// the chosen count is kept.
				String number = textView2.getText().toString().trim();
				int int_number = Integer.valueOf(number);
				int_number --;	
				// The count never drops below 1: from "1" the decrement gives 0, which is reset to
				// "1", while "3" becomes "2".
				if (int_number==0) {
					textView2.setText("1");;
				}else {
					textView2.setText(int_number+"");
				}
				
			}
		});
		
		textView3.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				
				// 菜品信息尚未加载时没有数量上限
				if (scar == null) {
					return;
				}
				String number = textView2.getText().toString().trim();
				int int_number = Integer.valueOf(number);
				int_number ++;	
				String Max_number = scar.getCounts();
				int max_number = Integer.valueOf(Max_number);
				// Caps the count at the dish's ordered count: with counts "3", a shown "2" becomes
				// 3 and a shown "3" stays 3.
				if (int_number>=max_number) {
					textView2.setText(max_number+"");
				}else {
					textView2.setText(int_number+"");
				}
				
			}
		});
		
		cate_center_order_returnver_return_but.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
		
				// Submits the count currently shown in textView2.
				http2();
			}
		});
		
	}

	
	/**
	 * 查看某菜品的详细信息
	 * @参数  shoppingCarInfoId: 
	 */
	private void http1(){
		
		JSONObject json = new JSONObject();
		try {
			// The item id from the Intent is the only field of this request.
			json.put("shoppingCarInfoId", iid);
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
		
		HttpUtilsSingle.doPost(Cate_Center_OrderReturnVergltable_Activity.this, true,"http://api.example/json/userService_foodBackPage", json, new RequestCallBack<String>() {
			
			@Override
			public void onSuccess(ResponseInfo<String> arg0) {
				String jsonString = arg0.result.toString();
				try {
					JSONObject json = new JSONObject(jsonString);
					String status = json.getString("status");
					String msg = json.getString("msg");
					
					// status arrives as a string: 1 is success, 0 is a failure carrying msg, and
					// any other value is ignored.
					switch (Integer.valueOf(status)) {
					case 1:
						Gson gson = new Gson();
						// shoppingCarInfos is read as a JSON string and parsed into a single
						// ShopCarInfo.
						scar = gson.fromJson(json.getString("shoppingCarInfos"), ShopCarInfo.class);
						
						cate_center_ver.setText(scar.getName());
						
						// The count starts at the full ordered count, which is also the highest
						// value the plus label allows.
						textView2.setText(scar.getCounts());
						
						break;
					case 0:
						
						toast.toast(msg);
						
						break;
					default:
						break;
					}
					
				} catch (JSONException e) {
					// A malformed response is only logged, and the screen keeps its current state.
					e.printStackTrace();
				}
			}
			
			@Override
			public void onFailure(HttpException arg0, String arg1) {
				
				toast.toast("网络请求失败");
			}
		});
		
	}
	
	
	private void http2(){
		
		JSONObject json = new JSONObject();
		try {
			json.put("shoppingCarInfoId", iid);
			// The count is sent as the trimmed text of the label, not as a number.
			json.put("count", textView2.getText().toString().trim());
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
		
		HttpUtilsSingle.doPost(Cate_Center_OrderReturnVergltable_Activity.this, true,"http://api.example/json/userService_foodBack", json, new RequestCallBack<String>() {
			
			@Override
			public void onSuccess(ResponseInfo<String> arg0) {
				String jsonString = arg0.result.toString();
				try {
					JSONObject json = new JSONObject(jsonString);
					String status = json.getString("status");
					String msg = json.getString("msg");
					
					switch (Integer.valueOf(status)) {
					case 1:
						
						Intent intent = new Intent();
						// On success the order detail screen opens for the same order and shop;
						// this screen does not call finish, so it stays on the back stack.
						intent.putExtra("orderid", oid);
						intent.putExtra("shopid",resid);
						intent.setClass(Cate_Center_OrderReturnVergltable_Activity.this, Cate_Center_Order_ReturnDis_Activity.class);
						startActivity(intent);
						
						break;
					case 0:
						
						toast.toast(msg);
						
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
				
				// A transport failure leaves the chosen count in place so the user can submit
				// again.
				toast.toast("申请退菜失败，请检查网络后重试");
			}
		});
		
	}
	
}
