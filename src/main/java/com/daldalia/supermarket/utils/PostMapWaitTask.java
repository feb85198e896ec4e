package com.daldalia.supermarket.utils;

import java.util.TimerTask;

import android.os.Handler;
import android.os.Looper;

/**
 * The shared timer fires this task once per second and posts PostMapWaitRunnable to the main thread.
 */
class PostMapWaitTask extends TimerTask{

	@Override
	public void run() {
		new Handler(Looper.getMainLooper()).post(new PostMapWaitRunnable(this));
	}
}
