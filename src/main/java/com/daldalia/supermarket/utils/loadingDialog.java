package com.daldalia.supermarket.utils;

import android.app.Dialog;
import android.content.Context;

import com.daldalia.supermarket.R;

/**
 * 加载中对话框: a small spinner with a "loading" line, shown while a request runs.
 */
public class loadingDialog extends Dialog {

	public loadingDialog(Context context, int theme) {
		super(context, theme);
	}

	public static loadingDialog createDialog(Context context) {
		loadingDialog dialog = new loadingDialog(context, R.style.dialog_tran);
		dialog.setContentView(R.layout.customprogressdialog);
		dialog.setCanceledOnTouchOutside(false);
		return dialog;
	}
}
