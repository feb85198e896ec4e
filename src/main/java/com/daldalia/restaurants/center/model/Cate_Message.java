/*
 * One in-site message row: id, title, read status, read count and date, each kept as a String.
 * With no setters, nothing here can change a message's read state.
 */
package com.daldalia.restaurants.center.model;

//站内信 (userService_insideLetter)
public class Cate_Message {

	//id
	private String messageId;

	//标题
	private String title;

	//阅读状态
	private String readStatus;

	//阅读次数
	private String readNumber;

	//日期
	private String messageDate;

	public String getMessageId() {
		return messageId;
	}

	public String getTitle() {
		return title;
	}

	public String getReadStatus() {
		return readStatus;
	}

	public String getReadNumber() {
		return readNumber;
	}

	public String getMessageDate() {
		return messageDate;
	}
}
