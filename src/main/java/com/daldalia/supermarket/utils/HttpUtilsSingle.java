/*
 * Sends GET and POST requests through one static xUtils HttpUtils client and keeps a loading
 * dialog up around them. Each request method stores the context and, if it is non-null, builds a
 * new dialog. If isdialog is also set, it swaps in a fresh timer task that posts a tick to the
 * main thread every second. The ticks show the dialog while the static countdown time is positive
 * and dismiss it at zero. Each failure, success or cancel reply calls stopWait before handing on
 * to the caller's callback, and cancelling the dialog calls stopWait too. All state is static, so
 * a new request replaces the dialog and task of the one before.
 */
package com.daldalia.supermarket.utils;

import android.content.Context;
import android.content.DialogInterface;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;

import org.apache.http.entity.StringEntity;
import org.json.JSONObject;

/**
 * 单例模式网络请求
 */
public class HttpUtilsSingle {

	/**
	 * Never instantiated outside getInstentce; every request method is static, so the instance
	 * holds no state.
	 */
	private HttpUtilsSingle() {
	}

	/**
	 * Overwritten by every request call, with null too.
	 */
	private static Context context;
	private static HttpUtilsSingle httputils = null;
	/**
	 * One client for all requests; the static block below configures it once, before any call.
	 */
	private static final HttpUtils http = new HttpUtils();
	static {
		// Reply bodies are read as UTF-8, and the cache expiry is given in milliseconds, 10000
		// being 10 s.
		http.configResponseTextCharset("UTF-8");
		http.configCurrentHttpCacheExpiry(10000);
	}
	/**
	 * Lazily created on the first call and returned on every later one.
	 */
	public static HttpUtilsSingle getInstentce() {
		if (httputils == null) {
			httputils = new HttpUtilsSingle();
		}
		return httputils;
	}

	/**
	 * Read directly by every tick runnable and by stopWait; replaced by each call that has a
	 * context, and left as it was when the context is null.
	 */
	static  loadingDialog dialog = null;

