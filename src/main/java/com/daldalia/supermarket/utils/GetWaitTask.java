package com.daldalia.supermarket.utils;

import java.util.TimerTask;

/**
 * The shared timer fires this task once per second and wraps GetWaitRunnable in a Thread.
 */
class GetWaitTask extends TimerTask{

	@Override
	public void run() {
		new Thread(new GetWaitRunnable(this));
	}
}
