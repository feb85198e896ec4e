/*
 * Draws a filled circle under the text. setBackgroundColor only recolours the paint and requests a
 * redraw. onDraw paints the circle first, then lets TextView draw the text on top.
 */
package com.daldalia.restaurants.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 角标: a TextView drawn on a round patch; setBackgroundColor sets the patch's colour.
 */
public class CircleView extends TextView {

	private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public CircleView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Overridden so the view's real background is never set; until it is called, the paint keeps
	 * its default colour, black.
	 */
	@Override
	public void setBackgroundColor(int color) {
		paint.setColor(color);
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// The radius is half the shorter side, so a 40x24 view gets a circle of radius 12 centred
		// at (20,12).
		canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, Math.min(getWidth(), getHeight()) / 2f, paint);
		super.onDraw(canvas);
	}
}