	static {
		dialog = null;
	}
	/**
	 * 获取网络GET请求
	 */
	public static void doGet(final Context context,boolean isdialog,final String url, final RequestCallBack<String> callBack) {
		HttpUtilsSingle.context = context ;

		// With a null context no dialog is built and no countdown starts, though the reply's
		// stopWait still dismisses a dialog left by an earlier call.
		if (context != null) {
			dialog = loadingDialog.createDialog(context);
			dialog.setOnCancelListener(cancelWait);
			// Without isdialog the dialog is built but nothing calls show, so it stays hidden.
			if(isdialog){
				// The countdown starts at 5 and ticks every 1000 ms from now. Ticks at 0 to 4 s
				// show the dialog until the reply ends the countdown, and the tick at 5 s
				// dismisses it.
				if (wait != null) wait.cancel();
				// A cancelled TimerTask cannot be scheduled again (Timer throws
				// IllegalStateException), so each call makes a new one after cancelling the old.
				wait = new GetWaitTask();
				time = 5;
				timer.schedule(wait,0, 1000);
			}
		}

		http.send(HttpRequest.HttpMethod.GET, url,new RequestCallBack<String>() {

			// Unlike the other variants, onStart and onLoading here call only the superclass, so
			// the caller's onStart and onLoading never run.
			@Override
			public void onStart() {
				Loger.e("GET--请求开始---url:" + url);
				super.onStart();
			}

			@Override
			public void onLoading(long total, long current,boolean isUploading) {
				Loger.e("GET--请求过程:total:"+total+"--current:"+current+"--isUploading:"+isUploading);
				super.onLoading(total, current, isUploading);
			}

			@Override
			public void onFailure(HttpException error, String msg) {
				// stopWait runs first, so the countdown has ended and the dialog is closed before
				// the caller handles the reply.
				stopWait();
				Loger.e("GET--请求失败:" + msg);
				error.printStackTrace();
				callBack.onFailure(error, msg);
			}

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				stopWait();
				Loger.e("GET--请求成功:" + responseInfo.result.toString());
				callBack.onSuccess(responseInfo);
			}

			@Override
			public void onCancelled() {
				stopWait();
				Loger.e("POST--请求已取消");
				callBack.onCancelled();
			}

		});
	}


	/**
	 * 获取网络GET请求
	 */
	public static void doGet(final Context context,boolean isdialog,final String url, final RequestParams params, final RequestCallBack<String> callBack) {
		HttpUtilsSingle.context = context ;

		if (context != null) {
			dialog = loadingDialog.createDialog(context);
			dialog.setOnCancelListener(cancelWait);
			if(isdialog){
				if (wait != null) wait.cancel();
				// Same countdown as the other variants; only the task class differs, and each
				// class ticks the same way.
				wait = new GetParamsWaitTask();
				time = 5;
				timer.schedule(wait,0, 1000);
			}
		}

		// Unlike the plain doGet, start and loading events reach callBack here.
		http.send(HttpRequest.HttpMethod.GET, url, params, new RequestCallBack<String>() {

			@Override
			public void onStart() {
				Loger.e("GET--url:" + url);
				callBack.onStart();
			}

			@Override
			public void onLoading(long total, long current, boolean isUploading) {
				Loger.e("GET--请求过程:total:"+total+"--current:"+current+"--isUploading:"+isUploading);
				callBack.onLoading(total, current, isUploading);
			}

			@Override
			public void onFailure(HttpException error, String msg) {
				stopWait();
				Loger.e("GET--请求失败:" + msg);
				error.printStackTrace();
				callBack.onFailure(error, msg);
			}

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				stopWait();
				Loger.e("GET--请求成功:" + responseInfo.result.toString());
				callBack.onSuccess(responseInfo);
			}

			@Override
			public void onCancelled() {
				stopWait();
				Loger.e("POST--请求已取消");
				callBack.onCancelled();
			}
		});
	}

	/**
	 * POST with no params; otherwise the same sequence as doGet.
	 */
	public static void doPost(final Context context,boolean isdialog,final String url, final RequestCallBack<String> callBack) {
		HttpUtilsSingle.context = context ;

		if (context != null) {
			dialog = loadingDialog.createDialog(context);
			dialog.setOnCancelListener(cancelWait);
			if(isdialog){
				if (wait != null) wait.cancel();
				wait = new PostWaitTask();
				time = 5;
				timer.schedule(wait,0, 1000);
			}
		}

		http.send(HttpRequest.HttpMethod.POST, url, new RequestCallBack<String>() {

			@Override
			public void onStart() {
				Loger.e("POST--url:" + url);
				callBack.onStart();
			}

			@Override
			public void onLoading(long total, long current, boolean isUploading) {
				Loger.e("POST--请求过程:total:"+total+"--current:"+current+"--isUploading:"+isUploading);
				callBack.onLoading(total, current, isUploading);
			}

			@Override
			public void onFailure(HttpException error, String msg) {
				stopWait();
				Loger.e("POST--请求失败:" + msg);
				error.printStackTrace();
				callBack.onFailure(error, msg);
			}

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				stopWait();
				Loger.e("POST--请求成功:" + responseInfo.result.toString());
				callBack.onSuccess(responseInfo);
			}

			@Override
			public void onCancelled() {
				stopWait();
				Loger.e("POST--请求已取消");
				callBack.onCancelled();
			}
		});
	}


	/**
	 * json must be non-null: its toString runs before the send and again when onStart logs it.
	 */
	public static void doPost(final Context context,boolean isdialog,final String url, final JSONObject json,final RequestCallBack<String> callBack) {
		HttpUtilsSingle.context = context ;

		if (context != null) {
			dialog = loadingDialog.createDialog(context);
			dialog.setOnCancelListener(cancelWait);
			if(isdialog){
				if (wait != null) wait.cancel();
				wait = new PostJsonWaitTask();
				time = 5;
				timer.schedule(wait,0, 1000);
			}
		}

		RequestParams params = new RequestParams();
		try {
			// The whole JSON text becomes the raw UTF-8 body, e.g. {"a":1} is sent as those 7
			// bytes.
			StringEntity entity = new StringEntity(json.toString(), "UTF-8");
			params.setBodyEntity(entity);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}

		http.send(HttpRequest.HttpMethod.POST, url,params,new RequestCallBack<String>() {

			@Override
			public void onStart() {
				Loger.e("POST--url:" + url);
				Loger.e("POST--json:" + json.toString());
				callBack.onStart();
			}

			@Override
			public void onLoading(long total, long current, boolean isUploading) {
				Loger.e("POST--请求过程:total:"+total+"--current:"+current+"--isUploading:"+isUploading);
				callBack.onLoading(total, current, isUploading);
			}

			@Override
			public void onFailure(HttpException error, String msg) {
				stopWait();
				Loger.e("POST--请求失败:" + msg);
				callBack.onFailure(error, msg);
			}

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				stopWait();
				Loger.e("POST--请求成功:" + responseInfo.result.toString());
				callBack.onSuccess(responseInfo);
			}

			@Override
			public void onCancelled() {
				stopWait();
				Loger.e("POST--请求已取消");
				callBack.onCancelled();
			}
		});
	}



	/**
	 * Posts the map as form body fields; keys and values must be Strings, or the casts in the loop
	 * throw ClassCastException before anything is sent.
	 */
	public static void doPost(final Context context,boolean isdialog,final String url, final HashMap hashmap,final RequestCallBack<String> callBack) {

		HttpUtilsSingle.context = context ;

		if (context != null) {
			dialog = loadingDialog.createDialog(context);
			dialog.setOnCancelListener(cancelWait);
			if(isdialog){
				if (wait != null) wait.cancel();
				wait = new PostMapWaitTask();
				time = 5;
				timer.schedule(wait,0, 1000);
			}
		}

		RequestParams params = new RequestParams();
		Set<String> keySet = hashmap.keySet();
		for (String key : keySet) {
			// Each entry becomes one body parameter, e.g. {"id":"3"} sends id=3; an empty map
			// sends a POST with no fields.
			params.addBodyParameter(key, (String) hashmap.get(key));
		}
		http.send(HttpRequest.HttpMethod.POST, url,params,new RequestCallBack<String>() {

			@Override
			public void onStart() {
				Loger.e("POST--url:" + url);
				Loger.e("POST--hashmap:" + hashmap.toString());
				callBack.onStart();
			}

			@Override
			public void onLoading(long total, long current, boolean isUploading) {
				Loger.e("POST--请求过程:total:"+total+"--current:"+current+"--isUploading:"+isUploading);
				callBack.onLoading(total, current, isUploading);
			}

			@Override
			public void onFailure(HttpException error, String msg) {
				stopWait();
				Loger.e("POST--请求失败:" + msg);
				callBack.onFailure(error, msg);
			}

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				stopWait();
				Loger.e("POST--请求成功:" + responseInfo.result.toString());
				callBack.onSuccess(responseInfo);
			}

			@Override
			public void onCancelled() {
				stopWait();
				Loger.e("POST--请求已取消");
				callBack.onCancelled();
			}
		});
	}

	/**
	 * Seconds left in the countdown: set to 5 per request, read and decremented by each tick on
	 * the main thread, zeroed by stopWait.
	 */
	static int time = 0;

	/**
	 * The one live tick task; a new request cancels it before replacing it.
	 */
	static private TimerTask wait = null;

	/**
	 * A reply ends the countdown and its ticks, so no later tick shows the dialog again, and closes
	 * the dialog.
	 */
	private static void stopWait() {
		// Zeroing before the cancel matters: a tick already posted to the main thread still runs,
		// and with time at 0 it dismisses instead of showing.
		time = 0;
		// Cancel only stops future runs of the task; a run already in progress may still post its
		// tick.
		if (wait != null) wait.cancel();
		// Null only while no request has yet had a context.
		if (dialog != null) dialog.dismiss();
	}

	/** The user cancelling the dialog (back key) ends the countdown as a reply does. */
	private static final DialogInterface.OnCancelListener cancelWait = new DialogInterface.OnCancelListener() {
		@Override
		public void onCancel(DialogInterface d) {
			stopWait();
		}
	};

	/**
	 * A single Timer thread shared by all requests; its tasks only post to the main thread, where
	 * the dialog is touched.
	 */
	static private Timer timer = new Timer();

}
