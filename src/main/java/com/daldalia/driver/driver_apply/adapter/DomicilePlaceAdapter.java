/*
 * Supplies domicile place rows to a popup list, showing each place's name as the single text of a
 * TextRowAdapter row.
 */
package com.daldalia.driver.driver_apply.adapter;

import android.content.Context;

import com.daldalia.driver.driver_apply.bean.DomicilePlace;

/**
 * 户口所在地弹出列表的适配器
 */
public class DomicilePlaceAdapter extends TextRowAdapter<DomicilePlace> {

	public DomicilePlaceAdapter(Context context) {
		super(context);
	}

	@Override
	protected String getText(DomicilePlace item) {
		return item.getName();
	}
}
