package com.daldalia.supermarket.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RatingBar;

/**
 * 评分星条（餐饮模块的口味、服务、环境评分）。调用方只用 setRating(float) / getRating()，
 * 星数、步长、是否只读由布局属性决定。
 */
public class ratingBar extends RatingBar {

	public ratingBar(Context context) {
		super(context);
	}

	public ratingBar(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ratingBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
}
