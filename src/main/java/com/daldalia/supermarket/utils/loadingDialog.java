package com.daldalia.supermarket.utils;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.daldalia.supermarket.R;

/**
 * 加载中对话框: a small spinner with a "loading" line, shown while a request runs.
 */
public class loadingDialog extends Dialog {

	private final Handler handler = new Handler(Looper.getMainLooper());

	public loadingDialog(Context context, int theme) {
		super(context, theme);
	}

	public static loadingDialog createDialog(Context context) {
		loadingDialog dialog = new loadingDialog(context, R.style.dialog_tran);
		dialog.setContentView(R.layout.customprogressdialog);
		dialog.setCanceledOnTouchOutside(false);
		return dialog;
	}

	/**
	 * May be called off the main thread (the request countdown); the call is then posted to it.
	 */
	@Override
	public void show() {
		if (Looper.myLooper() == Looper.getMainLooper()) {
			super.show();
		} else {
			handler.post(new Runnable() {
				@Override
				public void run() {
					loadingDialog.super.show();
				}
			});
		}
	}

	@Override
	public void dismiss() {
		if (Looper.myLooper() == Looper.getMainLooper()) {
			super.dismiss();
		} else {
			handler.post(new Runnable() {
				@Override
				public void run() {
					loadingDialog.super.dismiss();
				}
			});
		}
	}
}
