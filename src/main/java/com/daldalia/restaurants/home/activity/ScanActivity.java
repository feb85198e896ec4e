/*
 * Scans a table QR code and acts on the result according to how the screen was opened. With
 * aintent "1" it holds an order id, shop id and saved order; after a matching scan it posts the
 * scanned table to the scan endpoint and opens Cate_Center_Food_Return_Activity on success.
 * Otherwise it holds a dish list, tag, type and saved order, and after a matching scan it forwards
 * them with the table id to OrderFoodActivity. Both paths first require the scanned restaurant
 * number to equal the shop id read in onCreate.
 */
package com.daldalia.restaurants.home.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;

import com.daldalia.restaurants.base.ExitApplication;
import com.daldalia.restaurants.base.ResBaseActivity;
import com.daldalia.restaurants.center.activity.Cate_Center_Food_Return_Activity;
import com.daldalia.restaurants.home.bean.Numbe;
import com.daldalia.restaurants.home.bean.SaveOrder;
import com.daldalia.supermarket.R;
import com.daldalia.supermarket.utils.DialogUtil;
import com.daldalia.supermarket.utils.HttpUtilsSingle;
import com.daldalia.supermarket.utils.ToastUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.zxing.android.CaptureActivity;

import java.io.Serializable;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 二维码扫描界面
 * 
 */
public class ScanActivity extends ResBaseActivity {

	@ViewInject(R.id.btn_scan2)
	private Button btn_scan;
	@ViewInject(R.id.btn_ok2)
	private Button btn_ok;

	/**
	 * shopid comes from the intent in the aintent "1" case and from the saved order's resid
	 * otherwise; every scan is compared against it.
	 */
	private String orderid, shopid, tag, type;

	private List<Numbe> listnumbe;
	private SaveOrder so;

	private String aintent;
	private ToastUtils toast;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView_V(R.layout.activity_scan);
		ViewUtils.inject(this);
		setLeftShow(1, R.drawable.pic005);
		backLeft_V();
		setTitle_V("二维码扫描");

		toast = new ToastUtils(this);
		aintent = this.getIntent().getStringExtra("aintent");
		// The starting intent must carry an aintent extra; the other case also needs a so extra,
		// because its resid is read at once.
		if (aintent.equals("1")) {
			orderid = this.getIntent().getStringExtra("orderid");
			shopid = this.getIntent().getStringExtra("shopid");
			so = (SaveOrder) this.getIntent().getSerializableExtra("so");

		} else {
			listnumbe = (List<Numbe>) this.getIntent().getSerializableExtra(
					"ListObject");
			tag = this.getIntent().getStringExtra("tag");
			so = (SaveOrder) getIntent().getSerializableExtra("so");
			shopid = so.getResid();
			type = getIntent().getStringExtra("type");
		}
	}

	// 点击事件
	@OnClick({ R.id.btn_scan2, R.id.btn_ok2 })
	private void onclick(View v) {
		Intent it = new Intent();
		switch (v.getId()) {
		case R.id.btn_scan2:
			it.setClass(this, CaptureActivity.class);
			// Uses request code 1; onActivityResult checks neither the request code nor the result
			// code and parses any non-null returned intent.
			startActivityForResult(it, 1);
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		Log.e("data", "data" + data);
		if (data != null) {
			Bundle bunde = data.getExtras();
			String result = bunde.getString("result");
			Log.e("tag", result + "");
			// The scan text is split on commas and must give at least four fields. Each field
			// loses a fixed number of leading characters and its double quotes, giving restaurant
			// number, table, order id and page in that order.
			String[] strs = result.trim().split(",");
			String resNo = strs[0].substring(10).replaceAll("\"", "");
			String desko = strs[1].substring(10).replaceAll("\"", "");
			String orderID = strs[2].substring(10).replaceAll("\"", "");
			String page = strs[3].substring(9).replaceAll("\"", "");
			Log.e("tag", resNo + "-----" + desko + "---" + orderID);
			// 设置点位号
			ExitApplication.setPoint(desko);
			// The table number was already stored above, so it stays set even when the restaurant
			// does not match.
			if (resNo.equals(shopid)) {
				if (aintent.equals("1")) {
					HttpOpenCode(desko, resNo, orderid, page);
				} else {
					Intent it = new Intent();
					// Passes the original dish list, tag, type and saved order on unchanged,
					// adding the scanned table id and a spot value of "1".
					it.putExtra("spot", "1");
					it.putExtra("so", so);
					it.putExtra("type", type);
					it.putExtra("tag", tag);
					it.putExtra("List", (Serializable) listnumbe);
					it.putExtra("tableId", desko);
					it.setClass(this, OrderFoodActivity.class);
					startActivity(it);
				}

			} else {
				Dialog dialog = DialogUtil.showInfoDialog(this, "温馨提示", "餐厅与桌位号不匹配！");
				dialog.show();
			}
		}
	}

	// 网络请求
	private void HttpOpenCode(String tableId, String shopId, String orderId,
			final String page) {
		// pageNow carries the page parsed from the scan as a string, while orderId is the one from
		// the starting intent, not the scanned one.
		JSONObject json = new JSONObject();
		try {
			json.put("tableId", tableId);
			json.put("shopId", shopId);
			json.put("orderId", orderId);
			json.put("pageNow", page);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		HttpUtilsSingle.doPost(this, true,
				"http://api.example/indexService_scanTwoDimensionCode", json,
				new RequestCallBack<String>() {

					@Override
					public void onSuccess(ResponseInfo<String> arg0) {
						String jsondata = arg0.result.toString();
						try {
							JSONObject json = new JSONObject(jsondata);
							String status = json.getString("status");
							String msg = json.getString("msg");
							// Status 0 shows the server message and status 1 opens the
							// returned-food screen; any other value does nothing.
							switch (Integer.valueOf(status)) {
							case 0:
								toast.toast(msg);
								break;

							case 1:
								Intent inent = new Intent();
								// The next screen gets the shop id, the intent's order id and the
								// saved order from this activity's fields, with a fixed tag, an
								// empty type and spot "1".
								inent.putExtra("tag", "点菜");
								inent.putExtra("resid", shopid);
								inent.putExtra("oid", orderid);
								inent.putExtra("type", "");
								inent.putExtra("so", so);
								inent.putExtra("spot", "1");
								inent.setClass(ScanActivity.this,
										Cate_Center_Food_Return_Activity.class);
								startActivity(inent);
								break;
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}

					}

					@Override
					public void onFailure(HttpException arg0, String arg1) {
						// On network failure it only logs and shows a retry toast; the user stays
						// on this screen and can scan again.
						Log.e("tag", "scan request failed: " + arg1);
						toast.toast("网络请求失败，请重试");
					}
				});
	}

}
