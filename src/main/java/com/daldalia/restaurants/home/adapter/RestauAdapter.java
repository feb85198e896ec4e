/*
 * Lists restaurants with an image, shop name, two labels and taste, service and environment
 * scores. A row tap is reported to the CallbackInterface as code 100 with that restaurant's id.
 * setDate supplies the list that getCount, getItem and getView read. getView recycles rows through
 * a ViewHolder filled by xUtils injection and loads images asynchronously through the Universal
 * Image Loader singleton.
 */
package com.daldalia.restaurants.home.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.daldalia.restaurants.home.bean.index;
import com.daldalia.supermarket.R;
import com.daldalia.supermarket.base.CallbackInterface;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class RestauAdapter extends BaseAdapter {
	private Context context;
	private List<index> list;
	private LayoutInflater inflater;
	private ImageLoader imageLoader;
	private CallbackInterface callback;
	
	
	public CallbackInterface getCallback() {
		return callback;
	}

	public void setCallback(CallbackInterface callback) {
		this.callback = callback;
	}

	public RestauAdapter(Context context) {
		super();
		this.context = context;
		inflater=LayoutInflater.from(context);
		// The singleton needs its configuration set up before displayImage is called.
		imageLoader=ImageLoader.getInstance();
	}
	
	public void setDate(List<index> list){
		this.list=list;
	}
	
	/**
	 * Returns the adapter's own list, not a copy.
	 */
	public List<index> getDate(){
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
			convertView=inflater.inflate(R.layout.res_home_list_item, null);
			ViewUtils.inject(holder,convertView);
			convertView.setTag(holder);
		}else{
			holder=(ViewHolder) convertView.getTag();
		}
		// set on every bind so recycled rows report their current position
		holder.res_home_list.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				callback.callback(100, list.get(position).getId());
			}
		});
		
		// displayImage targets the holder's ImageView, so a recycled row is re-pointed at the
		// current restaurant's image.
		imageLoader.displayImage(list.get(position).getImageName(), holder.home_img);
		
		holder.restau_title.setText(list.get(position).getShopName());
		// The two labels are joined by one space, so "A" and "B" give "A B".
		holder.restau_biaoqian.setText(list.get(position).getName0()+" "+list.get(position).getName1());
		// Each score line is empty when the value is null and otherwise gets a label prefix; for
		// example, a taste of 4.5 gives "口味:4.5". The empty text also clears whatever a recycled
		// row showed before.
		if(list.get(position).getTaste()==null){
			holder.restau_kouwei.setText("");
		}else{
			holder.restau_kouwei.setText("口味:"+list.get(position).getTaste());
		}
		if(list.get(position).getService()==null){
			holder.restau_fuwu.setText("");
		}else{
			holder.restau_fuwu.setText("服务:"+list.get(position).getService());
		}
		
		if(list.get(position).getEnvironment()==null){
			holder.restau_huanjing.setText("");
		}else{
			holder.restau_huanjing.setText("环境:"+list.get(position).getEnvironment());
		}
		return convertView;
	}
	
	public class ViewHolder {

		//列表 action 
		@ViewInject(R.id.res_home_list) private RelativeLayout res_home_list;
		@ViewInject(R.id.home_img) private ImageView home_img;
		@ViewInject(R.id.restau_title) private TextView restau_title;
		@ViewInject(R.id.restau_biaoqian) private TextView restau_biaoqian;
		@ViewInject(R.id.restau_kouwei) private TextView restau_kouwei;
		@ViewInject(R.id.restau_fuwu) private TextView restau_fuwu;
		@ViewInject(R.id.restau_huanjing) private TextView restau_huanjing;
	}
}
