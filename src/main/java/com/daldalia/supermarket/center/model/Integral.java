package com.daldalia.supermarket.center.model;

/**
 * 积分明细 (user_integral_log_list 的 data 项): 来源 (name), 变化 (integral), 时间 (addtime).
 */
public class Integral {

	private String name;
	private String integral;
	private String addtime;

	public Integral() {
	}

	public String getName() {
		return name;
	}

	public String getIntegral() {
		return integral;
	}

	public String getAddtime() {
		return addtime;
	}
}
