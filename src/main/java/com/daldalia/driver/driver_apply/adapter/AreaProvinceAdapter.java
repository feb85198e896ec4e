/*
 * Supplies province rows to a popup list, showing each province's name as the single text of a
 * TextRowAdapter row.
 */
package com.daldalia.driver.driver_apply.adapter;

import android.content.Context;

import com.daldalia.driver.driver_apply.bean.ProvinceBase;

/**
 * 省份弹出列表的适配器
 */
public class AreaProvinceAdapter extends TextRowAdapter<ProvinceBase> {

	public AreaProvinceAdapter(Context context) {
		super(context);
	}

	@Override
	protected String getText(ProvinceBase item) {
		return item.getName();
	}
}
