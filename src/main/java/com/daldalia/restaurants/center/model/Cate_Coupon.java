/*
 * Holds one coupon's data as ten string fields with getters and setters, plus a toString for
 * logging. Only tag starts with a value, "1", and every other field is null until set. Prices,
 * discount and end time are kept as raw text and never parsed here.
 */
package com.daldalia.restaurants.center.model;

/**
 * 优惠卷数据
 *
 */
public class Cate_Coupon {

	private String useCondition;
	/**
	 * price and favorablePrice are separate strings, and no code here derives one from the other
	 * or from discountNumber.
	 */
	private String price;
	private String couponName; 
	private String couponImageName;
	private String discountNumber;
	private String favorablePrice;
	private String couponId;
	private String endTime;
	private String couponDetail;
	/**
	 * Defaults to "1" for each new coupon, so a caller that never calls setTag still sees "1"
	 * rather than null.
	 */
	private String tag="1";
	
	
	public String getTag() {
		return tag;
	}
	public void setTag(String tag) {
		this.tag = tag;
	}
	public String getUseCondition() {
		return useCondition;
	}
	public void setUseCondition(String useCondition) {
		this.useCondition = useCondition;
	}
	public String getPrice() {
		return price;
	}
	public void setPrice(String price) {
		this.price = price;
	}
	public String getCouponName() {
		return couponName;
	}
	public void setCouponName(String couponName) {
		this.couponName = couponName;
	}
	public String getCouponImageName() {
		return couponImageName;
	}
	public void setCouponImageName(String couponImageName) {
		this.couponImageName = couponImageName;
	}
	public String getDiscountNumber() {
		return discountNumber;
	}
	public void setDiscountNumber(String discountNumber) {
		this.discountNumber = discountNumber;
	}
	public String getFavorablePrice() {
		return favorablePrice;
	}
	public void setFavorablePrice(String favorablePrice) {
		this.favorablePrice = favorablePrice;
	}
	public String getCouponId() {
		return couponId;
	}
	public void setCouponId(String couponId) {
		this.couponId = couponId;
	}
	public String getEndTime() {
		return endTime;
	}
	public void setEndTime(String endTime) {
		this.endTime = endTime;
	}
	public String getCouponDetail() {
		return couponDetail;
	}
	public void setCouponDetail(String couponDetail) {
		this.couponDetail = couponDetail;
	}
	/**
	 * Lists nine of the ten fields and leaves out tag, so two coupons that differ only in tag
	 * print identically.
	 */
	@Override
	public String toString() {
		return "Cate_Coupon [useCondition=" + useCondition + ", price="
				+ price + ", couponName=" + couponName + ", couponImageName="
				+ couponImageName + ", discountNumber=" + discountNumber
				+ ", favorablePrice=" + favorablePrice + ", couponId="
				+ couponId + ", endTime=" + endTime + ", couponDetail="
				+ couponDetail + "]";
	}

}
