/*
 * Holds the data of one order entry as ten string fields, each with a plain getter and setter.
 * Nothing is computed, checked or converted: amounts, counts and status are stored as whatever
 * text the caller passes. Any field that is never set reads back as null.
 */
package com.daldalia.restaurants.center.model;

public class Cate_Allorder {
	
	//订单状态
	private String ordergo;
	
	public String getOrdergo() {
		return ordergo;
	}
	/**
	 * Accepts any string, including null or empty, with no check against a set of known values.
	 */
	public void setOrdergo(String ordergo) {
		this.ordergo = ordergo;
	}
	
	/**
	 * No code here keeps this value consistent with orderprice or orderallnumber, so whoever fills
	 * the object must supply matching values.
	 */
	private String orderallmoney;

	public String getOrderallmoney() {
		return orderallmoney;
	}
	public void setOrderallmoney(String orderallmoney) {
		this.orderallmoney = orderallmoney;
	}

	private String ordervegetable;

	public String getOrdervegetable() {
		return ordervegetable;
	}
	public void setOrdervegetable(String ordervegetable) {
		this.ordervegetable = ordervegetable;
	}

	/**
	 * Stored as text, so readers must parse it before doing any arithmetic.
	 */
	private String orderallnumber;

	public String getOrderallnumber() {
		return orderallnumber;
	}
	public void setOrderallnumber(String orderallnumber) {
		this.orderallnumber = orderallnumber;
	}
	
	private String delici;
	public String getDelici() {
		return delici;
	}
	public void setDelici(String delici) {
		this.delici = delici;
	}
	
	private String ordernumber;
	public String getOrdernumber() {
		return ordernumber;
	}
	public void setOrdernumber(String ordernumber) {
		this.ordernumber = ordernumber;
	}
	
	private String orderstart;
	public String getOrderstart() {
		return orderstart;
	}
	public void setOrderstart(String orderstart) {
		this.orderstart = orderstart;
	}
	
	private String orderimg;
	public String getOrderimg() {
		return orderimg;
	}
	public void setOrderimg(String orderimg) {
		this.orderimg = orderimg;
	}
	
	private String ordertitle;
	public String getOrdertitle() {
		return ordertitle;
	}
	public void setOrdertitle(String ordertitle) {
		this.ordertitle = ordertitle;
	}
	
	private String orderprice;
	public String getOrderprice() {
		return orderprice;
	}
	public void setOrderprice(String orderprice) {
		this.orderprice = orderprice;
	}

}
