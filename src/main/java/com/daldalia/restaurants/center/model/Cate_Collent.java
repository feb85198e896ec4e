/*
 * Carries one entry's image URL and name as two strings with plain accessors, and either may be
 * null until set.
 */
package com.daldalia.restaurants.center.model;

public class Cate_Collent {
	
	//图片的url
	private String imgUrl;
	 
	//菜的名字
	private String titlename;

	public String getImgUrl() {
		return imgUrl;
	}

	public void setImgUrl(String imgUrl) {
		this.imgUrl = imgUrl;
	}

	public String getTitlename() {
		return titlename;
	}

	public void setTitlename(String titlename) {
		this.titlename = titlename;
	}

}
