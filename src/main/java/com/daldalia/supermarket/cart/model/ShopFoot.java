/*
 * Holds one totals row for a supermarket in the cart: its id, total quantity and total money. The
 * totals are stored as strings and set from outside, since nothing here computes them.
 */
package com.daldalia.supermarket.cart.model;

/**
 * 购物车中每个超市的合计条目
 *
 */
public class ShopFoot {
    /**
     * 超市id
     */
    private int super_id;
    /**
     * 总数量
     */
    private String allshuliang;
    /**
     * 总价格
     */
    private String allmoney;

    /**
     * Returns 0 until setSuper_id is called.
     */
    public int getSuper_id() {
        return super_id;
    }

    public void setSuper_id(int super_id) {
        this.super_id = super_id;
    }

    public String getAllshuliang() {
        return allshuliang;
    }

    public void setAllshuliang(String allshuliang) {
        this.allshuliang = allshuliang;
    }

    public String getAllmoney() {
        return allmoney;
    }

    public void setAllmoney(String allmoney) {
        this.allmoney = allmoney;
    }

    @Override
    public String toString() {
        // Debugging text; unset totals print as null.
        return "ShopFoot [super_id=" + super_id + ", allshuliang=" + allshuliang
                + ", allmoney=" + allmoney + "]";
    }

}
