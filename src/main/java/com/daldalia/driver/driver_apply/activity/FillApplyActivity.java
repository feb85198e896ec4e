/*
 * Collects a driver application form, checks it field by field, and posts it as JSON. onCreate
 * fills fixed option lists and parses a bundled province/city/area JSON resource into the three
 * area adapters. It also loads an image verification code. One injected click handler sends each
 * row tap to a picker. List pickers share one PopupWindow built fresh on each tap, and the three
 * date pickers share one DatePickerPopWindow field. A chosen value is written only into a
 * TextView, so the submit branch reads every answer back from the views. If all checks pass,
 * HttpApply builds the request body and handles the server's status reply.
 */
package com.daldalia.driver.driver_apply.activity;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.PopupWindow.OnDismissListener;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.byl.datepicker.wheelview.DatePickerPopWindow;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.daldalia.driver.driver_apply.adapter.AreaCityAdapter;
import com.daldalia.driver.driver_apply.adapter.AreaProvinceAdapter;
import com.daldalia.driver.driver_apply.adapter.AreaRegionAdapter;
import com.daldalia.driver.driver_apply.adapter.DomicilePlaceAdapter;
import com.daldalia.driver.driver_apply.adapter.DriverTypeAdapter;
import com.daldalia.driver.driver_apply.adapter.EducationAdapter;
import com.daldalia.driver.driver_apply.adapter.IdtypeAdapter;
import com.daldalia.driver.driver_apply.adapter.MaritalAdapter;
import com.daldalia.driver.driver_apply.adapter.SexAdapter;
import com.daldalia.driver.driver_apply.adapter.WorkTypeAdapter;
import com.daldalia.driver.driver_apply.bean.DomicilePlace;
import com.daldalia.driver.driver_apply.bean.DriverType;
import com.daldalia.driver.driver_apply.bean.Education;
import com.daldalia.driver.driver_apply.bean.Idtype;
import com.daldalia.driver.driver_apply.bean.Marital;
import com.daldalia.driver.driver_apply.bean.ProvinceBase;
import com.daldalia.driver.driver_apply.bean.Sex;
import com.daldalia.driver.driver_apply.bean.WorkType;
import com.daldalia.driver.driver_apply.bean.area;
import com.daldalia.driver.driver_apply.bean.city;
import com.daldalia.restaurants.base.ResBaseActivity;
import com.daldalia.restaurants.util.ToastUtils;
import com.daldalia.supermarket.R;
import com.daldalia.supermarket.mian.MainActivity;
import com.daldalia.supermarket.utils.Code;
import com.daldalia.supermarket.utils.DialogUtil;
import com.daldalia.supermarket.utils.HttpUtilsSingle;
import com.daldalia.supermarket.utils.Loger;
import com.daldalia.supermarket.utils.Utils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 申请代驾-填写申请
 */
public class FillApplyActivity extends ResBaseActivity {
	
	@ViewInject(R.id.area_province)
	private RelativeLayout area_province;
	@ViewInject(R.id.area_city)
	private RelativeLayout area_city;
	@ViewInject(R.id.area_region)
	private RelativeLayout area_region;
	@ViewInject(R.id.area_province_tv)
	private TextView area_province_tv;
	@ViewInject(R.id.area_city_tv)
	private TextView area_city_tv;
	@ViewInject(R.id.area_region_tv)
	private TextView area_region_tv;
	@ViewInject(R.id.detial_address)
	private EditText detial_address;
	@ViewInject(R.id.fill_apply_work_type)
	private RelativeLayout fill_apply_work_type;
	@ViewInject(R.id.fill_apply_work_type_tv)
	private TextView fill_apply_work_type_tv;
	@ViewInject(R.id.fill_apply_name)
	private EditText fill_apply_name;
	@ViewInject(R.id.fill_apply_mobile)
	private EditText fill_apply_mobile;
	@ViewInject(R.id.fill_apply_sex)
	private RelativeLayout fill_apply_sex;
	@ViewInject(R.id.fill_apply_sex_tv)
	private TextView fill_apply_sex_tv;
	@ViewInject(R.id.fill_apply_marital_status)
	private RelativeLayout fill_apply_marital_status;
	@ViewInject(R.id.fill_apply_marital_status_tv)
	private TextView fill_apply_marital_status_tv;
	@ViewInject(R.id.fill_aaply_education)
	private RelativeLayout fill_aaply_education;
	@ViewInject(R.id.fill_aaply_education_tv)
	private TextView fill_aaply_education_tv;
	@ViewInject(R.id.fill_apply_idtype)
	private RelativeLayout fill_apply_idtype;
	@ViewInject(R.id.fill_apply_idtype_tv)
	private TextView fill_apply_idtype_tv;
	@ViewInject(R.id.fill_apply_idnumber)
	private EditText fill_apply_idnumber;
	@ViewInject(R.id.fill_apply_domicile_place)
	private RelativeLayout fill_apply_domicile_place;
	@ViewInject(R.id.fill_apply_domicile_place_tv)
	private TextView fill_apply_domicile_place_tv;
	@ViewInject(R.id.fill_apply_domicile_place_et)
	private EditText fill_apply_domicile_place_et;
	@ViewInject(R.id.fill_apply_driver_type)
	private RelativeLayout fill_apply_driver_type;
	@ViewInject(R.id.fill_apply_driver_type_tv)
	private TextView fill_apply_driver_type_tv;
	@ViewInject(R.id.fill_apply_first_time)
	private RelativeLayout fill_apply_first_time;
	@ViewInject(R.id.fill_apply_first_time_tv)
	private TextView fill_apply_first_time_tv;
	@ViewInject(R.id.fill_apply_start_time)
	private RelativeLayout fill_apply_start_time;
	@ViewInject(R.id.fill_apply_start_time_tv)
	private TextView fill_apply_start_time_tv;
	@ViewInject(R.id.fill_apply_valid_date)
	private RelativeLayout fill_apply_valid_date;
	@ViewInject(R.id.fill_apply_valid_date_tv)
	private TextView fill_apply_valid_date_tv;
	@ViewInject(R.id.fill_apply_linkman_name)
	private EditText fill_apply_linkman_name;
	@ViewInject(R.id.fill_apply_linkman_phone)
	private EditText fill_apply_linkman_phone;
	@ViewInject(R.id.fill_apply_code)
	private EditText fill_apply_code;
	/**
	 * The five numbered check boxes pair with check_tv1 to check_tv5; at submit, the label of each
	 * checked box is added to the list of vehicle types. check_box_all is recomputed after every
	 * click as the AND of these five.
	 */
	@ViewInject(R.id.check_box1)
	private CheckBox check_box1;
	@ViewInject(R.id.check_box2)
	private CheckBox check_box2;
	@ViewInject(R.id.check_box3)
	private CheckBox check_box3;
	@ViewInject(R.id.check_box4)
	private CheckBox check_box4;
	@ViewInject(R.id.check_box5)
	private CheckBox check_box5;
	@ViewInject(R.id.check_box_all)
	private CheckBox check_box_all;
	@ViewInject(R.id.agree_check)
	private CheckBox agree_check;
	@ViewInject(R.id.driver_experience)
	private EditText driver_experience;
	@ViewInject(R.id.apply_mobile_code_image)
	private ImageView apply_mobile_code_image;
	@ViewInject(R.id.check_layout1)
	private LinearLayout check_layout1;
	@ViewInject(R.id.check_layout2)
	private LinearLayout check_layout2;
	@ViewInject(R.id.check_layout3)
	private LinearLayout check_layout3;
	@ViewInject(R.id.check_layout4)
	private LinearLayout check_layout4;
	@ViewInject(R.id.check_layout5)
	private LinearLayout check_layout5;
	@ViewInject(R.id.check_layout_all)
	private LinearLayout check_layout_all;
	@ViewInject(R.id.agree_check_layout)
	private LinearLayout agree_check_layout;
	@ViewInject(R.id.check_tv1)
	private TextView check_tv1;
	@ViewInject(R.id.check_tv2)
	private TextView check_tv2;
	@ViewInject(R.id.check_tv3)
	private TextView check_tv3;
	@ViewInject(R.id.check_tv4)
	private TextView check_tv4;
	@ViewInject(R.id.check_tv5)
	private TextView check_tv5;

	
	/**
	 * Parsed province tree from the raw region resource; each ProvinceBase carries its cities and
	 * each city its areas, which the area pickers walk by position.
	 */
	private List<ProvinceBase> province;
	private List<city> city;
	private List<area> region;
	/**
	 * Fixed option lists built in onCreate; the list pickers index these lists directly with the
	 * clicked position, so each must stay the same list passed to its adapter's setData.
	 */
	private List<WorkType> wtList;
	private List<Sex> sexList;
	private List<Marital> mtList;
	private List<Education> eduList;
	private List<Idtype> idList;
	private List<DomicilePlace> dpList;
	private List<DriverType> dtList;
	/**
	 * Raw region resource stream; getString closes it once province has read it, so it cannot be
	 * read a second time.
	 */
	private InputStream inputStream;
	private AreaProvinceAdapter areaProvinceAdapter;
	private AreaCityAdapter areaCityAdapter;
	private AreaRegionAdapter areaRegionAdapter;
	
