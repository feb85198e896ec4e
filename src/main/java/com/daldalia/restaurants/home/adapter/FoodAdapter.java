/*
 * Shows dishes with image, name, price, monthly sales, a select checkbox and plus/minus count
 * buttons, writing each change straight into the Greens objects of the list given to setDate.
 * Every change calls notifyDataSetChanged so getView rebinds from the edited items, then reports
 * to the CallbackInterface. A checkbox change reports code 100 with the count, the checked state
 * and the price. Increment reports code 1001 and decrement reports code 1002, each with "1" and
 * the price, and only while the dish is checked.
 */
package com.daldalia.restaurants.home.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.daldalia.restaurants.home.bean.Greens;
import com.daldalia.supermarket.R;
import com.daldalia.supermarket.base.CallbackInterface;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class FoodAdapter extends BaseAdapter {
	
	
	private Context context;
	private List<Greens> list;
	private LayoutInflater inflater;
	private ImageLoader imageLoader;
	private CallbackInterface callback;
	public void setCallback(CallbackInterface callback) {
		this.callback = callback;
	}
	public FoodAdapter(Context context) {
		super();
		this.context = context;
		// The Universal Image Loader singleton needs its configuration set up before displayImage
		// is used.
		imageLoader=ImageLoader.getInstance();
		inflater=LayoutInflater.from(context);
	}
	
	public void setDate(List<Greens> list){
		this.list=list;
	}
	
	/**
	 * Returns the same list the adapter edits, so the caller sees the changed counts and checked
	 * flags.
	 */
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
		ViewHolder holder=null;
		if(convertView==null){
			holder=new ViewHolder();
			convertView=inflater.inflate(R.layout.foot_item1, null);
			ViewUtils.inject(holder,convertView);
			convertView.setTag(holder);
			
			
		}else{
			holder=(ViewHolder) convertView.getTag();
		}
		
		imageLoader.displayImage(list.get(position).getImageName(), holder.img);
		holder.tv_fname.setText(list.get(position).getName());
		holder.price_food_item.setText(list.get(position).getPrice()+"");
		holder.count_food_item.setText(list.get(position).getMonthlySale());
		// The minus button and count appear only for a count other than "0"; for example, fnum "0"
		// hides both and leaves just the plus button.
		if(!list.get(position).getFnum().equals("0")){
			
			holder.textView1.setVisibility(View.VISIBLE);
			holder.textView2.setVisibility(View.VISIBLE);
			
			holder.textView2.setText(list.get(position).getFnum());
		}else{
			
			holder.textView1.setVisibility(View.GONE);
			holder.textView2.setVisibility(View.GONE);
			
		}
		
		// Clearing the listener first stops setChecked on a recycled row from firing the listener
		// of the row it last showed, which would flip that other item and report a change the user
		// never made.
		holder.check_fooditem.setOnCheckedChangeListener(null);
		holder.check_fooditem.setChecked(list.get(position).isIscheck());
		holder.check_fooditem.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean ischeck) {
				Greens beean=list.get(position);
				Log.e("ischeck", ischeck+"");
				beean.setIscheck(ischeck);
				notifyDataSetChanged();
				callback.callback(100, list.get(position).getFnum(),ischeck,list.get(position).getPrice());
			}
		});
		
		
		
		// Plus button: parses fnum, adds one and stores it back as text, so "0" becomes "1" and
		// the rebind then shows the minus button and the count. A count that is not an integer
		// makes Integer.valueOf throw NumberFormatException.
		holder.textView3.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Greens food = list.get(position);
				String num = food.getFnum();
				int numint = Integer.valueOf(num);
				numint++;
				food.setFnum(numint + "");
				notifyDataSetChanged();
				if(food.isIscheck()){
					callback.callback(1001,"1" ,list.get(position).getPrice());
				}
				
			}
		});
		
		// The minus button can be reached only while the count is shown, so a tap on "1" stores
		// "0" and the rebind hides this button again.
		holder.textView1.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Greens food = list.get(position);
				String num = food.getFnum();
				int numint = Integer.valueOf(num);
				numint--;
				food.setFnum(numint + "");
				notifyDataSetChanged();
				if(food.isIscheck()){
					callback.callback(1002,"1" ,list.get(position).getPrice());
				}
				
			}
		});
		
		return convertView;
	}

	
public class ViewHolder{
		
		//商店 内容item1条目
		@ViewInject(R.id.img) private ImageView img;
		@ViewInject(R.id.tv_fname) private TextView tv_fname;
		@ViewInject(R.id.price_food_item) private TextView price_food_item;
		@ViewInject(R.id.count_food_item) private TextView count_food_item;
		@ViewInject(R.id.check_fooditem) private CheckBox check_fooditem;
		//数量  增加减少
		@ViewInject(R.id.textView1) private TextView textView1;
		@ViewInject(R.id.textView2) private TextView textView2;
		@ViewInject(R.id.textView3) private TextView textView3;
		
	}
	
	
}
