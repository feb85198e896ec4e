/*
 * A product line of an order detail, held read-only. It is Serializable so that one line can be
 * handed to another screen through a Bundle.
 */
package com.daldalia.supermarket.center.bean;

import java.io.Serializable;

/**
 * 订单详情商品 (OrderDetailsBean.cm_data 项), 退货时放入 Bundle "odbean".
 * id 为订单商品 id, cm_id 为商品 id, status "1" 可退货.
 */
public class OrderDetialsItemBean implements Serializable {

	/**
	 * A fixed version id that keeps serialized Bundle entries compatible within the app.
	 */
	private static final long serialVersionUID = 1L;

	private String id;
	private String cm_id;
	private String cm_img;
	private String cm_name;
	private String cm_price;
	private String cm_number;
	private String unit;
	/**
	 * Only the text value "1" marks a line as returnable.
	 */
	private String status;

	public OrderDetialsItemBean() {
	}

	public String getId() {
		return id;
	}

	public String getCm_id() {
		return cm_id;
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

	public String getStatus() {
		return status;
	}
}
