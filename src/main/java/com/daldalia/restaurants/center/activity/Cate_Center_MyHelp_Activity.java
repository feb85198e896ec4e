/*
 * Shows the help centre screen, where each of two rows opens another screen: one goes to
 * Cate_Center_Problem_Activity and the other to the inbox screen Cate_Center_Message_Activity.
 */
package com.daldalia.restaurants.center.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import com.daldalia.restaurants.base.ResBaseActivity;
import com.daldalia.supermarket.R;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

/**
 * 我的帮助
 */
public class Cate_Center_MyHelp_Activity extends ResBaseActivity {
	@ViewInject(R.id.center_anser)
	private RelativeLayout center_anser;
	@ViewInject(R.id.center_zhanneixin)
	private RelativeLayout center_zhanneixin;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView_V(R.layout.activity_cate__center__my_help_);
		// Injection follows setContentView_V so the two annotated rows can be looked up in the
		// layout before listeners are attached to them.
		ViewUtils.inject(this);
		setLeftShow(1, R.drawable.pic005);
		setTitle_V("帮助中心");
		backLeft_V();

		center_anser.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(Cate_Center_MyHelp_Activity.this,
						Cate_Center_Problem_Activity.class);
				startActivity(intent);
			}
		});

		// This row opens the inbox screen, which loads its own first page when it is created.
		center_zhanneixin.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(Cate_Center_MyHelp_Activity.this,
						Cate_Center_Message_Activity.class);
				startActivity(intent);
			}
		});
	}
}
