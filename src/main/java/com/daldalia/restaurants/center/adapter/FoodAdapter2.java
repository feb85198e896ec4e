/*
 * Shows a list of Greens dishes with an image, check box, name, price and a plus/minus quantity
 * control, and at most one dish is checked at a time. The list is set with setDate and read back
 * with getDate. The click handlers change the Greens objects directly and call
 * notifyDataSetChanged, so every row is rebound from them. Each selection, and each quantity
 * change on a checked dish, is also passed to the CallbackInterface, which must be set before any
 * row is clicked. Quantities are kept as decimal strings and parsed with Integer.valueOf when
 * changed.
 */
package com.daldalia.restaurants.center.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.daldalia.restaurants.home.bean.Greens;
import com.daldalia.supermarket.R;
import com.daldalia.supermarket.base.CallbackInterface;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class FoodAdapter2 extends BaseAdapter{

	private LayoutInflater inflater;
	private List<Greens> list;
	private Context context;
	private CallbackInterface callback;
	private ImageLoader imageLoader;
	
	public void setCallback(CallbackInterface callback) {
		this.callback = callback;
	}
	
	public FoodAdapter2(Context context){
		this.context = context;
		inflater = LayoutInflater.from(context);
		imageLoader = ImageLoader.getInstance();
	}
	
	/**
	 * Keeps the caller's list reference, so the click handlers' edits change the caller's Greens
	 * objects too.
	 */
	public void setDate(List<Greens> list){
		this.list = list;
	}
	public List<Greens> getDate(){
		return list;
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
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.foot_item2, null);
			ViewUtils.inject(holder,convertView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		imageLoader.displayImage(list.get(position).getImageName(), holder.foot_item2_img);
		Greens foodBean1 = list.get(position);
		// The box uses a click listener, not a change listener, so setting its state here during
		// binding triggers no callback.
		holder.check_fooditem1.setChecked(foodBean1.isIscheck());
		
		holder.tv_fname.setText(foodBean1.getName());
		holder.price_food_item.setText(foodBean1.getPrice());
		holder.count_food_item.setText(foodBean1.getFnum());
		// A quantity of "0" hides the minus view and the count; any other value shows them, with
		// the count as text.
		if (!foodBean1.getFnum().equals("0")) {
			holder.textView1.setVisibility(View.VISIBLE);
			holder.textView2.setVisibility(View.VISIBLE);
			holder.textView2.setText(foodBean1.getFnum());
		}else {
			holder.textView1.setVisibility(View.GONE);
			holder.textView2.setVisibility(View.GONE);
		}
		
		holder.check_fooditem1.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				
				// single selection: clear all, then toggle the clicked item
				boolean check = !list.get(position).isIscheck();
				// If A is checked and B is clicked, check is true, A and B are both cleared and
				// then B is set, so only B stays checked. Clicking the already checked dish
				// computes false and leaves no dish checked.
				for(Greens fb : list){
					fb.setIscheck(false);
				}
				list.get(position).setIscheck(check);
				notifyDataSetChanged();
				
				// Code 100 carries the clicked dish's quantity, its new check state and its price;
				// after an uncheck, the state sent is false.
				callback.callback(100, list.get(position).getFnum(), list.get(position).isIscheck(), list.get(position).getPrice());
				
			}
		});
		
		holder.textView3.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Plus turns "4" into "5"; code 1001 is sent only if this dish is the checked one.
				Greens food = list.get(position);
				String num = food.getFnum();
				int numint = Integer.valueOf(num);
				numint ++;
				food.setFnum(numint+"");
				notifyDataSetChanged();
				if (food.isIscheck()) {
					callback.callback(1001, "1", list.get(position).getPrice());
				}
			}
		});
		
		holder.textView1.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Minus turns "5" into "4"; code 1002 follows only for the checked dish.
				Greens food = list.get(position);
				String num = food.getFnum();
				int numint = Integer.valueOf(num);
				numint --;
				food.setFnum(numint+"");
				notifyDataSetChanged();
				if (food.isIscheck()) {
					callback.callback(1002, "1", list.get(position).getPrice());
				}
			}
		});
		return convertView;
	}
	
	/**
	 * Filled by ViewUtils.inject when a row is first inflated, each field matched by the resource
	 * id in its annotation.
	 */
	public class ViewHolder{
		
		@ViewInject(R.id.check_fooditem1)
		private CheckBox check_fooditem1;
		@ViewInject(R.id.tv_fname)
		private TextView tv_fname;
		@ViewInject(R.id.price_food_item)
		private TextView price_food_item;
		@ViewInject(R.id.count_food_item)
		private TextView count_food_item;
		@ViewInject(R.id.foot_item2_img)
		private ImageView foot_item2_img;
		@ViewInject(R.id.textView1)
		private TextView textView1;
		@ViewInject(R.id.textView2)
		private TextView textView2;
		@ViewInject(R.id.textView3)
		private TextView textView3;
	}

}
