/*
 * Lets the user rate a supermarket for one order. Each resume reloads the supermarket's picture,
 * name, address and phone, using the sm_id read from the launching Intent. A click on one of three
 * grade options stores that grade in a field. Submit posts the grade, the typed text and an
 * anonymity flag, together with the order_id. Submit is refused until a grade has been chosen, and
 * a successful submission closes the screen.
 */
package com.daldalia.supermarket.center.Activity;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.daldalia.supermarket.R;
import com.daldalia.supermarket.base.BaseActivity;
import com.daldalia.supermarket.base.ExitApplication;
import com.daldalia.supermarket.home.model.SupermarketDetialsBean;
import com.daldalia.supermarket.utils.HttpUtilsSingle;
import com.daldalia.supermarket.utils.ToastUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("ResourceAsColor")
@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
public class EvaluatingActivity extends BaseActivity {

	@ViewInject(R.id.title)
	private TextView title;
	@ViewInject(R.id.checkbox)
	private CheckBox checkbox;
	@ViewInject(R.id.edit)
	private EditText edit;
	@ViewInject(R.id.good)
	private RelativeLayout good;
	@ViewInject(R.id.center)
	private RelativeLayout center;
	@ViewInject(R.id.poor)
	private RelativeLayout poor;
	@ViewInject(R.id.tv_good)
	private TextView tv_good;
	@ViewInject(R.id.tv_center)
	private TextView tv_center;
	@ViewInject(R.id.tv_poor)
	private TextView tv_poor;
	@ViewInject(R.id.bt_submit)
	private Button bt_submit;
	@ViewInject(R.id.iv_evaluate)
	private ImageView iv_evaluate;
	@ViewInject(R.id.iv_good)
	private ImageView iv_good;
	@ViewInject(R.id.iv_center)
	private ImageView iv_center;
	@ViewInject(R.id.iv_poor)
	private ImageView iv_poor;
	@ViewInject(R.id.tv_sup_name)
	private TextView tv_sup_name;
	@ViewInject(R.id.tv_sup_adress)
	private TextView tv_sup_adress;
	@ViewInject(R.id.tv_sup_phone)
	private TextView tv_sup_phone;

	/**
	 * Both ids come from Intent extras in onCreate and are reused by every request; a missing
	 * extra leaves the field null.
	 */
	private String sm_id, order_id;

