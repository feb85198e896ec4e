/*
 * Serializable container for the home page payload: five lists of theme, cuisine, index, district
 * and consumption elements, each passed straight through by its getter and setter.
 */
package com.daldalia.restaurants.home.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Java serialization of this object succeeds only if each list implementation and each element
 * type it holds is itself serializable.
 */
public class index_list implements Serializable{

	/**
	 * 首页传过来的接口集合
	 */
	private List<theme> theme_list;
	private List<cuisine> cuisine_list;
	/**
	 * A field may share the class name index_list because Java keeps field names and type names
	 * apart.
	 */
	private List<index> index_list;
	private List<district> district_list;
	private List<consumption> consumption_list;
	public List<theme> getTheme_list() {
		return theme_list;
	}
	public void setTheme_list(List<theme> theme_list) {
		this.theme_list = theme_list;
	}
	public List<cuisine> getCuisine_list() {
		return cuisine_list;
	}
	public void setCuisine_list(List<cuisine> cuisine_list) {
		this.cuisine_list = cuisine_list;
	}
	public List<index> getIndex_list() {
		return index_list;
	}
	public void setIndex_list(List<index> index_list) {
		this.index_list = index_list;
	}
	public List<district> getDistrict_list() {
		return district_list;
	}
	public void setDistrict_list(List<district> district_list) {
		this.district_list = district_list;
	}
	public List<consumption> getConsumption_list() {
		return consumption_list;
	}
	public void setConsumption_list(List<consumption> consumption_list) {
		this.consumption_list = consumption_list;
	}
	@Override
	public String toString() {
		return "index_list [theme_list=" + theme_list + ", cuisine_list="
				+ cuisine_list + ", index_list=" + index_list
				+ ", district_list=" + district_list + ", consumption_list="
				+ consumption_list + "]";
	}
	
	
}
