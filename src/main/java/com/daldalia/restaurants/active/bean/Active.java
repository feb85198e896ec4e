/*
 * Holds one read-only activity row: the id that is passed to the click callback, the image
 * location for the loader, the title and the display date, all strings.
 */
package com.daldalia.restaurants.active.bean;

/**
 * 会员活动 (a row of member_list).
 */
public class Active {
	private String id;
	private String imageName;
	private String title;
	private String date;

	public String getId() {
		return id;
	}

	public String getImageName() {
		return imageName;
	}

	public String getTitle() {
		return title;
	}

	public String getDate() {
		return date;
	}
}
