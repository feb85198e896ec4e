/*
 * Shows the user's delivery addresses in a pull-to-refresh scroll view, loading them six per page
 * from the address-list action. Rows trigger delete, edit and set-default actions through a
 * callback. onCreate inflates the list into the scroll view, attaches the adapter and loads page
 * 1; a pull down resets to page 1 and replaces the data, while a pull up advances page and
 * appends. page and mIsStart are shared between the pull handlers and the http() callback, so they
 * must be set before http() is called; successful deletes and edits reload page 1 in replace mode.
 */
package com.daldalia.supermarket.center.Activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.daldalia.restaurants.util.ToastUtils;
import com.daldalia.supermarket.R;
import com.daldalia.supermarket.base.BackCall;
import com.daldalia.supermarket.base.BaseActivity;
import com.daldalia.supermarket.base.CallbackInterface;
import com.daldalia.supermarket.base.ExitApplication;
import com.daldalia.supermarket.center.Adapter.CommonLocationAdapter;
import com.daldalia.supermarket.center.model.CommonLocation;
import com.daldalia.supermarket.mian.FragmentSelectActivity;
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

/**
 * 收货地址
 * */
public class CommonLocationFragmentActivity extends BaseActivity implements
		PullToRefreshBase.OnRefreshListener<ScrollView> {

	/**
	 * Next page to request; a pull down sets it to 1, a pull up increments it before calling
	 * http(), and a failed append steps it back.
	 */
	private int page = 1;// 加载页码
	/**
	 * true means the next response is appended to the adapter's current list, false means it
	 * replaces it; it starts true, so the first load from onCreate appends to the empty list.
	 */
	private boolean mIsStart = true;// 根据拉动的上下将mIsStart重新赋值

	@ViewInject(R.id.arrearage_scrollview)
	private PullToRefreshScrollView arrearage_scrollview;// 下拉刷新
	@ViewInject(R.id.arrearage_lv)
	private MiListView arrearage_lv;// 数据加载
	private LinearLayout null_information_layout;// 无数据文件下的提示

	private LinearLayout arrearage_lv_layout;
	private CommonLocationAdapter cladapter;
	public List<CommonLocation> commlist;
	private CommonLocation commlocation;
	/**
	 * Set from getStringExtra, so it may be null, which the "cart".equals check in dlgBack
	 * tolerates; only the value "cart" changes what confirming the default-address dialog does.
	 */
	private String type="";
	private ToastUtils toast;
	private Dialog dlg;//对话框

	@OnClick({ R.id.right, R.id.left_button })
	private void onclick(View v) {
		switch (v.getId()) {
		case R.id.right:
			// Relies on the static fsActivity field already holding an instance, which is finished
			// before a new FragmentSelectActivity starts with index "1" and an empty address.
			FragmentSelectActivity.fsActivity.finish();
			Intent it = new Intent(CommonLocationFragmentActivity.this, FragmentSelectActivity.class);
			it.putExtra("index", "1");
			it.putExtra("address", "");
			startActivity(it);
			break;

		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView_V(R.layout.activity_common_location_fragment);
		ViewUtils.inject(this);
		setLeftShow(1, R.drawable.img009);
		setRightShow(0, R.string.center_four_address_add);
		setTitle_V(getResources().getString(R.string.commonlocation_title));
		backLeft_V();
		toast = new ToastUtils(this);
		Intent intent=getIntent();
		type=intent.getStringExtra("type");//用来判断进入的是哪一个fragment
		
		arrearage_scrollview.setOnRefreshListener(this);
		arrearage_scrollview.setPullLoadEnabled(true);
		arrearage_scrollview.setScrollLoadEnabled(true);
		// mScrollView must be assigned before setScrollView, because setScrollView adds the
		// inflated list layout into it.
		mScrollView = arrearage_scrollview.getRefreshableView();

		setScrollView();

		arrearage_lv.setDividerHeight(0);
		cladapter = new CommonLocationAdapter(CommonLocationFragmentActivity.this);
		commlist = new ArrayList<CommonLocation>();
		cladapter.setData(commlist);
		cladapter.setCallback(callbackinterface);
		arrearage_lv.setAdapter(cladapter);
		http();
	}
	@SuppressWarnings("deprecation")
	private void setScrollView() {
		View view = LayoutInflater.from(this).inflate(R.layout.arrearage_activity_lsitview, null);
		// Replaces the injected arrearage_lv with the list from the inflated layout; onCreate sets
		// the adapter after this call, so the adapter is attached to this inflated list.
		arrearage_lv = (MiListView) view.findViewById(R.id.arrearage_lv);
		null_information_layout = (LinearLayout) view.findViewById(R.id.null_information_layout);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT);
		mScrollView.addView(view, params);
	}
	private void http() {
		JSONObject json = new JSONObject();
		try {
			json.put("user_id", ExitApplication.getUser_id());
			json.put("page", page + "");
			json.put("page_size", "6");
		} catch (JSONException e) {
			e.printStackTrace();// 添加post的内容并进行异常处理解析成json的数据格式

		}
		HttpUtilsSingle.doPost(CommonLocationFragmentActivity.this, true,
				"http://203.0.113.10:8045/app/api.ashx?action=user_address_list", json,
				new RequestCallBack<String>() {
					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						// Both refresh indicators are stopped because the response does not record
						// whether a pull up or a pull down started the request.
						arrearage_scrollview.onPullUpRefreshComplete();
						arrearage_scrollview.onPullDownRefreshComplete();
						String jsonString = responseInfo.result.toString();
						List<CommonLocation> list = new ArrayList<CommonLocation>();
						try {
							JSONObject json = new JSONObject(jsonString);
							String status =json.getString("status");
							json.getString("msg");
							// Status 0 and any unlisted status leave list empty; only 1 parses the
							// data array with Gson into CommonLocation objects.
							switch (Integer.valueOf(status)) {
							case 0:
								list = new ArrayList<CommonLocation>();
								break;
							case 1:
								Gson gson = new Gson();
								Type typeList = new TypeToken<ArrayList<CommonLocation>>(){}.getType();
								list = gson.fromJson(json.getString("data"), typeList);
								break;
							}
							// Append mode adds the new rows to the adapter's own list in place; if
							// the combined list is still empty, setLists shows the empty-state
							// layout and the adapter is not told to refresh.
							if (mIsStart == true) {								
								List<CommonLocation> li = cladapter.getData();
								li.addAll(list);
								arrearage_scrollview.onPullUpRefreshComplete();
								if (setLists(li) == true) {
									cladapter.setData(li);
									cladapter.notifyDataSetChanged();
								}
							} else {
								arrearage_scrollview.onPullDownRefreshComplete();
								// Replace mode always hands the new list to the adapter, empty or
								// not; setLists only decides whether the empty-state layout is
								// shown.
								if (setLists(list) == true) {
									cladapter.setData(list);
									cladapter.notifyDataSetChanged();

								} else {
									cladapter.setData(list);
									cladapter.notifyDataSetChanged();
								}
							}
						} catch (JSONException e) {

							e.printStackTrace();
							// A failed append undoes the page++ from onPullUpToRefresh, so the
							// next pull up asks for the same page again; for example, a failure on
							// page 3 sets page back to 2. Page 1 is never decremented.
							if (mIsStart && page > 1) {
								page--;
							}
							toast.toastTOP("数据加载失败", 1000);
						}

					}

					// 网络连接错误时候执行
					@Override
					public void onFailure(HttpException error, String message) {
						arrearage_scrollview.onPullDownRefreshComplete();
						arrearage_scrollview.onPullUpRefreshComplete();
						if (mIsStart && page > 1) {
							page--;
						}
					}
				});

	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
		// Set before http() so that the callback replaces the list rather than appending to it.
		mIsStart = false;
		arrearage_scrollview.setLastUpdatedLabel(DateTimeUtil
				.getFormatDateTime(DateTimeUtil.getCurrTimestamp()));
		page = 1;
		http();
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
		mIsStart = true;
		arrearage_scrollview.setLastUpdatedLabel(DateTimeUtil
				.getFormatDateTime(DateTimeUtil.getCurrTimestamp()));
		page++;
		http();
	}

	private ScrollView mScrollView;

	/**
	 * Returns true only when li has at least one item; null or empty shows the empty-state layout,
	 * and the list view is made visible in both branches.
	 */
	private boolean setLists(List<CommonLocation> li) {
		if (li != null && li.size() > 0) {
			null_information_layout.setVisibility(View.GONE);
			arrearage_lv.setVisibility(View.VISIBLE);
			return true;
		} else {
			null_information_layout.setVisibility(View.VISIBLE);
			arrearage_lv.setVisibility(View.VISIBLE);
			return false;
		}
	}

	CallbackInterface callbackinterface = new CallbackInterface() {

		// responsecode comes from CommonLocationAdapter: 100 passes the address id in args[0],
		// 1001 passes id, name and phone in args[0] to args[2], and 1002 only shows a confirmation
		// dialog.
		@Override
		public void callback(int responsecode, Object... args) {
			// 1.响应点击
			switch (responsecode) {
			case 100:// 删除
				String num = (String) args[0];
				http1(num);
				break;

			case 1001:// 完成修改用户姓名与电话号码
				String id = (String) args[0];
				String name = (String) args[1];
				String phone = (String) args[2];
				http2(id, name, phone);
				break;
				
			case 1002://选择默认地址
				Log.e("tag","---"+type);
				// The dialog is kept in dlg so that dlgBack can dismiss it after handling confirm.
				dlg = DialogUtil.showInfoDialog(CommonLocationFragmentActivity.this, "温馨提示！", "当前地址已变为默认地址！", new dlgBack());
				dlg.show();
				break;
			}
		}
	};

	/**
	 * 删除地址
	 * **/
	private void http1(String id) {
		JSONObject json = new JSONObject();
		try {
			json.put("id", id);

		} catch (JSONException e) {
			e.printStackTrace();// 添加post的内容并进行异常处理解析成json的数据格式
		}
		HttpUtilsSingle.doPost(CommonLocationFragmentActivity.this, true,
				"http://203.0.113.10:8045/app/api.ashx?action=user_address_del", json,
				new RequestCallBack<String>() {// 请求服务器
					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {// 正确地获取在服务器端读取的数据
						arrearage_scrollview.onPullUpRefreshComplete();
						arrearage_scrollview.onPullDownRefreshComplete();
						String jsonString = responseInfo.result.toString();// 获取服务器的参数

						try {
							JSONObject json = new JSONObject(jsonString);// 创建一个json的类
							String status = json.getString("status");// 获取标签为status的内容
							String msg = json.getString("msg");// 获取标签为msg的内容
							switch (Integer.valueOf(status)) {// 进行正确与错误的判断，String类型转换成int类型
							case 0:
								toast.toastTOP(msg, 1000);
								break;
							case 1:
								// If the deleted address is the one stored in ExitApplication as
								// the current address, the stored id is cleared along with it.
								if (id.equals(ExitApplication.getAddress_id())) {
									ExitApplication.setAddress_id("");
								}
								// Reloads from page 1 in replace mode so that the removed row
								// disappears from the list.
								mIsStart = false;
								page = 1;
								http();
								break;
							}

						} catch (JSONException e) {

							e.printStackTrace();
						}

					}

					@Override
					public void onFailure(HttpException error, String message) {// 网络没有正常连接时会执行下面一句
						arrearage_scrollview.onPullDownRefreshComplete();
						arrearage_scrollview.onPullUpRefreshComplete();
					}
				});
	}
	
	/**
	 *完成修改地址
	 * **/
	private void http2(String id,String name,String phone) {
		JSONObject json = new JSONObject();
		try {
			json.put("address_id", id);
			json.put("cnname", name);
			json.put("mobile", phone);
		} catch (JSONException e) {
			e.printStackTrace();// 添加post的内容并进行异常处理解析成json的数据格式
		}
		HttpUtilsSingle.doPost(CommonLocationFragmentActivity.this, true,
				"http://203.0.113.10:8045/app/api.ashx?action=user_address_edit", json,
				new RequestCallBack<String>() {// 请求服务器
					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {// 正确地获取在服务器端读取的数据
						arrearage_scrollview.onPullUpRefreshComplete();
						arrearage_scrollview.onPullDownRefreshComplete();
						String jsonString = responseInfo.result.toString();// 获取服务器返回的数据
						try {
							JSONObject json = new JSONObject(jsonString);// 创建一个json的类
							String status = json.getString("status");// 获取标签为status的内容
							String msg = json.getString("msg");// 获取标签为msg的内容
							switch (Integer.valueOf(status)) {// 进行正确与错误的判断，String类型转换成int类型
							case 0:
								toast.toastTOP(msg, 1000);
								break;
							case 1:
								// Same reload as after a delete, so the edited name and phone are
								// shown from fresh server data.
								mIsStart = false;
								page = 1;
								http();
								break;
							}
						} catch (JSONException e) {

							e.printStackTrace();
						}
					}

					@Override
					public void onFailure(HttpException error, String message) {// 网络没有正常连接时会执行下面一句
						arrearage_scrollview.onPullDownRefreshComplete();
						arrearage_scrollview.onPullUpRefreshComplete();
					}
				});
	}
	//设为默认地址后提示对话框的回调
	public class dlgBack extends BackCall {
		@Override
		public void deal(int which, Object... args) {
			switch (which) {
					case R.id.confirm:
						// Only when opened with type "cart" does confirming restart
						// FragmentSelectActivity with index "2"; from anywhere else this activity
						// just finishes.
						if ("cart".equals(type)) {
							Intent it = new Intent(CommonLocationFragmentActivity.this, FragmentSelectActivity.class);
							FragmentSelectActivity.fsActivity.finish();
							it.putExtra("index", "2");
							it.putExtra("address", "");
							startActivity(it);
						} else {
							finish();
						}
						dlg.dismiss();
						break;
			}
			// super.deal runs for every which value, including confirm after the dialog has been
			// dismissed.
			super.deal(which, args);
		}
	}

}
