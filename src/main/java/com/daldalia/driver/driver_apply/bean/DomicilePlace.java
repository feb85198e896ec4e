/*
 * Holds one domicile place name, the text that DomicilePlaceAdapter shows for each row.
 */
package com.daldalia.driver.driver_apply.bean;

/**
 * 户口所在省份
 */
public class DomicilePlace {
	private String name;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
}
