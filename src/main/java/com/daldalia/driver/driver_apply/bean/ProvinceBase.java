/*
 * Holds a Gson-filled province: its name and its nested city list, and each city carries its own
 * districts.
 */
package com.daldalia.driver.driver_apply.bean;

import java.util.List;

/**
 * 省份（raw/region.json 的 data 数组元素，Gson 解析）
 */
public class ProvinceBase {
	private String name;
	private List<city> city;

	public String getName() {
		return name;
	}

	public List<city> getCity() {
		return city;
	}
}
