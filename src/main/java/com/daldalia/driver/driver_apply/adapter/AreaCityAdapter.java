/*
 * Supplies city rows to a popup list, showing each city's name as the single text of a
 * TextRowAdapter row.
 */
package com.daldalia.driver.driver_apply.adapter;

import android.content.Context;

import com.daldalia.driver.driver_apply.bean.city;

/**
 * 城市弹出列表的适配器
 */
public class AreaCityAdapter extends TextRowAdapter<city> {

	public AreaCityAdapter(Context context) {
		super(context);
	}

	@Override
	protected String getText(city item) {
		return item.getName();
	}
}
