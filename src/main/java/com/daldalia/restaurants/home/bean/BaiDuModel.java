/*
 * Mutable holder for one shop listing made of seventeen String properties: display name, address,
 * phone, opening and closing times, X and Y coordinates, taste, environment and service values, a
 * comment total and comment text, an image name, a description, a shop id and a counts value. Each
 * setter stores the given reference as is and each getter returns it, with no parsing, trimming or
 * validation, so numbers and times stay text and unset properties read as null.
 */
package com.daldalia.restaurants.home.bean;

public class BaiDuModel  {
	private String commentTotal;
	private String imageName;
	/**
	 * Coordinates are kept as text, so a caller that needs a number must parse coordX and coordY
	 * itself and handle null or non-numeric values.
	 */
	private String coordY;
	/**
	 * startTime and endTime carry no format rule here, so any string is accepted, including an
	 * empty one.
	 */
	private String endTime;
	private String taste;
	private String coordX;
	private String startTime;
	private String telePhone;
	private String styleOfCooking;
	private String environment;
	private String showName;
	private String address;
	private String description;
	private String shopId;
	private String commentContent;
	private String service;
	/**
	 * commentTotal and counts are also text, so comparing them as strings puts "10" before "9".
	 */
	private String counts;
	public String getCommentTotal() {
		return commentTotal;
	}
	public void setCommentTotal(String commentTotal) {
		this.commentTotal = commentTotal;
	}
	public String getImageName() {
		return imageName;
	}
	public void setImageName(String imageName) {
		this.imageName = imageName;
	}
	public String getCoordY() {
		return coordY;
	}
	public void setCoordY(String coordY) {
		this.coordY = coordY;
	}
	public String getEndTime() {
		return endTime;
	}
	public void setEndTime(String endTime) {
		this.endTime = endTime;
	}
	public String getTaste() {
		return taste;
	}
	public void setTaste(String taste) {
		this.taste = taste;
	}
	public String getCoordX() {
		return coordX;
	}
	public void setCoordX(String coordX) {
		this.coordX = coordX;
	}
	public String getStartTime() {
		return startTime;
	}
	public void setStartTime(String startTime) {
		this.startTime = startTime;
	}
	public String getTelePhone() {
		return telePhone;
	}
	public void setTelePhone(String telePhone) {
		this.telePhone = telePhone;
	}
	public String getStyleOfCooking() {
		return styleOfCooking;
	}
	public void setStyleOfCooking(String styleOfCooking) {
		this.styleOfCooking = styleOfCooking;
	}
	public String getEnvironment() {
		return environment;
	}
	public void setEnvironment(String environment) {
		this.environment = environment;
	}
	public String getShowName() {
		return showName;
	}
	public void setShowName(String showName) {
		this.showName = showName;
	}
	public String getAddress() {
		return address;
	}
	public void setAddress(String address) {
		this.address = address;
	}
	public String getDescription() {
		return description;
	}
	public void setDescription(String description) {
		this.description = description;
	}
	public String getShopId() {
		return shopId;
	}
	public void setShopId(String shopId) {
		this.shopId = shopId;
	}
	public String getCommentContent() {
		return commentContent;
	}
	public void setCommentContent(String commentContent) {
		this.commentContent = commentContent;
	}
	public String getService() {
		return service;
	}
	public void setService(String service) {
		this.service = service;
	}
	public String getCounts() {
		return counts;
	}
	public void setCounts(String counts) {
		this.counts = counts;
	}
	@Override
	public String toString() {
		// Concatenates every field in declaration order; a null field appears as the word null
		// rather than causing an exception.
		return "BaiDuModel [commentTotal=" + commentTotal + ", imageName="
				+ imageName + ", coordY=" + coordY + ", endTime=" + endTime
				+ ", taste=" + taste + ", coordX=" + coordX + ", startTime="
				+ startTime + ", telePhone=" + telePhone + ", styleOfCooking="
				+ styleOfCooking + ", environment=" + environment
				+ ", showName=" + showName + ", address=" + address
				+ ", description=" + description + ", shopId=" + shopId
				+ ", commentContent=" + commentContent + ", service="
				+ service + ", counts=" + counts + "]";
	}
	

	
}
