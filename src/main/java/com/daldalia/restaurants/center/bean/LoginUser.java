/*
 * Holds only the user id from login, which its one getter exposes.
 */
package com.daldalia.restaurants.center.bean;

//登录返回的用户 (userService_login)
public class LoginUser {

	//用户id
	private String id;

	public String getId() {
		return id;
	}
}
