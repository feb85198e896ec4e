package com.daldalia.supermarket.cart.Bean;

import java.util.List;

/**
 * 购物车中的一个超市 (user_cart_list 的 smdata 项), cmdata 为其商品.
 * sm_type: "1" 未选 / "2" 全选; 合计由客户端改写.
 */
public class CartBean {

	/**
	 * This is the shop id and name as parsed from the server; they have no setters.
	 */
	private String sm_id;
	private String sm_name;
	/**
	 * Kept as text, so checks must compare against "1" and "2" as strings.
	 */
	private String sm_type;
	private String total_price;
	private String total_number;
	/**
	 * Together with sm_type and the two totals, this is one of the four fields with a setter, so
	 * these are the parts the client changes in place.
	 */
	private List<CmData> cmdata;

	public CartBean() {
	}

	public String getSm_id() {
		return sm_id;
	}

	public String getSm_name() {
		return sm_name;
	}

	public String getSm_type() {
		return sm_type;
	}

	public void setSm_type(String sm_type) {
		this.sm_type = sm_type;
	}

	public String getTotal_price() {
		return total_price;
	}

	public void setTotal_price(String total_price) {
		this.total_price = total_price;
	}

	public String getTotal_number() {
		return total_number;
	}

	public void setTotal_number(String total_number) {
		this.total_number = total_number;
	}

	public List<CmData> getCmdata() {
		return cmdata;
	}

	public void setCmdata(List<CmData> cmdata) {
		this.cmdata = cmdata;
	}
}
