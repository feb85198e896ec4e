package com.daldalia.supermarket.home.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.daldalia.supermarket.R;
import com.daldalia.supermarket.home.model.SupConsultBean;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.List;

/**
 * 超市咨询列表: one SupConsultBean per row (user, time, question, reply).
 */
public class SupermarketConsultBaseAdapter extends BaseAdapter {

	private Context context;
	private List<SupConsultBean> list;
	private LayoutInflater flater;

	public SupermarketConsultBaseAdapter(Context context, List<SupConsultBean> list) {
		this.context = context;
		this.list = list;
		this.flater = LayoutInflater.from(context);
	}

	public List<SupConsultBean> getList() {
		return list;
	}

	public void setList(List<SupConsultBean> list) {
		this.list = list;
	}

	@Override
	public int getCount() {
		return list == null ? 0 : list.size();
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		ViewHolder holder;
		if (view == null) {
			holder = new ViewHolder();
			view = flater.inflate(R.layout.supermarketconsult_list_item, null);
			ViewUtils.inject(holder, view);
			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}
		SupConsultBean bean = list.get(position);
		holder.supermarketconsult_number.setText(bean.getUsername());
		holder.supermarketconsult_time.setText(bean.getAddtime());
		holder.supermarketconsult_context_a.setText(bean.getName());
		holder.supermarketconsult_context_b.setText(bean.getReply());
		return view;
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
