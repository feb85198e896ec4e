/*
 * One cart line as parsed from JSON. All values are text, and only the quantity and the selected
 * state can be changed afterwards.
 */
package com.daldalia.supermarket.cart.Bean;

/**
 * 购物车商品 (CartBean.cmdata 项). id 为购物车记录 id; type: "1" 未选 / "2" 选中.
 */
public class CmData {

	/**
	 * This is the cart record id, not the product id. It is the value carried in a CarId for
	 * checkout.
	 */
	private String id;
	private String sm_id;
	private String cm_name;
	private String cm_img;
	private String cm_price;
	private String unit;
	/**
	 * The quantity, held as text. It is changed through setNumber, so it must be parsed before
	 * doing any arithmetic.
	 */
	private String number;
	private String type;

	public CmData() {
	}

	public String getId() {
		return id;
	}

	public String getSm_id() {
		return sm_id;
	}

	public String getCm_name() {
		return cm_name;
	}

	public String getCm_img() {
		return cm_img;
	}

	public String getCm_price() {
		return cm_price;
	}

	public String getUnit() {
		return unit;
	}

	public String getNumber() {
		return number;
	}

	public void setNumber(String number) {
		this.number = number;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}
}
