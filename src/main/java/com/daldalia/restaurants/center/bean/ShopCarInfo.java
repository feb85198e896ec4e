/*
 * Names one cart item by its id and name, with its count as text. Values are only stored and
 * printed, never checked.
 */
package com.daldalia.restaurants.center.bean;

//商品表bean
public class ShopCarInfo {
	
	//商品名称
	private String name;
	
	//商品的id
    private String shoppingCarInfoId;
    
    //商品件数
    private String counts;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getShoppingCarInfoId() {
		return shoppingCarInfoId;
	}

	public void setShoppingCarInfoId(String shoppingCarInfoId) {
		this.shoppingCarInfoId = shoppingCarInfoId;
	}

	/**
	 * The count is a string, so "3" is kept as text and no arithmetic happens here.
	 */
	public String getCounts() {
		return counts;
	}

	public void setCounts(String counts) {
		this.counts = counts;
	}

	@Override
	public String toString() {
		return "ShopCarInfo [name=" + name + ", shoppingCarInfoId="
				+ shoppingCarInfoId + ", counts=" + counts + "]";
	}
}
