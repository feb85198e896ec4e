/*
 * One return-or-exchange record: the restaurant name, the time of the change and the affected
 * dishes. Each dish is an ExChangeGreen, which adds its change type to the order-dish fields.
 */
package com.daldalia.restaurants.center.bean;

import java.util.List;

//退换菜记录 (userService_returnDish)
public class ShowReturn {

	//餐馆名称
	private String showName;

	//时间
	private String updateTime;

	//退换的菜
	private List<ExChangeGreen> exChangeGreens;

	public String getShowName() {
		return showName;
	}

	public String getUpdateTime() {
		return updateTime;
	}

	public List<ExChangeGreen> getExChangeGreens() {
		return exChangeGreens;
	}
}
