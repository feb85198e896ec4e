/*
 * Shows the confirmation screen after a dish return, with a back button and a link that opens the
 * all-orders screen.
 */
package com.daldalia.restaurants.center.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.daldalia.restaurants.base.ResBaseActivity;
import com.daldalia.supermarket.R;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

// 退菜处理页面
public class Cate_Center_ReturnDis_Vergltable_okActivity extends ResBaseActivity {
	
	@ViewInject(R.id.cate_center_return2)
	private TextView cate_center_return2;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView_V(R.layout.activity_cate__center__return_dis__vergltable_ok);
		ViewUtils.inject(this);
		
		setLeftShow(1, R.drawable.pic005);
		setTitle_V("退菜处理");
		backLeft_V();
		
		//返回查看订单
		cate_center_return2.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(Cate_Center_ReturnDis_Vergltable_okActivity.this,
						Cate_Center_AllOrder_Activity.class);
				// Passes the extra start with value "1". A new orders screen is started on top
				// rather than returning to an earlier one.
				intent.putExtra("start", "1");
				startActivity(intent);
			}});
	}

}
