/*
 * One favourite shop record, read-only, with hours, address and rating.
 */
package com.daldalia.supermarket.center.model;

/**
 * 收藏的超市 (user_sm_collect_list 的 data 项). id 为收藏记录 id, grade 1-5.
 */
public class Favorits {

	/**
	 * This is the favourite record's id, which differs from sm_id, the shop's own id.
	 */
	private String id;
	private String sm_id;
	private String name;
	private String business_hours;
	private String address;
	private String grade;

	public Favorits() {
	}

	public String getId() {
		return id;
	}

	public String getSm_id() {
		return sm_id;
	}

	public String getName() {
		return name;
	}

	public String getBusiness_hours() {
		return business_hours;
	}

	public String getAddress() {
		return address;
	}

	public String getGrade() {
		return grade;
	}
}
