package com.daldalia.supermarket.mian.bean;

/**
 * 首页轮播图 (indexService_homePictures 的 list 项), imageName 为图片地址.
 */
public class HomeImgs {

	private String imageName;

	public HomeImgs() {
	}

	public String getImageName() {
		return imageName;
	}
}
