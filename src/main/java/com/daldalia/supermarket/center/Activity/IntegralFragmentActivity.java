/*
 * Shows a user's points balance with two pull-to-refresh tabs on one shared list: a paged history
 * of point records and a paged catalogue of products that can be bought with points. The chosen
 * tab, held in hiddennumber, decides whether a pull runs http() for the history or http2() for the
 * catalogue, each with its own page counter. A pull-down resets the counter and replaces the list,
 * while a pull-up advances it and appends. A product row's callback checks the balance and the
 * delivery address before http3() posts the exchange request.
 */
package com.daldalia.supermarket.center.Activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextPaint;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.daldalia.restaurants.util.ToastUtils;
import com.daldalia.supermarket.R;
import com.daldalia.supermarket.base.BackCall;
import com.daldalia.supermarket.base.BaseActivity;
import com.daldalia.supermarket.base.CallbackInterface;
import com.daldalia.supermarket.base.ExitApplication;
import com.daldalia.supermarket.center.Adapter.IntegralBaseAdapter;
import com.daldalia.supermarket.center.Adapter.IntegralTwoBaseAdapter;
import com.daldalia.supermarket.center.bean.IntrTwo;
import com.daldalia.supermarket.center.model.Integral;
import com.daldalia.supermarket.center.model.integral_two;
import com.daldalia.supermarket.utils.DateTimeUtil;
import com.daldalia.supermarket.utils.DialogUtil;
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

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class IntegralFragmentActivity extends BaseActivity implements PullToRefreshBase.OnRefreshListener<ScrollView>  {
	@ViewInject(R.id.leftone)
	private RelativeLayout left;
	@ViewInject(R.id.rightone)
	private RelativeLayout right;
	@ViewInject(R.id.arrearage_scrollview)
	private PullToRefreshScrollView arrearage_scrollview;
	/**
	 * Arrow icon made by setLeft(), swapped by setOnclick() as the search panel opens and closes.
	 */
	private ImageView imageView;
	private LinearLayout seek_layout;
	private TextView textview;
	/**
	 * Page number of the history tab, starting at 1, sent with each http() request.
	 */
	private int page = 1;
	@ViewInject(R.id.arrearage_lv)
	private MiListView arrearage_lv;
	private IntegralBaseAdapter itadapter;
	/**
	 * True when the pending request is a pull-up whose results are appended, false when the
	 * response should replace the list.
	 */
	private boolean mIsStart = true;
	private ScrollView mScrollView;
	public List<Integral> integrallist;
	public List<integral_two> listview2;
	private List<Integral> list;
	private View view;
	/**
	 * Page number of the catalogue tab, kept apart from page so each tab pages on its own.
	 */
	private int page1 = 1;
	@ViewInject(R.id.integral_titleitem)
	private RadioGroup integral_titleitem;
	@ViewInject(R.id.integral_titleitem_one) 
	private RadioButton integral_titleitem_one;
	@ViewInject(R.id.integral_titleitem_two)
	private RadioButton integral_titleitem_two;
	@ViewInject(R.id.integral_ll)
	private LinearLayout integral_ll;
	private ToastUtils toast;
    @ViewInject(R.id.integral_view)private View integral_view;
    @ViewInject(R.id.integral_l) private LinearLayout integral_l;
    @ViewInject(R.id.view_in) private View view_in;
    private IntegralTwoBaseAdapter ittwoadapter;
    private LinearLayout null_information_layout;
    /**
     * True while the search panel is hidden; setOnclick() flips it on each tap.
     */
    private boolean  istag=true;
    /**
     * Active tab: 1 for the history, 2 for the catalogue; the pull handlers read it to choose the
     * request.
     */
    private int hiddennumber=1;
    private List<IntrTwo> ittwolist=new ArrayList<IntrTwo>();
    private Dialog dlg;
    private LinearLayout arrearage_lv_layout;
    /**
     * Starts at 1 and grows each time the user confirms the address dialog; an exchange is sent
     * only once it is above 1.
     */
    private int tag=1;
    @ViewInject(R.id.textView10)
    private TextView textView10;
    /**
     * Current points balance, first read from the launching intent and then overwritten by each
     * successful history response.
     */
    private int integral=0;
    // 兑换商品前检查积分和收货地址
    CallbackInterface  callbackinterface=new CallbackInterface(){
		// Reacts to code 100 from a catalogue row; obj[0] must be the row's IntrTwo, whose points
		// cost is parsed as a decimal integer. Example: a cost of 500 with a balance of 300 shows
		// the shortage dialog and stops. With enough points, an empty address id or a tag still at
		// 1 shows the address prompt instead. So even with an address set, the first tap asks the
		// user to confirm, and only later taps reach http3().
		@Override
		public void callback(int responsecode, Object... obj) {
			IntrTwo intr=(IntrTwo)obj[0];
			String product_id=intr.getId();
			int  intra=Integer.parseInt(intr.getIntegral());
			switch (responsecode) {
			case 100:
				if(intra>integral){
					DialogUtil.showInfoDialog(IntegralFragmentActivity.this, "温馨提示", "您的积分不足").show();
					return;
				}
				if(ExitApplication.getAddress_id().equals("")){
					dlg=DialogUtil.showInfoDialog1(IntegralFragmentActivity.this, "温馨提示", "请先选择收货地址，亲！", "是", "否", new DialogCall());
					dlg.show();
				}else{
					if(tag==1){
						dlg=DialogUtil.showInfoDialog1(IntegralFragmentActivity.this, "温馨提示", "请先选择收货地址，亲！", "是", "否", new DialogCall());
						dlg.show();
					}else{
						http3(product_id);
					}
					
				}
				break;
			}
			
		}
    };
   
  //兑换积分商品 http
    private void http3(String product_id) {
    	JSONObject json=new JSONObject();
     	try {
     		json.put("user_id", ExitApplication.getUser_id());
     		json.put("product_id", product_id);
     		json.put("address_id", ExitApplication.getAddress_id());
     	} catch (JSONException e1) {
     		e1.printStackTrace();
     	}
     	HttpUtilsSingle.doPost(IntegralFragmentActivity.this, true, "http://203.0.113.10:8045/app/api.ashx?action=integral_exchange_add", json, new RequestCallBack<String>() {
     		@Override
     		public void onSuccess(ResponseInfo<String> arg0) {
     			String result = arg0.result.toString();
     			List<Object> list=new ArrayList<Object>();
     			try {
     				JSONObject json = new JSONObject(result);
     				String status = json.getString("status");
     				String msg = json.getString("msg");
     				switch (Integer.valueOf(status)) {
     				case 1:
     					Gson gson=new Gson();
     					toast.toastTOP(msg, 1000);
     					break;
					case 0:
						toast.toastTOP(msg, 1000);
     			}
     		    } catch (JSONException e) {
     			e.printStackTrace();
     			toast.toastTOP("兑换失败，请稍后重试", 1000);
     	     	  }
     		}

     		   @Override
     		public void onFailure(HttpException arg0, String arg1) {
     			toast.toastTOP("兑换失败，请稍后重试", 1000);

     		     	}
     	});
   
     }
    @OnClick(R.id.right)
	private void setOnclick(View view) {
		switch (view.getId()) {
		case R.id.right:
			if(istag){
					istag=false;
					seek_layout.setVisibility(View.VISIBLE);	
					imageView.setImageResource(R.drawable.seek_no);
			}else{
					istag=true;
					seek_layout.setVisibility(View.GONE);
					imageView.setImageResource(R.drawable.seek);
			}
			
			break;
		default:
			break;
		}
	}
	
	
	/**
	 * Setup order matters. mScrollView must be taken from the pull view before setScrollView()
	 * adds the list layout into it. setScrollView() also replaces arrearage_lv with the list
	 * inside that layout, so the adapter is attached to that list. The launching intent must carry
	 * an "integral" extra holding a decimal integer. The history request starts before that value
	 * is shown, and a later successful response overwrites it.
	 */
	@SuppressWarnings("deprecation")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_integral_fragment);
		ViewUtils.inject(this);
		setLeft(R.drawable.img009);
		toast=new ToastUtils(this);
		arrearage_scrollview.setOnRefreshListener(this);
		arrearage_scrollview.setPullLoadEnabled(true);// 是否可以上拉刷新
		arrearage_scrollview.setScrollLoadEnabled(true);
		mScrollView = arrearage_scrollview.getRefreshableView();
		setScrollView();
		arrearage_lv.setDividerHeight(0);
		itadapter=new IntegralBaseAdapter(this);
	    integrallist=new ArrayList<Integral>();
	    itadapter.setDate(integrallist);
		arrearage_lv.setAdapter(itadapter);
		http();
		integral=Integer.parseInt(getIntent().getStringExtra("integral"));
		textView10.setText(integral+"");
		TextPaint tp=textView10.getPaint();
		tp.setFakeBoldText(true);
		backLeft_V();
		// The left header area only closes this screen.
		left.setOnClickListener(new View.OnClickListener() {	
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		// Switches to the history tab: shows its header rows and gives the list a fresh adapter
		// and empty list. page returns to 1 and mIsStart is false, so the reply replaces rather
		// than appends.
		integral_titleitem_one.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				hiddennumber=1;
				view_in.setVisibility(View.VISIBLE);
				integral_ll.setVisibility(View.VISIBLE);
				integral_l.setVisibility(View.VISIBLE);
				integral_view.setVisibility(View.VISIBLE);
				integral_titleitem_two.setTextColor(getResources().getColor(R.color.color_green));
				integral_titleitem_one.setTextColor(Color.WHITE);
				itadapter=new IntegralBaseAdapter(IntegralFragmentActivity.this);
			    integrallist=new ArrayList<Integral>();
			    itadapter.setDate(integrallist);
				arrearage_lv.setAdapter(itadapter);
				page=1;
				mIsStart = false;
			    http();
				
			}
		});
		// Switches to the catalogue tab: hides the history header rows and builds a fresh
		// catalogue adapter. The adapter gets the exchange callback and the list view, then page1
		// returns to 1 and the first page is loaded in replace mode.
		integral_titleitem_two.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				hiddennumber=2;
				integral_ll.setVisibility(View.GONE);
				integral_l.setVisibility(View.GONE);
				integral_view.setVisibility(View.GONE);
				integral_titleitem_one.setTextColor(getResources().getColor(R.color.color_green));
				integral_titleitem_two.setTextColor(Color.WHITE);
				ittwoadapter=new IntegralTwoBaseAdapter(IntegralFragmentActivity.this);
				ittwolist=new ArrayList<IntrTwo>();
				ittwoadapter.setDate(ittwolist);
				ittwoadapter.setCallback(callbackinterface);
				ittwoadapter.setListview(arrearage_lv);
				arrearage_lv.setAdapter(ittwoadapter);
				page1=1;
				mIsStart = false;
			    http2();
				
			}
		});
		
        
	}

	/**
	 * Adds a "说明" text label to the right header area and makes it visible.
	 */
	private void setRight() {
		if (right != null) {
			right.setVisibility(View.VISIBLE);
			View view = LayoutInflater.from(IntegralFragmentActivity.this).inflate(R.layout.text_single,
					null);
			textview = (TextView) view.findViewById(R.id.text_one);
			textview.setText("说明");
			textview.setTextSize(16);
			 
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			right.addView(view, params);
		}
	}

	/**
	 * Inflates an icon into the left header area and keeps it in imageView so setOnclick() can
	 * change the picture.
	 */
	private void setLeft(int resID) {
		if (left != null) {
			left.setVisibility(View.VISIBLE);
			View view = LayoutInflater.from(IntegralFragmentActivity.this).inflate(R.layout.imageview,
					null);
			 imageView = (ImageView) view.findViewById(R.id.icon);
			imageView.setImageResource(resID);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			left.addView(view, params);
		}
	}
	/**
	 * Inflates the layout holding the list and the empty-data placeholder and adds it as the
	 * scroll view's content. Both arrearage_lv and null_information_layout are taken from this
	 * inflated copy.
	 */
	private void setScrollView() {
		View view = LayoutInflater.from(IntegralFragmentActivity.this).inflate(R.layout.arrearage_activity_lsitview, null);
		arrearage_lv = (MiListView) view.findViewById(R.id.arrearage_lv);
		null_information_layout =(LinearLayout) view.findViewById(R.id.null_information_layout);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.MATCH_PARENT);
		mScrollView.addView(view, params);
	}
   //积分明细  http
	private void http() {
		JSONObject json=new JSONObject();
	 	try {
	 		json.put("user_id", ExitApplication.getUser_id());
	 		json.put("page", page+"");
			json.put("page_size","10");
			
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
		HttpUtilsSingle.doPost(IntegralFragmentActivity.this, true, "http://203.0.113.10:8045/app/api.ashx?action=user_integral_log_list", json, new RequestCallBack<String>() {
			  @Override
				public void onSuccess(ResponseInfo<String> arg0) {
			       arrearage_scrollview.onPullUpRefreshComplete();
			       arrearage_scrollview.onPullDownRefreshComplete();
				  String result = arg0.result.toString();
				  list=new ArrayList<Integral>();
					try {
						JSONObject json = new JSONObject(result);
						String status = json.getString("status");
						String msg = json.getString("msg");
						 List<Integral> newlist = new ArrayList<Integral>();
						switch (Integer.valueOf(status)) {
						case 1:
							 Gson gson = new Gson();
							 // 声明一个TypeToken，调用getType()方法
							 Type typeList = new TypeToken<ArrayList<Integral>>(){}.getType();
							 // 转换
							 newlist = gson.fromJson(json.getString("data"), typeList);
							 // A status-1 response also carries the current balance, which
							 // refreshes the header figure.
							 integral=Integer.parseInt(json.getString("integral"));
							 textView10.setText(integral+"");
							 break;
						case 0:
							newlist = new ArrayList<Integral>();
					    }
						 // In append mode the new page is added to the adapter's existing list.
						 // The adapter is only refreshed when the combined list is non-empty. A
						 // status other than 1 adds nothing.
						 if (mIsStart) {
							    List<Integral> li=itadapter.getDate();
							    li.addAll(newlist);
							    arrearage_scrollview.onPullUpRefreshComplete();
								if(setLists(li)){
									itadapter.setDate(li);
									itadapter.notifyDataSetChanged();
								}
							} else {
								arrearage_scrollview.onPullDownRefreshComplete();
								setLists(newlist);
								itadapter.setDate(newlist);
								itadapter.notifyDataSetChanged();
							}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
				@Override
				public void onFailure(HttpException arg0, String arg1) {
					// Undoes the increment from onPullUpToRefresh so the same page is asked for
					// again. Example: a pull-up from page 2 sets page to 3, and a failure returns
					// it to 2. A failed pull-down keeps page at 1.
					if (mIsStart && page > 1) {
						page--;
					}
					arrearage_scrollview.onPullDownRefreshComplete();
					arrearage_scrollview.onPullUpRefreshComplete();
				}
		 });
	}

	//兑换奖品 集合 http 
	private void http2() {
		JSONObject json=new JSONObject();
	 	try {
	 		json.put("page", page1+"");
			json.put("page_size","10");
			
		} catch (JSONException e) {
			e.printStackTrace();
		}
		HttpUtilsSingle.doPost(IntegralFragmentActivity.this, true, "http://203.0.113.10:8045/app/api.ashx?action=integral_product_list", json, new RequestCallBack<String>() {
			  @Override
				public void onSuccess(ResponseInfo<String> arg0) {
				  arrearage_scrollview.onPullUpRefreshComplete();
				  arrearage_scrollview.onPullDownRefreshComplete();
				  String result = arg0.result.toString();
				  List<IntrTwo> intrtwolist=new ArrayList<IntrTwo>();
					try {
						JSONObject json = new JSONObject(result);
						String status = json.getString("status");
						String msg = json.getString("msg");
						switch (Integer.valueOf(status)) {
						case 1:
							 Gson gson = new Gson();
							 // 声明一个TypeToken，调用getType()方法
							 Type typeList = new TypeToken<ArrayList<IntrTwo>>(){}.getType();
							 // 转换
							 intrtwolist = gson.fromJson(json.getString("data"), typeList);
							 Log.e("SDFAS", intrtwolist.toString());
							 break;
						case 0:
							intrtwolist=new ArrayList<IntrTwo>();
					    }
						 if (mIsStart) {
							    List<IntrTwo> li=ittwoadapter.getDate();
							    li.addAll(intrtwolist);
							    arrearage_scrollview.onPullUpRefreshComplete();
								if(setLists1(li)){
									ittwoadapter.setListview(arrearage_lv);
									ittwoadapter.setDate(li);
									ittwoadapter.notifyDataSetChanged();
								}
							} else {
								arrearage_scrollview.onPullDownRefreshComplete();
								setLists1(intrtwolist);
								ittwoadapter.setListview(arrearage_lv);
								ittwoadapter.setDate(intrtwolist);
								ittwoadapter.notifyDataSetChanged();
							}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
				@Override
				public void onFailure(HttpException arg0, String arg1) {
					// Same rollback as for the history tab, applied to page1.
					if (mIsStart && page1 > 1) {
						page1--;
					}
					arrearage_scrollview.onPullDownRefreshComplete();
					arrearage_scrollview.onPullUpRefreshComplete();
				}
		 });
	}
	
	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
		mIsStart = false;
		arrearage_scrollview.setLastUpdatedLabel(DateTimeUtil.getFormatDateTime(DateTimeUtil.getCurrTimestamp()));
		page=1;
		page1=1;
		if(hiddennumber==1){
			http();
		}else if(hiddennumber==2){
			http2();
		}
		
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
		mIsStart = true;
		arrearage_scrollview.setLastUpdatedLabel(DateTimeUtil.getFormatDateTime(DateTimeUtil.getCurrTimestamp()));	
		    Log.e("sdfa", "ssssssssss");
			if (hiddennumber == 1) {
				page++;
				http();
			   } else if (hiddennumber == 2) {
				page1++;
				http2();
			 }
	}
	
	/**
	 * Shows the empty-data placeholder when the list is null or empty and hides it otherwise; the
	 * list stays visible in both cases. Returns true only for a non-empty list, which http() uses
	 * to decide whether to refresh the adapter in append mode.
	 */
	private boolean setLists(List<Integral> li) {
		boolean tag=false;
		if (li != null && li.size() > 0) {
			null_information_layout.setVisibility(View.GONE);
			arrearage_lv.setVisibility(View.VISIBLE);
			tag=true;
		} else if (li == null || li.size() == 0) {
			null_information_layout.setVisibility(View.VISIBLE);
			arrearage_lv.setVisibility(View.VISIBLE);
			tag=false;
		}
		 return tag;
	}
    
	/**
	 * Same placeholder rule as setLists(), applied to catalogue rows.
	 */
	private boolean setLists1(List<IntrTwo> li) {
		boolean tag=false;
		if (li != null && li.size() > 0) {
			null_information_layout.setVisibility(View.GONE);
			arrearage_lv.setVisibility(View.VISIBLE);
			tag=true;
		} else if (li == null || li.size() == 0) {
			null_information_layout.setVisibility(View.VISIBLE);
			arrearage_lv.setVisibility(View.VISIBLE);
			tag=false;
		}
		 return tag;
	}
	
	/**
	 * Sets a list's height to the sum of its rows' heights, each row built and measured
	 * unconstrained, plus one divider per row. Example: 3 rows of 100 px with a 2 px divider give
	 * 3×2 + 300 = 306 px. It returns without change when the list has no adapter.
	 */
	public static void setListViewHeight(ListView listView) {  
	    ListAdapter listAdapter = listView.getAdapter();  
	    if (listAdapter == null) {
	    	   return;  
	       }
	    int totalHeight = 0; 
	    int len=listAdapter.getCount();
	    for (int i = 0; i !=len; i++) {         // listAdapter.getCount()返回数据项的数目  
	    	 View listItem = listAdapter.getView(i, null, listView);
			 listItem.measure(0, 0);           // 计算子项View 的宽高
	    	 Log.e("listItem.measure(0, 0)", listItem.getMeasuredHeight()+"");
	    	 totalHeight += listItem.getMeasuredHeight();      // 统计所有子项的总高度
	    	 }
	    Log.e("totalHeight",totalHeight+"");
	    ViewGroup.LayoutParams params = listView.getLayoutParams();
	    params.height =listView.getDividerHeight()*(listAdapter.getCount()) + totalHeight;
	    Log.e("listAdapter.getCount()", listAdapter.getCount()+"");
	    Log.e("(listView.getDividerHeight()", listView.getDividerHeight()+"");
	    listView.setLayoutParams(params);
	}
	
	 /**
	  * Handles the address prompt. Confirm raises tag, closes the dialog and opens the address
	  * picker with type "integral". Cancel only closes the dialog, so tag stays the same and the
	  * next exchange tap prompts again. Every path then passes to the base handler.
	  */
	 public class DialogCall extends BackCall {
			public void deal(int which, Object... obj) {
				switch (which) {
				case R.id.confirm:
					tag=tag+1;
					dlg.dismiss();
					Intent intent = new Intent();
					intent.setClass(IntegralFragmentActivity.this, CommonLocationFragmentActivity.class);
					intent.putExtra("type", "integral");
					startActivity(intent);
					break;
				case R.id.cancel:
					dlg.dismiss();
					break;
				}
				super.deal(which, obj);
			}
		}
	
	
}
