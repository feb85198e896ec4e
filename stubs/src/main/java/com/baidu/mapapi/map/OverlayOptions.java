/*
 * Stand-in for the Baidu map SDK's OverlayOptions, written from the app's callers: the options
 * from which BaiduMap.addOverlay makes an overlay.
 */
package com.baidu.mapapi.map;

public abstract class OverlayOptions {

	abstract Overlay createOverlay();
}
