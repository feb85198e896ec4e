/*
 * Lists points records through RowAdapter. Each row's source, change and time text is written
 * unchanged into three TextViews found by annotation.
 */
package com.daldalia.supermarket.center.Adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.daldalia.supermarket.R;
import com.daldalia.supermarket.base.RowAdapter;
import com.daldalia.supermarket.center.model.Integral;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.List;

/**
 * 积分明细: one Integral per row (来源, 积分变化, 时间).
 */
public class IntegralBaseAdapter extends RowAdapter<Integral, IntegralBaseAdapter.IntegralHolder> {

	public IntegralBaseAdapter(Context context) {
		super(context, R.layout.integral_list_item);
	}

	/**
	 * Returns the same list reference that the adapter draws from, so any edits to it show up on
	 * the next redraw.
	 */
	public List<Integral> getDate() {
		return list;
	}

	/**
	 * Replaces the list reference without calling notifyDataSetChanged. The caller must notify for
	 * the ListView to redraw.
	 */
	public void setDate(List<Integral> list) {
		this.list = list;
	}

	@Override
	protected IntegralHolder newHolder() {
		return new IntegralHolder();
	}

	@Override
	protected void bind(Integral in, IntegralHolder holder, View view) {
		// Server values are shown as they arrive; a null value leaves the TextView empty.
		holder.integral_list_item_have.setText(in.getName());
		holder.integral_list_item_havenumber.setText(in.getIntegral());
		holder.integral_list_item_havetime.setText(in.getAddtime());
	}

	/**
	 * RowAdapter.getView fills these private fields once per inflated row, using xUtils
	 * reflection.
	 */
	public class IntegralHolder {
		@ViewInject(R.id.integral_list_item_have)
		private TextView integral_list_item_have;// 来源
		@ViewInject(R.id.integral_list_item_havenumber)
		private TextView integral_list_item_havenumber;// 积分变化
		@ViewInject(R.id.integral_list_item_havetime)
		private TextView integral_list_item_havetime;// 时间
	}
}
