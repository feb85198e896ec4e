package com.daldalia.restaurants.home.bean;

/**
 * 菜品分类: FoodTypeActivity keeps a list of these that nothing fills.
 */
public class FoodTypeBean {
}
