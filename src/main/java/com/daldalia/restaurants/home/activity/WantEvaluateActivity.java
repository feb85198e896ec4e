/*
 * Collects a written review, three star ratings and up to two gallery photos for one restaurant
 * order, then posts them as JSON and reacts to the server's status code. onCreate reads the
 * restaurant and order identifiers from the launching Intent and wires the submit button, whose
 * handler validates input before calling http. Picked photos come back through onActivityResult
 * into crop, which appends Base64 strings to filelist; http later copies that list into the
 * request body. The counter i is shared between crop calls, and it decides which preview slot each
 * photo fills.
 */
package com.daldalia.restaurants.home.activity;

import android.app.ProgressDialog;
import android.content.ContentResolver;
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
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.daldalia.restaurants.base.ExitApplication;
import com.daldalia.restaurants.base.ResBaseActivity;
import com.daldalia.restaurants.main.ResFragmentSelectActivity;
import com.daldalia.restaurants.util.DialogUtilsa;
import com.daldalia.restaurants.util.ToastUtils;
import com.daldalia.restaurants.util.ZoomBitmap;
import com.daldalia.restaurants.view.Base64Convert;
import com.daldalia.restaurants.view.ImageUtility;
import com.daldalia.restaurants.view.LinearLayoutView;
import com.daldalia.supermarket.R;
import com.daldalia.supermarket.dialog.Effectstype;
import com.daldalia.supermarket.utils.HttpUtilsSingle;
import com.daldalia.supermarket.view.ratingBar;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Also listens for layout state changes so the logo block can be shown or hidden, and handles the
 * photo-picker button click.
 */
