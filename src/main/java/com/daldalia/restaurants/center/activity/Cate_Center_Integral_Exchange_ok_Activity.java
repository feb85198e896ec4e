/*
 * Shows the exchange success page and draws its two text views in fake bold.
 */
package com.daldalia.restaurants.center.activity;

import android.os.Bundle;
import android.text.TextPaint;
import android.widget.TextView;

import com.daldalia.restaurants.base.ResBaseActivity;
import com.daldalia.supermarket.R;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

/**
 * 积分兑换提交成功页面
 */
public class Cate_Center_Integral_Exchange_ok_Activity extends ResBaseActivity {
	@ViewInject(R.id.cate_center_integral_exchange_tv1)
	private TextView cate_center_integral_exchange_tv1;
	@ViewInject(R.id.cate_center_integral_exchange_tv2)
	private TextView cate_center_integral_exchange_tv2;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView_V(R.layout.activity_cate__center__integral__exchange_ok_);
		ViewUtils.inject(this);
		setLeftShow(1, R.drawable.pic005);
		setTitle_V("积分兑换提交成功");
		backLeft_V();
		// Fake bold is set on each view's TextPaint after injection, which thickens the stroke
		// without needing a bold typeface.
		TextPaint tp = cate_center_integral_exchange_tv1.getPaint();
		tp.setFakeBoldText(true);
		TextPaint tp2 = cate_center_integral_exchange_tv2.getPaint();
		tp2.setFakeBoldText(true);
	}
}
