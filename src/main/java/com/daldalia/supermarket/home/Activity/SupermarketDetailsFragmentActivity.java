/*
 * Shows one supermarket's details, fetched by the id passed in the launching intent, and sends
 * taps to the consult, favorite, all-products, review, online-consultation and map screens.
 * onCreate sets up the shared dialog and toast, reads sm_id, picks a user id ("0" for a guest) and
 * posts the detail request. Its success callback replaces the bean and fills the text views and
 * heart icon. The click handler reads that bean and sm_id, so some branches depend on whether the
 * response has arrived. Favoriting goes through a confirm dialog, then a post, then a fresh detail
 * request so the screen shows the server's state.
 */
package com.daldalia.supermarket.home.Activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.daldalia.supermarket.R;
import com.daldalia.supermarket.base.BaseActivity;
import com.daldalia.supermarket.base.ExitApplication;
import com.daldalia.supermarket.dialog.Effectstype;
import com.daldalia.supermarket.home.model.SupermarketDetialsBean;
import com.daldalia.supermarket.location.Activity.MeConsultActivity;
import com.daldalia.supermarket.location.Activity.ShopAllFragmentActivity;
import com.daldalia.supermarket.mian.user.LoginActivity;
import com.daldalia.supermarket.utils.DialogUtils;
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

/**
 * 超市详情
 */
@SuppressLint("NewApi")
public class SupermarketDetailsFragmentActivity extends BaseActivity {
	@ViewInject(R.id.left)
	private RelativeLayout left;
	@ViewInject(R.id.right)
	private RelativeLayout right;
	@ViewInject(R.id.title)
	private TextView title;
	@ViewInject(R.id.img_aixin)
	private ImageView img_aixin;
	@ViewInject(R.id.evalites_supermarketname)
	private TextView evalites_supermarketname;
	@ViewInject(R.id.evalites_count)
	private TextView evalites_count;
	@ViewInject(R.id.evalites_watch)
	private TextView evalites_watch;
	@ViewInject(R.id.evalites_countcui)
	private TextView evalites_countcui;
	@ViewInject(R.id.sup_adress)
	private TextView sup_adress;
	@ViewInject(R.id.et_phone)
	private TextView et_phone;
	@ViewInject(R.id.busniss_time)
	private TextView busniss_time;
	@ViewInject(R.id.body)
	private TextView body;
	@ViewInject(R.id.details_one)
	private LinearLayout details_one;
	@ViewInject(R.id.details_shopall)
	private TextView details_shopall;
	@ViewInject(R.id.deletde_rela)
	private RelativeLayout deletde_rela;
	@ViewInject(R.id.sup_detial_phone)
	private LinearLayout sup_detial_phone;
	@ViewInject(R.id.evalites_supermarketame)
	private TextView evalites_supermarketame;
	@ViewInject(R.id.details_layout_two)
	private LinearLayout details_layout_two;
	@ViewInject(R.id.but_map)
	private Button but_map;
	@ViewInject(R.id.evalites_img)
	private ImageView evalites_img;
	/**
	 * Holds the last parsed detail response; it starts as an empty bean so clicks before the
	 * response arrives still have an object to read.
	 */
	private SupermarketDetialsBean supDeitalBean;
	private View view;
	private TextView textview;
	private ToastUtils toast;
	/**
	 * One dialog instance serves every prompt; each path sets the message, button texts and
	 * listeners it needs before calling show.
	 */
	private DialogUtils dialogs;
	private ImageView imageView;
	/**
	 * Supermarket id from the launching intent; it is sent with both requests and passed on to the
	 * consult, review and consultation screens.
	 */
	private String sm_id;
	private ImageLoader imageLoader;
	private boolean istag = true;
	private boolean isflog = false;
	private Effectstype effects;
	private String userid;
	private LinearLayout seek_layout;


