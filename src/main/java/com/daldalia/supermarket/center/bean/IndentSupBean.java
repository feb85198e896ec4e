/*
 * Holds five string fields (id, name, state, price and count) with a plain getter and setter for
 * each, and is Serializable. All values stay strings, so a caller that calculates with price or
 * count must parse them first. toString prints every field in the order id, name, num, price,
 * state, which differs from the declaration order.
 */
package com.daldalia.supermarket.center.bean;

import java.io.Serializable;

/**
 * 订单 超市 信息
 * 
 */
public class IndentSupBean implements Serializable {

	private String sup_id;
	private String sup_name;
	private String sup_state;
	private String sup_price;
	private String sup_num;

	@Override
	public String toString() {
		return "IndentSupBean [sup_id=" + sup_id + ", sup_name=" + sup_name
				+ ", sup_num=" + sup_num + ", sup_price=" + sup_price
				+ ", sup_state=" + sup_state + "]";
	}

	public String getSup_id() {
		return sup_id;
	}

	public void setSup_id(String sup_id) {
		this.sup_id = sup_id;
	}

	public String getSup_name() {
		return sup_name;
	}

	public void setSup_name(String sup_name) {
		this.sup_name = sup_name;
	}

	public String getSup_state() {
		return sup_state;
	}

	public void setSup_state(String sup_state) {
		this.sup_state = sup_state;
	}

	public String getSup_price() {
		return sup_price;
	}

	public void setSup_price(String sup_price) {
		this.sup_price = sup_price;
	}

	public String getSup_num() {
		return sup_num;
	}

	public void setSup_num(String sup_num) {
		this.sup_num = sup_num;
	}
}
