package com.daldalia.supermarket.utils;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.daldalia.supermarket.R;
import com.daldalia.supermarket.dialog.Effectstype;

/**
 * 确认框: one reusable dialog with a message and a left and a right button. The callers set
 * the texts and click listeners before each show(); a button without a listener closes the
 * dialog. The effect is kept but not played.
 */
public class DialogUtils extends Dialog {

	private TextView message;
	private TextView leftButton;
	private TextView rightButton;
	private Effectstype effect;

	public DialogUtils(Context context, int theme) {
		super(context, theme);
		setContentView(R.layout.dialog_layout);
		message = (TextView) findViewById(R.id.message);
		leftButton = (TextView) findViewById(R.id.button1);
		rightButton = (TextView) findViewById(R.id.button2);
		View.OnClickListener close = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		};
		leftButton.setOnClickListener(close);
		rightButton.setOnClickListener(close);
	}

	public DialogUtils isCancelable(boolean cancelable) {
		setCancelable(cancelable);
		setCanceledOnTouchOutside(cancelable);
		return this;
	}

	public DialogUtils set_Effect(Effectstype type) {
		this.effect = type;
		return this;
	}

	public DialogUtils set_Message(String msg) {
		message.setText(msg);
		return this;
	}

	/**
	 * Sets the left button's text and shows the button again.
	 */
	public DialogUtils set_leftButtonText(String text) {
		leftButton.setText(text);
		leftButton.setVisibility(View.VISIBLE);
		return this;
	}

	public DialogUtils set_rightButtonText(String text) {
		rightButton.setText(text);
		return this;
	}

	public DialogUtils set_leftButtonClick(View.OnClickListener listener) {
		leftButton.setOnClickListener(listener);
		return this;
	}

	public DialogUtils set_rightButtonClick(View.OnClickListener listener) {
		rightButton.setOnClickListener(listener);
		return this;
	}

	/**
	 * Shows or hides the left button (View.VISIBLE / View.GONE).
	 */
	public DialogUtils isleftButton(int visibility) {
		leftButton.setVisibility(visibility);
		return this;
	}
}