public class WantEvaluateActivity extends ResBaseActivity implements
		LinearLayoutView.KeyBordStateListener, View.OnClickListener {
	@ViewInject(R.id.fuwu_pingfen)
	private ratingBar fuwu_pingfen;
	@ViewInject(R.id.kouwei_pingfen)
	private ratingBar kouwei_pingfen;
	@ViewInject(R.id.huanjing_pingfen)
	private ratingBar huanjing_pingfen;
	@ViewInject(R.id.watch_btn)
	private Button watch_btn;
	@ViewInject(R.id.edittext_PINGJIA)
	private EditText edittext_PINGJIA;
	@ViewInject(R.id.title)
	private TextView title;
	@ViewInject(R.id.biaoqian)
	private TextView biaoqian;
	private Effectstype effects;
	private ToastUtils toast;
	private String resid;
	private String orderid;
	private String pin;
	private String resname;
	private LinearLayout Layout;
	private LinearLayoutView resizeLayout;
	private DialogUtilsa dialogs;
	private ProgressDialog myDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView_V(R.layout.activity_want_evaluate);
		// Injection must follow setting the content view so the annotated fields are bound before
		// title and biaoqian are filled below.
		ViewUtils.inject(this);
		setLeftShow(1, R.drawable.pic005);
		setTitle_V("我要评价");
		backLeft_V();
		toast = new ToastUtils(this);
		// Each extra is read once here, and all of them are later sent or shown unchanged; a
		// missing extra gives null.
		resid = getIntent().getStringExtra("resid");
		pin = getIntent().getStringExtra("pin");
		resname = getIntent().getStringExtra("resname");
		orderid = getIntent().getStringExtra("orderid");

		title.setText(resname);
		biaoqian.setText("标签:" + pin);
		dialogs = new DialogUtilsa(this, R.style.dialog_untran);
		// The login prompt can only be closed through its two buttons.
		dialogs.isCancelable(false);
		effects = Effectstype.Fall;// 更改dialog的弹出效果
		dialogs.set_Effect(effects);

		Layout = (LinearLayout) findViewById(R.id.login_layout_logo);
		resizeLayout = (LinearLayoutView) findViewById(R.id.login_root_layout);
		resizeLayout.setKeyBordStateListener(this);

		watch_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Each rating is a float turned into text and cut at its last dot, so 3.0 becomes
				// "3" and 2.5 becomes "2"; a half-star 0.5 becomes "0" and counts as unrated.
				String edittext = edittext_PINGJIA.getText().toString().trim();
				String service = String.valueOf(fuwu_pingfen.getRating());
				String s1 = service.substring(0, service.lastIndexOf("."));
				String taste = String.valueOf(kouwei_pingfen.getRating());
				String t1 = taste.substring(0, taste.lastIndexOf("."));
				String evlipment = String.valueOf(huanjing_pingfen.getRating());
				String e1 = evlipment
						.substring(0, evlipment.lastIndexOf("."));
				// Checks run in order (content, service, taste, environment, login) and only the
				// first failing one shows a message.
				if (TextUtils.isEmpty(edittext)) {
					toast.toast("请输入评价内容");
				} else if (s1.equals("0")) {
					toast.toast("请选择服务级别");
				} else if (t1.equals("0")) {
					toast.toast("请选择口味级别");
				} else if (e1.equals("0")) {
					toast.toast("请环境级别");
				} else if (TextUtils.isEmpty(ExitApplication.getUser_id())) {
					dialogs.set_Message("请先登陆");
					dialogs.set_leftButtonText("取消");
					dialogs.set_rightButtonText("登陆");
					dialogs.set_rightButtonClick(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							Intent intent = new Intent();
							intent.setClass(WantEvaluateActivity.this,
									ResFragmentSelectActivity.class);
							// Opens the main screen with index "4", which that activity reads to
							// choose its page.
							intent.putExtra("index", "4");
							startActivity(intent);
							dialogs.dismiss();
						}
					});
					dialogs.set_leftButtonClick(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							dialogs.dismiss();
						}
					});
					dialogs.show();
				} else {

					// Local time, second precision, sent as the review's time field.
					SimpleDateFormat format = new SimpleDateFormat(
							"yyyy-MM-dd HH:mm:ss");
					String str = format.format(new Date());
					// Arguments go in the order taste, environment, service, matching the http
					// parameters.
					http(t1, e1, s1, edittext, str);
				}
			}
		});
		image = (ImageView) findViewById(R.id.imageView1);
		image2 = (ImageView) findViewById(R.id.imageView2);
		selete = (Button) findViewById(R.id.selete);
		selete.setOnClickListener(this);
	}

	@Override
	public void stateChange(int state) {
		switch (state) {
		case 0:
			Layout.setVisibility(View.VISIBLE);
			break;
		case 1:
			Layout.setVisibility(View.GONE);
			break;
		default:
			break;
		}
	}

	private String filename;
	private Bitmap upbitmap;
	private Button selete, take;
	private ImageView image ;
	private ImageView image2;
	/**
	 * Counts photo picks; it goes up even after the limit, so once it passes 1 every further pick
	 * is refused.
	 */
	public int i=0;
	/**
	 * Base64 strings of accepted photos, at most two, in the order they were picked.
	 */
	private List<String> filelist = new ArrayList<String>();
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.selete:
			// Request code 2 routes the result to crop through onActivityResult.
			Intent i = new Intent(
					Intent.ACTION_PICK,
					android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
			// setting intent type as image
			i.setDataAndType(
					android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
					"image/*");
			startActivityForResult(i, 2);
			break;

		default:
			break;
		}
	}

	/**
	 * Builds one JSON object from the ratings, content, time, the stored restaurant and order ids
	 * and the current user id, then posts it with HttpUtilsSingle.
	 */
	private void http(String taste, String envi, String service,
			String content, String time) {
		JSONObject json = new JSONObject();
		try {
			json.put("userId", ExitApplication.getUser_id());
			json.put("id", resid);
			json.put("taste", taste);
			json.put("environment", envi);
			json.put("service", service);
			json.put("content", content);
			json.put("time", time);
			json.put("orderId", orderid);
			Log.e("ssssssssssssssssss", "sssssssssssssssssssssss"+filelist.size());
			JSONArray jsonArray = new JSONArray();
			// Each photo becomes its own object holding one evaluationImage field, so two photos
			// give an array of two objects.
			for (String g : filelist) {
				JSONObject jo3 = new JSONObject();
				jo3.put("evaluationImage", g);
				jsonArray.put(jo3);
			}

			json.put("image_list", jsonArray);
		} catch (JSONException e2) {
			e2.printStackTrace();
		}
		HttpUtilsSingle.doPost(this, true,
				"http://restaurant-api.example/json/indexService_toComment", json,
				new RequestCallBack<String>() {
					@Override
					public void onSuccess(ResponseInfo<String> response) {
						new ArrayList<String>();
						String string = response.result.toString();
						try {
							JSONObject json = new JSONObject(string);
							String status = json.getString("status");
							String msg = json.getString("msg");
							// Status 1 means the review was accepted, so the screen closes after
							// the toast; 0 and 2 only show the server message, and other codes are
							// ignored.
							switch (Integer.valueOf(status)) {
							case 0:
								toast.toastTOP(msg, 1000);
								break;
							case 1:
								toast.toastTOP(msg, 1000);
								finish();
								break;
							case 2:
								toast.toast(msg);
								break;
							default:
								break;
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}

					@Override
					public void onFailure(HttpException error, String msg) {
						// Any transport failure gives the same fixed message and keeps the screen
						// open so the user can retry.
						toast.toastTOP("网络请求失败", 1000);
					}
				});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		Log.e("sadfasdfaa",requestCode+"/"+resultCode);
		switch (requestCode) {
		// Decodes the file of that name from the external storage root and shows a copy scaled
		// with width/19 and height/19, so a 1900 by 1900 image is passed 100 by 100.
		case 1:
			Bitmap bitmap = BitmapFactory.decodeFile(Environment
					.getExternalStorageDirectory().getPath() + "/" + filename);
			Log.e("没解之前", getBitmapSize(bitmap) + "");
			float wight = bitmap.getWidth();
			float height = bitmap.getHeight();
			ZoomBitmap.zoomImage(bitmap, wight / 8, height / 8);
			upbitmap = ZoomBitmap.zoomImage(bitmap, wight / 19, height / 19);
			image.setImageBitmap(upbitmap);
			Log.e("裁剪", getBitmapSize(upbitmap) + "");

			break;
		case 2:
			// A cancelled pick returns no data, so crop is skipped.
			if (data != null) {
				crop(data.getData());
			}
			break;

		default:
			break;
		}

	}

	/**
	 * Turns the picked image's content URI into a file path, decodes a downsampled bitmap, and
	 * puts it into the next free preview slot.
	 */
	private void crop(Uri photoUri) {
		if (photoUri != null) {
			ContentResolver cr = getContentResolver();
			 Cursor cursor = cr.query(photoUri, null, null, null, null);//根据URI从数据库中获取 我们需要的信息。
			 // A failed query or a row without a DATA column ends the method without changing the
			 // list or counter.
			 if (cursor == null) {
				 return;
			 }
			 int dataIndex = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
			 if (!cursor.moveToFirst() || dataIndex < 0) {
				 cursor.close();
				 return;
			 }
			// The file path is read from the DATA column of the picked row. The image is decoded with 320
			// and 480 as the sampling bounds, which keeps the Base64 payload from growing with the
			// source resolution.
			Bitmap bitmaps = ImageUtility.decodeSampledBitmapFromPath(
					cursor.getString(dataIndex), 320, 480); // 路径取自DATA列，长度设为320，高度设为480
			
			String bitmaptoString = Base64Convert.bitmaptoString(bitmaps);
			// The first pick fills image and the second fills image2; a third only shows the limit
			// message and is not added to filelist.
			if (i==0) {
				image.setImageBitmap(bitmaps);
				filelist.add(bitmaptoString);
			}else if(i==1) {
				image2.setImageBitmap(bitmaps);
				filelist.add(bitmaptoString);
			}else{
				toast.toast("最多上传2张图片");
				
			}
			i++;
			Log.e("该图片大小", getBitmapSize(bitmaps)+"dd");
			// Closed on this path as well as on the early returns, so each opened cursor is
			// released.
			cursor.close();
		}
	}
	// size in KB
	public static int getBitmapSize(Bitmap bitmap) {  
	    // From API 19 the allocated size is used, which can exceed the bytes the pixels need when
	    // a bitmap is reused.
	    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {    //API 19  
	        return bitmap.getAllocationByteCount() / 1024;  
	    }
	    if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR1) { //API 12  
	        return bitmap.getByteCount() / 1024;        
	    }  
	    // Before API 12 the size is row stride times height.
	    return bitmap.getRowBytes() * bitmap.getHeight() / 1024;                //earlier version  
	}  
}
