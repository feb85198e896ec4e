/*
 * Holds one entry of the all-orders list: the shop's name and image, car and order status, order
 * number, dining style, date, total amount and the cart items as shoppingCarInf objects. Every
 * field is a String or a list filled through setters. Nothing here parses or range-checks values,
 * so amounts and counts stay as text. toString joins all fields, and the nested list is printed
 * through its own toString.
 */
package com.daldalia.restaurants.center.bean;

import java.util.List;

//全部订单bean
public class AllOrder {

    //id
    private String id;

    //状态
    private String carStatus;

    //餐馆名称
    private String showName;

    //订单状态
    private String ordersStatus;

    //订单编号
    private String orderNumber;

    //就餐方式
    private String style;

    //订单总金额
    private String totalMoney;

    //餐馆图标连接
    private String shopImageName;

    //就餐日期
    private String repastDate;

    //订单id
    private String orderId;

    /**
     * Kept as text like the other fields. Nothing here ties it to the size of
     * shoppingCarInfo_list, so the two are set independently.
     */
    private String greensSize;

    //商品表
    private List<shoppingCarInf> shoppingCarInfo_list;

    /**
     * id and orderId are separate fields, and nothing in this class links one to the other.
     */
    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCarStatus() {
        return carStatus;
    }

    public void setCarStatus(String carStatus) {
        this.carStatus = carStatus;
    }

    public String getShowName() {
        return showName;
    }

    public void setShowName(String showName) {
        this.showName = showName;
    }

    public String getOrdersStatus() {
        return ordersStatus;
    }

    public void setOrdersStatus(String ordersStatus) {
        this.ordersStatus = ordersStatus;
    }

    public String getOrderNumber() {
        return orderNumber;
    }

    public void setOrderNumber(String orderNumber) {
        this.orderNumber = orderNumber;
    }

    public String getStyle() {
        return style;
    }

    public void setStyle(String style) {
        this.style = style;
    }

    /**
     * The total is stored as given. It is not summed from the cart items, so a list of two items
     * does not change this value.
     */
    public String getTotalMoney() {
        return totalMoney;
    }

    public void setTotalMoney(String totalMoney) {
        this.totalMoney = totalMoney;
    }

    public String getShopImageName() {
        return shopImageName;
    }

    public void setShopImageName(String shopImageName) {
        this.shopImageName = shopImageName;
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

    /**
     * Returns the stored list reference itself, so changes made through it alter this order's
     * items.
     */
    public List<shoppingCarInf> getShoppingCarInfo_list() {
        return shoppingCarInfo_list;
    }

    /**
     * Stores the given reference without copying it. A null list is accepted and stays null.
     */
    public void setShoppingCarInfo_list(List<shoppingCarInf> shoppingCarInfo_list) {
        this.shoppingCarInfo_list = shoppingCarInfo_list;
    }

    public String getGreensSize() {
        return greensSize;
    }

    public void setGreensSize(String greensSize) {
        this.greensSize = greensSize;
    }

    /**
     * A null field prints as the word null, because string concatenation turns null into that
     * text; an unset style gives "style=null".
     */
    @Override
    public String toString() {
        return "AllOrder [id=" + id + ", carStatus=" + carStatus
                + ", showName=" + showName + ", ordersStatus=" + ordersStatus
                + ", orderNumber=" + orderNumber + ", style=" + style
                + ", totalMoney=" + totalMoney + ", shopImageName="
                + shopImageName + ", repastDate=" + repastDate + ", orderId="
                + orderId + ", greensSize=" + greensSize
                + ", shoppingCarInfo_list=" + shoppingCarInfo_list + "]";
    }
}
