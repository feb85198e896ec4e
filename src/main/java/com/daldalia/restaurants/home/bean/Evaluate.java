/*
 * One user review of a restaurant: author, time, text and the taste, service and environment
 * scores, all Strings. It shares its class name with center.bean.Evaluate, so imports must name
 * the right package.
 */
package com.daldalia.restaurants.home.bean;

/**
 * 用户评价 (evaluation_list).
 */
public class Evaluate {
	private String userName;
	private String time;
	private String content;
	private String taste;
	private String service;
	private String environment;

	public String getUserName() {
		return userName;
	}

	public String getTime() {
		return time;
	}

	public String getContent() {
		return content;
	}

	public String getTaste() {
		return taste;
	}

	public String getService() {
		return service;
	}

	public String getEnvironment() {
		return environment;
	}
}
