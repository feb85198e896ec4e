/*
 * A read-only pair of id and address text for one entry in the address search history.
 */
package com.daldalia.supermarket.center.bean;

/**
 * 搜索过的地址 (user_address_history_list 的 data 项).
 */
public class SearchHistoryBean {

	private String id;
	private String address;

	public SearchHistoryBean() {
	}

	public String getId() {
		return id;
	}

	public String getAddress() {
		return address;
	}
}
