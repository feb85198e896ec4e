/*
 * Shows a summary of the dishes passed in through the intent, lets the user pick a table or room
 * size and edit contact fields, and posts the order as JSON. onCreate reads the SaveOrder, dish
 * list and size list from the intent extras, sums the totals and uses tag to choose which section
 * to show. onclick either opens the size dropdown through showWindow or, on submit, checks the
 * fields, copies them into the shared SaveOrder and calls httpserch or httpserch2. The field st
 * carries a size picked in the dropdown into the submit step. The field tt blocks a second submit
 * once the server has reported success.
 */
package com.daldalia.restaurants.home.activity;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.daldalia.restaurants.base.ExitApplication;
import com.daldalia.restaurants.base.ResBaseActivity;
import com.daldalia.restaurants.home.adapter.Hell_Adapter;
import com.daldalia.restaurants.home.adapter.Order_popwindow;
import com.daldalia.restaurants.home.bean.Greens;
import com.daldalia.restaurants.home.bean.Numbe;
import com.daldalia.restaurants.home.bean.SaveOrder;
import com.daldalia.restaurants.util.ToastUtils;
import com.daldalia.supermarket.R;
import com.daldalia.supermarket.utils.HttpUtilsSingle;
import com.daldalia.supermarket.view.MiListView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.text.DecimalFormat;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SubmitOrderHallActivity extends ResBaseActivity {
	@ViewInject(R.id.me_number)
	private TextView me_number;
	@ViewInject(R.id.me_price)
	private TextView me_price;
	@ViewInject(R.id.listview)
	private MiListView listview;
	@ViewInject(R.id.jiucan_count)
	private LinearLayout jiucan_count;
	@ViewInject(R.id.ll_dating)
	private LinearLayout ll_dating;
	@ViewInject(R.id.ll_baoxiang)
	private LinearLayout ll_baoxiang;
	@ViewInject(R.id.ll)
	private LinearLayout ll;

	private Hell_Adapter adapter;
	private Order_popwindow adapter1;
	/**
	 * Running sums built in onCreate from each Greens price times its fnum count; allprice is also
	 * sent as totalMoney on submit.
	 */
	private double allprice, allcount;
	@ViewInject(R.id.me_yufu)
	private TextView me_yufu;
	@ViewInject(R.id.time)
	private TextView time;
	@ViewInject(R.id.name)
	private EditText name;
	@ViewInject(R.id.phone)
	private EditText phone;
	@ViewInject(R.id.mark)
	private EditText mark;
	@ViewInject(R.id.resname)
	private TextView resname;

	@ViewInject(R.id.tv_submit)
	private TextView tv_submit;
	@ViewInject(R.id.style)
	private TextView style;// 大厅
	@ViewInject(R.id.baox)
	private TextView baox;// 包厢
	@ViewInject(R.id.tv_jiucai)
	private EditText tv_jiucai;
	@ViewInject(R.id.zhuowei)
	private TextView zhuowei;
	@ViewInject(R.id.number)
	private EditText number;
	@ViewInject(R.id.jjian)
	private EditText jjian;

	private String add;// 是否点菜
	private String tag;// 区分大厅和包厢
	private String spot;// 确认订单进入
	private SaveOrder so;
	private List<Greens> list;
	private List<Numbe> numberlist;
	private PopupWindow popupWindow;
	private LinearLayout layout;
	private ListView listView;
	/**
	 * Prepayment shown on screen and sent by httpserch, set to 30% of allprice in onCreate.
	 */
	private double yuf;
	/**
	 * Set to 1 when baox is tapped; the dropdown click handler then writes the pick into baox with
	 * a room suffix instead of into style.
	 */
	private int box = 0;// 包厢
	/**
	 * Submit guard: 0 until a request returns status 1, then 1, after which tv_submit only shows
	 * the "already submitted" toast.
	 */
	private int tt = 0;
	/**
	 * Only read from the intent when spot is "1", and only sent by httpserch2.
	 */
	private String tableId;

	private ToastUtils toast;

	/**
	 * Raw number of the last size picked in the dropdown; while it is empty, submit falls back to
	 * the text in baox or style.
	 */
	private String st = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView_V(R.layout.activity_submit_order_hall);
		ViewUtils.inject(this);

		setLeftShow(1, R.drawable.pic005);
		setTitle_V("提交订单");
		toast = new ToastUtils(this);
		backLeft_V();
		// The string extras tag, spot and add are compared with equals below, so the caller is
		// expected to supply all three.
		tag = getIntent().getStringExtra("tag");
		spot = getIntent().getStringExtra("spot");
		so = (SaveOrder) getIntent().getSerializableExtra("so");
		list = (List<Greens>) getIntent().getSerializableExtra("ls");
		numberlist = (List<Numbe>) getIntent().getSerializableExtra("List");
		Log.e("shiceshi", numberlist.toString());
		add = getIntent().getStringExtra("add");

		// spot "1" marks the flow that goes through httpserch2, which needs the tableId extra.
		if (spot.equals("1")) {
			tableId = getIntent().getStringExtra("tableId");

		}

		// When add is "1", the inputs become read-only and submit sends no request, so the screen
		// only displays the order.
		if (add.equals("1")) {
			time.setClickable(false);
			time.setEnabled(false);
			style.setClickable(false);
			style.setEnabled(false);
			baox.setClickable(false);
			baox.setEnabled(false);
			tv_jiucai.setClickable(false);
			tv_jiucai.setEnabled(false);
			phone.setClickable(false);
			phone.setEnabled(false);
			mark.setClickable(false);
			mark.setEnabled(false);
			name.setClickable(false);
			name.setEnabled(false);
			jjian.setClickable(false);
			jjian.setEnabled(false);
			number.setClickable(false);
			number.setEnabled(false);
		}
		time.setText(so.getTime());
		name.setText(so.getName());
		phone.setText(so.getPhone());
		tv_jiucai.setText(so.getPeople());
		mark.setText(so.getMark());

		resname.setText(so.getResname());
		// Prices and counts arrive as strings and are parsed here; for example, items (price
		// "12.5", fnum "2") and (price "8", fnum "1") give allprice 33.0 and allcount 3.
		for (Greens g : list) {
			String price = g.getPrice();
			String count = g.getFnum();
			double p = Double.valueOf(price);
			double c = Double.valueOf(count);
			allprice += p * c;
			allcount += c;
		}
		// allcount is cut to an int for display; the 33.0 and 3 from the example show as "3" and
		// "33.00".
		me_number.setText((int) allcount + "");
		me_price.setText(new DecimalFormat("0.00").format(allprice));
		// The example's 33.0 gives a prepayment of about 9.9, shown as "9.90"; the unformatted
		// double is what gets sent.
		yuf = allprice * 0.3;
		me_yufu.setText(new DecimalFormat("0.00").format(yuf));

		adapter = new Hell_Adapter(this);
		adapter.setDate(list);
		listview.setAdapter(adapter);
		listview.setDividerHeight(0);
		// tag "1" shows the ll_baoxiang section and tag "2" shows the ll_dating section; any other
		// value leaves both as the layout defines them.
		if (tag.equals("1")) {
			ll_dating.setVisibility(View.GONE);
			ll_baoxiang.setVisibility(View.VISIBLE);
			zhuowei.setText("包厢");
		} else if (tag.equals("2")) {
			ll_baoxiang.setVisibility(View.GONE);
			ll_dating.setVisibility(View.VISIBLE);
			zhuowei.setText("大厅");
		}

		// The saved style and table count go into the input pair that belongs to the visible
		// section, so submit reads them back from the same views.
		if (tag.equals("1")) {
			baox.setText(so.getStyle());
			jjian.setText(so.getNumber());
		} else if (tag.equals("2")) {
			style.setText(so.getStyle());
			number.setText(so.getNumber());
		}
	}

	/**
	 * Handles taps by view id: the two size views open the dropdown, and tv_submit checks the
	 * fields and sends the order.
	 */
	@OnClick({ 2131493298, 2131493285, 2131493288, 2131493291 })
	private void onclick(View v) {
		Intent it = new Intent();
		switch (v.getId()) {
		// 几人桌
		case R.id.style:
			// A new adapter is built on each tap and must exist before showWindow, which hands
			// adapter1 to the dropdown list.
			adapter1 = new Order_popwindow(SubmitOrderHallActivity.this);
			adapter1.setDatas(numberlist);
			showWindow(v);
			break;
		case R.id.baox:
			box = 1;
			adapter1 = new Order_popwindow(SubmitOrderHallActivity.this);
			adapter1.setDatas(numberlist);
			showWindow(v);
			break;
		case R.id.tv_submit:

			// The three submit paths are add "1" (toast at most, no request), spot "1" (httpserch2
			// with tableId) and the default (httpserch).
			if (tt == 0) {
				if (add.equals("1")) {
					if (spot.equals("1")) {
						toast.toast("这是点菜的接口 暂时还没有这个接口");
					}
				} else if (spot.equals("1")) {
					toast.toast("这是现场点菜的接口 暂时还没有这个接口 应该还有一个绑定位子接口一起操作");
					// 几个人
					String jj = "";
					String perol = tv_jiucai.getText().toString().trim();
					// Either value of box gives the same choice: jjian when tag is "1", number
					// when tag is "2"; any other tag leaves jj empty and fails the check below.
					if (box == 1) {
						// 包厢
						if (tag.equals("1")) {
							jj = jjian.getText().toString().trim();
						}
						if (tag.equals("2")) {
							jj = number.getText().toString().trim();
						}
					} else {
						// 大厅
						if (tag.equals("1")) {
							jj = jjian.getText().toString().trim();
						}
						if (tag.equals("2")) {
							jj = number.getText().toString().trim();
						}

					}
					// 包厢大厅
					String dfa = null;
					// A dropdown pick stored in st takes precedence over the visible text; with no
					// pick and a tag other than "1" or "2", dfa stays null and fails the check
					// below.
					if (st.equals("")) {
						if (tag.equals("1")) {
							dfa = baox.getText().toString().trim();
						} else if (tag.equals("2")) {
							dfa = style.getText().toString().trim();
						}
					} else {
						dfa = st;
					}
					Log.e("perol", jj+"");
					Log.e("dfa", dfa);
					String name1 = name.getText().toString().trim();
					String phone1 = phone.getText().toString().trim();
					String mark1 = mark.getText().toString();
					// Checks run in a fixed order and stop at the first failure with a toast, so
					// so is written only after every field passes.
					if (TextUtils.isEmpty(perol)) {
						toast.toast("请选择就餐人数");
						return;
					}
					if (TextUtils.isEmpty(dfa)) {
						toast.toast("请选择几人桌");
						return;
					}
					if (TextUtils.isEmpty(jj)) {
						toast.toast("请填写桌位数量");
						return;
					}
					if (TextUtils.isEmpty(name1)) {
						toast.toast("请预留联系人姓名");
						return;
					}
					if (TextUtils.isEmpty(phone1)) {
						toast.toast("请预留联系电话");
						return;
					}
					if (list.size() == 0) {
						toast.toast("该订单没有点菜");
						return;
					}
					// The inputs are copied into the shared SaveOrder before the request, because
					// the request builders read them back from it.
					so.setStyle(dfa);
					so.setMark(mark1);
					so.setName(name1);
					so.setNumber(jj);
					so.setPeople(perol);
					so.setPhone(phone1);

					httpserch2(so, allprice + "", yuf + "");
				} else {
					// 几个人
					String jj = "";
					String perol = tv_jiucai.getText().toString().trim();
					// Same field resolution as the spot "1" branch above: the table count comes
					// from jjian or number depending only on tag.
					if (box == 1) {
						// 包厢
						if (tag.equals("1")) {
							jj = jjian.getText().toString().trim();
						}
						if (tag.equals("2")) {
							jj = number.getText().toString().trim();
						}
					} else {
						// 大厅
						if (tag.equals("1")) {
							jj = jjian.getText().toString().trim();
						}
						if (tag.equals("2")) {
							jj = number.getText().toString().trim();
						}

					}
					// 包厢大厅
					String dfa = null;
					if (st.equals("")) {
						if (tag.equals("1")) {
							dfa = baox.getText().toString().trim();
						} else if (tag.equals("2")) {
							dfa = style.getText().toString().trim();
						}
					} else {
						dfa = st;
					}
					Log.e("perol", jj+"");
					Log.e("dfa", dfa);
					String name1 = name.getText().toString().trim();
					String phone1 = phone.getText().toString().trim();
					String mark1 = mark.getText().toString();
					if (TextUtils.isEmpty(perol)) {
						toast.toast("请选择就餐人数");
						return;
					}
					if (TextUtils.isEmpty(dfa)) {
						toast.toast("请选择几人桌");
						return;
					}
					if (TextUtils.isEmpty(jj)) {
						toast.toast("请填写桌位数量");
						return;
					}
					if (TextUtils.isEmpty(name1)) {
						toast.toast("请预留联系人姓名");
						return;
					}
					if (TextUtils.isEmpty(phone1)) {
						toast.toast("请预留联系电话");
						return;
					}
					if (list.size() == 0) {
						toast.toast("该订单没有点菜");
						return;
					}
					so.setStyle(dfa);
					so.setMark(mark1);
					so.setName(name1);
					so.setNumber(jj);
					so.setPeople(perol);
					so.setPhone(phone1);

					// The total and the prepayment are turned into strings by plain concatenation,
					// so they are sent unrounded.
					httpserch(so, allprice + "", yuf + "");
				}

			} else if (tt == 1) {
				toast.toast("该订单已提交过");
				return;
			}
			break;

		}
	}

	/**
	 * @Description: 大厅包厢提交
	 * @param so
	 * @param totalMoney
	 * @param prepayments
	 */
	private void httpserch(SaveOrder so, String totalMoney, String prepayments) {
		// Builds the full order from so plus one {id, counts} entry per dish in the list, with
		// tableId left blank.
		JSONObject json = new JSONObject();
		try {
			json.put("userId", ExitApplication.getUser_id());
			json.put("shopId", so.getResid());
			json.put("currentTime", so.getTime());
			json.put("seatName", so.getTingname());
			json.put("personCount", so.getPeople());
			json.put("style", so.getStyle());
			json.put("tableCount", so.getNumber());
			json.put("customer", so.getName());
			json.put("phone", so.getPhone());
			json.put("remark", so.getMark());
			JSONArray jsonArray = new JSONArray();
			JSONObject jo3 = null;
			for (Greens g : list) {
				jo3 = new JSONObject();
				jo3.put("id", g.getId());
				jo3.put("counts", g.getFnum());
				jsonArray.put(jo3);
			}
			json.put("food_list", jsonArray);
			json.put("totalMoney", totalMoney);
			json.put("prepayments", prepayments);
			json.put("tableId", "");

		} catch (JSONException e) {
			e.printStackTrace();
		}

		HttpUtilsSingle.doPost(this, true, "http://orders.example/json/indexService_foodSubmitOrders", json, new RequestCallBack<String>() {
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				String result = responseInfo.result;
				try {
					JSONObject json = new JSONObject(result);
					String status = json.getString("status");
					String msg = json.getString("msg");
					// status must parse as an integer; 0 shows the server message, 1 marks the
					// order as submitted and opens SubmitSuccessActivity, and any other value does
					// nothing.
					switch (Integer.valueOf(status)) {
					case 0:
						toast.toast(msg);
						break;
					case 1:
						tt = 1;
						Intent it = new Intent();
						it.setClass(SubmitOrderHallActivity.this, SubmitSuccessActivity.class);
						startActivity(it);
						break;

					}

				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(HttpException error, String msg) {
				// A network failure leaves tt at 0, so the user can press submit again.
				toast.toast("订单提交失败，请检查网络后重试");
			}
		});
	}

	/**
	 * 绑定位子之后的提交订单
	 * 
	 * @param so
	 * @param totalMoney
	 * @param prepayments
	 */
	private void httpserch2(SaveOrder so, String totalMoney, String prepayments) {
		// Sends only shop, people, table count, remark, dishes, total and tableId; the contact,
		// time, seat and style fields and the prepayment are blank, and the prepayments argument
		// is not read.
		JSONObject json = new JSONObject();
		try {
			json.put("userId", "");
			json.put("shopId", so.getResid());
			json.put("currentTime", "");
			json.put("seatName", "");
			json.put("personCount", so.getPeople());
			json.put("style", "");
			json.put("tableCount", so.getNumber());
			json.put("customer", "");
			json.put("phone", "");
			json.put("remark", so.getMark());
			JSONArray jsonArray = new JSONArray();
			JSONObject jo3 = null;
			for (Greens g : list) {
				jo3 = new JSONObject();
				jo3.put("id", g.getId());
				jo3.put("counts", g.getFnum());
				jsonArray.put(jo3);
			}
			json.put("food_list", jsonArray);
			json.put("totalMoney", totalMoney);
			json.put("prepayments", "");
			json.put("tableId", tableId);

		} catch (JSONException e) {
			e.printStackTrace();
		}

		HttpUtilsSingle.doPost(this, true, "http://orders.example/json/indexService_foodSubmitOrders", json, new RequestCallBack<String>() {
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				String result = responseInfo.result;
				try {
					JSONObject json = new JSONObject(result);
					String status = json.getString("status");
					String msg = json.getString("msg");
					// Unlike httpserch, status 2 is also shown as a message; a status of 1 sets tt
					// the same way.
					switch (Integer.valueOf(status)) {
					case 0:
						toast.toast(msg);
						break;
					case 1:
						tt = 1;
						Intent it = new Intent();
						it.setClass(SubmitOrderHallActivity.this, SubmitSuccessActivity.class);
						startActivity(it);
						break;
					case 2:
						toast.toast(msg);
						break;
					}

				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(HttpException error, String msg) {
				toast.toast("订单提交失败，请检查网络后重试");
			}
		});
	}

	/**
	 * @Title: showWindow
	 * @Description: 展示Listview
	 * @param view
	 */
	public void showWindow(View view) {
		// Inflates a new dropdown and PopupWindow on each call, listing the entries of adapter1.
		layout = (LinearLayout) LayoutInflater.from(SubmitOrderHallActivity.this)
				.inflate(R.layout.mypinner_dropdown, null);
		listView = (ListView) layout.findViewById(R.id.listView);
		listView.setAdapter(adapter1);
		popupWindow = new PopupWindow(view);
		// The popup takes the width of the ll container and is anchored below the tapped view.
		popupWindow.setWidth(ll.getWidth());
		popupWindow.setHeight(LayoutParams.WRAP_CONTENT);
		// A background drawable together with outside touch lets a tap outside the popup dismiss
		// it; focusable lets the list receive input.
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		popupWindow.setOutsideTouchable(true);
		popupWindow.setFocusable(true);
		popupWindow.setContentView(layout);
		popupWindow.showAsDropDown(view);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Each pick stores the raw number in st for submit and shows it with a "人包厢" or
				// "人桌" suffix, depending on box.
				if (box == 1) {
					st = numberlist.get(position).getNumber();
					baox.setText(numberlist.get(position).getNumber() + "人包厢");
					popupWindow.dismiss();
					// Dropping the reference after dismiss means the next tap on a size view
					// builds a fresh popup.
					popupWindow = null;
				} else {
					st = numberlist.get(position).getNumber();
					style.setText(numberlist.get(position).getNumber() + "人桌");
					popupWindow.dismiss();
					popupWindow = null;
				}
			}
		});

	}
}
