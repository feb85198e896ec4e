/*
 * Shows the driver-application intro screen with a back-enabled header titled "代驾", and opens
 * FillApplyActivity when the apply button is tapped.
 */
package com.daldalia.driver.driver_apply.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.daldalia.restaurants.base.ResBaseActivity;
import com.daldalia.supermarket.R;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.event.OnClick;

public class DriverApplyActivity extends ResBaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView_V(R.layout.activity_driver_apply);
		// Runs after the layout is set, so the annotated click handler below can be bound to the
		// inflated apply button.
		ViewUtils.inject(this);
		setLeftShow(1, R.drawable.pic005);
		 setTitle_V("代驾");
		 backLeft_V();
		 
	}
	@OnClick(R.id.driver_apply_btn) private void onclick(View v){
		switch (v.getId()) {
		case R.id.driver_apply_btn:
			Intent it = new Intent(DriverApplyActivity.this,FillApplyActivity.class);
			startActivity(it);
			break;

		default:
			break;
		}
		
	}
}
