/*
 * Supplies sex rows to a popup list, showing each item's getSex string as the text of a
 * TextRowAdapter row.
 */
package com.daldalia.driver.driver_apply.adapter;

import android.content.Context;

import com.daldalia.driver.driver_apply.bean.Sex;

/**
 * 性别弹出列表的适配器
 */
public class SexAdapter extends TextRowAdapter<Sex> {

	public SexAdapter(Context context) {
		super(context);
	}

	@Override
	protected String getText(Sex item) {
		return item.getSex();
	}
}
