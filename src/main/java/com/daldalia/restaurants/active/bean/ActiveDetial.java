/*
 * Holds the read-only detail text of one activity: its title, its date and its body content, all
 * strings.
 */
package com.daldalia.restaurants.active.bean;

/**
 * 活动详情 from activityDetail's activity.
 */
public class ActiveDetial {
	private String title;
	private String date;
	private String content;

	public String getTitle() {
		return title;
	}

	public String getDate() {
		return date;
	}

	public String getContent() {
		return content;
	}
}
