/*
 * One dish line of an order: picture, price, quantity and name. Unlike the read-only holders
 * beside it, every field here has a setter, so callers can build or change an item themselves.
 */
package com.daldalia.restaurants.center.model;

//订单里的一道菜
public class Cate_OrderReturn_Item {

	//图片
	private String Img;

	//价格
	private String Money;

	//数量
	private String Shuling;

	//菜名
	private String Title;

	public String getImg() {
		return Img;
	}

	public void setImg(String img) {
		Img = img;
	}

	public String getMoney() {
		return Money;
	}

	public void setMoney(String money) {
		Money = money;
	}

	public String getShuling() {
		return Shuling;
	}

	public void setShuling(String shuling) {
		Shuling = shuling;
	}

	public String getTitle() {
		return Title;
	}

	public void setTitle(String title) {
		Title = title;
	}
}
