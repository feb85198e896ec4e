package com.daldalia.supermarket.center.bean;

/**
 * 提现记录 (withdrawal_list 的 data 项). state: 1 正在申请, 2 成功, 3 失败.
 */
public class TiXianBean {

	private String time;
	private String money;
	private String state;

	public TiXianBean() {
	}

	public String getTime() {
		return time;
	}

	public String getMoney() {
		return money;
	}

	public String getState() {
		return state;
	}
}
