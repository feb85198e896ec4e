/*
 * Fragment showing a header with a title and a right-side icon; it initializes the Baidu map SDK
 * with the application context each time its view is created. onCreateView inflates the layout,
 * injects the header views through xUtils, then sets the title and adds the icon through setRight.
 */
package com.daldalia.supermarket.location;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.mapapi.SDKInitializer;
import com.daldalia.supermarket.R;
import com.daldalia.supermarket.base.BaseFragment;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

public class LocationActivity extends BaseFragment {	
	@ViewInject(R.id.left)
	private RelativeLayout left;
	@ViewInject(R.id.title)
	private TextView title;
	@ViewInject(R.id.right)
	private RelativeLayout right;
	private ImageView imageView;
	private View view;
	



	/**
	 * Adds a newly inflated icon to the right container on each call, so two calls stack two
	 * icons. It does nothing when injection left right null.
	 */
	private void setRight(int resid) {
		if (right != null) {
			right.setVisibility(View.VISIBLE);
			View view = LayoutInflater.from(getActivity()).inflate(
					R.layout.imageview, null);
			imageView = (ImageView) view.findViewById(R.id.icon);
			imageView.setImageResource(resid);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			right.addView(view, params);
		}
		
	}
	@Override
	public View onCreateView(LayoutInflater inflater,ViewGroup container, Bundle savedInstanceState) {
		// Runs before the layout is inflated, so the SDK is initialized before any of the layout's
		// views are created.
		SDKInitializer.initialize(getActivity().getApplicationContext());
		view = inflater.inflate(R.layout.activity_location, container, false);
		ViewUtils.inject(this, view);
		
		title.setText(getResources().getString(R.string.location_title));
		setRight(R.drawable.location_01);
				
		return view;
	}
	

}
