/*
 * Lists the dishes picked so far, one hell_item row each, with name, price and picked count. The
 * list is not given at construction; setDate is the only place it is set, so call it before rows
 * are needed.
 */
package com.daldalia.restaurants.home.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.daldalia.supermarket.base.RowAdapter;
import com.daldalia.restaurants.home.bean.Greens;
import com.daldalia.supermarket.R;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.List;

/**
 * 已点菜品: each dish picked, with its price and count.
 */
public class Hell_Adapter extends RowAdapter<Greens, Hell_Adapter.ViewHolder> {
	public Hell_Adapter(Context context) {
		super(context, R.layout.hell_item);
	}

	/**
	 * Swaps in the list by reference; nothing here tells the view to refresh.
	 */
	public void setDate(List<Greens> list) {
		this.list = list;
	}

	@Override
	protected ViewHolder newHolder() {
		return new ViewHolder();
	}

	@Override
	protected void bind(final Greens row, ViewHolder holder, View view) {
		holder.tv_fname.setText(row.getName());
		holder.price_food_item.setText(row.getPrice());
		// Shows fnum, the client-side count that Greens starts at "0".
		holder.count_food_item.setText(row.getFnum());
	}

	public class ViewHolder {
		@ViewInject(R.id.tv_fname) private TextView tv_fname;
		@ViewInject(R.id.price_food_item) private TextView price_food_item;
		@ViewInject(R.id.count_food_item) private TextView count_food_item;
	}
}
