/*
 * Holds one sex string, the text that SexAdapter shows for each row.
 */
package com.daldalia.driver.driver_apply.bean;

/**
 * 性别
 */
public class Sex {
	private String sex;

	public String getSex() {
		return sex;
	}

	public void setSex(String sex) {
		this.sex = sex;
	}
}
