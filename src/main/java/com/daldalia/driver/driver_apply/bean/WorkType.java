/*
 * Holds one work type string, the text that WorkTypeAdapter shows for each row.
 */
package com.daldalia.driver.driver_apply.bean;

/**
 * 工作方式
 */
public class WorkType {
	private String type;

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}
}
