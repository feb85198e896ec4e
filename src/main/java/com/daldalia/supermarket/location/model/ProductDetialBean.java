/*
 * A read-only product detail, holding price, stock, sales, an HTML description and album images.
 */
package com.daldalia.supermarket.location.model;

import java.util.List;

/**
 * 商品详情 (commodity_detail 的 data). body 为 HTML, albums 为轮播图片.
 */
public class ProductDetialBean {

	private String id;
	private String name;
	private String price;
	/**
	 * Inventory and sales_volume are text and must be parsed before being compared with a
	 * requested quantity.
	 */
	private String inventory;
	private String sales_volume;
	private String unit;
	private String body;
	/**
	 * The image URLs for the carousel. This may be null if the JSON has no albums.
	 */
	private List<Img> albums;

	public ProductDetialBean() {
	}

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public String getPrice() {
		return price;
	}

	public String getInventory() {
		return inventory;
	}

	public String getSales_volume() {
		return sales_volume;
	}

	public String getUnit() {
		return unit;
	}

	public String getBody() {
		return body;
	}

	public List<Img> getAlbums() {
		return albums;
	}
}
