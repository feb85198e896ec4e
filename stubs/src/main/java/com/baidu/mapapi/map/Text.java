/*
 * Stand-in for the Baidu map SDK's Text overlay, written from its only caller: ScanActivity
 * declares two fields of this type (class only, nothing is called on it).
 */
package com.baidu.mapapi.map;

public final class Text extends Overlay {

	private Text() {
	}
}
