package com.daldalia.restaurants.center.activity;

import android.os.Bundle;

import com.daldalia.restaurants.base.ResBaseActivity;
import com.daldalia.supermarket.R;

/**
 * 常见问题
 */
public class Cate_Center_Problem_Activity extends ResBaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView_V(R.layout.activity_cate__center__problem_);
		setLeftShow(1, R.drawable.pic005);
		setTitle_V("常见问题");
		backLeft_V();
	}
}
