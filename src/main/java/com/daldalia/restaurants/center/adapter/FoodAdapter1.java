/*
 * Shows a list of FoodBean1 dishes, each with a check box, name, price, count and a plus/minus
 * quantity control. The adapter edits the beans in the list directly: checking sets a bean's check
 * flag, the plus and minus views change its fnum string, and notifyDataSetChanged then redraws the
 * rows. Each change is also reported through the CallbackInterface, so setCallback must be called
 * before a user can touch a row. The quantity is held as a decimal string and parsed with
 * Integer.valueOf on each click.
 */
package com.daldalia.restaurants.center.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.daldalia.restaurants.center.model.FoodBean1;
import com.daldalia.supermarket.R;
import com.daldalia.supermarket.base.CallbackInterface;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.List;

public class FoodAdapter1 extends BaseAdapter{

	private LayoutInflater inflater;
	private List<FoodBean1> list;
	private Context context;
	/**
	 * Receives code 100 with the quantity, check state and price when a box is toggled. It
	 * receives code 1001 or 1002, each with "1" and the price, when a checked dish is incremented
	 * or decremented.
	 */
	private CallbackInterface callback;
	
	
	public void setCallback(CallbackInterface callback) {
		this.callback = callback;
	}
	
	public FoodAdapter1(Context context,List<FoodBean1> list){
		this.context = context;
		this.list = list;
		inflater = LayoutInflater.from(context);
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
			convertView = inflater.inflate(R.layout.foot_item1, null);
			ViewUtils.inject(holder,convertView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.tv_fname.setText(list.get(position).getFname());
		holder.price_food_item.setText(list.get(position).getFprice()+"");
		holder.count_food_item.setText(list.get(position).getFcount());
		// A quantity of "0" hides both the minus view and the number, and any other value shows
		// them, so the minus control can only be clicked from a nonzero quantity.
		if (!list.get(position).getFnum().equals("0")) {
			holder.textView1.setVisibility(View.VISIBLE);
			holder.textView2.setVisibility(View.VISIBLE);
			holder.textView2.setText(list.get(position).getFnum());
		}else {
			holder.textView1.setVisibility(View.GONE);
			holder.textView2.setVisibility(View.GONE);
		}
		// The listener is cleared before setChecked so that restoring a recycled box's state does
		// not fire the previous row's listener and report a change the user never made.
		holder.check_fooditem.setOnCheckedChangeListener(null);
		holder.check_fooditem.setChecked(list.get(position).isIscheck());
		holder.check_fooditem.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				// Writes the new state into the bean so the next bind restores it, then redraws
				// and reports code 100.
				FoodBean1 beean = list.get(position);
				Log.e("ischeck", isChecked+"");
				beean.setIscheck(isChecked);
				notifyDataSetChanged();
				callback.callback(100, list.get(position).getFnum(),isChecked, list.get(position).getFprice());
				
			}
		});
		
		holder.textView3.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Plus parses the quantity, adds one and writes it back as a string, so "2"
				// becomes "3"; the callback fires only for a checked dish.
				FoodBean1 food = list.get(position);
				String num = food.getFnum();
				int numint = Integer.valueOf(num);
				numint ++;
				food.setFnum(numint+"");
				notifyDataSetChanged();
				if (food.isIscheck()) {
					callback.callback(1001, "1", list.get(position).getFprice());
				}
			}
		});
		
		holder.textView1.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Minus mirrors plus, so "3" becomes "2"; once the quantity reaches "0", the next
				// bind hides this view.
				FoodBean1 food = list.get(position);
				String num = food.getFnum();
				int numint = Integer.valueOf(num);
				numint --;
				food.setFnum(numint+"");
				notifyDataSetChanged();
				if (food.isIscheck()) {
					callback.callback(1002, "1", list.get(position).getFprice());
				}
			}
		});
		return convertView;
	}
	
	
	public class ViewHolder{
		
		@ViewInject(R.id.check_fooditem)
		private CheckBox check_fooditem;
		
		@ViewInject(R.id.tv_fname)
		private TextView tv_fname;
		
		@ViewInject(R.id.price_food_item)
		private TextView price_food_item;
		
		@ViewInject(R.id.count_food_item)
		private TextView count_food_item;
		
		@ViewInject(R.id.textView1)
		private TextView textView1;
		
		@ViewInject(R.id.textView2)
		private TextView textView2;
		
		@ViewInject(R.id.textView3)
		private TextView textView3;
		
	}
	

}
