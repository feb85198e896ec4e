/*
 * Binds a list of CommonLocation entries into rows that show a name, an address, a phone number
 * and a detailed address. Row actions are sent back through a CallbackInterface, which has to be
 * set before any tap. On each bind, the row first gets back the text colours captured when it was
 * inflated. The entry whose id matches ExitApplication's address id is then shown in grey. Tapping
 * the icon sends code 100, tapping the row stores its id and sends 1002, and the edit label opens
 * a dialog whose checked name and phone go out with code 1001.
 */
package com.daldalia.supermarket.center.Adapter;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.res.ColorStateList;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.daldalia.restaurants.util.ToastUtils;
import com.daldalia.supermarket.R;
import com.daldalia.supermarket.base.BackCall;
import com.daldalia.supermarket.base.CallbackInterface;
import com.daldalia.supermarket.base.ExitApplication;
import com.daldalia.supermarket.center.model.CommonLocation;
import com.daldalia.supermarket.utils.Utils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.List;

@SuppressLint("ResourceAsColor")
public class CommonLocationAdapter extends BaseAdapter{
	/**
	 * Entries to show. A null list is allowed: getCount reports 0 for it, so no row is bound.
	 */
	private List<CommonLocation> list;
	private BackCall call;
	private CallbackInterface callback;
	private LayoutInflater flater;
	public void setCall(BackCall call) {
		this.call = call;
	}
	private Context context;
	/**
	 * Holds the last edit dialog that was created. The confirm button dismisses whatever dialog
	 * this field refers to at the moment the button is pressed.
	 */
	private AlertDialog dialog=null;
	/**
	 * Shows the invalid phone message inside the edit dialog.
	 */
	private ToastUtils toast;
	public CallbackInterface getCallback() {
		return callback;
	}
	public void setCallback(CallbackInterface callback) {
		this.callback = callback;
	}
	/**
	 * Keeps the given list by reference and does not notify the view. The rows change once
	 * notifyDataSetChanged is called.
	 */
	public void setData(List<CommonLocation> list){
		this.list=list;
	}
	public List<CommonLocation> getData(){
		return this.list;
	}
	public CommonLocationAdapter(Context context){
		this.context=context;
		flater=LayoutInflater.from(context);
		toast=new ToastUtils(context);
	}
	@Override
	public int getCount() {
		return list==null?0:list.size();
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
	public View getView(final int position, View view, ViewGroup arg2) {
		final ViewHolder holder;
		if(view==null){
			holder=new ViewHolder();
			view=flater.inflate(R.layout.commonlocation_list_item, null);
			ViewUtils.inject(holder, view);
			// Saves the layout's default colour lists once for each inflated row. Later binds use
			// them to undo grey or green that a recycled row kept from an earlier entry.
			holder.nameColors=holder.commonlocation_name1.getTextColors();
			holder.addressColors=holder.commonlocation_address.getTextColors();
			holder.phoneColors=holder.commonlocation_phone.getTextColors();
			holder.roadColors=holder.commonlocation_address_road.getTextColors();
			view.setTag(holder);
		}else{
			holder=(ViewHolder) view.getTag();
		}
		// Fake bold is set on the TextView's own paint, so it stays on the view through recycling.
		// Setting it again on each bind has no further effect.
		final TextPaint tp = holder.commonlocation_name1.getPaint(); 
		tp.setFakeBoldText(true);
		final TextPaint tp1 = holder.commonlocation_phone.getPaint(); 
		tp1.setFakeBoldText(true);
		holder.commonlocation_name1.setText(list.get(position).getCnname());
		holder.commonlocation_address.setText(list.get(position).getAddress());
		holder.commonlocation_phone.setText(list.get(position).getMobile());
		holder.commonlocation_address_road.setText(list.get(position).getDetailed_address());
		// Reset step: without it, a recycled row would keep the grey or green of the entry it
		// showed before.
		holder.commonlocation_name1.setTextColor(holder.nameColors);
		holder.commonlocation_address.setTextColor(holder.addressColors);
		holder.commonlocation_phone.setTextColor(holder.phoneColors);
		holder.commonlocation_address_road.setTextColor(holder.roadColors);
		//判断当前地址id与act传值addressid==list.get(position)判断
		if (!TextUtils.isEmpty(ExitApplication.getAddress_id())&&ExitApplication.getAddress_id().equals(list.get(position).getId())) {
			holder.commonlocation_name1.setTextColor(context.getResources().getColor(R.color.gray0_text));
			holder.commonlocation_address.setTextColor(context.getResources().getColor(R.color.gray0_text));
			holder.commonlocation_phone.setTextColor(context.getResources().getColor(R.color.gray0_text));
		}
		//默认地址
		holder.icson.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Listeners are attached again on every bind, so the final position they capture
				// is always the entry this row shows now.
				callback.callback(100, list.get(position).getId());
			}
		});
		//选中地址
		holder.ll_getAddressid.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Green goes straight onto the tapped row's views and lasts until its next bind.
				// That bind resets the colours, and the matching id then makes the row grey
				// instead.
				holder.commonlocation_name1.setTextColor(context.getResources().getColor(R.color.color_green));
				holder.commonlocation_address.setTextColor(context.getResources().getColor(R.color.color_green));
				holder.commonlocation_phone.setTextColor(context.getResources().getColor(R.color.color_green));
				holder.commonlocation_address_road.setTextColor(context.getResources().getColor(R.color.color_green));
				// The getView comparison reads this stored id the next time the rows are drawn.
				ExitApplication.setAddress_id(list.get(position).getId());
				Log.e("address", "onclick.......addressid:"+ExitApplication.getAddress_id());
				callback.callback(1002,"");
			}
		});
		//修改个人信息
		holder.common_update.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
					// A new dialog is built from update_commlocation on each tap. The shown code
					// does not fill in the name or phone fields.
					AlertDialog.Builder builder=new AlertDialog.Builder(context,3);
					View views=flater.inflate(R.layout.update_commlocation, null);
					final EditText update_name=(EditText)views.findViewById(R.id.update_name);
					final EditText update_phone=(EditText)views.findViewById(R.id.update_phone);
					Button update_btn=(Button)views.findViewById(R.id.update_btn);
					update_btn.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View arg0) {
							String name=update_name.getText().toString().trim();
							String phone=update_phone.getText().toString().trim();
							// Only the trimmed phone is checked, with Utils.isMobileNum. If it
							// fails, a toast appears and the dialog stays open. The name is not
							// checked, so an empty name still goes out with code 1001.
							if(!Utils.isMobileNum(phone)){
								toast.toast("请输入正确的手机号");
							}else {
									callback.callback(1001,
											list.get(position).getId()
											,name,phone);
									// dialog was assigned just before show, so it points to this
									// dialog unless another edit dialog was opened after it.
									dialog.dismiss();
							}
						}
					});
					builder.setView(views);
					dialog=builder.create();
					dialog.show();
			}
		});
		
		return view;
	}
	public class ViewHolder {
		//姓名
		@ViewInject(R.id.commonlocation_name1)
		private TextView commonlocation_name1;
		//地址
		@ViewInject(R.id.commonlocation_address)
		private TextView commonlocation_address;
		//电话
		@ViewInject(R.id.commonlocation_phone)
		private TextView commonlocation_phone;
		//地址详情
		@ViewInject(R.id.commonlocation_address_road)
		private TextView commonlocation_address_road;
		//默认地址
		@ViewInject(R.id.icson)
		private ImageView icson;
		//选中地址
		@ViewInject(R.id.ll_getAddressid)
		private LinearLayout ll_getAddressid;
		//修改
		@ViewInject(R.id.common_update)
		private TextView common_update;
		private ColorStateList nameColors;
		private ColorStateList addressColors;
		private ColorStateList phoneColors;
		private ColorStateList roadColors;
	}
}
