/*
 * Holds a Gson-filled city: its name and the list of districts nested under it in the region data.
 */
package com.daldalia.driver.driver_apply.bean;

import java.util.List;

/**
 * 城市（ProvinceBase.city 的元素，Gson 解析）
 */
public class city {
	private String name;
	private List<area> area;

	public String getName() {
		return name;
	}

	public List<area> getArea() {
		return area;
	}
}
