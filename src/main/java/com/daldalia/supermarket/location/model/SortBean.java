package com.daldalia.supermarket.location.model;

/**
 * 一级分类 (goods_classification_one 的 data 项).
 * tag 不是服务器字段: "1" = 选中行, 其他行 "0" (SortAdapter 每行都比较 tag).
 */
public class SortBean {

	private String goodsid;
	private String classification;
	/** "1" 选中, "0" 未选中 */
	private String tag = "0";

	public SortBean() {
	}

	public String getGoodsid() {
		return goodsid;
	}

	public String getClassification() {
		return classification;
	}

	public String getTag() {
		return tag;
	}

	public void setTag(String tag) {
		this.tag = tag;
	}
}
