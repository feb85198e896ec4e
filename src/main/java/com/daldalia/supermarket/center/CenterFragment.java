/*
 * Shows the user's account screen and keeps it in step with the login state. Each onResume checks
 * the user id held by ExitApplication: with no user it shows the logged-out panel and zeroes the
 * five order counters, and otherwise it posts a profile request. A successful profile reply fills
 * the avatar, points, balance and name, stores amount and point in preferences and in
 * ExitApplication, then chains an order-count request that fills the counters. One click handler
 * routes taps to other screens, most of them only for a logged-in user, and builds a withdrawal
 * dialog that is posted by HttpWithDrawal. A successful withdrawal re-runs the profile request so
 * the balance refreshes.
 */
package com.daldalia.supermarket.center;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.daldalia.supermarket.R;
import com.daldalia.supermarket.base.BaseFragment;
import com.daldalia.supermarket.base.ExitApplication;
import com.daldalia.supermarket.center.Activity.AccountFragmentActivity;
import com.daldalia.supermarket.center.Activity.CommonLocationFragmentActivity;
import com.daldalia.supermarket.center.Activity.ConsultFragmentActivity;
import com.daldalia.supermarket.center.Activity.EvaluateFragmentActivity;
import com.daldalia.supermarket.center.Activity.ExchangeProductActivity;
import com.daldalia.supermarket.center.Activity.FavoritesFragmentActivity;
import com.daldalia.supermarket.center.Activity.IntegralFragmentActivity;
import com.daldalia.supermarket.center.Activity.MyComplaintActivity;
import com.daldalia.supermarket.center.bean.OrderCountBean;
import com.daldalia.supermarket.center.fragment.AllOrdFragment;
import com.daldalia.supermarket.dialog.Effectstype;
import com.daldalia.supermarket.mian.bean.LoginBase;
import com.daldalia.supermarket.mian.user.LoginActivity;
import com.daldalia.supermarket.mian.user.RegistActivity;
import com.daldalia.supermarket.utils.Constants;
import com.daldalia.supermarket.utils.DialogUtils;
import com.daldalia.supermarket.utils.HttpUtilsSingle;
import com.daldalia.supermarket.utils.Loger;
import com.daldalia.supermarket.utils.PreferenceUtils;
import com.daldalia.supermarket.utils.ToastUtils;
import com.daldalia.supermarket.utils.Utils;
import com.daldalia.supermarket.utils.loadingDialog;
import com.daldalia.supermarket.view.CircleImageView;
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

public class CenterFragment extends BaseFragment {

	/**
	 * Shared instance handed out by getInstance. It is created on first request and returned on
	 * every later call.
	 */
	public static CenterFragment centerFragment;
	private View view;
	private loadingDialog dialogs;
	private DialogUtils dialog;
	private Effectstype effects;
	private LinearLayout seek_layout;

	@ViewInject(R.id.left)
	private RelativeLayout left;
	@ViewInject(R.id.title)
	private TextView title;
	@ViewInject(R.id.right)
	private RelativeLayout right;
	// 已登录界面
	@ViewInject(R.id.center_yes_login)
	private LinearLayout center_yes_login;
	// 头像
	@ViewInject(R.id.personal_data_portrait)
	private CircleImageView center_portrait;
	@ViewInject(R.id.center_account)
	private TextView center_account;
	@ViewInject(R.id.center_jifen_btn)
	private Button center_account_shuxin;
	@ViewInject(R.id.center_balance_btn)
	private Button center_balance_btn;
	@ViewInject(R.id.center_tixian_btn)
	private Button center_tixian_btn; // 提现
	private ImageView imageView;
	// 未登录界面
	@ViewInject(R.id.center_no_login)
	private LinearLayout center_no_login;
	@ViewInject(R.id.center_login_btn)
	private Button center_login_btn;
	@ViewInject(R.id.center_register_btn)
	private Button center_register_btn;
	@ViewInject(R.id.center_regisbtn)
	private Button center_regisbtn;

