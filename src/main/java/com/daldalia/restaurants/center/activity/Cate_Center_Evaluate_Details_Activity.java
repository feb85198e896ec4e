/*
 * Shows the details of one review. onCreate reads an "id" extra from the launching Intent, and
 * every onResume posts that id as JSON to a comment-details endpoint. On status 1 the
 * "commentDetails" object is parsed with Gson into the shared ed field, and initText copies it
 * into the injected views, including three five-star rows for taste, service and environment.
 * Status 0 shows the server's msg in a toast, while JSON parse errors and network failures show
 * fixed toasts. initText reads ed without a null check, so it is called only from the success
 * branch of the response callback.
 */
package com.daldalia.restaurants.center.activity;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.daldalia.restaurants.base.ResBaseActivity;
import com.daldalia.restaurants.center.bean.EvaluateDetails;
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

/*点击商品评价 进入的评价详情页面布局*/
public class Cate_Center_Evaluate_Details_Activity extends ResBaseActivity {

	@ViewInject(R.id.cate_evaluatedetails_list_img)
	private ImageView cate_evaluatedetails_list_img;
	
	@ViewInject(R.id.cate_evaluatedetails_list_title)
	private TextView cate_evaluatedetails_list_title;
	
	@ViewInject(R.id.cate_evaluatedetails_list_path)
	private TextView cate_evaluatedetails_list_path;
	
	@ViewInject(R.id.cate_evaluatedetails_list_type)
	private TextView cate_evaluatedetails_list_type;
	
	/**
	 * Taste row: star n uses the filled drawable when the taste score is at least n, and the empty
	 * drawable otherwise.
	 */
	@ViewInject(R.id.cate_evaluatedetails_likestar_1)
	private ImageView cate_evaluatedetails_likestar_1;
	@ViewInject(R.id.cate_evaluatedetails_likestar_2)
	private ImageView cate_evaluatedetails_likestar_2;
	@ViewInject(R.id.cate_evaluatedetails_likestar_3)
	private ImageView cate_evaluatedetails_likestar_3;
	@ViewInject(R.id.cate_evaluatedetails_likestar_4)
	private ImageView cate_evaluatedetails_likestar_4;
	@ViewInject(R.id.cate_evaluatedetails_likestar_5)
	private ImageView cate_evaluatedetails_likestar_5;
	
	/**
	 * Service row, filled by the same rule from the service score.
	 */
	@ViewInject(R.id.cate_evaluatedetails_fuwustar_1)
	private ImageView cate_evaluatedetails_fuwustar_1;
	@ViewInject(R.id.cate_evaluatedetails_fuwustar_2)
	private ImageView cate_evaluatedetails_fuwustar_2;
	@ViewInject(R.id.cate_evaluatedetails_fuwustar_3)
	private ImageView cate_evaluatedetails_fuwustar_3;
	@ViewInject(R.id.cate_evaluatedetails_fuwustar_4)
	private ImageView cate_evaluatedetails_fuwustar_4;
	@ViewInject(R.id.cate_evaluatedetails_fuwustar_5)
	private ImageView cate_evaluatedetails_fuwustar_5;
	
	/**
	 * Environment row, filled by the same rule from the environment score.
	 */
	@ViewInject(R.id.cate_evaluatedetails_huanjinstar_1)
	private ImageView cate_evaluatedetails_huanjinstar_1;
	@ViewInject(R.id.cate_evaluatedetails_huanjinstar_2)
	private ImageView cate_evaluatedetails_huanjinstar_2;
	@ViewInject(R.id.cate_evaluatedetails_huanjinstar_3)
	private ImageView cate_evaluatedetails_huanjinstar_3;
	@ViewInject(R.id.cate_evaluatedetails_huanjinstar_4)
	private ImageView cate_evaluatedetails_huanjinstar_4;
	@ViewInject(R.id.cate_evaluatedetails_huanjinstar_5)
	private ImageView cate_evaluatedetails_huanjinstar_5;
	//评论的内容
	@ViewInject(R.id.cate_evaluatedetails_context)
	private TextView cate_evaluatedetails_context;
	//商家的回复
	@ViewInject(R.id.cate_evaluatedetails_answer)
	private TextView cate_evaluatedetails_answer;
	
