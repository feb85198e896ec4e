/*
 * Binds shop entries to rows showing name, business hours, address, distance and a five-icon
 * rating taken from the grade string. Data comes in through setDate and a CallbackInterface
 * through setCallback. Tapping a row's area calls the callback with code 100 and that shop's
 * sm_id, so both must be set before rows are drawn and tapped.
 */
package com.daldalia.supermarket.location.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.daldalia.supermarket.R;
import com.daldalia.supermarket.base.CallbackInterface;
import com.daldalia.supermarket.location.model.LocationShop;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.List;

public class PositionDetailsBaseAdapter extends BaseAdapter {
	private Context context ;
	private List<LocationShop> list ;
	private LayoutInflater flater ;
	private CallbackInterface callback;
	public PositionDetailsBaseAdapter(Context context){
		this.context=context;
		flater=LayoutInflater.from(context);
	}
	/**
	 * Stores the caller's list reference; the caller still has to call notifyDataSetChanged to
	 * redraw.
	 */
	public void setDate(List<LocationShop> list){
		this.list=list;
	}
	public List<LocationShop> getData(){
		return this.list;
	}
	@Override
	public int getCount() {
		// A list that was never set counts as zero rows.
		return list==null?0:list.size();
	}

	public CallbackInterface getCallback() {
		return callback;
	}

	public void setCallback(CallbackInterface callback) {
		this.callback = callback;
	}

	@Override
	public Object getItem(int position) {
		// Returns the index, not the LocationShop; callers read the shop through
		// getData().get(position).
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View view, ViewGroup parent) {
		ViewHolder holder = null;
		// Inflates and injects a ViewHolder only for new views; recycled views reuse the holder
		// kept in their tag.
		if(view==null){
			holder=new ViewHolder();
			view=flater.inflate(R.layout.position_list_item, null);
			ViewUtils.inject(holder, view);
			view.setTag(holder);
		}else{
			holder=(ViewHolder) view.getTag();
		}
		for(LocationShop shop:list){
			holder.position_name.setText(list.get(position).getName());
			holder.details_time.setText("营业时间："+list.get(position).getBusiness_hours());
			holder.details_address.setText(list.get(position).getAddress());
			
			// The grade must be a numeric string, since Integer.valueOf throws on anything else.
			// Only 1 to 5 set the icons; any other number leaves them as the inflated or recycled
			// view had them.
			String grade=list.get(position).getGrade();
			int number=Integer.valueOf(grade);
			// The first N icons get img020 and the rest img019; grade "3" gives img020 on icons
			// 1–3 and img019 on icons 4–5.
			if(number==1){
				holder.details_img1.setImageResource(R.drawable.img020);
				holder.details_img2.setImageResource(R.drawable.img019);
				holder.details_img3.setImageResource(R.drawable.img019);
				holder.details_img4.setImageResource(R.drawable.img019);
				holder.details_img5.setImageResource(R.drawable.img019);
			}
			if(number==2){
				holder.details_img1.setImageResource(R.drawable.img020);
				holder.details_img2.setImageResource(R.drawable.img020);
				holder.details_img3.setImageResource(R.drawable.img019);
				holder.details_img4.setImageResource(R.drawable.img019);
				holder.details_img5.setImageResource(R.drawable.img019);
			}
			if(number==3){
				holder.details_img1.setImageResource(R.drawable.img020);
				holder.details_img2.setImageResource(R.drawable.img020);
				holder.details_img3.setImageResource(R.drawable.img020);
				holder.details_img4.setImageResource(R.drawable.img019);
				holder.details_img5.setImageResource(R.drawable.img019);
			}
			if(number==4){
				holder.details_img1.setImageResource(R.drawable.img020);
				holder.details_img2.setImageResource(R.drawable.img020);
				holder.details_img3.setImageResource(R.drawable.img020);
				holder.details_img4.setImageResource(R.drawable.img020);
				holder.details_img5.setImageResource(R.drawable.img019);
			}
			if(number==5){
				holder.details_img1.setImageResource(R.drawable.img020);
				holder.details_img2.setImageResource(R.drawable.img020);
				holder.details_img3.setImageResource(R.drawable.img020);
				holder.details_img4.setImageResource(R.drawable.img020);
				holder.details_img5.setImageResource(R.drawable.img020);
			}
			holder.deatils_hot.setText(list.get(position).getDistance());
			// The listener is set again on each bind and captures the final position, so a
			// recycled view reports its current row.
			holder.position.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// Code 100 plus the shop's sm_id is what the callback receives; callback must
					// be non-null when tapped.
					callback.callback(100, list.get(position).getSm_id());
				}
			});
		
		}
		return view;
	}
	public class ViewHolder{
		@ViewInject(R.id.position_name) private TextView position_name;//商店名称
		@ViewInject(R.id.deatils_hot) private TextView deatils_hot;//距离
		@ViewInject(R.id.details_img1) private ImageView details_img1;//评分1
		@ViewInject(R.id.details_img2) private ImageView details_img2;//评分2
		@ViewInject(R.id.details_img3) private ImageView details_img3;//评分3
		@ViewInject(R.id.details_img4) private ImageView details_img4;//评分4
		@ViewInject(R.id.details_img5) private ImageView details_img5;//评分5
		@ViewInject(R.id.details_time) private TextView details_time;//营业时间
		@ViewInject(R.id.details_address) private TextView details_address;//地址
		@ViewInject(R.id.position) private LinearLayout position;//整项点击区域
	}

}
