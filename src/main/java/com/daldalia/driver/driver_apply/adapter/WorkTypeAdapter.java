/*
 * Supplies work type rows to a popup list, showing each item's getType string as the text of a
 * TextRowAdapter row.
 */
package com.daldalia.driver.driver_apply.adapter;

import android.content.Context;

import com.daldalia.driver.driver_apply.bean.WorkType;

/**
 * 工作方式弹出列表的适配器
 */
public class WorkTypeAdapter extends TextRowAdapter<WorkType> {

	public WorkTypeAdapter(Context context) {
		super(context);
	}

	@Override
	protected String getText(WorkType item) {
		return item.getType();
	}
}
