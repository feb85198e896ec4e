/*
 * Lists return orders, one row per ShowReturn. Each row shows a name and an update time above a
 * nested MiListView of that order's ExChangeGreen items. Data arrives through setDatas after
 * construction; until then getCount reports zero. For each bind, getView builds a fresh
 * Cate_ReturnOrderListViewAdapter for the nested list and hands it the current order's item list.
 */
package com.daldalia.restaurants.center.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.daldalia.restaurants.center.bean.ExChangeGreen;
import com.daldalia.restaurants.center.bean.ShowReturn;
import com.daldalia.supermarket.R;
import com.daldalia.supermarket.base.BackCall;
import com.daldalia.supermarket.view.MiListView;

import java.util.ArrayList;
import java.util.List;

public class Cate_ReturnOrderAdapter extends BaseAdapter{

	private LayoutInflater inflater;

	/**
	 * Replaced on each getView call, so it only refers to the adapter of the row bound last.
	 */
	private Cate_ReturnOrderListViewAdapter lvAdapter;
	private List<ExChangeGreen> lvlist;
	private List<ShowReturn> list;
	private BackCall call;
	private Context context;
	

	public Cate_ReturnOrderAdapter(Context context) {
		inflater = LayoutInflater.from(context);
		this.context = context;

	}

	/**
	 * Keeps the caller's list reference; notifyDataSetChanged must follow for the list to redraw.
	 */
	public void setDatas(List<ShowReturn> list) {
		this.list = list;
		
	}

	public void setCall(BackCall call) {
		this.call = call;
	}

	public List<ShowReturn> getDatas() {
		return list;
	}

	public int getCount() {
		return list == null ? 0 : list.size();
	}

	public Object getItem(int position) {
		return list.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ArrearageHolder holder = null;
		if (convertView == null) {
			holder = new ArrearageHolder();
			// Inflated with a null parent; the holder caches the nested list and the two header
			// text views so later binds skip findViewById.
			convertView = inflater.inflate(R.layout.itm, null);
			holder.order_lv_item_lv = (MiListView) convertView.findViewById(R.id.order_lv_item_lv);
			holder.cate_returndis_bigname=(TextView) convertView.findViewById(R.id.cate_returndis_bigname);
			holder.cate_returndis_bigdata=(TextView) convertView.findViewById(R.id.cate_returndis_bigdata);
			convertView.setTag(holder);
		} else {
			holder = (ArrearageHolder) convertView.getTag();
		}
		
		holder.cate_returndis_bigname.setText(list.get(position).getShowName());
		holder.cate_returndis_bigdata.setText(list.get(position).getUpdateTime());
		
		// A new nested adapter on each bind keeps a recycled row from showing another order's
		// items.
		lvAdapter = new Cate_ReturnOrderListViewAdapter(context);

		lvlist = new ArrayList<ExChangeGreen>();

		// Removes the dividers between the nested item rows.
		holder.order_lv_item_lv.setDividerHeight(0);
		
		
		lvAdapter.setDatas(list.get(position).getExChangeGreens());
		holder.order_lv_item_lv.setAdapter(lvAdapter);

		return convertView;
	}

	public final class ArrearageHolder {
		public MiListView order_lv_item_lv;
		public TextView cate_returndis_bigname;
		public TextView cate_returndis_bigdata;
	}
	

}
