package com.daldalia.restaurants.home.bean;

import java.io.Serializable;

/**
 * 商圈 (a filter option of the home page).
 */
public class district implements Serializable {
	private String districtId;
	private String districtName;

	public String getDistrictId() {
		return districtId;
	}

	public String getDistrictName() {
		return districtName;
	}
}
