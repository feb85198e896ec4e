/*
 * Shows a list of strings, one per row of the item layout, through RowAdapter's holder binding.
 */
package com.daldalia.restaurants.center.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.daldalia.supermarket.base.RowAdapter;
import com.daldalia.supermarket.R;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;

/**
 * BottomView 菜单列表 (lv_list): one text per row.
 */
public class BVAdapter extends RowAdapter<String, BVAdapter.ViewHolder> {

	public BVAdapter(Context context, ArrayList<String> list) {
		super(context, R.layout.item);
		// The caller's list is kept by reference, so changes made to it show after
		// notifyDataSetChanged.
		this.list = list;
	}

	@Override
	protected ViewHolder newHolder() {
		return new ViewHolder();
	}

	@Override
	protected void bind(String row, ViewHolder holder, View view) {
		holder.tv_name.setText(row);
	}

	public class ViewHolder {
		@ViewInject(R.id.tv_name)
		private TextView tv_name;
	}
}
