/*
 * Shows one store's products as a paged, sortable list inside a pull-to-refresh scroll view, and
 * lets the user add items to a cart and go on to order confirmation. onResume, the three sort
 * headers and pull-down each reset to page 1 and call httpShopAll, while pull-up moves to the next
 * page and appends the results. When a user id is set, every successful list load also calls
 * httpShopCar, which fills the cart badge and total price from the server. Row taps in the inner
 * adapter go through MiBackCall, which either opens product details or calls HttpAddCart; a
 * successful add flies a ball image to the cart icon and refreshes the badge when the animation
 * ends. The request handlers share sort, page, mIsStart and the cart totals.
 */
package com.daldalia.supermarket.location.Activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.AnimationSet;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.daldalia.supermarket.R;
import com.daldalia.supermarket.base.BackCall;
import com.daldalia.supermarket.base.BaseActivity;
import com.daldalia.supermarket.base.ExitApplication;
import com.daldalia.supermarket.center.Activity.CommonLocationFragmentActivity;
import com.daldalia.supermarket.center.Activity.IndentAffirmActivity;
import com.daldalia.supermarket.dialog.Effectstype;
import com.daldalia.supermarket.home.Activity.SupermarketDetailsFragmentActivity;
import com.daldalia.supermarket.location.model.ShopAll;
import com.daldalia.supermarket.mian.user.LoginActivity;
import com.daldalia.supermarket.utils.DateTimeUtil;
import com.daldalia.supermarket.utils.DialogUtils;
import com.daldalia.supermarket.utils.HttpUtilsSingle;
import com.daldalia.supermarket.utils.ToastUtils;
import com.daldalia.supermarket.utils.Utils;
import com.daldalia.supermarket.view.BadgeView;
import com.daldalia.supermarket.view.MiListView;
import com.daldalia.supermarket.view.PullToRefreshBase;
import com.daldalia.supermarket.view.PullToRefreshBase.OnRefreshListener;
import com.daldalia.supermarket.view.PullToRefreshScrollView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 商品类表
 */
