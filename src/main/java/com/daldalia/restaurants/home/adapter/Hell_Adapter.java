package com.daldalia.restaurants.home.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.daldalia.restaurants.home.bean.Greens;
import com.daldalia.supermarket.R;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.List;

/**
 * 已点菜品: each dish picked, with its price and count.
 */
public class Hell_Adapter extends BaseAdapter {
	private List<Greens> list;
	private LayoutInflater inflater;

	public Hell_Adapter(Context context) {
		inflater = LayoutInflater.from(context);
	}

	public void setDate(List<Greens> list) {
		this.list = list;
	}

	@Override
	public int getCount() {
		return list == null ? 0 : list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.hell_item, null);
			ViewUtils.inject(holder, convertView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		Greens bean = list.get(position);
		holder.tv_fname.setText(bean.getName());
		holder.price_food_item.setText(bean.getPrice());
		holder.count_food_item.setText(bean.getFnum());
		return convertView;
	}

	public class ViewHolder {
		@ViewInject(R.id.tv_fname) private TextView tv_fname;
		@ViewInject(R.id.price_food_item) private TextView price_food_item;
		@ViewInject(R.id.count_food_item) private TextView count_food_item;
	}
}
