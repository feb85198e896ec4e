/*
 * Shows a paged restaurant list in a pull-to-refresh scroll view. The list is fed by one of three
 * server queries: the default load, a filter by district, cuisine, theme or spending level picked
 * from dropdown menus, or a name search. Each query keeps its own page counter, and mIsStart
 * decides whether a reply is appended (pull-up) or replaces the rows (pull-down, new filter or new
 * search). integralid and searName record which query is active, and the refresh handlers use them
 * to repeat or continue it. The default load also returns the option lists from which Head builds
 * the dropdowns, so the menus exist only after such a load succeeds with status 1.
 */
package com.daldalia.restaurants.home;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.daldalia.restaurants.base.ResBaseFragment;
import com.daldalia.restaurants.home.activity.GetCodeActivity;
import com.daldalia.restaurants.home.activity.RestauDetailsActivity;
import com.daldalia.restaurants.home.adapter.RestauAdapter;
import com.daldalia.restaurants.home.bean.consumption;
import com.daldalia.restaurants.home.bean.cuisine;
import com.daldalia.restaurants.home.bean.district;
import com.daldalia.restaurants.home.bean.index;
import com.daldalia.restaurants.home.bean.index_list;
import com.daldalia.restaurants.home.bean.theme;
import com.daldalia.restaurants.util.ToastUtils;
import com.daldalia.restaurants.view.PopMenu;
import com.daldalia.supermarket.R;
import com.daldalia.supermarket.base.BackCall;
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

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class HomeFragment extends ResBaseFragment implements PullToRefreshBase.OnRefreshListener<ScrollView>,View.OnClickListener{

	/**
	 * When true, the next reply is appended to the adapter's rows (pull-up paging); when false, it
	 * replaces them. Every refresh, filter pick and search sets it before sending its request.
	 */
	private boolean mIsStart = true; 
	
	/**
	 * Page sent by the default load. Pull-up increments it before the request and a failed pull-up
	 * undoes that, so if page 2 fails it drops back to 1 and the next pull-up asks for 2 again.
	 */
	private int page = 1;
	/**
	 * Page for the filter query; reset to 1 on each new filter pick and on pull-down.
	 */
	private int page1 = 1;
	/**
	 * Page for the name search; reset to 1 on each new search and on pull-down.
	 */
	private int page2 = 1;
	/**
	 * Active filter kind: empty means no filter, otherwise "1" to "4" for district, cuisine, theme
	 * or spending, as set by the menu handlers in Head.
	 */
	private String integralid = "";
	/**
	 * Id of the option chosen in the active filter menu, sent as "id".
	 */
	private String iid = "";
	private List<index> indexlist;
	/**
	 * Last parsed default-load payload, from which the four option lists below are taken.
	 */
	private index_list index;
	/**
	 * Each menu's click handler indexes these lists by the clicked position, so they must be the
	 * same lists the menu items were built from.
	 */
	private List<district> districtlist;
	private List<consumption> consumptionlist;
	private List<theme> themelist;
	private List<cuisine> cuisinelist;
	
	//餐厅地点
	private String[] sq_str = new String[] { "商圈", "静安寺", "唐镇", "新华村" };
	//餐厅菜系
	private String[] cx_str = new String[] { "菜系", "烧烤", "炒菜" };
	/**
	 * clearcolors resets the tab labels to element 0 of sq_str, cx_str, zt_str and xf_str.
	 */
	private String[] zt_str = new String[] { "主题", "五一优惠" };
	private String[] xf_str = new String[] { "消费", "100元以下", "100-200", "200-500", "500以上" };
	private String[] dt_str = new String[] { "1号线", "2号线", "3号线", "4号线","5号线"};
	
	
	/**
	 * sqMenu, cxMenu, ztMenu and xfMenu are assigned only in Head and stay null until it runs.
	 */
	private PopMenu sqMenu;
	private PopMenu cxMenu;
	private PopMenu ztMenu;
	private PopMenu xfMenu;
	private PopMenu dtMenu;
	
	//如果点击搜索按钮，加载数据，存储关键字数据；
	private String searName ="";
	
	/**
	 * Static, so the filter fields of this one instance outlive any view it creates.
	 */
	public static HomeFragment homeFragment;
	private ToastUtils toast;

	private RestauAdapter resadapter;
	
	/**
	 * Filled by ViewUtils, then reassigned in setScrollView to the list inside the layout that
	 * method adds to the scroll view; the adapter is set on that second list.
	 */
	@ViewInject(R.id.arrearage_lv)
	private MiListView arrearage_lv;
	private LinearLayout arrearage_lv_layout;
	@ViewInject(R.id.arrearage_scrollview)
	private PullToRefreshScrollView arrearage_scrollview;
	//空消息页面
	private LinearLayout null_information_layout;
	/**
	 * Inner ScrollView of the pull-to-refresh wrapper; setScrollView adds the list layout into it.
	 */
	private ScrollView mScrollView ;
	
	//搜索页面显示隐藏
	@ViewInject(R.id.ht_lin_home_type)
	private LinearLayout ht_lin_home_type;
	//地图，搜索标题
	@ViewInject(R.id.res_home_map)
	private RelativeLayout res_home_map;
	@ViewInject(R.id.res_home_search)
	private RelativeLayout res_home_search;
	@ViewInject(R.id.home_seek_image)
	private ImageView home_seek_image;
	@ViewInject(R.id.home_seek)
	private EditText home_seek;
	
	
	@ViewInject(R.id.res_home_sp_shangquan)
	private RelativeLayout rel_sq;
	@ViewInject(R.id.res_home_sp_caixi)
	private RelativeLayout rel_cx;
	@ViewInject(R.id.res_home_sp_zhuti)
	private RelativeLayout rel_zt;
	@ViewInject(R.id.res_home_sp_xiaofei)
	private RelativeLayout rel_xf;
	
	/**
	 * Each tab label shows the chosen option's name, cut to 3 characters and coloured jujube_red,
	 * until clearcolors resets it.
	 */
	@ViewInject(R.id.tv_sq)
	private TextView tv_sq;
	@ViewInject(R.id.tv_cx)
	private TextView tv_cx;
	@ViewInject(R.id.tv_zt)
	private TextView tv_zt;
	@ViewInject(R.id.tv_xf)
	private TextView tv_xf;
	
	/**
	 * Returns one shared instance. Its filter survives when the view is recreated; the search text
	 * and page counters start anew.
	 */
	public static HomeFragment getInstance(){
		// Creates the instance on the first call only, so every later caller gets the same object.
		if(homeFragment==null){
			homeFragment=new HomeFragment();
		}
		return homeFragment;
		
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view=inflater.inflate(R.layout.res_fragment_home, container, false);
		// Fills the @ViewInject fields and binds the @OnClick handler from this view; the fields
		// used below are null before this call.
		ViewUtils.inject(this,view);
	
		toast = new ToastUtils(getActivity());
		// Pull-down and pull-up both call back into this fragment's onPullDownToRefresh and
		// onPullUpToRefresh.
		arrearage_scrollview.setOnRefreshListener(this);
		arrearage_scrollview.setPullLoadEnabled(true);
		arrearage_scrollview.setScrollLoadEnabled(true);
		// 展示数据的listView的父容器
		mScrollView = arrearage_scrollview.getRefreshableView();
		// Must follow getRefreshableView, since it adds the list layout into mScrollView and
		// reassigns arrearage_lv, which the adapter is attached to below.
		setScrollView();

		resadapter = new RestauAdapter(getActivity());
		// A fresh empty row list for each new view; while mIsStart is true, rows from the default
		// load are appended to it.
		indexlist = new ArrayList<index>();
		/**
		 * 去除listView条之间的线
		 */
		arrearage_lv.setDividerHeight(0);
		resadapter.setDate(indexlist);
		resadapter.setCallback(callbackinterface);
		arrearage_lv.setAdapter(resadapter);
		//如果返回搜索页面，则加载指定的页面
		page = 1;
		page1 = 1;
		page2 = 1;
		searName = "";
		// Exactly one of these two branches runs: the filter query when a filter is active,
		// otherwise the default load.
		if(!integralid.equals("")){
			httpserch(integralid,iid,page1+"");
		}
		if(integralid.equals("")){
			http();	
		}
	
		res_home_map.setOnClickListener(this);
		home_seek_image.setOnClickListener(this);
		return view;
	}
	@Override
	public void onResume() {
		super.onResume();
		
	}
	
	/**
	 * Builds the four filter dropdowns from districtlist, cuisinelist, themelist and
	 * consumptionlist, which must all be non-null for the loops. Each item click clears every tab,
	 * labels its own tab, makes that filter active with the item's id, resets page1, switches to
	 * replace mode and sends httpserch. It runs again on each successful default load, replacing
	 * the menus.
	 */
	public void Head(){
		//商圈
				sqMenu = new PopMenu(getActivity());
				for(district d :districtlist){
					sqMenu.addItem(d.getDistrictName()+"");
				}
		        sqMenu.setOnItemClickListener(new AdapterView.OnItemClickListener() {
		            @Override
		            @SuppressLint("NewApi")
					public void onItemClick(AdapterView<?> parent, View view,
		                    int position, long id) {
		                // Resets all four tabs first so only the chosen tab ends up highlighted.
		                clearcolors();
		                String tv = districtlist.get(position).getDistrictName();
		                // Names longer than 3 characters are cut: a 5-character name shows only
		                // its first 3, while a 3-character name is shown whole.
		                if(tv.length()>3){
		                	String t = tv.substring(0, 3);
		                	tv_sq.setText(t);
		                }else{
		                	tv_sq.setText(tv);
		                }
		                // Clearing searName makes later pull-to-refresh continue this filter
		                // rather than a name search.
		                searName = "";
		                integralid = "1";
		                iid = districtlist.get(position).getDistrictId();
		                page1 = 1;
		                // Replace mode, so the filter's first page replaces the current rows.
		                mIsStart = false;
		                httpserch("1",districtlist.get(position).getDistrictId(),page1+"");
		                tv_sq.setTextColor(getResources().getColor(R.color.jujube_red));

		             
		                sqMenu.dismiss();
		            }
		        });
		    //菜系
			cxMenu = new PopMenu(getActivity());
			for(cuisine c :cuisinelist){
				cxMenu.addItem(c.getCuisineName()+"");
			}
	        cxMenu.setOnItemClickListener(new AdapterView.OnItemClickListener() {
	            @Override
	            public void onItemClick(AdapterView<?> parent, View view,
	                    int position, long id) {
	                clearcolors();
	                String tv = cuisinelist.get(position).getCuisineName();
	                if(tv.length()>3){
	                	String t = tv.substring(0, 3);
	                	tv_cx.setText(t);
	                }else{
	                	tv_cx.setText(tv);
	                }
	                integralid = "2";
	                searName = "";
	                iid = cuisinelist.get(position).getCuisineId();
	                page1 = 1;
	                mIsStart = false;
	                httpserch("2",cuisinelist.get(position).getCuisineId(),page1+"");
	                tv_cx.setTextColor(getResources().getColor(R.color.jujube_red));
	                
	                cxMenu.dismiss();
	            }
	        });
	      //主题
	        ztMenu = new PopMenu(getActivity());
	        for(theme t :themelist){
	        	ztMenu.addItem(t.getThemeName()+"");
			}
	        ztMenu.setOnItemClickListener(new AdapterView.OnItemClickListener() {
	            @Override
	            public void onItemClick(AdapterView<?> parent, View view,
	                    int position, long id) {
	                clearcolors();
	                String tv = themelist.get(position).getThemeName();
	                if(tv.length()>3){
	                	String t = tv.substring(0, 3);
	                	tv_zt.setText(t);
	                }else{
	                	tv_zt.setText(tv);
	                }
	                integralid = "3";
	                searName = "";
	                iid = themelist.get(position).getThemeId();
	                page1 = 1;
	                mIsStart = false;
	                httpserch("3",themelist.get(position).getThemeId(),page1+"");
	                tv_zt.setTextColor(getResources().getColor(R.color.jujube_red));
	                
	                ztMenu.dismiss();
	            }
	        });
	         //消费
	        xfMenu = new PopMenu(getActivity());
	        for(consumption cs :consumptionlist){
	        	xfMenu.addItem(cs.getConsumptionName()+"");
			}
	        xfMenu.setOnItemClickListener(new AdapterView.OnItemClickListener() {
	            @Override
	            public void onItemClick(AdapterView<?> parent, View view,
	                    int position, long id) {
	                clearcolors();
	                String tv = consumptionlist.get(position).getConsumptionName();
	                if(tv.length()>3){
	                	String t = tv.substring(0, 3);
	                	tv_xf.setText(t);
	                }else{
	                	tv_xf.setText(tv);
	                }
	                iid = consumptionlist.get(position).getConsumptionId();
	                integralid = "4";
	                searName = "";
	                page1 = 1;
	                mIsStart = false;
	                // Passes "1" directly; page1 was just set to 1, so this matches the other
	                // handlers.
	                httpserch("4",consumptionlist.get(position).getConsumptionId(),"1");
	                tv_xf.setTextColor(getResources().getColor(R.color.jujube_red));
	                xfMenu.dismiss();
	            }
	        });
	}
	 /**
	  * Returns all four tab labels to black and to their default text.
	  */
	 private void clearcolors(){
		 tv_sq.setTextColor(getResources().getColor(R.color.color_black));
		 tv_cx.setTextColor(getResources().getColor(R.color.color_black));
		 tv_zt.setTextColor(getResources().getColor(R.color.color_black));
		 tv_xf.setTextColor(getResources().getColor(R.color.color_black));
		 tv_sq.setText(sq_str[0]);
		 tv_cx.setText(cx_str[0]);
		 tv_zt.setText(zt_str[0]);
		 tv_xf.setText(xf_str[0]);
		
	}
	    @OnClick({R.id.res_home_sp_shangquan,R.id.res_home_sp_caixi,R.id.res_home_sp_zhuti,R.id.res_home_sp_xiaofei})
	    private void onclick(View v){
	    	switch (v.getId()) {
			case R.id.res_home_sp_shangquan:
				sqMenu.showAsDropDown(v);
				break;
			case R.id.res_home_sp_caixi:
				cxMenu.showAsDropDown(v);
				break;
			case R.id.res_home_sp_zhuti:
				ztMenu.showAsDropDown(v);
				break;
			case R.id.res_home_sp_xiaofei:
				xfMenu.showAsDropDown(v);
				break;
			default:
				break;
			}
	    }
	

	/**
	 * Default load: posts pageNow from page. On status 1 it takes the rows and the four option
	 * lists from "data" and rebuilds the menus; on status 0 it toasts the server message; any
	 * other status yields no rows. The rows are then appended or replace the adapter's list,
	 * depending on mIsStart.
	 */
	private void http() {
		JSONObject json = new JSONObject();
		try {
			json.put("pageNow", page+"");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		HttpUtilsSingle.doPost(getActivity(), true,
				"http://restaurants.example/json/indexService_index", json,
				new RequestCallBack<String>() {

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						// Unhides the type bar; only this default load does so.
						if(ht_lin_home_type.getVisibility()==View.GONE){
							ht_lin_home_type.setVisibility(View.VISIBLE);
						}
						// Both refresh indicators are stopped before parsing, so a reply that
						// fails to parse still ends the spinner.
						arrearage_scrollview.onPullUpRefreshComplete();
						arrearage_scrollview.onPullDownRefreshComplete();
						List<index> list = new ArrayList<index>();
						String jsonString = responseInfo.result.toString();
						JSONObject json;
						try {
							// A missing status or msg key throws JSONException, caught below,
							// which leaves the rows and the empty view unchanged.
							json = new JSONObject(jsonString);
							String status = json.getString("status");
							String msg = json.getString("msg");
							switch (Integer.valueOf(status)) {
							case 1:
								Gson gson = new Gson();
								index = gson.fromJson(json.getString("data"), index_list.class);
								// getIndex_list may give null; the append branch checks for it and
								// setLists treats null as empty.
								list = index.getIndex_list();
								districtlist =index.getDistrict_list();
								consumptionlist=index.getConsumption_list();
								themelist=index.getTheme_list();
								cuisinelist=index.getCuisine_list();
								Head();
								break;
							case 0:
								toast.toastTOP(msg, 1000);
								list = new ArrayList<index>();
								break;
							default:
								break;
							}
							// Append mode adds to the adapter's current list in place; replace
							// mode gives the adapter the new list. On an empty result setLists
							// shows the empty layout and the adapter keeps its old rows.
							if (mIsStart) {
								List<index> li = resadapter.getDate();
								if(list!=null){
									li.addAll(list);
								}
								arrearage_scrollview.onPullUpRefreshComplete();
								if (setLists(li)) {
									resadapter.setDate(li);
									resadapter.notifyDataSetChanged();
								} 
							}else{
								arrearage_scrollview.onPullDownRefreshComplete();
								if(setLists(list)){
									resadapter.setDate(list);
									resadapter.notifyDataSetChanged();
								}
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}

					@Override
					public void onFailure(HttpException error, String msg) {
						arrearage_scrollview.onPullDownRefreshComplete();
						arrearage_scrollview.onPullUpRefreshComplete();
						// Undoes the increment from onPullUpToRefresh so the same page is
						// requested next time; after a pull-down, page is already 1 and is left
						// alone.
						if(mIsStart && page>1){
							page--;
						}
					}
				});

	}

	/**
	 * Inflates the list layout, points arrearage_lv and null_information_layout at its views, and
	 * adds it to the inner scroll view at full width and height.
	 */
	private void setScrollView() {
		View view = LayoutInflater.from(getActivity()).inflate(R.layout.arrearage_activity_lsitview, null);
		arrearage_lv = (MiListView)view.findViewById(R.id.arrearage_lv);
		null_information_layout = (LinearLayout)view.findViewById(R.id.null_information_layout);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
		mScrollView.addView(view, params);
		
		
	}
	



	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
		mIsStart = false;
		page = 1;
		page1 =1;
		page2 = 1;
		arrearage_scrollview.setLastUpdatedLabel(DateTimeUtil
				.getFormatDateTime(DateTimeUtil.getCurrTimestamp()));
		if(integralid.equals("")&&searName.equals("")){//默认加载为从首页加载
			http();
		}else{
			if(!integralid.equals("")){
				//如果选择了筛选条件，加载指定的页面
				httpserch(integralid,iid,page1+"");
			}else{
				if(!searName.equals("")){
					//如果是点击搜索按钮之后加载的页面
					httpserchBy(searName);
				}else{
					http();
				}
				
			}
			}
		
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
		arrearage_scrollview.setLastUpdatedLabel(DateTimeUtil
				.getFormatDateTime(DateTimeUtil.getCurrTimestamp()));
		mIsStart = true;
		
		if(integralid.equals("")&&searName.equals("")){//默认加载为从首页加载
			page++;
			http();
			
		}else{
			if(!integralid.equals("")){
				page1++;
				httpserch(integralid, iid,page1+"");
			}else if(!searName.equals("")){
				page2++;
				httpserchBy(searName);
			}
			
		}
		
	}
	/**
	 * 注释：设置是否展示空界面
	 * 
	 * @param li
	 * @return
	 */
	private boolean setLists(List<index> li) {
		// Returns true only for a non-null, non-empty list, showing the list and hiding the empty
		// layout, and otherwise the reverse; callers hand the list to the adapter only on true.
		boolean flag = false;
		if (li != null && li.size() > 0) {
			null_information_layout.setVisibility(View.GONE);
			arrearage_lv.setVisibility(View.VISIBLE);
			flag = true;

		} else {
			null_information_layout.setVisibility(View.VISIBLE);
			arrearage_lv.setVisibility(View.GONE);
		}
		return flag;
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.res_home_map:
			//进入地图
			Intent intent = new Intent();
			intent.setClass(getActivity(), GetCodeActivity.class);
			intent.putExtra("cits", "");
			intent.putExtra("address", "");
			startActivity(intent);
			break;
			
		case R.id.home_seek_image:
			//按名称检索
			String seek = home_seek.getText().toString();
			// Non-empty text clears the filter so refreshes follow the search, and starts at page2
			// = 1 in replace mode; empty text only shows a toast.
			if(!TextUtils.isEmpty(seek)){
				integralid = "";
				mIsStart =false;
				searName = seek;
				page2 = 1;
				httpserchBy(seek);
			}else{
		        toast.toast("没有搜索条件");
			}
			break;
		default:
			break;
		}
		
	}
	/**
	 * @param interfaceId 表示切换搜索的类型（1：商圈，2：菜系，3：主题，4：消费）
	 * @param id 表示页面传递的值(例如消费的）
	 * @param page 表示分页的页数
	 */
	private void httpserch(String interfaceId,String id,String page){
		// The page parameter shadows the page field, so pageNow here is the caller's value, page1
		// as a string, not the default-load counter.
		JSONObject json = new JSONObject();
		try {
			json.put("interfaceId", interfaceId);
			json.put("id", id);
			json.put("pageNow",page);
		} catch (JSONException e) {
		
			e.printStackTrace();
		}
		HttpUtilsSingle.doPost(getActivity(), true,
				"http://restaurants.example/json/indexService_indexTop", json,
				new RequestCallBack<String>() {

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						arrearage_scrollview.onPullUpRefreshComplete();
						arrearage_scrollview.onPullDownRefreshComplete();
						List<index> list = new ArrayList<index>();
						String jsonString = responseInfo.result.toString();
						JSONObject json;
						try {
							json = new JSONObject(jsonString);
							String status = json.getString("status");
							// Throws JSONException when msg is absent, which skips the list update
							// below.
							json.getString("msg");
							switch (Integer.valueOf(status)) {
							case 1:
								Gson gson = new Gson();
								// Status 1 parses "data" as the row list; any other status leaves
								// the list empty.
								list = gson.fromJson(json.getString("data"), new TypeToken<List<index>>() {}.getType());
								break;
					
							default:
								break;
							}
							
							if (mIsStart) {
								List<index> li = resadapter.getDate();
								li.addAll(list);
								arrearage_scrollview.onPullUpRefreshComplete();
								if (setLists(li)) {
									resadapter.setDate(li);
									resadapter.notifyDataSetChanged();
								}
							} else {
								arrearage_scrollview.onPullDownRefreshComplete();
								// In replace mode an empty result shows the empty layout and a
								// toast; in append mode no toast is shown.
								if (setLists(list)) {
									resadapter.setDate(list);
									resadapter.notifyDataSetChanged();
								}else{
									Toast.makeText(getActivity(), "没有更多数据了", Toast.LENGTH_SHORT).show();

								}
							}
							
							
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}

					@Override
					public void onFailure(HttpException error, String msg) {
						arrearage_scrollview.onPullDownRefreshComplete();
						arrearage_scrollview.onPullUpRefreshComplete();
						// Steps page1 back after a failed pull-up, so that page is retried.
						if(mIsStart && page1>1){
							page1--;
						}
					}
				});
	}
	/**
	 * 根据搜索条件查询商家列表
	 * @param name 商家模糊名称
	 */
	private void httpserchBy(String name){
		// Name search: sends the given name as showName with page2 from the field, and reads the
		// rows from "shops" instead of "data".
		JSONObject json = new JSONObject();
		try {
			json.put("showName", name);
			json.put("pageNow",page2+"");
		} catch (JSONException e) {
		
			e.printStackTrace();
		}
		HttpUtilsSingle.doPost(getActivity(), true,
				"http://restaurants.example/indexService_search", json,
				new RequestCallBack<String>() {

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						arrearage_scrollview.onPullUpRefreshComplete();
						arrearage_scrollview.onPullDownRefreshComplete();
						List<index> list = new ArrayList<index>();
						String jsonString = responseInfo.result.toString();
						JSONObject json;
						try {
							json = new JSONObject(jsonString);
							String status = json.getString("status");
							json.getString("msg");
						
		
							switch (Integer.valueOf(status)) {
							case 1:
								Gson gson = new Gson();
								// The search response puts its restaurants under "shops". Head()
								// builds the menus only if none exist yet and a default load has
								// supplied the option lists.
								list = gson.fromJson(json.getString("shops"), new TypeToken<List<index>>() {}.getType());
								if(sqMenu==null && districtlist!=null){
									Head();
								}
								break;
					
							default:
								break;
							}
							
							if (mIsStart) {
								List<index> li = resadapter.getDate();
								li.addAll(list);
								arrearage_scrollview.onPullUpRefreshComplete();
								if (setLists(li)) {
									resadapter.setDate(li);
									resadapter.notifyDataSetChanged();
								}
							} else {
								arrearage_scrollview.onPullDownRefreshComplete();
								if (setLists(list)) {
									resadapter.setDate(list);
									resadapter.notifyDataSetChanged();
								}else{
									Toast.makeText(getActivity(), "没有更多数据了", Toast.LENGTH_SHORT).show();

								}
							}
							
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}

					@Override
					public void onFailure(HttpException error, String msg) {
						// Steps page2 back after a failed pull-up, so that page is retried.
						if(mIsStart && page2>1){
							page2--;
						}
						arrearage_scrollview.onPullDownRefreshComplete();
						arrearage_scrollview.onPullUpRefreshComplete();
					}
				});
	}
	
	/**
	 * Given to the adapter in onCreateView. Response code 100 carries a restaurant id string in
	 * obj[0] and opens RestauDetailsActivity with it as the "id" extra; other codes are ignored.
	 */
	CallbackInterface callbackinterface =new CallbackInterface() {
		@Override
		public void callback(int responsecode, Object... obj) {
			switch (responsecode) {
				case 100:
	                String id=(String)obj[0];
					Intent intent = new Intent();
					intent.putExtra("id", id);
					intent.setClass(getActivity(),RestauDetailsActivity.class);
					startActivity(intent);
					break;
				default:
					break;
			}
		}
	};

	/**
	 * For the res_home_list code it opens RestauDetailsActivity without an id extra, and in every
	 * case it then calls BackCall.deal.
	 */
	class mycallback extends BackCall{
		@Override
		public void deal(int which, Object... obj) {
			Intent it = new Intent();
			switch (which) {
			case R.id.res_home_list://餐厅被点击
				it.setClass(getActivity(), RestauDetailsActivity.class);
				startActivity(it);
				break;

			default:
				break;
			}
		
			super.deal(which, obj);
		}
	}
	
}
