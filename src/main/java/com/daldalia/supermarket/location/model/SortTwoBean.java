/*
 * A read-only second-level category: an id and a display name.
 */
package com.daldalia.supermarket.location.model;

/**
 * 二级分类 (goods_classification_two 的 data 项).
 */
public class SortTwoBean {

	private String goodsid;
	/**
	 * This is the text that SortTwoAdapter shows in each row.
	 */
	private String classification;

	public SortTwoBean() {
	}

	public String getGoodsid() {
		return goodsid;
	}

	public String getClassification() {
		return classification;
	}
}