	/**
	 * Review id taken from the Intent extra in onCreate and sent as the only request field; it is
	 * null if the caller passed no "id" extra.
	 */
	private String id;
	
	/**
	 * Created in onCreate and used by both network callbacks to show results and errors.
	 */
	private ToastUtils toast;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView_V(R.layout.activity_cate__center__evaluate__details_);
		// Injection comes after the layout is set, because the annotated ids are looked up in the
		// content view.
		ViewUtils.inject(this);
		toast = new ToastUtils(this);
		setLeftShow(1, R.drawable.pic005);
		setTitle_V("我的评价");
		backLeft_V();
		//调用前一个页面传来的id值
		id = getIntent().getStringExtra("id");
	}
	/**
	 * Last parsed review, written only in the status-1 branch of onSuccess and read by initText;
	 * it stays null until the first successful response.
	 */
	private EvaluateDetails ed;
	/**
	 * Copies every displayed value from ed into the views; a new response overwrites the previous
	 * one.
	 */
	private void initText() {
		// The picture is always the same local drawable; nothing from the response selects it.
		cate_evaluatedetails_list_img.setImageResource(R.drawable.demo);
		cate_evaluatedetails_list_title.setText(ed.getShowName());
		cate_evaluatedetails_list_path.setText(ed.getName0());
		cate_evaluatedetails_list_type.setText(ed.getName1());
		// The three scores arrive as strings, so a null or non-numeric value makes Integer.valueOf
		// throw NumberFormatException, which the JSONException handler in onSuccess does not
		// catch.
		String ev1 = ed.getTaste();
		//口味评价
		int star1 = Integer.valueOf(ev1);
		// All five stars are set in each branch, so a reload fully replaces the row. For example,
		// a score of 3 gives three filled stars and two empty ones. A score outside 1 to 5 matches
		// no branch and leaves the row unchanged.
		if(star1 == 1){
			cate_evaluatedetails_likestar_1.setBackgroundResource(R.drawable.star);
			cate_evaluatedetails_likestar_2.setBackgroundResource(R.drawable.star2);
			cate_evaluatedetails_likestar_3.setBackgroundResource(R.drawable.star2);
			cate_evaluatedetails_likestar_4.setBackgroundResource(R.drawable.star2);
			cate_evaluatedetails_likestar_5.setBackgroundResource(R.drawable.star2);
		}if(star1 == 2){
			cate_evaluatedetails_likestar_1.setBackgroundResource(R.drawable.star);
			cate_evaluatedetails_likestar_2.setBackgroundResource(R.drawable.star);
			cate_evaluatedetails_likestar_3.setBackgroundResource(R.drawable.star2);
			cate_evaluatedetails_likestar_4.setBackgroundResource(R.drawable.star2);
			cate_evaluatedetails_likestar_5.setBackgroundResource(R.drawable.star2);
		}if(star1 == 3){
			cate_evaluatedetails_likestar_1.setBackgroundResource(R.drawable.star);
			cate_evaluatedetails_likestar_2.setBackgroundResource(R.drawable.star);
			cate_evaluatedetails_likestar_3.setBackgroundResource(R.drawable.star);
			cate_evaluatedetails_likestar_4.setBackgroundResource(R.drawable.star2);
			cate_evaluatedetails_likestar_5.setBackgroundResource(R.drawable.star2);
		}if(star1 == 4){
			cate_evaluatedetails_likestar_1.setBackgroundResource(R.drawable.star);
			cate_evaluatedetails_likestar_2.setBackgroundResource(R.drawable.star);
			cate_evaluatedetails_likestar_3.setBackgroundResource(R.drawable.star);
			cate_evaluatedetails_likestar_4.setBackgroundResource(R.drawable.star);
			cate_evaluatedetails_likestar_5.setBackgroundResource(R.drawable.star2);
		}if(star1 == 5){
			cate_evaluatedetails_likestar_1.setBackgroundResource(R.drawable.star);
			cate_evaluatedetails_likestar_2.setBackgroundResource(R.drawable.star);
			cate_evaluatedetails_likestar_3.setBackgroundResource(R.drawable.star);
			cate_evaluatedetails_likestar_4.setBackgroundResource(R.drawable.star);
			cate_evaluatedetails_likestar_5.setBackgroundResource(R.drawable.star);
		}
		String ev2 = ed.getService();
		//服务评价
		int star2 = Integer.valueOf(ev2);
		// Same mapping as the taste row; for example, a service score of 2 fills stars 1 and 2 and
		// empties stars 3 to 5.
		if(star2 == 1){
			cate_evaluatedetails_fuwustar_1.setBackgroundResource(R.drawable.star);
			cate_evaluatedetails_fuwustar_2.setBackgroundResource(R.drawable.star2);
			cate_evaluatedetails_fuwustar_3.setBackgroundResource(R.drawable.star2);
			cate_evaluatedetails_fuwustar_4.setBackgroundResource(R.drawable.star2);
			cate_evaluatedetails_fuwustar_5.setBackgroundResource(R.drawable.star2);
		}if(star2 == 2){
			cate_evaluatedetails_fuwustar_1.setBackgroundResource(R.drawable.star);
			cate_evaluatedetails_fuwustar_2.setBackgroundResource(R.drawable.star);
			cate_evaluatedetails_fuwustar_3.setBackgroundResource(R.drawable.star2);
			cate_evaluatedetails_fuwustar_4.setBackgroundResource(R.drawable.star2);
			cate_evaluatedetails_fuwustar_5.setBackgroundResource(R.drawable.star2);
		}if(star2 == 3){
			cate_evaluatedetails_fuwustar_1.setBackgroundResource(R.drawable.star);
			cate_evaluatedetails_fuwustar_2.setBackgroundResource(R.drawable.star);
			cate_evaluatedetails_fuwustar_3.setBackgroundResource(R.drawable.star);
			cate_evaluatedetails_fuwustar_4.setBackgroundResource(R.drawable.star2);
			cate_evaluatedetails_fuwustar_5.setBackgroundResource(R.drawable.star2);
		}if(star2 == 4){
			cate_evaluatedetails_fuwustar_1.setBackgroundResource(R.drawable.star);
			cate_evaluatedetails_fuwustar_2.setBackgroundResource(R.drawable.star);
			cate_evaluatedetails_fuwustar_3.setBackgroundResource(R.drawable.star);
			cate_evaluatedetails_fuwustar_4.setBackgroundResource(R.drawable.star);
			cate_evaluatedetails_fuwustar_5.setBackgroundResource(R.drawable.star2);
		}if(star2 == 5){
			cate_evaluatedetails_fuwustar_1.setBackgroundResource(R.drawable.star);
			cate_evaluatedetails_fuwustar_2.setBackgroundResource(R.drawable.star);
			cate_evaluatedetails_fuwustar_3.setBackgroundResource(R.drawable.star);
			cate_evaluatedetails_fuwustar_4.setBackgroundResource(R.drawable.star);
			cate_evaluatedetails_fuwustar_5.setBackgroundResource(R.drawable.star);
		}
		String ev3 = ed.getEnvironment();
		//环境评价
		int star3 = Integer.valueOf(ev3);
		// Same mapping for the environment score; for example, 5 fills all five stars.
		if(star3 == 1){
			cate_evaluatedetails_huanjinstar_1.setBackgroundResource(R.drawable.star);
			cate_evaluatedetails_huanjinstar_2.setBackgroundResource(R.drawable.star2);
			cate_evaluatedetails_huanjinstar_3.setBackgroundResource(R.drawable.star2);
			cate_evaluatedetails_huanjinstar_4.setBackgroundResource(R.drawable.star2);
			cate_evaluatedetails_huanjinstar_5.setBackgroundResource(R.drawable.star2);
		}if(star3 == 2){
			cate_evaluatedetails_huanjinstar_1.setBackgroundResource(R.drawable.star);
			cate_evaluatedetails_huanjinstar_2.setBackgroundResource(R.drawable.star);
			cate_evaluatedetails_huanjinstar_3.setBackgroundResource(R.drawable.star2);
			cate_evaluatedetails_huanjinstar_4.setBackgroundResource(R.drawable.star2);
			cate_evaluatedetails_huanjinstar_5.setBackgroundResource(R.drawable.star2);
		}if(star3 == 3){
			cate_evaluatedetails_huanjinstar_1.setBackgroundResource(R.drawable.star);
			cate_evaluatedetails_huanjinstar_2.setBackgroundResource(R.drawable.star);
			cate_evaluatedetails_huanjinstar_3.setBackgroundResource(R.drawable.star);
			cate_evaluatedetails_huanjinstar_4.setBackgroundResource(R.drawable.star2);
			cate_evaluatedetails_huanjinstar_5.setBackgroundResource(R.drawable.star2);
		}if(star3 == 4){
			cate_evaluatedetails_huanjinstar_1.setBackgroundResource(R.drawable.star);
			cate_evaluatedetails_huanjinstar_2.setBackgroundResource(R.drawable.star);
			cate_evaluatedetails_huanjinstar_3.setBackgroundResource(R.drawable.star);
			cate_evaluatedetails_huanjinstar_4.setBackgroundResource(R.drawable.star);
			cate_evaluatedetails_huanjinstar_5.setBackgroundResource(R.drawable.star2);
		}if(star3 == 5){
			cate_evaluatedetails_huanjinstar_1.setBackgroundResource(R.drawable.star);
			cate_evaluatedetails_huanjinstar_2.setBackgroundResource(R.drawable.star);
			cate_evaluatedetails_huanjinstar_3.setBackgroundResource(R.drawable.star);
			cate_evaluatedetails_huanjinstar_4.setBackgroundResource(R.drawable.star);
			cate_evaluatedetails_huanjinstar_5.setBackgroundResource(R.drawable.star);
		}
		// The review text and the shop's reply are shown as the server sent them.
		cate_evaluatedetails_context.setText(ed.getContent());
		cate_evaluatedetails_answer.setText(ed.getShopContent());
	}
	@Override
	protected void onResume() {
		super.onResume();
		// The fetch runs on every resume, not just the first, so the details reload each time the
		// screen comes back to the foreground. It runs after onCreate has already set id.
		http();
	};
	private void http() {
		// The request body is a single-field object, {"id": id}.
		JSONObject json = new JSONObject();
		try {
			json.put("id", id);
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
		String url = "http://api.example/json/userService_commentDetails";
		// The outcome arrives in onSuccess or onFailure. The page is filled only when status is 1.
		HttpUtilsSingle.doPost(this, true, url, json,
						new RequestCallBack<String>() {
							@Override
							public void onSuccess(ResponseInfo<String> responseInfo) {
								// The whole response body is parsed as one JSON object. Text that
								// is not JSON raises JSONException and shows the parse-failure
								// toast.
								String jsonString = responseInfo.result.toString();
								try {
									JSONObject json = new JSONObject(jsonString);
									// Both "status" and "msg" must be present; getString throws
									// JSONException when either is missing, which leads to the
									// parse-failure toast.
									String status = json.getString("status");
									String msg = json.getString("msg");
									// status is a string that must hold an integer. A non-numeric
									// value throws NumberFormatException, which the catch below
									// does not handle.
									switch (Integer.valueOf(status)) {
									case 0:
										// Status 0 shows the server's message and leaves any
										// previously shown details in place.
										toast.toastTOP(msg, 1000);
										break;
									case 1:
										Gson gson = new Gson();
										// The "commentDetails" value is read as a string and
										// mapped onto EvaluateDetails by field name. A missing key
										// throws JSONException before ed is replaced.
										ed = gson.fromJson(json.getString("commentDetails"),EvaluateDetails.class); 
										// initText must run after ed is assigned, because it reads
										// ed directly.
										initText();
										break;
									default:
										// Any status other than 0 or 1 is ignored with no message,
										// and the views keep their old content.
										break;
									}
								} catch (JSONException e) {
									e.printStackTrace();
									// Reached when the body or a required key can't be read as
									// JSON; ed and the views are left as they were.
									toast.toastTOP("数据解析失败", 1000);
								}
							}
							@Override
							public void onFailure(HttpException arg0, String arg1) {
								// Transport errors only show a toast. Nothing is retried until the
								// next onResume calls http again.
								toast.toastTOP("网络请求失败", 1000);
							}
						});
	}	
}
