// Stand-in for xUtils 2 (com.lidroid.xutils), written from this project's callers; not the library's code.
package com.lidroid.xutils.http.callback;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;

/**
 * Callbacks of HttpUtils.send, all called on the main Looper: onStart, then onLoading, then
 * onSuccess or onFailure.
 */
public abstract class RequestCallBack<T> {

	public void onStart() {
	}

	public void onLoading(long total, long current, boolean isUploading) {
	}

	public void onCancelled() {
	}

	public abstract void onSuccess(ResponseInfo<T> responseInfo);

	public abstract void onFailure(HttpException error, String msg);
}
