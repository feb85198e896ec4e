/*
 * Binds points-history rows into cate_center_integral_item, setting one text each for the purpose,
 * the point change and the time exactly as the record gives them. setDatas swaps the list
 * reference without refreshing, so the caller calls notifyDataSetChanged. getdata returns that
 * same list object, so changes made through it alter the rows on the next refresh.
 */
package com.daldalia.restaurants.center.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.daldalia.supermarket.base.RowAdapter;
import com.daldalia.restaurants.center.bean.RecordPoints;
import com.daldalia.supermarket.R;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.List;

/**
 * 积分明细: one RecordPoints per row (用途, 积分变化, 时间).
 */
public class Cate_Center_Integral_BaseAdapter extends RowAdapter<RecordPoints, Cate_Center_Integral_BaseAdapter.ViewHolder> {

	public Cate_Center_Integral_BaseAdapter(Context context) {
		super(context, R.layout.cate_center_integral_item);
	}

	public void setDatas(List<RecordPoints> list) {
		// Keeps the caller's list by reference; nothing is redrawn until the caller refreshes the
		// adapter.
		this.list = list;
	}

	public List<RecordPoints> getdata() {
		return list;
	}

	@Override
	protected ViewHolder newHolder() {
		return new ViewHolder();
	}

	@Override
	protected void bind(RecordPoints row, ViewHolder holder, View view) {
		// Each field is set straight into its TextView, with no formatting of the point change or
		// the time.
		holder.cate_center_integral_list_item_have.setText(row.getPurpose());
		holder.cate_center_integral_list_item_havenumber.setText(row.getChangepoint());
		holder.cate_center_integral_list_item_havetime.setText(row.getChangeTime());
	}

	public class ViewHolder {
		@ViewInject(R.id.cate_center_integral_list_item_have) private TextView cate_center_integral_list_item_have;// 用途
		@ViewInject(R.id.cate_center_integral_list_item_havenumber) private TextView cate_center_integral_list_item_havenumber;// 积分变化
		@ViewInject(R.id.cate_center_integral_list_item_havetime) private TextView cate_center_integral_list_item_havetime;// 时间
	}
}
