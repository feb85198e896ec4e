package com.daldalia.restaurants.center.bean;

//会员信息 (userService_member): the coins, points and name of HaveCoins with the avatar
public class Member extends HaveCoins {

	//头像
	private String imageName;

	//手机号、性别、生日 (个人信息)
	private String mobilePhone;
	private String sex;
	private String birthday;

	public String getImageName() {
		return imageName;
	}

	public String getMobilePhone() {
		return mobilePhone;
	}

	public String getSex() {
		return sex;
	}

	public String getBirthday() {
		return birthday;
	}
}
