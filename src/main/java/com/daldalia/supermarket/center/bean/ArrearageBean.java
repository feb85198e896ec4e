/*
 * Holds a name, mobile number and address as strings, readable only through getters, and is
 * Serializable for Java object streams.
 */
package com.daldalia.supermarket.center.bean;

import java.io.Serializable;

/**
 * 超市欠账的实体类
 * 
 */
public class ArrearageBean implements Serializable {
	private String cnname;
	private String mobile;
	private String address;

	public String getCnname() {
		return cnname;
	}

	public String getMobile() {
		return mobile;
	}

	public String getAddress() {
		return address;
	}

}
