/*
 * Shows one supermarket product's detail page, lets the user pick a quantity, and either adds it
 * to the cart or goes on to order confirmation. onCreate builds the screen, reads the supermarket
 * and product ids from the launching intent, and posts them to the server through http(). The
 * reply fills pdBean and the views, and sets Stock, which caps the quantity counter. The cart and
 * buy buttons read pdBean, number_tv_how and the logged-in user, and the one shared dialog is
 * reset before each prompt it shows.
 */
package com.daldalia.supermarket.location.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.daldalia.supermarket.R;
import com.daldalia.supermarket.base.BackCall;
import com.daldalia.supermarket.base.BaseActivity;
import com.daldalia.supermarket.base.ExitApplication;
import com.daldalia.supermarket.center.Activity.CommonLocationFragmentActivity;
import com.daldalia.supermarket.center.Activity.IndentAffirmActivity;
import com.daldalia.supermarket.dialog.Effectstype;
import com.daldalia.supermarket.location.model.Img;
import com.daldalia.supermarket.location.model.ProductDetialBean;
import com.daldalia.supermarket.mian.FragmentSelectActivity;
import com.daldalia.supermarket.mian.user.LoginActivity;
import com.daldalia.supermarket.utils.DateTimeUtil;
import com.daldalia.supermarket.utils.DialogUtils;
import com.daldalia.supermarket.utils.HttpUtilsSingle;
import com.daldalia.supermarket.utils.ToastUtils;
import com.daldalia.supermarket.view.ImageCycleViewText;
import com.daldalia.supermarket.view.PullToRefreshBase;
import com.daldalia.supermarket.view.PullToRefreshScrollView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.util.LogUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 超市商品详情
 */
