/*
 * One dish in an order: picture, name, price, count and cart-entry id, all Strings. ExChangeGreen
 * and shoppingCarInf both extend it, so a field added or renamed here reaches both.
 */
package com.daldalia.restaurants.center.bean;

//订单里的菜 (orderGreens)
public class Order_Ver_Details {

	//菜品图片
	private String imageName;

	//菜名
	private String name;

	//价格
	private String price;

	//份数
	private String counts;
	//购物车信息id (退菜、换菜时传 iid)
	private String shoppingCarInfoId;

	public String getImageName() {
		return imageName;
	}

	public String getName() {
		return name;
	}

	public String getPrice() {
		return price;
	}

	public String getCounts() {
		return counts;
	}
	public String getShoppingCarInfoId() {
		return shoppingCarInfoId;
	}
}
