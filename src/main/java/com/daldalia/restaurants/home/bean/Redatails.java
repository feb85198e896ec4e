/*
 * Full details of one restaurant: picture, name, three scores, map coordinates, a count, three
 * category labels, opening hours, address, phone and its offers. Every field is a String except
 * the offer list, and nothing here sets them.
 */
package com.daldalia.restaurants.home.bean;

import java.util.List;

/**
 * 餐厅详情 from restaurantDetails' shop.
 */
public class Redatails {
	private String imageName;
	private String shopName;
	private String service;
	private String taste;
	private String environment;
	/**
	 * Longitude, which OneGetCodeActivity expects as its longstu extra.
	 */
	private String coordX;
	/**
	 * Latitude, expected as the langstu extra; LatLng in that activity takes it as its first
	 * argument.
	 */
	private String coordY;
	private String counts;
	private String name0;
	private String name1;
	private String name2;
	private String shopStartTime;
	private String shopEndTime;
	private String address;
	private String telePhone;
	/**
	 * Null unless filled, since the field has no default, so check it before iterating.
	 */
	private List<Favorable> favourable_list;

	public String getImageName() {
		return imageName;
	}

	public String getShopName() {
		return shopName;
	}

	public String getService() {
		return service;
	}

	public String getTaste() {
		return taste;
	}

	public String getEnvironment() {
		return environment;
	}

	public String getCoordX() {
		return coordX;
	}

	public String getCoordY() {
		return coordY;
	}

	public String getCounts() {
		return counts;
	}

	public String getName0() {
		return name0;
	}

	public String getName1() {
		return name1;
	}

	public String getName2() {
		return name2;
	}

	public String getShopStartTime() {
		return shopStartTime;
	}

	public String getShopEndTime() {
		return shopEndTime;
	}

	public String getAddress() {
		return address;
	}

	public String getTelePhone() {
		return telePhone;
	}

	public List<Favorable> getFavourable_list() {
		return favourable_list;
	}
}
