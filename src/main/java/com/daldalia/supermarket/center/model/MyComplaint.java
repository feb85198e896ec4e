/*
 * One complaint entry linking an order and a shop, read-only.
 */
package com.daldalia.supermarket.center.model;

/**
 * 我的投诉 (complaint_list 的 data 项).
 */
public class MyComplaint {

	/**
	 * order_id is the key for the order, while order_no is the number shown to the user.
	 */
	private String order_id;
	private String order_no;
	private String sm_id;
	private String sm_name;
	private String sm_address;
	/**
	 * The rating, held as text.
	 */
	private String grade;

	public MyComplaint() {
	}

	public String getOrder_id() {
		return order_id;
	}

	public String getOrder_no() {
		return order_no;
	}

	public String getSm_id() {
		return sm_id;
	}

	public String getSm_name() {
		return sm_name;
	}

	public String getSm_address() {
		return sm_address;
	}

	public String getGrade() {
		return grade;
	}
}
