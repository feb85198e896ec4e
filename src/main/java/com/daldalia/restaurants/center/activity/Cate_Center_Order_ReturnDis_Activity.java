/*
 * Shows one order's shop, number, status, total and dishes. It reloads in onResume, so changes
 * made on the add, exchange or return screens appear on return. Dish rows call back through the
 * adapter: code 1001 opens the return screen, and any other code opens the exchange screen with
 * the dish's name, count and price. The add button opens the food screen for the same order and
 * shop. orderDetail is static and shared with the pay-balance screen: it posts the order id and
 * hands the parsed Order_Ver, plus the raw data object, to its callback.
 */
package com.daldalia.restaurants.center.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.daldalia.restaurants.base.ResBaseActivity;
import com.daldalia.restaurants.center.adapter.Order_Ver_Details_Adapter;
import com.daldalia.restaurants.center.bean.Order_Ver;
import com.daldalia.restaurants.center.bean.Order_Ver_Details;
import com.daldalia.restaurants.util.ToastUtils;
import com.daldalia.supermarket.R;
import com.daldalia.supermarket.base.CallbackInterface;
import com.daldalia.supermarket.utils.HttpUtilsSingle;
import com.daldalia.supermarket.view.MiListView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 订单详情 (退换菜): the detail of one order, opened from the order list and after dishes are
 * added, exchanged or returned.
 */
public class Cate_Center_Order_ReturnDis_Activity extends ResBaseActivity {

	@ViewInject(R.id.cate_returndis_dianpu)
	private TextView cate_returndis_dianpu;// 店铺
	@ViewInject(R.id.cate_returnids_ordernumber)
	private TextView cate_returnids_ordernumber;// 订单号
	@ViewInject(R.id.cate_returnids_orderalltupe)
	private TextView cate_returnids_orderalltupe;// 订单状态
	@ViewInject(R.id.listview)
	private MiListView listview;// 菜品
	@ViewInject(R.id.cate_returndis_allmoney_price)
	private TextView cate_returndis_allmoney_price;// 总金额

	private String orderid;
	private String shopid;
	// 订单状态; the order list passes it, the add/exchange/return screens do not
	private String status;
	private Order_Ver_Details_Adapter adapter;
	private ToastUtils toast;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView_V(R.layout.activity_cate__center__order__return_dis_);
		ViewUtils.inject(this);
		setLeftShow(1, R.drawable.pic005);
		setTitle_V("订单详情");
		backLeft_V();
		toast = new ToastUtils(this);
		orderid = getIntent().getStringExtra("orderid");
		shopid = getIntent().getStringExtra("shopid");
		status = getIntent().getStringExtra("status");
		adapter = new Order_Ver_Details_Adapter(this);
		// callback is a field initialiser, so it already exists when onCreate hands it to the
		// adapter.
		adapter.setCall(callback);
		listview.setDividerHeight(0);
		listview.setAdapter(adapter);
	}

	// 加菜、换菜、退菜之后回到这里时订单已变
	@Override
	protected void onResume() {
		super.onResume();
		// This is also the first load, since onResume follows onCreate; each return to the screen
		// fetches the order again.
		http();
	}

	// 1001 退菜, 100 换菜
	CallbackInterface callback = new CallbackInterface() {
		@Override
		public void callback(int responsecode, Object... obj) {
			// obj[0] must be the tapped Order_Ver_Details. Its cart item id, together with the
			// order and shop ids, goes to both target screens.
			Order_Ver_Details dish = (Order_Ver_Details) obj[0];
			Intent it = new Intent();
			it.putExtra("iid", dish.getShoppingCarInfoId());
			it.putExtra("oid", orderid);
			it.putExtra("resid", shopid);
			// Only 1001 selects the return screen; every other code, 100 included, falls through
			// to the exchange screen.
			if (responsecode == 1001) {
				it.setClass(Cate_Center_Order_ReturnDis_Activity.this, Cate_Center_OrderReturnVergltable_Activity.class);
			} else {
				it.putExtra("tag", "确定换菜");
				it.putExtra("name", dish.getName());
				it.putExtra("number", dish.getCounts());
				it.putExtra("price", dish.getPrice());
				it.putExtra("type", "");
				it.setClass(Cate_Center_Order_ReturnDis_Activity.this, Cate_Center_AnotherVeg_Activity.class);
			}
			startActivity(it);
		}
	};

	// 加菜
	@OnClick(R.id.ht_tv_add)
	private void add(View v) {
		Intent it = new Intent();
		it.putExtra("tag", "确定加菜");
		it.putExtra("resid", shopid);
		it.putExtra("oid", orderid);
		it.putExtra("type", "");
		// Passes the same order and shop ids, so dishes are added to this order and it reloads
		// through onResume on return.
		it.setClass(this, Cate_Center_Food_Return_Activity.class);
		startActivity(it);
	}

	/**
	 * 订单详情
	 */
	private void http() {
		orderDetail(this, orderid, toast, new CallbackInterface() {
			@Override
			public void callback(int i, Object... msgs) {
				Order_Ver order = (Order_Ver) msgs[0];
				cate_returndis_dianpu.setText(order.getShopName());
				cate_returnids_ordernumber.setText(order.getOrderNumber());
				cate_returnids_orderalltupe.setText(order.getOrderStatus());
				cate_returndis_allmoney_price.setText(order.getTotalMoney());
				// The adapter receives the bean's dish list and is refreshed at once; a later
				// reload replaces it again.
				adapter.setDate(order.getOrderGreens());
				adapter.notifyDataSetChanged();
			}
		});
	}

	/**
	 * 订单详情 (userService_orderOnlyDetail), as the order detail screens load it: done gets the
	 * order (Order_Ver) and its data object; a refusal's msg is toasted.
	 */
	static void orderDetail(Context context, String orderId, final ToastUtils toast, final CallbackInterface done) {
		JSONObject json = new JSONObject();
		try {
			// If JSONException is caught, the request still goes out, with whatever the object
			// holds.
			json.put("orderId", orderId);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		HttpUtilsSingle.doPost(context, true, "http://api.example/json/userService_orderOnlyDetail", json, new RequestCallBack<String>() {
			@Override
			public void onSuccess(ResponseInfo<String> arg0) {
				try {
					JSONObject json = new JSONObject(arg0.result);
					// Only status "1" counts as success; getString turns a numeric status into its
					// text, so a JSON 1 also matches.
					if (json.getString("status").equals("1")) {
						// data is used twice: Gson maps it onto Order_Ver, and the raw JSONObject
						// goes along as the second argument so callers can parse parts themselves,
						// as the pay screen does with orderGreens.
						done.callback(1, new Gson().fromJson(json.getString("data"), Order_Ver.class), json.getJSONObject("data"));
					} else {
						toast.toast(json.getString("msg"));
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(HttpException arg0, String arg1) {
				// done is not called on a network failure either, so the caller's order stays as
				// it was.
				toast.toast("网络请求失败");
			}
		});
	}
}
