/*
 * Supplies district rows to a popup list, showing each district's name as the single text of a
 * TextRowAdapter row.
 */
package com.daldalia.driver.driver_apply.adapter;

import android.content.Context;

import com.daldalia.driver.driver_apply.bean.area;

/**
 * 区域弹出列表的适配器
 */
public class AreaRegionAdapter extends TextRowAdapter<area> {

	public AreaRegionAdapter(Context context) {
		super(context);
	}

	@Override
	protected String getText(area item) {
		return item.getName();
	}
}
