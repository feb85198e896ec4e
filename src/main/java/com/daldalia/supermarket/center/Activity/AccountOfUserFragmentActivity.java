/*
 * Shows and edits the signed-in user's profile: avatar, name, sex and birthday. `onCreate` posts
 * the user id to the `userinfo` action, parses the `data` object into `LoginBase` with Gson and
 * fills the fields. Tapping the avatar opens an image picker that asks for a square crop returned
 * as a bitmap. `onActivityResult` rescales that bitmap, shows it and keeps its JPEG bytes as
 * Base64 in `file`. The save button sends name, sex, birthday and `file` to `userinfo_edit`. On
 * success it finishes the shared `FragmentSelectActivity` instance and starts a new one on index
 * "3". Sex comes from a bottom sheet built from `menus`, and birthday from a date dialog that
 * rejects future dates.
 */
package com.daldalia.supermarket.center.Activity;

import android.annotation.SuppressLint;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.daldalia.restaurants.center.adapter.BVAdapter;
import com.daldalia.restaurants.util.Base64Coder;
import com.daldalia.restaurants.util.ZoomBitmap;
import com.daldalia.supermarket.R;
import com.daldalia.supermarket.base.BaseActivity;
import com.daldalia.supermarket.base.ExitApplication;
import com.daldalia.supermarket.mian.FragmentSelectActivity;
import com.daldalia.supermarket.mian.bean.LoginBase;
import com.daldalia.supermarket.utils.HttpUtilsSingle;
import com.daldalia.supermarket.utils.Loger;
import com.daldalia.supermarket.utils.ToastUtils;
import com.daldalia.supermarket.view.CircleImageView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.tandong.bottomview.view.BottomView;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Calendar;

import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 帐户 个人资料
 */
@SuppressLint("NewApi")
public class AccountOfUserFragmentActivity extends BaseActivity {

	@ViewInject(R.id.account_user_logo)
	private CircleImageView account_user_logo;
	@ViewInject(R.id.account_phonnumber)
	private TextView account_phonnumber;
	@ViewInject(R.id.account_user_name)
	private EditText account_user_name;
	@ViewInject(R.id.account_user_sex)
	private TextView account_user_sex;
	@ViewInject(R.id.et)
	private EditText et;

	@ViewInject(R.id.account_btn_four)
	private Button account_btn_four;

	private String ccname;
	private String birthday;
	private String sex;
	private Bitmap upbitmap;
	private ToastUtils toast;

	private Button up;

	/**
	 * Captured when the date dialog is built; the date listener compares the chosen date against
	 * this moment.
	 */
	private Calendar c = null;

	private LoginBase personagedata;
	private ImageLoader imageLoader;
	/**
	 * Base64 text of the last picked avatar; it stays "" until a picture is chosen, and that value
	 * is sent as `img` on save.
	 */
	private String file = "";
	private String filename;

	private static final int TIME_DIALOG = 1;
	private static final int DATE_DIALOG = 0;

	private BottomView bottomView;
	private ListView lv_menu_list;

	/**
	 * Filled by `initData` at the end of `onCreate`; the sex bottom sheet lists these entries in
	 * this order.
	 */
	private ArrayList<String> menus;

