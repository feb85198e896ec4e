/*
 * Binds a list of Cate_Coupon to rows showing its use condition, price and end time, with five
 * text views drawn in fake bold. Rows are reused through a ViewHolder kept in the view's tag.
 * setDate supplies the list, and getCount treats it as empty when missing.
 */
package com.daldalia.restaurants.center.adapter;

import android.content.Context;
import android.text.TextPaint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.daldalia.restaurants.center.model.Cate_Coupon;
import com.daldalia.supermarket.R;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.List;

public class Cate_Coupon_BaseAdapter extends BaseAdapter {
	private Context context;
	private LayoutInflater flater;
	private List<Cate_Coupon> list;

	public Cate_Coupon_BaseAdapter(Context context) {
		this.context = context;
		this.flater = LayoutInflater.from(context);
	}

	/**
	 * Only stores the reference. The rows change once the caller notifies the adapter of new data.
	 */
	public void setDate(List<Cate_Coupon> list) {
		this.list = list;
	}

	public List<Cate_Coupon> getData() {
		return list;
	}

	@Override
	public int getCount() {
		// A null list counts as zero rows, so getView is not asked for a row before setDate.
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
			convertView = flater.inflate(R.layout.cate_center_coupon_item, null);
			ViewUtils.inject(holder, convertView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Fake bold is set on each bind. The flag lives on each TextView's own paint, so setting
		// it again on a recycled row changes nothing further.
		TextPaint tp_ = holder.textViewvv.getPaint();
		tp_.setFakeBoldText(true);
		TextPaint tptextViewvvv = holder.textViewvvv.getPaint();
		tptextViewvvv.setFakeBoldText(true);
		TextPaint tptextViewvvvv = holder.textViewvvvv.getPaint();
		tptextViewvvvv.setFakeBoldText(true);

		TextPaint tpcate_center_coupon_money_ = holder.cate_center_coupon_money
				.getPaint();
		tpcate_center_coupon_money_.setFakeBoldText(true);

		TextPaint tptextViewqq_ = holder.textViewqq.getPaint();
		tptextViewqq_.setFakeBoldText(true);
		// The use condition goes into cate_center_coupon_money_, while the price goes into
		// cate_center_coupon_money without the trailing underscore. The two fields are easy to mix
		// up.
		holder.cate_center_coupon_money_.setText(list.get(position).getUseCondition());
		// Appending "" turns the price into a String, so setText shows its text form: a price of 5
		// shows as "5".
		holder.cate_center_coupon_money.setText(list.get(position).getPrice() + "");
		holder.cate_center_coupon_data.setText(list.get(position).getEndTime());
		holder.lin_cate.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
			}
		});
		return convertView;
	}

	public class ViewHolder {
		@ViewInject(R.id.textViewvv)
		private TextView textViewvv;
		@ViewInject(R.id.textViewvvv)
		private TextView textViewvvv;
		@ViewInject(R.id.textViewvvvv)
		private TextView textViewvvvv;
		@ViewInject(R.id.cate_center_coupon_money)
		private TextView cate_center_coupon_money;
		@ViewInject(R.id.cate_center_coupon_data)
		private TextView cate_center_coupon_data;
		@ViewInject(R.id.textViewqq)
		private TextView textViewqq;
		@ViewInject(R.id.lin_cate)
		private LinearLayout lin_cate;
		@ViewInject(R.id.cate_center_coupon_money_)
		private TextView cate_center_coupon_money_;

	}

}
