/*
 * Holds one user evaluation as String fields for id, phone, the uekouwei, uefuwu and uehuanjing
 * values, text, time and reply, plus a list of image strings; accessors store and return values
 * unchanged.
 */
package com.daldalia.restaurants.home.bean;

import java.util.List;

/**
 * 评价的bean类
 * 
 *
 */
public class UserEvaluateBean {

	private String ueid;
	private String uephone;
	private String uekouwei;
	private String uefuwu;
	private String uehuanjing;
	private String uepingjia;
	/**
	 * The setter keeps the caller's list reference rather than a copy, so later changes to that
	 * list show through getImglist, and the getter returns null if nothing was set.
	 */
	private List<String> imglist;
	private String uetime;
	private String uehuifu;
	public String getUeid() {
		return ueid;
	}
	public void setUeid(String ueid) {
		this.ueid = ueid;
	}
	public String getUephone() {
		return uephone;
	}
	public void setUephone(String uephone) {
		this.uephone = uephone;
	}
	public String getUekouwei() {
		return uekouwei;
	}
	public void setUekouwei(String uekouwei) {
		this.uekouwei = uekouwei;
	}
	public String getUefuwu() {
		return uefuwu;
	}
	public void setUefuwu(String uefuwu) {
		this.uefuwu = uefuwu;
	}
	public String getUehuanjing() {
		return uehuanjing;
	}
	public void setUehuanjing(String uehuanjing) {
		this.uehuanjing = uehuanjing;
	}
	public String getUepingjia() {
		return uepingjia;
	}
	public void setUepingjia(String uepingjia) {
		this.uepingjia = uepingjia;
	}
	public List<String> getImglist() {
		return imglist;
	}
	public void setImglist(List<String> imglist) {
		this.imglist = imglist;
	}
	public String getUetime() {
		return uetime;
	}
	public void setUetime(String uetime) {
		this.uetime = uetime;
	}
	public String getUehuifu() {
		return uehuifu;
	}
	public void setUehuifu(String uehuifu) {
		this.uehuifu = uehuifu;
	}
	@Override
	public String toString() {
		// The list prints through its own toString, for example [a.jpg, b.jpg], and the line ends
		// with Object's class name and hash code.
		return "UserEvaluateBean [ueid=" + ueid + ", uephone=" + uephone
				+ ", uekouwei=" + uekouwei + ", uefuwu=" + uefuwu
				+ ", uehuanjing=" + uehuanjing + ", uepingjia=" + uepingjia
				+ ", imglist=" + imglist + ", uetime=" + uetime + ", uehuifu="
				+ uehuifu + ", toString()=" + super.toString() + "]";
	}
	
	
	
}
