/*
 * Holds two class-wide lists of Cate_OrderReturn_Item. setAdapter fills calist from calist1 when
 * calist1 has been set, and otherwise from four built-in sample items. Both lists are static, so
 * every instance and caller shares them. setCalist1 must run before setAdapter for the supplied
 * list to be used.
 */
package com.daldalia.restaurants.center.dao;

import android.util.Log;

import com.daldalia.restaurants.center.model.Cate_OrderReturn_Item;

import java.util.ArrayList;
import java.util.List;

public class adap {
	
	/**
	 * Public and static, so any code can read or replace it directly, and setAdapter overwrites it
	 * on every call.
	 */
	public static List<Cate_OrderReturn_Item> calist;
	/**
	 * Static even though its accessors are instance methods, so a list set through one instance is
	 * seen through all of them.
	 */
	private static List<Cate_OrderReturn_Item> calist1;

	public List<Cate_OrderReturn_Item> getCalist1() {
		return calist1;
	}

	public void setCalist1(List<Cate_OrderReturn_Item> calist1) {
		adap.calist1 = calist1;
	}

	public static List<Cate_OrderReturn_Item> getCalist() {
		return calist;
	}

	public static void setCalist(List<Cate_OrderReturn_Item> calist) {
		adap.calist = calist;
	}
	
	/**
	 * Prices and quantities go in as strings such as "35" and "5", and images as empty strings, so
	 * any consumer must parse or check them itself.
	 */
	public void setAdapter() {
		if (calist1 == null) {
			Log.e("a", "a");
			calist = new ArrayList<Cate_OrderReturn_Item>();
			Cate_OrderReturn_Item ci = new Cate_OrderReturn_Item();
			ci.setImg("");
			ci.setMoney("35");
			ci.setShuling("5");
			ci.setTitle("这是商品的名字1");
			
			Cate_OrderReturn_Item ci1 = new Cate_OrderReturn_Item();
			ci1.setImg("");
			ci1.setMoney("5");
			ci1.setShuling("1");
			ci1.setTitle("是的是的是的好吃的你吃不吃你不吃我吃了");
			
			Cate_OrderReturn_Item ci2 = new Cate_OrderReturn_Item();
			ci2.setImg("");
			ci2.setMoney("56");
			ci2.setShuling("1");
			ci2.setTitle("鲍鱼不是鱼就如鲸鱼不是鱼一样");
			
			Cate_OrderReturn_Item ci3 = new Cate_OrderReturn_Item();
			ci3.setImg("");
			ci3.setMoney("1");
			ci3.setShuling("1");
			ci3.setTitle("人参为什么是人参跟有有关吗到底是人还是生");
			
			calist.add(ci);
			calist.add(ci1);
			calist.add(ci2);
			calist.add(ci3);
		} else {
			calist = new ArrayList<Cate_OrderReturn_Item>();
			Log.e("b", "b");
			// Reference assignment makes calist the same list object as calist1, not a copy, so
			// later changes through either name show in both.
			calist = calist1;
		}
	}
}
