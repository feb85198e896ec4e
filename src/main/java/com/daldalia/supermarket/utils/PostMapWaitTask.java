package com.daldalia.supermarket.utils;

import java.util.TimerTask;

/**
 * The shared timer fires this task once per second and wraps PostMapWaitRunnable in a Thread.
 */
class PostMapWaitTask extends TimerTask{

	@Override
	public void run() {
		new Thread(new PostMapWaitRunnable(this));
	}
}
