/*
 * Each tick shows the shared dialog while time is positive, dismisses it otherwise, then
 * decrements time by one.
 */
package com.daldalia.supermarket.utils;

class PostWaitRunnable implements Runnable {
	final PostWaitTask waitTask;

	PostWaitRunnable(PostWaitTask o) {
		this.waitTask = o;
	}

	@Override
	public void run() {
		if(HttpUtilsSingle.time <= 0 ){
			HttpUtilsSingle.dialog.dismiss();
		}else{
			HttpUtilsSingle.dialog.show();

		}
		HttpUtilsSingle.time -- ;
	}
}
