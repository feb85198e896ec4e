/*
 * One saved delivery address, read-only: id, contact name, phone and a two-part address.
 */
package com.daldalia.supermarket.center.model;

/**
 * 收货地址 (user_address_list 的 data 项).
 */
public class CommonLocation {

	private String id;
	private String cnname;
	private String address;
	private String mobile;
	/**
	 * The street detail, to be joined after address when shown.
	 */
	private String detailed_address;

	public CommonLocation() {
	}

	public String getId() {
		return id;
	}

	public String getCnname() {
		return cnname;
	}

	public String getAddress() {
		return address;
	}

	public String getMobile() {
		return mobile;
	}

	public String getDetailed_address() {
		return detailed_address;
	}
}
