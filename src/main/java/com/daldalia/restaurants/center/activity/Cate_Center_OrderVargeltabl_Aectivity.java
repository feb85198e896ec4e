/*
 * Shows a table reservation's details and lets the user continue to ScanActivity carrying them.
 * onCreate reads resname, orderid and shopid from the Intent, and http1 posts orderid to
 * userService_orderOnlyDetail. A status 1 response is parsed into desk, and its fields are written
 * to the seven labels. The return_but click needs desk, so before that response it only shows a
 * toast. After it loads, the click packs desk's fields into a SaveOrder and sends it on with
 * shopid and orderid.
 */
package com.daldalia.restaurants.center.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextPaint;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.daldalia.restaurants.base.ResBaseActivity;
import com.daldalia.restaurants.center.bean.Desk;
import com.daldalia.restaurants.home.activity.ScanActivity;
import com.daldalia.restaurants.home.bean.SaveOrder;
import com.daldalia.supermarket.R;
import com.daldalia.supermarket.utils.HttpUtilsSingle;
import com.daldalia.supermarket.utils.ToastUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.view.annotation.ViewInject;

import org.json.JSONException;
import org.json.JSONObject;

public class Cate_Center_OrderVargeltabl_Aectivity extends ResBaseActivity {

	@ViewInject(R.id.cate_orderreturn_one)
	private TextView cate_orderreturn_one;//桌位
	
	@ViewInject(R.id.cate_orderreturn_two)
	private TextView cate_orderreturn_two;//日期
	
	@ViewInject(R.id.cate_orderreturn_three)
	private TextView cate_orderreturn_three;//人数
	
	@ViewInject(R.id.cate_orderreturn_four)
	private TextView cate_orderreturn_four;//预订桌型
	
	@ViewInject(R.id.cate_orderreturn_five)
	private TextView cate_orderreturn_five;//客户
	
	@ViewInject(R.id.cate_orderreturn_six)
	private TextView cate_orderreturn_six;//手机号
	
	@ViewInject(R.id.cate_orderreturn_seven)
	private TextView cate_orderreturn_seven;//订单号
	
	@ViewInject(R.id.return_but)
	private TextView return_but;
	
	@ViewInject(R.id.tp)
	private TextView tp;
	private ToastUtils toast;
	private String resname,orderid,shopid;
	/**
	 * Null until a status 1 response arrives; the return_but click checks it before reading any
	 * field.
	 */
	private Desk desk;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView_V(R.layout.activity_cate__center__order_vargeltabl__aectivity);
		
		ViewUtils.inject(this);
		setTitle_V("订单详情");
		setLeftShow(1, R.drawable.pic005);
		backLeft_V();
		toast = new ToastUtils(this);
		resname = getIntent().getStringExtra("resname");
		orderid = getIntent().getStringExtra("orderid");
		shopid = getIntent().getStringExtra("shopid");
		// The request runs asynchronously, so the bold styling and the click listener below are in
		// place before any response arrives.
		http1();
		TextPaint tp_ = tp.getPaint();
		// 添加粗体效果
		tp_.setFakeBoldText(true);
		return_but.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				if (desk==null) {
					toast.toast("未加载成功，请重新加载");
				}else{
					
					Intent intent = new Intent();
					intent.putExtra("aintent", "1");
					intent.putExtra("tag", "2");
					// The fields are not mapped by name: style takes desk's table count, tingname
					// takes desk's style, and number takes the table person count.
					SaveOrder so = new SaveOrder();
					so.setName(desk.getCustomer());
					so.setNumber(desk.getTablePersonCount());
					so.setPeople(desk.getPersonCount());
					so.setPhone(desk.getPhone());
					so.setResid(shopid);
					so.setResname(resname);
					so.setStyle(desk.getTableCount());
					so.setTime(desk.getRepastDate());
					so.setTingname(desk.getStyle());
					intent.putExtra("so", so);
					// shopid and orderid are also sent as separate extras next to the SaveOrder,
					// and resname is passed on as received.
					intent.putExtra("shopid", shopid);
					intent.putExtra("orderid", orderid);
					intent.setClass(Cate_Center_OrderVargeltabl_Aectivity.this,ScanActivity.class);
					startActivity(intent);
				}
			}
		});
	}
	
	/**
	 * 预定订单详情
	 */
	private void http1(){
		JSONObject json = new JSONObject();
		try {
			// The order id from the Intent is the only field of this request.
			json.put("orderId", orderid);
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
		HttpUtilsSingle.doPost(Cate_Center_OrderVargeltabl_Aectivity.this, true,"http://api.example/json/userService_orderOnlyDetail", json, new RequestCallBack<String>() {
			
			@Override
			public void onSuccess(ResponseInfo<String> arg0) {
				String jsonString = arg0.result.toString();
				try {
					JSONObject json = new JSONObject(jsonString);
					String status = json.getString("status");
					String msg = json.getString("msg");
					
					switch (Integer.valueOf(status)) {
					case 1:
						
						Gson gson = new Gson();
						// desk is stored before the labels are set, so a click from here on can
						// build the SaveOrder.
						desk = gson.fromJson(json.getString("data"), Desk.class);
						
						cate_orderreturn_one.setText(desk.getStyle());
						cate_orderreturn_two.setText(desk.getRepastDate());
						// Person count and table person count are shown as received, without the 人
						// or 张 suffixes used on the evaluate screen.
						cate_orderreturn_three.setText(desk.getPersonCount());
						cate_orderreturn_four.setText(desk.getTablePersonCount());
						cate_orderreturn_five.setText(desk.getCustomer());
						cate_orderreturn_six.setText(desk.getPhone());
						cate_orderreturn_seven.setText(desk.getOrderNumber());
						
						break;
					case 0:
						
						// On status 0 the server's msg is shown at the top of the screen, with
						// 1000 passed as the display duration, and desk is not changed.
						toast.toastTOP(msg, 1000);
						
						break;
					default:
						break;
					}
					
				} catch (JSONException e) {
					// A malformed response is only logged, and desk keeps its earlier value.
					e.printStackTrace();
				}
			}
			@Override
			public void onFailure(HttpException arg0, String arg1) {
				
				// On a network failure desk stays as it was, so before any successful load the
				// button still shows the not-loaded toast.
				toast.toast("网络请求失败");
			}
		});
		
	}

}
