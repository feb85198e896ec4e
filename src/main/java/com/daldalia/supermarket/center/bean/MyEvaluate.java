/*
 * Holds one evaluation record as eight strings: name, grade, add time, and an sm_-prefixed id,
 * image, address, mobile and name. Each getter and setter passes its value through unchanged, with
 * no checks, so any field may be null. Unlike the Serializable beans in this package, it does not
 * implement Serializable. toString prints all eight fields and ends with sm_id.
 */
package com.daldalia.supermarket.center.bean;

public class MyEvaluate {
	
	private String name;
	private String grade;
	private String addtime;
	private String sm_id;
	
	public String getSm_id() {
		return sm_id;
	}
	public void setSm_id(String sm_id) {
		this.sm_id = sm_id;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getGrade() {
		return grade;
	}
	public void setGrade(String grade) {
		this.grade = grade;
	}
	public String getAddtime() {
		return addtime;
	}
	public void setAddtime(String addtime) {
		this.addtime = addtime;
	}
	public String getSm_img() {
		return sm_img;
	}
	public void setSm_img(String sm_img) {
		this.sm_img = sm_img;
	}
	public String getSm_address() {
		return sm_address;
	}
	public void setSm_address(String sm_address) {
		this.sm_address = sm_address;
	}
	/**
	 * These fields are declared after the accessors that use them, which Java allows; their
	 * position has no effect on behaviour.
	 */
	private String sm_img;
	private String sm_address;
	private String sm_mobile;
	
	private String sm_name;
	
	
	public String getSm_mobile() {
		return sm_mobile;
	}
	public void setSm_mobile(String sm_mobile) {
		this.sm_mobile = sm_mobile;
	}
	public String getSm_name() {
		return sm_name;
	}
	public void setSm_name(String sm_name) {
		this.sm_name = sm_name;
	}
	
	
	@Override
	public String toString() {
		return "MyEvaluate [name=" + name + ", grade=" + grade + ", addtime="
				+ addtime + ", sm_img=" + sm_img + ", sm_address="
				+ sm_address + ", sm_mobile=" + sm_mobile + ", sm_name="
				+ sm_name + ", sm_id=" + sm_id + "]";
	}
	
	
}
