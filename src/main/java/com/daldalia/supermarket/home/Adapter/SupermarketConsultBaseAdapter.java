/*
 * Lists a shop's consultations through RowAdapter. Each row shows the asker, the time, the
 * question and the reply, copied from one SupConsultBean into four TextViews.
 */
package com.daldalia.supermarket.home.Adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.daldalia.supermarket.R;
import com.daldalia.supermarket.base.RowAdapter;
import com.daldalia.supermarket.home.model.SupConsultBean;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.List;

/**
 * 超市咨询列表: one SupConsultBean per row (user, time, question, reply).
 */
public class SupermarketConsultBaseAdapter extends RowAdapter<SupConsultBean, SupermarketConsultBaseAdapter.ViewHolder> {

	/**
	 * The list may be null here. getCount then reports zero rows until setList supplies data.
	 */
	public SupermarketConsultBaseAdapter(Context context, List<SupConsultBean> list) {
		super(context, R.layout.supermarketconsult_list_item);
		this.list = list;
	}

	public List<SupConsultBean> getList() {
		return list;
	}

	/**
	 * Swaps the reference only. The caller must call notifyDataSetChanged for the list to redraw.
	 */
	public void setList(List<SupConsultBean> list) {
		this.list = list;
	}

	@Override
	protected ViewHolder newHolder() {
		return new ViewHolder();
	}

	@Override
	protected void bind(SupConsultBean bean, ViewHolder holder, View view) {
		// The view named supermarketconsult_number shows the username, not a number.
		holder.supermarketconsult_number.setText(bean.getUsername());
		holder.supermarketconsult_time.setText(bean.getAddtime());
		// getName holds the question text, and getReply holds the shop's answer.
		holder.supermarketconsult_context_a.setText(bean.getName());
		holder.supermarketconsult_context_b.setText(bean.getReply());
	}

	public class ViewHolder {
		@ViewInject(R.id.supermarketconsult_number)
		private TextView supermarketconsult_number;
		@ViewInject(R.id.supermarketconsult_time)
		private TextView supermarketconsult_time;
		@ViewInject(R.id.supermarketconsult_context_a)
		private TextView supermarketconsult_context_a;
		@ViewInject(R.id.supermarketconsult_context_b)
		private TextView supermarketconsult_context_b;
	}
}
