/*
 * Shows the signed-in user's orders in a pull-to-refresh list with four status tabs. It also lets
 * the user search by order number, pay part of an order, reorder at a table or delete an order.
 * onCreate wires the adapter, tabs and search icon, and initListView resets paging and calls
 * loadOrders. The fields start, page and mIsStart hold the interface id sent to the server, the
 * page number, and whether the next response is appended rather than replacing the list; every
 * caller sets page and mIsStart before loadOrders runs. Row actions arrive from the adapter
 * through callbackinterface, and payment results return through mHandler1.
 */
package com.daldalia.restaurants.center.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.InputType;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.daldalia.restaurants.base.ExitApplication;
import com.daldalia.restaurants.base.ResBaseActivity;
import com.daldalia.restaurants.center.adapter.Cate_Allorder_BaseAdapter;
import com.daldalia.restaurants.center.bean.AllOrder;
import com.daldalia.restaurants.center.bean.Desk;
import com.daldalia.restaurants.center.model.Cate_Allorder;
import com.daldalia.restaurants.home.activity.ScanActivity;
import com.daldalia.restaurants.home.bean.SaveOrder;
import com.daldalia.supermarket.pay.Pay;
import com.daldalia.supermarket.pay.Result;
import com.daldalia.restaurants.util.DialogUtilsa;
import com.daldalia.restaurants.util.ToastUtils;
import com.daldalia.supermarket.R;
import com.daldalia.supermarket.base.CallbackInterface;
import com.daldalia.supermarket.dialog.Effectstype;
import com.daldalia.supermarket.utils.DateTimeUtil;
import com.daldalia.supermarket.utils.HttpUtilsSingle;
import com.daldalia.supermarket.view.MiListView;
import com.daldalia.supermarket.view.PullToRefreshBase;
import com.daldalia.supermarket.view.PullToRefreshScrollView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implementing OnRefreshListener makes the pull gestures on arrearage_scrollview call
 * onPullDownToRefresh and onPullUpToRefresh below.
 */
public class Cate_Center_AllOrder_Activity extends ResBaseActivity implements PullToRefreshBase.OnRefreshListener<ScrollView> {

	/**
	 * Filled by ViewUtils.inject in onCreate, so every injected field is null until that call.
	 */
	@ViewInject(R.id.cate_allorder_edittext)
	private EditText cate_allorder_edittext;//搜索框

	//自定义的Toast工具类
	private ToastUtils toast;
	/**
	 * 存储所有订单的list
	 */
	private List<AllOrder> list;
	/**
	 * Tab labels and their underline views; initListView colours the selected tab's underline
	 * jujube_red and the other three background3.
	 */
	@ViewInject(R.id.text1)
	private TextView text1;//全部
	@ViewInject(R.id.text_1)
	private TextView text_1;//全部下面的线
	@ViewInject(R.id.text2)
	private TextView text2;//未买单
	@ViewInject(R.id.text_2)
	private TextView text_2;//未买单下面的线
	@ViewInject(R.id.text3)
	private TextView text3;//已付款
	@ViewInject(R.id.text_3)
	private TextView text_3;//已付款下面的线
	@ViewInject(R.id.text4)
	private TextView text4;//退款
	@ViewInject(R.id.text_4)
	private TextView text_4;//退款下面的线
	/**
	 * 当前点击的type值
	 */
	private String start="1";
	/**
	 * 用于open传值
	 */
	private Desk desk;
	/**
	 * One dialog reused for every payment prompt; its button listeners are replaced each time code
	 * 1002 arrives.
	 */
	private DialogUtilsa dialogs;
	private Effectstype effects;

	@ViewInject(R.id.arrearage_scrollview)
	private PullToRefreshScrollView arrearage_scrollview;
	/**
	 * The inner ScrollView of arrearage_scrollview, into which setScrollView adds the list layout.
	 */
	private ScrollView mScrollView;
	/**
	 * setScrollView replaces this injected reference with the list from the inflated layout, and
	 * that list is the one that receives the adapter in onCreate.
	 */
	@ViewInject(R.id.arrearage_lv)
	private MiListView arrearage_lv;
	/**
	 * 设置页数
	 */
	private int page = 1;
	/**
	 * True only after a pull-up, telling the success callbacks to append the page to the adapter's
	 * list instead of replacing it.
	 */
	private boolean mIsStart = true;
	/**
	 * 显示无记录
	 */
	private LinearLayout null_information_layout;// 当无订单记录时显示改布局
	/**
	 * 扫码图片
	 */
	@ViewInject(R.id.cate_center_allorder_scan)
	private ImageView cate_center_allorder_scan;
	/**
	 * Holds the list that initListView clears in place and the callbacks fill or replace.
	 */
	private Cate_Allorder_BaseAdapter adapter;// 适配器

