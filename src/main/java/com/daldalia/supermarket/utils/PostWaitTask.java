package com.daldalia.supermarket.utils;

import java.util.TimerTask;

/**
 * The shared timer fires this task once per second and wraps PostWaitRunnable in a Thread.
 */
class PostWaitTask extends TimerTask{

	@Override
	public void run() {
		new Thread(new PostWaitRunnable(this));
	}
}
