/*
 * A read-only product line shown under an order in the list; all values are strings.
 */
package com.daldalia.supermarket.center.bean;

/**
 * 订单商品 (OrderBean.cm_data 项).
 */
public class OrderItemBean {

	private String cm_img;
	private String cm_name;
	private String cm_price;
	/**
	 * The quantity, held as text, as in the other order beans.
	 */
	private String cm_number;
	private String unit;

	public OrderItemBean() {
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

	public String getCm_number() {
		return cm_number;
	}

	public String getUnit() {
		return unit;
	}
}
