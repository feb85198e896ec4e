package com.daldalia.supermarket.home.model;

/**
 * 超市咨询 (sm_consult_list 的 data 项): 用户名, 时间, 问题, 回复.
 */
public class SupConsultBean {

	private String username;
	private String addtime;
	private String name;
	private String reply;

	public SupConsultBean() {
	}

	public String getUsername() {
		return username;
	}

	public String getAddtime() {
		return addtime;
	}

	public String getName() {
		return name;
	}

	public String getReply() {
		return reply;
	}
}
