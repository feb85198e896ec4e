/*
 * Holds one ID type string, the text that IdtypeAdapter shows for each row.
 */
package com.daldalia.driver.driver_apply.bean;

/**
 * 证件类型
 */
public class Idtype {
	private String type;

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}
}
