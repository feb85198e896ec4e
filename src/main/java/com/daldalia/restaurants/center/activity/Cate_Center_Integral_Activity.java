/*
 * Shows the points screen, and a tap on the detail row opens Cate_Center_Integral_one_Activity.
 */
package com.daldalia.restaurants.center.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import com.daldalia.restaurants.base.ResBaseActivity;
import com.daldalia.supermarket.R;
import com.daldalia.supermarket.center.model.Integral;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.List;

/**
 * 我的积分
 */
public class Cate_Center_Integral_Activity extends ResBaseActivity {
	@ViewInject(R.id.cate_center_integral_mingxi)
	private RelativeLayout cate_center_integral_mingxi;
	public List<Integral> list;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView_V(R.layout.activity_cate__center__integral_);
		ViewUtils.inject(this);
		setLeftShow(1, R.drawable.pic005);
		setTitle_V("我的积分");
		backLeft_V();
		// Listeners are attached only after ViewUtils.inject, because the detail row field stays
		// null until injection fills it.
		setOnClick();
	}

	private void setOnClick() {
		// 积分明细
		cate_center_integral_mingxi.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// A plain explicit intent with no extras, so the detail screen gets nothing from
				// this one.
				Intent intent = new Intent();
				intent.setClass(Cate_Center_Integral_Activity.this,
						Cate_Center_Integral_one_Activity.class);
				startActivity(intent);
			}
		});
	}
}
