package com.daldalia.restaurants.active.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.daldalia.restaurants.active.bean.Active;
import com.daldalia.supermarket.R;
import com.daldalia.supermarket.base.CallbackInterface;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * 活动列表: a tap on a row sends code 100 with that activity's id through callback.
 */
public class ActiveAdapter extends BaseAdapter {
	private List<Active> list;
	private LayoutInflater inflater;
	private ImageLoader imageLoader;
	private CallbackInterface callback;

	public ActiveAdapter(Context context) {
		inflater = LayoutInflater.from(context);
		imageLoader = ImageLoader.getInstance();
	}

	public void setCallback(CallbackInterface callback) {
		this.callback = callback;
	}

	public void setDate(List<Active> list) {
		this.list = list;
	}

	public List<Active> getDate() {
		return list;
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
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.res_activity_list_item, null);
			ViewUtils.inject(holder, convertView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				callback.callback(100, list.get(position).getId());
			}
		});
		imageLoader.displayImage(list.get(position).getImageName(), holder.activity_img);
		holder.activity_title.setText(list.get(position).getTitle());
		holder.activity_date.setText(list.get(position).getDate());
		return convertView;
	}

	public class ViewHolder {
		@ViewInject(R.id.activity_img) private ImageView activity_img;
		@ViewInject(R.id.activity_title) private TextView activity_title;
		@ViewInject(R.id.activity_date) private TextView activity_date;
	}
}
