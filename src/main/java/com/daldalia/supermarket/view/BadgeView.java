/*
 * Styles itself as a hidden red rounded label, then wraps the target so the label can overlay it;
 * after that, setBadgePosition and setBackgroundColor change the label in place and show() reveals
 * it. The wrapping happens only once, in the constructor, so a target that gets its parent later
 * is never wrapped.
 */
package com.daldalia.supermarket.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * 角标：盖在目标控件上的小圆角文字（如购物车上的件数）。
 * 构造时把目标控件放进一个 FrameLayout（占用目标原来的位置和布局参数），角标作为它的第二个子控件；
 * 目标为 null 或没有父控件时角标不挂到界面上，只保存文字。默认隐藏，show() 后显示；文字、颜色、大小用 TextView 自己的方法。
 */
public class BadgeView extends TextView {

	/** 左上 */
	private static final int POSITION_TOP_LEFT = 1;
	/** 右上（默认） */
	private static final int POSITION_TOP_RIGHT = 2;
	/** 左下 */
	private static final int POSITION_BOTTOM_LEFT = 3;
	/** 右下 */
	private static final int POSITION_BOTTOM_RIGHT = 4;
	/** 居中 */
	private static final int POSITION_CENTER = 5;

	private View target;
	private int badgePosition = POSITION_TOP_RIGHT;
	private GradientDrawable background;

	public BadgeView(Context context, View target) {
		super(context);
		this.target = target;
		// init must run before attachToTarget: it creates background, which setBackgroundColor
		// checks, and hides the label before it enters the layout.
		init();
		attachToTarget();
	}

	private void init() {
		int padH = dip(5);
		int padV = dip(1);
		setPadding(padH, padV, padH, padV);
		setGravity(Gravity.CENTER);
		setSingleLine(true);
		setTextColor(Color.WHITE);
		setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
		setMinWidth(dip(16));
		background = new GradientDrawable();
		background.setShape(GradientDrawable.RECTANGLE);
		background.setCornerRadius(dip(8));
		background.setColor(Color.RED);
		setBackgroundDrawable(background);
		setVisibility(View.GONE);
	}

	/** 把目标换成 FrameLayout(目标 + 角标)，容器接过目标在父控件中的位置和参数。 */
	private void attachToTarget() {
		if (target == null) {
			return;
		}
		ViewParent parent = target.getParent();
		if (!(parent instanceof ViewGroup)) {
			return;
		}
		ViewGroup group = (ViewGroup) parent;
		// Index and params are read before removeView, so the container lands in the same slot
		// with the same size rules.
		int index = group.indexOfChild(target);
		ViewGroup.LayoutParams lp = target.getLayoutParams();
		group.removeView(target);

		FrameLayout container = new FrameLayout(getContext());
		if (lp != null) {
			group.addView(container, index, lp);
		} else {
			group.addView(container, index);
		}
		// The target fills the container, whose size comes from the target's old params, so the
		// layout around it does not shift.
		container.addView(target, new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.MATCH_PARENT,
				FrameLayout.LayoutParams.MATCH_PARENT));
		// Added after the target, so it draws above it.
		container.addView(this, new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.WRAP_CONTENT,
				FrameLayout.LayoutParams.WRAP_CONTENT, gravityOf(badgePosition)));
	}

	/** 角标背景色（圆角矩形）。 */
	@Override
	public void setBackgroundColor(int color) {
		if (background == null) {
			// 父类构造期间的调用
			super.setBackgroundColor(color);
			return;
		}
		background.setColor(color);
		invalidate();
	}

	/** 1 左上、2 右上、3 左下、4 右下、5 居中。 */
	public void setBadgePosition(int position) {
		badgePosition = position;
		ViewGroup.LayoutParams lp = getLayoutParams();
		// Only a badge inside its container has FrameLayout params; otherwise only the stored
		// value changes.
		if (lp instanceof FrameLayout.LayoutParams) {
			((FrameLayout.LayoutParams) lp).gravity = gravityOf(position);
			// Reapplying the params makes the new gravity take effect in the next layout.
			setLayoutParams(lp);
		}
	}

	public void show() {
		setVisibility(View.VISIBLE);
	}

	private static int gravityOf(int position) {
		switch (position) {
		case POSITION_TOP_LEFT:
			return Gravity.LEFT | Gravity.TOP;
		case POSITION_BOTTOM_LEFT:
			return Gravity.LEFT | Gravity.BOTTOM;
		case POSITION_BOTTOM_RIGHT:
			return Gravity.RIGHT | Gravity.BOTTOM;
		case POSITION_CENTER:
			return Gravity.CENTER;
		// Any value other than 1, 3, 4 or 5 falls back to top right.
		case POSITION_TOP_RIGHT:
		default:
			return Gravity.RIGHT | Gravity.TOP;
		}
	}

	private int dip(int dp) {
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
				getResources().getDisplayMetrics());
	}
}