	@OnClick({ R.id.et, R.id.account_btn_four, R.id.account_user_logo,
			R.id.account_user_sex })
	private void onclick(View v) {
		Intent intent = new Intent();
		switch (v.getId()) {
		case R.id.account_user_logo:
			/* 开启Pictures画面Type设定为image */
			intent.setAction("android.intent.action.GET_CONTENT");
			intent.addCategory(intent.CATEGORY_OPENABLE);
			/* 这里查看所有类型为图片的文件 */
			intent.setType("image/*"); // 选择图片
			// Asks the picker to crop to a 1:1 frame, scale to 80×80, and return the bitmap in the
			// "data" extra. The result arrives under request code 2.
			intent.putExtra("crop", "true");
			intent.putExtra("aspectX", 1);// 裁剪框比例
			intent.putExtra("aspectY", 1);
			intent.putExtra("outputX", 80);// 输出图片大小
			intent.putExtra("outputY", 80);
			intent.putExtra("return-data", true);
			/* 取得相片后返回本画面 */
			startActivityForResult(intent, 2);
			break;
		case R.id.account_user_sex:
			// Each tap builds a fresh `BottomView` and adapter, so the sheet always lists the
			// current `menus`.
			bottomView = new BottomView(AccountOfUserFragmentActivity.this,
					R.style.BottomViewTheme_Defalut, R.layout.bottom_view);
			bottomView.setAnimation(R.style.BottomToTopAnim);
			bottomView.showBottomView(false);
			lv_menu_list = (ListView) bottomView.getView().findViewById(
					R.id.lv_list);

			BVAdapter adapter = new BVAdapter(this, menus);

			lv_menu_list.setAdapter(adapter);

			lv_menu_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					// The list position indexes `menus` directly: position 0 sets 男 and position 1
					// sets 女.
					account_user_sex.setText(menus.get(position));
					bottomView.dismissBottomView();
				}
			});
			break;
		case R.id.et:
			showDialog(DATE_DIALOG);
			break;
		case R.id.account_btn_four:
			// Values are read at save time from the views, so a birthday typed or loaded in
			// another format is sent unchanged.
			birthday = et.getText().toString().trim();
			ccname = account_user_name.getText().toString().trim();
			sex = account_user_sex.getText().toString().trim();

			HttpChangePersonageData(ExitApplication.getUser_id(), ccname,
					birthday, sex);
			break;

		default:
			break;
		}
	}

	/**
	 * Only two sex options are offered; the text view can still hold any value loaded from the
	 * server.
	 */
	private void initData() {

		menus = new ArrayList<String>();
		menus.add("男");
		menus.add("女");

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ExitApplication.getInstance().addActivity(this);
		setContentView_V(R.layout.activity_account_of_user_fragment);

		ViewUtils.inject(this);

		setLeftShow(1, R.drawable.img009);
		setTitle_V(getResources().getString(R.string.account_title));
		backLeft_V();// 左上角点击事件
		imageLoader = ImageLoader.getInstance();
		toast = new ToastUtils(this);
		// Only a null id skips the request; an empty id is still posted.
		if (ExitApplication.getUser_id()!= null) {
			HttpPersonageData(ExitApplication.getUser_id());
		}
		initData();
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog dialog = null;
		switch (id) {
		case DATE_DIALOG:
			c = Calendar.getInstance();
			dialog = new DatePickerDialog(this,
					new DatePickerDialog.OnDateSetListener() {

						@Override
						public void onDateSet(DatePicker dp, int year,
								int monthOfYear, int dayOfMonth) {
							Log.e("tag", ""+year+"---"+monthOfYear+"---"+dayOfMonth);
							// Accepts past dates only. For example, if `c` is the 10th of month
							// index 4, then month index 4 day 11 of this year is rejected, month
							// index 3 on any day is accepted, any earlier year is accepted, and
							// any later year is rejected.
							if (year==c.get(Calendar.YEAR)) {
								if ( monthOfYear<=c.get(Calendar.MONTH)) {
									// 只有同月时才需比较日
									if (monthOfYear<c.get(Calendar.MONTH) || dayOfMonth<=c.get(Calendar.DAY_OF_MONTH)) {
										// `monthOfYear` is zero-based, so year 1990, month 4, day
										// 3 is shown as "1990年5月3日".
										et.setText(new StringBuilder().append(year)
												.append("年").append(monthOfYear + 1)
												.append("月").append(dayOfMonth)
												.append("日"));
									}else{
										toast.toast("出生日期必须小于当前日期！");
									}
									
									
								}else{
									toast.toast("出生日期必须小于当前日期！");
								}
							
							}else if(year>c.get(Calendar.YEAR)){
								toast.toast("出生日期必须小于当前日期！");
							}else if(year<c.get(Calendar.YEAR)){
								et.setText(new StringBuilder().append(year)
										.append("年").append(monthOfYear + 1)
										.append("月").append(dayOfMonth)
										.append("日"));
							
							}
							

						}
					}, c.get(Calendar.YEAR), c.get(Calendar.MONTH),
					c.get(Calendar.DAY_OF_MONTH));

			break;
		}
		return dialog;
	}

	/**
	 * 提交个人资料
	 */
	private void HttpChangePersonageData(String user_id, String cnname,
			String birthday, String sex) {
		// `img` carries `file`, which is "" unless an avatar was picked on this screen.
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("sex", sex);
			jsonObject.put("cnname", cnname);
			jsonObject.put("birthday", birthday);
			jsonObject.put("user_id", user_id);
			jsonObject.put("img", file);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		Loger.i("111", "提交资料===" + jsonObject.toString());
		HttpUtilsSingle.doPost(this, true,
				"http://203.0.113.1:8045/app/api.ashx?action=userinfo_edit",
				jsonObject, new RequestCallBack<String>() {

					@Override
					public void onSuccess(ResponseInfo<String> arg0) {
						String jsondata = arg0.result.toString();
						Loger.i("111", "修改个人资料===" + jsondata);

						try {
							JSONObject json = new JSONObject(jsondata);
							String status = json.getString("status");
							String msg = json.getString("msg");
							switch (Integer.valueOf(status)) {
							case 0:
								toast.toastTOP(msg, 1000);
								break;
							case 1:
								toast.toastTOP(msg, 1000);

								// Relies on the static `FragmentSelectActivity.fsActivity` being
								// set; it is finished and a new instance is started with index "3"
								// and an empty address.
								FragmentSelectActivity.fsActivity.finish();

								Intent it = new Intent(
										AccountOfUserFragmentActivity.this,
										FragmentSelectActivity.class);
								it.putExtra("address", "");
								it.putExtra("index", "3");
								startActivity(it);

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
						toast.toastTOP("网络请求失败", 1000);
					}

				});
	}

	/**
	 * 请求个人资料
	 */
	private void HttpPersonageData(String user_id) {
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("user_id", user_id);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		HttpUtilsSingle.doPost(this, true,
				"http://203.0.113.1:8045/app/api.ashx?action=userinfo", jsonObject,
				new RequestCallBack<String>() {
					@Override
					public void onSuccess(ResponseInfo<String> arg0) {
						String jsondata = arg0.result.toString();
						Loger.i("111", "个人资料请求==" + jsondata);

						try {
							JSONObject json = new JSONObject(jsondata);
							String status = json.getString("status");
							String msg = json.getString("msg");
							// `data` is read before the status check, so a reply without a `data`
							// object throws `JSONException`, which is caught, and no field is
							// filled.
							String data = json.getJSONObject("data")
									.toString();
							if (TextUtils.equals(status, "1")) {
								Gson gson = new Gson();
								personagedata = gson.fromJson(data,
										LoginBase.class);
								imageLoader.displayImage(
										personagedata.getImg(),
										account_user_logo);
								account_phonnumber.setText(personagedata
										.getUsername());
								account_user_name.setText(personagedata
										.getCnname());
								// Moves the cursor to the end of the loaded name. A null `cnname`
								// would throw here.
								account_user_name.setSelection(personagedata
										.getCnname().length());
								account_user_sex.setText(personagedata.getSex());
								et.setText(personagedata.getBirthdate());

							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}

					@Override
					public void onFailure(HttpException arg0, String arg1) {
						toast.toastTOP("网络请求失败", 1000);
					}
				});

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		Log.e("sadfasdfaa", requestCode + "/" + resultCode);
		// Request code 2 comes from the avatar picker. Code 1 decodes a file named `filename` from
		// external storage.
		switch (requestCode) {
		case 1:
			Bitmap bitmap = BitmapFactory.decodeFile(Environment
					.getExternalStorageDirectory().getPath()
					+ "/" + filename);
			Log.e("没解之前", getBitmapSize(bitmap)+"");
			float wight = bitmap.getWidth();
			float height = bitmap.getHeight();
			ZoomBitmap.zoomImage(bitmap, wight / 8, height / 8);
			// Shrinks each side to 1/19, so a 1900×950 image becomes 100×50 before it is shown.
			upbitmap = ZoomBitmap.zoomImage(bitmap, wight / 19, height / 19);
			account_user_logo.setImageBitmap(upbitmap);
			Log.e("裁剪", getBitmapSize(upbitmap)+"");

			break;

		case 2:
			if(data!=null && data.getExtras()!=null && data.getExtras().get("data") instanceof Bitmap){
				upbitmap = (Bitmap) data.getExtras().get("data");
				// Targets about 50 KB. With a = size in KB and d = √(a/50), dividing both sides by
				// d divides the area by a/50. An 80×80 bitmap at 4 bytes per pixel is 25600 bytes,
				// so a = 25, c = 0.5 and d ≈ 0.707, which scales it up to about 113×113, roughly
				// 50 KB.
				double a = getBitmapSize(upbitmap) ;
				double b = 50;
				double c = a/b;
				double d = Math.sqrt(c);
				Log.e("a", a+"");
				Log.e("b", b+"");
				Log.e("c", c+"");
				Log.e("d", d+"");
				Log.e("裁剪之前", getBitmapSize(upbitmap)+"");
				upbitmap = ZoomBitmap.zoomImage(upbitmap, upbitmap.getWidth()/d, upbitmap.getHeight()/d);
				Log.e("裁剪之后", getBitmapSize(upbitmap)+"");
				account_user_logo.setImageBitmap(upbitmap);
				// Encodes the scaled bitmap as JPEG at quality 60, then as Base64 lines, into
				// `file`. Nothing is uploaded until the save button is pressed.
				ByteArrayOutputStream baos = new ByteArrayOutputStream();
				upbitmap.compress(Bitmap.CompressFormat.JPEG, 60, baos);
				byte[] bitmapByte = baos.toByteArray();
				System.out.println(file);
				file = new String(Base64Coder.encodeLines(bitmapByte));
				Log.e("file", file);
			}
			
			
			break;

		default:
			break;

		}

	}

	/**
	 * Returns the `DATA` column of the first row matching the uri. An empty result or a null
	 * cursor throws instead of returning null.
	 */
	protected String getAbsoluteImagePath(Uri uri) {
		String[] proj = { MediaStore.Images.Media.DATA };
		Cursor cursor = managedQuery(uri, proj, // Which columns to return
				null, // WHERE clause; which rows to return (all rows)
				null, // WHERE clause selection arguments (none)
				null); // Order-by clause (ascending by name)
		int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
		cursor.moveToFirst();

		return cursor.getString(column_index);
	}

	/**
	 * Repeats the JPEG-60 and Base64 encoding of `upbitmap` into a local string and logs it.
	 * `upbitmap` must already be set.
	 */
	public void upload() {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		upbitmap.compress(Bitmap.CompressFormat.JPEG, 60, baos);
		byte[] bitmapByte = baos.toByteArray();
		String file = new String(Base64Coder.encodeLines(bitmapByte));
		Log.e("file", file);

		DefaultHttpClient client = new DefaultHttpClient();

	}

	/**
	 * Returns the size in whole KB using integer division, so a 1000-byte bitmap reports 0. From
	 * API 19 it reports the allocated buffer, which can exceed the pixel bytes of a reused bitmap.
	 */
	public static int getBitmapSize(Bitmap bitmap) {  
	    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) { //API 19  
	        return bitmap.getAllocationByteCount()/1024;  
	    }  
	    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR1) { //API 12  
	        return bitmap.getByteCount()/1024;  
	    }  
	    return bitmap.getRowBytes() * bitmap.getHeight()/1024;                //earlier version  
	}

}
