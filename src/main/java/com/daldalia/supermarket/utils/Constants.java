package com.daldalia.supermarket.utils;

/**
 * 常量: server addresses not written inline by their callers, and the address chosen from the
 * search history.
 */
public class Constants {

	/** 注册: 获取短信验证码 */
	public static String Register_smscode = "http://203.0.113.10:8045/app/api.ashx?action=register_smscode";

	/** 个人中心: 各状态订单数量 */
	public static String Order_count = "http://203.0.113.10:8045/app/api.ashx?action=order_count";

	/** Id of the address last picked in the search history; "" when none. */
	public static String AddressId = "";
}
