/*
 * Fills the drop-down choice list with plain strings, one TextView per row, through RowAdapter.
 */
package com.daldalia.supermarket.home.Adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.daldalia.supermarket.R;
import com.daldalia.supermarket.base.RowAdapter;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.List;

/**
 * 下拉选择列表 (咨询类型等): one text per row, shown in the mypinner_dropdown popup.
 */
public class ConsultAdapter extends RowAdapter<String, ConsultAdapter.ViewHolder> {

	public ConsultAdapter(Context context) {
		super(context, R.layout.listview_consult);
	}

	/**
	 * Replaces the list reference without notifying the ListView. Call notifyDataSetChanged
	 * afterwards.
	 */
	public void setDatas(List<String> list) {
		this.list = list;
	}

	@Override
	protected ViewHolder newHolder() {
		return new ViewHolder();
	}

	@Override
	protected void bind(String row, ViewHolder holder, View view) {
		// The string is shown as it is. A null row gives an empty line.
		holder.consult.setText(row);
	}

	public class ViewHolder {
		@ViewInject(R.id.consult)
		private TextView consult;
	}
}
