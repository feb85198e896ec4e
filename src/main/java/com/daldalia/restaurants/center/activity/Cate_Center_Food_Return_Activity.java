/*
 * Android screen that lists a restaurant's dishes inside a pull-to-refresh scroll view, lets the
 * user pick quantities through the dish adapter, keeps a running item count and total price, and
 * posts the chosen dishes as additions to an existing order. onCreate reads the intent extras,
 * puts the list inside the scroll view, then loads page one from the search endpoint when "type"
 * is empty or from the per-type endpoint otherwise. Pull-down clears the list and totals and
 * reloads page one; pull-up advances the page counter for whichever endpoint is active and appends
 * the result. The adapter reports quantity changes through callbackinterface, which updates the
 * badge and price TextViews, and those two views are the only record of the running totals. The
 * confirm button collects checked dishes with a nonzero count and sends them; on success it opens
 * the order screen.
 */
package com.daldalia.restaurants.center.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.daldalia.restaurants.base.ResBaseActivity;
import com.daldalia.restaurants.home.activity.FoodTypeActivity;
import com.daldalia.restaurants.home.adapter.FoodAdapter;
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

public class Cate_Center_Food_Return_Activity extends ResBaseActivity implements PullToRefreshBase.OnRefreshListener<ScrollView>{
	private LinearLayout null_information_layout, arrearage_lv_layout;	
	@ViewInject (R.id.right)
	private RelativeLayout right;
	@ViewInject (R.id.btn_firm)
	private TextView btn_firm;
	@ViewInject (R.id.scrollView)
	private PullToRefreshScrollView scrollView;
	private ScrollView mScrollView;
	private MiListView arrearage_lv;
	/**
	 * Decides how a load's result is used: true appends it to the adapter's list (initial load and
	 * pull-up), false replaces the list (pull-down).
	 */
	private boolean mIsStart = true;
	/**
	 * Page counter for the search endpoint used when type is empty; page1 is the counter for the
	 * per-type endpoint.
	 */
	private int page = 1;
	private int page1 = 1;
	/**
	 * Shown as the confirm button's text and also compared in onclick to decide whether confirming
	 * sends anything.
	 */
	private String tag;
	private SaveOrder so;
	private String resid;
	private String oid;
	private String spot;
	/**
	 * Replaced by the greensType array of each successful load and passed to FoodTypeActivity from
	 * the right-hand button.
	 */
	private List<GreensType> listtype = new ArrayList<GreensType>();
	private String type;
	@ViewInject(R.id.circleTextview)
	private CircleView circleTextview;
	@ViewInject(R.id.price)
	private TextView price;
	@ViewInject (R.id.ll_alpha)
	private LinearLayout ll_alpha;
	private List<Greens> list;
	private FoodAdapter adapter;
	private ToastUtils toast;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView_V(R.layout.activity_cate__center__food__return_);
		ViewUtils.inject(this);
		setLeftShow(1, R.drawable.pic005);
		setTitle_V("餐厅菜品");
		setRightShow(1, R.drawable.pic011);
		backLeft_V();
		
		toast = new ToastUtils(this);
		
		resid = getIntent().getStringExtra("resid");
		tag = getIntent().getStringExtra("tag");
		type = getIntent().getStringExtra("type");
		so = (SaveOrder)getIntent().getSerializableExtra("so");
		oid = getIntent().getStringExtra("oid");
		Log.e("tag", oid+"-----");
		spot = getIntent().getStringExtra("spot");
		btn_firm.setText(tag);
		// An alpha of 100 out of 255 leaves the background about 39% opaque.
		ll_alpha.getBackground().setAlpha(100);// 0~255透明度值
		circleTextview.setBackgroundColor(getResources().getColor(R.color.white));
		scrollView.setOnRefreshListener(this);
		scrollView.setPullLoadEnabled(true);
		scrollView.setScrollLoadEnabled(true);
		mScrollView = scrollView.getRefreshableView();
		
