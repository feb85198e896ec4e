/*
 * Binds MyComplaint records into rows showing the supermarket name in bold, its address, a
 * five-icon grade and the order number. Rows reuse a ViewHolder that xUtils fills by injection.
 * Each row has two actions. The button starts ComplaintFragmentActivity with the record's
 * supermarket name, order id and supermarket id as extras, and a tap on the row container passes
 * the record to the BackCall under the code R.id.mycomplain_ll. The list comes from setDaste and
 * the callback from setCall, and both are needed before the rows are shown or tapped.
 */
package com.daldalia.supermarket.center.Adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextPaint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.daldalia.supermarket.R;
import com.daldalia.supermarket.base.BackCall;
import com.daldalia.supermarket.center.Activity.ComplaintFragmentActivity;
import com.daldalia.supermarket.center.model.MyComplaint;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.List;

/*
 * 我的投诉适配器
 */
public class MyComplaintBaseAdapter extends BaseAdapter{
	/**
	 * Kept so that a row button can start the complaint activity.
	 */
	private Context context;
	private List<MyComplaint> list;
	/**
	 * Stays null until setCall runs; the row tap uses it without a check.
	 */
	private BackCall call;
	public void setCall(BackCall call) {
		this.call = call;
	}

	private LayoutInflater flater;
	public MyComplaintBaseAdapter(Context context) {
		this.context = context;
		flater = LayoutInflater.from(context);
	}
	/**
	 * Stores only the reference; nothing here redraws the list.
	 */
	public void setDaste(List<MyComplaint> list){
		this.list=list;
	}
	public List<MyComplaint> getDate(){
		return list;
	}
	@Override
	public int getCount() {
		// A null list counts as empty, so the adapter can be attached before data is set.
		return list == null ? 0 : list.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position boxed as an Integer; the records are reached through getDate.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View v, ViewGroup vg) {
		ViewHolder holder;
		// A fresh row is inflated and injected once; a recycled row brings its holder in its tag.
		if(v == null){
			holder=new ViewHolder();
			v=flater.inflate(R.layout.mycomplaint_list_item, null);
			ViewUtils.inject(holder, v);
			v.setTag(holder);
		}else{
			holder=(ViewHolder) v.getTag();
		}
		for (MyComplaint myComplaint : list) {
			//投诉超市
			TextPaint tp = holder.mecomplaint_name.getPaint(); 
			// Fake bold is only a flag on the view's paint, so setting it again has no further
			// effect.
			tp.setFakeBoldText(true);
			holder.mecomplaint_name.setText(list.get(position).getSm_name());
			
			//超市地址
			holder.mecomplaint_address1.setText(list.get(position).getSm_address());
			//评价
			String n = (list.get(position).getGrade());
			// Integer.valueOf throws NumberFormatException when the grade text is null or not a
			// number.
			int number = Integer.valueOf(n);
			// Grades are counted from the left. Grade 1 puts img020 in slot one and img019 in the
			// other four, and each higher grade fills one more slot from the left with img020, so
			// grade 5 is all img020. Numbers outside 1 to 5 change no icon, so a recycled row
			// keeps its earlier ones.
			if(number==1){
				holder.mecomplaint_imageView1.setImageResource(R.drawable.img020);
				holder.mecomplaint_imageView2.setImageResource(R.drawable.img019);
				holder.mecomplaint_imageView3.setImageResource(R.drawable.img019);
				holder.mecomplaint_imageView4.setImageResource(R.drawable.img019);
				holder.mecomplaint_imageView5.setImageResource(R.drawable.img019);
			}
			if(number==2){
				holder.mecomplaint_imageView1.setImageResource(R.drawable.img020);
				holder.mecomplaint_imageView2.setImageResource(R.drawable.img020);
				holder.mecomplaint_imageView3.setImageResource(R.drawable.img019);
				holder.mecomplaint_imageView4.setImageResource(R.drawable.img019);
				holder.mecomplaint_imageView5.setImageResource(R.drawable.img019);
			}
			if(number==3){
				holder.mecomplaint_imageView1.setImageResource(R.drawable.img020);
				holder.mecomplaint_imageView2.setImageResource(R.drawable.img020);
				holder.mecomplaint_imageView3.setImageResource(R.drawable.img020);
				holder.mecomplaint_imageView4.setImageResource(R.drawable.img019);
				holder.mecomplaint_imageView5.setImageResource(R.drawable.img019);
			}
			if(number==4){
				holder.mecomplaint_imageView1.setImageResource(R.drawable.img020);
				holder.mecomplaint_imageView2.setImageResource(R.drawable.img020);
				holder.mecomplaint_imageView3.setImageResource(R.drawable.img020);
				holder.mecomplaint_imageView4.setImageResource(R.drawable.img020);
				holder.mecomplaint_imageView5.setImageResource(R.drawable.img019);
			}
			if(number==5){
				holder.mecomplaint_imageView1.setImageResource(R.drawable.img020);
				holder.mecomplaint_imageView2.setImageResource(R.drawable.img020);
				holder.mecomplaint_imageView3.setImageResource(R.drawable.img020);
				holder.mecomplaint_imageView4.setImageResource(R.drawable.img020);
				holder.mecomplaint_imageView5.setImageResource(R.drawable.img020);
			}
		}
		holder.mecomplaint_delete1.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
					// The values are read when the button is tapped, from the record at this row's
					// position in the current list.
					String name = list.get(position).getSm_name();
					String orderid = list.get(position).getOrder_id();
					String smid = list.get(position).getSm_id();
					// The receiving activity has to look the values up under the same three extra
					// keys used below.
					Intent intent = new Intent(context,ComplaintFragmentActivity.class);
					intent.putExtra("name", name);
					intent.putExtra("orderid", orderid);
					intent.putExtra("smid", smid);
					context.startActivity(intent);
			}
		});
		
		holder.mycomplain_ll.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The view id doubles as the action code, so the owner recognises this tap by
				// comparing against R.id.mycomplain_ll; the whole record is passed along with it.
				call.deal(R.id.mycomplain_ll,list.get(position));
			}
		});
		
		// This is set on every bind, so a recycled row never keeps an older order number.
		holder.mecomplaint_orderNumber.setText(list.get(position).getOrder_no());
		
		return v;
	}
	
	
	public class ViewHolder{
		/**
		 * Filled only by ViewUtils.inject on the inflated row, from the ids in these annotations.
		 */
		@ViewInject(R.id.mycomplain_ll)
		private LinearLayout mycomplain_ll;
		
		
		@ViewInject(R.id.mecomplaint_orderNumber)
		private TextView mecomplaint_orderNumber;
		@ViewInject(R.id.mecomplaint_delete1)
		private Button mecomplaint_delete1;
		@ViewInject(R.id.mecomplaint_imageView5)
		private ImageView mecomplaint_imageView5;
		@ViewInject(R.id.mecomplaint_imageView4)
		private ImageView mecomplaint_imageView4;
		@ViewInject(R.id.mecomplaint_imageView3)
		private ImageView mecomplaint_imageView3;
		@ViewInject(R.id.mecomplaint_imageView2)
		private ImageView mecomplaint_imageView2;
		@ViewInject(R.id.mecomplaint_imageView1)
		private ImageView mecomplaint_imageView1;
		@ViewInject(R.id.mecomplaint_address1)
		private TextView mecomplaint_address1;
		@ViewInject(R.id.mecomplaint_name)
		private TextView mecomplaint_name;
		
	}
}
