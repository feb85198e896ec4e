/*
 * Lists discount offers as rows of three bold text lines: the title, a spend-range-and-discount
 * sentence, and the validity period. setDatas stores the list that getCount and getView read, and
 * rows are recycled through a ViewHolder filled by xUtils injection.
 */
package com.daldalia.restaurants.home.adapter;

import android.content.Context;
import android.text.TextPaint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.daldalia.restaurants.home.bean.Favorable;
import com.daldalia.supermarket.R;
import com.daldalia.supermarket.base.BackCall;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.List;

public class ResDetailsBaseAdapter extends BaseAdapter{
	private LayoutInflater flater; 
	private Context context;
    private List<Favorable> list;
    
	public void setCall(BackCall call) {
		this.call = call;
	}

	private BackCall call;
	

	public ResDetailsBaseAdapter(Context context) {
		super();
		this.context = context;
		flater=LayoutInflater.from(context);
	}
	
	/**
	 * Replaces the list without calling notifyDataSetChanged; getCount treats a null list as zero
	 * rows.
	 */
	public void setDatas(List<Favorable> list){
		this.list=list;
	}
	public List<Favorable> getDatas(){
		return list;
	}

	@Override
	public int getCount() {
		return list==null?0:list.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position, not the Favorable; the items are reached through getDatas.
		return position;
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
			convertView=flater.inflate(R.layout.resdetails_item, null);
			ViewUtils.inject(holder,convertView);
			convertView.setTag(holder);
		}else{
			holder=(ViewHolder) convertView.getTag();
		}
		TextPaint paint1=holder.textView1.getPaint();
		paint1.setFakeBoldText(true);
		TextPaint paint2=holder.textView2.getPaint();
		paint2.setFakeBoldText(true);
		TextPaint paint3=holder.textView3.getPaint();
		paint3.setFakeBoldText(true);
		
		holder.textView1.setText(list.get(position).getTitle()+"");
		// Builds "消费满{lowerLimit}至{upperLimit}打{content}折"; for example, limits 100 and 200 with
		// content 8 give "消费满100至200打8折".
		holder.textView2.setText("消费满"+list.get(position).getLowerLimit()+"至"
				+list.get(position).getUpperLimit()+"打"+list.get(position).getContent()+"折");
		// Joins the begin and end times with "-" after the "有效期：" label, so times A and B give
		// "有效期：A-B".
		holder.textView3.setText("有效期："+list.get(position).getBeginTime()+"-"
				+list.get(position).getEndTime());
		return convertView;
	}

public class ViewHolder{
		@ViewInject(R.id.textView1) public TextView textView1;
		@ViewInject(R.id.textView2) public TextView textView2;
		@ViewInject(R.id.textView3) public TextView textView3;

	}
}
