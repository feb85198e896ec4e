/*
 * Binds IntrTwo items into rows showing an image, a name, a bold point value and a body text that
 * each row can expand or collapse. Expanded rows are tracked by position in arrInt. Tapping the
 * toggle updates that set and then redraws only the affected row, by calling getView on the
 * on-screen child found through the MiListView given to setListview. Tapping the exchange button
 * hands the row's item to the CallbackInterface with code 100. setDate only stores the list, and
 * setListview and setCallback must both run before the first tap.
 */
package com.daldalia.supermarket.center.Adapter;

import android.content.Context;
import android.text.TextPaint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.daldalia.supermarket.R;
import com.daldalia.supermarket.base.CallbackInterface;
import com.daldalia.supermarket.center.bean.IntrTwo;
import com.daldalia.supermarket.view.MiListView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/*
 * 积分兑换的ListView 
 */

public class IntegralTwoBaseAdapter extends BaseAdapter{
	private Context context;
	// 图片加载   
	private ImageLoader imageloader;
	// 布局加载，
	private LayoutInflater flater;
	private List<IntrTwo> list;
	public static int io=0;
	//二级列表
	private MiListView mListView;
	/**
	 * This field is shared and overwritten by each getView, so it only ever refers to the holder
	 * of the most recently bound row.
	 */
	public ViewHolder holder=null;
	/**
	 * 回调接口
	 */
	private CallbackInterface callback;
	
	public CallbackInterface getCallback() {
		return callback;
	}

	public void setCallback(CallbackInterface callback) {
		this.callback = callback;
	}

	public IntegralTwoBaseAdapter(Context context) {
		this.context = context;
		// This is the Universal Image Loader singleton; displayImage fills each row's ImageView
		// asynchronously from the item's image address.
		imageloader = ImageLoader.getInstance();
		flater = LayoutInflater.from(context);
	}
	//二级列表
	public void setListview(MiListView listview) {
		mListView = listview;
	}
	
	public void setDate(List<IntrTwo> list){
		this.list=list;
	}
	
	public List<IntrTwo> getDate(){
		return list;
		
	}
	
	@Override
	public int getCount() {
		// A null list counts as empty, so the view can be attached before setDate.
		return list == null ? 0 : list.size();
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
	/**
	 * Holds the adapter positions of expanded rows. Because these are indexes, after setDate they
	 * apply to whatever item now sits at each index.
	 */
	private ArrayList<Integer> arrInt = new ArrayList<Integer>();
	
	
	@Override
	public View getView(final int position, View v, ViewGroup vg) {
	
		// A fresh row is inflated and injected once; a recycled row gets its holder back from the
		// tag.
		if (v == null) {
			holder = new ViewHolder();
			v = flater.inflate(R.layout.integral_change_two_listitem, null);
			ViewUtils.inject(holder, v);
			v.setTag(holder);
		} else {
			holder = (ViewHolder) v.getTag();
		}
		// 给数据
		TextPaint tp = holder.integral_two_numberitem.getPaint(); 
        tp.setFakeBoldText(true);
        
        TextPaint tp1 = holder.integral_change_two_duihuan.getPaint(); 
        tp1.setFakeBoldText(true);
        
        //图片
		imageloader.displayImage(list.get(position).getImg(),
				holder.integral_two_img);
		//名字
		holder.integral_two_supername.setText(list.get(position).getName());
		//积分
		holder.integral_two_numberitem.setText(list.get(position).getIntegral());
		//内容
		holder.integral_context_a.setText(list.get(position).getBody());
		
		
		// The expanded or collapsed state is applied on every bind, because a recycled view may
		// come from a row in the other state.
		if (arrInt.contains(position)) {
			holder.integral_watch.setText("收起商品详情");
			holder.imageView2.setImageResource(R.drawable.img0101);
			holder.m_linearer.setVisibility(View.VISIBLE);
		} else {
			holder.integral_watch.setText("查看商品详情");
			holder.imageView2.setImageResource(R.drawable.img010);
			holder.m_linearer.setVisibility(View.GONE);
		}
		// 查看
		holder.context_ping.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				
				// Toggles this position and then rebinds just this row. The child index is
				// position minus the first visible position, so with row 4 first on screen, a tap
				// on row 6 redraws child 2. mListView must already be set, or this throws
				// NullPointerException.
				if (arrInt.contains(position)) {
					// Removes by index. With arrInt [3, 7], tapping row 7 gives indexOf 1, and
					// remove(1) leaves [3]. Passing position directly would choose remove(int) and
					// try to drop index 7 instead.
					arrInt.remove(arrInt.indexOf(position));
				} else {
					arrInt.add(position);
				}
				//刷新当前列表项
				getView(position, mListView.getChildAt(position - mListView.getFirstVisiblePosition()), null);
			}
		});

		// 兑换
		holder.integral_change_two_duihuan.setOnClickListener(new View.OnClickListener() {
					// Code 100 passes the whole IntrTwo item so the owner knows what to exchange;
					// callback must be set before this tap.
					@Override
					public void onClick(View v) {
						//兑换
						callback.callback(100, list.get(position));
					}
				});

		return v;
	}
	
	public class ViewHolder{
		/**
		 * Filled only by ViewUtils.inject on the inflated row, from the ids in the annotations.
		 */
		@ViewInject(R.id.integral_two_img)
		private ImageView integral_two_img;
		
		//名称
		@ViewInject(R.id.integral_two_supername)
		private TextView integral_two_supername;
		//积分
		@ViewInject(R.id.integral_two_numberitem)
		private TextView integral_two_numberitem;
		
		//查看商品详情
		@ViewInject(R.id.integral_watch)
		private TextView integral_watch;
		
		//兑换按钮
		@ViewInject(R.id.integral_change_two_duihuan)
		private TextView integral_change_two_duihuan;
		
		//查看内容
		@ViewInject(R.id.integral_context_a)
		private TextView integral_context_a;
		
		//查看内容上面的按钮
		@ViewInject(R.id.imageView2)
		private ImageView imageView2;
		
		/**
		 * The toggle listener sits on this whole container, so a tap on its text or its arrow
		 * image both expand or collapse the row.
		 */
		@ViewInject(R.id.context_ping)
		private LinearLayout context_ping;
		
		 //LinearLayout隐藏显示
		@ViewInject(R.id.linearer)
		private LinearLayout m_linearer;
	}
}
