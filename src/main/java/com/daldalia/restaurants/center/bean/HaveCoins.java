/*
 * Read-only holder for the daily check-in result: coin total, point total and user name, all
 * Strings. Member extends it with profile fields.
 */
package com.daldalia.restaurants.center.bean;

//每日签到返回 (userService_collectCoins)
public class HaveCoins {

	//金币
	private String coin;

	//积分
	private String points;

	//用户名
	private String userName;

	public String getCoin() {
		return coin;
	}

	public String getPoints() {
		return points;
	}

	public String getUserName() {
		return userName;
	}
}
