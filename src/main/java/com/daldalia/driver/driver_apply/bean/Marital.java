/*
 * Holds one marital status string, the text that MaritalAdapter shows for each row.
 */
package com.daldalia.driver.driver_apply.bean;

/**
 * 婚姻状况
 */
public class Marital {
	private String marital;

	public String getMarital() {
		return marital;
	}

	public void setMarital(String marital) {
		this.marital = marital;
	}
}
