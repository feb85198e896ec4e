/*
 * One product row of the order confirmation screen: image, name, price and quantity, all held as
 * text and read-only.
 */
package com.daldalia.supermarket.center.bean;

/**
 * 确认订单中的商品 (order_save_show / order_cart_save_show 的 cmdata 项).
 */
public class ArrearageLvBean {

	private String cm_img;
	private String cm_name;
	private String cm_price;
	/**
	 * Held as text; parse it before multiplying by cm_price.
	 */
	private String number;

	public ArrearageLvBean() {
	}

	public String getCm_img() {
		return cm_img;
	}

	public String getCm_name() {
		return cm_name;
	}

	public String getCm_price() {
		return cm_price;
	}

	public String getNumber() {
		return number;
	}
}