	private List<Cate_Allorder> calist;
	private LinearLayout arrearage_lv_layout;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView_V(R.layout.activity_cate__center__all_order_);
		ViewUtils.inject(this);// 注入view和事件
		toast = new ToastUtils(this);
		setLeftShow(1, R.drawable.pic005);
		setTitle_V("我的订单");
		backLeft_V();

		// 加载dialog样式布局
		dialogs = new DialogUtilsa(Cate_Center_AllOrder_Activity.this, R.style.dialog_untran);
		// Marked not cancelable, so the prompt closes through its two buttons.
		dialogs.isCancelable(false);

		effects = Effectstype.Fall;
		dialogs.set_Effect(effects);

		/**
		 * 初始化PullToRefreshScrollView
		 */
		arrearage_scrollview.setOnRefreshListener(this);//设置加载刷新监听为当前的activity
		// With pull loading enabled, a pull-up reaches onPullUpToRefresh and fetches the next
		// page.
		arrearage_scrollview.setPullLoadEnabled(true);//设置可以上拉加载
		arrearage_scrollview.setScrollLoadEnabled(true);
		mScrollView = arrearage_scrollview.getRefreshableView();
		// Must run after mScrollView is set, since it adds into it, and before the adapter is
		// attached, since it reassigns arrearage_lv.
		setScrollView();
        /*
         * 初始化数据
         */
        //初始化list对象
		list = new ArrayList<AllOrder>();
		adapter = new Cate_Allorder_BaseAdapter(Cate_Center_AllOrder_Activity.this);
		// Starts the adapter on an empty list; initListView later calls clear on
		// adapter.getDate(), so that list must be mutable.
		adapter.setDate(list);
		adapter.setCallback(callbackinterface);
		arrearage_lv.setDividerHeight(0);
		arrearage_lv.setAdapter(adapter);
		Intent intent = getIntent();
		Log.e("我是上一个页面传过来的",intent.getStringExtra("start"));
		// The extra is a tab number "1" to "4"; any other value matches no branch in initListView
		// and leaves the list hidden.
		initListView(intent.getStringExtra("start"));
		
