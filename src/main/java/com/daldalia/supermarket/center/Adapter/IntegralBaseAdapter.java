package com.daldalia.supermarket.center.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.daldalia.supermarket.R;
import com.daldalia.supermarket.center.model.Integral;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.List;

/**
 * 积分明细: one Integral per row (来源, 积分变化, 时间).
 */
public class IntegralBaseAdapter extends BaseAdapter {

	private Context context;
	private List<Integral> list;
	private LayoutInflater inflater;

	public IntegralBaseAdapter(Context context) {
		this.context = context;
		inflater = LayoutInflater.from(context);
	}

	public List<Integral> getDate() {
		return list;
	}

	public void setDate(List<Integral> list) {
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
		IntegralHolder holder = null;
		if (convertView == null) {
			holder = new IntegralHolder();
			convertView = inflater.inflate(R.layout.integral_list_item, null);
			ViewUtils.inject(holder, convertView);
			convertView.setTag(holder);
		} else {
			holder = (IntegralHolder) convertView.getTag();
		}
		Integral in = list.get(position);
		holder.integral_list_item_have.setText(in.getName());
		holder.integral_list_item_havenumber.setText(in.getIntegral());
		holder.integral_list_item_havetime.setText(in.getAddtime());
		return convertView;
	}

	public class IntegralHolder {
		@ViewInject(R.id.integral_list_item_have)
		private TextView integral_list_item_have;// 来源
		@ViewInject(R.id.integral_list_item_havenumber)
		private TextView integral_list_item_havenumber;// 积分变化
		@ViewInject(R.id.integral_list_item_havetime)
		private TextView integral_list_item_havetime;// 时间
	}
}
