/*
 * Shows a restaurant's dishes in a pull-to-refresh list. It keeps a running item count and price
 * total as the user changes quantities, and passes the chosen dishes on to the order screen.
 * onCreate reads the order context from the intent, builds the list inside the refreshable scroll
 * view, then loads page one from one of two endpoints, chosen by whether type is empty. Both
 * loaders post a JSON body and, on success, either append the page to the adapter's list or
 * replace it, depending on mIsStart, which the pull handlers set. The adapter reports quantity
 * changes through callbackinterface, which edits the count badge and price text directly, so those
 * two views are the only store of the totals.
 */
package com.daldalia.restaurants.home.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.daldalia.restaurants.base.ResBaseActivity;
import com.daldalia.restaurants.home.adapter.FoodAdapter;
import com.daldalia.restaurants.home.bean.Greens;
import com.daldalia.restaurants.home.bean.GreensType;
import com.daldalia.restaurants.home.bean.Numbe;
import com.daldalia.restaurants.home.bean.SaveOrder;
import com.daldalia.restaurants.util.ToastUtils;
import com.daldalia.restaurants.view.CircleView;
import com.daldalia.supermarket.R;
import com.daldalia.supermarket.base.CallbackInterface;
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
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.io.Serializable;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class OrderFoodActivity extends ResBaseActivity implements
		PullToRefreshBase.OnRefreshListener<ScrollView> {

	@ViewInject(R.id.ll_alpha)
	private LinearLayout ll_alpha;

	@ViewInject(R.id.scrollView)
	private PullToRefreshScrollView scrollView;

	private ScrollView mScrollView;

	private LinearLayout arrearage_lv_layout;

	private LinearLayout null_information_layout;

	private MiListView arrearage_lv;

	/**
	 * Page number for the whole-menu list (httpserch); reset to 1 on pull-down and incremented on
	 * pull-up.
	 */
	private int page = 1;
	/**
	 * Page number for the per-category list (http), kept apart from page so the two endpoints page
	 * independently.
	 */
	private int page1 = 1;
	/**
	 * True makes the next response append to the adapter's list, false makes it replace the list;
	 * it starts true, so the first load from onCreate appends to the empty list.
	 */
	private boolean mIsStart = true;

	private FoodAdapter adapter;

	@ViewInject(R.id.btn_firm)
	private TextView btn_firm;

	@ViewInject(R.id.circleTextview)
	private CircleView circleTextview;

	@ViewInject(R.id.price)
	private TextView price;

	private List<Greens> list;

	@ViewInject(R.id.right)
	private RelativeLayout right;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView_V(R.layout.activity_order_food);
		ViewUtils.inject(this);// 找到控件使用这个
		setLeftShow(1, R.drawable.pic005);// 左边键图片按钮
		setTitle_V("餐厅菜品");
		setRightShow(1, R.drawable.pic011);// 右边键图片按钮
		// 返回 <-
		backLeft_V();
		toast = new ToastUtils(this);

		// 从上个界面接收数据
		tag = getIntent().getStringExtra("tag");
		// so supplies the restaurant id used by both requests and is passed unchanged to the next
		// screens.
		so = (SaveOrder) getIntent().getSerializableExtra("so");
		type = getIntent().getStringExtra("type");
		numberlist = (List<Numbe>) getIntent().getSerializableExtra("List");
		spot = getIntent().getStringExtra("spot");
		// tableId is read only when spot is "1"; otherwise it stays null and is still put into the
		// outgoing intents.
		if (spot.equals("1")) {
			tableId = getIntent().getStringExtra("tableId");
		}

		ll_alpha.getBackground().setAlpha(100);// 背景透明度

		circleTextview.setBackgroundColor(getResources().getColor(R.color.white));

		// 下拉启动加载
		scrollView.setOnRefreshListener(this);
		// 上拉加载
		scrollView.setPullLoadEnabled(true);
		// 滑动到底部加载
		scrollView.setScrollLoadEnabled(true);

		mScrollView = scrollView.getRefreshableView();
		// Must run before the adapter is attached below, because it is what creates arrearage_lv
		// and null_information_layout.
		setScrollView();

		list = new ArrayList<Greens>();
		adapter = new FoodAdapter(this);
		// The adapter keeps this list; later loads either add to the list returned by getDate or
		// hand it a new one.
		adapter.setDate(list);

		adapter.setCallback(callbackinterface);

		arrearage_lv.setDividerHeight(0);

		arrearage_lv.setAdapter(adapter);

		// An empty type means no dish category was chosen, so the whole menu is requested; any
		// other value is sent as greensId to the category endpoint.
		if (type.equals("")) {
			// 获取数据
			httpserch();
		} else {
			http();
		}

	}

	/**
	 * Handles the confirm button and the top-right button; both pass on so, numberlist, spot,
	 * tableId and tag so the next screen keeps the same order context.
	 */
	@OnClick({ R.id.btn_firm, R.id.right })
	private void onclick(View v) {
		Intent it = new Intent();
		switch (v.getId()) {
		case R.id.btn_firm:
			List<Greens> list = adapter.getDate();
			List<Greens> ls = new ArrayList<Greens>();
			for (Greens g : list) {
				// Only dishes that are checked and whose quantity string is not "0" are sent; e.g.
				// three checked dishes with quantities "2", "0" and "1" give two entries.
				if (g.isIscheck() && !(g.getFnum().equals("0"))) {
					ls.add(g);
				}
			}
			if (ls.size() > 0) {
				// 传递当前菜品数据到订单上显示
				it.putExtra("add", "0");
				it.putExtra("ls", (Serializable) ls);

				// 在从选择菜品界面带过来订单号
				it.putExtra("so", so);
				it.putExtra("List", (Serializable) numberlist);

				// 订单形式
				it.putExtra("spot", spot);
				// 桌号
				it.putExtra("tableId", tableId);
				it.setClass(this, SubmitOrderHallActivity.class);
				it.putExtra("tag", tag);
				startActivity(it);
			} else {
				toast.toast("请选择至少一样菜");
			}
			break;
		// Opens the category picker with the category list from the most recent successful
		// response, or the initial empty list if none has arrived.
		case R.id.right:
			it.putExtra("spot", spot);
			it.putExtra("tableId", tableId);
			it.putExtra("intn", "1");
			it.putExtra("tag", tag);
			it.putExtra("ListObject", (Serializable) listtype);

			// 在从选择菜品界面带过来订单号
			it.putExtra("so", so);
			it.putExtra("List", (Serializable) numberlist);

			it.setClass(this, FoodTypeActivity.class);
			startActivity(it);
			break;
		}
	}

	/**
	 * Inflates the list layout and adds it as the child of the refreshable ScrollView, keeping
	 * references to the list and its empty-state view for setLists.
	 */
	private void setScrollView() {

		View view = LayoutInflater.from(this).inflate(
				R.layout.arrearage_activity_lsitview, null);

		arrearage_lv = (MiListView) view.findViewById(R.id.arrearage_lv);
		null_information_layout = (LinearLayout) view
				.findViewById(R.id.null_information_layout);

		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.FILL_PARENT);

		mScrollView.addView(view, params);

	}

	/**
	 * Keeps the badge count and price total in step with the adapter, treating the text of
	 * circleTextview and price as the current totals. Code 100 adds or removes a whole quantity at
	 * a given unit price, 1001 adds one unit and 1002 removes one unit.
	 */
	CallbackInterface callbackinterface = new CallbackInterface() {

		// responsecode
		// 100 为中间右边按钮
		// 1001 加号
		// 1002 减号

		@Override
		public void callback(int responsecode, Object... obj) {
			switch (responsecode) {
			case 100:
				// 中间右边按钮
				String num = (String) obj[0];
				boolean cje = (Boolean) obj[1];
				String peice = (String) obj[2];
				// cje chooses the direction: true adds num items and num times the unit price,
				// false subtracts them. E.g. badge "3", price "10.5", num "2", unit "4.25" and
				// true give badge 5 and price 10.5 + 8.5 = 19, shown as "19".
				if (cje) {
					// 加
					String text = circleTextview.getText().toString();
					int text1 = Integer.valueOf(text);
					int num1 = Integer.valueOf(num);
					int all = text1 + num1;
					circleTextview.setText(String.valueOf(all));

					String text_price = price.getText().toString();
					double text_double_price = Double.valueOf(text_price);
					double double_price = Double.valueOf(peice);

					double a_double = text_double_price + num1 * double_price;
					// Locale.US fixes '.' as the separator so Double.valueOf can read the text
					// back on the next change; the ".##" pattern keeps at most two decimals and
					// drops a leading zero, so 0.5 is shown as ".5", which still parses.
					DecimalFormat df = new DecimalFormat(".##", new DecimalFormatSymbols(Locale.US));
					String st = df.format(a_double);
					price.setText(st);

				} else {
					String text = circleTextview.getText().toString();
					int text1 = Integer.valueOf(text);
					int num1 = Integer.valueOf(num);
					int all = text1 - num1;

					String text_price = price.getText().toString();
					double text_double_price = Double.valueOf(text_price);
					double double_price = Double.valueOf(peice);

					double a_double = text_double_price - (num1 * double_price);
					DecimalFormat df = new DecimalFormat(".##", new DecimalFormatSymbols(Locale.US));
					String st = df.format(a_double);
					price.setText(st);

					circleTextview.setText(String.valueOf(all));
				}
				break;

			case 1001:
				// +
				String s = (String) obj[0];
				String price1_ = (String) obj[1];

				// Adds exactly one item and its unit price; e.g. a total of "19" plus "4.25" shows
				// "23.25".
				double pri_dou_ = Double.valueOf(price1_);

				String text = circleTextview.getText().toString();
				int text1 = Integer.valueOf(text);
				int a_ = 1;
				int a_all_ = text1 + a_;
				circleTextview.setText(String.valueOf(a_all_));

				String text_price_ = price.getText().toString();
				double text_double_price_ = Double.valueOf(text_price_);

				double a_all_price_ = text_double_price_ + pri_dou_;
				DecimalFormat df = new DecimalFormat(".##", new DecimalFormatSymbols(Locale.US));
				String st = df.format(a_all_price_);
				price.setText(st);

				break;
			case 1002:
				// -
				String s1 = (String) obj[0];
				String price1_1 = (String) obj[1];

				// Mirrors 1001: removes one item and one unit price from the totals.
				double pri_dou_1 = Double.valueOf(price1_1);

				String text_ = circleTextview.getText().toString();
				int text1_ = Integer.valueOf(text_);
				int a_1 = 1;
				int a_all = text1_ - a_1;
				circleTextview.setText(String.valueOf(a_all));

				String text_price = price.getText().toString();
				double text_double_price = Double.valueOf(text_price);

				double a_all_price = text_double_price - pri_dou_1;
				DecimalFormat df_ = new DecimalFormat(".##", new DecimalFormatSymbols(Locale.US));
				String st_ = df_.format(a_all_price);
				price.setText(st_);

				break;
			}

		}
	};

	private ToastUtils toast;

	private SaveOrder so;

	private String type;

	private List<GreensType> listtype = new ArrayList<GreensType>();

	private List<Numbe> numberlist;

	private String spot;

	private String tableId;

	private String tag;

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {

		// Pull-down switches to replace mode, so the reply becomes the whole list instead of being
		// appended.
		mIsStart = false;
		scrollView.setLastUpdatedLabel(DateTimeUtil
				.getFormatDateTime(DateTimeUtil.getCurrTimestamp()));
		// The refresh indicator is closed right away; the request callbacks close it again when
		// the reply arrives.
		scrollView.onPullDownRefreshComplete();

		// Totals are reset together with the list so the badge and price do not count items that
		// are no longer shown.
		price.setText("0");
		circleTextview.setText("0");

		List<Greens> greenslist = adapter.getDate();
		greenslist.clear();
		adapter.setDate(greenslist);

		adapter.notifyDataSetChanged();

		// Only the page counter of the endpoint that type selects is reset to 1.
		if (type.equals("")) {
			page = 1;
			// 获取数据
			httpserch();
		}
		if (!type.equals("")) {
			page1 = 1;
			http();
		}
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
		// Pull-up switches to append mode and requests the next page of whichever endpoint type
		// selects.
		mIsStart = true;
		scrollView.setLastUpdatedLabel(DateTimeUtil
				.getFormatDateTime(DateTimeUtil.getCurrTimestamp()));
		scrollView.onPullUpRefreshComplete();
		if (type.equals("")) {
			page++;
			// 获取数据
			httpserch();
		}
		if (!type.equals("")) {
			page1++;
			http();
		}
	}

	/**
	 * Requests one page of the restaurant's full dish list; shoppingCarInfoId, orderId and tableId
	 * go out as empty strings.
	 */
	private void httpserch() {
		JSONObject json = new JSONObject();
		try {
			json.put("id", so.getResid());
			json.put("pageNow", page + "");

			json.put("shoppingCarInfoId", "");
			json.put("orderId", "");
			json.put("tableId", "");
		} catch (JSONException e) {

			e.printStackTrace();
		}

		HttpUtilsSingle.doPost(this, true,
				"http://api.restaurant.example/json/indexService_dishesList", json,
				new RequestCallBack<String>() {

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {

						// The indicators are closed on any successful reply, before the body is
						// parsed.
						scrollView.onPullUpRefreshComplete();
						scrollView.onPullDownRefreshComplete();

						List<Greens> list = new ArrayList<Greens>();
						List<GreensType> listtype = new ArrayList<GreensType>();
						JSONObject json = null;
						String jsonString = responseInfo.result.toString();

						try {
							json = new JSONObject(jsonString);
							String status = json.getString("status");
							String msg = json.getString("msg");
							// Status 0 shows the server message and leaves list empty; status 1
							// fills list and also replaces the activity-wide listtype used by the
							// category button; any other status leaves list empty.
							switch (Integer.valueOf(status)) {
							case 0:
								toast.toast(msg);
								break;
							case 1:
								Gson gson = new Gson();
								list = gson.fromJson(
										json.getString("greens_list"),
										new TypeToken<List<Greens>>() {
										}.getType());
								listtype = gson.fromJson(
										json.getString("greensType"),
										new TypeToken<List<GreensType>>() {
										}.getType());
								OrderFoodActivity.this.listtype = listtype;
								break;
							}

							// In append mode the adapter's own list grows in place; setLists
							// checks the combined list, so an empty page after earlier pages keeps
							// the list visible and shows no message.
							if (mIsStart) {
								List<Greens> li = adapter.getDate();
								li.addAll(list);
								scrollView.onPullUpRefreshComplete();
								if (setLists(li)) {
									adapter.setDate(li);
									adapter.notifyDataSetChanged();
								}
							} else {
								// In replace mode an empty reply hides the list, shows the
								// empty-state view and a "no more data" toast, and the adapter
								// keeps the list it already had.
								scrollView.onPullDownRefreshComplete();
								if (setLists(list)) {
									adapter.setDate(list);
									adapter.notifyDataSetChanged();
								} else {
									Toast.makeText(OrderFoodActivity.this,
											"没有更多数据了", Toast.LENGTH_SHORT).show();
								}
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}

					@Override
					public void onFailure(HttpException error, String message) {
						// On failure only the indicators are closed; the list, totals and page
						// counters stay as they were, including a page number already advanced by
						// pull-up.
						scrollView.onPullDownRefreshComplete();
						scrollView.onPullUpRefreshComplete();
					}
				});

	}

	/**
	 * Requests one page of a single category: type goes out as greensId, page1 as the page and the
	 * restaurant id as shopId; the reply is handled the same way as in httpserch.
	 */
	private void http() {

		JSONObject json = new JSONObject();
		try {
			json.put("greensId", type);
			json.put("pageNow", page1 + "");
			json.put("shopId", so.getResid());

			json.put("shoppingCarInfoId", "");
			json.put("orderId", "");
			json.put("tableId", "");
		} catch (JSONException e) {
			e.printStackTrace();
		}

		HttpUtilsSingle.doPost(this, true,
				"http://api.restaurant.example/json/indexService_foodList", json,
				new RequestCallBack<String>() {

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {

						scrollView.onPullUpRefreshComplete();
						scrollView.onPullDownRefreshComplete();

						List<Greens> list = new ArrayList<Greens>();
						List<GreensType> listtype = new ArrayList<GreensType>();
						JSONObject json = null;
						String jsonString = responseInfo.result.toString();

						try {
							json = new JSONObject(jsonString);
							String status = json.getString("status");
							String msg = json.getString("msg");
							switch (Integer.valueOf(status)) {
							case 0:
								toast.toast(msg);
								break;
							case 1:
								Gson gson = new Gson();
								list = gson.fromJson(
										json.getString("greens_list"),
										new TypeToken<List<Greens>>() {
										}.getType());
								listtype = gson.fromJson(
										json.getString("greensType"),
										new TypeToken<List<GreensType>>() {
										}.getType());
								OrderFoodActivity.this.listtype = listtype;
								break;
							}

							if (mIsStart) {
								List<Greens> li = adapter.getDate();
								li.addAll(list);
								scrollView.onPullUpRefreshComplete();
								if (setLists(li)) {
									adapter.setDate(li);
									adapter.notifyDataSetChanged();
								}
							} else {
								scrollView.onPullDownRefreshComplete();
								if (setLists(list)) {
									adapter.setDate(list);
									adapter.notifyDataSetChanged();
								} else {
									Toast.makeText(OrderFoodActivity.this,
											"没有更多数据了", Toast.LENGTH_SHORT).show();
								}
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}

					@Override
					public void onFailure(HttpException error, String message) {
						scrollView.onPullDownRefreshComplete();
						scrollView.onPullUpRefreshComplete();
					}
				});

	}

	/**
	 * Shows the list when li has at least one item and the empty-state view otherwise (also for
	 * null). It returns whether there was data, so callers decide whether to hand li to the
	 * adapter.
	 */
	private boolean setLists(List<Greens> li) {
		if (null != li && li.size() > 0) {
			// 有数据,
			null_information_layout.setVisibility(View.GONE);
			arrearage_lv.setVisibility(View.VISIBLE);
			return true;
		} else {
			// 无数据
			null_information_layout.setVisibility(View.VISIBLE);
			arrearage_lv.setVisibility(View.GONE);
			return false;
		}
	}
}
