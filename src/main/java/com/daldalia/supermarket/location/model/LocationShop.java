package com.daldalia.supermarket.location.model;

/**
 * 附近超市 (supermarket_list_byaddress 的 data 项).
 * longitude / latitude: see the lat/lng note in LocationFragment (JSON longitude carries the latitude).
 */
public class LocationShop {

	private String sm_id;
	private String name;
	private String business_hours;
	private String address;
	private String grade;
	private String distance;
	private String longitude;
	private String latitude;

	public LocationShop() {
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

	public String getDistance() {
		return distance;
	}

	public String getLongitude() {
		return longitude;
	}

	public String getLatitude() {
		return latitude;
	}
}
