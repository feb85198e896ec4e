/*
 * Shows the user's store evaluations: store image, name, address, phone, date, comment text and a
 * five-star grade. Open rows are tracked by position in arrInt. A tap on the toggle area flips
 * that position's entry and binds the visible row again through the MiListView passed to setAgg.
 * The grade string is turned into a number that decides how many of the five star images get the
 * filled drawable.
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
import com.daldalia.supermarket.center.bean.MyEvaluate;
import com.daldalia.supermarket.view.MiListView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class EvaluateBaseAdapter extends BaseAdapter{
	/**
	 * Set to the holder of whichever row getView bound last, not kept per row.
	 */
	public ViewHolder holder = null;
	private BackCall call;
	private List<MyEvaluate> list;
	private LayoutInflater flater;
	/**
	 * Positions whose detail sections are open. A tap toggles membership, and every bind reads it.
	 */
	private ArrayList<Integer> arrInt = new ArrayList<Integer>();
	private MiListView mListView;
	private ImageLoader imageloader;
	public void setCall(BackCall call) {
		this.call = call;
	}

	public EvaluateBaseAdapter(Context context){
		this.context=context;
		flater=LayoutInflater.from(context);
		imageloader=ImageLoader.getInstance();
	}
	
	public void setAgg(MiListView listview) {
		mListView = listview;
	}

	public List<MyEvaluate> getList() {
		return list;
	}

	public void setList(List<MyEvaluate> list) {
		this.list = list;
	}
	
	private Context context;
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
		// A new row is inflated and filled by xUtils only when there is no view to reuse.
		// Otherwise the holder stored in the tag is used.
		if(view==null){
			holder=new ViewHolder();
			view=flater.inflate(R.layout.evaluate_list_item, null);
			ViewUtils.inject(holder, view);
			view.setTag(holder);
		}else{
			holder=(ViewHolder) view.getTag();
		}
		
		final TextPaint tp = holder.evalites_supermarketame.getPaint(); 
		tp.setFakeBoldText(true);
		// ImageLoader fills the store image from the entry's image URL.
		imageloader.displayImage(list.get(position).getSm_img(),holder.evalites_img);
		holder.evalites_supermarketame.setText(list.get(position).getSm_name());//超市名字
		holder.evaluate_input_address.setText(list.get(position).getSm_address());//详细地址
		holder.evalites_phone_number.setText(list.get(position).getSm_mobile());//联系电话
		holder.evalites_watch_time.setText(list.get(position).getAddtime());//时间
		holder.evalites_context_a.setText(list.get(position).getName());
		// The grade must be a decimal integer string; parseInt throws NumberFormatException for
		// null, empty or non-numeric text. Grade n gives the first n stars img020 and the rest
		// img019, so 3 gives img020, img020, img020, img019, img019. A value outside 1 to 5 sets
		// no star, so the images stay as inflated or as a recycled row left them.
		int number=Integer.parseInt(list.get(position).getGrade());
		if(number==1){
			holder.evaluate_image1.setImageResource(R.drawable.img020);
			holder.evaluate_image2.setImageResource(R.drawable.img019);
			holder.evaluate_image3.setImageResource(R.drawable.img019);
			holder.evaluate_image4.setImageResource(R.drawable.img019);
			holder.evaluate_image5.setImageResource(R.drawable.img019);
		}
		if(number==2){
			holder.evaluate_image1.setImageResource(R.drawable.img020);
			holder.evaluate_image2.setImageResource(R.drawable.img020);
			holder.evaluate_image3.setImageResource(R.drawable.img019);
			holder.evaluate_image4.setImageResource(R.drawable.img019);
			holder.evaluate_image5.setImageResource(R.drawable.img019);
		}
		if(number==3){
			holder.evaluate_image1.setImageResource(R.drawable.img020);
			holder.evaluate_image2.setImageResource(R.drawable.img020);
			holder.evaluate_image3.setImageResource(R.drawable.img020);
			holder.evaluate_image4.setImageResource(R.drawable.img019);
			holder.evaluate_image5.setImageResource(R.drawable.img019);
		}
		if(number==4){
			holder.evaluate_image1.setImageResource(R.drawable.img020);
			holder.evaluate_image2.setImageResource(R.drawable.img020);
			holder.evaluate_image3.setImageResource(R.drawable.img020);
			holder.evaluate_image4.setImageResource(R.drawable.img020);
			holder.evaluate_image5.setImageResource(R.drawable.img019);
		}
		if(number==5){
			holder.evaluate_image1.setImageResource(R.drawable.img020);
			holder.evaluate_image2.setImageResource(R.drawable.img020);
			holder.evaluate_image3.setImageResource(R.drawable.img020);
			holder.evaluate_image4.setImageResource(R.drawable.img020);
			holder.evaluate_image5.setImageResource(R.drawable.img020);
		}
		// The label, the arrow image and both sections are set in both branches, so a recycled row
		// from an open entry is shown correctly.
		if (arrInt.contains(position)) {
			holder.evalites_watch.setText("收起评价详情");
			holder.evaluate_bott.setImageResource(R.drawable.img0101);
			holder.m_linearer.setVisibility(View.VISIBLE);
			holder.m_linear.setVisibility(View.VISIBLE);
		} else {
			holder.evalites_watch.setText("查看评价详情");
			holder.evaluate_bott.setImageResource(R.drawable.img010);
			holder.m_linearer.setVisibility(View.GONE);
			holder.m_linear.setVisibility(View.GONE);
		}
		holder.context_pingjia.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				if (arrInt.contains(position)) {
					// Removes by the index that indexOf finds, because remove(position) would use
					// the int-index overload. For example, [3, 0] and closing row 0 gives indexOf
					// 1, which leaves [3].
					arrInt.remove(arrInt.indexOf(position));
				} else {
					arrInt.add(position);
				}
				// Binds the tapped row again in place. The child index is position minus the first
				// visible position, so position 4 with first visible 2 gives child 2.
				getView(position, mListView.getChildAt(position
						- mListView.getFirstVisiblePosition()), null);
			}
		});
		return view;
	}
	public class ViewHolder {

		//超市照片
		@ViewInject(R.id.evalites_img)
		private ImageView evalites_img;

		//超市名称
		@ViewInject(R.id.evalites_supermarketame)
		private TextView evalites_supermarketame;
		//超市详细地址
		@ViewInject(R.id.evaluate_input_address)
		private TextView evaluate_input_address;
		//超市联系电话
		@ViewInject(R.id.evalites_phone_number)
		private TextView evalites_phone_number;
		//评价日期
		@ViewInject(R.id.evalites_watch_time)
		private TextView evalites_watch_time;
		//评价内容
		@ViewInject(R.id.evalites_context_a)
		private TextView evalites_context_a;
		
		//评分星级1
		@ViewInject(R.id.evaluate_image1)
		private ImageView evaluate_image1;
		//评分星级2
		@ViewInject(R.id.evaluate_image2)
		private ImageView evaluate_image2;
		//评分星级3
		@ViewInject(R.id.evaluate_image3)
		private ImageView evaluate_image3;
		//评分星级4
		@ViewInject(R.id.evaluate_image4)
		private ImageView evaluate_image4;
		//评分星级5
		@ViewInject(R.id.evaluate_image5)
		private ImageView evaluate_image5;
		//超市评价查看详情
		@ViewInject(R.id.evalites_watch)
		private TextView evalites_watch;
		
		@ViewInject(R.id.linear)
		private LinearLayout m_linear;
		@ViewInject(R.id.linearer)
		private LinearLayout m_linearer;
		@ViewInject(R.id.evaluate_bott)
		private ImageView evaluate_bott;
		@ViewInject(R.id.context_pingjia)
		private LinearLayout context_pingjia;

	}
}
