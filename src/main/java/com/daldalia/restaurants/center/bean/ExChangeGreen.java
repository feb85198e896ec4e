package com.daldalia.restaurants.center.bean;

//退换的菜: an order's dish with the kind of change
public class ExChangeGreen extends Order_Ver_Details {

	//类型
	private String updateType;

	public String getUpdateType() {
		return updateType;
	}
}
