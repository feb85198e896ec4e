/*
 * Shows a list of TiXianBean records, each row with a time, a money amount and a status label. The
 * caller sets the list through setList before the adapter is used. getView binds each row, formats
 * the amount through Utils.getRoundValue and turns the numeric state code into text. Rows are
 * reused through a TixianHolder that xUtils injection fills and that is kept as the view's tag.
 */
package com.daldalia.supermarket.center.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.daldalia.supermarket.R;
import com.daldalia.supermarket.center.bean.TiXianBean;
import com.daldalia.supermarket.utils.Utils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.List;

public class TixianAdapter extends BaseAdapter {

	private List<TiXianBean> list;
	private Context context;
	private LayoutInflater inflater;
	public TixianAdapter(Context context){
		this.context=context;
		inflater=LayoutInflater.from(context);
	}
	
	public List<TiXianBean> getList() {
		return list;
	}

	public void setList(List<TiXianBean> list) {
		this.list = list;
	}

	/**
	 * Reads the size directly, so setList must already have received a non-null list when the list
	 * view asks for rows.
	 */
	@Override
	public int getCount() {
		return list.size();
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
		TixianHolder holder=null;
		if (convertView==null) {
			holder=new TixianHolder();
			convertView=inflater.inflate(R.layout.tixian_item, null);
			// xUtils matches each @ViewInject field of the holder to the child view with the same
			// id in the inflated row.
			ViewUtils.inject(holder,convertView);
			convertView.setTag(holder);
		}else{
			holder=(TixianHolder) convertView.getTag();
		}
		holder.tixian_time.setText(list.get(position).getTime());
		// The money string must parse as a double; it is converted and then passed to
		// Utils.getRoundValue for the displayed text.
		holder.tixian_money.setText(Utils.getRoundValue(Double.valueOf(list.get(position).getMoney())));
		// States 1, 2 and 3 map to three labels; any other state, for example 4, leaves the status
		// text empty. The state must not be null, since equals is called on it.
		String status="";
		if (list.get(position).getState().equals("1")) {
			status="正在申请";
		}else if (list.get(position).getState().equals("2")) {
			status="申请成功";
		}else if (list.get(position).getState().equals("3")) {
			status="申请失败";
		}
		holder.tixian_status.setText(status);
		return convertView;
	}
	public class TixianHolder{
		@ViewInject(R.id.tixian_time)
		private TextView tixian_time;
		@ViewInject(R.id.tixian_status)
		private TextView tixian_status;
		@ViewInject(R.id.tixian_money)
		private TextView tixian_money;
	}

}
