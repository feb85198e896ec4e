/*
 * Binds a list of restaurant orders to list rows. For each row it picks the status text, which of
 * the two buttons show, their labels and whether the table-booking panel appears, using the
 * order's status string and its car status of "0" or "1". Each row gets its own nested
 * AllOrderListViewAdapter for the order's dish items. Taps on the order number, the primary button
 * go1 and the secondary button go either start another activity with order ids as extras or pass
 * codes 1001, 1002 or 100 to the CallbackInterface. The callback must therefore be set before
 * those buttons are tapped.
 */
package com.daldalia.restaurants.center.adapter;

import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextPaint;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.daldalia.restaurants.center.activity.Cate_Center_Go_Money_Activity;
import com.daldalia.restaurants.center.activity.Cate_Center_OrderEveluate_Activity;
import com.daldalia.restaurants.center.activity.Cate_Center_OrderVargeltabl_Aectivity;
import com.daldalia.restaurants.center.activity.Cate_Center_Order_ReturnDis_Activity;
import com.daldalia.restaurants.center.bean.AllOrder;
import com.daldalia.restaurants.center.bean.shoppingCarInf;
import com.daldalia.restaurants.home.activity.WantEvaluateActivity;
import com.daldalia.supermarket.R;
import com.daldalia.supermarket.base.CallbackInterface;
import com.daldalia.supermarket.utils.ToastUtils;
import com.daldalia.supermarket.view.MiListView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.util.ArrayList;
import java.util.List;

/**
 * 全部订单
 * 
 */
public class Cate_Allorder_BaseAdapter extends BaseAdapter {
	/**
	 * Created once from the constructor's context and reused for every row inflation.
	 */
	private LayoutInflater flater;// 布局加载器
	/**
	 * Held by reference as passed to setDate; getView reads it afresh for each bind and each
	 * click.
	 */
	private List<AllOrder> list;// 订单数据
	private Context context;// 上下文环境
	/**
	 * Only the secondary button's handler uses it, to show messages for the status values "1", "2"
	 * and "3".
	 */
	private ToastUtils toast;// 土司
	/** 获取图片地址 */
	private ImageLoader imageLoader;
	/**
	 * Receives code 1001 (order dishes), 1002 (pay) or 100 (delete or cancel) from the row
	 * buttons; it is dereferenced without a null check.
	 */
	private CallbackInterface callback;
	public CallbackInterface getCallback() {
		return callback;
	}

	public void setCallback(CallbackInterface callback) {
		this.callback = callback;
	}

	/**
	 * Caches the inflater, the toast helper and the shared ImageLoader singleton so getView does
	 * not rebuild them for each row.
	 */
	public Cate_Allorder_BaseAdapter(Context context) {
		super();
		this.context = context;
		flater = LayoutInflater.from(context);
		toast = new ToastUtils(context);
		imageLoader = ImageLoader.getInstance();
	}

	/**
	 * 设置数据
	 * 
	 * @param list
	 */
	public void setDate(List<AllOrder> list) {
		// Stores the list without copying it and without calling notifyDataSetChanged, so the
		// caller must refresh the list view itself after a change.
		this.list = list;
	}

	/**
	 * 返回数据
	 * 
	 * @return
	 */
	public List<AllOrder> getDate() {
		return list;
	}

