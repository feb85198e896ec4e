/*
 * Shows the second-level categories. Each row inflates listview_sort_two once, keeps an injected
 * ViewHolder in its tag, and gets a fresh click listener on every getView. A tap goes to the
 * BackCall only if one was set. The list comes from setDatas and may be null, in which case there
 * are zero rows.
 */
package com.daldalia.supermarket.location.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.daldalia.supermarket.R;
import com.daldalia.supermarket.base.BackCall;
import com.daldalia.supermarket.location.model.SortTwoBean;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.List;

/**
 * 二级分类列表. A tap sends R.id.sort_two_layout, the bean and its position to the BackCall, as
 * SortAdapter does for the first level.
 */
public class SortTwoAdapter extends BaseAdapter {
	private Context context;
	private LayoutInflater flater;
	private List<SortTwoBean> list;
	/**
	 * This is null until setCall is used. Taps made before that are ignored.
	 */
	private BackCall call;

	public SortTwoAdapter(Context context) {
		this.context = context;
		flater = LayoutInflater.from(context);
	}

	public void setCall(BackCall call) {
		this.call = call;
	}

	/**
	 * Replaces the list reference without notifying. The caller must call notifyDataSetChanged.
	 */
	public void setDatas(List<SortTwoBean> list) {
		this.list = list;
	}

	public List<SortTwoBean> getDatas() {
		return this.list;
	}

	@Override
	public int getCount() {
		return list == null ? 0 : list.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the boxed position, not the bean. Read the bean through getDatas() or the
		// BackCall instead.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// The holder pattern saves one findViewById pass per recycled row.
		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = flater.inflate(R.layout.listview_sort_two, null);
			ViewUtils.inject(holder, convertView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// A recycled row keeps its old holder, so the name must be rewritten here for the current
		// position.
		holder.name.setText(list.get(position).getClassification());
		// Rebound on each call so the listener carries this row's position.
		holder.sort_two_layout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (call != null) {
					// The bean is looked up at tap time from whatever list is current then. For
					// example, a tap on row 2 sends list.get(2) together with 2.
					call.deal(R.id.sort_two_layout, list.get(position), position);
				}
			}
		});
		return convertView;
	}

	public class ViewHolder {

		/**
		 * Public, while sort_two_layout is private. xUtils reflection fills both either way.
		 */
		@ViewInject(R.id.two_name)
		public TextView name;// 分类名称

		@ViewInject(R.id.sort_two_layout)
		private LinearLayout sort_two_layout;
	}
}
