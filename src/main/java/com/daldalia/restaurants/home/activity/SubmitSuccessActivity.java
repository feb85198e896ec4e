/*
 * Confirmation screen opened after a successful order submit: it sets up the shared title bar and
 * back button, and renders its message text in bold.
 */
package com.daldalia.restaurants.home.activity;

import android.os.Bundle;
import android.text.TextPaint;
import android.view.Menu;
import android.widget.TextView;

import com.daldalia.restaurants.base.ResBaseActivity;
import com.daldalia.supermarket.R;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

public class SubmitSuccessActivity extends ResBaseActivity {

	@ViewInject(R.id.submit_success_tp)
	private TextView submit_success_tp;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView_V(R.layout.activity_submit_success);
		ViewUtils.inject(this);
		setLeftShow(1, R.drawable.pic005);
		setTitle_V("提交成功");
		backLeft_V();
		// Bold is faked through the paint, so it applies to whatever font the layout sets.
		TextPaint sp = submit_success_tp.getPaint();
		sp.setFakeBoldText(true);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {

		// Returning true lets the inflated menu appear.
		getMenuInflater().inflate(R.menu.submit_success, menu);
		return true;
	}
}