public class SupermarketGoodsDetailsFragmentActivity extends BaseActivity
		implements PullToRefreshBase.OnRefreshListener<ScrollView> {
	/**
	 * Pull-to-refresh wrapper; only pull-down refresh is enabled in onCreate, and its listener is
	 * this activity.
	 */
	@ViewInject(R.id.scrollView)
	private PullToRefreshScrollView scrollView;
	/**
	 * Inner ScrollView of the wrapper; setScrollView adds the inflated detail layout to it, so it
	 * must be assigned first.
	 */
	private ScrollView mScrollView;
	@ViewInject(R.id.evalites_watch)
	private TextView evalites_watch;
	@ViewInject(R.id.right)
	private RelativeLayout right;
	@ViewInject(R.id.add_cart)
	private Button  add_cart;
	@ViewInject(R.id.buy)
	private Button buy;
	@ViewInject(R.id.car_number)
	private Button car_number;
	/**
	 * Stays null until the detail request succeeds with status 1; both purchase buttons return
	 * early while it is null.
	 */
	private ProductDetialBean pdBean;
	/**
	 * One dialog instance serves every prompt, so each caller sets its own message, button texts
	 * and click handlers before showing it.
	 */
	private DialogUtils dialogs;
	private Effectstype effects;
	private ToastUtils toast;
	// 轮播
	private ImageCycleViewText ad_view;
	@ViewInject(R.id.good_details_money)
	private TextView good_details_money;
	@ViewInject(R.id.textView4)
	private TextView textView4;
	@ViewInject(R.id.textView7)
	private TextView textView7;
	@ViewInject(R.id.imageView1)
	private Button imageView1;
	@ViewInject(R.id.imageView2)
	private Button imageView2;
	@ViewInject(R.id.webView)
	private WebView webView;
	private TextView detial_kucun_unit;
	private TextView detial_yishou_unit;
	private String sm_id;
	private String commodity_id;
	/**
	 * Stock from the last loaded detail; it stays 0 until then, so the plus button cannot raise
	 * the quantity before data arrives.
	 */
	private int Stock=0;
	/**
	 * Quantity sent to the cart and the order screen; it starts at 1 and the minus button never
	 * lets it drop below 1.
	 */
	private int number_tv_how=1;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView_V(R.layout.activity_supermarket_goods_details_fragment);
		ViewUtils.inject(this);// xUtils注入框架，自动加载控件
		setTitle_V("超市商品详情");
		setLeftShow(1, R.drawable.img009);
		backLeft_V();// 左侧按钮
		scrollView
				.setOnRefreshListener(this);
		scrollView.setPullLoadEnabled(false);
		scrollView.setScrollLoadEnabled(false);
		scrollView.setPullRefreshEnabled(true);
		scrollView.setLastUpdatedLabel(DateTimeUtil
				.getFormatDateTime(DateTimeUtil.getCurrTimestamp()));
		// This must come before setScrollView(), which adds the detail layout to mScrollView.
		mScrollView = scrollView.getRefreshableView();
		mScrollView.setFillViewport(true);
		setScrollView();
		toast = new ToastUtils(this);
		dialogs = new DialogUtils(this,
				R.style.dialog_untran);
		// The dialog cannot be dismissed by back or outside taps, only by its buttons.
		dialogs.isCancelable(false);
		effects = Effectstype.Fall;
		dialogs.set_Effect(effects);
		// The launching activity must put "sm_id" and "commodity_id" in the extras; the request
		// below uses commodity_id.
		Bundle dun=	getIntent().getExtras();
		sm_id=dun.getString("sm_id");
		commodity_id=dun.getString("commodity_id");
		// The request starts after setScrollView() so that its callback can fill views that
		// already exist.
		http(commodity_id);
		
		add_cart.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				// An empty user id means nobody is logged in, so the user is asked to log in
				// instead.
				if (!TextUtils.isEmpty(ExitApplication.getUser_id())) {
					if (pdBean == null) {
						return;
					}
					// The inventory string from the server is parsed as an int here; zero or less
					// blocks adding to the cart.
					if (Integer.parseInt(pdBean.getInventory())<=0) {
						 toast.toastTOP("对不起，该产品当前库存为0，不能加入购物车！", 1000);
				
					} else {
						// Uses pdBean's id instead of the commodity_id extra, and sends the
						// quantity chosen with the plus and minus buttons.
						HttpAddCart(ExitApplication.getUser_id(), sm_id, String.valueOf(number_tv_how), pdBean.getId());
					}
					
				} else {
					dialogs.set_Message("请先登录");
					dialogs.set_leftButtonText("取消");
					dialogs.set_rightButtonText("登录");
					dialogs.set_leftButtonClick(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							dialogs.dismiss();
						}
					});
					dialogs.set_rightButtonClick(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							Intent it = new Intent();
							it.setClass(SupermarketGoodsDetailsFragmentActivity.this,
									LoginActivity.class);
							startActivity(it);
							dialogs.dismiss();
						}
					});
					// Showing a dialog on an activity that is finishing would fail, so the prompt
					// is skipped then.
					if (!isFinishing()) {
						dialogs.show();
					}
				}
				
				
				
			}
		});
		buy.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				if (!TextUtils.isEmpty(ExitApplication.getUser_id())) {
					// Buying needs both a login and a chosen delivery address; a missing address
					// opens a prompt that leads to the address screen.
					if (!TextUtils.isEmpty(ExitApplication.getAddress_id())) {
						
						if (pdBean == null) {
							return;
						}
						if (Integer.parseInt(pdBean.getInventory())<=0) {
							 toast.toastTOP("对不起，该产品当前库存为0，不能购买！", 1000);
					
						} else {
							// The order screen gets type "0", the supermarket id, the product id
							// and the quantity as strings.
							Intent intent = new Intent(SupermarketGoodsDetailsFragmentActivity.this, IndentAffirmActivity.class);
							Bundle dun = new Bundle();
							dun.putString("type", "0");
							dun.putString("sm_id", sm_id);
							dun.putString("commodity_id", pdBean.getId());
							dun.putString("number", number_tv_how+"");
							intent.putExtras(dun);
							startActivity(intent);
						}
						
					} else {
						dialogs.set_Message("您还没有选择收货地址！");
						dialogs.set_leftButtonText("稍后");
						dialogs.set_rightButtonText("选择");
						dialogs.set_rightButtonClick(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								dialogs.dismiss();
								Intent it = new Intent();
								it.setClass(
										SupermarketGoodsDetailsFragmentActivity.this,
										CommonLocationFragmentActivity.class);
								startActivity(it);
							}
						});

						dialogs.set_leftButtonClick(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								dialogs.dismiss();
							}
						});

						if (!isFinishing()) {
							dialogs.show();
						}
					}
					
					
				} else {
					dialogs.set_Message("请先登录");
					dialogs.set_leftButtonText("取消");
					dialogs.set_rightButtonText("登录");
					dialogs.set_leftButtonClick(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							dialogs.dismiss();
						}
					});
					dialogs.set_rightButtonClick(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							Intent it = new Intent();
							it.setClass(SupermarketGoodsDetailsFragmentActivity.this,
									LoginActivity.class);
							startActivity(it);
							dialogs.dismiss();
						}
					});
					if (!isFinishing()) {
						dialogs.show();
					}
				}
				
			}
		});
		right.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The right-hand header area opens the shop screen with no extras.
				Intent intent =new Intent(SupermarketGoodsDetailsFragmentActivity.this, ShopAllFragmentActivity.class);
		    	startActivity(intent);
				
			}
		});
		
	}
	/**
	 * 配置滚动描述
	 */
	private void setScrollView() {
		// Inflated with no parent, so the MATCH_PARENT params below are applied when the view is
		// added to mScrollView.
		View view = LayoutInflater.from(this).inflate(
				R.layout.details_layout, null);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT);
		// These lookups replace the injected views with the ones in the inflated detail layout,
		// and the rest of the activity uses these.
		ad_view = (ImageCycleViewText) view.findViewById(R.id.ad_view);
		good_details_money = (TextView) view.findViewById(R.id.good_details_money);
		textView4 = (TextView) view.findViewById(R.id.textView4);
		textView7 = (TextView) view.findViewById(R.id.textView7);
		car_number = (Button) view.findViewById(R.id.car_number);
		detial_kucun_unit= (TextView) view.findViewById(R.id.detial_kucun_unit);
		detial_yishou_unit=(TextView) view.findViewById(R.id.detial_yishou_unit);
		imageView1=(Button) view.findViewById(R.id.imageView1);
		imageView2=(Button) view.findViewById(R.id.imageView2);
		webView=(WebView) view.findViewById(R.id.webView);
		imageView1.setOnClickListener(onClis);
		imageView2.setOnClickListener(onClis);
		// The ScrollView gets this single child, and fillViewport from onCreate stretches it to
		// the visible height.
		mScrollView.addView(view, params);
	}
	
	/**
	 * 加入购物车，请求服务器
	 */
	private void HttpAddCart(String user_id,String sm_id,String number,String commodity_id) {
		// Request body for the add-to-cart call; all four values are sent as strings.
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("user_id", user_id);
			jsonObject.put("sm_id", sm_id);
			jsonObject.put("number", number);
			jsonObject.put("commodity_id", commodity_id);

		} catch (JSONException e) {
			e.printStackTrace();
		}
		HttpUtilsSingle.doPost(SupermarketGoodsDetailsFragmentActivity.this, true, "http://203.0.113.10:8045/app/api.ashx?action=user_cart_add", jsonObject,
				new RequestCallBack<String>() {
					@Override
					public void onSuccess(ResponseInfo<String> arg0) {
						String jsondata = arg0.result.toString();
						JSONObject json;
						try {
							json = new JSONObject(jsondata);
							String status=json.getString("status");
							String msg=json.getString("msg");
							// Both outcomes show the server's message; status "1" and any other
							// status are handled the same way after that.
							if(TextUtils.equals(status, "1")){
								toast.toast(msg);
							}else {
								toast.toast(msg);
							}
							// Finishes the main tab screen through its static reference, then
							// starts a new one with index "2".
							FragmentSelectActivity.fsActivity.finish();
							Intent it = new Intent(SupermarketGoodsDetailsFragmentActivity.this,
									FragmentSelectActivity.class);
							it.putExtra("address","" );
							it.putExtra("index", "2");
							startActivity(it);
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
	
	private void http(String id) {
		JSONObject json = new JSONObject();
		try {
			json.put("id", id);

		} catch (JSONException e) {
			e.printStackTrace();
		}
		HttpUtilsSingle.doPost(SupermarketGoodsDetailsFragmentActivity.this, true, "http://203.0.113.10:8045/app/api.ashx?action=commodity_detail", json,
				new RequestCallBack<String>() {
					@Override
					public void onSuccess(ResponseInfo<String> arg0) {
						// Ends the pull-down indicator and stamps the refresh time on both success
						// and failure.
						scrollView.onPullDownRefreshComplete();
						scrollView.setLastUpdatedLabel(DateTimeUtil
								.getFormatDateTime(DateTimeUtil.getCurrTimestamp()));
						String jsonString = arg0.result.toString();
						LogUtils.i("jsonString:" + jsonString.toString());
						JSONObject json;
						try {
							json = new JSONObject(jsonString);
							String status = json.getString("status");
							String msg = json.getString("msg");
							// Status 0 shows the server message; status 1 fills the page; any
							// other status changes nothing.
							switch (Integer.valueOf(status)) {
							case 0:
								toast.toastTOP(msg, 1000);
								break;
							case 1:
								Gson gson = new Gson();
								// The "data" field is itself a JSON string that Gson maps onto
								// ProductDetialBean.
								pdBean = gson.fromJson(json.getString("data"),
										ProductDetialBean.class);
								LogUtils.i("119----hotDetailsBean:"+ pdBean.toString());
								setAdvertisement(pdBean.getAlbums(), pdBean.getName());
								// The product body is HTML, loaded with an "about:blank" base and
								// UTF-8 encoding.
								webView.loadDataWithBaseURL("about:blank",
										pdBean.getBody(), "text/html", "utf-8", null);
								good_details_money.setText(pdBean.getPrice()+"元");
								textView4.setText(pdBean.getInventory());
								detial_kucun_unit.setText(pdBean.getUnit());
								// Sets the cap for the plus button; for example, an inventory of
								// "3" lets the quantity go 1, 2, 3 and then shows the no-stock
								// dialog.
								Stock=Integer.valueOf(pdBean.getInventory());
								textView7.setText(pdBean.getSales_volume());
								detial_yishou_unit.setText(pdBean.getUnit());
								
								break;
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}

					@Override
					public void onFailure(HttpException arg0, String arg1) {
						// A failed request only ends the refresh indicator; pdBean keeps its
						// previous value, null on first load.
						scrollView.onPullDownRefreshComplete();
						scrollView.setLastUpdatedLabel(DateTimeUtil
								.getFormatDateTime(DateTimeUtil.getCurrTimestamp()));
					}
				});
	}
	/**
	 * 加载轮播
	 * 
	 * @param list
	 * @param title
	 */
	private void setAdvertisement(List<Img> list, String title) {
		// Gives the carousel the album images, the product name as its caption, this class's
		// listener and a MiBackCall.
		ad_view.setImageResources(list, mAdCycleViewListener, title,new MiBackCall());
	}
	/**
	 * Image clicks are ignored; each carousel image is loaded through the shared Universal Image
	 * Loader instance.
	 */
	private ImageCycleViewText.ImageCycleViewListenertext mAdCycleViewListener = new ImageCycleViewText.ImageCycleViewListenertext() {

		@Override
		public void onImageClick(int position, View imageView) {

		}

		@Override
		public void displayImage(String imageURL, ImageView imageView) {
			ImageLoader.getInstance()
					.displayImage(imageURL, imageView);
		}
	};
	/**
	 * Sets up the description WebView: zoom without on-screen controls, JavaScript, wide viewport
	 * and overview mode, plus link, back-key and pinch handling.
	 */
	private void setWebView() {
		WebSettings mSetting = webView.getSettings();
		mSetting.setSupportZoom(true);
		mSetting.setBuiltInZoomControls(false);
		mSetting.setJavaScriptEnabled(true);
		mSetting.setUseWideViewPort(true);
		mSetting.setLoadWithOverviewMode(true);
		webView.requestFocus();
		webView.requestFocusFromTouch();
		webView.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Keeps followed links inside this WebView rather than handing them to another
				// app.
				view.loadUrl(url);
				return true;
			}

		});
		webView.setOnKeyListener(new View.OnKeyListener() {
			// 覆盖事件
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				// On a back key press the WebView steps back through its own history when it can;
				// otherwise it returns false so the activity handles back.
				if (event.getAction() == KeyEvent.ACTION_DOWN) {
					if  (keyCode  ==  KeyEvent.KEYCODE_BACK  &&  webView.canGoBack())   {  
		                webView.goBack();   //goBack()表示返回webView的上一页面   
		                    return true;  
		            }  
				}
				return false;
			}
		});
		webView.setWebChromeClient(new WebChromeClient() {
			@Override
			public void onProgressChanged(WebView view, int newProgress) {
				
			}
		});
		// 动作事件：双指缩放
		webView.setOnTouchListener(new View.OnTouchListener() {
			// Last two-finger positions and the current ones, compared on each move to detect a
			// pinch.
			private float NewY2;
			private float NewY1;
			private float OldY1;
			private float OldY2;
			private float OldX2;
			private float OldX1;
			private float NewX1;
			private float NewX2;

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// A second pointer going down records starting positions; each two-finger move is
				// then compared with the previous one.
				switch (event.getAction()) {
				case MotionEvent.ACTION_POINTER_DOWN:
					if (event.getPointerCount() == 2) {
						for (int i = 0; i < event.getPointerCount(); i++) {
							if (i == 0) {
								OldX1 = event.getX(i);
								OldY1 = event.getY(i);
							} else if (i == 1) {
								OldX2 = event.getX(i);
								OldY2 = event.getY(i);
							}
						}
					}
					break;
				case MotionEvent.ACTION_MOVE:
					if (event.getPointerCount() == 2) {
						for (int i = 0; i < event.getPointerCount(); i++) {
							if (i == 0) {
								NewX1 = event.getX(i);
								NewY1 = event.getY(i);
							} else if (i == 1) {
								NewX2 = event.getX(i);
								NewY2 = event.getY(i);
							}
						}
						// Distance between the two fingers before and after this move; for
						// example, fingers at (0,0) and (60,80) are 100 apart.
						float disOld = (float) Math.sqrt(Math.pow(
								(OldX2 - OldX1), 2)
								+ Math.pow((OldY2 - OldY1), 2));
						float disNew = (float) Math.sqrt(Math.pow(
								(NewX2 - NewX1), 2)
								+ Math.pow((NewY2 - NewY1), 2));

						// A change of at least 15 pixels counts as a pinch: from 100 to 120 zooms
						// in, from 100 to 80 zooms out, and from 100 to 110 does nothing.
						if ((disOld - disNew) >= 15) {
							webView.zoomOut();// 缩小
						} else if ((disNew - disOld) >= 15) {
							webView.zoomIn();// 放大
						}

						// Storing the new positions as the old ones makes each later move compare
						// against the last step, not the first touch.
						OldX1 = NewX1;
						OldX2 = NewX2;
						OldY1 = NewY1;
						OldY2 = NewY2;
					}
					break;
				}
				// Returning false lets the WebView still get every touch event for its own
				// scrolling and handling.
				return false;
			}
		});

	}
	


	

	/**
	 * Passed to the carousel as its callback and leaves all handling to BackCall.deal.
	 */
	public class MiBackCall extends BackCall {

		@Override
		public void deal(int which, Object... obj) {

			super.deal(which, obj);

		}
	}

	/**
	 * 下拉刷新
	 */
	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
		// Pull-down only ends the indicator and updates the time label; it does not send a new
		// detail request.
		scrollView.onPullDownRefreshComplete();
		scrollView.setLastUpdatedLabel(DateTimeUtil
				.getFormatDateTime(DateTimeUtil.getCurrTimestamp()));

	}

	/**
	 * 加载更多
	 */
	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
		// Pull-up loading is disabled in onCreate; this also only ends the indicator and updates
		// the label.
		scrollView.onPullDownRefreshComplete();
		scrollView.setLastUpdatedLabel(DateTimeUtil
				.getFormatDateTime(DateTimeUtil.getCurrTimestamp()));

	}
	
	/**
	 * Click handler shared by the minus (imageView1) and plus (imageView2) buttons; it updates
	 * number_tv_how and the car_number display.
	 */
	View.OnClickListener onClis=new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.imageView1:
				// For example, at quantity 2 minus gives 1; at 1 the count stays put and a
				// single-button dialog says it cannot go lower.
				if (number_tv_how>1) {
					 number_tv_how--;
					 Log.i("tag", "number_tv_how1:"+number_tv_how);
					 car_number.setText(String.valueOf(number_tv_how));
				}else {
					 Log.i("tag", "number_tv_how2:"+number_tv_how);
					dialogs.set_Message("数量不能小于1件");
					dialogs.set_rightButtonText("确定");
					dialogs.isleftButton(View.GONE);
					dialogs.set_rightButtonClick(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							dialogs.dismiss();
						}
					});
					dialogs.show();
				}
				break;
			case R.id.imageView2:
				Log.i("tag", "number_tv_how3:"+number_tv_how);
				// Raising the quantity needs it to stay at or below Stock; at the cap the dialog
				// shows and the display is rewritten with the unchanged count.
				if (number_tv_how<Stock) {
				     number_tv_how++;
				     car_number.setText(String.valueOf(number_tv_how));
				}else {
					dialogs.set_Message("已经没有库存");
					dialogs.set_rightButtonText("确定");
					dialogs.isleftButton(View.GONE);
					dialogs.set_rightButtonClick(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							dialogs.dismiss();
						}
					});
					dialogs.show();
					car_number.setText(String.valueOf(number_tv_how));
				}
				break;

			default:
				break;
			}
		}
	};
	
	
}