	private ToastUtils toast;
	private SupermarketDetialsBean supDeitalBean;
	private ImageLoader imageLoader;
	/**
	 * All three fields are set only by onclick; grade stays null until one of the grade options is
	 * clicked, and anonymity and name are refreshed on each submit.
	 */
	private String name, grade, anonymity;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView_V(R.layout.activity_evaluating);
		// Binds the @ViewInject fields and the @OnClick handler; it must run after
		// setContentView_V, because the views are looked up in that layout.
		ViewUtils.inject(this);
		title.setText(getResources().getString(R.string.evaluate));
		setLeftShow(1, R.drawable.img009);
		backLeft_V();
		toast = new ToastUtils(this);
		supDeitalBean = new SupermarketDetialsBean();
		imageLoader = ImageLoader.getInstance();
		sm_id = getIntent().getStringExtra("sm_id");
		order_id = getIntent().getStringExtra("order_id");
	}

	@Override
	protected void onResume() {
		// Runs on every resume, not just on the first creation, so the details are fetched again
		// each time the screen comes back to the front.
		httpSupermarketDetails(sm_id);
		super.onResume();
	}

	/**
	 * ViewUtils.inject routes clicks on these four ids here; the grade options are the three
	 * RelativeLayouts, not their icons.
	 */
	@OnClick({ R.id.good, R.id.center, R.id.poor, R.id.bt_submit })
	private void onclick(View v) {
		// A grade click first greys out all three options so only the new one looks selected;
		// submit leaves the current selection untouched.
		if (v.getId() != R.id.bt_submit) clearAllstate();
		switch (v.getId()) {
		case R.id.good:
			// For example, tapping good sets grade "5" and gives only the good option its
			// highlighted icon and colour; center gives "3" and poor gives "1".
			grade = "5";
			iv_good.setImageResource(R.drawable.img035);
			tv_good.setTextColor(getResources().getColor(R.color.tv_good));
			break;
		case R.id.center:
			grade = "3";
			iv_center.setImageResource(R.drawable.img036);
			tv_center.setTextColor(getResources().getColor(R.color.tv_center));
			break;
		case R.id.poor:
			grade = "1";
			iv_poor.setImageResource(R.drawable.img0379);
			tv_poor.setTextColor(getResources().getColor(R.color.color_black));
			break;
		case R.id.bt_submit:
			// Checked box sends anonymity "2", unchecked sends "1".
			if (checkbox.isChecked()) {
				anonymity = "2";
			} else {
				anonymity = "1";
			}
			name = edit.getText().toString();
			// Guards against submitting before any grade click, because grade starts as null.
			if (grade == null || grade.equals("")) {
				toast.toastTOP("请选择评级类型！", 100);
			} else {
				HttpSubmitComment(sm_id, order_id, name, grade, anonymity);
			}

			break;

		default:
			break;
		}
	}

	/**
	 * Resets every option to the same unselected drawable and grey text; onclick then highlights
	 * the one chosen.
	 */
	private void clearAllstate() {
		iv_good.setImageResource(R.drawable.img037);
		iv_center.setImageResource(R.drawable.img037);
		iv_poor.setImageResource(R.drawable.img037);
		tv_good.setTextColor(getResources().getColor(R.color.gray0_text));
		tv_center.setTextColor(getResources().getColor(R.color.gray0_text));
		tv_poor.setTextColor(getResources().getColor(R.color.gray0_text));
	}

	// 商超详请
	private void httpSupermarketDetails(String smid) {
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("sm_id", smid);
			jsonObject.put("user_id", ExitApplication.getUser_id());
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
		HttpUtilsSingle.doPost(this, true,
				"http://203.0.113.10:8045/app/api.ashx?action=supermarket_detail", jsonObject,
				new RequestCallBack<String>() {

					@Override
					public void onFailure(HttpException arg0, String arg1) {
						toast.toastTOP(arg1, 1000);
					}

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						String jsondata = responseInfo.result.toString();
						try {
							JSONObject json = new JSONObject(jsondata);
							String status = json.getString("status");
							String msg = json.getString("msg");
							// Only status 1 fills the views and status 0 shows the server message;
							// any other value changes nothing.
							switch (Integer.valueOf(status)) {
							case 1:
								Gson gson = new Gson();
								supDeitalBean = gson.fromJson(
										json.getString("data"),
										SupermarketDetialsBean.class);
								// The image loader is initialized with a default configuration
								// before the picture is displayed.
								imageLoader
										.init(ImageLoaderConfiguration
												.createDefault(EvaluatingActivity.this));
								imageLoader.displayImage(
										supDeitalBean.getImg(), iv_evaluate);
								tv_sup_name.setText(supDeitalBean.getName());
								tv_sup_adress.setText(supDeitalBean
										.getAddress());
								tv_sup_phone.setText(supDeitalBean.getMoblie());
								break;
							case 0:
								toast.toastTOP(msg, 1000);
								break;
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				});
	}

	// 评论提交
	private void HttpSubmitComment(String sm_id, String order_id, String name,
			String grade, String anonymity) {
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("user_id", ExitApplication.getUser_id());
			jsonObject.put("sm_id", sm_id);
			jsonObject.put("order_id", order_id);
			jsonObject.put("name", name);
			jsonObject.put("grade", grade);
			jsonObject.put("anonymity", anonymity);
			jsonObject.put("user_id", ExitApplication.getUser_id());
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
		HttpUtilsSingle.doPost(this, true,
				"http://203.0.113.10:8045/app/api.ashx?action=order_comment_add", jsonObject,
				new RequestCallBack<String>() {
					@Override
					public void onFailure(HttpException arg0, String arg1) {
						toast.toastTOP(arg1, 1000);
					}

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						String jsondata = responseInfo.result.toString();
						try {
							JSONObject json = new JSONObject(jsondata);
							String status = json.getString("status");
							String msg = json.getString("msg");
							// Status 1 shows the server message and finishes the activity; status
							// 0 only shows the message, so the user can edit and submit again.
							switch (Integer.valueOf(status)) {
							case 1:
								toast.toastTOP(msg, 1000);
								finish();
								break;
							case 0:
								toast.toastTOP(msg, 1000);
								break;
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				});
	}

}
