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

	//手机号、性别、生日 (个人信息)
	private String mobilePhone;
	private String sex;
	private String birthday;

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
