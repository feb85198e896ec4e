package com.daldalia.restaurants.home.bean;

import java.io.Serializable;

/**
 * 主题 (a filter option of the home page).
 */
public class theme implements Serializable {
	private String themeId;
	private String themeName;

	public String getThemeId() {
		return themeId;
	}

	public String getThemeName() {
		return themeName;
	}
}
