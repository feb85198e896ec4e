package com.daldalia.supermarket.center.bean;

/**
 * 确认订单的收货地址 (order_save_show / order_cart_save_show 的 addata): cnname, mobile, address.
 * Same three fields as ArrearageBean, which holds them and their getters.
 */
public class AddressBean extends ArrearageBean {

	private static final long serialVersionUID = 1L;

	public AddressBean() {
	}
}
