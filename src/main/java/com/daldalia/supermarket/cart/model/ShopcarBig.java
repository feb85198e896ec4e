/*
 * Holds one header row for a supermarket in the cart: its id, display name and a selected flag. It
 * uses the same super_id field name as ShopFoot. Fields are plain mutable values with direct
 * getters and setters, and none of them is checked.
 */
package com.daldalia.supermarket.cart.model;

/**
 * 购物车中超市的标题条目
 *
 */
public class ShopcarBig {
    /**
     * 超市id
     */
    private int super_id;
    /**
     * 超市标题名字
     */
    private String bigshopcar_supermarketname;
    /**
     *超市选中状态
     */
    private boolean car_checkstate;

    /**
     * Returns 0 until setSuper_id is called, since an int field defaults to zero.
     */
    public int getSuper_id() {
        return super_id;
    }
    public void setSuper_id(int super_id) {
        this.super_id = super_id;
    }
    public String getBigshopcar_supermarketname() {
        return bigshopcar_supermarketname;
    }
    public void setBigshopcar_supermarketname(String bigshopcar_supermarketname) {
        this.bigshopcar_supermarketname = bigshopcar_supermarketname;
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
        // Debugging text; an unset name prints as null.
        return "ShopcarBig [super_id=" + super_id + ", bigshopcar_supermarketname="
                + bigshopcar_supermarketname + ", car_checkstate=" + car_checkstate
                + "]";
    }
}
