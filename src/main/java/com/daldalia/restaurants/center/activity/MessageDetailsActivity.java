/*
 * Shows one in-site message. onCreate reads the message id and read state from the launching
 * intent and posts both in a single request, and a status-1 reply fills the title, read count,
 * date and content views. A status-0 reply only shows the server's message, and a failed request
 * shows a network error toast. In both cases the views keep their layout text.
 */
package com.daldalia.restaurants.center.activity;

import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.daldalia.restaurants.base.ResBaseActivity;
import com.daldalia.restaurants.center.model.MessageDetails;
import com.daldalia.restaurants.util.ToastUtils;
import com.daldalia.supermarket.R;
import com.daldalia.supermarket.utils.HttpUtilsSingle;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.view.annotation.ViewInject;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 
 * 站内信详情
 */

public class MessageDetailsActivity extends ResBaseActivity {

	@ViewInject(R.id.activity_details_context1)
	private TextView activity_details_context;
	// 已读次数
	@ViewInject(R.id.activity_details_readnumber1)
	private TextView activity_details_readnumber;
	@ViewInject(R.id.activity_details_time1)
	private TextView activity_details_time;
	@ViewInject(R.id.activity_details_title1)
	private TextView activity_details_title;
	@ViewInject(R.id.ht_lin_activitydetails_view)
	private LinearLayout ht_lin_activitydetails_view;
	private MessageDetails messageDetails;
	private ToastUtils toast;
	private String id;   //站内信详情ID
	private String state;   //站内信己读未读状态
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView_V(R.layout.activity_message_details);
		ViewUtils.inject(this);
		//初始化数据
		setLeftShow(1, R.drawable.pic005);
		setTitle_V("站内信");
		backLeft_V();
		toast = new ToastUtils(this);
		// The id comes from the extras bundle and state from getStringExtra; both read the same
		// extras. A missing key gives null, and org.json's put with a null value leaves that key
		// out of the request body.
		id = getIntent().getExtras().getString("id");
		state = getIntent().getStringExtra("state");
		HttpDetial(id, state);
	}
	/**
	 * 站内信详情http
	 */
	private void HttpDetial(String id2, String state2) {

		JSONObject obj = new JSONObject();
		try {
			obj.put("messageId", id2);	
			obj.put("readStatus", state2);	
		} catch (JSONException e) {
			e.printStackTrace();
		}
		HttpUtilsSingle.doPost(this, true, "http://vink.example/json/userService_insideLetterDetail", obj,
				new RequestCallBack<String>() {
					@Override
					public void onSuccess(ResponseInfo<String> arg0) {
						String jsondata = arg0.result.toString();
						try {
							JSONObject json = new JSONObject(jsondata);
							String status = json.getString("status");
							String msg = json.getString("msg");
							// A reply missing any of the four fields throws JSONException before
							// any view is set, so the screen stays as laid out.
							switch (Integer.valueOf(status)) {
							case 0:
								toast.toast(msg);
								break;
							case 1:
								String title = json.getString("title");
								String readnumber = json.getString("readNumber");
								String content = json.getString("content");
								String messageDate = json.getString("messageDate");
								activity_details_title.setText(title);
								// Wraps the count in the read label; for example, readNumber "12"
								// shows as 已读（12）.
								activity_details_readnumber.setText("已读（"+readnumber+"）");
								activity_details_time.setText(messageDate);
								activity_details_context.setText(content);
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
						toast.toast("网络请求失败");
					}
				});
	}

}
