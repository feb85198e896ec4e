/*
 * Shows ArrearageLvBean items as read-only rows with an image, a name, a price and a quantity
 * written with an X prefix. The list comes from setDatas, and rows are recycled through
 * ArrearageLvHolder, which caches the looked-up views. Images load through the Universal Image
 * Loader singleton. No row in this adapter sets a click listener.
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
import com.daldalia.supermarket.center.bean.ArrearageLvBean;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class OrderAffirmAdapter extends BaseAdapter {


	private LayoutInflater inflater;
	private List<ArrearageLvBean> list;
	private ImageLoader imageLoader;
	private BackCall call;
	/**
	 * Only the inflater is taken from the context; the context itself is not stored.
	 */
	public OrderAffirmAdapter(Context context) {
		inflater = LayoutInflater.from(context);
		imageLoader = ImageLoader.getInstance();
		
	}
	public void setDatas(List<ArrearageLvBean>list){
		this.list = list;
	}
	
	public void setCall(BackCall call) {
		this.call = call;
	}
	public List<ArrearageLvBean> getDatas(){
		return list;
		
	}
	
	@Override
	public int getCount() {
		// Logs the size under the tag "size" every time the list view asks for the count.
		Log.e("size", "size:"+(list == null ? 0 : list.size()));
		return list == null ? 0 : list.size();
	}

	@Override
	public Object getItem(int position) {
		// Unlike getItemId, this returns the bean itself. It needs a non-null list and a position
		// inside it.
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView,  ViewGroup parent) {
		ArrearageLvHolder holder;
		// Views are found once per inflated row and cached in the holder. The layout ids differ
		// from the field names: for example, order_lv_item_lv_image fills order_lv_item_image.
		if (convertView == null) {
			holder = new ArrearageLvHolder();
			convertView = inflater.inflate(R.layout.order_activity_affirm_item_lv,null);
			holder.order_lv_item_image=(ImageView)convertView.findViewById(R.id.order_lv_item_lv_image);
			holder.order_lv_item_name=(TextView)convertView.findViewById(R.id.order_lv_item_lv_name);
			holder.order_lv_item_price=(TextView)convertView.findViewById(R.id.order_lv_item_lv_price);
			holder.order_lv_item_lv_num=(TextView)convertView.findViewById(R.id.order_lv_item_lv_num);
			convertView.setTag(holder);
		} else {
			holder = (ArrearageLvHolder) convertView.getTag();
		}
		imageLoader.displayImage(list.get(position).getCm_img(), holder.order_lv_item_image);
		holder.order_lv_item_name.setText(list.get(position).getCm_name());
		holder.order_lv_item_price.setText(list.get(position).getCm_price());
		// The quantity gets a prefix, so a number of 3 shows as X3.
		holder.order_lv_item_lv_num.setText("X"+list.get(position).getNumber());
		return convertView;
	}
	
	
	 /**
	  * Holds plain public references so getView can rebind a recycled row without calling
	  * findViewById again.
	  */
	 public final class ArrearageLvHolder{  
	        public ImageView order_lv_item_image;
	        public TextView order_lv_item_name;
	        public TextView order_lv_item_price;
	        public TextView order_lv_item_lv_num;
	       
	    } 

}
