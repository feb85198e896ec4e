package com.daldalia.restaurants.home.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.daldalia.restaurants.home.bean.GreensType;
import com.daldalia.supermarket.R;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.List;

/**
 * 菜品分类: each category's name and its number of dishes.
 */
public class FoodTypeAdapter extends BaseAdapter {
	private List<GreensType> list;
	private LayoutInflater inflater;

	public FoodTypeAdapter(Context context, List<GreensType> list) {
		inflater = LayoutInflater.from(context);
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
			convertView = inflater.inflate(R.layout.food_type_item, null);
			ViewUtils.inject(holder, convertView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		GreensType bean = list.get(position);
		holder.tname.setText(bean.getGreensName());
		holder.tnum.setText(bean.getGreensCount());
		return convertView;
	}

	public class ViewHolder {
		@ViewInject(R.id.tname) private TextView tname;
		@ViewInject(R.id.tnum) private TextView tnum;
	}
}
