/*
 * Holds one education level string, the text that EducationAdapter shows for each row.
 */
package com.daldalia.driver.driver_apply.bean;

/**
 * 学历
 */
public class Education {
	private String education;

	public String getEducation() {
		return education;
	}

	public void setEducation(String education) {
		this.education = education;
	}
}