	@ViewInject(R.id.dingdan1)
	private TextView dingdan1;
	@ViewInject(R.id.dingdan2)
	private TextView dingdan2;
	@ViewInject(R.id.dingdan3)
	private TextView dingdan3;
	@ViewInject(R.id.dingdan4)
	private TextView dingdan4;
	@ViewInject(R.id.dingdan5)
	private TextView dingdan5;
	

	@ViewInject(R.id.center_daifahuo)
	private RelativeLayout center_daifahuo;//待发货  state 1

	@ViewInject(R.id.center_yifahuo)
	private RelativeLayout center_yifahuo;//已发货 state 3

	@ViewInject(R.id.center_daipingjia)
	private RelativeLayout center_daipingjia;//待评价 state 4

	@ViewInject(R.id.center_yipingjia)
	private RelativeLayout center_yipingjia;//   已评价state 6

	@ViewInject(R.id.center_tuihuanhuo)
	private RelativeLayout center_tuihuanhuo;//退换货

	@ViewInject(R.id.ll_all_ord)
	private LinearLayout ll_all_ord;//全部订单

	@ViewInject(R.id.center_four_all)
	private EditText center_four_all;
	
	@ViewInject(R.id.center_one_all)
	private EditText center_one_all;
	@ViewInject(R.id.center_two_all)
	private EditText center_two_all;// 商品收藏夹
	@ViewInject(R.id.center_three_all)
	private EditText center_three_all;// 商品评价
	@ViewInject(R.id.center_five_all)
	private EditText center_five_all;
	@ViewInject(R.id.center_six_all)
	private EditText center_six_all;
	
	
	@ViewInject(R.id.center_serven_all)
	private EditText center_serven_all; // 在线投诉

	@ViewInject(R.id.center_two_layout)
	private LinearLayout center_two_layout;
	@ViewInject(R.id.center_three_layout)
	private LinearLayout center_three_layout;
	@ViewInject(R.id.center_four_layout)
	private LinearLayout center_four_layout;
	@ViewInject(R.id.center_five_layout)
	private LinearLayout center_five_layout;
	@ViewInject(R.id.center_six_layout)
	private LinearLayout center_six_layout;

	@ViewInject(R.id.center_five_img)
	private ImageView center_five_img;
	@ViewInject(R.id.center_serven_layout)
	private LinearLayout center_serven_layout;

	@ViewInject(R.id.center_tv1)
	private TextView center_tv1;
	@ViewInject(R.id.center_tv2)
	private TextView center_tv2;
	@ViewInject(R.id.center_tv3)
	private TextView center_tv3;
	@ViewInject(R.id.center_tv4)
	private TextView center_tv4;
	@ViewInject(R.id.center_tv5)
	private TextView center_tv5;

	private boolean istag = true;
	/**
	 * Read in onCreateView from the "status" preference, with false when the preference is absent;
	 * the callbacks below declare their own local status strings, which hide this field inside
	 * them.
	 */
	private boolean status;

	private ImageLoader imageLoader;

	/**
	 * Last parsed profile; it stays null until a userinfo response arrives with status "1".
	 */
	private LoginBase personagedata;
	private OrderCountBean orCount;
	
	/**
	 * Raw balance string taken from the profile's remaining value. The withdrawal dialog compares
	 * input against it, so it only holds a value after a profile reply has succeeded.
	 */
	private String tol_price;
	/**
	 * Starts at "0", so the points screen receives "0" if it is opened before any profile reply
	 * has set the real value.
	 */
	private String integal="0";
	private String id ;
	

