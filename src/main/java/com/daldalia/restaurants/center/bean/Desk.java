/*
 * Carries a table booking: dining style, date, head count, seats per table, number of tables,
 * contact name and phone, and order number. It implements Serializable, and every field is a
 * String, so the whole object can pass through Java serialization. Setters store values as given,
 * without any checks.
 */
package com.daldalia.restaurants.center.bean;

import java.io.Serializable;

//订座bean
public class Desk implements Serializable{
	
	//就餐方式
	private String style;
	
	//就餐日期
	private String repastDate;
	
	//就餐人数
	private String personCount;
	
	//每桌人数
	private String tablePersonCount;
	
	//桌数
	private String tableCount;
	
	//联系人名字
	private String customer;
	
	//联系人电话
	private String phone;
	
	//订单号
	private String orderNumber;

	public String getStyle() {
		return style;
	}

	public void setStyle(String style) {
		this.style = style;
	}

	public String getRepastDate() {
		return repastDate;
	}

	public void setRepastDate(String repastDate) {
		this.repastDate = repastDate;
	}

	/**
	 * The counts are text, and no check here keeps personCount within tablePersonCount times
	 * tableCount. For example, "12" people with "4" per table and "2" tables is accepted as is.
	 */
	public String getPersonCount() {
		return personCount;
	}

	public void setPersonCount(String personCount) {
		this.personCount = personCount;
	}

	public String getTablePersonCount() {
		return tablePersonCount;
	}

	public void setTablePersonCount(String tablePersonCount) {
		this.tablePersonCount = tablePersonCount;
	}

	public String getTableCount() {
		return tableCount;
	}

	public void setTableCount(String tableCount) {
		this.tableCount = tableCount;
	}

	public String getCustomer() {
		return customer;
	}

	public void setCustomer(String customer) {
		this.customer = customer;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	/**
	 * The order number is plain text with no format check; an empty string or null is stored
	 * unchanged.
	 */
	public String getOrderNumber() {
		return orderNumber;
	}

	public void setOrderNumber(String orderNumber) {
		this.orderNumber = orderNumber;
	}

	/**
	 * Lists all eight fields in declaration order, and null fields print as null.
	 */
	@Override
	public String toString() {
		return "Desk [style=" + style + ", repastDate=" + repastDate
				+ ", personCount=" + personCount + ", tablePersonCount="
				+ tablePersonCount + ", tableCount=" + tableCount
				+ ", customer=" + customer + ", phone=" + phone
				+ ", orderNumber=" + orderNumber + "]";
	}
}
