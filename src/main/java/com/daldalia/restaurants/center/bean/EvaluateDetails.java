/*
 * Read-only holder for one review's details: the restaurant name, two category labels, three
 * scores, the review text and the shop's reply. Every field is a String with only a getter, and
 * the scores are Strings too.
 */
package com.daldalia.restaurants.center.bean;

//评价详情 (userService_commentDetails)
public class EvaluateDetails {

	//餐馆名称
	private String showName;

	//菜系
	private String name0;

	//类型
	private String name1;

	//口味 1-5
	private String taste;

	//服务 1-5
	private String service;

	//环境 1-5
	private String environment;

	//评价内容
	private String content;

	//商家回复
	private String shopContent;

	public String getShowName() {
		return showName;
	}

	public String getName0() {
		return name0;
	}

	public String getName1() {
		return name1;
	}

	/**
	 * The 1-5 score is text, so callers must parse it before doing any arithmetic.
	 */
	public String getTaste() {
		return taste;
	}

	public String getService() {
		return service;
	}

	public String getEnvironment() {
		return environment;
	}

	public String getContent() {
		return content;
	}

	public String getShopContent() {
		return shopContent;
	}
}
