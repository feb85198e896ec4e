/*
 * Shows the detail rows of one group. The constructor takes a map from group id to detail list,
 * plus the id superid, and every method reads only the list stored under that key. getCount
 * reports zero when the map or that entry is missing, so getView is only asked for positions
 * inside that list. Each row is bound from one Cate_ReturnDis_Details object; the image is loaded
 * through the shared ImageLoader singleton, and the widgets are found by xUtils annotation
 * injection.
 */
package com.daldalia.restaurants.center.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.daldalia.restaurants.center.model.Cate_ReturnDis_Details;
import com.daldalia.supermarket.R;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.HashMap;
import java.util.List;

/**
 * 列表内容体
 *
 */
public class Cate_ReturnDis_Details_BaseAdapter extends BaseAdapter{

	private Context context;
	private LayoutInflater flater;
	/**
	 * Keyed by group id; only the entry under superid is ever shown.
	 */
	private HashMap<Integer, List<Cate_ReturnDis_Details>> list;
	private int superid;
	private ImageLoader imageLoader;
	
	public Cate_ReturnDis_Details_BaseAdapter(Context context, HashMap<Integer, List<Cate_ReturnDis_Details>> hashMap,int superid){
		this.context = context;
		this.list = hashMap;
		this.superid = superid;
		flater = LayoutInflater.from(context);
		imageLoader=ImageLoader.getInstance();
	}
	
	@Override
	public int getCount() {
		// The row count is the size of the list under superid.
		return list==null||list.get(superid)==null?0:list.get(superid).size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position itself, not the detail object, so callers wanting the data must
		// look it up in the map.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewholder;
		if (convertView == null) {
			viewholder = new ViewHolder();
			// Inflated with a null parent, so the row is not attached here; the list view adds it.
			convertView = flater.inflate(R.layout.cate_returndis_details_item, null);
			// Fills the holder's @ViewInject fields from the inflated row, using the resource ids
			// in the annotations.
			ViewUtils.inject(viewholder, convertView);
			convertView.setTag(viewholder);
		}else{
			viewholder = (ViewHolder) convertView.getTag();
		}
		// Fetched again on each call, so changes to the list under superid show up on the next
		// bind.
		List<Cate_ReturnDis_Details> detailslist = list.get(superid);
		
		// The placeholder is set first so a recycled row does not keep the previous row's image
		// while the new one loads.
		viewholder.cate_returndis_img.setImageResource(R.drawable.picop);
		imageLoader.displayImage(detailslist.get(position).getReturn_details_img(), viewholder.cate_returndis_img);
		viewholder.cate_returndis_list_title.setText(detailslist.get(position).getReturn_details_title());
		viewholder.cate_returndis_item_price.setText(detailslist.get(position).getReturn_details_price());
		// The quantity is shown with a leading ×, so a number of 3 reads ×3.
		viewholder.cate_returndis_item_money.setText("×"+detailslist.get(position).getReturn_details_number());
		viewholder.cate_returndis_type.setText("类型:"+detailslist.get(position).getReturn_details_type());
		
		return convertView;
	}
	
	
	/**
	 * Its fields are set by ViewUtils.inject in getView, each matched by the resource id in its
	 * annotation.
	 */
	public class ViewHolder {
		@ViewInject(R.id.cate_returndis_img)
		private ImageView cate_returndis_img;
		@ViewInject(R.id.cate_returndis_list_title)
		private TextView cate_returndis_list_title;
		@ViewInject(R.id.cate_returndis_item_price)
		private TextView cate_returndis_item_price;
		@ViewInject(R.id.cate_returndis_item_money)
		private TextView cate_returndis_item_money;
		@ViewInject(R.id.cate_returndis_type)
		private TextView cate_returndis_type;
		
	}

}