	@Override
	public int getCount() {
		// A null list yields zero rows, which keeps getView from indexing into a list that has not
		// been set.
		return list == null ? 0 : list.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position index rather than the AllOrder; a caller who needs the order should
		// use getDate().get(position).
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View view, ViewGroup parent) {
		final ViewHolder holder;
		if (view == null) {
			holder = new ViewHolder();
			// Inflated with a null parent, so the root's layout params come from the list view
			// rather than from the XML.
			view = flater.inflate(R.layout.cate_allorder_listview_item, null);
			ViewUtils.inject(holder, view);
			// Captures go1's inflated background and text colours once per row view, so that later
			// binds can undo the restyling done for the "付完预付款" state.
			holder.go1Background = holder.cate_allorder_item_go1.getBackground();
			holder.go1TextColors = holder.cate_allorder_item_go1.getTextColors();
			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}

		// Initialises the shared loader with the default configuration before every displayImage
		// call, so loading never depends on another class having configured it first.
		imageLoader.init(ImageLoaderConfiguration.createDefault(context));
		imageLoader.displayImage(list.get(position).getShopImageName(),
				holder.img_order_ji);// 店铺图片
		// The paint is shared by the view, so setting fake bold here makes the whole text of that
		// view bold.
		TextPaint tp1 = holder.cate_allorder_item_text.getPaint();
		tp1.setFakeBoldText(true);

		TextPaint tp2 = holder.cate_allorder_item_allmoney.getPaint();
		tp2.setFakeBoldText(true);
		holder.cate_allorder_item_weidao.setText(list.get(position)
				.getShowName());
		holder.cate_allorder_item_number.setText(list.get(position)
				.getOrderNumber());
		// Restores the defaults captured at inflation before the status branches run.
		holder.cate_allorder_item_go1.setBackgroundDrawable(holder.go1Background);
		holder.cate_allorder_item_go1.setTextColor(holder.go1TextColors);

		/** 根据订单状态设置状态文字和按钮 */
		if (list.get(position).getOrdersStatus().equals("订单取消")) {
			// Cancelled orders show only the delete button. The booking panel appears only for car
			// status "0", meaning a table reservation without dishes.
			holder.cate_allorder_item_start.setText("已取消");
			holder.cate_allorder_item_go1.setVisibility(View.GONE);
			holder.cate_allorder_item_go.setVisibility(View.VISIBLE);
			holder.cate_allorder_item_go.setText("删除订单");

			if (list.get(position).getCarStatus().equals("0")) {
				holder.order_jin.setVisibility(View.VISIBLE);
				holder.text1.setText(list.get(position).getShowName());
				holder.text2.setText("桌位类型:" + list.get(position).getStyle());
				holder.text3.setText("就餐时间:"
						+ list.get(position).getRepastDate());
			}
			if (list.get(position).getCarStatus().equals("1")) {
				holder.order_jin.setVisibility(View.GONE);
			}

		} else if (list.get(position).getOrdersStatus().equals("仅订桌")) {
			// A table-only order shows the booking panel plus "去点菜" and "取消订单". Its status label
			// "仅定桌" differs by one character from the status value compared above.
			holder.cate_allorder_item_go1.setVisibility(View.VISIBLE);
			holder.cate_allorder_item_go.setVisibility(View.VISIBLE);
			holder.order_jin.setVisibility(View.VISIBLE);
			holder.text1.setText(list.get(position).getShowName());
			holder.text2.setText("桌位类型:" + list.get(position).getStyle());
			holder.text3.setText("就餐时间:"
					+ list.get(position).getRepastDate());
			holder.cate_allorder_item_start.setText("仅定桌");
			holder.cate_allorder_item_go1.setText("去点菜");
			holder.cate_allorder_item_go.setText("取消订单");

		} else if (list.get(position).getOrdersStatus().equals("未付款")) {
			// An unpaid order with car status "0" is shown exactly like the table-only state. With
			// car status "1" it shows "去付款" and hides the booking panel.
			holder.cate_allorder_item_go1.setVisibility(View.VISIBLE);
			if (list.get(position).getCarStatus().equals("0")) {
				holder.cate_allorder_item_go.setVisibility(View.VISIBLE);
				holder.order_jin.setVisibility(View.VISIBLE);
				holder.text1.setText(list.get(position).getShowName());
				holder.text2.setText("桌位类型:" + list.get(position).getStyle());
				holder.text3.setText("就餐时间:"
						+ list.get(position).getRepastDate());
				holder.cate_allorder_item_start.setText("仅定桌");
				holder.cate_allorder_item_go1.setText("去点菜");
				holder.cate_allorder_item_go.setText("取消订单");

			}
			if (list.get(position).getCarStatus().equals("1")) {
				holder.cate_allorder_item_go.setVisibility(View.VISIBLE);
				holder.order_jin.setVisibility(View.GONE);

				holder.cate_allorder_item_start.setText("未付款");
				holder.cate_allorder_item_go1.setText("去付款");
				holder.cate_allorder_item_go.setText("取消订单");
			}

		} else if (list.get(position).getOrdersStatus().equals("付完预付款")) {
			// An order with the deposit paid hides the booking panel and offers to pay the
			// balance, with go1 restyled below.
			holder.order_jin.setVisibility(View.GONE);
			holder.cate_allorder_item_go1.setVisibility(View.VISIBLE);
			holder.cate_allorder_item_go.setVisibility(View.VISIBLE);

			// This is the only branch that restyles go1. Every bind first restores the inflated
			// background and text colours, so a recycled row does not keep it.
			holder.cate_allorder_item_go1
					.setBackgroundResource(R.drawable.cate_allorder_yan);
			holder.cate_allorder_item_go1.setTextColor(Color.WHITE);
			holder.cate_allorder_item_start.setText("付完预付款");
			holder.cate_allorder_item_go1.setText("支付余额");
			holder.cate_allorder_item_go.setText("取消订单");
		} else if (list.get(position).getOrdersStatus().equals("待评论")) {
			// An order awaiting review offers "去评论" and "删除订单".
			holder.cate_allorder_item_go1.setVisibility(View.VISIBLE);
			holder.cate_allorder_item_go.setVisibility(View.VISIBLE);
			holder.order_jin.setVisibility(View.GONE);
			holder.cate_allorder_item_start.setText("待评论");
			holder.cate_allorder_item_go1.setText("去评论");
			holder.cate_allorder_item_go.setText("删除订单");
		} else if (list.get(position).getOrdersStatus().equals("已评论")) {
			// An order already reviewed offers only deletion.
			holder.cate_allorder_item_go1.setVisibility(View.GONE);
			holder.cate_allorder_item_go.setVisibility(View.VISIBLE);
			holder.order_jin.setVisibility(View.GONE);
			holder.cate_allorder_item_start.setText("已评论");
			holder.cate_allorder_item_go.setText("删除订单");
		} else if (list.get(position).getOrdersStatus().equals("订单超时")) {
			// An expired order is labelled "已过期", offers only deletion and shows the booking panel
			// for car status "0", as in the cancelled branch.
			holder.cate_allorder_item_go1.setVisibility(View.GONE);
			holder.cate_allorder_item_go.setVisibility(View.VISIBLE);
			holder.cate_allorder_item_start.setText("已过期");
			holder.cate_allorder_item_go.setText("删除订单");

			if (list.get(position).getCarStatus().equals("0")) {
				holder.order_jin.setVisibility(View.VISIBLE);
				holder.text1.setText(list.get(position).getShowName());
				holder.text2.setText("桌位类型:" + list.get(position).getStyle());
				holder.text3.setText("就餐时间:"
						+ list.get(position).getRepastDate());
			}
			if (list.get(position).getCarStatus().equals("1")) {
				holder.order_jin.setVisibility(View.GONE);
			}
		}

		List<shoppingCarInf> sci = new ArrayList<shoppingCarInf>();
		sci = list.get(position).getShoppingCarInfo_list();
		// A fresh nested adapter is built on every bind, because the recycled row may have shown a
		// different order's dishes.
		AllOrderListViewAdapter aa = new AllOrderListViewAdapter(context);
		aa.setDate(sci);
		// A divider height of 0 removes the separators between dish lines.
		holder.order_lv_item_lv.setDividerHeight(0);
		holder.order_lv_item_lv.setAdapter(aa);
		holder.cate_allorder_item_numerq
				.setText(list.get(position).getGreensSize());
		holder.cate_allorder_item_allmoney.setText(list.get(position)
				.getTotalMoney());
		// The dish block "verga" is hidden for table-only bookings ("0") and shown when dishes
		// were ordered ("1").
		if (list.get(position).getCarStatus().equals("0")) {
			holder.verga.setVisibility(View.GONE);
		}
		if (list.get(position).getCarStatus().equals("1")) {
			holder.verga.setVisibility(View.VISIBLE);
		}

		holder.cate_allorder_item_number
				.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {

						// For a "仅订桌" order, car status "0" opens the booking detail with shopid,
						// orderid and resname. Car status "1" opens the return/detail screen with
						// shopid, orderid and status.
						if (list.get(position).getOrdersStatus().equals("仅订桌")) {
							if (list.get(position).getCarStatus().equals("0")) {
								Intent intent = new Intent();
								intent.putExtra("shopid", list.get(position)
										.getId());
								intent.putExtra("orderid", list.get(position)
										.getOrderId());
								intent.putExtra("resname", list.get(position)
										.getShowName());
								intent.setClass(context,
										Cate_Center_OrderVargeltabl_Aectivity.class);
								context.startActivity(intent);
							}
							if (list.get(position).getCarStatus().equals("1")) {
								Intent intent = new Intent();
								intent.putExtra("shopid", list.get(position)
										.getId());
								intent.putExtra("orderid", list.get(position)
										.getOrderId());
								intent.putExtra("status", list.get(position)
										.getOrdersStatus());
								intent.setClass(context,
										Cate_Center_Order_ReturnDis_Activity.class);
								context.startActivity(intent);
							}

						}
						// For these five statuses the order-number tap always opens the
						// return/detail screen and passes the status string along.
						if (list.get(position).getOrdersStatus().equals("未付款")
                                || list.get(position).getOrdersStatus().equals("付完预付款")
                                || list.get(position).getOrdersStatus().equals("订单取消")
                                || list.get(position).getOrdersStatus().equals("已评论")
                                || list.get(position).getOrdersStatus().equals("订单超时")) {
							Intent intent = new Intent();
							intent.putExtra("shopid", list.get(position)
									.getId());
							intent.putExtra("orderid", list.get(position)
									.getOrderId());
							intent.putExtra("status", list.get(position)
									.getOrdersStatus());
							intent.setClass(context,
									Cate_Center_Order_ReturnDis_Activity.class);
							context.startActivity(intent);
						}
						// For an order awaiting review, the order-number tap opens the order's
						// evaluation page with shopid and orderid only.
						if (list.get(position).getOrdersStatus().equals("待评论")) {
							Intent it = new Intent();
							it.putExtra("shopid", list.get(position).getId());
							it.putExtra("orderid", list.get(position).getOrderId());
							it.setClass(context, Cate_Center_OrderEveluate_Activity.class);
							context.startActivity(it);
						}
						if (list.get(position).getOrdersStatus().equals("-1")) {

						}

					}
				});
		holder.cate_allorder_item_go1.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Logs the status with a "---" suffix under tag "tag" before dispatching.
				Log.e("tag", list.get(position).getOrdersStatus() + "---");

				// This condition matches the cases in which go1 was labelled "去点菜" during binding.
				// It passes code 1001 with the order id, the shop id and the shop name, in that
				// order.
				if (list.get(position).getOrdersStatus().equals("仅订桌")
						|| (list.get(position).getOrdersStatus().equals("未付款")
								&& list.get(position).getCarStatus().equals("0"))) {
					callback.callback(1001,
							list.get(position).getOrderId(),list.get(position).getId(), list
									.get(position).getShowName());// 去点单

				} else if (list.get(position).getOrdersStatus().equals("未付款")) {
					// Reached only for "未付款" orders whose car status is not "0". It passes code
					// 1002 with the shop name, the order number and the total money as the three
					// arguments.
					callback.callback(1002, list.get(position).getShowName(),
							list.get(position).getOrderNumber(),
							list.get(position).getTotalMoney());

				} else if (list.get(position).getOrdersStatus().equals("付完预付款")) {
					Log.e("tag", "支付余额");
					// Opens the balance payment screen; only the order id is passed, under the key
					// "oid".
					Intent intent = new Intent();
					intent.setClass(context,
							Cate_Center_Go_Money_Activity.class);
					intent.putExtra("oid", list.get(position).getOrderId());
					context.startActivity(intent);
				} else if (list.get(position).getOrdersStatus().equals("待评论")) {
					// Opens the review form. The repast date travels under the key "pin", and the
					// shop id under "resid".
					Intent it = new Intent();
					it.putExtra("resname", list.get(position).getShowName());
					it.putExtra("pin", list.get(position).getRepastDate());
					it.putExtra("resid", list.get(position).getId());
					it.putExtra("orderid",
							list.get(position).getOrderId());
					it.setClass(context, WantEvaluateActivity.class);
					context.startActivity(it);

				}

			}
		});

		// The secondary button is labelled either "删除订单" or "取消订单". Both actions send the same
		// code 100 with only the order id, so the arguments alone do not tell the callback which
		// action was meant.
		holder.cate_allorder_item_go.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				if (list.get(position).getOrdersStatus().equals("订单取消")
						|| list.get(position).getOrdersStatus().equals("待评论")
						|| list.get(position).getOrdersStatus().equals("已评论")
						|| list.get(position).getOrdersStatus().equals("订单超时")) {
					callback.callback(100, list.get(position).getOrderId()

					);// 删除
				} else if (list.get(position).getOrdersStatus().equals("仅订桌")
						|| list.get(position).getOrdersStatus().equals("未付款")
						|| list.get(position).getOrdersStatus().equals("付完预付款")) {

					callback.callback(100, list.get(position).getOrderId()
							);// 取消订单
				} else if (list.get(position).getOrdersStatus().equals("1")) {
					// The status values "1", "2" and "3" only show a message and never reach the
					// callback.
					toast.toast("二维码");
				} else if (list.get(position).getOrdersStatus().equals("2")) {
					toast.toast("删除");
				} else if (list.get(position).getOrdersStatus().equals("3")) {
					toast.toast("删除");
				}

			}
		});

		return view;
	}

	public class ViewHolder {
		@ViewInject(R.id.p1)
		private LinearLayout p1;
		/** 临时 餐位店铺名称 */
		@ViewInject(R.id.text1)
		private TextView text1;
		/** 桌位类型 */
		@ViewInject(R.id.text2)
		private TextView text2;
		/** 用餐时间 */
		@ViewInject(R.id.text3)
		private TextView text3;
		/** 临时 结束 */

		/** 临时 进 */
		@ViewInject(R.id.order_jin)
		private LinearLayout order_jin;

		@ViewInject(R.id.img_order_ji)
		private ImageView img_order_ji;

		/** lc布局 */
		@ViewInject(R.id.cate_allorder_itemn)
		private LinearLayout cate_allorder_itemn;

		/** 等待。。。 */
		@ViewInject(R.id.cate_allorder_itemn1)
		private LinearLayout cate_allorder_itemn1;
		@ViewInject(R.id.cate_allorder_item_start)
		private TextView cate_allorder_item_start;
		/** 订单编号 */
		@ViewInject(R.id.cate_allorder_item_number)
		private TextView cate_allorder_item_number;

		/** 等待。。。----去付款------去评论 */
		@ViewInject(R.id.cate_allorder_itemn2)
		private LinearLayout cate_allorder_itemn2;
		@ViewInject(R.id.cate_allorder_item_img)
		private ImageView cate_allorder_item_img;
		@ViewInject(R.id.cate_allorder_item_weidao)
		private TextView cate_allorder_item_weidao;
		@ViewInject(R.id.cate_allorder_item_text)
		private TextView cate_allorder_item_text;
		/** 菜0005 */
		@ViewInject(R.id.cate_allorder_item_numerq)
		private TextView cate_allorder_item_numerq;
		/** 钱 */
		@ViewInject(R.id.cate_allorder_item_price)
		private TextView cate_allorder_item_price;
		@ViewInject(R.id.cate_allorder_item_money)
		private TextView cate_allorder_item_money;
		/** 总计 */
		@ViewInject(R.id.cate_allorder_item_allmoney)
		private TextView cate_allorder_item_allmoney;
		/** 去评论 */
		@ViewInject(R.id.cate_allorder_item_go1)
		private Button cate_allorder_item_go1;
		/** 删除订单 */
		@ViewInject(R.id.cate_allorder_item_go)
		private Button cate_allorder_item_go;

		/** 店铺列表及菜品列表 */
		@ViewInject(R.id.order_lv_item_lv)
		private MiListView order_lv_item_lv;

		@ViewInject(R.id.verga)
		private LinearLayout verga;
		@ViewInject(R.id.cate_evaluate_list_title)
		private TextView cate_evaluate_list_title;
		/**
		 * Snapshots taken once at inflation and restored on every bind, so a row reused after
		 * showing "付完预付款" returns to go1's XML look.
		 */
		private Drawable go1Background;
		private ColorStateList go1TextColors;
	}

}
