/*
 * Wraps one cart record id as a Serializable object, so that a list of these ids can travel in an
 * Intent or Bundle.
 */
package com.daldalia.supermarket.cart.Bean;

import java.io.Serializable;

/**
 * 结算的购物车记录 id (Bundle "li_id", cart_id_list 的项).
 */
public class CarId implements Serializable {

	private static final long serialVersionUID = 1L;

	private String id;

	public CarId() {
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}
}
