/*
 * Binds coupon items to list rows, showing each coupon's price, name and end time on a background
 * chosen by its tag, and sends row taps to a BackCall. setDate and setBackcall fill the state that
 * getView reads. Rows are recycled through a ViewHolder whose fields xUtils ViewUtils.inject fills
 * from the inflated layout.
 */
package com.daldalia.restaurants.home.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextPaint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.daldalia.restaurants.center.model.Cate_Coupon;
import com.daldalia.supermarket.R;
import com.daldalia.supermarket.base.BackCall;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.List;

/**
 * The NewApi lint suppression covers View.setBackground in getView, which exists only from API
 * level 16.
 */
@SuppressLint("NewApi") public class CouponAdapter extends BaseAdapter {

	private LayoutInflater flater;
	private Context context;
	private List<Cate_Coupon> list;
	/**
	 * Receives each row tap from getView as deal(R.id.lin_cate, position).
	 */
	private BackCall backcall;
	public void setBackcall(BackCall backcall) {
		this.backcall = backcall;
	}
	public List<Cate_Coupon> getList() {
		return list;
	}
	public CouponAdapter(Context context) {
		super();
		this.context = context;
		flater=LayoutInflater.from(context);
	}
	
	/**
	 * Stores the caller's list by reference without calling notifyDataSetChanged; getList returns
	 * that same list, and getCount treats null as zero rows.
	 */
	public void setDate(List<Cate_Coupon> list){
		this.list=list;
	}
	
	@Override
	public int getCount() {
		return list==null?0:list.size();
	}

	/**
	 * Returns the position itself rather than the coupon; coupon data is reached through
	 * getList().
	 */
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
		ViewHolder holder=null;
		// A null convertView means there is no recycled row: the layout is inflated once, the
		// holder is injected and kept in the view's tag, so later binds skip the view lookups.
		if(convertView==null){
			holder=new ViewHolder();
			convertView=flater.inflate(R.layout.home_coupon_item, null);
			ViewUtils.inject(holder,convertView);
			convertView.setTag(holder);
		}else{
			holder=(ViewHolder) convertView.getTag();
		}
		// Fake bold is set on every bind; it changes only each TextView's own paint, so repeating
		// it on a recycled row has no further effect.
		TextPaint paint1=holder.textViewvv.getPaint();
		paint1.setFakeBoldText(true);
		TextPaint paint2=holder.textViewvvv.getPaint();
		paint2.setFakeBoldText(true);
		TextPaint paint3=holder.textViewvvvv.getPaint();
		paint3.setFakeBoldText(true);
		TextPaint paint4=holder.cate_center_coupon_money.getPaint();
		paint4.setFakeBoldText(true);
		TextPaint paint5=holder.textViewqq.getPaint();
		paint5.setFakeBoldText(true);
		holder.cate_center_coupon_money.setText(list.get(position).getPrice());
		holder.cate_center_coupon_money_.setText(list.get(position).getCouponName());
		holder.cate_center_coupon_data.setText(list.get(position).getEndTime());
		// Tag "2" picks pic039 and every other tag value picks pic041_2, so the else branch also
		// resets a recycled row's background.
		if(list.get(position).getTag().equals("2")){
			holder.lin_cate.setBackground(context.getResources().getDrawable(R.drawable.pic039));
		}
		else{
			holder.lin_cate.setBackground(context.getResources().getDrawable(R.drawable.pic041_2));
		}
		holder.lin_cate.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				backcall.deal(R.id.lin_cate, position);
			}
		});
		return convertView;
	}
	

	
public class ViewHolder {
		
	@ViewInject(R.id.cate_center_coupon_money) private TextView cate_center_coupon_money;
	@ViewInject(R.id.cate_center_coupon_money_) private TextView cate_center_coupon_money_;
	@ViewInject(R.id.textViewvv) private TextView textViewvv;
	@ViewInject(R.id.textViewvvv) private TextView textViewvvv;
	@ViewInject(R.id.textViewvvvv) private TextView textViewvvvv;
	@ViewInject(R.id.cate_center_coupon_data) private TextView cate_center_coupon_data;
	@ViewInject(R.id.textViewqq) private TextView textViewqq;
	@ViewInject(R.id.lin_cate) private LinearLayout lin_cate;
    }
	
}
