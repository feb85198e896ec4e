/*
 * Carries no data: it declares no fields and only a default constructor.
 */
package com.daldalia.supermarket.location.model;

/**
 * PositionSearchActivity 中未使用的列表的元素类型.
 */
public class position {

	public position() {
	}
}
