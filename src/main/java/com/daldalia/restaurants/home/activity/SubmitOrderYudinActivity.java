/*
 * Collects a table reservation for one restaurant and either posts it to the server or passes it
 * on to dish selection. onCreate reads the restaurant id, name, time, seat tag and list of seat
 * sizes from the launching Intent, and shows either the private-room block or the hall block.
 * Tapping a size label opens a dropdown built from that list; the pick is kept in st, and box
 * records whether the private-room label was used. Both buttons run the same checks and build a
 * SaveOrder; submit posts it as JSON and opens the success screen on status 1, while the dish
 * button forwards it to OrderFoodActivity.
 */
package com.daldalia.restaurants.home.activity;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.TextUtils;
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
import com.daldalia.restaurants.home.adapter.Order_popwindow;
import com.daldalia.restaurants.home.bean.Numbe;
import com.daldalia.restaurants.home.bean.SaveOrder;
import com.daldalia.restaurants.util.ToastUtils;
import com.daldalia.supermarket.R;
import com.daldalia.supermarket.utils.HttpUtilsSingle;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.io.Serializable;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 提交预定
 * 
 */
public class SubmitOrderYudinActivity extends ResBaseActivity {

	/**
	 * tagname holds the seat-area label chosen from tag in onCreate and is sent as seatName.
	 */
	private String resid, resname, restime, tag, tagname;
	/**
	 * Seat-size options from the Intent, shared by the popup adapter and forwarded to
	 * OrderFoodActivity; popup item positions index straight into this list.
	 */
	private List<Numbe> listnumbe;
	private Order_popwindow adapter;
	private PopupWindow popupWindow;
	private LinearLayout layout;
	private ListView listview;
	@ViewInject(R.id.ll_dating)
	private LinearLayout ll_dating;
	@ViewInject(R.id.jiz)
	private EditText jiz;
	@ViewInject(R.id.ll_baoxiang)
	private LinearLayout ll_baoxiang;
	@ViewInject(R.id.jijian)
	private EditText jijian;
	@ViewInject(R.id.people)
	private EditText people;
	@ViewInject(R.id.style)
	private TextView style;// 选择几人座
	@ViewInject(R.id.mark)
	private EditText mark;
	@ViewInject(R.id.name)
	private EditText name;
	@ViewInject(R.id.phone)
	private EditText phone;
	@ViewInject(R.id.time)
	private TextView time;
	@ViewInject(R.id.zhuowei)
	private TextView zhuowei;// 包厢或大厅

