/*
 * Holds the detail of one booking order: dining style, date, head count and tables, contact,
 * branch, status, money amounts, order number, and the dishes in orderGreens as Order_Ver_Details,
 * the same type the adapter above shows one per row. Every value is a String, or a list stored by
 * reference, and setters accept anything, including null. No amount is computed from another here.
 */
package com.daldalia.restaurants.center.bean;

import java.util.List;

//订座详细资料bean
public class Order_Ver {
	
	//订单id
	private String orderId;
	
	//就餐方式
	private String style;
	
	//就餐日期
	private String repastDate;
	
	//就餐人数
	private String personCount;
	
	//每桌人数
	private String tablePersonCount;
	
	//桌数
	private String tableCount;
	
	//客户名字
	private String customer;
	
	//电话号码
	private String phone;
	
	//分店
	private String shopName;
    
    //状态
    private String orderStatus;
    
    //订单详细
    private List<Order_Ver_Details> orderGreens;
    
    /**
     * Stored as text on its own. It is not derived from orderGreens, so it can be set without
     * touching the list.
     */
    private String greensSize;
    
    //总金额
    private String totalMoney;
    
    //订单号
    private String orderNumber;
    
    //预付金额
    private String prepayments;
    
    //剩余金额
    private String remainningMoney;

	public String getOrderId() {
		return orderId;
	}

	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}

	public String getStyle() {
		return style;
	}

	public void setStyle(String style) {
		this.style = style;
	}

	public String getRepastDate() {
		return repastDate;
	}

	public void setRepastDate(String repastDate) {
		this.repastDate = repastDate;
	}

	public String getPersonCount() {
		return personCount;
	}

	public void setPersonCount(String personCount) {
		this.personCount = personCount;
	}

	public String getTablePersonCount() {
		return tablePersonCount;
	}

	public void setTablePersonCount(String tablePersonCount) {
		this.tablePersonCount = tablePersonCount;
	}

	public String getTableCount() {
		return tableCount;
	}

	public void setTableCount(String tableCount) {
		this.tableCount = tableCount;
	}

	public String getCustomer() {
		return customer;
	}

	public void setCustomer(String customer) {
		this.customer = customer;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getShopName() {
		return shopName;
	}

	public void setShopName(String shopName) {
		this.shopName = shopName;
	}

	public String getOrderStatus() {
		return orderStatus;
	}

	public void setOrderStatus(String orderStatus) {
		this.orderStatus = orderStatus;
	}

	/**
	 * Returns the list reference itself; passing it to the adapter's setDate shares the same list
	 * between this object and the view.
	 */
	public List<Order_Ver_Details> getOrderGreens() {
		return orderGreens;
	}

	public void setOrderGreens(List<Order_Ver_Details> orderGreens) {
		this.orderGreens = orderGreens;
	}

	public String getGreensSize() {
		return greensSize;
	}

	public void setGreensSize(String greensSize) {
		this.greensSize = greensSize;
	}

	/**
	 * totalMoney, prepayments and remainningMoney are independent strings. A total of "100" with
	 * prepayments of "30" does not set remainningMoney to "70"; that value must be set explicitly.
	 */
	public String getTotalMoney() {
		return totalMoney;
	}

	public void setTotalMoney(String totalMoney) {
		this.totalMoney = totalMoney;
	}

    public String getOrderNumber() {
        return orderNumber;
    }

    public void setOrderNumber(String orderNumber) {
        this.orderNumber = orderNumber;
    }

    public String getPrepayments() {
        return prepayments;
    }

    /**
     * Any string is accepted, including one larger than totalMoney, since no comparison happens
     * here.
     */
    public void setPrepayments(String prepayments) {
        this.prepayments = prepayments;
    }

    public String getRemainningMoney() {
        return remainningMoney;
    }

    public void setRemainningMoney(String remainningMoney) {
        this.remainningMoney = remainningMoney;
    }

    /**
     * orderId is not part of the text, so two orders that differ only in orderId print the same.
     * orderGreens is printed through the list's own toString.
     */
    @Override
    public String toString() {
        return "Order_Ver [style=" + style + ", repastDate=" + repastDate
                + ", personCount=" + personCount + ", tablePersonCount="
                + tablePersonCount + ", tableCount=" + tableCount
                + ", customer=" + customer + ", phone=" + phone + ", shopName="
                + shopName + ", orderStatus=" + orderStatus + ", orderGreens="
                + orderGreens + ", greensSize=" + greensSize + ", totalMoney="
                + totalMoney + ", orderNumber=" + orderNumber
                + ", prepayments=" + prepayments + ", remainningMoney="
                + remainningMoney + "]";
    }
}
