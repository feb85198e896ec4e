/*
 * Supplies driving class rows to a popup list, showing each item's getDrivertype string as the
 * text of a TextRowAdapter row.
 */
package com.daldalia.driver.driver_apply.adapter;

import android.content.Context;

import com.daldalia.driver.driver_apply.bean.DriverType;

/**
 * 准驾类型弹出列表的适配器
 */
public class DriverTypeAdapter extends TextRowAdapter<DriverType> {

	public DriverTypeAdapter(Context context) {
		super(context);
	}

	@Override
	protected String getText(DriverType item) {
		return item.getDrivertype();
	}
}
