/*
 * Shows one order's details inside a pull-to-refresh scroll view and lets the user act on it.
 * onCreate inflates the detail layout into the scroll view and binds an adapter with an empty item
 * list. Each onResume posts order_id to the order_detail endpoint and fills in the address,
 * contact, shop, status, totals, item list and action button. The tag flag decides whether the
 * list shows every item or only the first, and the expand row flips it and fetches again. The
 * action button either posts to order_edit or opens the evaluation screen, and adapter callbacks
 * open the goods details or returns screens.
 */
package com.daldalia.supermarket.center.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.daldalia.supermarket.R;
import com.daldalia.supermarket.base.BackCall;
import com.daldalia.supermarket.base.BaseActivity;
import com.daldalia.supermarket.center.Adapter.OrderDetailsAdapter;
import com.daldalia.supermarket.center.bean.OrderDetailsBean;
import com.daldalia.supermarket.center.bean.OrderDetialsItemBean;
import com.daldalia.supermarket.dialog.Effectstype;
import com.daldalia.supermarket.home.Activity.SupermarketDetailsFragmentActivity;
import com.daldalia.supermarket.location.Activity.SupermarketGoodsDetailsFragmentActivity;
import com.daldalia.supermarket.utils.DateTimeUtil;
import com.daldalia.supermarket.utils.DialogUtils;
import com.daldalia.supermarket.utils.HttpUtilsSingle;
import com.daldalia.supermarket.utils.ToastUtils;
import com.daldalia.supermarket.view.MiListView;
import com.daldalia.supermarket.view.PullToRefreshBase;
import com.daldalia.supermarket.view.PullToRefreshScrollView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Pull-to-refresh callbacks only update the label and end the gesture, so order data is reloaded
 * in onResume and by the expand row, not by pulling.
 */
