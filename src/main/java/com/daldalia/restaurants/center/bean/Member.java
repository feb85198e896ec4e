package com.daldalia.restaurants.center.bean;

//会员信息 (userService_member)
public class Member {

	//头像
	private String imageName;

	//金币
	private String coin;

	//积分
	private String points;

	//用户名
	private String userName;

	public String getImageName() {
		return imageName;
	}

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
