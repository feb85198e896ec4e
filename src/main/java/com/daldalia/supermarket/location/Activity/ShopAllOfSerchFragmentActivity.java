/*
 * Shows a shop's two-level goods categories beside a search box, with the shop taken from the
 * "sm_id" extra. onCreate binds both lists to empty adapters and then calls http, which loads the
 * first level, marks its first entry selected and chains into http2 for that entry's second level.
 * Tapping a first-level row (oneCall) moves the selection and reloads the second level. Tapping a
 * second-level row (twoCall), the search button or the right button each open
 * ShopAllFragmentActivity with the same sm_id plus a "tag" extra and either search text or a
 * category id.
 */
package com.daldalia.supermarket.location.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextPaint;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.daldalia.supermarket.R;
import com.daldalia.supermarket.base.BackCall;
import com.daldalia.supermarket.base.BaseActivity;
import com.daldalia.supermarket.location.Adapter.SortAdapter;
import com.daldalia.supermarket.location.Adapter.SortTwoAdapter;
import com.daldalia.supermarket.location.model.SortBean;
import com.daldalia.supermarket.location.model.SortTwoBean;
import com.daldalia.supermarket.utils.DialogUtil;
import com.daldalia.supermarket.utils.HttpUtilsSingle;
import com.daldalia.supermarket.utils.ToastUtils;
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

public class ShopAllOfSerchFragmentActivity extends BaseActivity {
	private SortAdapter adapter;// 分类
	private SortTwoAdapter adapter_two;// 分类
	private ToastUtils toast;
	/**
	 * Read once in onCreate and passed to both requests and to every activity this screen starts.
	 */
	private String sm_id;
	@ViewInject(R.id.right)
	private RelativeLayout right;//右上按钮
	@ViewInject(R.id.text_all)
	private EditText text_all;// 搜索内容
	@ViewInject(R.id.but_search)
	private Button but_search;// 搜索
	@ViewInject(R.id.lv_type)
	private ListView lv_type;// 分类1
	@ViewInject(R.id.lv_type_two)
	private ListView lv_type_two;// 分类2
	@ViewInject(R.id.evalites_watch_s)
	private TextView evalites_watch_s;// 综合
	
