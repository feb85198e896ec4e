package com.daldalia.supermarket.utils;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.daldalia.supermarket.R;
import com.daldalia.supermarket.base.BackCall;

/**
 * 提示框工具: builds (does not show) small info and confirm dialogs; the callers call show().
 */
public class DialogUtil {

	/**
	 * An info dialog with one OK button that closes it.
	 */
	public static Dialog showInfoDialog(Context context, String title, String msg) {
		return showInfoDialog(context, title, msg, null);
	}

	/**
	 * An info dialog with one OK button; OK closes it and then calls
	 * call.deal(R.id.confirm) when a call is given.
	 */
	public static Dialog showInfoDialog(Context context, String title, String msg,
			final BackCall call) {
		return build(context, title, msg, null, null, false, call);
	}

	/**
	 * A question with two buttons: the first closes the dialog and calls
	 * call.deal(R.id.confirm), the second closes it and calls call.deal(R.id.cancel).
	 */
	public static Dialog showInfoDialog1(Context context, String title, String msg,
			String okText, String cancelText, final BackCall call) {
		return build(context, title, msg, okText, cancelText, true, call);
	}

	private static Dialog build(Context context, String title, String msg, String okText,
			String cancelText, boolean withCancel, final BackCall call) {
		final Dialog dialog = new Dialog(context, R.style.dialog_tran);
		dialog.setContentView(R.layout.dialog_show_info);

		TextView titleView = (TextView) dialog.findViewById(R.id.title);
		TextView msgView = (TextView) dialog.findViewById(R.id.content1);
		TextView confirm = (TextView) dialog.findViewById(R.id.confirm);
		TextView cancel = (TextView) dialog.findViewById(R.id.cancel);

		titleView.setText(title);
		msgView.setText(msg);
		if (okText != null) {
			confirm.setText(okText);
		}
		confirm.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				if (call != null) {
					call.deal(R.id.confirm);
				}
			}
		});

		if (withCancel) {
			cancel.setVisibility(View.VISIBLE);
			if (cancelText != null) {
				cancel.setText(cancelText);
			}
			cancel.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dialog.dismiss();
					if (call != null) {
						call.deal(R.id.cancel);
					}
				}
			});
		} else {
			cancel.setVisibility(View.GONE);
		}
		return dialog;
	}
}
