package com.daldalia.restaurants.center.bean;

//退换的菜
public class ExChangeGreen {

	//菜品图片
	private String imageName;

	//菜名
	private String name;

	//价格
	private String price;

	//份数
	private String counts;

	//类型
	private String updateType;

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

	public String getUpdateType() {
		return updateType;
	}
}
