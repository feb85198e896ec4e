package com.daldalia.restaurants.home.bean;

import java.io.Serializable;

/**
 * 菜系 (a filter option of the home page).
 */
public class cuisine implements Serializable {
	private String cuisineId;
	private String cuisineName;

	public String getCuisineId() {
		return cuisineId;
	}

	public String getCuisineName() {
		return cuisineName;
	}
}
