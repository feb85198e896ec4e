/*
 * Binds a list of Cate_Message to rows showing the title, the read status followed by the read
 * count in parentheses, and the date. Two views in each row report the tapped message to the
 * BackCall set through setBackball. The ht_lin_center_message_vis container reports with code 100
 * and the title text with code 1001, so the receiver can tell the taps apart.
 */
package com.daldalia.restaurants.center.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.daldalia.restaurants.center.model.Cate_Message;
import com.daldalia.supermarket.R;
import com.daldalia.supermarket.base.BackCall;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.List;

public class Cate_Message_Adapter extends BaseAdapter {
	private Context context;
	private LayoutInflater flater;
	private List<Cate_Message> list;
	/**
	 * Read only inside the click listeners, so it needs to be set before the first tap rather than
	 * before binding.
	 */
	private BackCall backball;

	public Cate_Message_Adapter(Context context) {
		this.context = context;
		this.flater = LayoutInflater.from(context);
	}

	public void setDate(List<Cate_Message> list) {
		this.list = list;
	}

	public List<Cate_Message> getDate() {
		return list;
	}

	public BackCall getBackball() {
		return backball;
	}

	public void setBackball(BackCall backball) {
		this.backball = backball;
	}

	@Override
	public int getCount() {
		// A null list counts as zero rows, so no row is bound before setDate.
		int count = list == null ? 0 : list.size();
		return count;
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
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = flater.inflate(R.layout.cate_center_message_item, null);
			ViewUtils.inject(holder, convertView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.cate_center_message.setText(list.get(position).getTitle());
		// String concatenation builds the label: status "x" with count 3 gives "x(3)".
		holder.cate_center_read.setText(list.get(position).getReadStatus() + "("
				+ list.get(position).getReadNumber() + ")");
		holder.cate_center_time.setText(list.get(position).getMessageDate());
		holder.ht_lin_center_message_vis.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				backball.deal(100, list.get(position));
			}
		});
		// A second code for the title lets the receiver treat a tap on the text differently from a
		// tap on the container.
		holder.cate_center_message.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				backball.deal(1001, list.get(position));
			}
		});
		return convertView;
	}

	public class ViewHolder {
		@ViewInject(R.id.cate_center_message)
		private TextView cate_center_message;
		@ViewInject(R.id.cate_center_time)
		private TextView cate_center_time;
		@ViewInject(R.id.cate_center_read)
		private TextView cate_center_read;
		@ViewInject(R.id.ht_lin_center_message_vis)
		private LinearLayout ht_lin_center_message_vis;
		@ViewInject(R.id.cate_message_item)
		private LinearLayout cate_message_item;

	}

}
