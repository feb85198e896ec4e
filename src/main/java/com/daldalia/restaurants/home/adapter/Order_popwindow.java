/*
 * Adapter for the table-size drop-down: each Numbe becomes a pomenu_item row showing its number
 * text. setDatas is the only place the list is set.
 */
package com.daldalia.restaurants.home.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.daldalia.supermarket.base.RowAdapter;
import com.daldalia.restaurants.home.bean.Numbe;
import com.daldalia.supermarket.R;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.List;

/**
 * 桌型下拉列表: one row per table size, showing its number.
 */
public class Order_popwindow extends RowAdapter<Numbe, Order_popwindow.ViewHolder> {
	public Order_popwindow(Context context) {
		super(context, R.layout.pomenu_item);
	}

	/**
	 * Keeps the given list itself. Calling again replaces the list, and no refresh is done here.
	 */
	public void setDatas(List<Numbe> list) {
		this.list = list;
	}

	@Override
	protected ViewHolder newHolder() {
		return new ViewHolder();
	}

	@Override
	protected void bind(final Numbe row, ViewHolder holder, View view) {
		holder.textView.setText(row.getNumber());
	}

	public class ViewHolder {
		@ViewInject(R.id.textView) private TextView textView;
	}
}
