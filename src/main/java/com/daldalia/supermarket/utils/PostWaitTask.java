package com.daldalia.supermarket.utils;

import java.util.TimerTask;

import android.os.Handler;
import android.os.Looper;

/**
 * The shared timer fires this task once per second and posts PostWaitRunnable to the main thread.
 */
class PostWaitTask extends TimerTask{

	@Override
	public void run() {
		new Handler(Looper.getMainLooper()).post(new PostWaitRunnable(this));
	}
}
