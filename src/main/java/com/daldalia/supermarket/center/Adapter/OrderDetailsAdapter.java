/*
 * Feeds a ListView with the line items of one order, drawing each OrderDetialsItemBean as a row
 * with an image, name, price and quantity. The owner passes the item list to setDatas and a
 * BackCall to setCall. After that, getCount and getView read the same list each time the list view
 * asks for rows. Rows are recycled through an ArrearageLvHolder stored as the view's tag, so child
 * lookups by id happen only when a row is first inflated. Taps on the row body or its button go
 * back to the BackCall together with that row's item.
 */
package com.daldalia.supermarket.center.Adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.daldalia.supermarket.R;
import com.daldalia.supermarket.base.BackCall;
import com.daldalia.supermarket.center.bean.OrderDetialsItemBean;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/*
 * 订单详情适配器
 */
public class OrderDetailsAdapter extends BaseAdapter {

	/**
	 * The adapter keeps the caller's list object itself, so getDatas returns the very list passed
	 * to setDatas.
	 */
	private List<OrderDetialsItemBean> list;
	private LayoutInflater inflater;
	private ImageLoader imageLoader;
	private BackCall call;
	private boolean tag;
	public boolean isTag() {
		return tag;
	}

	public void setTag(boolean tag) {
		this.tag = tag;
	}

	public OrderDetailsAdapter(Context context) {
		this.inflater = LayoutInflater.from(context);
		imageLoader = ImageLoader.getInstance();
	}

	/**
	 * Only stores the reference and does not call notifyDataSetChanged, so the caller must trigger
	 * a redraw before new data appears.
	 */
	public void setDatas(List<OrderDetialsItemBean> list) {
		this.list = list;
	}

	public void setCall(BackCall call) {
		this.call = call;
	}

	public List<OrderDetialsItemBean> getDatas() {
		return this.list;
	}

	@Override
	public int getCount() {
		Log.e("list", "list:" + (list == null ? 0 : list.size()));
		return list == null ? 0 : list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The row position doubles as the id, so ids shift when items are inserted or removed.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ArrearageLvHolder holder = null;
		if (convertView == null) {
			holder = new ArrearageLvHolder();
			// Inflated without a parent; the holder then keeps all six child views so reused rows
			// skip findViewById.
			convertView = inflater.inflate(R.layout.order_activity_detial_item_lv, null);
			holder.order_layout_default = (RelativeLayout) convertView.findViewById(R.id.order_layout_default);
			holder.order_lv_item_image = (ImageView) convertView.findViewById(R.id.order_lv_item_lv_image);
			holder.order_lv_item_name = (TextView) convertView.findViewById(R.id.order_lv_item_lv_name);
			holder.order_lv_item_price = (TextView) convertView.findViewById(R.id.order_lv_item_lv_price);
			holder.order_lv_item_lv_num = (TextView) convertView.findViewById(R.id.order_lv_item_lv_num);
			holder.order_lv_item_lv_but = (TextView) convertView.findViewById(R.id.order_lv_item_lv_but);
			convertView.setTag(holder);
		} else {
			holder = (ArrearageLvHolder) convertView.getTag();
		}
		// 复用的条目也要绑定当前位置
		holder.order_layout_default.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Passing the row layout's id lets one BackCall tell a row tap from a button tap.
				// setCall must have been called before any tap, and the list is read at click
				// time, so it must still hold this position then.
				call.deal(R.id.order_layout_default, list.get(position));
			}
		});
		
		holder.order_lv_item_lv_but.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				call.deal(R.id.order_lv_item_lv_but, list.get(position));
			}
		});
		 // The shared ImageLoader takes the item's image address and fills the row's image view.
		 imageLoader
         .displayImage(list.get(position).getCm_img(), holder.order_lv_item_image);
		 holder.order_lv_item_name.setText(list.get(position).getCm_name());
		 holder.order_lv_item_price.setText(list.get(position).getCm_price());
		 // Quantity shows as X followed by the count and the unit, for example count 3 and unit kg
		 // gives X3kg.
		 holder.order_lv_item_lv_num.setText("X" + list.get(position).getCm_number() + list.get(position).getUnit());
		 // Status must be an integer string. Only status 1 shows the button; any other value hides
		 // it with GONE, so it takes no space in the row.
		 if (Integer.parseInt(list.get(position).getStatus()) == 1) {
			holder.order_lv_item_lv_but.setVisibility(View.VISIBLE);
		} else {
			holder.order_lv_item_lv_but.setVisibility(View.GONE);
		}
		return convertView;
	}

	/**
	 * Holds the child views of one inflated row so getView can rebind a recycled row without
	 * searching its view tree.
	 */
	public final class ArrearageLvHolder {
		public ImageView order_lv_item_image;
		public TextView order_lv_item_name;
		public TextView order_lv_item_price;
		public TextView order_lv_item_lv_num;
		public TextView order_lv_item_lv_but;
		public RelativeLayout order_layout_default;
	}
}
