/*
 * A selectable dish. Its name, price and sold count are read-only, while fnum and ischeck have
 * setters, so the picked count and tick state can change after loading.
 */
package com.daldalia.restaurants.center.model;

//可选的菜 (FoodAdapter1)
public class FoodBean1 {

	//菜名
	private String fname;

	//价格
	private String fprice;

	//已售
	private String fcount;

	//选的份数
	private String fnum;

	//是否选中
	private boolean ischeck;

	public String getFname() {
		return fname;
	}

	public String getFprice() {
		return fprice;
	}

	public String getFcount() {
		return fcount;
	}

	/**
	 * Null until setFnum is called, because the field has no starting value, unlike Greens, which
	 * starts at "0".
	 */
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
