/*
 * A read-only detail record for one order: shop, delivery contact and address, status, totals, and
 * its product lines. It is the first element of the server's data array.
 */
package com.daldalia.supermarket.center.bean;

import java.util.List;

/**
 * 订单详情 (order_detail 的 data[0]). 该接口拼写为 detailed_address (小写).
 */
public class OrderDetailsBean {

	private String sm_id;
	private String evaluate_status;
	/**
	 * The delivery address is split in two: address holds the area, and detailed_address holds the
	 * rest. Callers join them for display.
	 */
	private String address;
	private String detailed_address;
	private String address_username;
	private String address_mobile;
	private String sm_name;
	private String status_name;
	private String total_number;
	/**
	 * Held as text, just as the server sent it, and not recomputed from cm_data.
	 */
	private String total_price;
	/**
	 * These items are Serializable, so a single line can be passed on through a Bundle.
	 */
	private List<OrderDetialsItemBean> cm_data;

	public OrderDetailsBean() {
	}

	public String getSm_id() {
		return sm_id;
	}

	public String getEvaluate_status() {
		return evaluate_status;
	}

	public String getAddress() {
		return address;
	}

	public String getDetailed_address() {
		return detailed_address;
	}

	public String getAddress_username() {
		return address_username;
	}

	public String getAddress_mobile() {
		return address_mobile;
	}

	public String getSm_name() {
		return sm_name;
	}

	public String getStatus_name() {
		return status_name;
	}

	public String getTotal_number() {
		return total_number;
	}

	public String getTotal_price() {
		return total_price;
	}

	public List<OrderDetialsItemBean> getCm_data() {
		return cm_data;
	}
}
