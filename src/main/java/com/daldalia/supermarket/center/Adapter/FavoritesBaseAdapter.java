/*
 * Binds saved supermarket entries into list rows showing a bold name, business hours, address and
 * a five-icon rating taken from the entry's grade. A row is inflated once and then reused through
 * a ViewHolder that xUtils fills from its @ViewInject ids, so getView mostly rebinds data and
 * listeners. User actions leave the adapter through the BackCall given to setCall: confirming the
 * delete dialog sends code 100 with the entry id, and tapping the row sends code 1001 with the
 * supermarket id. setCall has to run before any tap, and setList only swaps the list reference
 * without redrawing anything.
 */
package com.daldalia.supermarket.center.Adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextPaint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.daldalia.supermarket.R;
import com.daldalia.supermarket.base.BackCall;
import com.daldalia.supermarket.center.model.Favorits;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.List;

/*
 * 收藏适配器
 */
public class FavoritesBaseAdapter extends BaseAdapter{

	/**
	 * Kept after construction because the delete confirmation dialog is built from it.
	 */
	private Context context;
	private List<Favorits> list;
	private LayoutInflater flater;
	/**
	 * Stays null until setCall runs, and every click handler calls it without a check.
	 */
	private BackCall call;
	
	public void setCall(BackCall call) {
		this.call = call;
	}

	/**
	 * The list is stored by reference, so changes made to it by the owner appear on the next
	 * getView.
	 */
	public FavoritesBaseAdapter(Context context,List<Favorits> list){
		this.context=context;
		this.list=list;
		flater=LayoutInflater.from(context);
	}
	

	public List<Favorits> getList() {
		return list;
	}

