/*
 * An item that can be redeemed with points, read-only once parsed.
 */
package com.daldalia.supermarket.center.bean;

/**
 * 积分兑换商品 (integral_product_list 的 data 项). integral 为所需积分 (整数文本).
 */
public class IntrTwo {

	private String id;
	/**
	 * Must be parsed before comparing it with the user's points balance.
	 */
	private String integral;
	private String img;
	private String name;
	private String body;

	public IntrTwo() {
	}

	public String getId() {
		return id;
	}

	public String getIntegral() {
		return integral;
	}

	public String getImg() {
		return img;
	}

	public String getName() {
		return name;
	}

	public String getBody() {
		return body;
	}
}