	/**
	 * Single handler for every bound tap. One Intent is created per tap and only gets its target
	 * class, and sometimes extras, inside the matching case.
	 */
	@OnClick({ 2131493030, 2131493583, 2131493586, 2131493589, 2131493592, 2131493596, 2131493600, 2131493599,
			2131493602, 2131493604, 2131493606, 2131493609, 2131493611, 2131493492, 2131493582, 2131493581 })
	private void setOnclick(View v) {
		Intent it = new Intent();
		switch (v.getId()) {
		case R.id.right:
			// The settings screen opens only when setSession confirms a logged-in user; otherwise
			// setSession shows its own toast and nothing starts.
			if (setSession()) {
				it.setClass(getActivity(), AccountFragmentActivity.class);
				startActivity(it);
			}
			break;
		case R.id.center_login_btn:
			it.setClass(getActivity(), LoginActivity.class);
			startActivity(it);
			break;
		case R.id.center_register_btn:
			it.setClass(getActivity(), RegistActivity.class);
			startActivity(it);
			break;
		case R.id.center_tixian_btn: // 提现
			// The withdrawal dialog is built anew on each tap, so the amount and account fields
			// always start empty.
			final Dialog dlg = new Dialog(getActivity(), R.style.dialog_tran);
			LayoutInflater inflater = (LayoutInflater) getActivity()
					.getSystemService("layout_inflater"); //获取LayoutInflater对象
			LinearLayout layout = (LinearLayout) inflater.inflate(R.layout.dialog_show_info2_exit, null);
			TextView title = (TextView) layout.findViewById(R.id.title);
			title.setText("提现金额");
			final TextView cont = (TextView) layout.findViewById(R.id.content);
			final TextView apply_number = (TextView) layout.findViewById(R.id.apply_number);
			TextView confirm = (TextView) layout.findViewById(R.id.confirm);
			confirm.setText("确定");
			TextView cancel = (TextView) layout.findViewById(R.id.cancel);
			cancel.setText("取消");
			layout.findViewById(R.id.confirm).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					String balance = cont.getText().toString().trim();
					String number = apply_number.getText().toString().trim();
					// Checks run in order and stop at the first failure: empty, bad format, more
					// than the balance, not above zero, empty account, bad account. With tol_price
					// "100", the input "150" fails the balance check. The input "0" passes the
					// format check but fails the zero check. The inputs "5.", ".5" and "12.5" all
					// match the pattern.
					if(balance.equals("")||balance==null){
						toast.toast("请输入提现金额！");
					}else if(!balance.matches("\\d+\\.?\\d*|\\.\\d+")){
						toast.toast("请输入正确的提现金额！");
					}else if(Double.valueOf(balance)>Double.valueOf(tol_price)){
						toast.toast("提现金额不能大于当前余额！");
					}else if(Double.valueOf(balance)<=0){
						toast.toast("提现金额不能小于等于0！");
					}else if(number.equals("")){
						toast.toast("请输入支付宝账号！");
					}else if(!Utils.isEmail(number)&&!(Utils.isMobileNum(number))){
						toast.toast("请输入正确的支付宝账号！");
					}else{
						// The dialog closes only on this path, so after any failed check it stays
						// open with the input intact for correction.
						HttpWithDrawal(balance,number);
						dlg.dismiss();
					}
				}
			});
			layout.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					dlg.dismiss();
				}
			});
			Window w = dlg.getWindow();
			WindowManager.LayoutParams lp = w.getAttributes();
			lp.gravity = Gravity.CENTER;
			dlg.onWindowAttributesChanged(lp);
			// setCancelable(false) is called later and turns off cancelling by the back key and by
			// outside touches. As a result only the confirm path or the cancel button closes this
			// dialog.
			dlg.setCanceledOnTouchOutside(true);
			dlg.setContentView(layout);
			dlg.setCancelable(false);
			dlg.show();
			break;
		case R.id.center_regisbtn:
			it.setClass(getActivity(), RegistActivity.class);
			startActivity(it);
			break;

			
		// Each order-status entry opens the same order list and picks the filter through the "tag"
		// extra. The values are "1" for awaiting shipment, "3" for shipped, "4" for awaiting
		// review, "6" for reviewed and "0" for all orders.
		case R.id.center_daifahuo:  //待发货
			if (setSession()) {
			it.setClass(getActivity(), AllOrdFragment.class);
			it.putExtra("tag", "1");
			startActivity(it);
			}
			break;
			
		case R.id.center_yifahuo:
			if (setSession()) {
				it.setClass(getActivity(), AllOrdFragment.class);
				it.putExtra("tag", "3");
				startActivity(it);
			}
			break;
		case R.id.center_daipingjia:
			if (setSession()) {
				it.setClass(getActivity(), AllOrdFragment.class);
				it.putExtra("tag", "4");
				startActivity(it);
			}
			
			break;
		case R.id.center_yipingjia:
			if (setSession()) {
				it.setClass(getActivity(), AllOrdFragment.class);
				it.putExtra("tag", "6");
				startActivity(it);
			}
			
			break;
		case R.id.center_tuihuanhuo:
			if (setSession()) {
				// Returns and exchanges use their own screen and carry no tag extra.
				it.setClass(getActivity(), ExchangeProductActivity.class);
				startActivity(it);;
			
			}
			break;
		case R.id.ll_all_ord:
			if (setSession()) {
				it.setClass(getActivity(), AllOrdFragment.class);
				it.putExtra("tag", "0");
				startActivity(it);
			}
			break;
			
		case R.id.center_two_layout:
			if (setSession()) {
				it.setClass(getActivity(), FavoritesFragmentActivity.class);
				startActivity(it);
			}
			break;
		case R.id.center_three_layout:
			if (setSession()) {
				it.setClass(getActivity(), EvaluateFragmentActivity.class);
				startActivity(it);
			}
			break;
		case R.id.center_four_layout:
			if (setSession()) {
				it.setClass(getActivity(), CommonLocationFragmentActivity.class);
				// The "type" extra set to "center" is passed to the location screen along with the
				// request.
				it.putExtra("type", "center");
				startActivity(it);
			}
			break;
		case R.id.center_five_layout:
			if (setSession()) {
				it.setClass(getActivity(), IntegralFragmentActivity.class);
				// Passes the points string from the last profile reply, or "0" if none has arrived
				// yet.
				it.putExtra("integral", integal);
				startActivity(it);
			}
			break;
		case R.id.center_six_layout:
			if (setSession()) {
				it.setClass(getActivity(), ConsultFragmentActivity.class);
				startActivity(it);
			}
			break;
		case R.id.center_serven_layout:
			if (setSession()) {
				it.setClass(getActivity(), MyComplaintActivity.class);
				startActivity(it);
			}
			break;
		// Tapping the complaint text field opens the same complaints screen as tapping its layout.
		case R.id.center_serven_all:
			if (setSession()) {
				it.setClass(getActivity(), MyComplaintActivity.class);
				startActivity(it);
			}
			break;
		}
	}

	/**
	 * Returns true when ExitApplication holds a non-empty user id. Otherwise it shows a "not
	 * logged in" toast and returns false, so callers just skip their navigation.
	 */
	public boolean setSession() {
		boolean flag = true;
		if (ExitApplication.getUser_id().equals("")) {
			toast.toast("还没有登录", 2);
			flag = false;
		}
		return flag;
	}

	/**
	 * Lazily creates the shared instance on first call and then keeps returning that same object.
	 */
	public static CenterFragment getInstance() {
		if (centerFragment == null) {
			centerFragment = new CenterFragment();
		}
		return centerFragment;
	}

	/**
	 * Created in onCreateView; the click handler and all network callbacks use it, so they depend
	 * on the view having been created first.
	 */
	private ToastUtils toast;


	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Injection has to follow inflation and precede the title and setRight calls, because the
		// @ViewInject fields stay null until ViewUtils.inject fills them from this view.
		view = inflater.inflate(R.layout.fragment_center, container, false);
		ViewUtils.inject(this, view);
		title.setText(getResources().getString(R.string.center_title));
		setRight(R.drawable.shezhi);
		dialogs = loadingDialog.createDialog(getActivity());
		status = PreferenceUtils.getPrefBoolean(getActivity(), "status", false);
		imageLoader = ImageLoader.getInstance();
		toast = new ToastUtils(getActivity());
		return view;
	}

	/**
	 * Runs on every return to this screen, so coming back from login, registration or other
	 * screens always reloads the profile and counters.
	 */
	@Override
	public void onResume() {
		// 判断是否已经登录
		Log.e("tag", "centerFragment");
		if (!TextUtils.isEmpty(ExitApplication.getUser_id())) {
			alreadyLogin();
		} else {
			Log.e("tag", "----");
			center_yes_login.setVisibility(View.GONE);
			center_no_login.setVisibility(View.VISIBLE);
			dingdan1.setText("0");
			dingdan2.setText("0");
			dingdan3.setText("0");
			dingdan4.setText("0");
			dingdan5.setText("0");
		}
		
		super.onResume();
	}

	// 已经登录的请求
	private void alreadyLogin() {
		// The request body carries only user_id; a JSONException from put is only printed, so the
		// post still goes out.
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("user_id", ExitApplication.getUser_id());
		} catch (JSONException e) {
			e.printStackTrace();
		}

		// Expects a JSON reply with status, msg and data fields. Only status "1" switches to the
		// logged-in panel, and any other status shows the logged-out panel.
		HttpUtilsSingle.doPost(getActivity(), true, "http://203.0.113.10:8045/app/api.ashx?action=userinfo",
				jsonObject, new RequestCallBack<String>() {

					@Override
					public void onFailure(HttpException arg0, String arg1) {
						toast.toastTOP("网络请求失败", 1000);
					}

					@Override
					public void onSuccess(ResponseInfo<String> arg0) {
						String jsondata = arg0.result.toString();
						Loger.i("111", "个人资料请求==" + jsondata);
						try {
							JSONObject json = new JSONObject(jsondata);
							String status = json.getString("status");
							String msg = json.getString("msg");
							// Reading data as an object throws a JSONException when the field is
							// missing or not an object. That exception is caught below, so the
							// panels keep whatever visibility they had.
							String data = json.getJSONObject("data").toString();
							if (TextUtils.equals(status, "1")) {
								center_yes_login.setVisibility(View.VISIBLE);
								center_no_login.setVisibility(View.GONE);
								Gson gson = new Gson();
								personagedata = gson.fromJson(data, LoginBase.class);
								imageLoader.init(ImageLoaderConfiguration.createDefault(getActivity()));
								imageLoader.displayImage(personagedata.getImg(), center_portrait);
								integal = personagedata.getIntegral();
								center_account_shuxin.setText("积分:"+integal);   
								tol_price = personagedata.getRemaining();
								// The balance is parsed as a double only for display through
								// Utils.getRoundValue, while tol_price keeps the unrounded text
								// for the withdrawal comparison.
								center_balance_btn.setText("余额：￥"+Utils.getRoundValue(Double.parseDouble(tol_price))+"元");
								center_account.setText(personagedata.getUsername());
								// The balance and points are copied into preferences and into
								// ExitApplication so that other screens can read them without a
								// new request.
								PreferenceUtils.setPrefString(getActivity(), "amount", personagedata.getRemaining());
								PreferenceUtils.setPrefString(getActivity(), "point", personagedata.getIntegral());
								ExitApplication.setAmount(personagedata.getRemaining());
								ExitApplication.setPoint(personagedata.getIntegral());
								// Order counts are requested only after a successful profile
								// reply, so a logged-out or failed profile never triggers this
								// call.
								HttpOrderCount(); //查询订单数量接口
							} else {
								center_yes_login.setVisibility(View.GONE);
								center_no_login.setVisibility(View.VISIBLE);
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				});

	}
	
	/**
	 * 查询订单数量接口
	 */
	private void HttpOrderCount(){
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("user_id",ExitApplication.getUser_id());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		HttpUtilsSingle.doPost(getActivity(), true, Constants.Order_count, jsonObject, new RequestCallBack<String>() {
			
			@Override
			public void onSuccess(ResponseInfo<String> arg0) {
				String jsondata = arg0.result.toString();
				try {
					JSONObject json = new JSONObject(jsondata);
					String status = json.getString("status");
					String msg = json.getString("msg");
					// A status of 0 shows the server message at the top of the screen and 1 fills
					// the counters; any other status is ignored.
					switch (Integer.valueOf(status)) {
					case 0:
						toast.toastTOP(msg, 5);
						break;
					case 1:
						Gson gson = new Gson();
						orCount = gson.fromJson(json.getString("data"), OrderCountBean.class);
						// The counters map in order to first, make, success, evaluate and
						// cancelled order sums, and the reply values are written as text
						// unchanged.
						dingdan1.setText(orCount.getFirst_order_sum());
						dingdan2.setText(orCount.getMake_order_sum());
						dingdan3.setText(orCount.getSuccess_order_sum());
						dingdan4.setText(orCount.getEvaluate_order_sum());
						dingdan5.setText(orCount.getCancelled_order_sum());
						
						break;
					default:
						break;
					}
					
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			
			// On failure nothing changes, so the counters keep whatever values they last showed.
			@Override
			public void onFailure(HttpException arg0, String arg1) {

			}
		});
		
	}

	/**
	 * 提现接口
	 */
	private void HttpWithDrawal(final String money,final String number){
		// The request body holds the user id as "userid", the amount as "money" and the payout
		// account in the "remark" field.
		JSONObject json = new JSONObject();
		try {
			json.put("userid", ExitApplication.getUser_id());
			json.put("money", money);
			json.put("remark", number);
			
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
		
		HttpUtilsSingle.doPost(getActivity(), true, "http://203.0.113.10:8045/app/api.ashx?action=withdrawal", json, new RequestCallBack<String>() {
			
			@Override
			public void onSuccess(ResponseInfo<String> arg0) {
				String jsondata = arg0.result.toString();
				try {
					JSONObject obj = new JSONObject(jsondata);
					String status = obj.getString("status");
					String msg = obj.getString("msg");
					switch (Integer.valueOf(status)) {
					case 0:
						toast.toast(msg);
						break;
					// A successful withdrawal shows the server message and, if the user is still
					// logged in, re-runs the profile request. That refreshes the balance and,
					// through the chained call, the order counters.
					case 1:
						toast.toast(msg);
						if (!TextUtils.isEmpty(ExitApplication.getUser_id())) {
							alreadyLogin();
						} else {
							// This branch repeats the logged-out reset from onResume for a user
							// who is no longer logged in when the reply arrives.
							center_yes_login.setVisibility(View.GONE);
							center_no_login.setVisibility(View.VISIBLE);
							dingdan1.setText("0");
							dingdan2.setText("0");
							dingdan3.setText("0");
							dingdan4.setText("0");
							dingdan5.setText("0");
						}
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
	
	/**
	 * Inflates a single-icon layout, sets the given drawable and appends it to the right
	 * container. Each call adds another child, and nothing happens when the container has not been
	 * injected.
	 */
	private void setRight(int resID) {
		if (right != null) {
			right.setVisibility(View.VISIBLE);
			View view = LayoutInflater.from(getActivity()).inflate(R.layout.imageview, null);
			imageView = (ImageView) view.findViewById(R.id.icon);
			imageView.setImageResource(resID);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			right.addView(view, params);
		}
	}

	/**
	 * Mirrors setRight for the left container, and it also stores the newly built icon in the
	 * shared imageView field.
	 */
	private void setLeft(int resID) {
		if (left != null) {
			left.setVisibility(View.VISIBLE);
			View view = LayoutInflater.from(getActivity()).inflate(R.layout.imageview, null);
			imageView = (ImageView) view.findViewById(R.id.icon);
			imageView.setImageResource(resID);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			left.addView(view, params);
		}
	}
}
