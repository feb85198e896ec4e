/*
 * Adapter for the first-level category list. Each row shows the classification name, and its
 * background is white when the bean's tag is "1" and the back colour otherwise. Tapping a row
 * hands the bean and its index to the BackCall, which decides what selection means. The highlight
 * therefore follows the beans' tags, which the owning activity sets.
 */
package com.daldalia.supermarket.location.Adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.daldalia.supermarket.R;
import com.daldalia.supermarket.base.BackCall;
import com.daldalia.supermarket.location.model.SortBean;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.List;

public class SortAdapter extends BaseAdapter {
	private Context context;
	private LayoutInflater flater;
	private List<SortBean> list;
	private int posi = 0;
	private BackCall call;

	public SortAdapter(Context context) {
		this.context = context;
		flater = LayoutInflater.from(context);
	}
	public void setCall(BackCall call) {
		this.call = call;
	}

	/**
	 * Keeps the caller's list reference, so tags changed by the owner show after
	 * notifyDataSetChanged.
	 */
	public void setDatas(List<SortBean> list) {
		this.list = list;
	}

	public void setPosition(int position) {
		this.posi = position;
	}

	public List<SortBean> getDatas() {
		return this.list;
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
	@SuppressLint("NewApi")
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// Inflates and injects a holder only for new views; recycled views reuse the one stored in
		// their tag.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = flater.inflate(R.layout.listview_sort, null);
			new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
					LinearLayout.LayoutParams.MATCH_PARENT);
			ViewUtils.inject(holder, convertView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.name.setText(list.get(position).getClassification());
		// Every bean needs a non-null tag, since equals is called on it directly.
		if (list.get(position).getTag().equals("1")) {
			holder.sort_one_layout.setBackground(context.getResources().getDrawable(R.color.white));
		} else {
			holder.sort_one_layout.setBackground(context.getResources().getDrawable(R.color.back));
		}
		holder.sort_one_layout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Passes the bean, then the index, matching the obj[0] and obj[1] casts in the
				// owner's BackCall; call must be set before any tap.
				call.deal(R.id.sort_one_layout, list.get(position), position);

			}
		});
		return convertView;
	}

	public class ViewHolder {
		
		@ViewInject(R.id.one_name)
		public TextView name;// 分类名称
		
		@ViewInject(R.id.sort_one_layout)
		private LinearLayout sort_one_layout;
	}
}
