/*
 * Binds exchange records into cate_center_mychange_list: the goods image is loaded by location
 * through the shared ImageLoader, and the name, points and exchange time are set as text. setDate
 * swaps the list reference without refreshing, so the caller calls notifyDataSetChanged. getData
 * returns that same list object.
 */
package com.daldalia.restaurants.center.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.daldalia.supermarket.base.RowAdapter;
import com.daldalia.restaurants.center.bean.myEhange;
import com.daldalia.supermarket.R;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * 我的兑换: one exchange record per row (商品图片, 名称, 积分, 时间).
 */
public class Cate_MyChange_BaseAdapter extends RowAdapter<myEhange, Cate_MyChange_BaseAdapter.ViewHolder> {
	private ImageLoader imageLoader = ImageLoader.getInstance();

	public Cate_MyChange_BaseAdapter(Context context) {
		super(context, R.layout.cate_center_mychange_list);
	}

	/**
	 * Keeps the caller's list by reference; the rows change only after the caller refreshes the
	 * adapter.
	 */
	public void setDate(List<myEhange> list) {
		this.list = list;
	}

	public List<myEhange> getData() {
		return list;
	}

	@Override
	protected ViewHolder newHolder() {
		return new ViewHolder();
	}

	@Override
	protected void bind(myEhange row, ViewHolder holder, View view) {
		// The loader fills the image asynchronously, so a recycled row is reassigned to the
		// current record's goods image.
		imageLoader.displayImage(row.getGoodsImageName(), holder.cate_change_img);
		holder.cate_change_list_title.setText(row.getGoodsName());
		holder.cate_change_list_integral.setText(row.getGoodsMibi());
		holder.cate_change_list_data.setText(row.getExchangeTime());
	}

	public class ViewHolder {
		@ViewInject(R.id.cate_change_img) private ImageView cate_change_img;
		@ViewInject(R.id.cate_change_list_title) private TextView cate_change_list_title;
		@ViewInject(R.id.cate_change_list_integral) private TextView cate_change_list_integral;
		@ViewInject(R.id.cate_change_list_data) private TextView cate_change_list_data;
	}
}