	/**
	 * Replaced by the Gson result on each successful load; the empty list set in onCreate only
	 * gives the adapter something to count until then.
	 */
	private List<SortBean> list;// 分类
	private List<SortTwoBean> list_two;// 分类2
	/**
	 * Bound by xUtils ViewUtils.inject in onCreate; one handler serves both buttons and branches
	 * on the view id.
	 */
	@OnClick({ R.id.but_search,R.id.right})
	private void onclick(View v) {
		Intent it = new Intent();
		Bundle bun = new Bundle();
		switch (v.getId()) {
		case R.id.but_search:
			it.setClass(this, ShopAllFragmentActivity.class);
			String type = text_all.getText().toString();
			// getText().toString() is never null, so only the empty check matters; whitespace-only
			// text still passes and is sent as the search.
			if (type != null && !type.equals("")) {
				// Tag "0" with search text and an empty category_id; twoCall sends the same tag
				// with an empty search and a category id instead.
				bun.putString("tag", "0");// 分类
				bun.putString("search", type);
				bun.putString("category_id", "");
				bun.putString("sm_id", sm_id);
				it.putExtras(bun);
				startActivity(it);
			} else {
				DialogUtil.showInfoDialog(this, "温馨提示", "请输入您要搜索的商品名称")
						.show();
			}
			break;
		// Tag "1" carries only sm_id, and this branch finishes the activity, while the search
		// branch leaves it on the back stack.
		case R.id.right:
			Intent intent=new Intent(this,ShopAllFragmentActivity.class);
			bun.putString("tag", "1");
			bun.putString("sm_id", sm_id);
			intent.putExtras(bun);
			startActivity(intent);
			finish();
			break;

		default:
			break;
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView_V(R.layout.activity_shop_all_of_serch_fragment);
		// Must run after the layout is set so every @ViewInject field resolves before the adapter
		// and view setup below uses them.
		ViewUtils.inject(this);
		
		// 设置title
		setLeftShow(1, R.drawable.img009);
		setTitle_V(getResources().getString(R.string.shopall_of_serch));
		backLeft_V();
		setRightShow(1, R.drawable.img017);
		toast = new ToastUtils(this);
		// 设置综合的样式
		TextPaint tp = evalites_watch_s.getPaint();
		tp.setFakeBoldText(true);
		// 一级分类
		adapter = new SortAdapter(this);
		list = new ArrayList<SortBean>();
		// Empty lists make both adapters report zero rows until the first response arrives.
		adapter.setDatas(list);
		adapter.setCall(new oneCall());
		lv_type.setDividerHeight(0);
		lv_type.setAdapter(adapter);
		// 二级分类
		adapter_two = new SortTwoAdapter(this);
		list_two = new ArrayList<SortTwoBean>();
		adapter_two.setDatas(list_two);
		adapter_two.setCall(new twoCall());
		lv_type_two.setDividerHeight(0);
		lv_type_two.setAdapter(adapter_two);
		// getExtras() must be non-null here, so the launching intent has to carry a bundle.
		sm_id = getIntent().getExtras().getString("sm_id");
		// 加载一级分类
		http(sm_id);
	}

	/**
	 * Posts {"sm_id": id}; status 0 shows the server msg, status 1 fills the first-level list, and
	 * any other status changes nothing.
	 */
	private void http(String id) {
		JSONObject json = new JSONObject();
		try {
			json.put("sm_id", id);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		HttpUtilsSingle.doPost(this, true, "http://203.0.113.10:8045/app/api.ashx?action=goods_classification_one", json,
				new RequestCallBack<String>() {
					@Override
					public void onFailure(HttpException arg0, String arg1) {
						// On failure the lists keep whatever they showed before.
						toast.toastTOP("网络请求失败", 1000);
					}

					@Override
					public void onSuccess(ResponseInfo<String> arg0) {
						String json_info = arg0.result.toString();
						try {
							JSONObject json = new JSONObject(json_info);
							String status = json.getString("status");
							String msg = json.getString("msg");
							switch (Integer.valueOf(status)) {
							case 0:
								toast.toastTOP(msg, 1000);
								break;

							case 1:
								Gson gson = new Gson();
								list = gson.fromJson(json.getString("data"),
										new TypeToken<List<SortBean>>() {
										}.getType());
								// Tag "1" is what SortAdapter paints as selected; the size guard
								// skips empty data.
								if(list.size()>0){
								list.get(0).setTag("1");
								}
								adapter.setDatas(list);
								adapter.setCall(new oneCall());
								adapter.notifyDataSetChanged();
								// Loads the second level for the highlighted first entry. For
								// example, data [A, B] gives A the tag "1" and calls http2(sm_id,
								// A.getGoodsid()).
								if(list.size()>0){
								http2(sm_id,list.get(0).getGoodsid());
								}
								break;
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				});
	}

	/**
	 * Posts sm_id and the chosen first-level id, then rebinds the second list the same way http
	 * rebinds the first.
	 */
	private void http2(String id, String classification_id) {
		JSONObject json = new JSONObject();
		try {
			json.put("sm_id", id);
			json.put("classification_id", classification_id);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		HttpUtilsSingle.doPost(this, true, "http://203.0.113.10:8045/app/api.ashx?action=goods_classification_two", json,
				new RequestCallBack<String>() {
					@Override
					public void onFailure(HttpException arg0, String arg1) {
						// Clearing the second list on failure stops the previous category's
						// entries from showing under a new highlight.
						list_two = new ArrayList<SortTwoBean>();
						adapter_two.setDatas(list_two);
						adapter_two.notifyDataSetChanged();
					
					}

					@Override
					public void onSuccess(ResponseInfo<String> arg0) {
						String json_info = arg0.result.toString();
						try {
							JSONObject json = new JSONObject(json_info);
							String status = json.getString("status");
							String msg = json.getString("msg");
							switch (Integer.valueOf(status)) {
							case 0:
								toast.toastTOP(msg, 1000);
								break;

							case 1:
								Gson gson = new Gson();
								list_two = gson.fromJson(json.getString("data"),
										new TypeToken<List<SortTwoBean>>() {
										}.getType());
								adapter_two.setDatas(list_two);
								adapter_two.setCall(new twoCall());
								adapter_two.notifyDataSetChanged();
								break;
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				});
	}

	/**
	 * SortAdapter calls deal with (R.id.sort_one_layout, bean, position), so obj[1] is the row
	 * index.
	 */
	public class oneCall extends BackCall {
		@Override
		public void deal(int which, Object... obj) {
			SortBean bean = (SortBean) obj[0];
			int pos = (Integer) obj[1];
			List<SortBean> onelist = adapter.getDatas();
			switch (which) {
			case R.id.sort_one_layout:
				// Resets every tag before setting the tapped one, keeping exactly one selected
				// row. Tapping index 2 of three gives tags "0","0","1" and reloads the second
				// level for that item.
				for (int i = 0; i < onelist.size(); i++) {
					onelist.get(i).setTag("0");
				}
				onelist.get(pos).setTag("1");
				adapter.setDatas(onelist);
				adapter.notifyDataSetChanged();
				http2(sm_id,onelist.get(pos).getGoodsid());
				break;
			}

			super.deal(which, obj);
		}
	}

	/**
	 * Opens the goods list filtered by the tapped subcategory's id with an empty search, then
	 * finishes this screen.
	 */
	public class twoCall extends BackCall {
		@Override
		public void deal(int which, Object... obj) {
			SortTwoBean bean = (SortTwoBean) obj[0];
			int pos = (Integer) obj[1];
			List<SortTwoBean> list = adapter_two.getDatas();
			switch (which) {
			case R.id.sort_two_layout:
				Intent it = new Intent();
				Bundle bun = new Bundle();
				it.setClass(ShopAllOfSerchFragmentActivity.this,ShopAllFragmentActivity.class);
				bun.putString("tag", "0");// 分类
				bun.putString("sm_id", sm_id);
				bun.putString("search", "");
				bun.putString("category_id", list_two.get(pos).getGoodsid());
				it.putExtras(bun);
				startActivity(it);
				finish();
				break;
			}
			super.deal(which, obj);
		}
	}

}
