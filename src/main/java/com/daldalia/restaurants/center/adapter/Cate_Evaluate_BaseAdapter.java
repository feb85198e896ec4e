/*
 * Binds a list of Evaluate items to rows showing an image and a bold title, reusing rows through a
 * ViewHolder kept in the view's tag. A tap on a row's relativeLayoutd opens
 * Cate_Center_Evaluate_Details_Activity and passes the item's id as the "id" extra, so the details
 * screen receives the id rather than the item.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.daldalia.restaurants.center.activity.Cate_Center_Evaluate_Details_Activity;
import com.daldalia.restaurants.center.bean.Evaluate;
import com.daldalia.supermarket.R;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class Cate_Evaluate_BaseAdapter extends BaseAdapter {
	private Context context;
	private LayoutInflater flater;
	private ImageLoader imageLoader;
	private List<Evaluate> list;

	public Cate_Evaluate_BaseAdapter(Context context) {
		this.context = context;
		this.imageLoader = ImageLoader.getInstance();
		this.flater = LayoutInflater.from(context);
	}

	/**
	 * Stores the reference as is. getCount reads a null list as zero rows, so getView is not asked
	 * for rows before data arrives.
	 */
	public void setDatas(List<Evaluate> list) {
		this.list = list;
	}

	public List<Evaluate> getdata() {
		return list;
	}

	@Override
	public int getCount() {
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
			convertView = flater
					.inflate(R.layout.cate_evaluate_list_item, null);
			ViewUtils.inject(holder, convertView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// The placeholder is set before displayImage so a reused row does not show the previous
		// item's picture while loading.
		holder.cate_evaluate_list_img.setImageResource(R.drawable.demo);
		imageLoader.displayImage(list.get(position).getImageName(),
				holder.cate_evaluate_list_img);
		TextPaint tp_ = holder.cate_evaluate_list_title.getPaint();
		tp_.setFakeBoldText(true);
		holder.cate_evaluate_list_title.setText(list.get(position).getShowName());
		holder.relativeLayoutd.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Evaluate e = list.get(position);
				Intent intent=new Intent(context,Cate_Center_Evaluate_Details_Activity.class);
				// position is final and captured by the listener, so a tap reads the item at that
				// position in whatever list the adapter holds at tap time.
				intent.putExtra("id",list.get(position).getId());
				context.startActivity(intent);
			}
		});
		return convertView;
	}

	public class ViewHolder {
		@ViewInject(R.id.cate_evaluate_list_img)
		private ImageView cate_evaluate_list_img;
		@ViewInject(R.id.cate_evaluate_list_title)
		private TextView cate_evaluate_list_title;
		@ViewInject(R.id.relativeLayoutd)
		private RelativeLayout relativeLayoutd;
		@ViewInject(R.id.cate_evaluate_watch)
		private TextView cate_evaluate_watch;
	}

}
