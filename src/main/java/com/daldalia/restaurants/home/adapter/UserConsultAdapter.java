package com.daldalia.restaurants.home.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;
import android.widget.ImageView;

import com.daldalia.restaurants.home.bean.UserConsultBean;
import com.daldalia.supermarket.R;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * 用户咨询: the asker's picture, phone, time, question and the reply.
 */
public class UserConsultAdapter extends BaseAdapter {
	private List<UserConsultBean> list;
	private LayoutInflater inflater;
	private ImageLoader imageLoader = ImageLoader.getInstance();

	public UserConsultAdapter(Context context, List<UserConsultBean> list) {
		inflater = LayoutInflater.from(context);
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
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.userconsult_item, null);
			ViewUtils.inject(holder, convertView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		UserConsultBean bean = list.get(position);
		imageLoader.displayImage(bean.getUcurl(), holder.concult_img);
		holder.consult_phone.setText(bean.getUcphone());
		holder.consult_time.setText(bean.getUctime());
		holder.consult_problem.setText(bean.getUcname());
		holder.consult_huifu.setText(bean.getUcassess());
		return convertView;
	}

	public class ViewHolder {
		@ViewInject(R.id.concult_img) private ImageView concult_img;
		@ViewInject(R.id.consult_phone) private TextView consult_phone;
		@ViewInject(R.id.consult_time) private TextView consult_time;
		@ViewInject(R.id.consult_problem) private TextView consult_problem;
		@ViewInject(R.id.consult_huifu) private TextView consult_huifu;
	}
}
