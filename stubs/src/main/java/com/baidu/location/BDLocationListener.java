/*
 * Stand-in for the Baidu location SDK's BDLocationListener, written from the app's callers
 * (both methods are overridden there).
 */
package com.baidu.location;

public interface BDLocationListener {

	void onReceiveLocation(BDLocation location);

	void onReceivePoi(BDLocation poiLocation);
}
