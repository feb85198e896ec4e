package com.daldalia.supermarket.home.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.daldalia.supermarket.R;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.List;

/**
 * 下拉选择列表 (咨询类型等): one text per row, shown in the mypinner_dropdown popup.
 */
public class ConsultAdapter extends BaseAdapter {

	private Context context;
	private LayoutInflater flater;
	private List<String> list;

	public ConsultAdapter(Context context) {
		this.context = context;
		this.flater = LayoutInflater.from(context);
	}

	public void setDatas(List<String> list) {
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
	public View getView(int position, View view, ViewGroup parent) {
		ViewHolder holder;
		if (view == null) {
			holder = new ViewHolder();
			view = flater.inflate(R.layout.listview_consult, null);
			ViewUtils.inject(holder, view);
			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}
		holder.consult.setText(list.get(position));
		return view;
	}

	public class ViewHolder {
		@ViewInject(R.id.consult)
		private TextView consult;
	}
}
