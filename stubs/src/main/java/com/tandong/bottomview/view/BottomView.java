/*
 * Stand-in for the BottomView library (a sheet that slides up from the bottom), written from its
 * callers (AccountOfUserFragmentActivity's sex picker; Cate_Center_OrderReturnVergltable_Activity
 * only declares a field). The constructor inflates the layout; showBottomView shows it in a
 * Dialog of the given theme, full width at the bottom of the screen, with the window animation
 * given to setAnimation.
 */
package com.tandong.bottomview.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

public class BottomView {

	private final Context context;
	private final int theme;
	private final View view;
	private int animation;
	private Dialog dialog;

	public BottomView(Context context, int theme, int layout) {
		this.context = context;
		this.theme = theme;
		this.view = LayoutInflater.from(context).inflate(layout, null);
	}

	public void setAnimation(int animationStyle) {
		animation = animationStyle;
	}

	public void showBottomView(boolean canceledOnTouchOutside) {
		if (dialog == null) {
			dialog = new Dialog(context, theme);
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			if (view.getParent() instanceof ViewGroup) {
				((ViewGroup) view.getParent()).removeView(view);
			}
			dialog.setContentView(view);
		}
		dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
		Window window = dialog.getWindow();
		if (window != null) {
			window.setGravity(Gravity.BOTTOM);
			if (animation != 0) {
				window.setWindowAnimations(animation);
			}
			WindowManager.LayoutParams lp = window.getAttributes();
			lp.width = WindowManager.LayoutParams.MATCH_PARENT;
			lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
			window.setAttributes(lp);
		}
		dialog.show();
	}

	public View getView() {
		return view;
	}

	public void dismissBottomView() {
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
	}
}
