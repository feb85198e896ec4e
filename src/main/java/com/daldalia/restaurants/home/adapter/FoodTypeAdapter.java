/*
 * Lists dish categories, one food_type_item row each, showing the category name and its dish
 * count. The base RowAdapter gets the row layout and the list, while newHolder and bind supply the
 * holder type and fill one row.
 */
package com.daldalia.restaurants.home.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.daldalia.supermarket.base.RowAdapter;
import com.daldalia.restaurants.home.bean.GreensType;
import com.daldalia.supermarket.R;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.List;

/**
 * 菜品分类: each category's name and its number of dishes.
 */
public class FoodTypeAdapter extends RowAdapter<GreensType, FoodTypeAdapter.ViewHolder> {
	public FoodTypeAdapter(Context context, List<GreensType> list) {
		super(context, R.layout.food_type_item);
		// The caller's list is kept by reference, not copied, so the rows reflect that same list.
		this.list = list;
	}

	@Override
	protected ViewHolder newHolder() {
		return new ViewHolder();
	}

	@Override
	protected void bind(final GreensType row, ViewHolder holder, View view) {
		holder.tname.setText(row.getGreensName());
		holder.tnum.setText(row.getGreensCount());
	}

	public class ViewHolder {
		@ViewInject(R.id.tname) private TextView tname;
		@ViewInject(R.id.tnum) private TextView tnum;
	}
}
