/*
 * One goods item that can be bought with points: id, name, point price and picture. Because it is
 * Serializable, it can be carried in an Intent or Bundle.
 */
package com.daldalia.restaurants.exchange.bean;

import java.io.Serializable;

/**
 * 积分兑换商品 from ecchange_list.
 */
public class Exchange implements Serializable {
	private String goodsId;
	private String goodsName;
	private String goodsMibi;
	private String goodsImageName;

	public String getGoodsId() {
		return goodsId;
	}

	public String getGoodsName() {
		return goodsName;
	}

	public String getGoodsMibi() {
		return goodsMibi;
	}

	public String getGoodsImageName() {
		return goodsImageName;
	}
}