	/**
	 * Dropdown view and its ListView, inflated again on every picker tap and replaced each time;
	 * only the most recent one is referenced here.
	 */
	private LinearLayout areainflater ;      // 跳出
	private ListView diqu_gv ;               // 区
	/**
	 * The one PopupWindow shared by all list pickers. Each item listener dismisses it and then
	 * sets it to null, so it is null whenever no list picker is open.
	 */
	private PopupWindow pop ;
	/**
	 * Shared by the three date rows; each dismiss listener reads this field rather than a local,
	 * so it sees whichever picker was assigned last.
	 */
	DatePickerPopWindow popwindow;
	private WorkTypeAdapter wtAdapter;
	private SexAdapter sexAdapter;
	private MaritalAdapter mtAdapter;
	private EducationAdapter eduAdapter;
	private DriverTypeAdapter dtAdapter;
	private IdtypeAdapter idAdapter;
	private DomicilePlaceAdapter dpAdapter;
	/**
	 * Text of the current verification image; the submit branch compares the typed code against
	 * it, and tapping the image replaces both.
	 */
	private String code;
	private ToastUtils toast;
	/**
	 * Names used by province to restore the city and area adapters; they are only read when tag is
	 * not "-1".
	 */
	private String provinceStr,cityStr,regionStr;
	/**
	 * "-1" makes province load the province list only; any other value also rebuilds the city and
	 * region adapters from provinceStr and cityStr.
	 */
	private String tag="-1";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The content view must be set before ViewUtils.inject, because injection looks each
		// annotated id up in this layout.
		setContentView_V(R.layout.activity_fill_apply);
		ViewUtils.inject(this);
		setLeftShow(1, R.drawable.pic005);
		setTitle_V("申请代驾");
		backLeft_V();
		
		toast = new ToastUtils(this);
		// Loads the verification image first and then reads its code into the field; the refresh
		// branch of onclick repeats the same pair so the image and the stored code change
		// together.
		apply_mobile_code_image.setImageBitmap(Code.getInstance().getBitmap());
		code  = Code.getInstance().getCode();
		
		// The region JSON is read once here, synchronously on the main thread; province parses it
		// and fills areaProvinceAdapter. The city and region adapters start empty until a province
		// is chosen.
		inputStream = getResources().openRawResource(R.raw.region);
		// The adapters must exist before province runs, because province calls setData on them.
		areaProvinceAdapter = new AreaProvinceAdapter(this);
		areaCityAdapter = new AreaCityAdapter(this);
		areaRegionAdapter = new AreaRegionAdapter(this);
		province(inputStream);
		
		// Work type has two fixed choices, part-time (nights only) and full-time (day and night);
		// the picker copies getType of the tapped entry into the row's text.
		wtAdapter = new WorkTypeAdapter(this);
		wtList = new ArrayList<WorkType>();
		WorkType wt = new WorkType();
		wt.setType("兼职（仅夜间）");
		wtList.add(wt);
		WorkType wt1 = new WorkType();
		wt1.setType("全职（白天+夜间）");
		wtList.add(wt1);
		wtAdapter.setData(wtList);
		
		// Gender and marital status each get two fixed entries, shown in the order they are added.
		sexAdapter = new SexAdapter(this);
		sexList = new ArrayList<Sex>();
		Sex sex = new Sex();
		sex.setSex("男");
		sexList.add(sex);
		Sex sex0 = new Sex();
		sex0.setSex("女");
		sexList.add(sex0);
		sexAdapter.setData(sexList);
		
		mtAdapter = new MaritalAdapter(this);
		mtList = new ArrayList<Marital>();
		Marital mt = new Marital();
		mt.setMarital("已婚");
		mtList.add(mt);
		Marital mt0 = new Marital();
		mt0.setMarital("未婚");
		mtList.add(mt0);
		mtAdapter.setData(mtList);
		
