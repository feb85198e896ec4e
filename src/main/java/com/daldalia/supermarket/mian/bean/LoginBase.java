/*
 * A read-only user record filled from the login or user info data, with every value held as a
 * string.
 */
package com.daldalia.supermarket.mian.bean;

/**
 * 登录 / 用户信息 (login, userinfo 的 data).
 */
public class LoginBase {

	/**
	 * The user id that identifies the account in later requests.
	 */
	private String user_id;
	private String img;
	private String integral;
	/**
	 * The balance and the integral points are text and must be parsed before doing arithmetic.
	 */
	private String remaining;
	private String username;
	private String cnname;
	private String sex;
	private String birthdate;

	public LoginBase() {
	}

	public String getUser_id() {
		return user_id;
	}

	public String getImg() {
		return img;
	}

	public String getIntegral() {
		return integral;
	}

	public String getRemaining() {
		return remaining;
	}

	public String getUsername() {
		return username;
	}

	public String getCnname() {
		return cnname;
	}

	public String getSex() {
		return sex;
	}

	public String getBirthdate() {
		return birthdate;
	}
}
