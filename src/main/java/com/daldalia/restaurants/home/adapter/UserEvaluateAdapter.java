/*
 * Lists user reviews with name, time, text and three rating bars for taste, service and
 * environment. Rows are striped by alternating the background between white and the layout's own
 * background. setDate supplies the list, and getView recycles rows through a ViewHolder filled by
 * xUtils injection. The holder keeps the original background's constant state so fresh copies can
 * be made from it.
 */
package com.daldalia.restaurants.home.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.daldalia.restaurants.home.bean.Evaluate;
import com.daldalia.supermarket.R;
import com.daldalia.supermarket.base.BackCall;
import com.daldalia.supermarket.view.ratingBar;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.List;

public class UserEvaluateAdapter extends BaseAdapter{
	private LayoutInflater inflater; 
	private Context context;
    private List<Evaluate> list;
    
    
	public void setCallback(BackCall callback) {
		this.callback = callback;
	}

	private BackCall callback;
	
	

	public UserEvaluateAdapter(Context context) {
		super();
		this.context = context;
		inflater=LayoutInflater.from(context);
	}
	
	public void setDate(List<Evaluate> list){
		this.list=list;
	}
	public List<Evaluate> getDate(){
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
			convertView=inflater.inflate(R.layout.userevaluate_item, null);
			ViewUtils.inject(holder,convertView);
			// The state is taken right after inflation, before any bind has turned this row white,
			// so it still describes the layout background. The layout must give rel_back a
			// background, or getConstantState is called on null.
			holder.defaultBack=holder.rel_back.getBackground().getConstantState();
			convertView.setTag(holder);
		}else{
			holder=(ViewHolder) convertView.getTag();
		}
		holder.user_phone.setText(list.get(position).getUserName());
		holder.context_time.setText(list.get(position).getTime());
		holder.context.setText(list.get(position).getContent());
		// All three ratings are set on every bind, so a recycled row never keeps the previous
		// review's stars.
		holder.kouwei.setRating(Float.valueOf(list.get(position).getTaste()));
		holder.fuwu.setRating(Float.valueOf(list.get(position).getService()));
		holder.huanjing.setRating(Float.valueOf(list.get(position).getEnvironment()));
		// Even positions (0, 2, 4 …) are set to white here, which recolours a colour background in place,
		// so odd positions get a new copy of the layout's own background.
		if(position%2==0){
			holder.rel_back.setBackgroundColor(Color.WHITE);
		}else{
			// newDrawable gives this row its own drawable built from the saved state; for example,
			// position 3 shows the layout background even if this view last showed position 2 in
			// white.
			holder.rel_back.setBackgroundDrawable(holder.defaultBack.newDrawable());
		}
		return convertView;
	}

public class ViewHolder{
		
		@ViewInject(R.id.rel_back) private RelativeLayout rel_back;
		@ViewInject(R.id.user_phone) private TextView user_phone;
		@ViewInject(R.id.context_shop) private TextView context_shop;
		@ViewInject(R.id.context_time) private TextView context_time;
		@ViewInject(R.id.context) private TextView context;
		@ViewInject(R.id.kouwei) private ratingBar kouwei;
		@ViewInject(R.id.fuwu) private ratingBar fuwu;
		@ViewInject(R.id.huanjing) private ratingBar huanjing;
	   @ViewInject(R.id.si) private LinearLayout si;
		/**
		 * Saved once per holder at inflation and read by getView for odd positions.
		 */
		private Drawable.ConstantState defaultBack;
		
		
	}
}
