/*
 * Plain holder of six String properties, ucid, ucphone, uctime, ucname, ucassess and ucurl, with
 * getters and setters that store values without checks.
 */
package com.daldalia.restaurants.home.bean;

public class UserConsultBean {
	private String ucid;
	private String ucphone;
	private String uctime;
	private String ucname;
	private String ucassess;
	private String ucurl;
	public String getUcid() {
		return ucid;
	}
	@Override
	public String toString() {
		// Also appends Object's toString, the class name plus hex hash code, so the output differs
		// between beans with equal values; its place among the accessors has no effect.
		return "UserConsultBean [ucid=" + ucid + ", ucphone=" + ucphone
				+ ", uctime=" + uctime + ", ucname=" + ucname + ", ucassess="
				+ ucassess + ", ucurl=" + ucurl + ", toString()="
				+ super.toString() + "]";
	}
	public void setUcid(String ucid) {
		this.ucid = ucid;
	}
	public String getUcphone() {
		return ucphone;
	}
	public void setUcphone(String ucphone) {
		this.ucphone = ucphone;
	}
	public String getUctime() {
		return uctime;
	}
	public void setUctime(String uctime) {
		this.uctime = uctime;
	}
	public String getUcname() {
		return ucname;
	}
	public void setUcname(String ucname) {
		this.ucname = ucname;
	}
	public String getUcassess() {
		return ucassess;
	}
	public void setUcassess(String ucassess) {
		this.ucassess = ucassess;
	}
	public String getUcurl() {
		return ucurl;
	}
	public void setUcurl(String ucurl) {
		this.ucurl = ucurl;
	}
	
}
