/*
 * Holds a read-only district name filled by Gson, the text that AreaRegionAdapter shows.
 */
package com.daldalia.driver.driver_apply.bean;

/**
 * 区县（city.area 的元素，Gson 解析）
 */
public class area {
	private String name;

	public String getName() {
		return name;
	}
}
