/*
 * Binds a list of Evaluate records to list rows, one row per record, each showing the user name,
 * the name text, the add time and a five-image rating. getView inflates a row only when the list
 * view passes no recycled view. After that it reuses the ViewHolder stored in the row's tag, so
 * the xUtils injection runs once per row view. setList swaps the backing list but does not notify
 * the list view, so callers must call notifyDataSetChanged themselves.
 */
package com.daldalia.supermarket.home.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.daldalia.supermarket.R;
import com.daldalia.supermarket.center.model.Evaluate;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.List;

public class SupermarketEvaluateBaseAdapter extends BaseAdapter {
	
	private Context context;
	/**
	 * May be null; getCount then reports zero rows and getView is not asked for any.
	 */
	private List<Evaluate> list;
	private LayoutInflater flater;
	
	public SupermarketEvaluateBaseAdapter(Context context,List<Evaluate> list){
		
		this.context=context;
		this.list=list;
		this.flater=LayoutInflater.from(context);
		
	}
	
	public List<Evaluate> getList() {
		return list;
	}

	public void setList(List<Evaluate> list) {
		this.list = list;
	}

	@Override
	public int getCount() {

		return list==null ? 0 : list.size();
	}

	@Override
	public Object getItem(int position) {
	
		// Returns the position itself, not the record; to get the Evaluate, callers use
		// getList().get(position).
		return position;
	}

	@Override
	public long getItemId(int position) {
		
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		
		ViewHolder holder;

		// With a null root, the item layout is inflated without parent layout params.
		// ViewUtils.inject then fills the holder's annotated fields from the new row, and setTag
		// keeps the holder for later recycling.
		if (view == null) {
			holder = new ViewHolder();
			view = flater.inflate(R.layout.supermarketevaluate_list_item, null);
			
			ViewUtils.inject(holder, view);
			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}
		
		holder.supermarketevaluate_number
				.setText(list.get(position).getUsername());
		holder.supermarketevaluate_context_a
				.setText(list.get(position).getName());
		holder.supermarketevaluate_context_b
				.setText(list.get(position).getAddtime());
		
		//设置星级
		 int number = Integer.parseInt((list.get(position).getGrade()));
		// The grade string goes through Integer.parseInt, so it must hold a plain integer. A grade
		// of N gives img020 to the first N images and img019 to the rest: grade 3 sets images 1 to
		// 3 to img020 and images 4 and 5 to img019. Each matching branch sets all five images,
		// which matters because a recycled row still shows the previous record's images.
		if (number == 1) {
			holder.supermarketevaluate_img1.setImageResource(R.drawable.img020);
			holder.supermarketevaluate_img2.setImageResource(R.drawable.img019);
			holder.supermarketevaluate_img3.setImageResource(R.drawable.img019);
			holder.supermarketevaluate_img4.setImageResource(R.drawable.img019);
			holder.supermarketevaluate_img5.setImageResource(R.drawable.img019);	
		}
		if (number == 2) {
			holder.supermarketevaluate_img1.setImageResource(R.drawable.img020);
			holder.supermarketevaluate_img2.setImageResource(R.drawable.img020);
			holder.supermarketevaluate_img3.setImageResource(R.drawable.img019);
			holder.supermarketevaluate_img4.setImageResource(R.drawable.img019);
			holder.supermarketevaluate_img5.setImageResource(R.drawable.img019);
		}
		if (number == 3) {
			holder.supermarketevaluate_img1.setImageResource(R.drawable.img020);
			holder.supermarketevaluate_img2.setImageResource(R.drawable.img020);
			holder.supermarketevaluate_img3.setImageResource(R.drawable.img020);
			holder.supermarketevaluate_img4.setImageResource(R.drawable.img019);
			holder.supermarketevaluate_img5.setImageResource(R.drawable.img019);
		}
		if (number == 4) {
			holder.supermarketevaluate_img1.setImageResource(R.drawable.img020);
			holder.supermarketevaluate_img2.setImageResource(R.drawable.img020);
			holder.supermarketevaluate_img3.setImageResource(R.drawable.img020);
			holder.supermarketevaluate_img4.setImageResource(R.drawable.img020);
			holder.supermarketevaluate_img5.setImageResource(R.drawable.img019);
		}
		if (number == 5) {
			holder.supermarketevaluate_img1.setImageResource(R.drawable.img020);
			holder.supermarketevaluate_img2.setImageResource(R.drawable.img020);
			holder.supermarketevaluate_img3.setImageResource(R.drawable.img020);
			holder.supermarketevaluate_img4.setImageResource(R.drawable.img020);
			holder.supermarketevaluate_img5.setImageResource(R.drawable.img020);
		}
		
		return view;
	}

	public class ViewHolder {
		
		
		@ViewInject(R.id.supermarketevaluate_number)
		private TextView supermarketevaluate_number;
		@ViewInject(R.id.supermarketevaluate_context_a)
		private TextView supermarketevaluate_context_a;
		@ViewInject(R.id.supermarketevaluate_context_b)
		private  TextView supermarketevaluate_context_b;
		    //星星图片
		   @ViewInject(R.id.supermarketevaluate_img1)
		   private ImageView supermarketevaluate_img1;
		   @ViewInject(R.id.supermarketevaluate_img2)
		   private ImageView supermarketevaluate_img2;
		   @ViewInject(R.id.supermarketevaluate_img3)
		   private ImageView supermarketevaluate_img3;
		   @ViewInject(R.id.supermarketevaluate_img4)
		   private ImageView supermarketevaluate_img4;
		   @ViewInject(R.id.supermarketevaluate_img5)
		   private ImageView supermarketevaluate_img5;
		   

	}

}
