package com.daldalia.restaurants.home.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.daldalia.restaurants.home.bean.Numbe;
import com.daldalia.supermarket.R;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.List;

/**
 * 桌型下拉列表: one row per table size, showing its number.
 */
public class Order_popwindow extends BaseAdapter {
	private List<Numbe> list;
	private LayoutInflater inflater;

	public Order_popwindow(Context context) {
		inflater = LayoutInflater.from(context);
	}

	public void setDatas(List<Numbe> list) {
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
			convertView = inflater.inflate(R.layout.pomenu_item, null);
			ViewUtils.inject(holder, convertView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		Numbe bean = list.get(position);
		holder.textView.setText(bean.getNumber());
		return convertView;
	}

	public class ViewHolder {
		@ViewInject(R.id.textView) private TextView textView;
	}
}
