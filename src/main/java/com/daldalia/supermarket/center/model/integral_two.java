package com.daldalia.supermarket.center.model;

/**
 * IntegralFragmentActivity 与 ExchangeFragment 中未使用的列表的元素类型.
 */
public class integral_two {

	public integral_two() {
	}
}
