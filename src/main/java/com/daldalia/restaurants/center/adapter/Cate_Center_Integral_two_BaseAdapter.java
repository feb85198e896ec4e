/*
 * Binds a list of Exchange items to rows that show an image, a name, the getGoodsMibi value and a
 * details section that a tap on context_ping opens or closes. Open rows are remembered by position
 * in arrInt, and each toggle rebinds only the on-screen row by calling getView again on the child
 * found through the ListView given to setListView. A tap on the exchange view hands the row's
 * Exchange to the callback with code 100. setDate supplies the rows, and getCount treats a missing
 * list as empty.
 */
package com.daldalia.restaurants.center.adapter;

import android.content.Context;
import android.text.TextPaint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.daldalia.restaurants.exchange.bean.Exchange;
import com.daldalia.supermarket.R;
import com.daldalia.supermarket.base.CallbackInterface;
import com.daldalia.supermarket.view.MiListView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class Cate_Center_Integral_two_BaseAdapter extends BaseAdapter {
	private Context context;
	private LayoutInflater flater;
	private ImageLoader imageLoader;
	public static int io = 0;
	private List<Exchange> list;
	public ViewHolder holder = null;
	/**
	 * Positions whose details are open. getView reads this list to pick the state, so a recycled
	 * row shows the state of the position it now holds rather than the one it held before.
	 */
	private ArrayList<Integer> arrInt = new ArrayList<Integer>();
	/**
	 * The toggle listener uses this to find the on-screen row view for a position.
	 */
	private ListView mListView;
	private CallbackInterface callback;

	public CallbackInterface getCallback() {
		return callback;
	}

	public void setCallback(CallbackInterface callback) {
		this.callback = callback;
	}

	public void setListView(MiListView mListView) {
		this.mListView = mListView;
	}

	public Cate_Center_Integral_two_BaseAdapter(Context context) {
		this.context = context;
		this.flater = LayoutInflater.from(context);
		this.imageLoader = ImageLoader.getInstance();
	}

	/**
	 * Only stores the reference. The rows change once the caller notifies the adapter of new data.
	 */
	public void setDate(List<Exchange> list) {
		this.list = list;
	}

	public List<Exchange> getDate() {
		return list;
	}

	@Override
	public int getCount() {
		int count = list == null ? 0 : list.size();
		return count;
	}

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
		// A row is inflated and injected only when no recycled view is offered. Otherwise the
		// holder stored in the tag gives the child views without another lookup.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = flater.inflate(R.layout.cate_center_integral_teo,
					null);
			ViewUtils.inject(holder, convertView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// The placeholder is set first so a recycled row does not keep the previous item's picture
		// while the new one loads.
		holder.integral_two_img.setImageResource(R.drawable.demoop);
		imageLoader.displayImage(list.get(position).getGoodsImageName(),
				holder.integral_two_img);
		TextPaint tp_ = holder.integral_two_numberitem.getPaint();
		tp_.setFakeBoldText(true);
		holder.integral_two_supername.setText(list.get(position).getGoodsName());
		holder.integral_two_numberitem.setText(list.get(position)
				.getGoodsMibi());
		holder.integral_context_a.setText(list.get(position).getGoodsName());
		// Both branches set every toggled view, which a recycled row needs. The m_linear section
		// stays hidden in both states.
		Boolean mB = arrInt.contains(position);
		if (mB) {
			holder.integral_watch.setText("收起商品详情");
			holder.imageView2.setImageResource(R.drawable.img0101);
			holder.m_linearer.setVisibility(View.VISIBLE);
			holder.m_linear.setVisibility(View.GONE);
		} else {
			holder.integral_watch.setText("查看商品详情");
			holder.imageView2.setImageResource(R.drawable.img010);
			holder.m_linearer.setVisibility(View.GONE);
			holder.m_linear.setVisibility(View.GONE);
		}
		holder.context_ping.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Toggles this position in arrInt. indexOf turns the value into its index because
				// remove(int) removes by index: with arrInt [5, 2], tapping row 2 gives indexOf 1
				// and leaves [5]. getChildAt counts only visible children, hence position minus
				// the first visible position: row 5 with row 3 at the top is child 2.
				if (arrInt.contains(position)) {
					arrInt.remove(arrInt.indexOf(position));
				} else {
					arrInt.add(position);
				}
				// rebind the visible row so the expanded state is shown
				getView(position,
						mListView.getChildAt(position
								- mListView.getFirstVisiblePosition()), null);
			}
		});
		holder.cate_centerr_integral_duihuan
				.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View arg0) {

						// callback is read at tap time, so setCallback only has to run before the
						// first tap.
						callback.callback(100, list.get(position));
					}
				});
		return convertView;
	}

	public class ViewHolder {
		@ViewInject(R.id.cate_center_integral_two_img)
		private ImageView integral_two_img;
		@ViewInject(R.id.cate_center_integral_two_number)
		private TextView integral_two_numberitem;
		@ViewInject(R.id.cate_center_integral_titlename)
		private TextView integral_two_supername;
		@ViewInject(R.id.cate_center_integral_context_a)
		private TextView integral_context_a;

		@ViewInject(R.id.linear)
		private LinearLayout m_linear;
		@ViewInject(R.id.linearer)
		private LinearLayout m_linearer;
		@ViewInject(R.id.imageView2)
		private ImageView imageView2;
		@ViewInject(R.id.integral_watch)
		private TextView integral_watch;
		@ViewInject(R.id.context_ping)
		private LinearLayout context_ping;
		@ViewInject(R.id.cate_centerr_integral_duihuan)
		private TextView integral_change_two_duihuan;
		@ViewInject(R.id.cate_centerr_integral_duihuan)
		private TextView cate_centerr_integral_duihuan;
	}

}