	/**
	 * Handles the six clickable areas bound by the annotation; one Intent and Bundle are built up
	 * front and filled only by the branch that runs.
	 */
	@OnClick({ R.id.right, R.id.deletde_rela, R.id.details_shopall, R.id.details_one, R.id.details_layout_two, R.id.but_map })
	private void setOnclick(View v) {

			Intent intent = new Intent();
			Bundle bun = new Bundle();
			switch (v.getId()) {

			case R.id.right:// 我要咨询
				// Consulting needs a logged-in user: with no user id the dialog offers login
				// instead of opening the consult screen.
				if (TextUtils.isEmpty(ExitApplication.getUser_id())) {
					dialogs.set_Message("请先登录");
					dialogs.set_leftButtonText("取消");
					dialogs.set_rightButtonText("登录");
					dialogs.set_rightButtonClick(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							Intent it = new Intent();
							it.setClass(SupermarketDetailsFragmentActivity.this, LoginActivity.class);
							startActivity(it);
							dialogs.dismiss();
						}
					});
					dialogs.set_leftButtonClick(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							dialogs.dismiss();
						}
					});
					// Showing is skipped while the activity is finishing, when the dialog's window
					// could not be attached.
					if (!this.isFinishing()) {
						dialogs.show();
					}
				} else {
					intent.setClass(this, MeConsultActivity.class);
					intent.putExtra("sm_id", sm_id);
					startActivity(intent);
				}
				break;
			case R.id.deletde_rela:// 收藏
				// The status is absent until a detail response carrying it has been parsed, so a
				// tap before then does nothing.
				if (supDeitalBean.getCollect_status() == null) {
					break;
				}
				// A status of "1" takes the ask-to-favorite path; any other value shows an
				// already-favorited notice. Without a login, the same dialog offers login instead.
				if (supDeitalBean.getCollect_status().equals("1")) {
					if (TextUtils.isEmpty(ExitApplication.getUser_id())) {
						dialogs.set_Message("请先登录");
						dialogs.set_leftButtonText("取消");
						dialogs.set_rightButtonText("登录");
					} else {
						dialogs.set_Message("是否收藏?");
						dialogs.set_leftButtonText("否");
						dialogs.set_rightButtonText("是");
					}
					dialogs.set_leftButtonClick(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							dialogs.dismiss();
						}
					});
					dialogs.set_rightButtonClick(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							// The login check runs again at tap time, so the favorite post is only
							// sent with a non-empty user id.
							if (TextUtils.isEmpty(ExitApplication.getUser_id())) {
								Intent it = new Intent();
								it.setClass(SupermarketDetailsFragmentActivity.this, LoginActivity.class);
								startActivity(it);
								dialogs.dismiss();
							} else {
								Collogehttp(sm_id);
								dialogs.dismiss();
							}
						}
					});
					if (!this.isFinishing()) {
						dialogs.show();
					}
				} else {
					// Already favorited: only a confirmation is shown, and its right button just
					// closes the dialog.
					dialogs.set_Message("您已经收藏成功了");
					dialogs.set_leftButtonText("否");
					dialogs.set_rightButtonText("确定");
					dialogs.isleftButton(8);
					dialogs.set_rightButtonClick(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							istag = true;
							dialogs.dismiss();
						}
					});
				}
				// Shared show for every path of the favorite branch, guarded the same way against
				// a finishing activity.
				if (!this.isFinishing()) {
					dialogs.show();
				}
				break;
			case R.id.details_shopall:// 全部商品
				intent.setClass(this, ShopAllFragmentActivity.class);
				bun.putString("tag", "1");
				// Unlike the other branches, this one takes the id from the loaded bean rather
				// than sm_id. Before the response arrives, it carries whatever the placeholder
				// bean returns.
				bun.putString("sm_id", supDeitalBean.getSm_id());
				intent.putExtras(bun);
				startActivity(intent);
				break;
			case R.id.details_one:// 线管评价
				intent.setClass(this, SupermarketEvaluateFragmentActivity.class);
				intent.putExtra("sm_id", sm_id);
				intent.putExtra("grade", "0");
				startActivity(intent);
				break;
			case R.id.details_layout_two:// 线上咨询
				intent.setClass(this, SupermarketConsultFragmentActivity.class);
				intent.putExtra("sm_id", sm_id);
				intent.putExtra("category_id", "0");
				startActivity(intent);
				break;
			case R.id.but_map:// 查看地图

				intent.setClass(this, SupermarketOneCodeActivity.class);
				// Coordinates come from the loaded bean under the keys "lo" and "la"; before the
				// response they are the placeholder's values.
				intent.putExtra("lo", supDeitalBean.getLongitude());
				intent.putExtra("la", supDeitalBean.getLatitude());
				startActivity(intent);

				break;
			}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ExitApplication.getInstance().addActivity(this);
		setContentView_V(R.layout.activity_supermarket_details_fragment);
		// Injection must follow setting the content view so the annotated fields and the click
		// handler bind to views in that layout; setRight below relies on the injected right
		// container.
		ViewUtils.inject(this);
		// 左边的返回
		setLeftShow(1, R.drawable.img009);
		setRight();// 加载右边的导航栏
		setTitle_V("超市详情");// 标题
		backLeft_V();// 左边返回键设置

		dialogs = new DialogUtils(SupermarketDetailsFragmentActivity.this, R.style.dialog_untran);
		dialogs.isCancelable(false);// 不可取消
		effects = Effectstype.Fall;
		dialogs.set_Effect(effects);
		toast = new ToastUtils(SupermarketDetailsFragmentActivity.this);
		/**
		 * 展示网络请求到的图片需要用到的框架对象
		 */
		imageLoader = ImageLoader.getInstance();
		/**
		 * 超市详情实体类
		 */
		supDeitalBean = new SupermarketDetialsBean();
		/**
		 * 接收上一个传过来的超市id
		 */
		sm_id = this.getIntent().getExtras().getString("sm_id");
		// The launching intent must carry extras with "sm_id", read just above; with no extras
		// Bundle, getString is called on null and onCreate throws. Guests are sent as user "0" so
		// the request always has a user id.
		if (TextUtils.isEmpty(ExitApplication.getUser_id())) {
			userid = "0";
		} else {
			userid = ExitApplication.getUser_id();
		}

		// 基本信息
		httpSupermarketDetails(sm_id, userid);
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	/**
	 * 超市详情
	 * 
	 * @param smid
	 * @param userid
	 */
	private void httpSupermarketDetails(String smid, String userid) {
		// Builds {"sm_id": smid, "user_id": userid}; with fixed non-null keys the catch is not
		// expected to run.
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("sm_id", smid);
			jsonObject.put("user_id", userid);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		// The post is asynchronous, so the bean and views change only after the callback runs,
		// never during onCreate.
		HttpUtilsSingle.doPost(SupermarketDetailsFragmentActivity.this, true, "http://203.0.113.10:8045/app/api.ashx?action=supermarket_detail", jsonObject,
				new RequestCallBack<String>() {
					@Override
					public void onFailure(HttpException arg0, String arg1) {
						toast.toastTOP("网络请求失败", 1000);
					}

					@Override
					public void onSuccess(ResponseInfo<String> arg0) {
						String jsonString = arg0.result.toString();
						try {
							JSONObject json = new JSONObject(jsonString);
							// Both "status" and "msg" must be present, or getString throws and the
							// catch only logs. For example, {"status":"1","msg":"ok","data":{...}}
							// fills the view, status 0 toasts msg, and any other number changes
							// nothing.
							String status = json.getString("status");
							String msg = json.getString("msg");
							switch (Integer.valueOf(status)) {
							case 0:
								toast.toastTOP(msg, 1000);
								break;
							case 1:
								Gson gson = new Gson();
								// Replaces the placeholder bean, so the click branches read the
								// server's values from here on.
								supDeitalBean = gson.fromJson(json.getString("data"), SupermarketDetialsBean.class);
								imageLoader.init(ImageLoaderConfiguration.createDefault(SupermarketDetailsFragmentActivity.this));
								// 图片
								imageLoader.displayImage(supDeitalBean.getImg(), evalites_img);
								// The heart background follows collect_status: "1" selects xtb002
								// and any other value selects xtb001, matching the two favorite
								// paths in the click handler.
								if (supDeitalBean.getCollect_status().equals("1")) {
									img_aixin.setBackground(getResources().getDrawable((R.drawable.xtb002)));
								} else {
									img_aixin.setBackground(getResources().getDrawable((R.drawable.xtb001)));
								}
								evalites_supermarketname.setText(supDeitalBean.getName());// 超市的名字
								evalites_watch.setText(supDeitalBean.getNotice());
								sup_adress.setText(supDeitalBean.getAddress());// 超市地址
								et_phone.setText(supDeitalBean.getMoblie());// 电话号码
								busniss_time.setText(supDeitalBean.getBusiness_hours());// 营业时间
								body.setText(supDeitalBean.getBody());// 超市介绍
								evalites_count.setText(supDeitalBean.getComment_sum());// 评论的数量
								evalites_countcui.setText(supDeitalBean.getConsult_sum());// 咨询的数量
								break;

							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}

				});

	}

	/**
	 * 收藏
	 * 
	 * @param id
	 */
	private void Collogehttp(String id) {
		JSONObject json = new JSONObject();
		try {
			// Uses the logged-in id directly; the click path calls this only after checking that
			// the id is non-empty.
			json.put("sm_id", id);
			json.put("user_id", ExitApplication.getUser_id());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		HttpUtilsSingle.doPost(this, true, "http://203.0.113.10:8045/app/api.ashx?action=sm_collect_add", json, new RequestCallBack<String>() {
			@Override
			public void onFailure(HttpException arg0, String arg1) {
				toast.toastTOP("网络请求失败", 1000);
			}

			@Override
			public void onSuccess(ResponseInfo<String> arg0) {
				String jsonString = arg0.result.toString();

				try {
					JSONObject json = new JSONObject(jsonString);
					String status = json.getString("status");
					String msg = json.getString("msg");
					// Status 0 shows msg with two buttons that both just close the dialog; status
					// 1 sets isflog and shows msg with a single confirm button.
					switch (Integer.valueOf(status)) {
					case 0:
						dialogs.set_Message(msg);
						dialogs.set_leftButtonText("取消");
						dialogs.set_rightButtonText("确定");
						dialogs.set_leftButtonClick(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								dialogs.dismiss();
							}
						});
						dialogs.set_rightButtonClick(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								dialogs.dismiss();
							}
						});
						if (!SupermarketDetailsFragmentActivity.this.isFinishing()) {
							dialogs.show();
						}
						break;
					case 1:
						isflog = true;
						dialogs.set_Message(msg);
						dialogs.isleftButton(8);
						dialogs.set_rightButtonText("确定");
						dialogs.set_leftButtonClick(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								dialogs.dismiss();
							}
						});
						dialogs.set_rightButtonClick(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								dialogs.dismiss();
							}
						});

						if (!SupermarketDetailsFragmentActivity.this.isFinishing()) {
							dialogs.show();
						}
						break;
					}
					// Details are reloaded after any status so the heart icon and collect_status
					// follow the server; the reload is skipped only when parsing throws before
					// this line.
					httpSupermarketDetails(sm_id, ExitApplication.getUser_id());
				} catch (JSONException e) {
					e.printStackTrace();
				}

			}
		});
	}

	/**
	 * 设置右边的导航
	 */
	private void setRight() {
		if (right != null) {
			right.setVisibility(View.VISIBLE);
			View view = LayoutInflater.from(this).inflate(R.layout.text_single, null);
			textview = (TextView) view.findViewById(R.id.text_one);
			textview.setText("我要咨询");
			textview.setTextSize(16);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			right.addView(view, params);
		}
	}
}
