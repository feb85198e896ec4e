package com.daldalia.supermarket.utils;

import java.util.TimerTask;

/**
 * The shared timer fires this task once per second and wraps GetParamsWaitRunnable in a Thread.
 */
class GetParamsWaitTask extends TimerTask{

	@Override
	public void run() {
		new Thread(new GetParamsWaitRunnable(this));
	}
}