public class ShopAllFragmentActivity extends BaseActivity implements
		OnTouchListener, OnRefreshListener<ScrollView> {
	private Context mContext;
	@ViewInject(R.id.arrearage_scrollview)
	private PullToRefreshScrollView arrearage_scrollview;
	/**
	 * Inner scroll view of arrearage_scrollview; setScrollView adds the list layout into it.
	 */
	private ScrollView mScrollView;
	private ViewGroup anim_mask_layout;
	private ImageView buyImg;
	/**
	 * Starts as the list handed to the adapter. MiBackCall reloads it from adapter.getList()
	 * before each use, so HttpAddCart reads the price for a position from the rows currently
	 * shown.
	 */
	private List<ShopAll> list;
	/**
	 * Badge on the cart icon. Its text holds the cart count, and the order button checks that
	 * text.
	 */
	private BadgeView buyNumView;
	private ImageView shopCart;
	@ViewInject(R.id.shop_buy)
	private Button shop_buy;
	@ViewInject(R.id.car_price)
	private TextView car_price;
	@ViewInject(R.id.arrearage_lv)
	private MiListView arrearage_lv;
	private LinearLayout null_information_layout;
	/**
	 * True only for a pull-up load. The response handler then appends instead of replacing, and
	 * the failure handler steps page back.
	 */
	private boolean mIsStart = false;
	/**
	 * Sort code sent to the server. It defaults to "1", and header clicks set it to one of "1" to
	 * "5"; onResume keeps the last code chosen.
	 */
	private String sort = "1";
	/**
	 * 1-based page number sent with each list request.
	 */
	private int page = 1;
	private String pagesize = "10";
	/**
	 * Empty unless the starting intent's tag is "0".
	 */
	private String category_id = "";
	private ShopAllBaseFragment adapter;
	private ToastUtils toast;
	private DialogUtils dialogs;
	private Effectstype effects;
	@ViewInject(R.id.right)
	private RelativeLayout right;
	private LinearLayout arrearage_lv_layout;
	private String sm_id;
	private String search = "";
	/**
	 * Flipped on each click of the second header. True sends sort "2", false sends "3", so the
	 * first click sends "2".
	 */
	private boolean twoTag = false;
	/**
	 * Same toggle for the third header, choosing between sort "4" and "5".
	 */
	private boolean threeTag = false;
	/**
	 * Running cart count. httpShopCar sets it from the server, and each successful add raises it
	 * by one.
	 */
	private int total_number;
	/**
	 * Running cart price, kept the same way as total_number. The item's price is added on each
	 * successful add.
	 */
	private double total_price;

	@OnClick({R.id.shop_buy })
	private void onclick(View v) {
		Intent it = new Intent();
		Bundle dun = new Bundle();
		switch (v.getId()) {
		case R.id.shop_buy:
			// Three checks run in order before the order screen opens: logged in, address chosen,
			// and a non-zero badge count. Each failed check ends in its own dialog or toast.
			if (!TextUtils.isEmpty(ExitApplication.getUser_id())) {
				Log.e("add1","add1:"+ExitApplication.getAddress_id());
				if (!TextUtils.isEmpty(ExitApplication.getAddress_id())) {
				
					// The badge text mirrors total_number, so "0" or blank means the cart is
					// empty.
					if (buyNumView.getText().toString().trim().equals("0")
					   ||buyNumView.getText().toString().trim().equals("")) {
					     toast.toast("无商品!");
					}else{
						// Type "1" and the store id are the only extras passed to the order
						// confirmation screen.
						it.setClass(this, IndentAffirmActivity.class);
						dun.putString("type", "1");
						dun.putString("sm_id", sm_id);
						it.putExtras(dun);
						this.startActivity(it);
					}
				} else {
					Log.e("add1","add2:"+ExitApplication.getAddress_id());
					dialogs.set_Message("您还没有选择收货地址！");
					dialogs.set_leftButtonText("稍后");
					dialogs.set_rightButtonText("选择");
					// The "shop" type is passed to the address picker with no further data.
					dialogs.set_rightButtonClick(new OnClickListener() {
						@Override
						public void onClick(View v) {
							dialogs.dismiss();
							Intent it = new Intent();
							it.setClass(ShopAllFragmentActivity.this,
									CommonLocationFragmentActivity.class);
							it.putExtra("type", "shop");
							startActivity(it);
						}
					});
					dialogs.set_leftButtonClick(new OnClickListener() {
						@Override
						public void onClick(View v) {
							dialogs.dismiss();
						}
					});
					dialogs.show();
				}

			} else {
				dialogs.set_Message("请先登录");
				dialogs.set_leftButtonText("取消");
				dialogs.set_rightButtonText("登录");
				dialogs.set_leftButtonClick(new OnClickListener() {

					@Override
					public void onClick(View v) {
						dialogs.dismiss();
					}
				});
				dialogs.set_rightButtonClick(new OnClickListener() {
					@Override
					public void onClick(View v) {
						Intent it = new Intent();
						it.setClass(ShopAllFragmentActivity.this,
								LoginActivity.class);
						startActivity(it);
						dialogs.dismiss();
					}
				});
				// The dialog is shown only while the activity is not finishing.
				if (!isFinishing()) {
					dialogs.show();
				}
			}
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ExitApplication.getInstance().addActivity(this);
		// Views must be injected before arrearage_scrollview and the other @ViewInject fields are
		// used below.
		setContentView_V(R.layout.activity_shop_all);
		ViewUtils.inject(this); // 注入view和事件
		toast = new ToastUtils(this);
		dialogs = new DialogUtils(this, R.style.dialog_untran);
		// The dialog can be closed only through its two buttons.
		dialogs.isCancelable(false);
		effects = Effectstype.Fall;
		dialogs.set_Effect(effects);

		arrearage_scrollview.setOnRefreshListener(this);
		arrearage_scrollview.setPullLoadEnabled(true);
		arrearage_scrollview.setScrollLoadEnabled(true);
		// mScrollView must be set before setScrollView, which adds the list layout into it.
		mScrollView = arrearage_scrollview.getRefreshableView();
		// Replaces the injected arrearage_lv with the list inside the inflated layout. This must
		// happen before the header and adapter are attached below.
		setScrollView();
		// The starting intent needs extras with a non-null "tag"; any tag other than "0" leaves
		// search and category_id empty.
		String tag = getIntent().getExtras().getString("tag");
		sm_id = getIntent().getExtras().getString("sm_id");
		if (tag.equals("0")) {
			search = getIntent().getExtras().getString("search");
			category_id = getIntent().getExtras().getString("category_id");
		}

		setLeftShow(1, R.drawable.img009);
		setTitle_V(this.getResources().getString(R.string.supermarket_de));
		setRightShow(1, R.drawable.img016);
		backLeft_V();
		LinearLayout layout1 = (LinearLayout) getLayoutInflater().inflate(
				R.layout.shopalll_heaad, null);
		final TextView shopall_head_one = (TextView) layout1
				.findViewById(R.id.shopall_head_one);
		final TextView shopall_head_two = (TextView) layout1
				.findViewById(R.id.shopall_head_two);
		final TextView shopall_head_three = (TextView) layout1
				.findViewById(R.id.shopall_head_three);
		final ImageView shopall_img_one = (ImageView) layout1
				.findViewById(R.id.shopall_img_one);
		final ImageView shopall_img_two = (ImageView) layout1
				.findViewById(R.id.shopall_img_two);
		final ImageView shopall_img_three = (ImageView) layout1
				.findViewById(R.id.shopall_img_three);

		// The first header starts highlighted, matching the default sort "1".
		shopall_head_one.setTextColor(getResources().getColor(
				R.color.color_green));
		shopall_img_one.setImageResource(R.drawable.img0111);

		// No request is sent here. The first load comes from onResume, which runs after onCreate.
		list = new ArrayList<>();
		adapter = new ShopAllBaseFragment(this, list);
		// setCall must precede any getView call, because row clicks pass straight to this
		// callback.
		adapter.setCall(new MiBackCall());
		// The header view is added before setAdapter.
		arrearage_lv.addHeaderView(layout1);
		arrearage_lv.setDividerHeight(0);

		arrearage_lv.setAdapter(adapter);

		shopall_head_one.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				shopall_img_one.setImageResource(R.drawable.img0111);
				shopall_img_two.setImageResource(R.drawable.img011);
				shopall_img_three.setImageResource(R.drawable.img011);
				shopall_head_one.setTextColor(getResources().getColor(
						R.color.color_green));
				shopall_head_two.setTextColor(getResources().getColor(
						R.color.hoary));
				shopall_head_three.setTextColor(getResources()
						.getColor(R.color.hoary));
				// Each sort change resets to a fresh first page, so the response replaces the list
				// instead of appending.
				mIsStart = false;
				page = 1;
				sort = "1";
				httpShopAll(sort, page, category_id, pagesize, sm_id, search);
			}
		});
		shopall_head_two.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				shopall_img_one.setImageResource(R.drawable.img011);
				shopall_img_three.setImageResource(R.drawable.img011);
				shopall_head_one.setTextColor(getResources().getColor(
						R.color.hoary));
				shopall_head_two.setTextColor(getResources().getColor(
						R.color.color_green));
				shopall_head_three.setTextColor(getResources()
						.getColor(R.color.hoary));

				// Toggling before the check means the first click sends sort "2" and the next
				// sends "3", and so on.
				twoTag = !twoTag;
				if (twoTag) {
					mIsStart = false;
					page = 1;
					sort = "2";
					shopall_img_two.setImageResource(R.drawable.img0111);
					httpShopAll(sort, page, category_id, pagesize, sm_id,
							search);
				} else {
					mIsStart = false;
					page = 1;
					sort = "3";
					shopall_img_two.setImageResource(R.drawable.img011);
					httpShopAll(sort, page, category_id, pagesize, sm_id,
							search);
				}
			}
		});
		shopall_head_three.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				shopall_img_one.setImageResource(R.drawable.img011);
				shopall_img_two.setImageResource(R.drawable.img011);
				shopall_head_one.setTextColor(getResources().getColor(
						R.color.hoary));
				shopall_head_two.setTextColor(getResources().getColor(
						R.color.hoary));
				shopall_head_three.setTextColor(getResources().getColor(
						R.color.color_green));

				// Same toggle pattern: odd-numbered clicks send "4", even-numbered clicks send
				// "5".
				threeTag = !threeTag;
				if (threeTag) {
					mIsStart = false;
					page = 1;
					sort = "4";
					shopall_img_three.setImageResource(R.drawable.img0111);
					httpShopAll(sort, page, category_id, pagesize, sm_id,
							search);
				} else {
					mIsStart = false;
					page = 1;
					sort = "5";
					shopall_img_three.setImageResource(R.drawable.img011);
					httpShopAll(sort, page, category_id, pagesize, sm_id,
							search);
				}
			}
		});
		right.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// 搜索
				Intent intent = new Intent(ShopAllFragmentActivity.this,
						ShopAllOfSerchFragmentActivity.class);
				intent.putExtra("sm_id", sm_id);
				startActivity(intent);
				// This screen closes after opening search.
				finish();
			}
		});

		mContext = this;
		initView();

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Triggered only for key down events.
		if (keyCode == 4) {
			backLeft_V(this, SupermarketDetailsFragmentActivity.class, sm_id);
		}

		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onResume() {
		// Every return to this screen reloads page 1 with the current sort, which also refreshes
		// the cart totals through httpShopAll.
		mIsStart = false;
		page = 1;
		httpShopAll(sort, page, category_id, pagesize, sm_id, search);
		super.onResume();
	}

	private void initView() {
		shopCart = (ImageView) findViewById(R.id.shopping_img_cart);
		// The badge is anchored to the cart icon. It needs mContext, which is set just before
		// initView is called.
		buyNumView = new BadgeView(mContext, shopCart);
		buyNumView.setTextColor(getResources().getColor(R.color.color_green));
		buyNumView.setBackgroundColor(Color.WHITE);
		buyNumView.setTextSize(14);

	}

	/**
	 * Inflates the list and empty-state layouts and puts them inside the pull-to-refresh view's
	 * scroll view.
	 */
	private void setScrollView() {
		View view = LayoutInflater.from(this).inflate(
				R.layout.arrearage_activity_lsitview, null);
		arrearage_lv = (MiListView) view.findViewById(R.id.arrearage_lv);
		null_information_layout = (LinearLayout) view
				.findViewById(R.id.null_information_layout);
		LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT);

		// MATCH_PARENT 会占满全屏
		mScrollView.addView(view, params);
	}

	// 添加到购物车
	private void HttpAddCart(final String user_id, String product_id,
			String number, String sku_id, final int position, final View v,
			final Context context) {
		// Request body: user_id, store id under "sm_id", quantity under "number", and the product
		// id under "commodity_id".
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("user_id", user_id);
			jsonObject.put("sm_id", product_id);
			jsonObject.put("number", number);
			jsonObject.put("commodity_id", sku_id);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		HttpUtilsSingle.doPost(ShopAllFragmentActivity.this, true,
				"http://203.0.113.10:8045/app/api.ashx?action=user_cart_add", jsonObject,
				new RequestCallBack<String>() {

					@Override
					public void onSuccess(ResponseInfo<String> arg0) {

						String jsondata = arg0.result.toString();
						JSONObject json;
						try {
							json = new JSONObject(jsondata);
							String status = json.getString("status");
							String msg = json.getString("msg");
							// Status "0" only shows the server message; status "1" updates the
							// totals and starts the animation; other values are ignored.
							switch (Integer.valueOf(status)) {
							case 0:
								toast.toast(msg);
								break;
							case 1:
								toast.toast(msg);
								// The totals change here, but the badge and price text update only
								// in onAnimationEnd. For example, a count of 2 with 15.5 in the
								// cart and an item priced "3.5" gives 3 and 19.0 once the ball
								// lands.
								total_number += 1;
								total_price += Double.valueOf(list
										.get(position).getPrice());

								// 小球 效果
								int[] start_location = new int[2];
								v.getLocationInWindow(start_location);
								buyImg = new ImageView(context);
								buyImg.setImageResource(R.drawable.img050);
								setAnim(buyImg, start_location);

								break;
							default:
								break;
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}

					@Override
					public void onFailure(HttpException arg0, String arg1) {
						toast.toastTOP("网络请求失败", 1000);
					}
				});
	}

	// 查询购物车的总数量和总价
	private void httpShopCar(String sm_id, String userid) {
		// Asks the server for the cart's total count and price for this store and user.
		JSONObject json = new JSONObject();
		try {
			json.put("sm_id", sm_id);
			json.put("user_id", userid);
		} catch (JSONException e) {
			e.printStackTrace();
		} HttpUtilsSingle.doPost(ShopAllFragmentActivity.this, true,
				"http://203.0.113.10:8045/app/api.ashx?action=commodity_list_cart_sum", json,
				new RequestCallBack<String>() {
					@Override
					public void onFailure(HttpException arg0, String arg1) {
						
					}
					@Override
					public void onSuccess(ResponseInfo<String> arg0) {
						String jsonString = arg0.result.toString();
						JSONObject json;														
						try {
							json = new JSONObject(jsonString);
							String status = json.getString("status");
							String msg = json.getString("msg");
							switch (Integer.valueOf(status)) {
							case 0:
								toast.toastTOP(msg, 1000);
								break;
							// Overwrites the running totals with the server values and shows them
							// at once, without animation.
							case 1:
								// 总数量
								total_number = Integer.valueOf(json
										.getString("total_number"));
								// 总钱
								total_price = Double.valueOf(json
										.getString("total_price"));
								buyNumView.setText(total_number + "");
								buyNumView.setBadgePosition(5);

								buyNumView.show();
								car_price.setText(Utils
										.getRoundValue(total_price));
								break;
							}

						} catch (JSONException e) {
							e.printStackTrace();
						}
					}

				});
	}

	/**
	 * Request body: sort code, page, category, page size, store id and search text.
	 */
	@SuppressWarnings("unchecked")
	private void httpShopAll(String sort, int page, String category_id,
			String page_size, String smid, String search) {
		JSONObject json = new JSONObject();
		try {
			json.put("sort", sort);
			json.put("page", page);
			json.put("category_id", category_id);
			json.put("page_size", page_size);

			json.put("sm_id", smid);
			json.put("search", search);

		} catch (JSONException e) {
			e.printStackTrace();
		}
		HttpUtilsSingle.doPost(ShopAllFragmentActivity.this, true,
				"http://203.0.113.10:8045/app/api.ashx?action=commodity_list", json,
				new RequestCallBack<String>() {

					@Override
					public void onSuccess(ResponseInfo<String> arg0) {
						// Both refresh indicators are stopped, whichever direction started the
						// load.
						arrearage_scrollview.onPullUpRefreshComplete();
						arrearage_scrollview.onPullDownRefreshComplete();
						String jsonString = arg0.result.toString();
						JSONObject json;
						List<ShopAll> newlist = new ArrayList<ShopAll>();
						try {
							json = new JSONObject(jsonString);
							String status = json.getString("status");
							json.getString("msg");
							switch (Integer.valueOf(status)) {
							// Status "0" gives an empty page. A first-page load then shows the
							// empty layout, and a pull-up load appends nothing.
							case 0:
								newlist = new ArrayList<ShopAll>();
								break;
							case 1:
								Gson gson = new Gson();
								newlist = gson.fromJson(json.getString("data"),
										new TypeToken<List<ShopAll>>() {
										}.getType());
								Log.e("list---", newlist.toString());
								// After a load, the cart badge is refreshed from the server when
								// logged in. Otherwise it is reset to zero.
								if (!TextUtils.isEmpty(ExitApplication.getUser_id())) {
									httpShopCar(sm_id, ExitApplication.getUser_id());
								} else {
									dialogs.dismiss();
									buyNumView.setText("0");
									buyNumView.setBadgePosition(5);
									buyNumView.show();
									car_price.setText("0");
								}
								break;
							}
							// Pull-up appends the new page to the adapter's current list in place.
							// Other loads replace it with the new page.
							if (mIsStart) {
								// 拉加载更多是
								List<ShopAll> li = adapter.getList();
								li.addAll(newlist);
								arrearage_scrollview.onPullUpRefreshComplete();

								// When the merged list is empty, setLists shows the empty layout
								// and the adapter keeps its old list.
								if (setLists(li)) {
									adapter.setList(li);
									adapter.notifyDataSetChanged();
								}
							} else {
								arrearage_scrollview.onPullDownRefreshComplete();
								if (setLists(newlist)) {
									adapter.setList(newlist);
									adapter.notifyDataSetChanged();
								}
							}

						} catch (JSONException e) {
							e.printStackTrace();
						}
					}

					@Override
					public void onFailure(HttpException arg0, String arg1) {
						// A failed pull-up steps page back, so the next pull-up asks for the same
						// page again. For example, when page 3 fails, page returns to 2 and the
						// next pull-up requests 3.
						if (mIsStart && ShopAllFragmentActivity.this.page > 1) {
							ShopAllFragmentActivity.this.page--;
						}
						arrearage_scrollview.onPullUpRefreshComplete();
						arrearage_scrollview.onPullDownRefreshComplete();
						toast.toastTOP("网络请求失败", 1000);
					}
				});
	}

	/**
	 * Adds a new full-window transparent layer on top of the decor view to hold the flying ball. A
	 * new layer is added on every call.
	 */
	private ViewGroup createAnimLayout() {

		ViewGroup rootView = (ViewGroup) this.getWindow().getDecorView();
		LinearLayout animLayout = new LinearLayout(this);
		LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT);
		animLayout.setLayoutParams(lp);
		animLayout.setId(Integer.MAX_VALUE);
		animLayout.setBackgroundResource(android.R.color.transparent);
		rootView.addView(animLayout);
		return animLayout;

	}

	/**
	 * Places the view at the given window coordinates by setting its left and top margins.
	 */
	private View addViewToAnimLayout(final ViewGroup vg, final View view,
			int[] location) {
		int x = location[0];
		int y = location[1];
		LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		lp.leftMargin = x;
		lp.topMargin = y;
		view.setLayoutParams(lp);
		return view;
	}

	private void setAnim(final View v, int[] start_location) {
		// A fresh layer is built for every add-to-cart animation.
		anim_mask_layout = null;
		anim_mask_layout = createAnimLayout();
		anim_mask_layout.addView(v);// 把动画小球添加到动画层
		final View view = addViewToAnimLayout(anim_mask_layout, v,
				start_location);
		int[] end_location = new int[2];// 这是用来存储变量的组件最终的动画的坐标

		shopCart.getLocationInWindow(end_location);// shopCart是那个购物车
		// 计算位移

		int endX = 0 - start_location[0] + 40;// 小球动画结束的横向位移
		// Vertical travel to the cart icon's top. For example, a start y of 300 and a cart y of
		// 1700 give a drop of 1400.
		int endY = end_location[1] - start_location[1];// 小球动画结束的纵向位移

		// Linear horizontal movement combined with accelerating vertical movement gives a curved
		// path.
		TranslateAnimation translateAnimationX = new TranslateAnimation(0, endX, 0, 0);
		translateAnimationX.setInterpolator(new LinearInterpolator());
		translateAnimationX.setRepeatCount(0);// 动画重复执行的次数
		translateAnimationX.setFillAfter(true);

		TranslateAnimation translateAnimationY = new TranslateAnimation(0, 0,
				0, endY);
		translateAnimationY.setInterpolator(new AccelerateInterpolator());
		translateAnimationY.setRepeatCount(0);// 动画重复执行的次数
		translateAnimationX.setFillAfter(true);
		// false means each child keeps its own interpolator.
		AnimationSet set = new AnimationSet(false);
		set.setFillAfter(false);
		set.addAnimation(translateAnimationY);
		set.addAnimation(translateAnimationX);
		// The 800 ms duration is set on the set and applies to both moves.
		set.setDuration(800);// 动画的执行时间
		view.startAnimation(set);
		// 动画监听事件
		set.setAnimationListener(new AnimationListener() {
			// 动画的开始
			@Override
			public void onAnimationStart(Animation animation) {
				v.setVisibility(View.VISIBLE);
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			// 动画的结束
			@Override
			public void onAnimationEnd(Animation animation) {
				// The ball is hidden at the end, and only then do the badge and price text show
				// the totals changed in HttpAddCart.
				v.setVisibility(View.GONE);
				buyNumView.setText(total_number + "");
				car_price.setText(Utils.getRoundValue(total_price));
				buyNumView.setBadgePosition(5);
				buyNumView.show();
			}
		});
	}

	@Override
	public boolean onTouch(View arg0, MotionEvent arg1) {
		// Returning true consumes every touch event passed to this listener.
		return true;
	}

	@Override
	public void onPullDownToRefresh(final PullToRefreshBase<ScrollView> refreshView) {
		// 下拉的时候 刷新
		arrearage_scrollview.setLastUpdatedLabel(DateTimeUtil.getFormatDateTime(DateTimeUtil.getCurrTimestamp()));
		// Pull-down always reloads page 1 and replaces the list.
		mIsStart = false;
		page = 1;
		httpShopAll(sort, page, category_id, pagesize, sm_id, search);
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
		arrearage_scrollview.setLastUpdatedLabel(DateTimeUtil.getFormatDateTime(DateTimeUtil.getCurrTimestamp()));
		// Pull-up moves to the next page. The response is appended, and on failure page is stepped
		// back.
		mIsStart = true;
		page = page + 1;
		httpShopAll(sort, page, category_id, pagesize, sm_id, search);
	}

	/*
	 * 判读是否为空 true:有数据，隐藏空提示布局 false:无数据，显示空提示布局
	 */
	private boolean setLists(List<ShopAll> li) {
		// Returns true and shows the list when li has items. Null or empty shows the empty layout
		// and returns false.
		if (li != null && li.size() > 0) {
			null_information_layout.setVisibility(View.GONE);
			arrearage_lv.setVisibility(View.VISIBLE);
			return true;
		} else {
			null_information_layout.setVisibility(View.VISIBLE);
			arrearage_lv.setVisibility(View.GONE);
			return false;
		}
	}

	// 点击item点击事件接口回调

	public class MiBackCall extends BackCall {
		// 点击item条目
		@Override
		public void deal(int which, Object... obj) {
			// Arguments arrive in the order the adapter passes them: position, clicked view,
			// context.
			Integer position = (Integer) obj[0];
			View v = (View) obj[1];
			Context context = (Context) obj[2];
			// Reloads list from the adapter so that position indexes the rows currently shown.
			list = adapter.getList();
			switch (which) {
			case R.id.shopall_list_caxr:
				// 添加到购物车
				if (!TextUtils.isEmpty(ExitApplication.getUser_id())) {
					// The inventory string is parsed as an int, and a value of zero or below
					// blocks the add.
					if (Integer.parseInt(list.get(position).getInventory()) <= 0) {
						toast.toastTOP("对不起，该产品当前库存为0，不能加入购物车！",
								1000);
					} else {
						// Adds a quantity of "1". The store id and the row's id are passed as the
						// product and sku arguments.
						HttpAddCart(ExitApplication.getUser_id(), sm_id, "1",
								list.get(position).getId(), position, v, context);
					}
				} else {
					dialogs.set_Message("请先登录");
					dialogs.set_leftButtonText("取消");
					dialogs.set_rightButtonText("登录");
					dialogs.set_leftButtonClick(new OnClickListener() {

						@Override
						public void onClick(View v) {
							dialogs.dismiss();
						}
					});
					dialogs.set_rightButtonClick(new OnClickListener() {
						@Override
						public void onClick(View v) {
							Intent it = new Intent();
							it.setClass(ShopAllFragmentActivity.this,
									LoginActivity.class);
							startActivity(it);
							dialogs.dismiss();
						}
					});
					if (!isFinishing()) {
						dialogs.show();
					}
				}
				break;
			case R.id.relativeLayoutd:
				// 点击商品详情 item
				Intent intent = new Intent();
				Bundle bun = new Bundle();
				intent.setClass(ShopAllFragmentActivity.this,
						SupermarketGoodsDetailsFragmentActivity.class);
				bun.putString("commodity_id", list.get(position).getId());
				bun.putString("sm_id", sm_id);
				intent.putExtras(bun);
				startActivity(intent);
				break;

			}
			// The base handler runs after either branch.
			super.deal(which, obj);
		}
	}

	/**
	 * Adapter for the product rows. Each row's detail area and cart button report their view id
	 * and position to the BackCall set through setCall.
	 */
	public class ShopAllBaseFragment extends BaseAdapter {
		private List<ShopAll> list;
		private LayoutInflater flater;
		private Context context;
		private BackCall call;
		private ImageLoader imageLoader;
		private BadgeView buyNumView;
		private ImageView buyImg;
		private ImageView shopCart;

		public ShopAllBaseFragment(Context context, List<ShopAll> list) {
			this.context = context;
			this.list = list;
			flater = LayoutInflater.from(context);
			imageLoader = ImageLoader.getInstance();
		}

		public int getCount() {
			// A null list counts as zero rows.
			return list == null ? 0 : list.size();
		}

		public void setCall(BackCall call) {
			this.call = call;
		}

		public List<ShopAll> getList() {
			return list;
		}

		public void setList(List<ShopAll> list) {
			this.list = list;
		}

		public Object getItem(int position) {
			// Returns the position itself, not the row's item.
			return position;
		}

		public long getItemId(int position) {
			return position;
		}

		public View getView(int position, View view, ViewGroup parent) {
			buyNumView = new BadgeView(context, shopCart);
			buyNumView.setTextColor(Color.WHITE);
			buyNumView.setBackgroundColor(Color.RED);
			buyNumView.setTextSize(12);
			ViewHolder holder;
			// Recycled rows reuse the holder stored in the view's tag. New rows inflate the layout
			// and inject the holder's fields by id.
			if (view == null) {
				holder = new ViewHolder();
				view = flater.inflate(R.layout.shopall_list_item, null);
				ViewUtils.inject(holder, view);
				view.setTag(holder);
			} else {
				holder = (ViewHolder) view.getTag();
			}
			TextPaint tp = holder.shopall_list_money.getPaint();
			tp.setFakeBoldText(true);
			TextPaint tp1 = holder.shopall_list_number.getPaint();
			tp1.setFakeBoldText(true);

			// The shared ImageLoader is initialized with a default configuration before each image
			// is displayed.
			imageLoader.init(ImageLoaderConfiguration
					.createDefault(ShopAllFragmentActivity.this));
			imageLoader.displayImage(list.get(position).getImg(),
					holder.shopall_list_img);

			holder.shopcall_list_shopname.setText(list.get(position).getName());
			holder.shopall_list_money.setText(list.get(position).getPrice()
					+ "元");
			// Sales volume and unit are set as strings taken straight from the model.
			holder.shopall_list_number.setText(list.get(position)
					.getSales_volume());
			holder.evaluate_input_numberd_s.setText(list.get(position).getUnit());
			// The listener passes the view id as which, plus position, the clicked view and the
			// context, in the order MiBackCall.deal reads them.
			holder.relativeLayoutd.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					// 点击商品详情
					call.deal(R.id.relativeLayoutd, position, v, context);
				}
			});
			holder.shopall_list_caxr.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					// 添加到购物车
					call.deal(R.id.shopall_list_caxr, position, v, context);
				}
			});
			return view;

		}

		/**
		 * Fields are filled by ViewUtils.inject from the ids in their annotations.
		 */
		public class ViewHolder {
			@ViewInject(R.id.shopall_list_img)
			private ImageView shopall_list_img;
			@ViewInject(R.id.shopcall_list_shopname)
			private TextView shopcall_list_shopname;
			@ViewInject(R.id.shopall_list_caxr)
			private ImageView shopall_list_caxr;
			@ViewInject(R.id.relativeLayoutd)
			private RelativeLayout relativeLayoutd;
			@ViewInject(R.id.shopall_list_number)
			private TextView shopall_list_number;
			@ViewInject(R.id.shopall_list_money)
			private TextView shopall_list_money;
			@ViewInject(R.id.evaluate_input_numberd_s)
			private TextView evaluate_input_numberd_s;
		}
	}

}
