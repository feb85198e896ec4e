/*
 * Supplies education rows to a popup list, showing each item's getEducation string as the text of
 * a TextRowAdapter row.
 */
package com.daldalia.driver.driver_apply.adapter;

import android.content.Context;

import com.daldalia.driver.driver_apply.bean.Education;

/**
 * 学历弹出列表的适配器
 */
public class EducationAdapter extends TextRowAdapter<Education> {

	public EducationAdapter(Context context) {
		super(context);
	}

	@Override
	protected String getText(Education item) {
		return item.getEducation();
	}
}
