/*
 * Loads one order by oid through the shared orderDetail call, shows its shop, number, totals and
 * dishes, and lets the user pick a coupon and pay the rest. The coupon amount is kept in the
 * static pay_Money: onCreate zeroes it and CouponActivity sets it. onResume redraws the amounts,
 * so a coupon picked on that page shows up on return. payable() subtracts the coupon from the
 * remaining money, with zero as the floor, and that figure goes to Pay. mHandler treats only
 * messages with what == 1 as payment results.
 */
package com.daldalia.restaurants.center.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.daldalia.restaurants.base.ResBaseActivity;
import com.daldalia.restaurants.center.adapter.AllOrderListViewAdapter;
import com.daldalia.restaurants.center.bean.Order_Ver;
import com.daldalia.restaurants.center.bean.shoppingCarInf;
import com.daldalia.restaurants.home.activity.CouponActivity;
import com.daldalia.restaurants.util.ToastUtils;
import com.daldalia.supermarket.R;
import com.daldalia.supermarket.base.CallbackInterface;
import com.daldalia.supermarket.pay.Pay;
import com.daldalia.supermarket.pay.Result;
import com.daldalia.supermarket.view.MiListView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.text.DecimalFormat;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 支付余额: pays the rest of an order whose prepayment is paid, less a coupon picked in
 * CouponActivity.
 */
public class Cate_Center_Go_Money_Activity extends ResBaseActivity {

	// 优惠券抵扣的金额, set by home.activity.CouponActivity when it closes
	public static double pay_Money;

	@ViewInject(R.id.cate_returndis_dianpu)
	private TextView cate_returndis_dianpu;// 店铺
	@ViewInject(R.id.cate_returnids_ordernumber)
	private TextView cate_returnids_ordernumber;// 订单号
	@ViewInject(R.id.listview)
	private MiListView listview;// 菜品
	@ViewInject(R.id.cate_returndis_allmoney_price)
	private TextView cate_returndis_allmoney_price;// 总金额
	@ViewInject(R.id.cate_returnids_okmoney_price)
	private TextView cate_returnids_okmoney_price;// 已付预付款
	@ViewInject(R.id.cate_returndis_qaun)
	private TextView cate_returndis_qaun;// 优惠券
	@ViewInject(R.id.cate_returnids_orderallmoney)
	private TextView cate_returnids_orderallmoney;// 还需支付

	private String oid;
	private Order_Ver order;
	private AllOrderListViewAdapter adapter;
	private ToastUtils toast;
	private DecimalFormat df = new DecimalFormat("0.00");

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView_V(R.layout.activity_cate__center__go__money_);
		ViewUtils.inject(this);
		setLeftShow(1, R.drawable.pic005);
		setTitle_V("支付余额");
		backLeft_V();
		toast = new ToastUtils(this);
		oid = getIntent().getStringExtra("oid");
		// 上一单选的优惠券不算
		pay_Money = 0;
		adapter = new AllOrderListViewAdapter(this);
		listview.setDividerHeight(0);
		listview.setAdapter(adapter);
		http();
	}

	// 从优惠券页回来时按所选的券重算
	@Override
	protected void onResume() {
		super.onResume();
		// onResume also runs right after onCreate, but order is still null then, so showMoney
		// returns until the detail has arrived.
		showMoney();
	}

	@OnClick({ R.id.cate_returndis_qaun, R.id.okmoney })
	private void onclick(View v) {
		// Both buttons need the loaded order, so a tap before the reply arrives, or after a failed
		// load, only shows a toast.
		if (order == null) {
			toast.toast("未加载成功，请重新加载");
			return;
		}
		switch (v.getId()) {
		case R.id.cate_returndis_qaun:
			Intent it = new Intent(this, CouponActivity.class);
			// The coupon page gets the remaining balance, not the order total, as the amount the
			// coupon works against.
			it.putExtra("totleMoney", order.getRemainningMoney());
			startActivity(it);
			break;
		case R.id.okmoney:
			// Pays payable(), the remaining money less the coupon, formatted to two decimals, and
			// passes mHandler to receive the result.
			Pay.Pay_Pay(this, order.getShopName(), order.getOrderNumber(), payable(), mHandler);
			break;
		}
	}

	/** 余额减去优惠券 */
	private String payable() {
		// Example: a remainder of "50" with pay_Money 12.5 gives "37.50". A coupon of 60 gives
		// "0.00", because max clamps the negative -10.
		return df.format(Math.max(0, Double.valueOf(order.getRemainningMoney()) - pay_Money));
	}

	private void showMoney() {
		if (order == null) {
			return;
		}
		// A positive coupon is shown as a deduction, so 12.5 shows as "-12.50"; zero shows the
		// prompt to pick a coupon.
		cate_returndis_qaun.setText(pay_Money > 0 ? "-" + df.format(pay_Money) : "选择优惠券");
		cate_returnids_orderallmoney.setText(payable());
	}

	/**
	 * 订单详情
	 */
	private void http() {
		Cate_Center_Order_ReturnDis_Activity.orderDetail(this, oid, toast, new CallbackInterface() {
			@Override
			public void callback(int i, Object... msgs) {
				// msgs[0] is the Order_Ver that orderDetail parsed, and msgs[1] is the raw data
				// object it came from.
				order = (Order_Ver) msgs[0];
				cate_returndis_dianpu.setText(order.getShopName());
				cate_returnids_ordernumber.setText(order.getOrderNumber());
				cate_returndis_allmoney_price.setText(order.getTotalMoney());
				cate_returnids_okmoney_price.setText(order.getPrepayments());
				try {
					// The dishes are taken from the raw data object's orderGreens text and parsed
					// by Gson into shoppingCarInf rows, not read from the bean.
					List<shoppingCarInf> dishes = new Gson().fromJson(((JSONObject) msgs[1]).getString("orderGreens"),
							new TypeToken<List<shoppingCarInf>>() {}.getType());
					adapter.setDate(dishes);
					adapter.notifyDataSetChanged();
					// Called here as well, because the first onResume ran before the order existed
					// and so drew nothing.
					showMoney();
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});
	}

	final Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			if (msg.what == 1) {
				String resultStatus = new Result((String) msg.obj).resultStatus;
				// Compared as strings with TextUtils.equals: 9000 toasts completion, 8000 toasts
				// pending, and anything else, including a null status, toasts failure.
				if (TextUtils.equals(resultStatus, "9000")) {
					toast.toast("支付完成");
				} else if (TextUtils.equals(resultStatus, "8000")) {
					toast.toast("支付结果确认中");
				} else {
					toast.toast("支付失败");
				}
			}
		}
	};
}