		// Ten education levels; the order of add calls is the order shown in the dropdown, so
		// inserting one shifts every later position.
		eduAdapter = new EducationAdapter(this);
		eduList = new ArrayList<Education>();
		Education edu = new Education();
		edu.setEducation("大专");
		eduList.add(edu);
		Education edu0 = new Education();
		edu0.setEducation("本科");
		eduList.add(edu0);
		Education edu2 = new Education();
		edu2.setEducation("硕士");
		eduList.add(edu2);
		Education edu3 = new Education();
		edu3.setEducation("博士");
		eduList.add(edu3);
		Education edu4 = new Education();
		edu4.setEducation("MBA");
		eduList.add(edu4);
		Education edu5 = new Education();
		edu5.setEducation("EMBA");
		eduList.add(edu5);
		Education edu6 = new Education();
		edu6.setEducation("中专");
		eduList.add(edu6);
		Education edu7 = new Education();
		edu7.setEducation("中技");
		eduList.add(edu7);
		Education edu8 = new Education();
		edu8.setEducation("高中");
		eduList.add(edu8);
		Education edu9 = new Education();
		edu9.setEducation("初中");
		eduList.add(edu9);
		eduAdapter.setData(eduList);
		
		// Three ID document types: national ID card, passport, and military officer card.
		idAdapter = new IdtypeAdapter(this);
		idList = new ArrayList<Idtype>();
		Idtype idt = new Idtype();
		idt.setType("身份证");
		idList.add(idt);
		Idtype idt0 = new Idtype();
		idt0.setType("护照");
		idList.add(idt0);
		Idtype idt2 = new Idtype();
		idt2.setType("军官证");
		idList.add(idt2);
		idAdapter.setData(idList);
		
		// Thirty-one province-level names for the household registration picker. The list order is
		// the order of the add calls, not the number in the variable names; for example, dp27 is
		// the third entry and dp26 is the last.
		dpAdapter = new DomicilePlaceAdapter(this);
		dpList = new ArrayList<DomicilePlace>();
		DomicilePlace dp = new DomicilePlace();
		dp.setName("北京");
		dpList.add(dp);
		DomicilePlace dp1 = new DomicilePlace();
		dp1.setName("安徽");
		dpList.add(dp1);
		DomicilePlace dp27 = new DomicilePlace();
		dp27.setName("重庆");
		dpList.add(dp27);
		DomicilePlace dp2 = new DomicilePlace();
		dp2.setName("福建");
		dpList.add(dp2);
		DomicilePlace dp3 = new DomicilePlace();
		dp3.setName("甘肃");
		dpList.add(dp3);
		DomicilePlace dp4 = new DomicilePlace();
		dp4.setName("广东");
		dpList.add(dp4);
		DomicilePlace dp5 = new DomicilePlace();
		dp5.setName("广西");
		dpList.add(dp5);
		DomicilePlace dp6 = new DomicilePlace();
		dp6.setName("贵州");
		dpList.add(dp6);
		DomicilePlace dp25 = new DomicilePlace();
		dp25.setName("海南");
		dpList.add(dp25);
		DomicilePlace dp7 = new DomicilePlace();
		dp7.setName("河北");
		dpList.add(dp7);
		DomicilePlace dp8 = new DomicilePlace();
		dp8.setName("河南");
		dpList.add(dp8);
		DomicilePlace dp9 = new DomicilePlace();
		dp9.setName("黑龙江");
		dpList.add(dp9);
		DomicilePlace dp10 = new DomicilePlace();
		dp10.setName("湖北");
		dpList.add(dp10);
		DomicilePlace dp11 = new DomicilePlace();
		dp11.setName("湖南");
		dpList.add(dp11);
		DomicilePlace dp12 = new DomicilePlace();
		dp12.setName("吉林");
		dpList.add(dp12);
		DomicilePlace dp13 = new DomicilePlace();
		dp13.setName("江苏");
		dpList.add(dp13);
		DomicilePlace dp14 = new DomicilePlace();
		dp14.setName("江西");
		dpList.add(dp14);
		DomicilePlace dp15 = new DomicilePlace();
		dp15.setName("辽宁");
		dpList.add(dp15);
		DomicilePlace dp16 = new DomicilePlace();
		dp16.setName("内蒙古");
		dpList.add(dp16);
		DomicilePlace dp17 = new DomicilePlace();
		dp17.setName("宁夏");
		dpList.add(dp17);
		DomicilePlace dp18 = new DomicilePlace();
		dp18.setName("青海");
		dpList.add(dp18);
		DomicilePlace dp19 = new DomicilePlace();
		dp19.setName("山东");
		dpList.add(dp19);
		DomicilePlace dp20 = new DomicilePlace();
		dp20.setName("山西");
		dpList.add(dp20);
		DomicilePlace dp21 = new DomicilePlace();
		dp21.setName("陕西");
		dpList.add(dp21);
		DomicilePlace dp22 = new DomicilePlace();
		dp22.setName("上海");
		dpList.add(dp22);
		DomicilePlace dp23 = new DomicilePlace();
		dp23.setName("四川");
		dpList.add(dp23);
		DomicilePlace dp24 = new DomicilePlace();
		dp24.setName("天津");
		dpList.add(dp24);
		DomicilePlace dp28 = new DomicilePlace();
		dp28.setName("新疆");
		dpList.add(dp28);
		DomicilePlace dp29 = new DomicilePlace();
		dp29.setName("西藏");
		dpList.add(dp29);
		DomicilePlace dp30 = new DomicilePlace();
		dp30.setName("云南");
		dpList.add(dp30);
		DomicilePlace dp26 = new DomicilePlace();
		dp26.setName("浙江");
		dpList.add(dp26);
		
		dpAdapter.setData(dpList);
		
