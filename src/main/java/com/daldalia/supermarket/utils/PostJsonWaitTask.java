package com.daldalia.supermarket.utils;

import java.util.TimerTask;

/**
 * The shared timer fires this task once per second and wraps PostJsonWaitRunnable in a Thread.
 */
class PostJsonWaitTask extends TimerTask{

	@Override
	public void run() {
		new Thread(new PostJsonWaitRunnable(this));
	}
}
