package com.daldalia.restaurants.center.adapter;

import android.content.Context;

import com.daldalia.restaurants.center.bean.shoppingCarInf;
import com.daldalia.restaurants.center.model.Cate_OrderReturn_Item;

import java.util.ArrayList;
import java.util.List;

/**
 * The dishes inside one row of Cate_Allorder_BaseAdapter, shown as the order detail's dish rows.
 */
public class AllOrderListViewAdapter extends Cae_Go_Money_BaseAdapter {

	private List<Cate_OrderReturn_Item> items;

	public AllOrderListViewAdapter(Context context) {
		this(context, new ArrayList<Cate_OrderReturn_Item>());
	}

	private AllOrderListViewAdapter(Context context, List<Cate_OrderReturn_Item> items) {
		super(context, items);
		this.items = items;
	}

	public void setDate(List<shoppingCarInf> list) {
		items.clear();
		if (list == null) {
			return;
		}
		for (shoppingCarInf sci : list) {
			Cate_OrderReturn_Item item = new Cate_OrderReturn_Item();
			item.setImg(sci.getImageName());
			item.setTitle(sci.getName());
			item.setMoney(sci.getPrice());
			item.setShuling(sci.getCounts());
			items.add(item);
		}
	}
}
