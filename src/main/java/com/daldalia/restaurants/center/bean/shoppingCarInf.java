package com.daldalia.restaurants.center.bean;

//订单里的菜 (AllOrder.shoppingCarInfo_list): the same fields as an order's dish in Order_Ver
public class shoppingCarInf extends Order_Ver_Details {
}
