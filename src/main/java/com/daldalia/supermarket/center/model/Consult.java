/*
 * One consultation the user sent to a shop, with the shop's details and the reply, all read-only
 * text.
 */
package com.daldalia.supermarket.center.model;

/**
 * 我的咨询 (user_consult_list 的 data 项): 超市, 类别, 时间, 问题 (name), 回复.
 */
public class Consult {

	private String sm_id;
	private String sm_img;
	private String sm_name;
	private String sm_category_name;
	private String addtime;
	/**
	 * Holds the question text itself, not a person's name.
	 */
	private String name;
	/**
	 * This may be empty or null while the question has no reply yet.
	 */
	private String reply;

	public Consult() {
	}

	public String getSm_id() {
		return sm_id;
	}

	public String getSm_img() {
		return sm_img;
	}

	public String getSm_name() {
		return sm_name;
	}

	public String getSm_category_name() {
		return sm_category_name;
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
