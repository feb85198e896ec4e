package com.daldalia.supermarket.utils;

import java.util.TimerTask;

import android.os.Handler;
import android.os.Looper;

/**
 * The shared timer fires this task once per second and posts PostJsonWaitRunnable to the main thread.
 */
class PostJsonWaitTask extends TimerTask{

	@Override
	public void run() {
		new Handler(Looper.getMainLooper()).post(new PostJsonWaitRunnable(this));
	}
}
