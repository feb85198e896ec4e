/*
 * A read-only product row in a shop's product list. All values are strings.
 */
package com.daldalia.supermarket.location.model;

/**
 * 超市商品 (commodity_list 的 data 项).
 */
public class ShopAll {

	/**
	 * The product id, used when asking for the product's details.
	 */
	private String id;
	private String img;
	private String name;
	private String price;
	private String sales_volume;
	private String unit;
	private String inventory;

	public ShopAll() {
	}

	public String getId() {
		return id;
	}

	public String getImg() {
		return img;
	}

	public String getName() {
		return name;
	}

	public String getPrice() {
		return price;
	}

	public String getSales_volume() {
		return sales_volume;
	}

	public String getUnit() {
		return unit;
	}

	public String getInventory() {
		return inventory;
	}
}
