/*
 * Binds dish rows into cate_center_gomoney: the image is loaded by location through the shared
 * ImageLoader, and the name and price text are set as given. The count is prefixed with a
 * multiplication sign. Rows come from the constructor's list, or from a subclass that fills the
 * inherited list itself.
 */
package com.daldalia.restaurants.center.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.daldalia.supermarket.base.RowAdapter;
import com.daldalia.restaurants.center.model.Cate_OrderReturn_Item;
import com.daldalia.supermarket.R;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * The dishes of one order: image, name, price and "×" count per row.
 */
public class Cae_Go_Money_BaseAdapter extends RowAdapter<Cate_OrderReturn_Item, Cae_Go_Money_BaseAdapter.ViewHolder> {
	private ImageLoader imageLoader = ImageLoader.getInstance();

	public Cae_Go_Money_BaseAdapter(Context context, List<Cate_OrderReturn_Item> list) {
		super(context, R.layout.cate_center_gomoney);
		// null is accepted here; AllOrderListViewAdapter passes null and assigns the list later in
		// setDate.
		this.list = list;
	}

	@Override
	protected ViewHolder newHolder() {
		return new ViewHolder();
	}

	@Override
	protected void bind(Cate_OrderReturn_Item row, ViewHolder holder, View view) {
		// The loader fills the image asynchronously into the holder's view, so a recycled row is
		// reassigned to its current dish's image.
		imageLoader.displayImage(row.getImg(), holder.cate_allorder_item_img);
		holder.cate_orderreturn_list_title.setText(row.getTitle());
		holder.cate_allorder_item_price.setText(row.getMoney());
		holder.cate_allorder_item_money.setText("\u00d7" + row.getShuling());
	}

	public class ViewHolder {
		@ViewInject(R.id.cate_allorder_item_img) private ImageView cate_allorder_item_img;// 菜品图片
		@ViewInject(R.id.cate_orderreturn_list_title) private TextView cate_orderreturn_list_title;// 菜名
		@ViewInject(R.id.cate_allorder_item_price) private TextView cate_allorder_item_price;// 价格
		@ViewInject(R.id.cate_allorder_item_money) private TextView cate_allorder_item_money;// 份数
	}
}
