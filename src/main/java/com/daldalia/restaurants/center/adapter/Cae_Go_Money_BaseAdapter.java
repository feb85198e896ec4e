package com.daldalia.restaurants.center.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.daldalia.restaurants.center.model.Cate_OrderReturn_Item;
import com.daldalia.supermarket.R;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * The dishes of one order: image, name, price and "×" count per row.
 */
public class Cae_Go_Money_BaseAdapter extends BaseAdapter {

	private List<Cate_OrderReturn_Item> list;
	private LayoutInflater inflater;
	private ImageLoader imageLoader;

	public Cae_Go_Money_BaseAdapter(Context context, List<Cate_OrderReturn_Item> list) {
		this.list = list;
		inflater = LayoutInflater.from(context);
		imageLoader = ImageLoader.getInstance();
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
			convertView = inflater.inflate(R.layout.cate_center_gomoney, null);
			ViewUtils.inject(holder, convertView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		Cate_OrderReturn_Item item = list.get(position);
		imageLoader.displayImage(item.getImg(), holder.cate_allorder_item_img);
		holder.cate_orderreturn_list_title.setText(item.getTitle());
		holder.cate_allorder_item_price.setText(item.getMoney());
		holder.cate_allorder_item_money.setText("\u00d7" + item.getShuling());
		return convertView;
	}

	public class ViewHolder {
		@ViewInject(R.id.cate_allorder_item_img)
		private ImageView cate_allorder_item_img;// 菜品图片
		@ViewInject(R.id.cate_orderreturn_list_title)
		private TextView cate_orderreturn_list_title;// 菜名
		@ViewInject(R.id.cate_allorder_item_price)
		private TextView cate_allorder_item_price;// 价格
		@ViewInject(R.id.cate_allorder_item_money)
		private TextView cate_allorder_item_money;// 份数
	}
}
