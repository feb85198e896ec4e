/*
 * Holds one product line of a cart as plain mutable fields: product id, image, name, unit price,
 * quantity and a selected flag. Each getter and setter reads or writes one field directly, with no
 * checks or conversion. Price and quantity are kept as strings, so any arithmetic on them needs
 * parsing first.
 */
package com.daldalia.supermarket.cart.model;

/**
 * ClassName:ShopCar 购物车的子条目条件,
 *
 */
public class ShopCar {
    /**
     * 商品id
     */
    private int shopid;
    /**
     * 商品图片
     */
    private String car_supermarketimg;
    /**
     * 商品名字
     */
    private String car_shopname;
    /**
     * 商品单价
     */
    private String car_danjiamoney;
    /**
     * 商品数量
     */
    private String car_shopnumber;
    /**
     * 商品选中状态
     */
    private boolean car_checkstate;

    /**
     * Returns 0 until setShopid is called, since an int field defaults to zero.
     */
    public int getShopid() {
        return shopid;
    }

    public void setShopid(int shopid) {
        this.shopid = shopid;
    }

    public String getCar_supermarketimg() {
        return car_supermarketimg;
    }

    public void setCar_supermarketimg(String car_supermarketimg) {
        this.car_supermarketimg = car_supermarketimg;
    }

    public String getCar_shopname() {
        return car_shopname;
    }

    public void setCar_shopname(String car_shopname) {
        this.car_shopname = car_shopname;
    }

    /**
     * Returns the price text exactly as stored; it is null if never set.
     */
    public String getCar_danjiamoney() {
        return car_danjiamoney;
    }

    /**
     * Stores the value unchanged, with no number-format check.
     */
    public void setCar_danjiamoney(String car_danjiamoney) {
        this.car_danjiamoney = car_danjiamoney;
    }

    public String getCar_shopnumber() {
        return car_shopnumber;
    }

    public void setCar_shopnumber(String car_shopnumber) {
        this.car_shopnumber = car_shopnumber;
    }

    /**
     * False by default until setCar_checkstate is called.
     */
    public boolean isCar_checkstate() {
        return car_checkstate;
    }

    public void setCar_checkstate(boolean car_checkstate) {
        this.car_checkstate = car_checkstate;
    }

    @Override
    public String toString() {
        // Builds debugging text from every field; unset string fields print as null.
        return "ShopCar [shopid=" + shopid + ", car_supermarketimg=" + car_supermarketimg
                + ", car_shopname=" + car_shopname + ", car_danjiamoney="
                + car_danjiamoney + ", car_shopnumber=" + car_shopnumber
                + ", car_checkstate=" + car_checkstate + "]";
    }
}
