/*
 * Shows one restaurant order's details and its dishes, and lets the user go on to evaluate the
 * order. onCreate reads orderid and shopid from the launching Intent. setadapter then asks
 * Cate_Center_Order_ReturnDis_Activity.orderDetail to load the order, and its callback copies the
 * order's fields into cor, builds the dish items and calls show(), which binds everything to the
 * views. After the list is bound, it is given a fixed height equal to the sum of its rows. The
 * evaluate button reads order, which stays null until that callback has run, so a click before
 * then only shows a toast.
 */
package com.daldalia.restaurants.center.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextPaint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.daldalia.restaurants.base.ResBaseActivity;
import com.daldalia.restaurants.center.adapter.Cae_Go_Money_BaseAdapter;
import com.daldalia.restaurants.center.bean.Order_Ver;
import com.daldalia.restaurants.center.bean.Order_Ver_Details;
import com.daldalia.restaurants.center.model.Cate_OrderReturn_;
import com.daldalia.restaurants.center.model.Cate_OrderReturn_Item;
import com.daldalia.restaurants.home.activity.WantEvaluateActivity;
import com.daldalia.restaurants.util.ToastUtils;
import com.daldalia.supermarket.R;
import com.daldalia.supermarket.base.CallbackInterface;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.List;

/**
 * 订单详情
 */
public class Cate_Center_OrderEveluate_Activity extends ResBaseActivity {

	@ViewInject(R.id.listview)
	private ListView listview;

	/**
	 * Holds the values copied from the loaded order; show() reads only from here, so it must be
	 * filled before show() runs.
	 */
	Cate_OrderReturn_ cor = new Cate_OrderReturn_(); //订单信息集合
	
	@ViewInject(R.id.cate_orderreturn_one)
	private TextView cate_orderreturn_one;//桌位
	
	@ViewInject(R.id.cate_orderreturn_two)
	private TextView cate_orderreturn_two;//日期
	
	@ViewInject(R.id.cate_orderreturn_three)
	private TextView cate_orderreturn_three;//人数
	
	@ViewInject(R.id.cate_orderreturn_four)
	private TextView cate_orderreturn_four;//预订桌型
	
	@ViewInject(R.id.cate_orderreturn_five)
	private TextView cate_orderreturn_five;//客户
	
	@ViewInject(R.id.cate_orderreturn_six)
	private TextView cate_orderreturn_six;//手机号
	
	@ViewInject(R.id.cate_returndis_bigname)
	private TextView cate_returndis_bigname;//菜系
	@ViewInject(R.id.cate_returndis_bigdata)
	private TextView cate_returndis_bigdata;//状态
	@ViewInject(R.id.cate_returndis_bigname1)
	private TextView cate_returndis_bigname1;//菜品数量
	@ViewInject(R.id.cate_returndis_bigdata1)
	private TextView cate_returndis_bigdata1;//总付款
	
	@ViewInject(R.id.cate_returnids_ordernumber)
	private TextView cate_returnids_ordernumber;//订单编号
	
	@ViewInject(R.id.cate_returnids_orderallmoney)
	private TextView cate_returnids_orderallmoney;//预付款
	
	@ViewInject(R.id.cate_returndis_jinbi)
	private TextView cate_returndis_jinbi;//金币
	
	@ViewInject(R.id.cate_returndis_qaun)
	private TextView cate_returndis_qaun;//优惠券
	
	@ViewInject(R.id.cate_returnids_orderalltupe)
	private TextView cate_returnids_orderalltupe;//支付方式
	
	@ViewInject(R.id.return_buta)
	private TextView return_buta;
	
	@ViewInject(R.id.tpo)
	private TextView tpo;
	
	private String orderid, shopid;
	/**
	 * Null until the detail callback stores the loaded order; the evaluate click checks it before
	 * reading any field.
	 */
	private Order_Ver order;
	private ToastUtils toast;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView_V(R.layout.activity_cate__center__order_eveluate_);
		// Injection must follow setContentView_V so the @ViewInject fields can find their views;
		// before this call every such field is null.
		ViewUtils.inject(this);
		
		setTitle_V("订单详情");
		setLeftShow(1, R.drawable.pic005);
		backLeft_V();
		
		// orderid goes both to the detail request and to the evaluate screen, while shopid is
		// passed on only to the evaluate screen, as resid.
		orderid = getIntent().getStringExtra("orderid");
		shopid = getIntent().getStringExtra("shopid");
		// Created before setadapter runs, because the detail request is handed this toast.
		toast = new ToastUtils(this);
		//设置数据
		setadapter();
		
		//加粗
		TextPaint tp_ = cate_returndis_bigdata1.getPaint();
		// 添加粗体效果
		tp_.setFakeBoldText(true);
		
		//加粗
		TextPaint tp_1 = cate_returnids_orderallmoney.getPaint();
		// 添加粗体效果
		tp_1.setFakeBoldText(true);
		
		//加粗
		TextPaint tp_3 = tpo.getPaint();
		// 添加粗体效果
		tp_3.setFakeBoldText(true);
		
