package com.daldalia.restaurants.center.activity;

import android.os.Bundle;

import com.daldalia.restaurants.base.ResBaseActivity;
import com.daldalia.supermarket.R;

/**
 * 支付余额: pays the rest of an order whose prepayment is paid.
 */
public class Cate_Center_Go_Money_Activity extends ResBaseActivity {

	// 优惠券抵扣的金额, set by home.activity.CouponActivity when it closes
	public static double pay_Money;

	private String oid;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView_V(R.layout.activity_cate__center__go__money_);
		setLeftShow(1, R.drawable.pic005);
		setTitle_V("支付余额");
		backLeft_V();
		oid = getIntent().getStringExtra("oid");
	}
}
