/*
 * Shows a menu screen that bolds five labels and fills an image carousel from a remote picture
 * list. The supermarket button opens FragmentSelectActivity on the home tab with an empty address,
 * the driver entry opens DriverApplyActivity, the phone label opens the dialer, and three other
 * buttons show an info dialog. A click counter that onResume resets lets the supermarket button
 * start only one FragmentSelectActivity per visit. Back must be pressed twice within two seconds
 * to end the process.
 */
package com.daldalia.supermarket.mian;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextPaint;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mapapi.SDKInitializer;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.daldalia.driver.driver_apply.activity.DriverApplyActivity;
import com.daldalia.supermarket.R;
import com.daldalia.supermarket.base.BackCall;
import com.daldalia.supermarket.location.model.Img;
import com.daldalia.supermarket.mian.bean.HomeImgs;
import com.daldalia.supermarket.utils.DialogUtil;
import com.daldalia.supermarket.utils.HttpUtilsSingle;
import com.daldalia.supermarket.utils.ImageCycleView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends Activity {
	public static int SkipNumber = 0;
	private LinearLayout	main_btn_youdian, main_btn_canyin1, main_btn_canyin2, main_btn_canyin3;
	private TextView	TextViewOne, TextViewTwo, TextViewThree, TextViewFour, TextViewFive, main_telphone;

	private ImageCycleView ad_view;
	private List<HomeImgs> imgs;
	
	@ViewInject(R.id.main_btn_daijia)                 //司机入口
	private LinearLayout main_btn_daijia;
	
	// 防止重复点击
	int click = 0;

	/**
	 * Bound by the xUtils annotation when ViewUtils.inject runs in onCreate; no listener is set on
	 * this button by hand.
	 */
	@OnClick({ R.id.main_btn_daijia })
	private void OnClick(View v) {
		switch (v.getId()) {
		case R.id.main_btn_daijia://司机
			Intent it=new Intent();
			it.setClass(this, DriverApplyActivity.class);
			startActivity(it);
			break;

		default:
			break;
		}
	}
	@Override
	protected void onResume() {
		// Resetting here re-enables the supermarket button each time the user comes back to this
		// screen.
		click = 0;
		super.onResume();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		SDKInitializer.initialize(getApplicationContext());
		setContentView(R.layout.activity_main);

		ViewUtils.inject(this);
		// 控件查找

		ad_view = (ImageCycleView) findViewById(R.id.ad_views);

		main_btn_youdian = (LinearLayout) findViewById(R.id.main_btn_youdian);
		main_btn_canyin1 = (LinearLayout) findViewById(R.id.main_btn_canyin1);
		main_btn_canyin2 = (LinearLayout) findViewById(R.id.main_btn_canyin2);
		main_btn_canyin3 = (LinearLayout) findViewById(R.id.main_btn_canyin3);

		TextViewOne = (TextView) findViewById(R.id.TextViewOne);
		TextViewTwo = (TextView) findViewById(R.id.TextViewTwo);
		TextViewThree = (TextView) findViewById(R.id.TextViewThree);
		TextViewFour = (TextView) findViewById(R.id.TextViewfour);
		TextViewFive = (TextView) findViewById(R.id.TextViewfive);

		main_telphone = (TextView) findViewById(R.id.main_telphone);

		TextPaint tp = TextViewOne.getPaint();
		tp.setFakeBoldText(true);
		TextPaint tp2 = TextViewTwo.getPaint();
		tp2.setFakeBoldText(true);
		TextPaint tp3 = TextViewThree.getPaint();
		tp3.setFakeBoldText(true);
		TextPaint tp4 = TextViewFour.getPaint();
		tp4.setFakeBoldText(true);
		TextPaint tp5 = TextViewFive.getPaint();
		tp5.setFakeBoldText(true);

		// The request is asynchronous; the carousel stays empty until onSuccess receives status 1.
		HttpHomeImg();
		/* 注册监听 */
		main_telphone.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// ACTION_DIAL only opens the dialer with the number filled in; the user still has
				// to place the call.
				Intent intent = new Intent("android.intent.action.DIAL", Uri.parse("tel://400-0000000"));
				startActivity(intent);
			}
		});

		main_btn_youdian.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {// 防止多次点击进入多个FragmentSelectActivity界面
				// Only the tap made while click is 0 starts the activity; for example, a double
				// tap starts it on the first tap (0) and skips the second (1) until onResume
				// resets the counter.
				if (click == 0) {
					Intent intentent = new Intent(MainActivity.this, FragmentSelectActivity.class);
					// Passed as a string because FragmentSelectActivity parses it with
					// Integer.parseInt; the empty address makes it open the tab at this index,
					// here home.
					intentent.putExtra("index", "1");
					intentent.putExtra("address", "");
					startActivity(intentent);
				}
				click++;
			}
		});

		main_btn_canyin1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				DialogUtil.showInfoDialog(MainActivity.this, "温馨提示！", "此模块正在开发中，敬请期待！").show();
			}
		});
		main_btn_canyin2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				DialogUtil.showInfoDialog(MainActivity.this, "温馨提示！", "此模块正在开发中，敬请期待！").show();
			}
		});
		main_btn_canyin3.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				DialogUtil.showInfoDialog(MainActivity.this, "温馨提示！", "此模块正在开发中，敬请期待！").show();
			}
		});

	}

	private long exitTime = 0;

	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
			// exitTime starts at 0, so the first press always shows the toast and records the
			// time; a second press within 2000 ms, for example at +1500 ms, exits, while one at
			// +2500 ms only shows the toast again.
			if (System.currentTimeMillis() - exitTime > 2000) {
				Toast.makeText(getApplicationContext(), "再按一次退出程序", Toast.LENGTH_SHORT).show();
				exitTime = System.currentTimeMillis();
			} else {
				finish();
				// System.exit ends the whole process, not just this activity, so any other
				// activities still in the task go with it.
				System.exit(0);
			}
			// Consuming the key stops the default Back handling from finishing the activity on the
			// first press.
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	/* 自定义消息处理 */
	public class MiBackCall extends BackCall {
		@Override
		public void deal(int which, Object... values) {
			super.deal(which, values);
		}
	}

	private ImageCycleView.ImageCycleViewListener mAdCycleViewListener = new ImageCycleView.ImageCycleViewListener() {
		// Taps on carousel images are ignored.
		public void onImageClick(int position, View imageView) {}

		public void displayImage(String imageURL, ImageView imageView) {
			ImageLoader.getInstance().displayImage(imageURL, imageView);
		}
	};

	private void setAdvertisement(List<Img> list) {

		ad_view.setImageResources(list, mAdCycleViewListener);
	}

	private void HttpHomeImg() {
		String addr = "http://shop.example/indexService_homePictures";
		HttpUtilsSingle.doGet(this, true, addr, new RequestCallBack<String>() {
			@Override
			public void onSuccess(ResponseInfo<String> arg0) {
				String jsondata = arg0.result.toString();
				try {
					JSONObject json = new JSONObject(jsondata);
					// Status arrives as a string and is parsed; only 1 builds the carousel, and
					// any other value leaves it empty.
					int status = Integer.valueOf(json.getString("status"));
					json.getString("msg");
					switch (status) {
					case 1:
						Gson gson = new Gson();
						// Only each entry's image name is carried into the Img list that the
						// carousel takes.
						imgs = gson.fromJson(json.getString("list"), new TypeToken<List<HomeImgs>>() {}.getType());
						Log.e("tag", "img:" + imgs.toString());
						List<Img> im = new ArrayList<Img>();
						for (HomeImgs hi : imgs) {
							Img i = new Img();
							i.setImg(hi.getImageName());
							im.add(i);
						}
						setAdvertisement(im);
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

			}

		});
	}
}
