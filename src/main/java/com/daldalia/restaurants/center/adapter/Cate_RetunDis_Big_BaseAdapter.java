/*
 * Feeds a list view from one mixed list of objects and picks a row layout from each element's
 * runtime class. Cate_ReturnDis_Big elements get the cate_returndis_big header layout, and
 * Cate_ReturnDis_Details elements get the cate_returndis_details_item layout. getView asks
 * getItemViewType for the position's type before inflating, so the two methods must agree on the
 * type numbers. A holder is created and stored as the view tag when a row is inflated, and it is
 * read back from the tag when the list passes in a recycled view.
 */
package com.daldalia.restaurants.center.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.daldalia.restaurants.center.model.Cate_ReturnDis_Big;
import com.daldalia.restaurants.center.model.Cate_ReturnDis_Details;
import com.daldalia.supermarket.R;

import java.util.List;

public class Cate_RetunDis_Big_BaseAdapter extends BaseAdapter {
	
	/**
	 * Holds both kinds of row object; an element of any other class falls through to type 0 in
	 * getItemViewType.
	 */
	private List<Object> list;//列表集合
	LayoutInflater inflater;
	Context mContext;
	TextView tex;
	LinearLayout linearLayout = null;
	/**
	 * Reported to the list as the number of view types, so every value returned by getItemViewType
	 * must be below 3.
	 */
	final int VIEW_TYPE = 3;
	final int TYPE_1 = 0;
	final int TYPE_2 = 1;
	final int TYPE_3 = 2;

	public Cate_RetunDis_Big_BaseAdapter(Context mContext, List<Object> list) {
		this.mContext=mContext;
		this.list = list;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public int getItemViewType(int position) {
		// Starts at TYPE_1 (0), so an element matching neither class is laid out as a header row.
		int p = 0;
		// Matches the element's class name against Cate_ReturnDis_Big's name; a match selects type
		// 0, and a Cate_ReturnDis_Details match selects type 1.
		if (list.get(position).getClass().getName() == Cate_ReturnDis_Big.class
				.getName()) {/////////////////////判断是否头部发货单号栏
			Log.e("布局数字", "0");
			p = TYPE_1;
			// 列表发货单左
		} else if (list.get(position).getClass().getName() == Cate_ReturnDis_Details.class
				.getName()) {
			Log.e("布局数字", "1");
			p = TYPE_2;
			// 列表商品显示栏内容体
		}
		return p;
	}

	@Override
	public int getViewTypeCount() {
		return VIEW_TYPE;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		int p = getItemViewType(position);
		// A null convertView means the list has no recycled row to reuse, so a layout is inflated
		// and its holder attached as the tag. Because getViewTypeCount lets the list keep the
		// types apart, a recycled view already carries the holder class matching its type.
		if (convertView == null) {
			// The inflater is rebuilt from mContext on each inflation and kept in the field.
			inflater = LayoutInflater.from(mContext);
			
			switch (p) {
			// Passing parent with attachToRoot false applies the parent's layout params without
			// adding the row to the list here.
			case TYPE_1:
				// 加载列表发货单左
				convertView = inflater.inflate(R.layout.cate_returndis_big,parent, false);
				ViewHolder1 viewHolder1 = new ViewHolder1();
				viewHolder1.cate_returndis_bigname=(TextView) convertView.findViewById(R.id.cate_returndis_bigname);
				viewHolder1.cate_returndis_bigdata=(TextView) convertView.findViewById(R.id.cate_returndis_bigdata);
				convertView.setTag(viewHolder1);
				break;
			case TYPE_2:
				// 列表商品显示栏内容体
				convertView = inflater.inflate(R.layout.cate_returndis_details_item,parent, false);
				ViewHolder2 viewHolder2 = new ViewHolder2();
				viewHolder2.cate_returndis_img = (ImageView) convertView.findViewById(R.id.cate_returndis_img);
				viewHolder2.cate_returndis_list_title = (TextView) convertView.findViewById(R.id.cate_returndis_list_title);
				viewHolder2.cate_returndis_item_price = (TextView) convertView.findViewById(R.id.cate_returndis_item_price);
				viewHolder2.cate_returndis_item_money = (TextView) convertView.findViewById(R.id.cate_returndis_item_money);
				viewHolder2.cate_returndis_type = (TextView) convertView.findViewById(R.id.cate_returndis_type);
				convertView.setTag(viewHolder2);
				break;
	
			default:
				break;
			}
		} else {
			
			switch (p) {
			case TYPE_1:
				// Reads back the holder that was stored when this recycled row was first inflated.
				ViewHolder1 holder1 = (ViewHolder1) convertView.getTag();
				break;
			case TYPE_2:
				ViewHolder2 holder2 = (ViewHolder2) convertView.getTag();
				break;
			default:
				break;
			}
		}
		return convertView;
	}
	
	//列表发货单对象
	public class ViewHolder1{
		TextView cate_returndis_bigname;
		TextView cate_returndis_bigdata;
	}
	
	//列表商品显示栏内容体
	public class ViewHolder2{
		ImageView cate_returndis_img;
		TextView cate_returndis_list_title,cate_returndis_item_price,cate_returndis_item_money,cate_returndis_type;
	}

}
