/*
 * Shows a restaurant's dishes in a pull-to-refresh list and lets the user choose dishes to swap in
 * for the dish passed in the extras, then submits the swap. onCreate reads dish, cart and order
 * details from the intent and loads the first page. The restaurant-wide list (httpserch) is used
 * when the type extra is empty, otherwise one category (http). Both success handlers pre-check the
 * dish named in the extras and then either append to or replace the adapter's data, depending on
 * mIsStart. The adapter reports quantity changes through callbackinterface, which keeps the count
 * badge and the total price in step, and the confirm button sends the checked dishes to
 * httpUpdate.
 */
package com.daldalia.restaurants.center.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.daldalia.restaurants.base.ResBaseActivity;
import com.daldalia.restaurants.center.adapter.FoodAdapter2;
import com.daldalia.restaurants.home.activity.FoodTypeActivity;
import com.daldalia.restaurants.home.bean.Greens;
import com.daldalia.restaurants.home.bean.GreensType;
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
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Cate_Center_AnotherVeg_Activity extends ResBaseActivity implements PullToRefreshBase.OnRefreshListener<ScrollView>{
	@ViewInject(R.id.btn_firm)
	private TextView btn_firm;
	/**
	 * Dish name from the extras; any loaded entry whose name equals it exactly is pre-checked with
	 * quantity number.
	 */
	private String name;
	private String iid;
	private String oid;
	/**
	 * Numeric strings from the extras: onCreate and both list success handlers parse them with
	 * Integer.valueOf and Double.valueOf, so a missing or non-numeric value throws.
	 */
	private String number;
	private String price1;
	/**
	 * Label for the confirm button; onclick only submits when it equals the confirm label.
	 */
	private String tag;
	private String resid;
	/**
	 * An empty string selects the restaurant-wide list, and any other value is sent as greensId to
	 * the category list. Must not be null, because it is compared with equals.
	 */
	private String type;
	private ToastUtils toast;
	@ViewInject(R.id.allprice)
	private TextView allprice;
	@ViewInject(R.id.right)
	private RelativeLayout right;
	private List<Number> numberlist;
	@ViewInject(R.id.circleTextview1)
	private CircleView circleTextview1;
	@ViewInject(R.id.scrollView)
	private PullToRefreshScrollView scrollView;
	// 为true时新数据追加到现有列表，否则替换列表
	private boolean mIsStart = true;
	private ScrollView mScrollView;
	
	/**
	 * page drives httpserch and page1 drives http; only the counter matching type is ever changed.
	 */
	private int page = 1;
	private int page1 = 1;
	
	private LinearLayout arrearage_lv_layout;
	private MiListView arrearage_lv;
	private LinearLayout null_information_layout;
	private List<Greens> l = new ArrayList<Greens>();
	
	private List<Greens> list;
	private FoodAdapter2 adapter;
	@ViewInject(R.id.ll_alpha)
	private LinearLayout ll_alpha;
	
	/**
	 * Replaced by the greensType array of every successful list response and handed to the
	 * category screen.
	 */
	private List<GreensType> listtype = new ArrayList<GreensType>();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView_V(R.layout.activity_cate__center__another_veg_);
		ViewUtils.inject(this);
		setLeftShow(1, R.drawable.pic005);
		setTitle_V("餐厅菜品");
		setRightShow(1, R.drawable.pic011);
		backLeft_V();
		
		toast = new ToastUtils(this);
		
		tag = getIntent().getStringExtra("tag");
		name = getIntent().getStringExtra("name");
		iid = getIntent().getStringExtra("iid");
		oid = getIntent().getStringExtra("oid");
		Log.e("name", name);
		number = getIntent().getStringExtra("number");
		price1 = getIntent().getStringExtra("price");
		type = getIntent().getStringExtra("type");
		resid = getIntent().getStringExtra("resid");
		
		// Throws NumberFormatException before the list is built if number or price is not numeric.
		int n = Integer.valueOf(number);
		double p = Double.valueOf(price1);
		double d = p*n;
		
		btn_firm.setText(tag);
		// Drawable alpha runs from 0 to 255, so 100 leaves the bar background about 40% opaque.
		ll_alpha.getBackground().setAlpha(100);
		
		circleTextview1.setBackgroundColor(getResources().getColor(R.color.white));
		
		scrollView.setOnRefreshListener(this);
		scrollView.setPullLoadEnabled(true);
		scrollView.setScrollLoadEnabled(true);
		mScrollView = scrollView.getRefreshableView();
		// Must run before the adapter setup below, because it is what assigns arrearage_lv and the
		// empty-view layout.
		setScrollView();
		
		list = new ArrayList<Greens>();
		
		adapter = new FoodAdapter2(this);
		adapter.setDate(list);
		adapter.setCallback(callbackinterface);
		arrearage_lv.setAdapter(adapter);
		arrearage_lv.setDividerHeight(0);
		
		// mIsStart starts as true, so this first page is appended to the still-empty list.
		if(type.equals("")){
			httpserch();
		}else{
			http();
		}
		
	}
	@OnClick({R.id.btn_firm, R.id.right})
	private void onclick(View v){
		Intent it = new Intent();
		switch (v.getId()) {
		case R.id.btn_firm:		//确定换菜
			// Any other tag value makes this button do nothing.
			if(tag.equals("确定换菜")){
				String circleText = circleTextview1.getText().toString();
				// The badge must hold integer text here; callbackinterface is what keeps it
				// numeric.
				int cir = Integer.valueOf(circleText);
				if(cir<=0){
					Toast.makeText(this, "你没有点好需要换的菜哦", Toast.LENGTH_SHORT).show();
				}else{
					List<Greens> list = adapter.getDate();
					List<Greens> ls = new ArrayList<Greens>();
					for(Greens g:list){
						// Only dishes that are checked and have a count other than "0" are
						// submitted.
						if(g.isIscheck() && !(g.getFnum().equals("0")) ){
							ls.add(g);
						}
					}
					httpUpdate(ls);
				}
				
			}
			break;
		case R.id.right:		//分类
			it.putExtra("tag", tag);
			it.putExtra("resid", resid);
			SaveOrder so = new SaveOrder();
			// Passes the category list from the most recent successful response, which may still
			// be empty if no load has succeeded yet.
			it.putExtra("ListObject", (Serializable)listtype);
			it.putExtra("so", so);
			it.putExtra("intn", "3");
			it.putExtra("List", (Serializable)new ArrayList<Number>());
			it.putExtra("name", name);
			it.putExtra("number", number);
			it.putExtra("price", price1);
			it.putExtra("oid", oid);
			it.putExtra("iid", iid);
			it.setClass(this, FoodTypeActivity.class);
			startActivity(it);
			break;
		default:
			break;
		}
	}
	private void setScrollView() {
		// Inflates the list layout into the scroll view's content, because the list and its empty
		// placeholder live inside the pull-to-refresh container.
		View view = LayoutInflater.from(Cate_Center_AnotherVeg_Activity.this).inflate(R.layout.arrearage_activity_lsitview, null);
		arrearage_lv = (MiListView) view.findViewById(R.id.arrearage_lv);
		null_information_layout = (LinearLayout) view.findViewById(R.id.null_information_layout);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);
		mScrollView.addView(view, params);
	}
	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
		// false makes the next success handler replace the adapter data instead of appending to
		// it.
		mIsStart = false;
		// 设定刷新时间
		scrollView.setLastUpdatedLabel(DateTimeUtil.getFormatDateTime(DateTimeUtil.getCurrTimestamp()));
		// 停止上一次的刷新
		scrollView.onPullDownRefreshComplete();
		// The two conditions are complements, so exactly one request is sent.
		if(type.equals("")){
			page = 1;
			// 返回到第一页
			httpserch(); // 执行第一页的请求
		}
		if(!(type.equals(""))){
			page1 = 1;
			// 返回到第一页
			http(); // 执行第一页的请求
		}
	}
	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
		// Advances the page counter; if the request fails, onFailure steps it back so the next
		// pull retries the same page.
		mIsStart = true;
		// 设定刷新时间
		scrollView.setLastUpdatedLabel(DateTimeUtil.getFormatDateTime(DateTimeUtil.getCurrTimestamp()));
		// 停止上一次的刷新
		scrollView.onPullUpRefreshComplete();
		if(type.equals("")){
			page++;
			httpserch(); // 读取下一页的数据
		}
		if(!(type.equals(""))){
			page1++;
			http(); // 读取下一页的数据
		}
	}
	/**
	 * 获取餐厅菜品列表
	 */
	private void httpserch() {
		JSONObject json = new JSONObject();
		try {
			json.put("id", resid);		//餐厅id
			json.put("pageNow", String.valueOf(page));	//页
			json.put("shoppingCarInfoId", iid);		//购物车信息id
			json.put("orderId", "");	//订单id
			json.put("tableId", "");	//餐桌
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
		// Both refresh indicators are stopped on success whichever gesture started the request.
		HttpUtilsSingle.doPost(Cate_Center_AnotherVeg_Activity.this, true, "http://api.example/json/indexService_dishesList", json, new RequestCallBack<String>() {
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				scrollView.onPullUpRefreshComplete();
				scrollView.onPullDownRefreshComplete();
				List<Greens> list = new ArrayList<Greens>();
				List<Number> listn = new ArrayList<Number>();
				String jsonString = responseInfo.result.toString();
				try {
					JSONObject json = new JSONObject(jsonString);
					String status = json.getString("status");
					String msg = json.getString("msg");
					// Status is parsed as an integer, so a non-numeric status throws
					// NumberFormatException rather than JSONException. Status 0 shows the server
					// message and leaves list empty.
					switch (Integer.valueOf(status)) {
					case 0:
						toast.toast(msg);
						break;
					case 1:
						Gson gson = new Gson();
						list = gson.fromJson(json.getString("greens_list") , new TypeToken<List<Greens>>(){}.getType());
						for(Greens food : list){
							// Pre-selects the dish from the extras and resets the badge and total
							// to its quantity. For example, price "12.5" and number "2" give badge
							// 2 and total 25.0, shown with at most two decimals.
							if(food.getName().equals(name)){
								food.setIscheck(true);
								food.setFnum(number);
								circleTextview1.setText(number);
								int n = Integer.valueOf(number);
								double p = Double.valueOf(price1);
								double pri = p*n;
								DecimalFormat df = new DecimalFormat(".##");
								String st = df.format(pri);
								allprice.setText(st+"");
							}
						}
						List<GreensType> listtype1 = gson.fromJson(json.getString("greensType") , new TypeToken<List<GreensType>>(){}.getType());
						listtype = listtype1;
						break;
					default:
						break;
					}
					// When appending, an empty page leaves the existing rows as they are. When
					// replacing, an empty result shows the placeholder and skips updating the
					// adapter, so the old rows stay in the adapter but are hidden.
					if (mIsStart) {
						List<Greens> li = adapter.getDate();
						li.addAll(list);
						scrollView.onPullUpRefreshComplete();
						if(setLists(li)){
							adapter.setDate(li);
							adapter.notifyDataSetChanged();
						}
					} else {
						scrollView.onPullDownRefreshComplete();
						if(setLists(list)){
							adapter.setDate(list);
							adapter.notifyDataSetChanged();
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			@Override
			public void onFailure(HttpException error, String errorMsg) {
				scrollView.onPullDownRefreshComplete();
				scrollView.onPullUpRefreshComplete();
				// Only undoes an increment made by a pull-up (mIsStart true); page never goes
				// below 1.
				if(mIsStart && page > 1){
					page--;
				}
			}
		});
	}
	
	/**
	 * 按分类获取菜品列表
	 */
	private void http() {
		JSONObject json = new JSONObject();
		try {
			json.put("greensId", type);		//分类id
			json.put("pageNow", String.valueOf(page1));	//	页
			json.put("shopId", resid);		//餐厅id
			json.put("shoppingCarInfoId", iid);		//购物车信息id
			json.put("orderId", "");	//订单id
			json.put("tableId", "");	//餐桌
		} catch (JSONException e) {
			e.printStackTrace();
		}
		HttpUtilsSingle.doPost(Cate_Center_AnotherVeg_Activity.this, true, "http://api.example/json/indexService_foodList", json, new RequestCallBack<String>() {
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				scrollView.onPullUpRefreshComplete();
				scrollView.onPullDownRefreshComplete();
				List<Greens> list = new ArrayList<Greens>();
				List<Number> listn = new ArrayList<Number>();
				String jsonString = responseInfo.result.toString();
				try {
					JSONObject json = new JSONObject(jsonString);
					String status = json.getString("status");
					String msg = json.getString("msg");
					switch (Integer.valueOf(status)) {
					case 0:
						toast.toast(msg);
						break;
					case 1:
						Gson gson = new Gson();
						list = gson.fromJson(json.getString("greens_list") , new TypeToken<List<Greens>>(){}.getType());
						// Same pre-selection by exact name as in httpserch, so a dish appearing on
						// two pages is checked on both.
						for(Greens food : list){
							if(food.getName().equals(name)){
								food.setIscheck(true);
								food.setFnum(number);
								circleTextview1.setText(number);
								int n = Integer.valueOf(number);
								double p = Double.valueOf(price1);
								double pri = p*n;
								DecimalFormat df = new DecimalFormat(".##");
								String st = df.format(pri);
								allprice.setText(st+"");
							}
						}
						List<GreensType> listtype1 = gson.fromJson(json.getString("greensType") , new TypeToken<List<GreensType>>(){}.getType());
						listtype = listtype1;
						break;
					default:
						break;
					}
					if (mIsStart) {
						List<Greens> li = adapter.getDate();
						li.addAll(list);
						scrollView.onPullUpRefreshComplete();
						if(setLists(li)){
							adapter.setDate(li);
							adapter.notifyDataSetChanged();
						}
					} else {
						scrollView.onPullDownRefreshComplete();
						if(setLists(list)){
							adapter.setDate(list);
							adapter.notifyDataSetChanged();
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			@Override
			public void onFailure(HttpException error, String errorMsg) {
				scrollView.onPullDownRefreshComplete();
				scrollView.onPullUpRefreshComplete();
				// Steps page1 back so a failed pull-up retries the same page.
				if(mIsStart && page1 > 1){
					page1--;
				}
			}
		});
	}

	/**
	 * Returns true only for a non-empty list, and switches between the list and the empty
	 * placeholder to match.
	 */
	private boolean setLists(List<Greens> li) {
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
	 * Invoked by the adapter with a code and arguments. Every branch parses the badge and total
	 * text as numbers, so both views must always hold numeric text.
	 */
	CallbackInterface callbackinterface = new CallbackInterface() {
		
		@Override
		public void callback(int responsecode, Object... obj) {
			switch (responsecode) {
			// obj holds a count string, a checked flag and a unit price string. When checked, the
			// badge becomes the count and the total becomes price × count, unformatted: count "2"
			// at "3.5" gives "2" and "7.0". When unchecked, both reset to "0".
			case 100:
				String num = (String) obj[0];
				boolean cje = (Boolean) obj[1];
				String peice = (String) obj[2];
				if(cje == true){
					String text = circleTextview1.getText().toString();
					String text1 = allprice.getText().toString();
					
					int text2 = Integer.valueOf(text);
					int num1 = Integer.valueOf(num);
					int i = text2+num1;
					
					double prive = Double.valueOf(peice);
					double a = prive*num1;
					
					circleTextview1.setText(num+"");
					allprice.setText(a+"");
					
				}else{
					circleTextview1.setText("0");
					allprice.setText("0");
				}
				break;
			// Adds one unit. Badge 2 with total 12.5 and unit price "3.5" becomes badge 3 and
			// total 16.0, formatted to at most two decimals.
			case 1001:
				String s = (String)obj[0];
				String adapter_price = (String)obj[1];
				
				String text = circleTextview1.getText().toString();
				double adapter_zhuanhuan_price = java.lang.Double.valueOf(adapter_price);
				
				int text2 = Integer.valueOf(text);
				text2++;
				circleTextview1.setText(text2+"");
				
				String danqian_price = allprice.getText().toString();
				double dq_price = java.lang.Double.valueOf(danqian_price);
				double allpe_ap = dq_price+adapter_zhuanhuan_price;
				
				DecimalFormat df = new DecimalFormat(".##");
				String st = df.format(allpe_ap);
				allprice.setText(st);
				break;
				
			// Removes one unit. Badge 3 with total 16.0 and unit price "3.5" becomes badge 2 and
			// total 12.5. A formatted result of ".0" is shown as "0".
			case 1002:
				String s2 = (String)obj[0];
				String adapter_price1 = (String)obj[1];
				
				double adapter_price2 = java.lang.Double.valueOf(adapter_price1);
				int text_01 = Integer.valueOf(circleTextview1.getText().toString());
				text_01--;
				double danqian_pice2 = java.lang.Double.valueOf(allprice.getText().toString());
				double allpe_ap2 = danqian_pice2-adapter_price2;
				
				DecimalFormat d2 = new DecimalFormat(".##");
				String st2 = d2.format(allpe_ap2);
				circleTextview1.setText(text_01+"");
				if(st2.equals(".0")){
					allprice.setText("0");
				}else{
					allprice.setText(st2);
				}
				break;
			default:
				break;
			}
		}
	};
	/**
	 * 换菜提交
	 */
	private void httpUpdate(List<Greens> ls) {
		JSONObject json = new JSONObject();
		try {
			json.put("shoppingCarInfoId", iid);		//购物车信息id
			JSONArray ja = new JSONArray();
			for(Greens gs:ls){
				JSONObject jo = new JSONObject();
				jo.put("id", gs.getId());
				jo.put("counts", gs.getFnum());
				ja.put(jo);
			}
			json.put("food_list", ja);	//食品列表
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
		HttpUtilsSingle.doPost(Cate_Center_AnotherVeg_Activity.this, true, "http://api.example/json/userService_forVegetables", json, new RequestCallBack<String>() {
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				scrollView.onPullUpRefreshComplete();
				scrollView.onPullDownRefreshComplete();
				List<Greens> list = new ArrayList<Greens>();
				List<Number> listn = new ArrayList<Number>();
				String jsonString = responseInfo.result.toString();
				try {
					JSONObject json = new JSONObject(jsonString);
					String status = json.getString("status");
					String msg = json.getString("msg");
					// Status 0 only shows the message. Status 1 shows it and opens the return-dish
					// screen for this order and restaurant.
					switch (Integer.valueOf(status)) {
					case 0:
						toast.toast(msg);
						break;
					case 1:
						toast.toast(msg);
						Intent intent = new Intent();
						intent.putExtra("orderid", oid);
						intent.putExtra("shopid", resid);
						intent.setClass(Cate_Center_AnotherVeg_Activity.this, Cate_Center_Order_ReturnDis_Activity.class);
						startActivity(intent);
						break;
					default:
						break;
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			@Override
			public void onFailure(HttpException error, String errorMsg) {
				// Only the pull-up indicator is stopped, and no error is shown to the user.
				scrollView.onPullUpRefreshComplete();
			}
		});
	}
}
