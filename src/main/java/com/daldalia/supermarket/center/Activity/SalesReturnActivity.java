/*
 * Lets the user request a return for one order item by entering a reason. onCreate reads the item
 * bean and order id from the starting Intent and fills the goods name. The submit button posts the
 * item id and reason. On success the screen opens that order's details and closes itself.
 */
package com.daldalia.supermarket.center.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.daldalia.supermarket.R;
import com.daldalia.supermarket.base.BaseActivity;
import com.daldalia.supermarket.center.bean.OrderDetialsItemBean;
import com.daldalia.supermarket.utils.HttpUtilsSingle;
import com.daldalia.supermarket.utils.ToastUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import org.json.JSONException;
import org.json.JSONObject;

//提交退货订单
public class SalesReturnActivity extends BaseActivity {
	@ViewInject(R.id.title)
	private TextView title;
	@ViewInject(R.id.goods_name)
	private EditText goods_name;//货物名称
	@ViewInject(R.id.et_description)
	private EditText et_description;//退货描述
	@ViewInject(R.id.return_but)
	private TextView return_but;//申请退货
	private FragmentTransaction transaction;
	/**
	 * Filled from the "odbean" extra. Both it and the "order_id" extra must be in the starting
	 * Intent, or onCreate fails when it reads them.
	 */
	private OrderDetialsItemBean odbean;
	private String order_id;
	private ToastUtils toast;
	private String name;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView_V(R.layout.activity_sales_return);
		ViewUtils.inject(this);
		setLeftShow(1, R.drawable.img009);
		backLeft_V();		
		toast = new ToastUtils(this);
		title.setText(getResources().getString(R.string.return_but));
		odbean = (OrderDetialsItemBean) getIntent().getExtras().getSerializable("odbean");
		order_id = getIntent().getExtras().getString("order_id");
		name=odbean.getCm_name();
		goods_name.setText(name);
	}
	@OnClick(R.id.return_but)
	private void onclick(View v){
		Intent it=new Intent();
		switch (v.getId()) {
		case R.id.return_but://提交
			// An empty reason shows a prompt instead of sending. A reason made only of spaces is
			// not empty and is sent.
			if(!et_description.getText().toString().equals("")){
				HttpReturnOrder(odbean.getId(),et_description.getText().toString());
			}else{
				toast.toast("请填写您的退货原因！");
			}
			break;
		}
	}
	
	private void HttpReturnOrder(String id,String returngoodswhy) {//申请退货
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("id", id);
			jsonObject.put("returngoodswhy", returngoodswhy);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		// The body is a JSON object with the item id and the typed reason. A network failure only
		// shows a short top toast.
		HttpUtilsSingle.doPost(this, true, "http://203.0.113.10:8045/app/api.ashx?action=user_refund",
				jsonObject, new RequestCallBack<String>() {
					@Override
					public void onFailure(HttpException arg0, String arg1) {
						toast.toastTOP("网络连接失败，请稍后重试",1000);
					}

					@Override
					public void onSuccess(ResponseInfo<String> arg0) {
						String jsondata = arg0.result.toString();
						JSONObject json;
						try {
							json = new JSONObject(jsondata);
							String status = json.getString("status");
							String msg = json.getString("msg");
							Log.e("tag",status+"----");
							// Both statuses show the server's msg. Status 0 keeps the form open so
							// the user can retry.
							switch (Integer.valueOf(status)) {
							case 0:
								toast.toastTOP(msg,1000);
								break;
							case 1:
								toast.toastTOP(msg,1000);
								// On success the order detail screen opens for the same order_id.
								// This screen then finishes, so Back does not return to the
								// submitted form.
								Intent it = new Intent(SalesReturnActivity.this,
										IndentDetialActivity.class);
								it.putExtra("order_id", order_id);
								startActivity(it);
								finish();
								break;
							}			
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				});

	}
}