		// The same extras as the order list's 去评论, once the order has loaded.
		return_buta.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Guards against clicks made before the order has loaded, since the extras below
				// are read from order.
				if (order == null) {
					toast.toast("未加载成功，请重新加载");
					return;
				}
				Intent inent = new Intent();
				inent.putExtra("resname", order.getShopName());
				inent.putExtra("pin", order.getRepastDate());
				inent.putExtra("resid", shopid);
				inent.putExtra("orderid", orderid);
				inent.setClass(Cate_Center_OrderEveluate_Activity.this, WantEvaluateActivity.class);
				startActivity(inent);
			}
		});
		
	}
	
	/**
	 * Fills cor from the order's detail (userService_orderOnlyDetail), then shows it; every getter
	 * read in show() depends on this.
	 */
	public void setadapter()
	{
		Cate_Center_Order_ReturnDis_Activity.orderDetail(this, orderid, toast, new CallbackInterface() {
			@Override
			public void callback(int i, Object... msgs) {
				// The callback takes msgs[0] as the loaded order; the int argument is not read.
				order = (Order_Ver) msgs[0];
				//data
				cor.setOrderreturn_zhuowei(order.getStyle());
				cor.setOrderreturn_data(order.getRepastDate());
				// A person count of 6 is stored as "6人".
				cor.setOrderreturn_renshu(order.getPersonCount() + "人");
				// Table person count and table count are joined with a space and the 张 suffix, so
				// values "A" and 2 give "A 2张".
				cor.setOrderreturn_number(order.getTablePersonCount() + " " + order.getTableCount() + "张");
				cor.setOrderreturn_name(order.getCustomer());
				cor.setOrderreturn_phone(order.getPhone());
				cor.setOrderreturn_allmoney(order.getTotalMoney());
				cor.setOrderreturn_bianhao(order.getOrderNumber());
				cor.setOrderreturn_yufumonry(order.getPrepayments());
				cor.setOrderreturn_yue(order.getRemainningMoney());
				cor.setOrderreturn_chun(order.getShopName());
				cor.setOrderreturn_cai_number(order.getGreensSize());
				cor.setOrderreturn_zhuantai(order.getOrderStatus());
				
				List<Cate_OrderReturn_Item> calist = new ArrayList<Cate_OrderReturn_Item>();
				// Adds one list item per ordered dish, in the order the order returns them; an
				// empty dish list leaves the list view with no rows.
				for (Order_Ver_Details d : order.getOrderGreens()) {
					Cate_OrderReturn_Item ci = new Cate_OrderReturn_Item();
					ci.setImg(d.getImageName());
					ci.setMoney(d.getPrice());
					ci.setShuling(d.getCounts());
					ci.setTitle(d.getName());
					calist.add(ci);
				}
				cor.setAlorder_list(calist);
				// Runs only inside the callback, after cor is filled, so the views are never bound
				// to empty data.
				show();
			}
		});
	}

	private void show() {
		// The adapter is built on the dish items collected in the callback.
		Cae_Go_Money_BaseAdapter cb = new Cae_Go_Money_BaseAdapter(this, cor.getAlorder_list());
		
		// A zero divider height makes the divider term in setListViewHeightBasedOnChildren add
		// nothing.
		listview.setDividerHeight(0);
		
		// The adapter must be set before the height step at the end of this method, which reads it
		// back from the list view.
		listview.setAdapter(cb);
		
		cate_orderreturn_one.setText(cor.getOrderreturn_zhuowei());
		cate_orderreturn_two.setText(cor.getOrderreturn_data());
		cate_orderreturn_three.setText(cor.getOrderreturn_renshu());
		cate_orderreturn_four.setText(cor.getOrderreturn_number());
		cate_orderreturn_five.setText(cor.getOrderreturn_name());
		cate_orderreturn_six.setText(cor.getOrderreturn_phone());
		
		cate_returndis_bigname.setText(cor.getOrderreturn_chun());
		cate_returndis_bigdata.setText(cor.getOrderreturn_zhuantai());
		cate_returndis_bigname1.setText(cor.getOrderreturn_cai_number());
		cate_returndis_bigdata1.setText(cor.getOrderreturn_allmoney());
		
		cate_returnids_ordernumber.setText(cor.getOrderreturn_bianhao());
		cate_returnids_orderallmoney.setText(cor.getOrderreturn_yufumonry());
		
		cate_returndis_jinbi.setText(cor.getOrderreturn_jinbi());
		cate_returndis_qaun.setText(cor.getOrderreturn_youhuiquan());
		
		cate_returnids_orderalltupe.setText(cor.getOrderreturn_zhifutype());
		
		//让ListView适应里面每个item的高度
		setListViewHeightBasedOnChildren(listview);
		
	}
	

	/**
	 * 根据子项的多少来重新计算ListView的高度
	 * 
	 * @param listView
	 */
	public void setListViewHeightBasedOnChildren(ListView listView) {
		// 获取ListView对应的Adapter
		ListAdapter listAdapter = listView.getAdapter();
		// With no adapter, the list view's current height is left unchanged.
		if (listAdapter != null) {
			int totalHeight = 0;
			for (int i = 0; i < listAdapter.getCount(); i++) { // listAdapter.getCount()返回数据项的数目
				// Each row is built anew with no recycled view and measured with unspecified width
				// and height (measure spec 0), so totalHeight is the sum of the rows' natural
				// heights; for example, three rows of 120 px give 360.
				View listItem = listAdapter.getView(i, null, listView);
				listItem.measure(0, 0); // 计算子项View 的宽高
				totalHeight += listItem.getMeasuredHeight(); // 统计所有子项的总高度
			}

			ViewGroup.LayoutParams params = listView.getLayoutParams();
			// If the list view has no layout params yet, full-size LinearLayout params are created
			// and then given the computed height.
			if (params == null) {
				params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
			}

			int dh = listView.getDividerHeight();
			// With n rows there are n−1 dividers between them; with the zero divider set in
			// show(), three rows of 120 px give 360 + 2×0 = 360.
			params.height = totalHeight + (listAdapter.getCount() - 1) * dh; // listView.getDividerHeight()获取子项间分隔符的高度
			// params.height最后得到整个ListView完整显示需要的高度

			((ViewGroup.MarginLayoutParams) params).setMargins(10, 10, 10, 10);
			// Applying the params makes the list view lay out at the computed full height.
			listView.setLayoutParams(params);
		}
	}
}
