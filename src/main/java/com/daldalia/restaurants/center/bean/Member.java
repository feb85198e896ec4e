package com.daldalia.restaurants.center.bean;

//会员信息 (userService_member): the coins, points and name of HaveCoins with the avatar
public class Member extends HaveCoins {

	//头像
	private String imageName;

	public String getImageName() {
		return imageName;
	}
}
