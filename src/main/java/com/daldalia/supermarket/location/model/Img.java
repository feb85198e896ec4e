package com.daldalia.supermarket.location.model;

/**
 * 轮播图片: img 为图片地址 (MainActivity 轮播, 商品详情 albums).
 */
public class Img {

	private String img;

	public Img() {
	}

	public String getImg() {
		return img;
	}

	public void setImg(String img) {
		this.img = img;
	}
}
