/*
 * Binds return-request records into rows that show the store name, order id, status, product
 * image, name, price and quantity. The type code of each record becomes a status label before it
 * is shown. The product image is loaded through the ImageLoader singleton. Row views are kept in
 * an ExchangeHolder that xUtils fills, and rows reuse it through the view tag.
 */
package com.daldalia.supermarket.center.Adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.daldalia.supermarket.R;
import com.daldalia.supermarket.base.BackCall;
import com.daldalia.supermarket.center.bean.ExchangeProductBean;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class ExchangeProductAdapter extends BaseAdapter{
	private LayoutInflater inflater;
	private List<ExchangeProductBean> list;
	private BackCall call;
	private ImageLoader imageLoader;
	private Context context;
	public ExchangeProductAdapter(Context context) {
		inflater = LayoutInflater.from(context);
		this.context = context;
		imageLoader = ImageLoader.getInstance();
	}
	public List<ExchangeProductBean> getList() {
		return list;
	}

	public void setList(List<ExchangeProductBean> list) {
		// Keeps the list by reference and does not notify the view. A null list shows no rows.
		this.list = list;
	}
	public void setCall(BackCall call) {
		this.call = call;
	}
	@Override
	public int getCount() {
		return list==null?0:list.size();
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
		final ExchangeHolder holder;
		// A new row is inflated and filled only when no view is being recycled. Otherwise the
		// stored holder is used.
		if (convertView == null) {
			holder = new ExchangeHolder();
			convertView = inflater.inflate(
					R.layout.exchange_product_item_lv, null);
			ViewUtils.inject(holder, convertView);
			convertView.setTag(holder);
		} else {
			holder = (ExchangeHolder) convertView.getTag();
		}
		
		holder.order_lv_item_sup_name.setText(list.get(position).getStorename());
		holder.order_no.setText(list.get(position).getOrderid());
		// Code "2" becomes 退货成功, "3" becomes 退货申请中 and "4" becomes 退货失败. Any other code is shown
		// as its raw string, and a null type throws on equals.
		String type = list.get(position).getType();
		if(type.equals("2")){
			type = "退货成功";
		}else if(type.equals("3")){
			type = "退货申请中";
		}else if(type.equals("4")){
			type = "退货失败";
		}
		holder.order_lv_item_state.setText(type);
		// Writes the image URL to the error log on every bind.
		Log.e("tag","img:"+list.get(position).getImg());
		imageLoader.displayImage(list.get(position).getImg(), holder.order_lv_item_img);
		holder.order_lv_item_goods_name.setText(list.get(position).getGoodsname());
		// The price is shown as its raw value with 元 added, so "12.5" becomes "12.5元". The
		// quantity is shown as X followed by the number, such as "X3".
		holder.order_lv_item_goods_price.setText(list.get(position).getPrice() + "元");
		holder.order_lv_item_goods_num.setText("X"+list.get(position).getNumber());
		return convertView;
	}
	/**
	 * Views of one row, filled by xUtils from the ids in exchange_product_item_lv. The fields are
	 * public so getView can set them directly.
	 */
	public final class ExchangeHolder{
		
		@ViewInject(R.id.order_lv_item_sup_name)
		public TextView order_lv_item_sup_name;
		
		@ViewInject(R.id.order_no)
		public TextView order_no;
		
		@ViewInject(R.id.order_lv_item_state)
		public TextView order_lv_item_state;
		
		@ViewInject(R.id.order_lv_item_img)
		public ImageView order_lv_item_img;
		
		@ViewInject(R.id.order_lv_item_goods_name)
		public TextView order_lv_item_goods_name;
		
		@ViewInject(R.id.order_lv_item_goods_price)
		public TextView order_lv_item_goods_price;
		
		@ViewInject(R.id.order_lv_item_goods_num)
		public TextView order_lv_item_goods_num;
		
	}

}
