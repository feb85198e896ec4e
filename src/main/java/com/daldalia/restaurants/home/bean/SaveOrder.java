package com.daldalia.restaurants.home.bean;

import java.io.Serializable;

/**
 * 预订信息 that the booking screens pass on to each other: the restaurant, the time, the hall or
 * room, the table size and count, and the customer's name, phone, number of people and remark.
 */
public class SaveOrder implements Serializable {
	private String resid;
	private String resname;
	private String time;
	private String tingname;
	private String style;
	private String mark;
	private String name;
	private String number;
	private String people;
	private String phone;

	public String getResid() {
		return resid;
	}

	public void setResid(String resid) {
		this.resid = resid;
	}

	public String getResname() {
		return resname;
	}

	public void setResname(String resname) {
		this.resname = resname;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public String getTingname() {
		return tingname;
	}

	public void setTingname(String tingname) {
		this.tingname = tingname;
	}

	public String getStyle() {
		return style;
	}

	public void setStyle(String style) {
		this.style = style;
	}

	public String getMark() {
		return mark;
	}

	public void setMark(String mark) {
		this.mark = mark;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getNumber() {
		return number;
	}

	public void setNumber(String number) {
		this.number = number;
	}

	public String getPeople() {
		return people;
	}

	public void setPeople(String people) {
		this.people = people;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}
}
