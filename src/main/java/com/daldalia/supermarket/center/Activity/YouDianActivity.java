/*
 * Displays a static text page. Through BaseActivity helpers it sets the layout, a left icon, a
 * title and a back action, and does nothing else.
 */
package com.daldalia.supermarket.center.Activity;

import android.os.Bundle;

import com.daldalia.supermarket.R;
import com.daldalia.supermarket.base.BaseActivity;

/**
 * 关于优店 (设置页 account_three_youdian): a plain text page.
 */
public class YouDianActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView_V(R.layout.activity_you_dian);
		setLeftShow(1, R.drawable.img009);
		setTitle_V(R.string.title_activity_you_dian);
		backLeft_V();
	}
}
