/*
 * Supplies ID type rows to a popup list, showing each item's getType string as the text of a
 * TextRowAdapter row.
 */
package com.daldalia.driver.driver_apply.adapter;

import android.content.Context;

import com.daldalia.driver.driver_apply.bean.Idtype;

/**
 * 证件类型弹出列表的适配器
 */
public class IdtypeAdapter extends TextRowAdapter<Idtype> {

	public IdtypeAdapter(Context context) {
		super(context);
	}

	@Override
	protected String getText(Idtype item) {
		return item.getType();
	}
}
