/*
 * A read-only record for one return or exchange entry. Its status code and amounts are all held as
 * strings.
 */
package com.daldalia.supermarket.center.bean;

/**
 * 退换货 (returngoodslist 的 data 项). type: 2 退货成功, 3 申请中, 4 失败.
 */
public class ExchangeProductBean {

	private String storename;
	private String orderid;
	/**
	 * A string code, so checks must compare against "2", "3" or "4" as text.
	 */
	private String type;
	private String img;
	private String goodsname;
	private String price;
	private String number;

	public ExchangeProductBean() {
	}

	public String getStorename() {
		return storename;
	}

	public String getOrderid() {
		return orderid;
	}

	public String getType() {
		return type;
	}

	public String getImg() {
		return img;
	}

	public String getGoodsname() {
		return goodsname;
	}

	public String getPrice() {
		return price;
	}

	public String getNumber() {
		return number;
	}
}
