/*
 * Shows saved search entries in a list, one row per SearchHistoryBean, with its address as the row
 * text. The caller supplies the list through setDatas and a BackCall through setCall. getView
 * binds each row and routes taps on four areas back to that BackCall with the clicked view's id
 * and the row's bean. Row children are found once by xUtils annotation injection into a
 * SearchHistoryHolder, which is kept as the row view's tag and reused.
 */
package com.daldalia.supermarket.center.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.daldalia.supermarket.R;
import com.daldalia.supermarket.base.BackCall;
import com.daldalia.supermarket.center.bean.SearchHistoryBean;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.List;

/*
 * 搜索历史适配器
 */
public class SearchHistoryAdapter extends BaseAdapter {

	private List<SearchHistoryBean> list;
	private LayoutInflater inflater;
	private BackCall call;
	private Context context;

	public SearchHistoryAdapter(Context context) {
		this.inflater = LayoutInflater.from(context);
		this.context = context;
	}

	/**
	 * Stores the reference only; the list view shows the new entries after the caller notifies it
	 * of the change.
	 */
	public void setDatas(List<SearchHistoryBean> list) {
		this.list = list;
	}

	public void setCall(BackCall call) {
		this.call = call;
	}

	public List<SearchHistoryBean> getDatas() {
		return this.list;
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
	public View getView(final int position, View convertView, ViewGroup parent) {
		SearchHistoryHolder holder = null;
		if (convertView == null) {
			holder = new SearchHistoryHolder();
			convertView = inflater.inflate(R.layout.search_history_activity_lv_item, null);
			// xUtils fills each @ViewInject field of the holder with the child view of the
			// matching id. That is why the holder must exist before this call.
			ViewUtils.inject(holder,convertView);
			convertView.setTag(holder);
		} else {
			holder = (SearchHistoryHolder) convertView.getTag();
		}
		// 复用的条目也要绑定当前位置的数据
		holder.search_address.setText(list.get(position).getAddress());
		// All four listeners report the id of the tapped view, so a single BackCall can tell the
		// four areas apart by that id.
		holder.search_remove.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The BackCall is read inside the click handler, so setCall must run before the
				// first tap.
				call.deal(R.id.search_remove, list.get(position));
			}
		});
		holder.search_history_item.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				call.deal(R.id.search_history_item, list.get(position));
			}
		});
		holder.ai.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				call.deal(R.id.ai, list.get(position));
			}
		});
		holder.dele.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				call.deal(R.id.dele, list.get(position));
			}
		});
		return convertView;
	}

	/**
	 * The fields are private but still set by xUtils through the annotations, and getView can read
	 * them because this is an inner class of the adapter.
	 */
	public final class SearchHistoryHolder {
		@ViewInject(R.id.search_address)
		private TextView search_address;
		@ViewInject(R.id.search_time)
		private ImageView search_time;
		@ViewInject(R.id.search_remove)
		private ImageView search_remove;
		@ViewInject(R.id.search_history_item)
		private LinearLayout search_history_item;
		@ViewInject(R.id.ai)
		private LinearLayout ai;
		@ViewInject(R.id.dele)
		private LinearLayout dele;
	}
}
