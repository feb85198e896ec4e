/*
 * Stand-in for the Baidu map SDK's Overlay (anything added to the map), written from the app's
 * callers.
 */
package com.baidu.mapapi.map;

public class Overlay {

	Overlay() {
	}
}
