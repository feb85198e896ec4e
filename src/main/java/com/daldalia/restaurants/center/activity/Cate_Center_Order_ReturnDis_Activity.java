package com.daldalia.restaurants.center.activity;

import android.os.Bundle;

import com.daldalia.restaurants.base.ResBaseActivity;
import com.daldalia.supermarket.R;

/**
 * 订单详情 (退换菜): the detail of one order, opened from the order list and after dishes are
 * added, exchanged or returned.
 */
public class Cate_Center_Order_ReturnDis_Activity extends ResBaseActivity {

	private String orderid;
	private String shopid;
	// 订单状态; the order list passes it, the add/exchange/return screens do not
	private String status;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView_V(R.layout.activity_cate__center__order__return_dis_);
		setLeftShow(1, R.drawable.pic005);
		setTitle_V("订单详情");
		backLeft_V();
		orderid = getIntent().getStringExtra("orderid");
		shopid = getIntent().getStringExtra("shopid");
		status = getIntent().getStringExtra("status");
	}
}