public class IndentDetialActivity extends BaseActivity implements
		PullToRefreshBase.OnRefreshListener<ScrollView> {
	@ViewInject(R.id.title)
	private TextView title;

	@ViewInject(R.id.tv_sign)
	private TextView tv_sign;
	@ViewInject(R.id.scrollView)
	private PullToRefreshScrollView scrollView;

	private MiListView listView;
	private ScrollView mScrollView;
	private OrderDetailsAdapter adapter;
	/**
	 * Parsed "data" array from the last successful order_detail response; only its first element
	 * is kept in orderDetailsbean.
	 */
	private List<OrderDetailsBean> olist;
	/**
	 * Null until the first successful response; the click handlers and adapter callback read shop
	 * id and evaluate status from it.
	 */
	private OrderDetailsBean orderDetailsbean;
	private List<OrderDetialsItemBean> list;
	/**
	 * Records the direction of the last pull: true for down, false for up.
	 */
	private boolean mIsStart = true;
	private ToastUtils toast;
	private TextView indent_adress, indent_adress_road, indent_state,
			indent_phone, affirm_indent_num, affirm_indent_prices, sup_name;// 地址，地址详情，状态，联系人电话，总件数，价格，商家名字

	private String order_id;
	private Effectstype effects;
	private DialogUtils dialog;
	private RelativeLayout indent_detial_relative, indent_zhankai;
	private ImageView zhankai_iv;
	private TextView zhankai_tv;

	/**
	 * false lists only the first item of the order, true lists all of them; onSuccess reads it
	 * when rebuilding the adapter data.
	 */
	private boolean tag = false;// 默认只显示一件商品

	/**
	 * Handles the shop row and the expand row, which setScrollView inflates and wires to this
	 * listener.
	 */
	View.OnClickListener listener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {

			switch (v.getId()) {
			case R.id.indent_detial_relative:
				// Nothing is known about the shop before the first response arrives, so the tap is
				// ignored.
				if (orderDetailsbean == null) {
					break;
				}
				Intent it = new Intent(IndentDetialActivity.this,
						SupermarketDetailsFragmentActivity.class);
				it.putExtra("sm_id", orderDetailsbean.getSm_id());
				startActivity(it);
				break;
			case R.id.indent_zhankai_detial:
				// Flips tag and fetches again so onSuccess rebuilds the list with one or all
				// items; the label and icon change at once while the data arrives later.
				if (!tag) {
					tag = true;
					HttpOrderDetails(order_id);// 加载订单数据
					zhankai_tv.setText("收起所有商品");
					zhankai_iv.setImageResource(R.drawable.img0101);
				} else {
					tag = false;
					HttpOrderDetails(order_id);// 加载订单数据
					zhankai_tv.setText("展开所有商品");
					zhankai_iv.setImageResource(R.drawable.img010);
				}
				break;

			default:
				break;
			}
		}
	};

	/**
	 * Bound to tv_sign by ViewUtils.inject in onCreate.
	 */
	@OnClick({ R.id.tv_sign })
	private void onclick(View v) {
		Intent it = new Intent();
		switch (v.getId()) {
		case R.id.tv_sign:
			// Values 1, 2 and 3 match the cancel, delete and sign-for labels set in
			// HttpOrderDetails and are sent as the edit type; 4 (evaluate) opens
			// EvaluatingActivity, and 0 hides the button.
			String type = orderDetailsbean.getEvaluate_status();
			if (type.equals("1") || type.equals("2") || type.equals("3")) {
				HttpUpOrder(order_id, type);
			} else {
				it.setClass(this, EvaluatingActivity.class);
				it.putExtra("sm_id", orderDetailsbean.getSm_id());
				it.putExtra("order_id", order_id);
				startActivity(it);
			}
			break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView_V(R.layout.activity_indent_detial);
		ViewUtils.inject(this);
		setLeftShow(1, R.drawable.img009);
		backLeft_V();
		title.setText(this.getResources().getString(R.string.indent_detial));
		toast = new ToastUtils(this);
		dialog = new DialogUtils(this, R.style.dialog_untran);
		dialog.isCancelable(false);
		effects = Effectstype.Fall;
		dialog.set_Effect(effects);
		// Only pull-down is enabled; pull-up and scroll loading are switched off.
		scrollView.setOnRefreshListener(this);
		scrollView.setPullLoadEnabled(false);
		scrollView.setScrollLoadEnabled(false);
		scrollView.setPullRefreshEnabled(true);
		scrollView.setLastUpdatedLabel(DateTimeUtil
				.getFormatDateTime(DateTimeUtil.getCurrTimestamp()));
		// setScrollView adds its layout to this inner view and assigns listView, so it must run
		// after this line and before listView is used below.
		mScrollView = scrollView.getRefreshableView();
		mScrollView.setFillViewport(true);
		setScrollView();
		// Order id from the starting intent, sent by both the detail and edit requests.
		order_id = getIntent().getStringExtra("order_id");
		adapter = new OrderDetailsAdapter(this);
		list = new ArrayList<OrderDetialsItemBean>();
		adapter.setDatas(list);
		adapter.setCall(new MiBackCall());
		adapter.setTag(tag);
		listView.setDividerHeight(0);
		listView.setAdapter(adapter);
	}

	@Override
	protected void onResume() {
		// Fetching on every resume means returning from the evaluation or returns screens shows
		// the order's current status.
		HttpOrderDetails(order_id);// 加载订单数据
		super.onResume();
	}

	/**
	 * 滚动区域内的订单详情布局
	 */
	private void setScrollView() {
		LayoutInflater inflater = LayoutInflater.from(this);
		View view = inflater.inflate(
				R.layout.activity_indent_detial_list, null);
		// Match-parent params together with setFillViewport let the detail layout fill the visible
		// area even when short.
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT);
		indent_detial_relative = (RelativeLayout) view
				.findViewById(R.id.indent_detial_relative);
		indent_adress = (TextView) view
				.findViewById(R.id.indent_adress_detial);
		indent_adress_road = (TextView) view
				.findViewById(R.id.indent_adress_detial_road);
		indent_phone = (TextView) view.findViewById(R.id.indent_phone_detial);
		listView = (MiListView) view.findViewById(R.id.listview);
		sup_name = (TextView) view.findViewById(R.id.sup_name_detial);
		indent_state = (TextView) view.findViewById(R.id.indent_state_detial);
		affirm_indent_num = (TextView) view
				.findViewById(R.id.affirm_indent_num_detial);
		affirm_indent_prices = (TextView) view
				.findViewById(R.id.affirm_indent_prices_detial);
		indent_zhankai = (RelativeLayout) view
				.findViewById(R.id.indent_zhankai_detial);
		zhankai_iv = (ImageView) view.findViewById(R.id.zhankai_iv_detial);
		zhankai_tv = (TextView) view.findViewById(R.id.zhankai_tv_detial);
		indent_detial_relative.setOnClickListener(listener);
		indent_zhankai.setOnClickListener(listener);
		mScrollView.addView(view, params);
	}

	/**
	 * Posts the order id to order_detail and, on status 1, copies the first order in "data" into
	 * the header views, the adapter and the action button.
	 */
	private void HttpOrderDetails(String orderId) {
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("order_id", orderId);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		HttpUtilsSingle
				.doPost(this, true, "http://203.0.113.10:8045/app/api.ashx?action=order_detail", jsonObject,
						new RequestCallBack<String>() {

							@Override
							public void onSuccess(ResponseInfo<String> response) {
								// Both refresh indicators are ended on success and on failure so a
								// pull gesture never stays stuck.
								scrollView.onPullDownRefreshComplete();
								scrollView.onPullUpRefreshComplete();
								String jsondata = response.result.toString();
								JSONObject json;
								try {
									json = new JSONObject(jsondata);
									String status = json.getString("status");
									String msg = json.getString("msg");
									// Status 0 shows the server message at the top; status 1
									// parses the order; any other status is ignored.
									switch (Integer.valueOf(status)) {
									case 0: // 失败
										toast.toastTOP(msg, 1000);
										break;
									case 1:
										Gson gson = new Gson();
										// "data" is a JSON array of orders; only element 0 is
										// used.
										olist = gson.fromJson(json
												.getString("data"),
												new TypeToken<List<OrderDetailsBean>>() {
												}.getType());
										orderDetailsbean = new OrderDetailsBean();
										orderDetailsbean = olist.get(0);
										indent_adress.setText(orderDetailsbean.getAddress());
										indent_adress_road.setText(orderDetailsbean.getDetailed_address());
										indent_phone.setText(orderDetailsbean.getAddress_username() + "  "
												+ orderDetailsbean.getAddress_mobile());
										sup_name.setText(orderDetailsbean.getSm_name());
										indent_state.setText(orderDetailsbean.getStatus_name());
										affirm_indent_num.setText(orderDetailsbean.getTotal_number());
										affirm_indent_prices.setText(orderDetailsbean.getTotal_price());
										// Example: with 5 items and tag false the adapter gets a
										// new one-element list holding item 0; after tapping
										// expand, tag is true and all 5 are shown. With no items
										// and tag false, the adapter keeps its previous list.
										if (tag) {
											adapter.setDatas(orderDetailsbean.getCm_data());
										} else {
											if(orderDetailsbean.getCm_data().size()>0){
												OrderDetialsItemBean beit = orderDetailsbean.getCm_data().get(0);
												List<OrderDetialsItemBean> li = new ArrayList<OrderDetialsItemBean>();
												li.add(beit);
												adapter.setDatas(li);
											}
										}
										adapter.notifyDataSetChanged();
										// The adapter is set again after notifying so the list
										// view re-measures with the new item count.
										listView.setAdapter(adapter);
										// Visibility is reset first because an earlier response
										// with status 0 may have hidden the button; values outside
										// 0 to 4 keep the previous text.
										int eval = Integer.valueOf(orderDetailsbean.getEvaluate_status());
										tv_sign.setVisibility(View.VISIBLE);
										switch (eval) {
										case 0: // 关闭
											tv_sign.setVisibility(View.GONE);
											break;
										case 1:
											tv_sign.setText("取消");
											break;
										case 2:
											tv_sign.setText("删除");
											break;
										case 3:
											tv_sign.setText("签收");
											break;
										case 4:
											tv_sign.setText("评价");
											break;
										}
										break;
									}
								} catch (JSONException e) {
									e.printStackTrace();
								}

							}

							@Override
							public void onFailure(HttpException error,
									String message) {
								scrollView.onPullDownRefreshComplete();
								scrollView.onPullUpRefreshComplete();
							}
						});
	}
	
	/**
	 * 取消，删除，签收
	 * @param orderId 订单id
	 * @param type 操作类型
	 */
	private void HttpUpOrder(String orderId,String type) {
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("order_id", orderId);
			jsonObject.put("type", type);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		HttpUtilsSingle
				.doPost(this, true, "http://203.0.113.10:8045/app/api.ashx?action=order_edit", jsonObject,
						new RequestCallBack<String>() {

							@Override
							public void onSuccess(ResponseInfo<String> response) {
								String jsondata = response.result.toString();
								JSONObject json;
								try {
									json = new JSONObject(jsondata);
									String status = json.getString("status");
									String msg = json.getString("msg");
									switch (Integer.valueOf(status)) {
									case 0: // 失败
										toast.toast(msg, 1000);
										break;
									case 1:
										toast.toast(msg, 1000);
										finish();
										break;
									case 2:
										toast.toast(msg, 1000);
										break;
									}
								} catch (JSONException e) {
									e.printStackTrace();
								}

							}

							@Override
							public void onFailure(HttpException error,
									String message) {
								// Ends both refresh indicators, as the detail request does.
								scrollView.onPullDownRefreshComplete();
								scrollView.onPullUpRefreshComplete();
							}
						});
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
		// Only refreshes the label and finishes the gesture right away; no request is made.
		mIsStart = true;
		scrollView.setLastUpdatedLabel(DateTimeUtil
				.getFormatDateTime(DateTimeUtil.getCurrTimestamp()));
		scrollView.onPullDownRefreshComplete();
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
		// Same as pull-down but for pull-up, which onCreate disables.
		mIsStart = false;
		scrollView.setLastUpdatedLabel(DateTimeUtil
				.getFormatDateTime(DateTimeUtil.getCurrTimestamp()));
		scrollView.onPullUpRefreshComplete();
	}

	/**
	 * The adapter calls deal with the clicked view id and the row's item bean as obj[0].
	 */
	public class MiBackCall extends BackCall {
		@Override
		public void deal(int which, Object... obj) {

			OrderDetialsItemBean odibean = (OrderDetialsItemBean) obj[0];
			switch (which) {
			// Opens the goods details screen with the order's shop id and this item's commodity
			// id.
			case R.id.order_layout_default:// 详情
				Intent it = new Intent(IndentDetialActivity.this,
						SupermarketGoodsDetailsFragmentActivity.class);
				it.putExtra("sm_id", orderDetailsbean.getSm_id());
				it.putExtra("commodity_id", odibean.getCm_id());
				startActivity(it);
				break;
			// The returns screen gets the item bean and the order id in a bundle, and this screen
			// finishes so backing out does not return to it.
			case R.id.order_lv_item_lv_but:
				Intent itent = new Intent(IndentDetialActivity.this,
						SalesReturnActivity.class);
				Bundle bun = new Bundle();
				bun.putSerializable("odbean", odibean);
				bun.putString("order_id", order_id);
				itent.putExtras(bun);
				startActivity(itent);
				finish();
				break;
			}

			// Hands the event on to the base BackCall after handling.
			super.deal(which, obj);
		}
	}

}
