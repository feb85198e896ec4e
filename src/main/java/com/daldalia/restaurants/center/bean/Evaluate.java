/*
 * Read-only holder for one of the user's reviews: the review id plus the restaurant's icon and
 * display name.
 */
package com.daldalia.restaurants.center.bean;

//我的评价 (userService_comment)
public class Evaluate {

	//评价id
	private String id;

	//餐馆图标
	private String imageName;

	//餐馆名称
	private String showName;

	public String getId() {
		return id;
	}

	public String getImageName() {
		return imageName;
	}

	public String getShowName() {
		return showName;
	}
}
