/*
 * Serializable holder of an id, a name and a count, all Strings, with plain accessors and a
 * toString that lists all three fields.
 */
package com.daldalia.restaurants.home.bean;

import java.io.Serializable;

public class GreensType implements Serializable{
	private String greensId;
	private String greensName;
	/**
	 * The count is text, so arithmetic needs a parse, and that parse fails on null or non-digits.
	 */
	private String greensCount;
	public String getGreensId() {
		return greensId;
	}
	public void setGreensId(String greensId) {
		this.greensId = greensId;
	}
	public String getGreensName() {
		return greensName;
	}
	public void setGreensName(String greensName) {
		this.greensName = greensName;
	}
	public String getGreensCount() {
		return greensCount;
	}
	public void setGreensCount(String greensCount) {
		this.greensCount = greensCount;
	}
	@Override
	public String toString() {
		return "GreensType [greensId=" + greensId + ", greensName="
				+ greensName + ", greensCount=" + greensCount + "]";
	}
	
}
