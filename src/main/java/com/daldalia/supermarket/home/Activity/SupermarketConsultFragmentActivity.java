/*
 * Shows a paged list of consultation entries for one supermarket, whose sm_id comes from the
 * intent, filtered by one of four category tabs inside a pull-to-refresh scroll view. Tab clicks
 * and pull-down reset page to 1 and clear mIsStart, so the next response replaces the list.
 * Pull-up raises page and sets mIsStart, so the response is appended instead. The fields page and
 * mIsStart are shared between these triggers and the asynchronous http callback: the callback
 * reads mIsStart to choose between replacing and appending, and it lowers page after a failed
 * load-more. When the result is empty, layout_stay is shown instead of the list.
 */
package com.daldalia.supermarket.home.Activity;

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
import com.daldalia.supermarket.base.BaseActivity;
import com.daldalia.supermarket.home.Adapter.SupermarketConsultBaseAdapter;
import com.daldalia.supermarket.home.model.SupConsultBean;
import com.daldalia.supermarket.utils.DateTimeUtil;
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

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class SupermarketConsultFragmentActivity extends BaseActivity implements PullToRefreshBase.OnRefreshListener<ScrollView>{
	@ViewInject(R.id.title)
	private TextView title;
	@ViewInject(R.id.left)
	private RelativeLayout left;
	
	@ViewInject(R.id.scrollView)
	private PullToRefreshScrollView scrollView;
	
	@ViewInject(R.id.supermarketconsult_titleitemone)
	private TextView supermarketconsult_titleitemone;
	@ViewInject(R.id.supermarketconsult_titleitemone_layout)
	private RelativeLayout supermarketconsult_titleitemone_layout;
	@ViewInject(R.id.supermarketconsult_titleitemtwo)
	private TextView supermarketconsult_titleitemtwo;
	@ViewInject(R.id.supermarketconsult_titleitemtwo_layout)
	private RelativeLayout supermarketconsult_titleitemtwo_layout;
	@ViewInject(R.id.supermarketconsult_titleitemthree)
	private TextView supermarketconsult_titleitemthree;
	@ViewInject(R.id.supermarketconsult_titleitemthree_layout)
	private RelativeLayout supermarketconsult_titleitemthree_layout;
	@ViewInject(R.id.supermarketconsult_titleitemfour)
	private TextView supermarketconsult_titleitemfour;
	@ViewInject(R.id.supermarketconsult_titleitemfour_layout)
	private RelativeLayout supermarketconsult_titleitemfour_layout;
	
	private LinearLayout layout_stay;
	
	
	private ToastUtils toast;
	private TextView textview;
	private View view;
	
	private String  category_id;
	private String  sm_id;
	private boolean istag = true;
	private ScrollView mScrollView;
	/**
	 * false means the next response replaces the list; true means it is appended to what is shown.
	 */
	private boolean mIsStart = false;
	/**
	 * One-based page number that is sent with every request.
	 */
	private int page=1;
	

	private MiListView listView;
	private ImageView imageView;
	
	public List<SupConsultBean> list;
	private SupermarketConsultBaseAdapter adapter;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView_V(R.layout.activity_supermarket_consult_fragment);
		ViewUtils.inject(this);
		setLeftShow(1, R.drawable.img009);
		setTitle_V("咨询");
		backLeft_V();	
		toast=new ToastUtils(this);
		scrollView.setOnRefreshListener(this);
		scrollView.setPullLoadEnabled(true);
		scrollView.setScrollLoadEnabled(true);
		// mScrollView must be fetched before setScrollView runs, because that method adds its
		// content to it. setScrollView also assigns listView, which is used a few lines below.
		mScrollView = scrollView.getRefreshableView();
		setScrollView();
		list = new ArrayList<>();
		adapter = new SupermarketConsultBaseAdapter(this, list);
		adapter.setList(list);
		listView.setDividerHeight(0);
		listView.setAdapter(adapter);
		
		
		// These come from the intent extras. If category_id is missing, it is null here.
		sm_id=getIntent().getStringExtra("sm_id");
		category_id=getIntent().getStringExtra("category_id");
		
		http( sm_id,category_id);
			
		// Each of the four tab listeners colors its own label green and the other three hoary,
		// then sets category_id to "0", "1", "2" or "3". It also resets page and mIsStart so the
		// response replaces the list.
		supermarketconsult_titleitemone_layout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				supermarketconsult_titleitemone.setTextColor(getResources().getColor(R.color.color_green));
				supermarketconsult_titleitemtwo.setTextColor(getResources().getColor(R.color.hoary));
				supermarketconsult_titleitemthree.setTextColor(getResources().getColor(R.color.hoary));
				supermarketconsult_titleitemfour.setTextColor(getResources().getColor(R.color.hoary));
				category_id="0";
				page=1;
				mIsStart = false;
				http( sm_id,category_id);
			}
		});
		supermarketconsult_titleitemtwo_layout.setOnClickListener(new View.OnClickListener() {	
			@Override
			public void onClick(View v) {
				supermarketconsult_titleitemone.setTextColor(getResources().getColor(R.color.hoary));
				supermarketconsult_titleitemtwo.setTextColor(getResources().getColor(R.color.color_green));
				supermarketconsult_titleitemthree.setTextColor(getResources().getColor(R.color.hoary));
				supermarketconsult_titleitemfour.setTextColor(getResources().getColor(R.color.hoary));
				category_id="1";
				page=1;
				mIsStart = false;
				http( sm_id,category_id);
			}
		});
		supermarketconsult_titleitemthree_layout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				supermarketconsult_titleitemone.setTextColor(getResources().getColor(R.color.hoary));
				supermarketconsult_titleitemtwo.setTextColor(getResources().getColor(R.color.hoary));
				supermarketconsult_titleitemthree.setTextColor(getResources().getColor(R.color.color_green));
				supermarketconsult_titleitemfour.setTextColor(getResources().getColor(R.color.hoary));
				category_id="2";
				page=1;
				mIsStart = false;
				http( sm_id,category_id);

			}
		});
		supermarketconsult_titleitemfour_layout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				supermarketconsult_titleitemone.setTextColor(getResources().getColor(R.color.hoary));
				supermarketconsult_titleitemtwo.setTextColor(getResources().getColor(R.color.hoary));
				supermarketconsult_titleitemthree.setTextColor(getResources().getColor(R.color.hoary));
				supermarketconsult_titleitemfour.setTextColor(getResources().getColor(R.color.color_green));
				category_id="3";
				page=1;
				mIsStart = false;
				http( sm_id,category_id);
			}
		});
	}
	/**
	 * Inflates the list layout, which contains listView and the empty-state view layout_stay. It
	 * adds the layout to the refreshable ScrollView with MATCH_PARENT (-1) width and height.
	 */
	private void setScrollView() {
		View view = LayoutInflater.from(this).inflate(R.layout.hot_details_list, null);
		listView = (MiListView) view.findViewById(R.id.listview_car);
	 layout_stay = (LinearLayout) view.findViewById(R.id.layout_stay);
		
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-1, -1);
		mScrollView.addView(view, params);
		
	}
	
	private void http(String id,String grade) {
		// The body carries sm_id, the current page as a string, a fixed page_size of "10", and the
		// category. For example, a first pull-up after a reset sends page "2".
		JSONObject json=new JSONObject();
		try {
			json.put("sm_id", id);
			json.put("page",String.valueOf(page));
			json.put("page_size","10");
			json.put("category_id",grade);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		HttpUtilsSingle.doPost(this, true,"http://203.0.113.10:8045/app/api.ashx?action=sm_consult_list" ,json, new RequestCallBack<String>() {

			@Override
			public void onSuccess(ResponseInfo<String> arg0) {
				// Both the pull-up and the pull-down indicators are ended whichever one started
				// the request, so neither stays spinning.
				scrollView.onPullUpRefreshComplete();
				scrollView.onPullDownRefreshComplete();
				String jsonString = arg0.result.toString();
				try {
					JSONObject json1 = new JSONObject(jsonString);
					String status = json1.getString("status");
					String msg=json1.getString("msg");
					// lists starts empty, so any status other than 1 is handled like an empty
					// page.
					List<SupConsultBean> lists=new ArrayList<>();
					switch (Integer.valueOf(status)) {
					case 1:
							Gson gson = new Gson();
							lists=gson.fromJson(json1.getString("data"), new TypeToken<List<SupConsultBean>>(){}.getType()) ;

						break;
					}
					
					// Appending adds the new items into the adapter's own list in place. Example:
					// 10 items shown and an empty page 2 still leaves 10, so setLists returns true
					// and the adapter is refreshed.
					if(mIsStart){
						List<SupConsultBean> li=adapter.getList();
						li.addAll(lists);
						if(setLists(li)){
							adapter.setList(li);
							adapter.notifyDataSetChanged();
						}
					}else{
						// Replacing always rebinds the adapter, even when the result is empty. In
						// that case setLists has switched to layout_stay.
						setLists(lists);
						adapter.setList(lists);
						adapter.notifyDataSetChanged();
					}
					
				} catch (org.json.JSONException e) {
					
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(HttpException arg0, String arg1) {
				// Only a failed load-more rolls page back. Example: page 3 fails, page returns to
				// 2, and the next pull-up asks for 3 again. The page>1 check keeps page at 1 or
				// above.
				if(mIsStart&&page>1){
					page--;
				}
				scrollView.onPullUpRefreshComplete();
				scrollView.onPullDownRefreshComplete();
			}
			
		});
	
	}

	/**
	 * Shows the list and returns true only when it has items. Otherwise it shows layout_stay; the
	 * caller decides whether the adapter's data is replaced.
	 */
	private boolean setLists(List<SupConsultBean> li) {
		boolean tag=false;
		// A null list counts as empty here.
		if(li!=null&&li.size()>0){
			layout_stay.setVisibility(View.GONE);
			listView.setVisibility(View.VISIBLE);
			tag=true;
		}else{
			layout_stay.setVisibility(View.VISIBLE);
			listView.setVisibility(View.GONE);
			tag=false;
		}
		return tag;
	}
	
	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
		mIsStart = false;
		// The "last updated" label is set to the current time, formatted by DateTimeUtil.
		scrollView.setLastUpdatedLabel(DateTimeUtil.getFormatDateTime(DateTimeUtil.getCurrTimestamp()));
		page=1;
		http(sm_id,category_id);
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
		// Setting this makes the callback append the returned page instead of replacing the list.
		mIsStart = true;
		scrollView.setLastUpdatedLabel(DateTimeUtil.getFormatDateTime(DateTimeUtil.getCurrTimestamp()));
		// The page number is raised before the request and is lowered again only if the request
		// fails; an empty response keeps it.
		page++;
		http(sm_id,category_id);
	}

	
}
