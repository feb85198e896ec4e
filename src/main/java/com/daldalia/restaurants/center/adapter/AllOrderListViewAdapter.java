/*
 * Converts shoppingCarInf dishes into Cate_OrderReturn_Item rows so that the inherited dish layout
 * can show them.
 */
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

	public AllOrderListViewAdapter(Context context) {
		super(context, null);
	}

	public void setDate(List<shoppingCarInf> rows) {
		// Each call builds a fresh list, so a null input leaves zero rows rather than stale ones;
		// the caller still has to call notifyDataSetChanged.
		list = new ArrayList<Cate_OrderReturn_Item>();
		if (rows == null) {
			return;
		}
		for (shoppingCarInf sci : rows) {
			Cate_OrderReturn_Item item = new Cate_OrderReturn_Item();
			item.setImg(sci.getImageName());
			item.setTitle(sci.getName());
			item.setMoney(sci.getPrice());
			item.setShuling(sci.getCounts());
			list.add(item);
		}
	}
}
