/*
 * Stores one record as four strings, change_img, change_title, change_integral and change_data,
 * each with a getter and setter. The values are plain text, so any sorting or arithmetic needs
 * parsing by the caller.
 */
package com.daldalia.restaurants.center.model;

public class Cate_MyChange {
	
	//兑换图片
	private String change_img;
	//兑换标题
	private String change_title ;
	//驴币
	private String change_integral;
	//兑换时间
	private String change_data;
	
	public String getChange_img() {
		return change_img;
	}
	public void setChange_img(String change_img) {
		this.change_img = change_img;
	}
	public String getChange_title() {
		return change_title;
	}
	public void setChange_title(String change_title) {
		this.change_title = change_title;
	}
	public String getChange_integral() {
		return change_integral;
	}
	public void setChange_integral(String change_integral) {
		this.change_integral = change_integral;
	}
	public String getChange_data() {
		return change_data;
	}
	public void setChange_data(String change_data) {
		this.change_data = change_data;
	}

}
