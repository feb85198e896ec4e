/*
 * Screen where a user submits a consultation about the supermarket whose id comes in the sm_id
 * intent extra. Tapping lin opens a drop-down of four categories; picking one writes the label
 * into form_consult and the index into category_id. Tapping submit asks for confirmation, checks
 * for a category label and non-empty content, then posts sm_id, the current user id, category_id
 * and the content. The screen closes only when the server answers status "1".
 */
package com.daldalia.supermarket.location.Activity;

import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.daldalia.supermarket.R;
import com.daldalia.supermarket.base.BaseActivity;
import com.daldalia.supermarket.base.ExitApplication;
import com.daldalia.supermarket.dialog.Effectstype;
import com.daldalia.supermarket.home.Adapter.ConsultAdapter;
import com.daldalia.supermarket.utils.DialogUtils;
import com.daldalia.supermarket.utils.HttpUtilsSingle;
import com.daldalia.supermarket.utils.ToastUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class MeConsultActivity extends BaseActivity {

	@ViewInject(R.id.consult_submit)
	private Button consult_submit;
	@ViewInject(R.id.et_consult)
	private TextView content;
	@ViewInject(R.id.lin)
	private LinearLayout lin;
	@ViewInject(R.id.form_consult)
	private TextView form_consult;

	private PopupWindow popupWindow;
	private LinearLayout layout;
	private ListView listView;

	private ToastUtils toast;
	/**
	 * One confirmation dialog reused for every submit tap; onclick rebinds its message, button
	 * texts and both listeners each time. It is non-cancelable, so the user has to press one of
	 * its buttons.
	 */
	private DialogUtils dialogs;
	private Effectstype effects;
	private ConsultAdapter adapter;
	/**
	 * Category labels for the drop-down; the index picked from this list becomes category_id, so
	 * reordering it changes the codes sent.
	 */
	private List<String> list;

	private String sm_id;
	/**
	 * Null until an item is picked in the drop-down; it is set only by showWindow's item listener.
	 */
	private String category_id;

	@OnClick({ R.id.lin, R.id.consult_submit })
	private void onclick(View v) {

		switch (v.getId()) {
		case R.id.lin:
			// 弹出窗口
			showWindow(v);
			break;

		case R.id.consult_submit:

			dialogs.set_Message("是否提交?");
			dialogs.set_leftButtonText("否");
			dialogs.set_rightButtonText("是");
			dialogs.set_leftButtonClick(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					dialogs.dismiss();
				}
			});

			dialogs.set_rightButtonClick(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					String contentStr = content.getText().toString().trim();
					String form_consultStr = form_consult.getText().toString()
							.trim();

					// Validation reads the on-screen label, not category_id, so an empty label or
					// the placeholder 请选择 counts as no choice. Every path dismisses the dialog
					// before it shows a toast or posts.
					if (TextUtils.isEmpty(form_consultStr)
							|| form_consultStr.equals("请选择")) {

						dialogs.dismiss();
						toast.toast("请选择咨询类型");
					} else {

						if (TextUtils.isEmpty(contentStr)) {

							dialogs.dismiss();
							toast.toast("请输入咨询内容");
						} else {

							dialogs.dismiss();
							HttpSubmitAdvisory(sm_id, ExitApplication.getUser_id(),
									category_id, contentStr);
						}
					}
				}

			});
			// Shows the dialog only while the activity is not finishing, so no window is attached
			// to a screen that is closing.
			if (!isFinishing()) {
				dialogs.show();
			}
			break;

		default:
			break;
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 添加此Activity到集合
		ExitApplication.getInstance().addActivity(this);
		setContentView_V(R.layout.activity_me_consult);
		ViewUtils.inject(this);
		setTitle_V("我要咨询");
		setLeftShow(1, R.drawable.img009);
		backLeft_V();

		toast = new ToastUtils(MeConsultActivity.this);

		// The dialog, toast and adapter are built here because onclick and showWindow use them
		// without null checks.
		dialogs = new DialogUtils(this, R.style.dialog_untran);
		dialogs.isCancelable(false);
		effects = Effectstype.Fall;
		dialogs.set_Effect(effects);

		adapter = new ConsultAdapter(MeConsultActivity.this);

		list = new ArrayList<String>();
		list.add("全部");
		list.add("质量");
		list.add("配送");
		list.add("服务");
		adapter.setDatas(list);

		// Stays null if the launching intent carries no sm_id; it is passed unchanged into the
		// request.
		sm_id = getIntent().getStringExtra("sm_id");
	}

	/**
	 * Posts the consultation. Status "1" shows the server message and closes the screen. Any other
	 * status only shows the message. A network failure shows a failure message.
	 */
	private void HttpSubmitAdvisory(final String smid, String string,
			String category_id, final String name) {

		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("sm_id", smid);
			jsonObject.put("user_id", string);
			jsonObject.put("category_id", category_id);// 1:质量 2：配送3：服务
			jsonObject.put("name", name);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		HttpUtilsSingle.doPost(this, true, "http://203.0.113.10:8045/app/api.ashx?action=sm_consult_add",
				jsonObject, new RequestCallBack<String>() {

					@Override
					public void onSuccess(ResponseInfo<String> response) {
						// status and msg are both read with getString, so if either key is missing
						// the JSONException branch only logs and no toast appears.
						String jsondata = response.result.toString();
						try {
							JSONObject json = new JSONObject(jsondata);
							String status = json.getString("status");
							String msg = json.getString("msg");

							if (TextUtils.equals(status, "1")) {

								toast.toast(msg);
								finish();

							} else {

								toast.toast(msg);
							}

						} catch (JSONException e) {
							e.printStackTrace();
						}

					}

					@Override
					public void onFailure(HttpException error, String msg) {
						toast.toast("提交失败，请检查网络后重试");
					}
				});

	}

	public void showWindow(View v) {

		// Builds a fresh drop-down on every tap: it inflates the list layout, attaches the shared
		// adapter and gives the popup lin's current width so it lines up under the tapped row.
		layout = (LinearLayout) LayoutInflater.from(this).inflate(
				R.layout.mypinner_dropdown, null);
		listView = (ListView) layout.findViewById(R.id.listView);
		listView.setAdapter(adapter);
		popupWindow = new PopupWindow(v);
		popupWindow.setWidth(lin.getWidth());
		popupWindow.setHeight(LinearLayout.LayoutParams.WRAP_CONTENT);
		// A background drawable together with outside-touchable and focusable lets a touch outside
		// the popup, or the back key, dismiss it.
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		popupWindow.setOutsideTouchable(true);
		popupWindow.setFocusable(true);
		popupWindow.setContentView(layout);
		popupWindow.showAsDropDown(v);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {

				// Maps the list position to category_id. For example, picking 配送 at position 2
				// sets "2", and that label is copied into form_consult for the submit check.
				switch (position) {
				case 0:
					category_id = "0";
					break;
				case 1:
					category_id = "1";
					break;
				case 2:
					category_id = "2";
					break;
				case 3:
					category_id = "3";
					break;
				default:
					break;
				}
				form_consult.setText(list.get(position));
				popupWindow.dismiss();
				// Drops the reference once the popup is dismissed; the next tap on lin builds a
				// new popup.
				popupWindow = null;

			}
		});

	}
}
