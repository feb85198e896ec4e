/*
 * One restaurant row for the home list, the top list and search results: id, picture, name, two
 * category labels and three scores, all read-only Strings. Being Serializable, a row can be passed
 * between screens.
 */
package com.daldalia.restaurants.home.bean;

import java.io.Serializable;

/**
 * 首页餐厅 (a row of index_list, indexTop and search).
 */
public class index implements Serializable {
	private String id;
	private String imageName;
	private String shopName;
	private String name0;
	private String name1;
	private String taste;
	private String service;
	private String environment;

	public String getId() {
		return id;
	}

	public String getImageName() {
		return imageName;
	}

	public String getShopName() {
		return shopName;
	}

	public String getName0() {
		return name0;
	}

	public String getName1() {
		return name1;
	}

	public String getTaste() {
		return taste;
	}

	public String getService() {
		return service;
	}

	public String getEnvironment() {
		return environment;
	}
}
