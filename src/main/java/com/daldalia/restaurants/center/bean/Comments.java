/*
 * Holds one read-only favourite restaurant entry: its id, its icon image and its display name, all
 * strings.
 */
package com.daldalia.restaurants.center.bean;

//收藏的餐馆 (userService_collection)
public class Comments {

	//餐馆id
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
