/*
 * Shows consultation records as rows that open and close: store image, name, category, time,
 * question and reply. The positions of open rows are kept in arrInt. Tapping a row's toggle area
 * adds or removes its position and binds that visible row again in place. For that reason, setAgg
 * must supply the MiListView before any tap.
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
import com.daldalia.supermarket.base.BackCall;
import com.daldalia.supermarket.center.model.Consult;
import com.daldalia.supermarket.view.MiListView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class ConsultBaseAdapter extends BaseAdapter{
	/**
	 * Set to the holder of whichever row getView bound last, so it only describes that row.
	 */
	public ViewHolder holder = null;
	private BackCall call;
	private List<Consult> list;
	private LayoutInflater flater;
	public static int io = 0;
	/**
	 * Positions of the open rows. They are stored as indexes, not as Consult objects, so they stay
	 * tied to row numbers if setList replaces the data.
	 */
	private ArrayList<Integer> arrInt = new ArrayList<Integer>();
	private MiListView mListView;
	private ImageLoader imageloader;
	public void setAgg(MiListView listview) {
		mListView = listview;
	}

	public void setCall(BackCall call) {
		this.call = call;
	}

	public List<Consult> getList() {
		return list;
	}

	public void setList(List<Consult> list) {
		this.list = list;
	}
	
	private Context context;
	public ConsultBaseAdapter(Context context){
		this.context=context;
		flater=LayoutInflater.from(context);
		imageloader=ImageLoader.getInstance();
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
	public View getView(final int position, View view, ViewGroup arg2) {
		if(view==null){
			holder=new ViewHolder();
			view=flater.inflate(R.layout.consult_list_item, null);
			ViewUtils.inject(holder, view);
			view.setTag(holder);
		}else{
			holder=(ViewHolder) view.getTag();
		}
		final Consult consult = list.get(position);
		final TextPaint tp = holder.consult_supermarketname.getPaint(); 
		tp.setFakeBoldText(true);
		// ImageLoader fills the ImageView with the image from this URL.
		imageloader.displayImage(list.get(position).getSm_img(),holder.consult_supermarketimg);
		holder.consult_supermarketname.setText(list.get(position).getSm_name());//超市名字
		holder.consult_input_time.setText(list.get(position).getSm_category_name());//分类
		holder.consult_time_yearmonthday.setText(list.get(position).getAddtime());//时间
		holder.consult_context_a.setText(list.get(position).getName());
		holder.consult_context_b.setText(list.get(position).getReply());
		// The text, the arrow image and both sections are set in both branches, because a recycled
		// view may come from a row that was open.
		if (arrInt.contains(position)) {
			holder.consult_watch.setText("收起咨询详情");
			holder.evaluate_bott.setImageResource(R.drawable.img0101);
			holder.m_linearer.setVisibility(View.VISIBLE);
			holder.m_linear.setVisibility(View.VISIBLE);
		} else {
			holder.consult_watch.setText("查看咨询详情");
			holder.evaluate_bott.setImageResource(R.drawable.img010);
			holder.m_linearer.setVisibility(View.GONE);
			holder.m_linear.setVisibility(View.GONE);
		}
		holder.context_pingjia.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				if (arrInt.contains(position)) {
					// Removes by the index that indexOf finds, because remove(position) on a
					// List<Integer> would treat position as an index. For example, arrInt [5, 2]
					// and closing row 2: indexOf gives 1, remove(1) leaves [5].
					arrInt.remove(arrInt.indexOf(position));
				} else {
					arrInt.add(position);
				}
				// Binds only the tapped row again. Its child index is position minus the first
				// visible position, so position 7 with first visible 5 gives child 2. That
				// existing view's tag holder is reused, and the returned view is not needed
				// because the child is updated in place.
				getView(position, mListView.getChildAt(position
						- mListView.getFirstVisiblePosition()), null);
			}
		});
		return view;
	}
	public class ViewHolder {

		//超市名称
		@ViewInject(R.id.consult_supermarketname)
		private TextView consult_supermarketname;
		//超市分类
		@ViewInject(R.id.consult_input_time)
		private TextView consult_input_time;
		//咨询时间
		@ViewInject(R.id.consult_time_yearmonthday)
		private TextView consult_time_yearmonthday;
		//超市-询问内容
		@ViewInject(R.id.consult_context_a)
		private TextView consult_context_a;
		//超市-回复内容
		@ViewInject(R.id.consult_context_b)
		private TextView consult_context_b;
		//超市咨询详情
		@ViewInject(R.id.consult_watch)
		private TextView consult_watch;
		
		@ViewInject(R.id.linear)
		private LinearLayout m_linear;
		@ViewInject(R.id.consult_supermarketimg)
		private ImageView consult_supermarketimg;
		@ViewInject(R.id.linearer)
		private LinearLayout m_linearer;
		@ViewInject(R.id.evaluate_bott)
		private ImageView evaluate_bott;
		@ViewInject(R.id.context_pingji)
		private LinearLayout context_pingjia;
	}
}
