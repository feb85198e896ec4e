/*
 * Plain holder of six String properties, an id, a title, a label and the res_kouwei, res_huanjing
 * and res_fuwu values, whose accessors store and return references unchanged.
 */
package com.daldalia.restaurants.home.bean;

public class RestauBean {
	private String res_id;
	private String res_title;
	private String res_lable;
	private String res_kouwei;
	private String res_huanjing;
	private String res_fuwu;
	public String getRes_id() {
		return res_id;
	}
	public void setRes_id(String res_id) {
		this.res_id = res_id;
	}
	public String getRes_title() {
		return res_title;
	}
	public void setRes_title(String res_title) {
		this.res_title = res_title;
	}
	public String getRes_lable() {
		return res_lable;
	}
	public void setRes_lable(String res_lable) {
		this.res_lable = res_lable;
	}
	public String getRes_kouwei() {
		return res_kouwei;
	}
	public void setRes_kouwei(String res_kouwei) {
		this.res_kouwei = res_kouwei;
	}
	public String getRes_huanjing() {
		return res_huanjing;
	}
	public void setRes_huanjing(String res_huanjing) {
		this.res_huanjing = res_huanjing;
	}
	public String getRes_fuwu() {
		return res_fuwu;
	}
	public void setRes_fuwu(String res_fuwu) {
		this.res_fuwu = res_fuwu;
	}
	@Override
	public String toString() {
		// Appends super.toString(), which is the class name, an @ sign and the hex hash code that
		// this class does not override, so two beans with equal fields still print differently.
		return "RestauBean [res_id=" + res_id + ", res_title=" + res_title
				+ ", res_lable=" + res_lable + ", res_kouwei=" + res_kouwei
				+ ", res_huanjing=" + res_huanjing + ", res_fuwu=" + res_fuwu
				+ ", toString()=" + super.toString() + "]";
	}
	
}
