/*
 * Confirms a submitted order and offers two next steps. Both steps use the "shopid" extra read in
 * onCreate. One step restarts the main tabbed screen on index "1". The other reopens the shop's
 * product screen with that id.
 */
package com.daldalia.supermarket.center.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.daldalia.supermarket.R;
import com.daldalia.supermarket.base.BaseActivity;
import com.daldalia.supermarket.location.Activity.ShopAllFragmentActivity;
import com.daldalia.supermarket.mian.FragmentSelectActivity;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

/**
 * 提交订单成功
 */
public class SubIndentSuccessActivity extends BaseActivity {
	@ViewInject(R.id.title)
	private TextView title;
	@ViewInject(R.id.tv_tofrom)
	private TextView tv_tofrom;
	@ViewInject(R.id.tv_continue)
	private TextView tv_continue;
	/**
	 * Comes from the "shopid" extra and is null when the extra is missing. The log prints "null"
	 * in that case because of the + "" concatenation.
	 */
	private String id;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView_V(R.layout.activity_sub_indent_success);
		ViewUtils.inject(this);
		setLeftShow(1, R.drawable.img009);
		backLeft_V();
		id =getIntent().getStringExtra("shopid");
		Log.e("is me have to id",id+"");
		title.setText(getResources().getString(R.string.indent_affirm_submit2));//设置标题
	}
	@OnClick({R.id.tv_tofrom,R.id.tv_continue})
		private void onclick(View v) {
		Intent it=new Intent();
		Bundle bun=new Bundle();
		switch (v.getId()) {
		case R.id.tv_tofrom:
			 // The running main screen is closed through its static fsActivity reference before a
			 // fresh one starts. This step needs that reference to be set.
			 FragmentSelectActivity.fsActivity.finish();	
			it.setClass(SubIndentSuccessActivity.this, FragmentSelectActivity.class); 
			it.putExtra("index","1");
			it.putExtra("address","");
			startActivity(it);
			break;
		case R.id.tv_continue:
			Log.e("tag","--"+id);
			it.setClass(SubIndentSuccessActivity.this, ShopAllFragmentActivity.class);
			// The tag value "1" and sm_id are passed in a Bundle, and sm_id is the shop id
			// received by this screen.
			bun.putString("tag", "1");
			bun.putString("sm_id", id);
			it.putExtras(bun);
			startActivity(it);
			break;
		default:
			break;
		}
	}
}