		// Tabs pass their tab number; initListView then overwrites start with the interface id
		// actually requested.
		text1.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				start="1";
				initListView(start);
			}
		});
		text2.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
		
			start="2";
				initListView(start);
			}
		});

		text3.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				start="3";
				
				initListView(start);
			}
		});
		text4.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				start="4";
				initListView(start);
			}
		});
		
		// Sends the typed text as an order number. An empty field shows a prompt and sends
		// nothing, while whitespace is not trimmed and is searched as typed.
		cate_center_allorder_scan.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				if (!cate_allorder_edittext.getText().toString().equals("")) {
					HttpSearchByOrderNumber(cate_allorder_edittext.getText()
							.toString());//搜索订单
				} else {
					toast.toast("请输入您的订单号");
				}
				
			}
		});
		
               // Tapping the field switches its input type to plain text.
               cate_allorder_edittext.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
					cate_allorder_edittext.setInputType(InputType.TYPE_CLASS_TEXT);//设置为文本形式
			}
		   });
	}

	/**
	 * Dispatches adapter row actions by response code and reads its arguments positionally from
	 * obj; other codes are ignored.
	 */
	CallbackInterface callbackinterface=new CallbackInterface() {
		@Override
		public void callback(int responsecode, Object... obj) {
			switch (responsecode) {
			
			case 1001:// 补单
				// For code 1001, obj[0] is the order id, obj[1] the shop id and obj[2] the shop
				// name, all cast to String.
				String idorder = (String) obj[0];
				String shopid = (String) obj[1];
				String resname = (String) obj[2];
				http_orderidby(idorder, shopid, resname);
				break;
			case 1002://支付宝付款
				
				// For code 1002, obj[0] is the payment title, obj[1] the order number and obj[2]
				// the payable amount as text.
				String title=(String) obj[0];
				String order_no=(String) obj[1];
				String payable_amount1=(String) obj[2];
				// Charges 30% of the amount, formatted with two decimals; for example "10" gives
				// "3.00" and "12.34" gives 3.702, shown as "3.70". Text that is not a number makes
				// Double.valueOf throw NumberFormatException.
				final String payable_amount3 = new DecimalFormat("0.00").format(Double.valueOf(payable_amount1) * 0.3);// 达到30%的支付
				dialogs.set_Message("支付宝:  ￥" + payable_amount3);
				dialogs.set_leftButtonText("取消");
				dialogs.set_rightButtonText("确定");
				// Confirming closes the dialog and starts payment with the 30% amount; the outcome
				// is posted back to mHandler1.
				dialogs.set_rightButtonClick(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						dialogs.dismiss();
						Log.e("sdafsadfasd", order_no+title+"ss");
						Pay.Pay_Pay(Cate_Center_AllOrder_Activity.this, title, order_no, payable_amount3, mHandler1);
						
					}
				});
				dialogs.set_leftButtonClick(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						dialogs.dismiss();

					}
				});
				// The dialog is only shown while the activity is not finishing, because showing a
				// dialog on a finishing activity's window can fail.
				if (!Cate_Center_AllOrder_Activity.this.isFinishing()) {// 此activity不死，才能弹出当前的dialog
					dialogs.show();
				}
				
				break;

			// Code 100 deletes the order whose id is obj[0] and then reloads the current tab.
			case 100:// 刪除訂單
				String id = (String) obj[0];
				deleteOrder(id);
				break;
			default:
				break;
			}

		}
	};
	
	
	
	
	
	
	/**
	 * 取得/刷新 标签页数据 Initview
	 */
	private void initListView(String start) {
		// Hides the list until a response arrives. Each branch resets to page 1 in replace mode,
		// clears the adapter's list and requests orders. Tab 1 maps to interface "1", tab 2 to
		// "3", tab 3 to "2" and tab 4 to "4", and the mapped value is stored in start so later
		// refreshes ask for the same thing.
		arrearage_lv.setVisibility(View.GONE);
		if (start.equals("1")) {
			mIsStart = false;
			page = 1;
			this.start="1";
			List<AllOrder> orderlist = adapter.getDate();
			// Clears in place without notifying the adapter; the list is hidden until the response
			// resets it.
			orderlist.clear();
			loadOrders(start);
			text_1.setBackgroundResource(R.color.jujube_red);
			text_2.setBackgroundResource(R.color.background3);
			text_3.setBackgroundResource(R.color.background3);
			text_4.setBackgroundResource(R.color.background3);
		} else if (start.equals("2")) {
			page = 1;
			mIsStart = false;
			this.start="3";
			List<AllOrder> orderlist = adapter.getDate();
			orderlist.clear();
			loadOrders("3");
			text_1.setBackgroundResource(R.color.background3);
			text_2.setBackgroundResource(R.color.jujube_red);
			text_3.setBackgroundResource(R.color.background3);
			text_4.setBackgroundResource(R.color.background3);
		} else if (start.equals("3")) {
			mIsStart = false;
			page = 1;
			this.start="2";
			List<AllOrder> orderlist = adapter.getDate();
			orderlist.clear();
			loadOrders("2");
			text_1.setBackgroundResource(R.color.background3);
			text_2.setBackgroundResource(R.color.background3);
			text_3.setBackgroundResource(R.color.jujube_red);
			text_4.setBackgroundResource(R.color.background3);
		} else if (start.equals("4")) {
			mIsStart = false;
			this.start="4";
			page = 1;			
			List<AllOrder> orderlist = adapter.getDate();
			orderlist.clear();
			loadOrders(start);
			text_1.setBackgroundResource(R.color.background3);
			text_2.setBackgroundResource(R.color.background3);
			text_3.setBackgroundResource(R.color.background3);
			text_4.setBackgroundResource(R.color.jujube_red);

		}
	}

	
	
	private void HttpSearchByOrderNumber(String orderNumber) {
		// Resets to page 1 in replace mode, so only the first page of matches is requested and it
		// replaces the list.
		mIsStart = false;
		page = 1;
		JSONObject json=new JSONObject();
		try {
			json.put("orderNumber", orderNumber);
			json.put("pageNow", page+"");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		
		HttpUtilsSingle.doPost(Cate_Center_AllOrder_Activity.this, true, "http://shop.example/json/userService_searchByOrderNumber", json,
				new RequestCallBack<String>() {
					@Override
					public void onFailure(HttpException arg0, String arg1) {
						toast.toastTOP("网络异常，请稍后重试", 1000);
					}

					@Override
					public void onSuccess(ResponseInfo<String> arg0) {
						// Shows the list again after initListView may have hidden it.
						if (arrearage_lv.getVisibility() == View.GONE) {
							arrearage_lv.setVisibility(View.VISIBLE);
						}
						List<AllOrder> allorderlist = new ArrayList<AllOrder>();
						String jsonString = arg0.result.toString();
						try {
							JSONObject json = new JSONObject(jsonString);
							String status = json.getString("status");
							String msg = json.getString("msg");
							// Status 0 shows the server's message with an empty result. Status 1
							// parses "order_list" into AllOrder objects with Gson, and any other
							// status leaves the empty list.
							switch (Integer.valueOf(status)) {
							case 0:
								toast.toastTOP(msg, 1000);
								allorderlist = new ArrayList<AllOrder>();
								break;
							case 1:
								Gson gson = new Gson();
								allorderlist = gson.fromJson(
										json.getString("order_list"),
										new TypeToken<List<AllOrder>>() {
										}.getType());
								break;
							default:
								break;
							}
							// Only after a pull-up is mIsStart true, and then the matches are
							// appended to the current rows.
							if (mIsStart) {
								List<AllOrder> li = adapter.getDate();
								li.addAll(allorderlist);
								arrearage_scrollview.onPullUpRefreshComplete();
								if (setLists(li)) {
									adapter.setDate(li);
									adapter.notifyDataSetChanged();
								}
							} else {
								arrearage_scrollview
										.onPullDownRefreshComplete();
								// An empty result shows the empty-state layout but leaves the
								// adapter's previous rows, which are hidden.
								if (setLists(allorderlist)) {
									adapter.setDate(allorderlist);
									adapter.notifyDataSetChanged();
								}
							}

						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				});
	
}

	/**
	 * 餐品退餐
	 */
	private void returnDish() {
		JSONObject json=new JSONObject();
		try {
			json.put("id", ExitApplication.getUser_id());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
	
		HttpUtilsSingle.doPost(Cate_Center_AllOrder_Activity.this, true, "http://shop.example/json/userService_returnDish", json,
				new RequestCallBack<String>() {
					@Override
					public void onFailure(HttpException arg0, String arg1) {

					}

					@Override
					public void onSuccess(ResponseInfo<String> arg0) {
						arrearage_scrollview.onPullUpRefreshComplete();
						arrearage_scrollview.onPullDownRefreshComplete();
						String jsonString = arg0.result.toString();
						try {
							JSONObject json = new JSONObject(jsonString);
							String status = json.getString("status");
							String msg = json.getString("msg");
							switch (Integer.valueOf(status)) {
							case 0:
								toast.toastTOP(msg, 1000);
								break;
							case 1:
								Gson gson = new Gson();
								
								
								break;

							default:
								break;
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				});
	
} 
	/**
	 * 加载x未支付，已支付，未买单，退单订单的方法loadOrders
	 */
	private void loadOrders(String start) {
		JSONObject json=new JSONObject();
		try {
			json.put("id", ExitApplication.getUser_id());
			json.put("pageNow", page+"");
			json.put("interfaceId",start);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
	
		
		HttpUtilsSingle.doPost(Cate_Center_AllOrder_Activity.this, true, "http://shop.example/json/userService_myOrders", json,
				new RequestCallBack<String>() {
					@Override
					public void onFailure(HttpException arg0, String arg1) {
						// Undoes the page increment made by a pull-up so the next pull asks again;
						// if page 3 fails, page goes back to 2 and the next pull-up requests 3.
						// The page > 1 guard keeps page at least 1.
						if (mIsStart && page > 1) {
							page--;
						}
						arrearage_scrollview.onPullUpRefreshComplete();
						arrearage_scrollview.onPullDownRefreshComplete();
						// Makes the list visible again, since initListView hid it before the
						// request.
						arrearage_lv.setVisibility(View.VISIBLE);
						toast.toastTOP("网络异常，请稍后重试", 1000);

					}

					@Override
					public void onSuccess(ResponseInfo<String> arg0) {
						if (arrearage_lv.getVisibility() == View.GONE) {
							arrearage_lv.setVisibility(View.VISIBLE);
						}
						// Starts empty, so any status other than 1 yields no orders.
						List<AllOrder> allorderlist = new ArrayList<AllOrder>();
						String jsonString = arg0.result.toString();
						try {
							JSONObject json = new JSONObject(jsonString);
							String status = json.getString("status");
							String msg = json.getString("msg");
							switch (Integer.valueOf(status)) {
							case 0:
								toast.toastTOP(msg, 1000);
								allorderlist = new ArrayList<AllOrder>();
								break;
							case 1:
								Gson gson = new Gson();
								allorderlist = gson.fromJson(
										json.getString("order_list"),
										new TypeToken<List<AllOrder>>() {
										}.getType());
								break;
							default:
								break;
							}
							// Append mode adds the new page to the adapter's list; setLists checks
							// the combined list. If page 2 returns nothing after ten rows on page
							// 1, the ten rows stay visible.
							if (mIsStart) {
								List<AllOrder> li = adapter.getDate();
								li.addAll(allorderlist);
								arrearage_scrollview.onPullUpRefreshComplete();
								if (setLists(li)) {
									adapter.setDate(li);
									adapter.notifyDataSetChanged();
								}
							} else {
								// Replace mode always installs the new list, even when empty, so
								// old rows from another tab or page are dropped.
								arrearage_scrollview
										.onPullDownRefreshComplete();
								setLists(allorderlist);
								adapter.setDate(allorderlist);
								adapter.notifyDataSetChanged();
							}

						} catch (JSONException e) {
							e.printStackTrace();
							arrearage_scrollview.onPullUpRefreshComplete();
							arrearage_scrollview.onPullDownRefreshComplete();
							toast.toastTOP("数据解析失败", 1000);
						}
					}
				});
	
}
	/**
	 * 刪除訂單
	 * @param orderid 订单ID
	 */
	private void deleteOrder(String orderid) {
		JSONObject json=new JSONObject();
		try {
			json.put("orderId", orderid);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	
	
		
		// Status 1 reloads page 1 of the current interface id in replace mode so the deleted order
		// disappears.
		HttpUtilsSingle.doPost(Cate_Center_AllOrder_Activity.this, true, "http://shop.example/json/userService_delOrders", json,
				new RequestCallBack<String>() {
					@Override
					public void onFailure(HttpException arg0, String arg1) {
						toast.toastTOP("网络异常，请稍后重试", 1000);
					}

					@Override
					public void onSuccess(ResponseInfo<String> arg0) {
						// Both indicators are completed whether or not a pull is in progress.
						arrearage_scrollview.onPullUpRefreshComplete();
						arrearage_scrollview.onPullDownRefreshComplete();
						String jsonString = arg0.result.toString();
						try {
							JSONObject json = new JSONObject(jsonString);
							String status = json.getString("status");
							String msg = json.getString("msg");
							switch (Integer.valueOf(status)) {
							case 0:
								toast.toastTOP(msg, 1000);
								break;
							case 1:
								Gson gson = new Gson();
								mIsStart = false;
								page = 1;
								loadOrders(start);
								
								break;

							default:
								break;
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				});
	}

	/**
	 * 通过订单号查询订单的
	 * 	补单
	 * 传过来的参数是：orderid订单ID，shopid商铺ID，resname商铺name
	 */
	private void http_orderidby(String orderid,String shopid,String resname) {
		JSONObject json=new JSONObject();
		try {
			json.put("orderId", orderid);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		HttpUtilsSingle.doPost(Cate_Center_AllOrder_Activity.this, true, "http://shop.example/json/userService_orderOnlyDetail", json,
				new RequestCallBack<String>() {
					@Override
					public void onFailure(HttpException arg0, String arg1) {
						toast.toastTOP("网络异常，请稍后重试", 1000);
					}

					@Override
					public void onSuccess(ResponseInfo<String> arg0) {
						String jsonString = arg0.result.toString();
						try {
							JSONObject json = new JSONObject(jsonString);
							String status = json.getString("status");
							String msg = json.getString("msg");
							switch (Integer.valueOf(status)) {
							case 0:
								toast.toastTOP(msg, 1000);
								break;
							case 1:
								//json字符转对象
								Gson gson = new Gson();
								// Keeps the parsed detail in the desk field as well as using it
								// right away.
								desk=gson.fromJson(json.getString("data"), Desk.class);
								
								
									Intent intent = new Intent();
									intent.putExtra("aintent", "1");
									intent.putExtra("tag", "2");
									SaveOrder so=new SaveOrder();
									// Fields are copied as written: tablePersonCount goes to
									// number, tableCount to style, and the Desk's style to
									// tingname.
									so.setName(desk.getCustomer());
									so.setNumber(desk.getTablePersonCount());
									so.setPeople(desk.getPersonCount());
									so.setPhone(desk.getPhone());
									so.setResid(shopid);
									so.setResname(resname);
									so.setStyle(desk.getTableCount());
									so.setTime(desk.getRepastDate());
									so.setTingname(desk.getStyle());
									
									// ScanActivity receives the SaveOrder with extras aintent "1",
									// tag "2", the shop id and the order id.
									intent.putExtra("so", so);
									intent.putExtra("shopid", shopid);
									intent.putExtra("orderid", orderid);
									intent.setClass(Cate_Center_AllOrder_Activity.this, ScanActivity.class);
									startActivity(intent);
									break;
								
								
							
							default:
								break;
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				});
	
	}

	/**
	 * 设置ListView
	 */
	private void setScrollView() {
		// Inflates the list layout, takes arrearage_lv and the empty-state view from it, and adds
		// it to the inner ScrollView filling its parent.
		View view = LayoutInflater.from(Cate_Center_AllOrder_Activity.this)
				.inflate(R.layout.arrearage_activity_lsitview, null);
		arrearage_lv = (MiListView) view.findViewById(R.id.arrearage_lv);
		// 添加当订单为空时显示的视图
		null_information_layout = (LinearLayout) view.findViewById(R.id.null_information_layout);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
		mScrollView.addView(view, params);
	}
	/**
	 * 下拉刷新
	 */
	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
		// Stamps the refresh label with the current time and reloads page 1 of the current
		// interface id, replacing the list.
		arrearage_scrollview.setLastUpdatedLabel(DateTimeUtil.getFormatDateTime(DateTimeUtil.getCurrTimestamp()));
		mIsStart = false;
		page = 1;
		loadOrders(start);
	}

	/**
	 * 上拉加载
	 */

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
		// Moves to the next page in append mode; if the request fails, loadOrders decrements page
		// again.
		arrearage_scrollview.setLastUpdatedLabel(DateTimeUtil.getFormatDateTime(DateTimeUtil.getCurrTimestamp()));
		mIsStart = true;
		page = page + 1;
		loadOrders(start);
	}

	/**
	 * 设置集合 是否有数据 与是否直接设置数据集合为当前的adapter
	 * 
	 * @param li
	 * @return
	 */
	private boolean setLists(List<AllOrder> li) {
		boolean z = false;
		if (li != null && li.size() > 0) {
			null_information_layout.setVisibility(View.GONE);
			arrearage_lv.setVisibility(View.VISIBLE);
			z = true;
		} else {
			null_information_layout.setVisibility(View.VISIBLE);
			arrearage_lv.setVisibility(View.GONE);

		}
		return z;
	}

	/**
	 * Created while the activity is constructed on the main thread, so the no-argument Handler
	 * runs handleMessage there and may touch the UI.
	 */
	final Handler mHandler1 = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1: {
				// For message 1, the payment result text is parsed by Result. Status "9000" shows
				// completion, "8000" shows that the result is being confirmed, and any other
				// status shows failure.
				Result resultObj = new Result((String) msg.obj);
				String resultStatus = resultObj.resultStatus;
				if (TextUtils.equals(resultStatus, "9000")) {
					toast.toast("支付完成");
				} else {
					if (TextUtils.equals(resultStatus, "8000")) {
						toast.toastTOP("支付结果确认中", Toast.LENGTH_SHORT);
					} else {
						toast.toastTOP("支付失败", Toast.LENGTH_SHORT);
					}
				}
				break;
			}
			case 2: {
				// Message 2 shows its obj as text; other message codes are ignored.
				Toast.makeText(Cate_Center_AllOrder_Activity.this, "检查结果为：" + msg.obj, Toast.LENGTH_SHORT).show();
				break;
			}
			
			}
		}
	};
	
}
