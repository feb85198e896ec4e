/*
 * One point-exchange record: the goods' picture and name, the points spent (goodsMibi) and the
 * exchange time. All are Strings, and each has only a getter.
 */
package com.daldalia.restaurants.center.bean;

//兑换记录 (userService_myExchange)
public class myEhange {

	//商品图片
	private String goodsImageName;

	//商品名称
	private String goodsName;

	//所用积分
	private String goodsMibi;

	//兑换时间
	private String exchangeTime;

	public String getGoodsImageName() {
		return goodsImageName;
	}

	public String getGoodsName() {
		return goodsName;
	}

	public String getGoodsMibi() {
		return goodsMibi;
	}

	public String getExchangeTime() {
		return exchangeTime;
	}
}
