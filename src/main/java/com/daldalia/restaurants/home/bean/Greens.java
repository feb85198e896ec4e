package com.daldalia.restaurants.home.bean;

import java.io.Serializable;

/**
 * 菜品 from greens_list; fnum (the count picked, "0" until changed) and ischeck (ticked) are
 * kept on the client.
 */
public class Greens implements Serializable {
	private String id;
	private String name;
	private String price;
	private String imageName;
	private String monthlySale;
	private String fnum = "0";
	private boolean ischeck;

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public String getPrice() {
		return price;
	}

	public String getImageName() {
		return imageName;
	}

	public String getMonthlySale() {
		return monthlySale;
	}

	public String getFnum() {
		return fnum;
	}

	public void setFnum(String fnum) {
		this.fnum = fnum;
	}

	public boolean isIscheck() {
		return ischeck;
	}

	public void setIscheck(boolean ischeck) {
		this.ischeck = ischeck;
	}
}