	@ViewInject(R.id.ll_xuancai)
	private LinearLayout ll_xuancai;
	@ViewInject(R.id.baox)
	private TextView baox;
	@ViewInject(R.id.tv_submit)
	private TextView tv_submit;
	private ToastUtils toast;
	/**
	 * Set to 1 only after the server answers status 1; from then on the submit button shows a
	 * message instead of posting again.
	 */
	private int tt = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView_V(R.layout.activity_submit_order_yudin);
		ViewUtils.inject(this);
		setLeftShow(1, R.drawable.pic005);
		setTitle_V("提交订单");
		backLeft_V();
		toast = new ToastUtils(this);
		tag = getIntent().getStringExtra("tag");
		resid = getIntent().getStringExtra("resid");
		resname = getIntent().getStringExtra("resname");
		restime = getIntent().getStringExtra("restime");
		listnumbe = (List<Numbe>) getIntent()
				.getSerializableExtra("ListObject");
		time.setText(restime);
		adapter = new Order_popwindow(this);
		adapter.setDatas(listnumbe);
		// Tag "1" shows the private-room block and "2" the hall block; any other value leaves both
		// blocks as laid out and tagname null.
		if (tag.equals("1")) {
			tagname = "包厢";
			ll_dating.setVisibility(View.GONE);
			ll_baoxiang.setVisibility(View.VISIBLE);
			zhuowei.setText("包厢");
		} else if (tag.equals("2")) {
			ll_baoxiang.setVisibility(View.GONE);
			ll_dating.setVisibility(View.VISIBLE);
			tagname = "大厅";
			zhuowei.setText("大厅");
		}
	}

	/**
	 * 0 until the private-room size label is tapped; at 1, submit reads the room count from jijian
	 * instead of the table count from jiz.
	 */
	private int box = 0;
	/**
	 * Seat size picked in the popup, shared by both pickers; it stays null until an item is
	 * chosen, so the table-size check fails before any pick.
	 */
	private String st;

	@OnClick({ R.id.style, R.id.baox, R.id.tv_submit, R.id.ll_xuancai })
	private void onclick(View v) {
		String number = "", peopleq, sty, name1, phone1, mark1;
		Intent it = new Intent();
		switch (v.getId()) {
		case R.id.style:
			showWindow(v);
			break;
		case R.id.baox:
			box = 1;
			showWindow(v);
			break;
		case R.id.tv_submit:
			if (box == 1) {
				number = jijian.getText().toString().trim();
			} else {
				number = jiz.getText().toString().trim();
			}
			peopleq = people.getText().toString().trim();
			sty = st;
			name1 = name.getText().toString().trim();
			phone1 = phone.getText().toString().trim();
			mark1 = mark.getText().toString();
			// Checks run in order and only the first failing message is shown; the remark is
			// optional and is not trimmed.
			if (TextUtils.isEmpty(peopleq)) {
				toast.toast("请选择就餐人数");
			} else if (TextUtils.isEmpty(sty)) {
				toast.toast("请选择几人桌");
			} else if (TextUtils.isEmpty(number)) {
				toast.toast("请填写包厢数量");
			} else if (TextUtils.isEmpty(name1)) {
				toast.toast("请预留联系人姓名");
			} else if (TextUtils.isEmpty(phone1)) {
				toast.toast("请预留联系电话");
			} else {
				if (tt == 1) {
					toast.toast("已经成功提交过");
				} else {
					SaveOrder so = new SaveOrder();
					so.setResid(resid);
					so.setResname(resname);
					so.setStyle(sty);
					so.setMark(mark1);
					so.setName(name1);
					so.setNumber(number);
					so.setPeople(peopleq);
					so.setPhone(phone1);
					so.setTime(restime);
					so.setTingname(tagname);
					httpserch(so);
				}
			}
			break;
		// Runs the same checks as submit, but instead of posting it hands the built order, the
		// size list and the tag to OrderFoodActivity, with type empty and spot "0".
		case R.id.ll_xuancai:
			if (box == 1) {
				number = jijian.getText().toString().trim();
			} else {
				number = jiz.getText().toString().trim();
			}
			peopleq = people.getText().toString().trim();
			sty = st;
			name1 = name.getText().toString().trim();
			phone1 = phone.getText().toString().trim();
			mark1 = mark.getText().toString();
			if (TextUtils.isEmpty(peopleq)) {
				toast.toast("请选择就餐人数");
			} else if (TextUtils.isEmpty(sty)) {
				toast.toast("请选择几人桌");
			} else if (TextUtils.isEmpty(number)) {
				toast.toast("请填写包厢数量");
			} else if (TextUtils.isEmpty(name1)) {
				toast.toast("请预留联系人姓名");
			} else if (TextUtils.isEmpty(phone1)) {
				toast.toast("请预留联系电话");
			} else {
				SaveOrder so = new SaveOrder();
				so.setResid(resid);
				so.setResname(resname);
				so.setStyle(sty);
				so.setMark(mark1);
				so.setName(name1);
				so.setNumber(number);
				so.setPeople(peopleq);
				so.setPhone(phone1);
				so.setTime(restime);
				so.setTingname(tagname);
				it.putExtra("type", "");
				it.putExtra("spot", "0");
				it.putExtra("so", so);
				it.putExtra("List", (Serializable) listnumbe);
				it.setClass(this, OrderFoodActivity.class);
				it.putExtra("tag", tag);
				startActivity(it);
			}
			break;

		default:
			break;
		}
	}

	/**
	 * 提交订单
	 * 
	 * @param so
	 */
	private void httpserch(SaveOrder so) {
		// Maps SaveOrder fields to request keys, e.g. the seat label goes under seatName and the
		// table or room count under tableCount; tableId is always sent empty.
		JSONObject json = new JSONObject();
		try {
			json.put("userId", ExitApplication.getUser_id());
			json.put("id", so.getResid());
			json.put("currentTime", so.getTime());
			json.put("seatName", so.getTingname());
			json.put("personCount", so.getPeople());
			json.put("style", so.getStyle());
			json.put("tableCount", so.getNumber());
			json.put("customer", so.getName());
			json.put("phone", so.getPhone());
			json.put("remark", so.getMark());
			json.put("tableId", "");
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
		HttpUtilsSingle.doPost(this, true,
				"http://restaurant.example/json/indexService_submitOrders", json,
				new RequestCallBack<String>() {

					@Override
					public void onSuccess(ResponseInfo<String> response) {
						String jsonString = response.result.toString();
						try {
							JSONObject json = new JSONObject(jsonString);
							String status = json.getString("status");
							String msg = json.getString("msg");
							// Status arrives as a string and is parsed to an int; 0 and 2 show the
							// server message, 1 is success, and any other value does nothing.
							switch (Integer.valueOf(status)) {
							case 0:
								toast.toast(msg);
								break;
							case 1:// 成功
								// Recorded before leaving so that a return to this screen cannot
								// post the same order twice through submit.
								tt = 1;
								Intent it = new Intent();
								it.setClass(SubmitOrderYudinActivity.this,
										SubmitSuccessActivity.class);
								startActivity(it);
								break;
							case 2:
								toast.toast(msg);
								break;

							default:
								break;
							}
						} catch (JSONException e1) {
							e1.printStackTrace();
						}
					}

					@Override
					public void onFailure(HttpException error, String msg) {
						// Network or HTTP failures leave tt at 0, so the user can tap submit
						// again.
						toast.toast("提交失败，请检查网络后重试");
					}
				});

	}

	/**
	 * 选择几人桌或几人包厢
	 */
	public void showWindow(View v) {
		// A fresh popup is built on every tap; its width is matched to ll_xuancai so the list
		// lines up with the form rather than the tapped label.
		layout = (LinearLayout) LayoutInflater.from(this).inflate(
				R.layout.mypinner_dropdown, null);
		listview = (ListView) layout.findViewById(R.id.listView);
		listview.setAdapter(adapter);
		popupWindow = new PopupWindow(v);
		popupWindow.setWidth(ll_xuancai.getWidth());
		popupWindow.setHeight(LayoutParams.WRAP_CONTENT);
		// A non-null background with outside-touchable and focusable lets a tap outside the list
		// or the back key close the popup.
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		popupWindow.setOutsideTouchable(true);
		popupWindow.setFocusable(true);
		popupWindow.setContentView(layout);
		popupWindow.showAsDropDown(v);

		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Both branches store the same size in st and differ only in the label updated;
				// e.g. size "4" shows "4人包厢" on baox or "4人桌" on style, so the later pick
				// overwrites the earlier one.
				if (box == 1) {
					st = listnumbe.get(position).getNumber();
					baox.setText(listnumbe.get(position).getNumber() + "人包厢");
					popupWindow.dismiss();
					popupWindow = null;
				} else {
					st = listnumbe.get(position).getNumber();
					style.setText(listnumbe.get(position).getNumber() + "人桌");
					popupWindow.dismiss();
					popupWindow = null;
				}
			}
		});
	}

}
