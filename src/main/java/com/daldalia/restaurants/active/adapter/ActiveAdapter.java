/*
 * Binds activity rows (image, title, date) into res_activity_list_item through RowAdapter's holder
 * pattern. The caller supplies rows with setDate and refreshes the view itself. setCallback must
 * run before any row is tapped, because each row's click hands code 100 and that row's id straight
 * to the callback.
 */
package com.daldalia.restaurants.active.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.daldalia.restaurants.active.bean.Active;
import com.daldalia.supermarket.base.RowAdapter;
import com.daldalia.supermarket.R;
import com.daldalia.supermarket.base.CallbackInterface;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * 活动列表: a tap on a row sends code 100 with that activity's id through callback.
 */
public class ActiveAdapter extends RowAdapter<Active, ActiveAdapter.ViewHolder> {
	/**
	 * Uses the shared ImageLoader singleton, so every adapter that shows images goes through the
	 * same loader.
	 */
	private ImageLoader imageLoader = ImageLoader.getInstance();
	private CallbackInterface callback;

	public ActiveAdapter(Context context) {
		super(context, R.layout.res_activity_list_item);
	}

	/**
	 * Swaps the list reference without refreshing; the caller calls notifyDataSetChanged
	 * afterwards.
	 */
	public void setDate(List<Active> list) {
		this.list = list;
	}

	public List<Active> getDate() {
		return list;
	}

	public void setCallback(CallbackInterface callback) {
		this.callback = callback;
	}

	@Override
	protected ViewHolder newHolder() {
		return new ViewHolder();
	}

	@Override
	protected void bind(final Active row, ViewHolder holder, View view) {
		// The listener is set again on every bind, so a recycled view reports the row it is
		// showing now, not the row it was first built for.
		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				callback.callback(100, row.getId());
			}
		});
		// The image name is passed to the loader as the image's location, and the loader fills
		// holder.activity_img asynchronously.
		imageLoader.displayImage(row.getImageName(), holder.activity_img);
		holder.activity_title.setText(row.getTitle());
		holder.activity_date.setText(row.getDate());
	}

	public class ViewHolder {
		@ViewInject(R.id.activity_img) private ImageView activity_img;
		@ViewInject(R.id.activity_title) private TextView activity_title;
		@ViewInject(R.id.activity_date) private TextView activity_date;
	}
}