		// Seven licence classes, A1 through C2, in the order added.
		dtAdapter = new DriverTypeAdapter(this);
		dtList = new ArrayList<DriverType>();
		DriverType  dt = new DriverType();
		dt.setDrivertype("A1");
		dtList.add(dt);
		DriverType  dt0 = new DriverType();
		dt0.setDrivertype("A2");
		dtList.add(dt0);
		DriverType  dt1 = new DriverType();
		dt1.setDrivertype("A3");
		dtList.add(dt1);
		DriverType  dt2 = new DriverType();
		dt2.setDrivertype("B1");
		dtList.add(dt2);
		DriverType  dt3 = new DriverType();
		dt3.setDrivertype("B2");
		dtList.add(dt3);
		DriverType  dt4 = new DriverType();
		dt4.setDrivertype("C1");
		dtList.add(dt4);
		DriverType  dt5 = new DriverType();
		dt5.setDrivertype("C2");
		dtList.add(dt5);
		dtAdapter.setData(dtList);
		
	}
	
	/**
	 * One xUtils-injected handler for every tappable row, the five type check rows, the agree row,
	 * the code image, and the submit button; a view id not listed in the annotation never reaches
	 * this method.
	 */
	@OnClick({R.id.area_province,R.id.area_city,R.id.area_region,R.id.fill_apply_work_type,
		R.id.fill_apply_sex,R.id.fill_apply_marital_status,R.id.fill_aaply_education,
		R.id.fill_apply_idtype,R.id.fill_apply_domicile_place,R.id.fill_apply_driver_type,
		R.id.fill_apply_first_time,R.id.fill_apply_start_time,R.id.fill_apply_valid_date,
		R.id.check_layout1,R.id.check_layout2,R.id.check_layout3,R.id.check_layout4,R.id.check_layout5,
		R.id.check_layout_all,R.id.apply_mobile_code_image,R.id.agree_check_layout,R.id.fill_apply_btn
		})
	private void onclick(View v){
		switch (v.getId()) {
		// Area pickers depend on each other: a province choice resets the city and region lists,
		// so the city and region dropdowns are empty until a province is picked.
		case R.id.area_province://选择省
			provinceOnClick(v);
			break;
		case R.id.area_city://选择城市
			cityOnClick(v);
			break;
		case R.id.area_region://选择区域
			regionOnClick(v);
			break;
		case R.id.fill_apply_work_type://选择工作方式
			WorkTypeOnClick(v);
			break;
		case R.id.fill_apply_sex://性别
			SexOnClick(v);
			break;
		case R.id.fill_apply_marital_status://婚姻状况
			MaritalStatusOnClick(v);
			break;
		case R.id.fill_aaply_education://教育程度
			EducationOnClick(v);
				break;
		case R.id.fill_apply_idtype://证件类型
			IdtypeOnClick(v);
			break;
		case R.id.fill_apply_domicile_place://户口所在城市
			DomicilePlaceOnClick(v);
			break;
		case R.id.fill_apply_driver_type://准驾类型
			DriverTypeOnClick(v);
			break;
		// The three date rows follow the same steps. Each formats the current time as a 14-digit
		// yyyyMMddHHmmss string to seed the picker, dims the window to alpha 0.5, and shows the
		// picker centred. On dismiss it restores alpha 1 and copies getDatetime into the row only
		// when it is not null.
		case R.id.fill_apply_first_time://初次领证时间
			Date date=new Date();
			SimpleDateFormat sdf=new SimpleDateFormat("yyyyMMddHHmmss"); 
			// A new picker is assigned to the shared field on every tap, replacing the one from an
			// earlier date row.
			popwindow = new DatePickerPopWindow(FillApplyActivity.this, 
					sdf.format(date));
			WindowManager.LayoutParams lp = getWindow().getAttributes();
	        lp.alpha = 0.5f; 
	        getWindow().setAttributes(lp);
			popwindow.showAtLocation((View) findViewById(R.id.fill_apply_first_time), 
					Gravity.CENTER, 0, 0);
			// The listener is set after showAtLocation, but it only runs on dismiss, so the order
			// does not lose the callback.
			popwindow.setOnDismissListener(new OnDismissListener() {
				public void onDismiss() {
					WindowManager.LayoutParams lp = getWindow().getAttributes();
		            lp.alpha = 1f; 
		            getWindow().setAttributes(lp);
		            // A null date leaves the row text as it was; the submit check then still sees
		            // an empty or "请选择" (please select) value and shows the date prompt.
		            if (popwindow.getDatetime() != null)
		            	fill_apply_first_time_tv.setText(popwindow.getDatetime());
				}
			});
			break;
		case R.id.fill_apply_start_time://驾照有效起始时间
			Date date1=new Date();
			SimpleDateFormat sdf1=new SimpleDateFormat("yyyyMMddHHmmss"); 
			popwindow = new DatePickerPopWindow(FillApplyActivity.this, 
					sdf1.format(date1));
			WindowManager.LayoutParams lp1 = getWindow().getAttributes();
	        lp1.alpha = 0.5f; 
	        getWindow().setAttributes(lp1);
			popwindow.showAtLocation((View) findViewById(R.id.fill_apply_start_time), 
					Gravity.CENTER, 0, 0);
			popwindow.setOnDismissListener(new OnDismissListener() {
				public void onDismiss() {
					WindowManager.LayoutParams lp = getWindow().getAttributes();
		            lp.alpha = 1f; 
		            getWindow().setAttributes(lp);
		            if (popwindow.getDatetime() != null)
		            	fill_apply_start_time_tv.setText(popwindow.getDatetime());
				}
			});
			break;
		case R.id.fill_apply_valid_date://驾照有效期
			Date date2=new Date();
			SimpleDateFormat sdf2=new SimpleDateFormat("yyyyMMddHHmmss"); 
			popwindow = new DatePickerPopWindow(FillApplyActivity.this, 
					sdf2.format(date2));
			WindowManager.LayoutParams lp2 = getWindow().getAttributes();
	        lp2.alpha = 0.5f; 
	        getWindow().setAttributes(lp2);
			popwindow.showAtLocation((View) findViewById(R.id.fill_apply_valid_date), 
					Gravity.CENTER, 0, 0);
			popwindow.setOnDismissListener(new OnDismissListener() {
				public void onDismiss() {
					WindowManager.LayoutParams lp = getWindow().getAttributes();
		            lp.alpha = 1f; 
		            getWindow().setAttributes(lp);
		            if (popwindow.getDatetime() != null)
		            	fill_apply_valid_date_tv.setText(popwindow.getDatetime());
				}
			});
			break;
		
		// Each row toggles its own box, so a tap anywhere on the row flips the check state.
		case R.id.check_layout1:// 选中或取消选中
			check_box1.setChecked(!check_box1.isChecked());
			break;
		case R.id.check_layout2:// 选中或取消选中
			check_box2.setChecked(!check_box2.isChecked());
			break;
		case R.id.check_layout3:// 选中或取消选中
			check_box3.setChecked(!check_box3.isChecked());
			break;
		case R.id.check_layout4:// 选中或取消选中
			check_box4.setChecked(!check_box4.isChecked());
			break;
		case R.id.check_layout5:// 选中或取消选中
			check_box5.setChecked(!check_box5.isChecked());
			break;
		// The all-row flips check_box_all first and then copies its new state into all five boxes.
		// Example: with boxes 1–3 checked and the all-box off, one tap turns the all-box on and
		// checks all five.
		case R.id.check_layout_all:// 全部选中或取消选中
			check_box_all.setChecked(!check_box_all.isChecked());
			check_box1.setChecked(check_box_all.isChecked());
			check_box2.setChecked(check_box_all.isChecked());
			check_box3.setChecked(check_box_all.isChecked());
			check_box4.setChecked(check_box_all.isChecked());
			check_box5.setChecked(check_box_all.isChecked());
			break;
		// Tapping the image fetches a new image and code, so a code typed for the old image no
		// longer matches.
		case R.id.apply_mobile_code_image:
			apply_mobile_code_image.setImageBitmap(Code.getInstance().getBitmap());
			code  = Code.getInstance().getCode();
			break;
		// The agree box is toggled here, but the submit branch does not read it.
		case R.id.agree_check_layout:
			agree_check.setChecked(!agree_check.isChecked());
			break;
		// Submit reads every answer from its view, then tests them in a fixed order. Only the
		// first failing check shows an info dialog, so each tap reports at most one problem. The
		// request is sent only from the final else.
		case R.id.fill_apply_btn:
			String myprivince = area_province_tv.getText().toString();
			String mycity = area_city_tv.getText().toString();
			String myregion = area_region_tv.getText().toString();
			String mydetial_address = detial_address.getText().toString();
			String mywork_type = fill_apply_work_type_tv.getText().toString();
			String myname = fill_apply_name.getText().toString();
			String mymobile = fill_apply_mobile.getText().toString();
			String mysex = fill_apply_sex_tv.getText().toString();
			String mymarital_status = fill_apply_marital_status_tv.getText().toString();
			String myeducation = fill_aaply_education_tv.getText().toString();
			String myidtype = fill_apply_idtype_tv.getText().toString();
			String myidnumber = fill_apply_idnumber.getText().toString();
			String mydomicile_place_tv = fill_apply_domicile_place_tv.getText().toString();
			String mydomicile_place_et = fill_apply_domicile_place_et.getText().toString();
			String mydriver_type = fill_apply_driver_type_tv.getText().toString();
			String myfirst_time = fill_apply_first_time_tv.getText().toString();
			String mystart_time = fill_apply_start_time_tv.getText().toString();
			String myvalid_date = fill_apply_valid_date_tv.getText().toString();
			String mylinkman_name = fill_apply_linkman_name.getText().toString();
			String mylinkman_phone = fill_apply_linkman_phone.getText().toString();
			String mycode = fill_apply_code.getText().toString();
			String myexperience = driver_experience.getText().toString();
			String mycheck_tv1 = check_tv1.getText().toString();
			String mycheck_tv2 = check_tv2.getText().toString();
			String mycheck_tv3 = check_tv3.getText().toString();
			String mycheck_tv4 = check_tv4.getText().toString();
			String mycheck_tv5 = check_tv5.getText().toString();
			// Vehicle types are collected in box order 1 to 5 from the labels' current text.
			// Example: boxes 2 and 4 checked give a two-item list [text of check_tv2, text of
			// check_tv4].
			List<String> list = new ArrayList<String>();
			if(check_box1.isChecked()){
				list.add(mycheck_tv1);
			}
			if(check_box2.isChecked()){
				list.add(mycheck_tv2);
			}
			if(check_box3.isChecked()){
				list.add(mycheck_tv3);
			}
			if(check_box4.isChecked()){
				list.add(mycheck_tv4);
			}
			if(check_box5.isChecked()){
				list.add(mycheck_tv5);
			}
			// Selector rows count as unset when empty or still showing "请选择", the "please select"
			// placeholder. Typed fields are only tested for an empty string, so input made only of
			// spaces passes.
			if(myprivince.equals("") || myprivince.equals("请选择")){
				DialogUtil.showInfoDialog(this, "温馨提示", "请选择居住省份！").show();
			}
			else if(mycity.equals("") || mycity.equals("请选择")){
				DialogUtil.showInfoDialog(this, "温馨提示", "请选择居住城市！").show();
			}
			else if(myregion.equals("") || myregion.equals("请选择")){
				DialogUtil.showInfoDialog(this, "温馨提示", "请选择居住区域！").show();
			}
			else if(mywork_type.equals("") || mywork_type.equals("请选择")){
				DialogUtil.showInfoDialog(this, "温馨提示", "请选择工作方式！").show();
			}
			else if(mydetial_address.equals("")){
				DialogUtil.showInfoDialog(this, "温馨提示", "请填写详细地址！").show();
			}
			else if(myname.equals("")){
				DialogUtil.showInfoDialog(this, "温馨提示", "请填写您的姓名！").show();
			}
			else if(mymobile.equals("")){
				DialogUtil.showInfoDialog(this, "温馨提示", "请填写您的手机号！").show();
			}
			else if(!Utils.isMobileNum(mymobile)){
				DialogUtil.showInfoDialog(this, "温馨提示", "请填写正确的手机号！").show();
			}
			else if(mysex.equals("") || mysex.equals("请选择")){
				DialogUtil.showInfoDialog(this, "温馨提示", "请选择您的性别！").show();
			}
			else if(mymarital_status.equals("") || mymarital_status.equals("请选择")){
				DialogUtil.showInfoDialog(this, "温馨提示", "请选择您的婚姻状况！").show();
			}
			else if(myeducation.equals("") || myeducation.equals("请选择")){
				DialogUtil.showInfoDialog(this, "温馨提示", "请选择您的学历！").show();
			}
			else if(myidtype.equals("") || myidtype.equals("请选择")){
				DialogUtil.showInfoDialog(this, "温馨提示", "请选择您的证件类型！").show();
			}
			else if(myidnumber.equals("")){
				DialogUtil.showInfoDialog(this, "温馨提示", "请填写您的证件号码！").show();
			}
			else if(mydomicile_place_tv.equals("") || mydomicile_place_tv.equals("请选择")){
				DialogUtil.showInfoDialog(this, "温馨提示", "请选择您的户口所在城市！").show();
			}
			else if(mydomicile_place_et.equals("")){
				DialogUtil.showInfoDialog(this, "温馨提示", "请填写您的户口所在地！").show();
			}
			else if(mydriver_type.equals("") || mydriver_type.equals("请选择")){
				DialogUtil.showInfoDialog(this, "温馨提示", "请选择您的准驾类型！").show();
			}
			else if(myfirst_time.equals("") || myfirst_time.equals("请选择")){
				DialogUtil.showInfoDialog(this, "温馨提示", "请选择初次领证日期！").show();
			}
			else if(mystart_time.equals("") || mystart_time.equals("请选择")){
				DialogUtil.showInfoDialog(this, "温馨提示", "请选择驾照有效起始日期！").show();
			}
			else if(myvalid_date.equals("") || myvalid_date.equals("请选择")){
				DialogUtil.showInfoDialog(this, "温馨提示", "请选择驾照有效期！").show();
			}
			else if(mylinkman_name.equals("")){
				DialogUtil.showInfoDialog(this, "温馨提示", "请填写紧急联系人姓名！").show();
			}
			else if(mylinkman_phone.equals("")){
				DialogUtil.showInfoDialog(this, "温馨提示", "请填写紧急联系人电话！").show();
			}
			else if(!Utils.isMobileNum1(mylinkman_phone)){
				DialogUtil.showInfoDialog(this, "温馨提示", "紧急联系人电话格式不正确！").show();
			}
			else if(list.size() <= 0){
				DialogUtil.showInfoDialog(this, "温馨提示", "请至少选择一种熟练驾驶车型！").show();
			}
			
			else if(!mycode.equals(code)){
				DialogUtil.showInfoDialog(this, "温馨提示", "验证码错误！").show();
			}
			else{
				// All 21 text answers plus the vehicle-type list go to HttpApply in this order;
				// the parameters are matched by position, so swapping two strings here would swap
				// them in the JSON.
				HttpApply(myprivince,mycity,myregion,
						mywork_type,mydetial_address,myname,
						mymobile,mysex,mymarital_status,
						myeducation,myidtype,myidnumber,
						mydomicile_place_tv,mydomicile_place_et,
						mydriver_type,myfirst_time,mystart_time,
						myvalid_date,mylinkman_name,mylinkman_phone,myexperience,
						list);
			}
			break;
		default:
			break;
		}
		// Runs after every branch, even the submit, picker, and date taps, so the all-box always
		// ends each click as the AND of the five boxes. Example: after the all-row checks all
		// five, unchecking box 3 makes this line clear the all-box.
		check_box_all.setChecked(check_box1.isChecked() && check_box2.isChecked()
				&& check_box3.isChecked() && check_box4.isChecked() && check_box5.isChecked());
	}
	
	
	
	/**
	 * Builds a flat JSON object whose keys equal the parameter names. Vehicle types become an
	 * array of one-key objects under "mydriving_type_List"; for example, two checked types give
	 * [{"mydriving_type": type1}, {"mydriving_type": type2}]. It then posts the object and handles
	 * the reply asynchronously.
	 */
	private void HttpApply(String myprivince,String mycity,
			String myregion, String mywork_type, String mydetial_address,
			String myname, String mymobile, String mysex,
			String mymarital_status, String myeducation, String myidtype,
			String myidnumber, String mydomicile_place_tv, String mydomicile_place_et,
			String mydriver_type, String myfirst_time, String mystart_time,
			String myvalid_date, String mylinkman_name,String mylinkman_phone,String myexperience,
			List<String> list) {
		JSONObject obj = new JSONObject();
		try {
			obj.put("myprivince", myprivince);
			obj.put("mycity", mycity);
			obj.put("myregion", myregion);
			obj.put("mywork_type", mywork_type);
			obj.put("mydetial_address", mydetial_address);
			obj.put("myname", myname);
			obj.put("mymobile", mymobile);
			obj.put("mysex", mysex);
			obj.put("mymarital_status", mymarital_status);
			obj.put("myeducation", myeducation);
			obj.put("myidtype", myidtype);
			obj.put("myidnumber", myidnumber);
			obj.put("mydomicile_place_tv", mydomicile_place_tv);
			obj.put("mydomicile_place_et", mydomicile_place_et);
			obj.put("mydriver_type", mydriver_type);
			obj.put("myfirst_time", myfirst_time);
			obj.put("mystart_time", mystart_time);
			obj.put("myvalid_date", myvalid_date);
			obj.put("mylinkman_name", mylinkman_name);
			obj.put("mylinkman_phone", mylinkman_phone);
			obj.put("myexperience", myexperience);
			JSONArray array = new JSONArray();
			for(int i=0; i<list.size(); i++){
				JSONObject jsonobj = new JSONObject();
				jsonobj.put("mydriving_type", list.get(i));
				array.put(jsonobj);
			}
			obj.put("mydriving_type_List", array);
			// Logs the whole request body, including the name, phone and ID number, at error level
			// under the tag "tag".
			Log.e("tag", "---"+obj.toString());
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
		// The second argument and the request mechanics belong to HttpUtilsSingle; this method
		// only supplies the body and the two callbacks.
		HttpUtilsSingle.doPost(this, true, "http://203.0.113.10:8045/app/api.ashx?action=user_verify_email", obj,new RequestCallBack<String>() {
			@Override
			public void onSuccess(ResponseInfo<String> arg0) {
				// The reply must be JSON with string-readable "status" and "msg". A missing key
				// raises JSONException and shows the generic retry toast.
				String jsondata = arg0.result.toString();
				try {
					JSONObject json = new JSONObject(jsondata);
					String status = json.getString("status");
					String msg = json.getString("msg");
					// Status 0 only shows the server message and keeps the form open. Status 1
					// shows it and returns to MainActivity. Any other number falls through with no
					// feedback.
					switch (Integer.valueOf(status)) {
					case 0:
						toast.toast(msg);
						break;
					case 1:
						toast.toast(msg);
						Intent it = new Intent(FillApplyActivity.this, MainActivity.class);
						// FLAG_ACTIVITY_CLEAR_TOP finishes the activities above an existing
						// MainActivity in the task, which removes this form from the back stack.
						it.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						startActivity(it);
						break;
					}
				} catch (JSONException e) {
					e.printStackTrace();
					toast.toast("提交失败，请稍后重试");
				}
			}
			@Override
			public void onFailure(HttpException arg0, String arg1) {
				toast.toast("网络请求失败");
			}
		});
	}

	/**
	 * 地区省
	 */
	@SuppressWarnings("deprecation")
	private void provinceOnClick(View v) {
		// Every list picker builds a fresh dropdown the same way. It is as wide as the tapped row
		// and as tall as its content, and it is focusable and outside-touchable, so a tap outside
		// closes it. It has an opaque white background and is anchored under the row.
		areainflater = (LinearLayout) LayoutInflater.from(FillApplyActivity.this).inflate(R.layout.popdiquview, null);
		diqu_gv = (ListView) areainflater.findViewById(R.id.diqu_gv);
		diqu_gv.setAdapter(areaProvinceAdapter);
		pop = new PopupWindow(v);
		pop.setWidth(area_province.getWidth());  
	    pop.setHeight(LayoutParams.WRAP_CONTENT);  
	    pop.setFocusable(true);  
	    pop.setOutsideTouchable(true);  
	    pop.setBackgroundDrawable(new ColorDrawable(0xffffffff));  
	    pop.setAnimationStyle(R.style.diqu_gv_pop);  
	    pop.setContentView(areainflater);  
	    pop.showAsDropDown(v, 0, 0);  
	    diqu_gv.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				// Reads the province from the adapter's data at the clicked position, which is the
				// same list the ListView displays.
				List<ProvinceBase> province = areaProvinceAdapter.getData();
				area_province_tv.setText(province.get(arg2).getName());
				pop.dismiss();
				// Choosing a province also picks that province's first city and the first area of
				// that city, so all three rows show a consistent path. This requires each province
				// to have at least one city and each city at least one area, or get(0) throws.
				city = new ArrayList<city>();
				city = province.get(arg2).getCity();
				areaCityAdapter.setData(city);
				areaCityAdapter.notifyDataSetChanged();
				area_city_tv.setText(city.get(0).getName());
				areaRegionAdapter.setData(city.get(0).getArea());
				areaRegionAdapter.notifyDataSetChanged();
				area_region_tv.setText(city.get(0).getArea().get(0).getName());
				// Clearing the field after dismiss keeps pop null while no picker is open.
				pop = null;
			}
		});
	}
	/**
	 * 地区city
	 */
	@SuppressWarnings("deprecation")
	private void cityOnClick(View v) {
		// Shows whatever cities the last province choice loaded; before any province is picked the
		// adapter has no data and the dropdown is empty.
		areainflater = (LinearLayout) LayoutInflater.from(FillApplyActivity.this).inflate(R.layout.popdiquview, null);
		diqu_gv = (ListView) areainflater.findViewById(R.id.diqu_gv);
		diqu_gv.setAdapter(areaCityAdapter);
		pop = new PopupWindow(v);
		pop.setWidth(area_city.getWidth());  
	    pop.setHeight(LayoutParams.WRAP_CONTENT);  
	    pop.setFocusable(true);  
	    pop.setOutsideTouchable(true);  
	    pop.setBackgroundDrawable(new ColorDrawable(0xffffffff));  
	    pop.setAnimationStyle(R.style.diqu_gv_pop);  
	    pop.setContentView(areainflater);  
	    pop.showAsDropDown(v, 0, 0);  
	    diqu_gv.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				List<city> city = areaCityAdapter.getData();
				area_city_tv.setText(city.get(arg2).getName());
				pop.dismiss();
				// A city choice resets the region list to that city's areas and shows the first
				// one, so an area picked earlier cannot remain under a different city.
				region = new ArrayList<area>();
				region = city.get(arg2).getArea();
				areaRegionAdapter.setData(region);
				areaRegionAdapter.notifyDataSetChanged();
				area_region_tv.setText(region.get(0).getName());
				pop = null;
			}
		});
	}
	/**
	 * 地区区域
	 */
	@SuppressWarnings("deprecation")
	private void regionOnClick(View v) {
		// Lists the areas loaded by the last province or city choice; picking one changes only the
		// region text and no other list.
		areainflater = (LinearLayout) LayoutInflater.from(FillApplyActivity.this).inflate(R.layout.popdiquview, null);
		diqu_gv = (ListView) areainflater.findViewById(R.id.diqu_gv);
		diqu_gv.setAdapter(areaRegionAdapter);
		pop = new PopupWindow(v);
		pop.setWidth(area_region.getWidth());  
	    pop.setHeight(LayoutParams.WRAP_CONTENT);  
	    pop.setFocusable(true);  
	    pop.setOutsideTouchable(true);  
	    pop.setBackgroundDrawable(new ColorDrawable(0xffffffff));  
	    pop.setAnimationStyle(R.style.diqu_gv_pop);  
	    pop.setContentView(areainflater);  
	    pop.showAsDropDown(v, 0, 0);  
	    diqu_gv.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				List<area> region = areaRegionAdapter.getData();
				area_region_tv.setText(region.get(arg2).getName());
				pop.dismiss();
				pop = null;
			}
		});
	}
	
	/**
	 * 工作方式
	 */
	@SuppressWarnings("deprecation")
	private void WorkTypeOnClick(View v) {
		// Position maps straight into wtList because wtAdapter was given the same list in
		// onCreate.
		areainflater = (LinearLayout) LayoutInflater.from(FillApplyActivity.this).inflate(R.layout.popdiquview, null);
		diqu_gv = (ListView) areainflater.findViewById(R.id.diqu_gv);
		diqu_gv.setAdapter(wtAdapter);
		pop = new PopupWindow(v);
		pop.setWidth(fill_apply_work_type.getWidth());  
	    pop.setHeight(LayoutParams.WRAP_CONTENT);  
	    pop.setFocusable(true);  
	    pop.setOutsideTouchable(true);  
	    pop.setBackgroundDrawable(new ColorDrawable(0xffffffff));  
	    pop.setAnimationStyle(R.style.diqu_gv_pop);  
	    pop.setContentView(areainflater);  
	    pop.showAsDropDown(v, 0, 0);  
	    diqu_gv.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				fill_apply_work_type_tv.setText(wtList.get(arg2).getType());
				pop.dismiss();
				pop = null;
			}
		});
	}
	
	/**
	 * 性别
	 */
	@SuppressWarnings("deprecation")
	private void SexOnClick(View v) {
		// Same dropdown steps as the other list pickers; the tapped position indexes sexList.
		areainflater = (LinearLayout) LayoutInflater.from(FillApplyActivity.this).inflate(R.layout.popdiquview, null);
		diqu_gv = (ListView) areainflater.findViewById(R.id.diqu_gv);
		diqu_gv.setAdapter(sexAdapter);
		pop = new PopupWindow(v);
		pop.setWidth(fill_apply_sex.getWidth());  
	    pop.setHeight(LayoutParams.WRAP_CONTENT);  
	    pop.setFocusable(true);  
	    pop.setOutsideTouchable(true);  
	    pop.setBackgroundDrawable(new ColorDrawable(0xffffffff));  
	    pop.setAnimationStyle(R.style.diqu_gv_pop);  
	    pop.setContentView(areainflater);  
	    pop.showAsDropDown(v, 0, 0);  
	    diqu_gv.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				fill_apply_sex_tv.setText(sexList.get(arg2).getSex());
				pop.dismiss();
				pop = null;
			}
		});
	}
	
	/**
	 * 婚姻状态
	 */
	@SuppressWarnings("deprecation")
	private void MaritalStatusOnClick(View v) {
		// The tapped position indexes mtList, the list given to mtAdapter.
		areainflater = (LinearLayout) LayoutInflater.from(FillApplyActivity.this).inflate(R.layout.popdiquview, null);
		diqu_gv = (ListView) areainflater.findViewById(R.id.diqu_gv);
		diqu_gv.setAdapter(mtAdapter);
		pop = new PopupWindow(v);
		pop.setWidth(fill_apply_marital_status.getWidth());  
	    pop.setHeight(LayoutParams.WRAP_CONTENT);  
	    pop.setFocusable(true);  
	    pop.setOutsideTouchable(true);  
	    pop.setBackgroundDrawable(new ColorDrawable(0xffffffff));  
	    pop.setAnimationStyle(R.style.diqu_gv_pop);  
	    pop.setContentView(areainflater);  
	    pop.showAsDropDown(v, 0, 0);  
	    diqu_gv.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				fill_apply_marital_status_tv.setText(mtList.get(arg2).getMarital());
				pop.dismiss();
				pop = null;
			}
		});
	}
	
	/**
	 * 学历
	 */
	@SuppressWarnings("deprecation")
	private void EducationOnClick(View v) {
		// The tapped position indexes eduList, so the list order from onCreate decides which level
		// each row sets.
		areainflater = (LinearLayout) LayoutInflater.from(FillApplyActivity.this).inflate(R.layout.popdiquview, null);
		diqu_gv = (ListView) areainflater.findViewById(R.id.diqu_gv);
		diqu_gv.setAdapter(eduAdapter);
		pop = new PopupWindow(v);
		pop.setWidth(fill_aaply_education.getWidth());  
	    pop.setHeight(LayoutParams.WRAP_CONTENT);  
	    pop.setFocusable(true);  
	    pop.setOutsideTouchable(true);  
	    pop.setBackgroundDrawable(new ColorDrawable(0xffffffff));  
	    pop.setAnimationStyle(R.style.diqu_gv_pop);  
	    pop.setContentView(areainflater);  
	    pop.showAsDropDown(v, 0, 0);  
	    diqu_gv.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				fill_aaply_education_tv.setText(eduList.get(arg2).getEducation());
				pop.dismiss();
				pop = null;
			}
		});
	}
	
	/**
	 * 证件类型
	 */
	@SuppressWarnings("deprecation")
	private void IdtypeOnClick(View v) {
		// The tapped position indexes idList, the three document types added in onCreate.
		areainflater = (LinearLayout) LayoutInflater.from(FillApplyActivity.this).inflate(R.layout.popdiquview, null);
		diqu_gv = (ListView) areainflater.findViewById(R.id.diqu_gv);
		diqu_gv.setAdapter(idAdapter);
		pop = new PopupWindow(v);
		pop.setWidth(fill_apply_idtype.getWidth());  
	    pop.setHeight(LayoutParams.WRAP_CONTENT);  
	    pop.setFocusable(true);  
	    pop.setOutsideTouchable(true);  
	    pop.setBackgroundDrawable(new ColorDrawable(0xffffffff));  
	    pop.setAnimationStyle(R.style.diqu_gv_pop);  
	    pop.setContentView(areainflater);  
	    pop.showAsDropDown(v, 0, 0);  
	    diqu_gv.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				fill_apply_idtype_tv.setText(idList.get(arg2).getType());
				pop.dismiss();
				pop = null;
			}
		});
	}
	
	/**
	 * 户口所在地
	 */
	@SuppressWarnings("deprecation")
	private void DomicilePlaceOnClick(View v) {
		// The tapped position indexes dpList in add order, not in the order of the dp variable
		// numbers.
		areainflater = (LinearLayout) LayoutInflater.from(FillApplyActivity.this).inflate(R.layout.popdiquview, null);
		diqu_gv = (ListView) areainflater.findViewById(R.id.diqu_gv);
		diqu_gv.setAdapter(dpAdapter);
		pop = new PopupWindow(v);
		pop.setWidth(fill_apply_domicile_place.getWidth());  
	    pop.setHeight(LayoutParams.WRAP_CONTENT);  
	    pop.setFocusable(true);  
	    pop.setOutsideTouchable(true);  
	    pop.setBackgroundDrawable(new ColorDrawable(0xffffffff));  
	    pop.setAnimationStyle(R.style.diqu_gv_pop);  
	    pop.setContentView(areainflater);  
	    pop.showAsDropDown(v, 0, 0);  
	    diqu_gv.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				fill_apply_domicile_place_tv.setText(dpList.get(arg2).getName());
				pop.dismiss();
				pop = null;
			}
		});
	}
	
	/**
	 * 准驾类型
	 */
	@SuppressWarnings("deprecation")
	private void DriverTypeOnClick(View v) {
		// The tapped position indexes dtList, the seven licence classes in add order.
		areainflater = (LinearLayout) LayoutInflater.from(FillApplyActivity.this).inflate(R.layout.popdiquview, null);
		diqu_gv = (ListView) areainflater.findViewById(R.id.diqu_gv);
		diqu_gv.setAdapter(dtAdapter);
		pop = new PopupWindow(v);
		pop.setWidth(fill_apply_driver_type.getWidth());  
	    pop.setHeight(LayoutParams.WRAP_CONTENT);  
	    pop.setFocusable(true);  
	    pop.setOutsideTouchable(true);  
	    pop.setBackgroundDrawable(new ColorDrawable(0xffffffff));  
	    pop.setAnimationStyle(R.style.diqu_gv_pop);  
	    pop.setContentView(areainflater);  
	    pop.showAsDropDown(v, 0, 0);  
	    diqu_gv.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				fill_apply_driver_type_tv.setText(dtList.get(arg2).getDrivertype());
				pop.dismiss();
				pop = null;
			}
		});
	}
	
	/**
	 * Reads the whole stream as text and expects a top-level object whose "data" value is an
	 * array. Gson maps that array to ProvinceBase objects, and the result feeds the province
	 * adapter. A JSONException only prints a trace, leaving the province list unset and the
	 * adapters without data.
	 */
	private void province(InputStream inputStream) {
		String jsonStr = getString(inputStream);
		try {
			JSONObject jsondata = new JSONObject(jsonStr);
			Gson gson = new Gson();
			// getString returns the "data" value as text, so Gson parses it a second time into the
			// typed list given by the TypeToken.
			province = gson.fromJson(jsondata.getString("data"),
					new TypeToken<List<ProvinceBase>>() {
					}.getType());
			areaProvinceAdapter.setData(province);
			if(!TextUtils.equals(tag, "-1")){
				List<city>list = null;
				List<area> list2 = null;
				// The search is by name and does not stop at the first hit, so if names repeat the
				// last matching province wins; the same holds for the city loop below.
				for(int i=0;i<province.size();i++){
					if(TextUtils.equals(provinceStr, province.get(i).getName())){
						list = province.get(i).getCity();
						Loger.i("222", "---------------------" + list + "===" + provinceStr  + "+++"+ province.get(i).getName());
					}
				}
				for(int i=0;i<list.size();i++){
					if(TextUtils.equals(cityStr, list.get(i).getName())){
						list2 = list.get(i).getArea();
					}
				}
				Loger.i("222", "list=====" + list + "====" + list2);
				// Reloads the city and area adapters so the dropdowns match the names that were
				// restored, without changing any row text.
				areaCityAdapter.setData(list);
				areaCityAdapter.notifyDataSetChanged();
				areaRegionAdapter.setData(list2);
				areaRegionAdapter.notifyDataSetChanged();
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Decodes the stream as UTF-8 and rebuilds it line by line, adding "\n" after each line. A
	 * file whose last line has no newline therefore comes back with one, and an empty stream gives
	 * an empty string.
	 */
	public static String getString(InputStream inputStream) {
		InputStreamReader inputStreamReader = null;
		try {
			inputStreamReader = new InputStreamReader(inputStream, "UTF-8");
		} catch (UnsupportedEncodingException e1) {
			e1.printStackTrace();
		}
		BufferedReader reader = new BufferedReader(inputStreamReader);
		// The read loop keeps the text read before any IOException; the finally block closes the
		// reader and, through it, the caller's stream.
		StringBuffer sb = new StringBuffer("");
		String line;
		try {
			while ((line = reader.readLine()) != null) {
				sb.append(line);
				sb.append("\n");
			}
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			try {
				reader.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return sb.toString();
	}



	
}
