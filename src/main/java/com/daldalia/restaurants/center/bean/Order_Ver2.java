/*
 * Holds a fuller order record: contact, tables and head count, dining style, shop, order and user
 * ids, payment status, coin information, a discount text plus a list of favorableLi entries, money
 * amounts, and the dishes as Order_Ver_Details. Every field is a String or a list filled through
 * setters, with no checks or derived values. toString prints every field.
 */
package com.daldalia.restaurants.center.bean;

import java.util.List;

public class Order_Ver2 {
	
	//电话号码
	private String phone;
	
	//台位数
	private String tableCount;
	
	//预付金额
	private String prepayments;
	
	//高追币信息
	private String coin;
	
	//客户名字
	private String customer;
	
	//优惠
	private String favorableInfo;
	
	//剩余金额
	private String remainningMoney;
	
	//就餐人数 
	private String personCount;
	
	//优惠信息列表
	private List<favorableLi> favourableInfoList;
	
	//就餐方式
	private String style;
	
	//支付状态
	private String payStatus;
	
	//店名
	private String shopName;
	
	//订单号
	private String orderNumber;
	
	//userID
	private String userId;
	
	//每桌人数
	private String tablePersonCount;
	
	/**
	 * Stored independently of orderGreens. Setting one does not update the other.
	 */
	private String greensSize;

	//就餐日期
	private String repastDate;
	
	//订单id
	private String orderId;
	
	//订单总金额
	private String totalMoney;

	//订单菜品
	private List<Order_Ver_Details> orderGreens;

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getTableCount() {
		return tableCount;
	}

	public void setTableCount(String tableCount) {
		this.tableCount = tableCount;
	}

	/**
	 * prepayments, remainningMoney and totalMoney are separate strings. Setting totalMoney "200"
	 * and prepayments "50" leaves remainningMoney as whatever was last set, possibly null.
	 */
	public String getPrepayments() {
		return prepayments;
	}

	public void setPrepayments(String prepayments) {
		this.prepayments = prepayments;
	}

	public String getCoin() {
		return coin;
	}

	public void setCoin(String coin) {
		this.coin = coin;
	}

	public String getCustomer() {
		return customer;
	}

	public void setCustomer(String customer) {
		this.customer = customer;
	}

	/**
	 * favorableInfo is a single text kept beside favourableInfoList. The two are not kept in step,
	 * so either can be set without the other.
	 */
	public String getFavorableInfo() {
		return favorableInfo;
	}

	public void setFavorableInfo(String favorableInfo) {
		this.favorableInfo = favorableInfo;
	}

	public String getRemainningMoney() {
		return remainningMoney;
	}

	public void setRemainningMoney(String remainningMoney) {
		this.remainningMoney = remainningMoney;
	}

	public String getPersonCount() {
		return personCount;
	}

	public void setPersonCount(String personCount) {
		this.personCount = personCount;
	}

	/**
	 * Returns the stored list reference itself. Adding to it changes this order's discount entries
	 * directly.
	 */
	public List<favorableLi> getFavourableInfoList() {
		return favourableInfoList;
	}

	public void setFavourableInfoList(List<favorableLi> favourableInfoList) {
		this.favourableInfoList = favourableInfoList;
	}

	public String getStyle() {
		return style;
	}

	public void setStyle(String style) {
		this.style = style;
	}

	/**
	 * The payment status is text stored as given; this class attaches no meaning to particular
	 * values.
	 */
	public String getPayStatus() {
		return payStatus;
	}

	public void setPayStatus(String payStatus) {
		this.payStatus = payStatus;
	}

	public String getShopName() {
		return shopName;
	}

	public void setShopName(String shopName) {
		this.shopName = shopName;
	}

	public String getOrderNumber() {
		return orderNumber;
	}

	public void setOrderNumber(String orderNumber) {
		this.orderNumber = orderNumber;
	}

	/**
	 * userId is stored next to orderId and orderNumber, and nothing here links or validates any of
	 * the three.
	 */
	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getTablePersonCount() {
		return tablePersonCount;
	}

	public void setTablePersonCount(String tablePersonCount) {
		this.tablePersonCount = tablePersonCount;
	}

	public String getGreensSize() {
		return greensSize;
	}

	public void setGreensSize(String greensSize) {
		this.greensSize = greensSize;
	}

	public String getRepastDate() {
		return repastDate;
	}

	public void setRepastDate(String repastDate) {
		this.repastDate = repastDate;
	}

	public String getOrderId() {
		return orderId;
	}

	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}

	public String getTotalMoney() {
		return totalMoney;
	}

	public void setTotalMoney(String totalMoney) {
		this.totalMoney = totalMoney;
	}

	/**
	 * Returns the stored dish list, which is the shape the adapter's setDate expects.
	 */
	public List<Order_Ver_Details> getOrderGreens() {
		return orderGreens;
	}

	public void setOrderGreens(List<Order_Ver_Details> orderGreens) {
		this.orderGreens = orderGreens;
	}

    /**
     * Prints every field in declaration order. The nested lists print through their elements'
     * toString, so each favorableLi and each dish shows its own fields.
     */
    @Override
    public String toString() {
        return "Order_Ver2 [phone=" + phone + ", tableCount=" + tableCount
                + ", prepayments=" + prepayments + ", coin=" + coin
                + ", customer=" + customer + ", favorableInfo=" + favorableInfo
                + ", remainningMoney=" + remainningMoney + ", personCount="
                + personCount + ", favourableInfoList=" + favourableInfoList
                + ", style=" + style + ", payStatus=" + payStatus
                + ", shopName=" + shopName + ", orderNumber=" + orderNumber
                + ", userId=" + userId + ", tablePersonCount="
                + tablePersonCount + ", greensSize=" + greensSize
                + ", repastDate=" + repastDate + ", orderId=" + orderId
                + ", totalMoney=" + totalMoney + ", orderGreens=" + orderGreens
                + "]";
    }
}
