package com.daldalia.restaurants.center.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.daldalia.restaurants.center.bean.RecordPoints;
import com.daldalia.supermarket.R;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.List;

/**
 * 积分明细: one RecordPoints per row (用途, 积分变化, 时间).
 */
public class Cate_Center_Integral_BaseAdapter extends BaseAdapter {

	private List<RecordPoints> list;
	private LayoutInflater inflater;

	public Cate_Center_Integral_BaseAdapter(Context context) {
		inflater = LayoutInflater.from(context);
	}

	public void setDatas(List<RecordPoints> list) {
		this.list = list;
	}

	public List<RecordPoints> getdata() {
		return list;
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
			convertView = inflater.inflate(R.layout.cate_center_integral_item, null);
			ViewUtils.inject(holder, convertView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		RecordPoints rp = list.get(position);
		holder.cate_center_integral_list_item_have.setText(rp.getPurpose());
		holder.cate_center_integral_list_item_havenumber.setText(rp.getChangepoint());
		holder.cate_center_integral_list_item_havetime.setText(rp.getChangeTime());
		return convertView;
	}

	public class ViewHolder {
		@ViewInject(R.id.cate_center_integral_list_item_have)
		private TextView cate_center_integral_list_item_have;// 用途
		@ViewInject(R.id.cate_center_integral_list_item_havenumber)
		private TextView cate_center_integral_list_item_havenumber;// 积分变化
		@ViewInject(R.id.cate_center_integral_list_item_havetime)
		private TextView cate_center_integral_list_item_havetime;// 时间
	}
}
