/*
 * Binds a list of Comments to rows that show an image from getImageName and a bold title from
 * getShowName, reusing rows through a ViewHolder kept in each view's tag. A tap on the
 * cate_cellent_no view sends the item's id, not the item, to the callback with code 100. setDatas
 * supplies the rows, and getCount treats a missing list as empty.
 */
package com.daldalia.restaurants.center.adapter;

import android.content.Context;
import android.text.TextPaint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.daldalia.restaurants.center.bean.Comments;
import com.daldalia.supermarket.R;
import com.daldalia.supermarket.base.CallbackInterface;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class Cate_Collent_BaseAdapter extends BaseAdapter {
	private Context context;
	private LayoutInflater flater;
	private ImageLoader imageLoader;
	private List<Comments> list;
	private CallbackInterface callback;

	public CallbackInterface getCallback() {
		return callback;
	}

	public void setCallback(CallbackInterface callback) {
		this.callback = callback;
	}

	public Cate_Collent_BaseAdapter(Context context) {
		this.context = context;
		this.imageLoader = ImageLoader.getInstance();
		this.flater = LayoutInflater.from(context);
	}

	public void setDatas(List<Comments> list) {
		this.list = list;
	}

	public List<Comments> getDatas() {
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
		// A row is inflated and injected only when no recycled view is offered. Otherwise the
		// holder stored in the tag gives the child views without another lookup.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = flater.inflate(R.layout.cate_collent__listview_item,
					null);
			ViewUtils.inject(holder, convertView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// The placeholder goes in before displayImage so a reused row does not show the last
		// item's image during loading.
		holder.cate_cellent_list_img.setImageResource(R.drawable.demo);
		imageLoader.displayImage(list.get(position).getImageName(),
				holder.cate_cellent_list_img);
		TextPaint tp_ = holder.cate_cellent_list_title.getPaint();
		tp_.setFakeBoldText(true);
		holder.cate_cellent_list_title.setText(list.get(position).getShowName());
		holder.cate_cellent_no.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// callback is read when tapped, so it may be set after binding, as long as it is
				// set before the first tap.
				callback.callback(100, list.get(position).getId());
			}
		});
		return convertView;
	}

	public class ViewHolder {
		@ViewInject(R.id.cate_cellent_list_title)
		private TextView cate_cellent_list_title;
		@ViewInject(R.id.cate_cellent_list_img)
		private ImageView cate_cellent_list_img;
		@ViewInject(R.id.cate_cellent_no)
		private TextView cate_cellent_no;
	}

}
