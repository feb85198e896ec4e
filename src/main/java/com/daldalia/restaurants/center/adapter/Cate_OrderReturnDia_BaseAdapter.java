/*
 * Binds a list of Cate_OrderReturn_Item, passed only through the constructor, to rows showing an
 * image, a title, a bold price and a quantity prefixed with ×. Each row has two buttons that start
 * screens with that item's values as intent extras. cate_allorder_item_returnve opens
 * Cate_Center_OrderReturnVergltable_Activity with the title, and cate_allorder_item_go opens
 * Cate_Center_AnotherVeg_Activity with a fixed tag plus the name, number and price. Rows are
 * reused through a ViewHolder kept in each view's tag.
 */
package com.daldalia.restaurants.center.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextPaint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.daldalia.restaurants.center.activity.Cate_Center_AnotherVeg_Activity;
import com.daldalia.restaurants.center.activity.Cate_Center_OrderReturnVergltable_Activity;
import com.daldalia.restaurants.center.model.Cate_OrderReturn_Item;
import com.daldalia.supermarket.R;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class Cate_OrderReturnDia_BaseAdapter extends BaseAdapter {
	private Context context;
	private LayoutInflater flater;
	private ImageLoader imageLoader;
	private List<Cate_OrderReturn_Item> list;

	/**
	 * There is no setter, so the list given here is the one the rows read for the adapter's whole
	 * life. Changes show only if they are made to this same list and the adapter is then notified.
	 */
	public Cate_OrderReturnDia_BaseAdapter(Context context,
			List<Cate_OrderReturn_Item> list) {
		this.context = context;
		this.list = list;
		this.flater = LayoutInflater.from(context);
		this.imageLoader = ImageLoader.getInstance();

	}

	@Override
	public int getCount() {
		// A null list counts as zero rows.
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
			convertView = flater.inflate(R.layout.cate_orderreturndis_item,
					null);
			ViewUtils.inject(holder, convertView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// The placeholder goes in first so a reused row does not show the previous item's image
		// while loading.
		holder.cate_allorder_item_img
				.setImageResource(R.drawable.demoop);
		imageLoader.displayImage(list.get(position).getImg(),
				holder.cate_allorder_item_img);
		TextPaint tp_ = holder.cate_allorder_item_price.getPaint();
		tp_.setFakeBoldText(true);
		holder.cate_orderreturn_list_title.setText(list.get(position)
				.getTitle());
		holder.cate_allorder_item_price.setText(list.get(position).getMoney());
		// A quantity of 2 shows as "×2".
		holder.cate_allorder_item_money.setText("×"
				+ list.get(position).getShuling());
		holder.cate_allorder_item_returnve.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent=new Intent();
				intent.putExtra("title", list.get(position).getTitle());
				intent.setClass(context, Cate_Center_OrderReturnVergltable_Activity.class);
				context.startActivity(intent);
			}
		});
		holder.cate_allorder_item_go.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent inent=new Intent();
				// The extras are read from the item at tap time. The receiving screen has to use
				// the same keys: tag, name, number and price.
				inent.putExtra("tag", "确定换菜");
				inent.putExtra("name", list.get(position).getTitle());
				inent.putExtra("number", list.get(position).getShuling());
				inent.putExtra("price", list.get(position).getMoney());
				inent.setClass(context, Cate_Center_AnotherVeg_Activity.class);
				context.startActivity(inent);
			}
		});
		return convertView;
	}

	public class ViewHolder {
		@ViewInject(R.id.cate_allorder_item_img)
		private ImageView cate_allorder_item_img;
		@ViewInject(R.id.cate_orderreturn_list_title)
		private TextView cate_orderreturn_list_title;
		@ViewInject(R.id.cate_allorder_item_price)
		private TextView cate_allorder_item_price;
		@ViewInject(R.id.cate_allorder_item_money)
		private TextView cate_allorder_item_money;
		@ViewInject(R.id.cate_allorder_item_returnve)
		private TextView cate_allorder_item_returnve;
		@ViewInject(R.id.cate_allorder_item_go)
		private TextView cate_allorder_item_go;
		@ViewInject(R.id.cate_allorder_item_go1)
		private TextView cate_allorder_item_go1;

	}
}
