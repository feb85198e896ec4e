package com.daldalia.restaurants.home.bean;

import java.io.Serializable;

/**
 * 桌型 (a table size of number_list).
 */
public class Numbe implements Serializable {
	private String number;

	public String getNumber() {
		return number;
	}
}
