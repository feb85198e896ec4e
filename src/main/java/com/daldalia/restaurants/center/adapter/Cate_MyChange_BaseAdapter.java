package com.daldalia.restaurants.center.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.daldalia.restaurants.center.bean.myEhange;
import com.daldalia.supermarket.R;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * 我的兑换: one exchange record per row (商品图片, 名称, 积分, 时间).
 */
public class Cate_MyChange_BaseAdapter extends BaseAdapter {

	private List<myEhange> list;
	private LayoutInflater inflater;
	private ImageLoader imageLoader;

	public Cate_MyChange_BaseAdapter(Context context) {
		inflater = LayoutInflater.from(context);
		imageLoader = ImageLoader.getInstance();
	}

	public void setDate(List<myEhange> list) {
		this.list = list;
	}

	public List<myEhange> getData() {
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
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.cate_center_mychange_list, null);
			ViewUtils.inject(holder, convertView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		myEhange me = list.get(position);
		imageLoader.displayImage(me.getGoodsImageName(), holder.cate_change_img);
		holder.cate_change_list_title.setText(me.getGoodsName());
		holder.cate_change_list_integral.setText(me.getGoodsMibi());
		holder.cate_change_list_data.setText(me.getExchangeTime());
		return convertView;
	}

	public class ViewHolder {
		@ViewInject(R.id.cate_change_img)
		private ImageView cate_change_img;
		@ViewInject(R.id.cate_change_list_title)
		private TextView cate_change_list_title;
		@ViewInject(R.id.cate_change_list_integral)
		private TextView cate_change_list_integral;
		@ViewInject(R.id.cate_change_list_data)
		private TextView cate_change_list_data;
	}
}
