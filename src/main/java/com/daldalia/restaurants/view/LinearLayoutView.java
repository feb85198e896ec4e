package com.daldalia.restaurants.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * A LinearLayout that tells its listener when the soft keyboard comes up (1) or goes down (0),
 * judged by the layout's height shrinking or growing back.
 */
public class LinearLayoutView extends LinearLayout {

	public interface KeyBordStateListener {
		void stateChange(int state);
	}

	private KeyBordStateListener listener;

	public LinearLayoutView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setKeyBordStateListener(KeyBordStateListener listener) {
		this.listener = listener;
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		if (listener != null && oldh != 0 && h != oldh) {
			listener.stateChange(h < oldh ? 1 : 0);
		}
	}
}
