package com.daldalia.restaurants.center.activity;

import android.os.Bundle;

import com.daldalia.restaurants.base.ResBaseActivity;
import com.daldalia.supermarket.R;

/**
 * 个人信息
 */
public class Cate_Center_Accout_Me_Activity extends ResBaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView_V(R.layout.activity_cate__center__accout__me_);
		setLeftShow(1, R.drawable.pic005);
		setTitle_V("个人信息");
		backLeft_V();
	}
}
