/*
 * A read-only order record with its product list. The data stays as the server sent it, all as
 * strings.
 */
package com.daldalia.supermarket.center.bean;

import java.util.List;

/**
 * 订单 (order_list 的 data 项). name 为订单号, cm_data 为订单商品.
 */
public class OrderBean {

	/**
	 * order_id is the key used to refer to the order, while name holds the order number that is
	 * shown to the user.
	 */
	private String order_id;
	private String sm_id;
	private String name;
	private String sm_name;
	private String status_name;
	private String total_price;
	private String total_number;
	/**
	 * A status flag kept as raw text. This class does not interpret it.
	 */
	private String evaluate_status;
	/**
	 * This may be null if the JSON has no cm_data, so callers should check it before iterating.
	 */
	private List<OrderItemBean> cm_data;

	public OrderBean() {
	}

	public String getOrder_id() {
		return order_id;
	}

	public String getSm_id() {
		return sm_id;
	}

	public String getName() {
		return name;
	}

	public String getSm_name() {
		return sm_name;
	}

	public String getStatus_name() {
		return status_name;
	}

	public String getTotal_price() {
		return total_price;
	}

	public String getTotal_number() {
		return total_number;
	}

	public String getEvaluate_status() {
		return evaluate_status;
	}

	public List<OrderItemBean> getCm_data() {
		return cm_data;
	}
}