	public void setList(List<Favorits> list) {
		this.list = list;
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so the adapter can be attached before any data arrives.
		return list == null ? 0 : list.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position boxed as an Integer, not the Favorits entry; the entries themselves
		// are reached through getList.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
	@Override
	public View getView(final int position, View v, ViewGroup vg) {
		final ViewHolder holder;
		// Inflate and inject only for a fresh row. A recycled row already carries its holder in
		// its tag, which avoids repeating the view lookups while scrolling.
		if(v == null){
			holder=new ViewHolder();
			v=flater.inflate(R.layout.favorutes_list_item, null);
			ViewUtils.inject(holder, v);
			v.setTag(holder);
		}else{
			holder=(ViewHolder) v.getTag();
		}
		// Fake bold is a flag on the view's own paint, so setting it again on every bind has no
		// further effect.
		TextPaint tp = holder.supermarket_name1.getPaint(); 
		tp.setFakeBoldText(true);
		holder.supermarket_name1.setText(list.get(position).getName());
		holder.supermarket_time.setText(list.get(position).getBusiness_hours());
		holder.supermarket_address1.setText(list.get(position).getAddress());
		// The grade arrives as text, and parseInt throws NumberFormatException for null or
		// non-numeric values.
		int number = Integer.parseInt(list.get(position).getGrade());
		// Grades 1 to 5 are counted from the right. Grade 1 shows img019 in slots one to four and
		// img020 in slot five, and each higher grade turns one more slot from the right to img020,
		// so grade 5 is all img020. Any other number matches no branch, and the icons keep
		// whatever the recycled row last showed.
		if(number==1){
			holder.favorites_imageView1.setImageResource(R.drawable.img019);
			holder.favorites_imageView2.setImageResource(R.drawable.img019);
			holder.favorites_imageView3.setImageResource(R.drawable.img019);
			holder.favorites_imageView4.setImageResource(R.drawable.img019);
			holder.favorites_imageView5.setImageResource(R.drawable.img020);
		}
		if(number==2){
			holder.favorites_imageView1.setImageResource(R.drawable.img019);
			holder.favorites_imageView2.setImageResource(R.drawable.img019);
			holder.favorites_imageView3.setImageResource(R.drawable.img019);
			holder.favorites_imageView4.setImageResource(R.drawable.img020);
			holder.favorites_imageView5.setImageResource(R.drawable.img020);
		}
		if(number==3){
			holder.favorites_imageView1.setImageResource(R.drawable.img019);
			holder.favorites_imageView2.setImageResource(R.drawable.img019);
			holder.favorites_imageView3.setImageResource(R.drawable.img020);
			holder.favorites_imageView4.setImageResource(R.drawable.img020);
			holder.favorites_imageView5.setImageResource(R.drawable.img020);
		}
		if(number==4){
			holder.favorites_imageView1.setImageResource(R.drawable.img019);
			holder.favorites_imageView2.setImageResource(R.drawable.img020);
			holder.favorites_imageView3.setImageResource(R.drawable.img020);
			holder.favorites_imageView4.setImageResource(R.drawable.img020);
			holder.favorites_imageView5.setImageResource(R.drawable.img020);
		}
		if(number==5){
			holder.favorites_imageView1.setImageResource(R.drawable.img020);
			holder.favorites_imageView2.setImageResource(R.drawable.img020);
			holder.favorites_imageView3.setImageResource(R.drawable.img020);
			holder.favorites_imageView4.setImageResource(R.drawable.img020);
			holder.favorites_imageView5.setImageResource(R.drawable.img020);
		}
		
		//删除
		holder.delete_fa.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The listener is replaced on every bind, so a recycled row's delete area always
				// refers to the position shown now. Nothing is reported until the dialog is
				// confirmed.
				final Favorits f=list.get(position);
				AlertDialog.Builder builder = new AlertDialog.Builder(context);  
				builder.setTitle("温馨提示");  
				builder.setMessage("你确定要删除?");  
				//监听下方button点击事件  
				builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {  
				    @Override  
				    public void onClick(DialogInterface dialog, int which) {  
				    	// Code 100 plus the entry id is how the owner learns of a confirmed
				    	// delete. The entry is not removed from the list here.
				    	call.deal(100, list.get(position).getId());
				    } 
				});  
				
				// Cancel does nothing beyond the dialog's own dismissal.
				builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {  
				    @Override  
				    public void onClick(DialogInterface dialog, int which) {  
				  
				    } 
				});  
				AlertDialog dialog = builder.create();  
				dialog.show(); 
			}
		});
		
		//跳转到超市详情
		holder.favorites_smid.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Code 1001 carries the supermarket id, which differs from the favorite id sent on
				// delete.
				call.deal(1001, list.get(position).getSm_id());
			}
		});
		
		return v;
	}
	
	//定义ViewHolder
	public class ViewHolder{
				
		/**
		 * These fields are set only by ViewUtils.inject on the inflated row, from the ids in their
		 * annotations.
		 */
		@ViewInject(R.id.supermarket_time)
		private TextView supermarket_time;
		
		@ViewInject(R.id.supermarket_address1)
		private TextView supermarket_address1;
		
		@ViewInject(R.id.favorites_imageView5)
		private ImageView favorites_imageView5;
		@ViewInject(R.id.favorites_imageView4)
		private ImageView favorites_imageView4;
		@ViewInject(R.id.favorites_imageView3)
		private ImageView favorites_imageView3;
		@ViewInject(R.id.favorites_imageView2)
		private ImageView favorites_imageView2;
		@ViewInject(R.id.favorites_imageView1)
		private ImageView favorites_imageView1;
		
		
		@ViewInject(R.id.supermarket_name1)
		private TextView supermarket_name1;
		
		@ViewInject(R.id.favorites_smid)
		private RelativeLayout favorites_smid;
		
		
		@ViewInject(R.id.favorites_delete)
		private ImageView favorites_delete;
		/**
		 * The delete tap is bound to this container rather than to the icon field above it.
		 */
		@ViewInject(R.id.delete_fa)
		private LinearLayout delete_fa;
	}
}
