/*
 * Supplies marital status rows to a popup list, showing each item's getMarital string as the text
 * of a TextRowAdapter row.
 */
package com.daldalia.driver.driver_apply.adapter;

import android.content.Context;

import com.daldalia.driver.driver_apply.bean.Marital;

/**
 * 婚姻状况弹出列表的适配器
 */
public class MaritalAdapter extends TextRowAdapter<Marital> {

	public MaritalAdapter(Context context) {
		super(context);
	}

	@Override
	protected String getText(Marital item) {
		return item.getMarital();
	}
}