		// Must run after mScrollView is set on the line above and before arrearage_lv is used
		// below, because it creates arrearage_lv and adds it to that view.
		setScrollView();
		
		list = new ArrayList<>();	
		
		
		for ( Greens beanfood : list) {
			if (beanfood.isIscheck()) {
				Log.e("tre", beanfood.isIscheck()+"");
				circleTextview.setText(beanfood.getFnum());
			}
		}
	    // The adapter is created with this empty list and is given the callback that keeps the
	    // badge and price in step with its quantity controls.
	    adapter = new FoodAdapter(this);
	    adapter.setDate(list);
	    adapter.setCallback(callbackinterface);
		arrearage_lv.setDividerHeight(0);
		arrearage_lv.setAdapter(adapter);
	    
	    // An empty type selects the search endpoint (httpserch with page), any other value the
	    // per-type endpoint (http with page1).
	    if (type.equals("")) {
	    	httpserch();
		}else {
			http();
		}
	    
	
	}
	/**
	 * Receives quantity changes from the adapter and applies them to the badge (count) and price
	 * (total) texts. Both texts must parse as an int and a double, or Integer.valueOf or
	 * Double.valueOf throws. Code 100 applies a batch, 1001 adds one unit, 1002 removes one unit,
	 * and any other code is ignored.
	 */
	CallbackInterface callbackinterface = new CallbackInterface() {
		
		@Override
		public void callback(int responsecode, Object... obj) {
			switch (responsecode) {
			// obj[0] is the quantity as a string, obj[1] tells whether it is added (true) or
			// removed (false), and obj[2] is the unit price as a string.
			case 100:
				
				String num = (String) obj[0];
				Boolean cje = (Boolean)obj[1];
				String peice = (String)obj[2];
				if (cje) {
					String text = circleTextview.getText().toString();
					int text1 = Integer.valueOf(text); 
					int num1 = Integer.valueOf(num);
					int all = text1 + num1;
					circleTextview.setText(all+"");
					String text_price = price.getText().toString();
					double text_double_price = Double.valueOf(text_price);
					double double_price = Double.valueOf(peice);
					// Example: badge "2", price "10.5", num "3", peice "4" gives a badge of 5 and
					// a total of 10.5 + 3*4 = 22.5, shown as "22.5".
					double a_double = text_double_price + num1*double_price;
					// The ".##" pattern keeps up to two decimals and drops the leading zero, so
					// 0.5 becomes ".5", which Double.valueOf still reads back on the next change.
					DecimalFormat    df   = new DecimalFormat(".##");//格式化小数，最多保留两位
					String st = df.format(a_double);//返回的是String类型的
					
					price.setText(st);
				}else {
					String text = circleTextview.getText().toString();
					int text1 = Integer.valueOf(text); 
					int num1 = Integer.valueOf(num);
					int all = text1 - num1;
					String text_price = price.getText().toString();
					double text_double_price = Double.valueOf(text_price);
					double double_price = Double.valueOf(peice);
					double a_double = text_double_price - num1*double_price;
					DecimalFormat    df   = new DecimalFormat(".##");//格式化小数，最多保留两位
					String st = df.format(a_double);//返回的是String类型的
					price.setText(st);
					
					circleTextview.setText(all+"");
				}
				
				break;
			// One unit was added; obj[1] is its unit price. Example: badge 4, price "20", unit
			// price "3.5" gives 5 and "23.5".
			case 1001:
				String s = (String) obj[0];
				String price1_ = (String) obj[1];
				double pri_dou_ = Double.valueOf(price1_);
				String text_ = circleTextview.getText().toString();
				int text1_ = Integer.valueOf(text_); 
				text1_++;
				circleTextview.setText(text1_+"");
				String text_price_ = price.getText().toString();
				double text_double_price_ = Double.valueOf(text_price_);
				double a_all_ = text_double_price_ + pri_dou_;
				DecimalFormat    df   = new DecimalFormat(".##");//格式化小数，最多保留两位
				String st = df.format(a_all_);//返回的是String类型的
				price.setText(st);
				break;
			// One unit was removed, the mirror of 1001. Example: badge 5, price "23.5", unit price
			// "3.5" gives 4 and "20".
			case 1002:
				String s1 = (String) obj[0];
				String price1 = (String) obj[1];
				double pri_dou = Double.valueOf(price1);
				String text = circleTextview.getText().toString();
				int text1 = Integer.valueOf(text); 
				text1--;
				circleTextview.setText(text1+"");
				String text_price = price.getText().toString();
				double text_double_price = Double.valueOf(text_price);
				double a_all = text_double_price - pri_dou;
				DecimalFormat    df_   = new DecimalFormat(".##");//格式化小数，最多保留两位
				String st_ = df_.format(a_all);//返回的是String类型的
				price.setText(st_);
				break;

			default:
				break;
			}
			
		}
	};
	/**
	 * Bound to both views by the ViewUtils.inject call in onCreate.
	 */
	@OnClick({ R.id.btn_firm,R.id.right})
	private void onclick(View v){
		Intent it = new Intent();
		switch (v.getId()) {
		case R.id.btn_firm:
			
			// Only these two tag values send an order; with any other tag the button does nothing.
			if (tag.equals("确定加菜") ||tag.equals("点菜") ) {
				String circleText = circleTextview.getText().toString();
				int cir = Integer.valueOf(circleText);			
				// A badge count of zero or below means nothing was picked, so the user is told and
				// no request is made.
				if(cir <= 0){				
					Toast.makeText(this, "你没有点菜哦", Toast.LENGTH_SHORT).show();
					return;
				}
				// Only checked dishes whose count string is not "0" are sent, so items that were
				// checked and then set back to zero are left out.
				List<Greens> list = adapter.getDate();
				List<Greens> ls = new ArrayList<>();
				for (Greens g:list) {
					if(g.isIscheck()){
						if (!g.getFnum().equals("0")) {
							ls.add(g);
						}
					}
					
				}
					httpAdd(ls);
			
				
			}
			break;
		// Opens the dish-type screen with a new, empty SaveOrder and an empty dish list, plus the
		// type list from the latest successful load. The local so hides the field of the same
		// name.
		case R.id.right:
			it.putExtra("tag", tag);
			it.putExtra("resid", resid);
			SaveOrder so = new SaveOrder();
			it.putExtra("ListObject", (Serializable) listtype);
			it.putExtra("so", so);
			it.putExtra("intn", "2");
			it.putExtra("oid", oid);
			List<Greens> list1 = new ArrayList<>();
			it.putExtra("List", (Serializable)list1);
			it.setClass(this, FoodTypeActivity.class);
			startActivity(it);
			break;
		default:
			break;
		}
	}

	/**
	 * Inflates the list layout and adds it as the scroll view's child, keeping references to the
	 * list and to the empty-state layout that setLists switches between.
	 */
	private void setScrollView() {
		// 将列表布局添加到scrollview
		View view = LayoutInflater.from(this)
				.inflate(R.layout.arrearage_activity_lsitview, null);
		arrearage_lv = (MiListView) view.findViewById(R.id.arrearage_lv);
		null_information_layout = (LinearLayout) view
				.findViewById(R.id.null_information_layout);

		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT);
		mScrollView.addView(view, params);

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.order_food, menu);
		return true;
	}

	/**
	 * A refresh from the top drops every loaded dish, and the quantities picked on them, so the
	 * badge and price are reset to "0" before page one is requested again. Only one of the two
	 * branches below runs, because both test the same type.
	 */
	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
		
		mIsStart = false;
		scrollView.setLastUpdatedLabel(DateTimeUtil.getFormatDateTime(DateTimeUtil.getCurrTimestamp()));
		scrollView.onPullDownRefreshComplete();
		price.setText("0");
		circleTextview.setText("0");
		List<Greens> greenslist = adapter.getDate();
		greenslist.clear();
		adapter.setDate(greenslist);
		adapter.notifyDataSetChanged();
		if (type.equals("")) {
			page = 1;
			httpserch();
		}
		if (!type.equals("")) {
			page1 = 1;
			http();
		}
	}

	/**
	 * The page counter is advanced before the request. A failed request or a status other than 1
	 * moves it back, so the next pull-up asks for the same page again.
	 */
	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
		
		mIsStart = true;
		scrollView.setLastUpdatedLabel(DateTimeUtil.getFormatDateTime(DateTimeUtil.getCurrTimestamp()));
		scrollView.onPullUpRefreshComplete();
		if (type.equals("")) {
			page++;
			httpserch();
		}
		if (!type.equals("")) {
			page1++;
			http();
		}
	}
	
	
	/**
	 * Loads one page of the restaurant's dishes for this order; pageNow is sent as a string taken
	 * from page.
	 */
	private void httpserch(){
		Log.e("tag", "------------");
		JSONObject json = new JSONObject();
		try {
			json.put("id", resid);
			json.put("pageNow", page+"");
			json.put("shoppingCarInfoId", "");
			json.put("orderId", oid);
			json.put("tableId", "");
		} catch (JSONException e1) {
			
			e1.printStackTrace();
		}
		HttpUtilsSingle.doPost(this, true,
				"http://restaurant.example/json/indexService_dishesList", json,
				new RequestCallBack<String>() {

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						scrollView.onPullUpRefreshComplete();
						scrollView.onPullDownRefreshComplete();
						List<Greens> list = new ArrayList<Greens>();
						List<GreensType> listtype = new ArrayList<GreensType>();
						String jsonString = responseInfo.result.toString();
							try {
								JSONObject json = new JSONObject(jsonString);
								String status = json.getString("status");
								String msg = json.getString("msg");
								// Status 0 shows the server's msg. Status 1 parses greens_list
								// into dishes and greensType into the type list kept on the
								// activity. Any other status leaves the dish list empty.
								switch (Integer.valueOf(status)) {
								case 0:
									toast.toast(msg);
									break;
								case 1:
									Gson gson = new Gson();
									list = gson.fromJson(json.getString("greens_list"),
											new TypeToken<List<Greens>>() {}.getType());
									listtype = gson.fromJson(json.getString("greensType"),
											new TypeToken<List<GreensType>>() {}.getType());
									Cate_Center_Food_Return_Activity.this.listtype = listtype;
									
									break;

								default:
									break;
								}
								// Example: a pull-up that moved page from 2 to 3 and got status 0
								// puts page back to 2.
								if (Integer.valueOf(status) != 1 && mIsStart && page > 1) {
									page--;
								}
								// In append mode the new page is added to the adapter's own list,
								// so an empty page still shows the earlier items. In replace mode
								// an empty result shows the empty-state layout, and the adapter is
								// not updated.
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
									
									}
								}
							} catch (JSONException e) {
								e.printStackTrace();
							}

					}

					@Override
					public void onFailure(HttpException exception, String errorMsg) {
						scrollView.onPullDownRefreshComplete();
						scrollView.onPullUpRefreshComplete();
						// A failed pull-up gives back its page increment; page never drops below
						// 1.
						if (mIsStart && page > 1) {
							page--;
						}
					}
				});
	}
	/**
	 * Same load flow as httpserch, but filtered by dish type (greensId = type, shopId = resid) and
	 * paged with page1.
	 */
	private void http(){
		JSONObject json = new JSONObject();
		try {
			json.put("greensId", type);
			json.put("pageNow", page1+"");
			json.put("shopId", resid);	
			json.put("shoppingCarInfoId", "");
			json.put("orderId", oid);
			json.put("tableId", "");
		} catch (JSONException e1) {
			
			e1.printStackTrace();
		}
		HttpUtilsSingle.doPost(this, true,
				"http://restaurant.example/json/indexService_foodList", json,
				new RequestCallBack<String>() {

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						scrollView.onPullUpRefreshComplete();
						scrollView.onPullDownRefreshComplete();
						List<Greens> list = new ArrayList<>();
						List<GreensType> listtype = new ArrayList<GreensType>();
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
									list = gson.fromJson(json.getString("greens_list"),
											new TypeToken<List<Greens>>() {}.getType());
									listtype = gson.fromJson(json.getString("greensType"),
											new TypeToken<List<GreensType>>() {}.getType());
									Cate_Center_Food_Return_Activity.this.listtype = listtype;
									break;

								default:
									break;
								}
								// Gives back a pull-up's page1 increment when the server does not
								// answer with status 1.
								if (Integer.valueOf(status) != 1 && mIsStart && page1 > 1) {
									page1--;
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
									
									}
								}
							} catch (JSONException e) {
								e.printStackTrace();
							}

					}

					@Override
					public void onFailure(HttpException exception, String errorMsg) {
						scrollView.onPullDownRefreshComplete();
						scrollView.onPullUpRefreshComplete();
						// A failed pull-up gives back its page1 increment, in the same way as
						// httpserch.
						if (mIsStart && page1 > 1) {
							page1--;
						}
					}
				});
	}
	//确定加菜
	private void httpAdd(List<Greens>ls){
		JSONObject json = new JSONObject();
		/*{
		    "orderId": 订单id,
		    "food_list":[{
		    	"id": 菜品id,
		   		 "counts": 加菜数量
		   }]
	}*/
		try {
			json.put("orderId", oid);
			JSONArray ja = new JSONArray();
			// Each dish adds one entry with its id and its fnum string as counts.
			for (Greens gs:ls) {
				JSONObject jo = new JSONObject();
				jo.put("id", gs.getId());
				jo.put("counts", gs.getFnum());
				ja.put(jo);
			}
			json.put("food_list", ja);
		} catch (JSONException e1) {
			
			e1.printStackTrace();
		}
		HttpUtilsSingle.doPost(this, true,
				"http://restaurant.example/json/userService_addFood", json,
				new RequestCallBack<String>() {

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						scrollView.onPullUpRefreshComplete();
						scrollView.onPullDownRefreshComplete();
						List<Greens> list = new ArrayList<>();
						List<GreensType> listtype = new ArrayList<GreensType>();
						String jsonString = responseInfo.result.toString();
							try {
								JSONObject json = new JSONObject(jsonString);
								String status = json.getString("status");
								String msg = json.getString("msg");
								// Status 0 shows the server's msg. Status 1 shows it too and opens
								// the order screen with the order and shop ids. This activity is
								// not finished, so it stays on the back stack.
								switch (Integer.valueOf(status)) {
								case 0:
									toast.toast(msg);
									break;
								case 1:
									toast.toast(msg);
									Intent intent = new Intent();
									intent.putExtra("orderid", oid);
									intent.putExtra("shopid", resid);
									intent.setClass(Cate_Center_Food_Return_Activity.this, Cate_Center_Order_ReturnDis_Activity.class);
									startActivity(intent);
									break;

								default:
									break;
								}
							} catch (JSONException e) {
								e.printStackTrace();
							}

					}

					// A failed request leaves the screen unchanged and shows a message.
					@Override
					public void onFailure(HttpException exception, String errorMsg) {
						toast.toast("网络请求失败");
					}
				});
	}

	/**
	 * 设置加载没有数据时的页面
	 */
	private boolean setLists(List<Greens> li) {
		// Returns true only for a non-null, non-empty list, showing the list and hiding the
		// empty-state layout. Otherwise it shows the empty-state layout and hides the list, and
		// callers then leave the adapter unchanged.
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
	
	

}
