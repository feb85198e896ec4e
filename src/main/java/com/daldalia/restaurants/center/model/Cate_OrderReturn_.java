/*
 * Holds one order's header data as sixteen string fields, together with a list of
 * Cate_OrderReturn_Item lines in alorder_list. Each field has a plain getter and setter, and
 * nothing is computed, checked or converted. Amounts such as orderreturn_allmoney and
 * orderreturn_yufumonry are kept as text, so callers parse them. No code here keeps these amounts
 * consistent with the item list.
 */
package com.daldalia.restaurants.center.model;

import java.util.List;

public class Cate_OrderReturn_ {
	private String orderreturn_bianhao;
	private String orderreturn_number;
	private String orderreturn_data;
	private String orderreturn_name;
	private String orderreturn_phone;
	/**
	 * Stored independently of alorder_list, and nothing here compares the two, so they can
	 * disagree unless the caller keeps them in step.
	 */
	private String orderreturn_cai_number;
	/**
	 * Has no link to the item list, so adding or removing entries in alorder_list does not change
	 * this value.
	 */
	private String orderreturn_allmoney;
	private String orderreturn_yufumonry;
	private String orderreturn_jinbi;
	private String orderreturn_yue;
	private String orderreturn_youhuiquan;
	private String orderreturn_zhuantai;
	private String orderreturn_renshu;
	private String orderreturn_zhuowei;
	private String orderreturn_chun;
	public String getOrderreturn_chun() {
		return orderreturn_chun;
	}
	public void setOrderreturn_chun(String orderreturn_chun) {
		this.orderreturn_chun = orderreturn_chun;
	}
	public String getOrderreturn_zhuantai() {
		return orderreturn_zhuantai;
	}
	public void setOrderreturn_zhuantai(String orderreturn_zhuantai) {
		this.orderreturn_zhuantai = orderreturn_zhuantai;
	}
	public String getOrderreturn_zhuowei() {
		return orderreturn_zhuowei;
	}
	public void setOrderreturn_zhuowei(String orderreturn_zhuowei) {
		this.orderreturn_zhuowei = orderreturn_zhuowei;
	}
	/**
	 * Declared apart from the other fields but stored and accessed the same way, and null until
	 * setOrderreturn_zhifutype is called.
	 */
	private String orderreturn_zhifutype;
	
	public String getOrderreturn_data() {
		return orderreturn_data;
	}
	public void setOrderreturn_data(String orderreturn_data) {
		this.orderreturn_data = orderreturn_data;
	}
	public String getOrderreturn_renshu() {
		return orderreturn_renshu;
	}
	public void setOrderreturn_renshu(String orderreturn_renshu) {
		this.orderreturn_renshu = orderreturn_renshu;
	}
	public String getOrderreturn_number() {
		return orderreturn_number;
	}
	public void setOrderreturn_number(String orderreturn_number) {
		this.orderreturn_number = orderreturn_number;
	}
	public String getOrderreturn_name() {
		return orderreturn_name;
	}
	public void setOrderreturn_name(String orderreturn_name) {
		this.orderreturn_name = orderreturn_name;
	}
	public String getOrderreturn_phone() {
		return orderreturn_phone;
	}
	public void setOrderreturn_phone(String orderreturn_phone) {
		this.orderreturn_phone = orderreturn_phone;
	}
	public String getOrderreturn_cai_number() {
		return orderreturn_cai_number;
	}
	public void setOrderreturn_cai_number(String orderreturn_cai_number) {
		this.orderreturn_cai_number = orderreturn_cai_number;
	}
	public String getOrderreturn_allmoney() {
		return orderreturn_allmoney;
	}
	public void setOrderreturn_allmoney(String orderreturn_allmoney) {
		this.orderreturn_allmoney = orderreturn_allmoney;
	}
	public String getOrderreturn_bianhao() {
		return orderreturn_bianhao;
	}
	public void setOrderreturn_bianhao(String orderreturn_bianhao) {
		this.orderreturn_bianhao = orderreturn_bianhao;
	}
	public String getOrderreturn_yufumonry() {
		return orderreturn_yufumonry;
	}
	public void setOrderreturn_yufumonry(String orderreturn_yufumonry) {
		this.orderreturn_yufumonry = orderreturn_yufumonry;
	}
	public String getOrderreturn_jinbi() {
		return orderreturn_jinbi;
	}
	public void setOrderreturn_jinbi(String orderreturn_jinbi) {
		this.orderreturn_jinbi = orderreturn_jinbi;
	}
	public String getOrderreturn_youhuiquan() {
		return orderreturn_youhuiquan;
	}
	public void setOrderreturn_youhuiquan(String orderreturn_youhuiquan) {
		this.orderreturn_youhuiquan = orderreturn_youhuiquan;
	}
	public String getOrderreturn_zhifutype() {
		return orderreturn_zhifutype;
	}
	public void setOrderreturn_zhifutype(String orderreturn_zhifutype) {
		this.orderreturn_zhifutype = orderreturn_zhifutype;
	}
	public String getOrderreturn_yue() {
		return orderreturn_yue;
	}
	public void setOrderreturn_yue(String orderreturn_yue) {
		this.orderreturn_yue = orderreturn_yue;
	}
	
	/**
	 * The getter returns this same list object and the setter keeps the caller's list, so changes
	 * made on either side are visible to the other.
	 */
	private List<Cate_OrderReturn_Item> alorder_list;

	public List<Cate_OrderReturn_Item> getAlorder_list() {
		return alorder_list;
	}
	/**
	 * Passing null clears the reference and getAlorder_list then returns null, so callers that
	 * iterate it must check first.
	 */
	public void setAlorder_list(List<Cate_OrderReturn_Item> alorder_list) {
		this.alorder_list = alorder_list;
	}

	
}
