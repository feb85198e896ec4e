/*
 * One read-only review of a shop, made of author, text, time and rating.
 */
package com.daldalia.supermarket.center.model;

/**
 * 超市的评价 (sm_comment_list 的 data 项). name 为评价内容, grade "1"-"5".
 */
public class Evaluate {

	private String username;
	private String name;
	private String addtime;
	/**
	 * The rating is held as text, so it must be parsed before driving a star bar.
	 */
	private String grade;

	public Evaluate() {
	}

	public String getUsername() {
		return username;
	}

	public String getName() {
		return name;
	}

	public String getAddtime() {
		return addtime;
	}

	public String getGrade() {
		return grade;
	}
}
