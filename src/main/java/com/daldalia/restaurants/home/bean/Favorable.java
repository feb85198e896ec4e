/*
 * One restaurant offer: title, lower and upper limits, description, and start and end times, all
 * Strings with getters only. Redatails carries a list of these in favourable_list.
 */
package com.daldalia.restaurants.home.bean;

/**
 * 优惠 of a restaurant (favourable_list).
 */
public class Favorable {
	private String title;
	private String lowerLimit;
	private String upperLimit;
	private String content;
	private String beginTime;
	private String endTime;

	public String getTitle() {
		return title;
	}

	public String getLowerLimit() {
		return lowerLimit;
	}

	public String getUpperLimit() {
		return upperLimit;
	}

	public String getContent() {
		return content;
	}

	public String getBeginTime() {
		return beginTime;
	}

	public String getEndTime() {
		return endTime;
	}
}
