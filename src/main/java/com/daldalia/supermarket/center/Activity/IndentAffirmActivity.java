/*
 * Runs the order-confirmation screen and submits the order. On creation it reads the "type" and
 * "sm_id" extras and loads an order preview (items, totals, default address, user balance) from
 * one of two endpoints. The preview fills a form that setScrollView inflates into the
 * pull-to-refresh scroll view. Three payment checkboxes, their shared click listener and two
 * dialog callbacks keep the Pay_type field in step with what the user picks. Submitting validates
 * the form, saves through HttpSave or HttpSave2, and then hands off by Pay_type to external
 * payment, the success screen, balance payment or mixed payment, with external results returned
 * through mHandler1.
 */
package com.daldalia.supermarket.center.Activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.daldalia.supermarket.R;
import com.daldalia.supermarket.base.BackCall;
import com.daldalia.supermarket.base.BaseActivity;
import com.daldalia.supermarket.base.ExitApplication;
import com.daldalia.supermarket.cart.Bean.CarId;
import com.daldalia.supermarket.center.Adapter.OrderAffirmAdapter;
import com.daldalia.supermarket.center.bean.AddressBean;
import com.daldalia.supermarket.center.bean.ArrearageLvBean;
import com.daldalia.supermarket.mian.FragmentSelectActivity;
import com.daldalia.supermarket.pay.Pay;
import com.daldalia.supermarket.pay.Result;
import com.daldalia.supermarket.utils.DateTimeUtil;
import com.daldalia.supermarket.utils.DialogUtil;
import com.daldalia.supermarket.utils.HttpUtilsSingle;
import com.daldalia.supermarket.utils.ToastUtils;
import com.daldalia.supermarket.utils.Utils;
import com.daldalia.supermarket.view.MiListView;
import com.daldalia.supermarket.view.PullToRefreshBase;
import com.daldalia.supermarket.view.PullToRefreshScrollView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 订单确认
 */
public class IndentAffirmActivity extends BaseActivity implements PullToRefreshBase.OnRefreshListener<ScrollView> {
    @ViewInject(R.id.title)
    private TextView title;
    @ViewInject(R.id.right)
    private RelativeLayout right;
    //下拉刷新控件
    @ViewInject(R.id.scrollView)
    private PullToRefreshScrollView scrollView;
    /**
     * Inner ScrollView taken from the pull-to-refresh wrapper; setScrollView adds the inflated
     * order form into it, so it must be set before that call.
     */
    private ScrollView mScrollView;
    /**
     * These widgets live in the separately inflated form layout, not the activity layout, so they
     * are looked up in setScrollView instead of being injected.
     */
    private TextView indent_adress;
    private TextView indent_address_et;
    private EditText indent_name;
    private EditText indent_phone;
    @ViewInject(R.id.affirm_indent_num)
    private TextView affirm_indent_num;
    @ViewInject(R.id.affirm_indent_prices)
    private TextView affirm_indent_prices;
    @ViewInject(R.id.affirm_indent_prices2)
    private TextView affirm_indent_prices2;
    private TextView sup_name;
    /**
     * Injected here but reassigned in setScrollView to the field of the inflated form, so after
     * onCreate it refers to the form's remark box.
     */
    @ViewInject(R.id.et_message)
    private EditText et_message;
    //提交订单
    @ViewInject(R.id.tv_submit_ok)
    private TextView tv_submit_ok;
    //商品列表
    private MiListView listView;
    //商品列表适配器
    private OrderAffirmAdapter adapter;
    /**
     * Replaced as a whole by the Gson-parsed "cmdata" array when a preview response succeeds, then
     * handed back to the adapter.
     */
    private List<ArrearageLvBean> list;
    /**
     * Default delivery address parsed from the preview's "addata" object; its address, name and
     * mobile prefill the form.
     */
    private AddressBean address;
    private ToastUtils toast;
    private LinearLayout indent_affirm_alipay_ll;
    private LinearLayout indent_affirm_delivery_ll;
    private LinearLayout indent_affirm_balance_ll;
    private CheckBox indent_affirm_alipay_checked;
    private CheckBox indent_affirm_delivery_checked;
    private CheckBox indent_affirm_balance_checked;
    private TextView affirm_amount;
    /**
     * Shared by both payment prompts; the Mycall and Mycall2 callbacks dismiss whichever dialog
     * was last stored here.
     */
    private Dialog dlg;
    /**
     * Balance parsed from the preview's "remaining" field and compared with total_price when the
     * balance box is ticked. Before the preview arrives both values are 0.0, so 0.0 < 0.0 is false
     * and balance payment is accepted.
     */
    private double user_amount = 0.0;
    /**
     * Checks run in a fixed order: name, then mobile through Utils.isMobileNum, then detailed
     * address, then payment type. The first failure shows a toast and nothing is sent. Type "0" is
     * a direct purchase and goes to HttpSave with commodity and quantity; any other type is a cart
     * order and goes to HttpSave2.
     */
    @OnClick({R.id.tv_submit_ok})
    private void onclick(View v) {
        switch (v.getId()) {
            case R.id.tv_submit_ok:
                // The remark and mobile are also kept in fields, but the request methods use the
                // values passed to them.
                remarks = et_message.getText().toString().trim();
                usermobile = indent_phone.getText().toString().trim();
                String usname = indent_name.getText().toString().trim();
                String detial_address=indent_address_et.getText().toString().trim();
                if (TextUtils.isEmpty(usname)) {
                    toast.toast("收货人姓名不能为空");
                } else {
                    if (Utils.isMobileNum(usermobile) == false) {
                        toast.toast("收货人电话号码错误");
                    } else {

                        if(detial_address.equals("")){
                            toast.toast("请输入该区域的详细收货地址");
                        }else{
                            //提交
                            if (Pay_type.equals("")|| Pay_type==null){
                                toast.toast("请选择支付方式!");
                            }else{
                                if(type.equals("0")){
                                    HttpSave(usname,sm_id, commodity_id,number,remarks,usermobile,detial_address);
                                }else{

                                    // The cart path takes the address id from ExitApplication; the
                                    // cart ids are read inside HttpSave2.
                                    HttpSave2(usname, type,sm_id, ExitApplication.getAddress_id(),remarks,usermobile,detial_address);
                                }
                            }

                        }
                    }
                }
                break;
        }
    }

    /**
     * number and commodity_id are filled only on the direct-purchase path in onCreate; type and
     * sm_id always come from the launching intent.
     */
    private String number;
    private String usermobile;
    private String commodity_id;
    private String type;
    private String ids;
    private String sm_id;
    private String remarks;
    /**
     * Order total from the preview's "total_price" field; it is used only for the
     * balance-sufficiency test. The displayed total comes from the text of affirm_indent_prices
     * instead.
     */
    private double total_price=0.0;

    // 支付类型：1：支付宝，2：货到付款，3：余额，4：余额加支付宝混合支付
    private String Pay_type = "";
    /**
     * Receives messages posted by Pay.Pay_Pay. what 1 carries a raw result string that Result
     * parses. Status "9000" opens SubIndentSuccessActivity with the shop id. Every other status
     * shows a toast and also finishes, so the screen closes whatever the outcome. what 2 only
     * shows the object in a short toast.
     */
    final Handler mHandler1 = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1: {
                    Result resultObj = new Result((String) msg.obj);
                    String resultStatus = resultObj.resultStatus;
                    Log.e("tag", resultStatus + "zhifu canshu");
                    // 判断resultStatus 为“9000”则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        Intent intent = new Intent();
                        intent.setClass(IndentAffirmActivity.this, SubIndentSuccessActivity.class);
                        intent.putExtra("shopid", sm_id);
                        startActivity(intent);
                        finish();
                    } else {
                        // “8000”代表支付结果还在等待确认，其他则为支付失败
                        if (TextUtils.equals(resultStatus, "8000")) {
                            toast.toastTOP("支付结果确认中", 0);
                        } else {
                            toast.toastTOP("支付失败", 0);
                        }
                        finish();
                    }
                    break;
                }
                case 2: {
                    Toast.makeText(IndentAffirmActivity.this, "检查结果为：" + msg.obj,
                            Toast.LENGTH_SHORT).show();
                    break;
                }
                default:
                    break;
            }
        }
    };
    /**
     * 是否为下拉刷新
     */
    private boolean mIsStart = true;
    // 购物车ID集合
    private List<CarId> IdList = new ArrayList<CarId>();

    /**
     * Order matters here: views are injected, then setScrollView inflates the form and assigns
     * listView, and only then is the adapter bound. The intent must carry extras with a "type" and
     * an "sm_id". Type "2" carries cart ids in "li_id", type "1" loads a cart preview with no ids,
     * and any other type is a direct purchase that also needs "number" and "commodity_id".
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView_V(R.layout.activity_indent_affirm);
        ViewUtils.inject(this);
        setLeftShow(1, R.drawable.img009);
        backLeft_V();

        setRightShow(1, R.drawable.tab_three_image);
        title.setText(getResources().getString(R.string.indent_ok_title));
        toast = new ToastUtils(this);
        //下拉刷新控件
        scrollView.setOnRefreshListener(this);
        //禁止上拉
        scrollView.setPullLoadEnabled(false);
        scrollView.setScrollLoadEnabled(false);
        //开启下拉刷新
        scrollView.setPullRefreshEnabled(true);
        // Seeds the refresh header label with the current time; onPullDownToRefresh updates it the
        // same way.
        scrollView.setLastUpdatedLabel(DateTimeUtil.getFormatDateTime(DateTimeUtil.getCurrTimestamp()));
        mScrollView = scrollView.getRefreshableView();
        mScrollView.setFillViewport(true);
        // Must run before the adapter lines below, because listView is only assigned inside
        // setScrollView.
        setScrollView();
        //加载商品列表
        adapter = new OrderAffirmAdapter(this);
        list = new ArrayList<ArrearageLvBean>();
        adapter.setDatas(list);
        listView.setDividerHeight(0);
        listView.setAdapter(adapter);
        type = this.getIntent().getExtras().getString("type");
        sm_id = this.getIntent().getExtras().getString("sm_id");
        if (type.equals("2")) {
            //购物车页面提交过来的请求
            IdList = (List<CarId>) this.getIntent().getExtras().getSerializable("li_id");
            // Stored globally because HttpSave2 reads the ids from ExitApplication, not from the
            // IdList field.
            ExitApplication.setIdList(IdList);
            Log.e("idlist", "idList:" + IdList.size());
            Log.e("idlist", "idList:" + IdList.toString());
            Http(type,sm_id);
        } else if (type.equals("1")) {
            // IdList still holds the empty list from its initializer on this path, so the preview
            // is sent with an empty cart_id_list array.
            Http(type, sm_id);
        } else {
            //直接购买
            number = this.getIntent().getExtras().getString("number");
            commodity_id = this.getIntent().getExtras().getString("commodity_id");
            Https(sm_id, commodity_id, number);
        }
        //关闭原主界面，重新打开并切换到index为2的页面
        right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Relies on the static fsActivity reference being set by a running
                // FragmentSelectActivity. The new instance is started with index "2" and an empty
                // address extra.
                FragmentSelectActivity.fsActivity.finish();
                Intent it = new Intent(IndentAffirmActivity.this, FragmentSelectActivity.class);
                it.putExtra("address","");
                it.putExtra("index","2");
                startActivity(it);
            }
        });
    }

    /**
     * 监听支付类型
     */
    View.OnClickListener listener = new View.OnClickListener() {
        // A CheckBox has already toggled before onClick runs, so isChecked() gives the new state.
        // The three boxes behave as one selection, except that mode "4" ticks both the first and
        // third boxes. When a dialog is shown, the boxes keep the toggled state until its callback
        // sets them.
        @Override
        public void onClick(View v) {
            Log.e("tag",indent_affirm_alipay_checked.isChecked()+"111");
            Log.e("tag", indent_affirm_delivery_checked.isChecked() + "222");
            Log.e("tag", indent_affirm_balance_checked.isChecked() + "333");
            switch (v.getId()) {
                case R.id.indent_affirm_alipay_checked:
                    if (indent_affirm_alipay_checked.isChecked() == true) {
                        Pay_type = "1";
                        indent_affirm_alipay_checked.setChecked(true);
                        indent_affirm_delivery_checked.setChecked(false);
                        indent_affirm_balance_checked.setChecked(false);
                    } else {
                        //弹出提示框
                        if (Pay_type.equals("4")) {
                            dlg = DialogUtil.showInfoDialog1(IndentAffirmActivity.this,
                                    "温馨提示", "您的余额已不足，是否取消支付宝支付", "是", "否",
                                    new Mycall2());
                            dlg.show();
                        } else {
                            Pay_type = "";
                            indent_affirm_alipay_checked.setChecked(false);
                            indent_affirm_delivery_checked.setChecked(false);
                            indent_affirm_balance_checked.setChecked(false);
                        }
                    }
                    break;
                case R.id.indent_affirm_delivery_checked:
                    if (indent_affirm_delivery_checked.isChecked()) {
                        Pay_type = "2";
                        indent_affirm_alipay_checked.setChecked(false);
                        indent_affirm_delivery_checked.setChecked(true);
                        indent_affirm_balance_checked.setChecked(false);
                    } else {
                        // Unticking cash-on-delivery leaves no method chosen, so submit will ask
                        // for a payment type.
                        Pay_type = "";
                        indent_affirm_alipay_checked.setChecked(false);
                        indent_affirm_delivery_checked.setChecked(false);
                        indent_affirm_balance_checked.setChecked(false);
                    }
                    break;
                case R.id.indent_affirm_balance_checked:
                    if (indent_affirm_balance_checked.isChecked() == true) {
                        // 判断用户余额是否足够
                        if (user_amount < total_price) {
                            //余额不足，弹出提示框
                            dlg = DialogUtil.showInfoDialog1(IndentAffirmActivity.this,
                                    "温馨提示", "您的余额已不足，是否选择支付宝支付剩下的金额", "是", "否",
                                    new Mycall());
                            dlg.show();
                        } else {
                            Pay_type = "3";
                            indent_affirm_alipay_checked.setChecked(false);
                            indent_affirm_delivery_checked.setChecked(false);
                            indent_affirm_balance_checked.setChecked(true);
                        }
                    } else {
                        // Unticking the balance box does not clear the choice; it falls back to
                        // mode "1" with the first box ticked.
                        Pay_type = "1";
                        indent_affirm_alipay_checked.setChecked(true);
                        indent_affirm_delivery_checked.setChecked(false);
                        indent_affirm_balance_checked.setChecked(false);
                    }
                    break;
            }
        }
    };

    /**
     * Answers the insufficient-balance prompt. Confirm selects mixed mode "4" and ticks both the
     * first and balance boxes. Cancel switches to cash-on-delivery "2". Both dismiss dlg before
     * delegating to BackCall.deal.
     */
    public class Mycall extends BackCall {
        @Override
        public void deal(int which, Object... obj) {
            switch (which) {
                case R.id.confirm:
                    Pay_type = "4";
                    indent_affirm_alipay_checked.setChecked(true);
                    indent_affirm_delivery_checked.setChecked(false);
                    indent_affirm_balance_checked.setChecked(true);
                    dlg.dismiss();
                    break;
                case R.id.cancel:
                    Pay_type = "2";
                    indent_affirm_alipay_checked.setChecked(false);
                    indent_affirm_delivery_checked.setChecked(true);
                    indent_affirm_balance_checked.setChecked(false);
                    dlg.dismiss();
                    break;
            }
            super.deal(which, obj);
        }
    }

    /**
     * Answers the prompt shown when the first box is unticked in mixed mode. Confirm drops it for
     * cash-on-delivery "2". Cancel restores mode "4" and re-ticks the first and balance boxes that
     * the click had changed.
     */
    public class Mycall2 extends BackCall {
        @Override
        public void deal(int which, Object... obj) {
            switch (which) {
                case R.id.confirm:
                    Pay_type = "2";
                    indent_affirm_alipay_checked.setChecked(false);
                    indent_affirm_delivery_checked.setChecked(true);
                    indent_affirm_balance_checked.setChecked(false);
                    dlg.dismiss();
                    break;
                case R.id.cancel:
                    Pay_type = "4";
                    indent_affirm_alipay_checked.setChecked(true);
                    indent_affirm_delivery_checked.setChecked(false);
                    indent_affirm_balance_checked.setChecked(true);
                    dlg.dismiss();
                    break;
            }
            super.deal(which, obj);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    /**
     * 初始化PulltoRefresView
     */
    private void setScrollView() {
        // Inflated with a null parent, so the layout params are supplied explicitly when the view
        // is added to mScrollView below.
        View view = LayoutInflater.from(IndentAffirmActivity.this).inflate(R.layout.activity_indent_affirm_list, null);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        indent_adress = (TextView) view.findViewById(R.id.indent_adress);
        indent_address_et = (TextView) view.findViewById(R.id.indent_address_et);
        indent_name = (EditText) view.findViewById(R.id.indent_name);
        indent_phone = (EditText) view.findViewById(R.id.indent_phone);
        listView = (MiListView) view.findViewById(R.id.indent_listview);
        sup_name = (TextView) view.findViewById(R.id.sup_name);
        et_message = (EditText) view.findViewById(R.id.et_message);
        indent_affirm_alipay_checked = (CheckBox) view.findViewById(R.id.indent_affirm_alipay_checked);
        indent_affirm_delivery_checked = (CheckBox) view.findViewById(R.id.indent_affirm_delivery_checked);
        indent_affirm_balance_checked = (CheckBox) view.findViewById(R.id.indent_affirm_balance_checked);
        //余额
        affirm_amount = (TextView) view.findViewById(R.id.affirm_amount);
        // One shared listener handles all three boxes and tells them apart by view id.
        indent_affirm_alipay_checked.setOnClickListener(listener);
        indent_affirm_delivery_checked.setOnClickListener(listener);
        indent_affirm_balance_checked.setOnClickListener(listener);
        // The first box starts ticked with Pay_type "1", so a user who never touches the boxes
        // submits in mode "1".
        indent_affirm_alipay_checked.setChecked(true);
        Pay_type = "1";

        mScrollView.addView(view, params);
    }


    /**
     * 直接购买处理请求
     *
     * @param smid 商家ID
     */
    private void Https(String smid, String commid, String number) {
        // If a put fails, the exception is only printed and the request is still sent with
        // whatever keys were added.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("user_id", ExitApplication.getUser_id());
            jsonObject.put("sm_id", smid);
            jsonObject.put("address_id", ExitApplication.getAddress_id());
            jsonObject.put("commodity_id", commid);
            jsonObject.put("number", number);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The direct-purchase preview endpoint; the true flag is passed through to
        // HttpUtilsSingle.doPost.
        HttpUtilsSingle.doPost(this, true, "http://203.0.113.10:8045/app/api.ashx?action=order_save_show", jsonObject, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> arg0) {
                String jsonString = arg0.result.toString();
                // All fields are read before status is checked, so totals, balance and the balance
                // label update even when status is 0. A missing key throws JSONException, which
                // skips everything after it, including the form fill.
                try {
                    JSONObject json = new JSONObject(jsonString);
                    String status = json.getString("status");
                    String msg = json.getString("msg");
                    String total_number = json.getString("total_number");
                    total_price=Double.valueOf(json.getString("total_price"));
                    String sm_name = json.getString("sm_name");
                    String address_ditial = json.getString("Detailed_address");
                    user_amount = Double.valueOf(json.getString("remaining"));
                    affirm_amount.setText(Utils.getRoundValue(user_amount) + "元");
                    // Status 0 shows the server message and status 1 fills the form; any other
                    // value is ignored.
                    switch (Integer.valueOf(status)) {
                        case 0:
                            toast.toast(msg);
                            break;
                        case 1:
                            Gson gson = new Gson();
                            address = gson.fromJson(json.getString("addata"), AddressBean.class);
                            indent_adress.setText(address.getAddress());
                            indent_address_et.setText(address_ditial);
                            indent_name.setText(address.getCnname());
                            indent_phone.setText(address.getMobile());
                            // Round-tripping through Integer drops formatting, so "03" displays as
                            // "3"; a non-integer count throws here.
                            affirm_indent_num.setText(Integer.valueOf(total_number)+"");
                            affirm_indent_prices.setText(Utils.getRoundValue(total_price));
                            affirm_indent_prices2.setText(Utils.getRoundValue(total_price) + "元");
                            sup_name.setText(sm_name);
                            // The new list object is handed to the adapter before notifying it,
                            // because the old list reference is no longer the one being shown.
                            list = gson.fromJson(json.getString("cmdata"), new TypeToken<List<ArrearageLvBean>>() {
                            }.getType());
                            adapter.setDatas(list);
                            adapter.notifyDataSetChanged();
                            break;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException arg0, String arg1) {
                toast.toast("网络连接失败，请稍后重试");
            }
        });

    }


    /**
     * 处理购物车带过来的商品列表
     *
     * @param ttype 种类
     * @param smid  商家ID
     */
    private void Http(String ttype, String smid) {
        // Builds one object with a single "id" key per cart entry; two CarId entries give an array
        // of two such objects. An empty IdList gives an empty array.
        JSONArray array = new JSONArray();
        for (CarId ci : IdList) {
            try {
                JSONObject obj = new JSONObject();
                obj.put("id", ci.getId());
                array.put(obj);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("user_id", ExitApplication.getUser_id());
            jsonObject.put("type", ttype);
            jsonObject.put("sm_id", smid);
            jsonObject.put("address_id", ExitApplication.getAddress_id());
            jsonObject.put("cart_id_list", array);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Response handling is the same as in Https: the same fields, the same status switch and
        // the same form fill, with only the cart-preview endpoint differing.
        HttpUtilsSingle.doPost(this, true, "http://203.0.113.10:8045/app/api.ashx?action=order_cart_save_show", jsonObject, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> arg0) {
                String jsonString = arg0.result.toString();
                try {
                    JSONObject json = new JSONObject(jsonString);
                    String status = json.getString("status");
                    String msg = json.getString("msg");
                    String total_number = json.getString("total_number");
                    total_price=Double.valueOf(json.getString("total_price"));
                    String sm_name = json.getString("sm_name");
                    String address_ditial = json.getString("Detailed_address");
                    user_amount = Double.valueOf(json.getString("remaining"));
                    affirm_amount.setText(Utils.getRoundValue(user_amount) + "元");
                    switch (Integer.valueOf(status)) {
                        case 0:
                            toast.toast(msg);
                            break;
                        case 1:
                            Gson gson = new Gson();
                            address = gson.fromJson(json.getString("addata"), AddressBean.class);
                            indent_adress.setText(address.getAddress());
                            indent_address_et.setText(address_ditial);
                            indent_name.setText(address.getCnname());
                            indent_phone.setText(address.getMobile());
                            affirm_indent_num.setText(Integer.valueOf(total_number)+"");
                            affirm_indent_prices.setText(Utils.getRoundValue(total_price));
                            affirm_indent_prices2.setText(Utils.getRoundValue(total_price) + "元");
                            sup_name.setText(sm_name);
                            list = gson.fromJson(json.getString("cmdata"), new TypeToken<List<ArrearageLvBean>>() {
                            }.getType());
                            adapter.setDatas(list);
                            adapter.notifyDataSetChanged();
                            break;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException arg0, String arg1) {
                toast.toast("网络连接失败，请稍后重试");
            }
        });
    }


    /**
     * 购物车提交支付
     *
     * @param uname    姓名
     * @param type     种类
     * @param smid     商家
     * @param usermobile      手机号码
     * @param remarks          留言
     */
    private void HttpSave2(String uname, String type, String smid, String addressid, String remarks,String usermobile,String detial_address) {
        // Cart ids come from ExitApplication, where onCreate stored them for type "2". This lets
        // submission use the same ids the preview was built from.
        JSONArray array = new JSONArray();
        List<CarId> Idlist2 = ExitApplication.getIdList();
        for (CarId ci : Idlist2) {
            try {
                JSONObject obj = new JSONObject();
                obj.put("id", ci.getId());
                array.put(obj);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("username", uname);
            jsonObject.put("type", type);
            jsonObject.put("sm_id", smid);
            jsonObject.put("address_id", addressid);
            jsonObject.put("remarks", remarks);
            jsonObject.put("cart_id_list", array);
            jsonObject.put("usermobile",usermobile);
            jsonObject.put("Detailed_address",detial_address);
            // The current Pay_type is sent with the order and read again after the response, so a
            // selection change during the request would affect the payment branch taken.
            jsonObject.put("paytype", Pay_type);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpUtilsSingle.doPost(this, true, "http://203.0.113.10:8045/app/api.ashx?action=order_cart_save", jsonObject, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> arg0) {
                String jsonString = arg0.result.toString();
                try {
                    JSONObject json = new JSONObject(jsonString);
                    String status = json.getString("status");
                    String msg = json.getString("msg");
                    // On status 1 the returned "orderid" drives the payment step chosen by
                    // Pay_type. The submit check guarantees Pay_type is not empty, so parseInt
                    // sees "1" to "4".
                    switch (Integer.valueOf(status)) {
                        case 0:
                            toast.toast(msg, 100);
                            break;
                        case 1:
                            String order_number = json.getString("orderid");

                            // 判断支付类型
                            switch (Integer.parseInt(Pay_type)) {
                                case 1:
                                    // The amount passed to the external payment is the rounded
                                    // total text shown in affirm_indent_prices, not total_price;
                                    // the result comes back through mHandler1.
                                    Pay.Pay_Pay(IndentAffirmActivity.this, "超市", order_number, affirm_indent_prices.getText().toString().trim(), mHandler1);
                                    break;
                                case 2:
                                    Intent it = new Intent();
                                    it.putExtra("shopid", smid);
                                    it.setClass(IndentAffirmActivity.this, SubIndentSuccessActivity.class);
                                    startActivity(it);
                                    // Cash-on-delivery needs no payment step, so a saved order
                                    // goes straight to the success screen.
                                    finish();
                                    break;
                                case 3:
                                    HttpBalanceof(order_number, smid);
                                    break;
                                case 4:
                                    HttpHunHePay(order_number);
                                    break;
                            }
                            break;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException arg0, String arg1) {
                toast.toast("网络连接失败，请稍后重试");
            }
        });
    }


    /**
     * 立即购买处理请求
     *
     * @param uname  姓名
     * @param smid   商家ID
     */
    private void HttpSave(String uname, String smid, String commodity_id, String number, String remarks,String usermobile,String detial_address) {
        // Direct-purchase counterpart of HttpSave2. It sends commodity_id and number in place of a
        // cart id list and reads the address id from ExitApplication. After the order is saved it
        // uses the same Pay_type dispatch.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("username", uname);
            jsonObject.put("sm_id", smid);
            jsonObject.put("address_id", ExitApplication.getAddress_id());
            jsonObject.put("commodity_id", commodity_id);
            jsonObject.put("number", number);
            jsonObject.put("remarks", remarks);
            jsonObject.put("usermobile",usermobile);
            jsonObject.put("Detailed_address",detial_address);
            jsonObject.put("paytype", Pay_type);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpUtilsSingle.doPost(this, true, "http://203.0.113.10:8045/app/api.ashx?action=order_save", jsonObject, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> arg0) {
                String jsonString = arg0.result.toString();
                try {
                    JSONObject json = new JSONObject(jsonString);
                    String status = json.getString("status");
                    String msg = json.getString("msg");
                    switch (Integer.valueOf(status)) {
                        case 0:
                            toast.toast(msg);
                            break;
                        case 1:
                            String order_number = json.getString("orderid");
                            // 判断支付类型
                            switch (Integer.parseInt(Pay_type)) {
                                case 1:
                                    Pay.Pay_Pay(IndentAffirmActivity.this, "超市", order_number, affirm_indent_prices.getText().toString().trim(), mHandler1);
                                    break;
                                case 2:
                                    Intent it = new Intent();
                                    it.putExtra("shopid", smid);
                                    it.setClass(IndentAffirmActivity.this, SubIndentSuccessActivity.class);
                                    startActivity(it);
                                    finish();
                                    break;
                                case 3:
                                    HttpBalanceof(order_number, smid);
                                    break;
                                case 4:
                                    HttpHunHePay(order_number);
                                    break;
                            }
                            break;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException arg0, String arg1) {
                toast.toast("网络连接失败，请稍后重试");
            }
        });
    }

    /**
     * 请求用余额支付
     *
     * @param orderid 订单编号
     * @param smid    商家ID
     */
    private void HttpBalanceof(String orderid, final String smid) {
        // smid is final because the anonymous callback below passes it on to the success screen.
        JSONObject obj = new JSONObject();
        try {
            obj.put("user_id", ExitApplication.getUser_id());
            obj.put("orderid", orderid);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpUtilsSingle.doPost(IndentAffirmActivity.this, true, "http://203.0.113.10:8045/app/api.ashx?action=balanceof", obj, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> arg0) {
                String jsondata=arg0.result.toString();
                try {
                    JSONObject json=new JSONObject(jsondata);
                    String status=json.getString("status");
                    String msg=json.getString("msg");
                    // Only status 1 opens the success screen and finishes; status 0 shows the
                    // server message and leaves the form open for another try.
                    switch (Integer.parseInt(status)){
                        case 0:
                            toast.toast(msg);
                            break;
                        case 1:
                            Intent it = new Intent();
                            it.putExtra("shopid", smid);
                            it.setClass(IndentAffirmActivity.this, SubIndentSuccessActivity.class);
                            startActivity(it);
                            finish();
                            break;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException arg0, String arg1) {
                toast.toast("网络连接失败，请稍后重试");
            }
        });
    }

    /**
     * 获取混和支付的支付宝支付的钱
     * @param order_number 订单编号
     */
    private void HttpHunHePay(String order_number) {
        // Asks the server how much of a mixed-payment order is still owed after the balance part.
        // Only that remainder goes to the external payment.
        JSONObject obj = new JSONObject();
        try {
            obj.put("user_id", ExitApplication.getUser_id());
            obj.put("orderid", order_number);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpUtilsSingle.doPost(IndentAffirmActivity.this, true, "http://203.0.113.10:8045/app/api.ashx?action=hybrid_pay", obj, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> arg0) {
               String jsondata=arg0.result.toString();
                try {
                
                    JSONObject json=new JSONObject(jsondata);
                    String status=json.getString("status");
                    String msg=json.getString("msg");
                    // Only status 2 leads to payment, and only when "money" is positive. For
                    // example, "12.50" opens the external payment for 12.50, while "0" or any
                    // status other than 0 and 2 does nothing and leaves the screen open.
                    switch (Integer.parseInt(status)){
                        case 0:
                            toast.toast(msg);
                            break;
                        case 2:
                            String money=json.getString("money");
                            if(Double.parseDouble(money)>0){
                                Pay.Pay_Pay(IndentAffirmActivity.this,"超市",order_number,money,mHandler1);
                            }
                            break;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException arg0, String arg1) {
                toast.toast("网络连接失败，请稍后重试");
            }
        });
    }

    /**
     * Pulling down reloads no data; it only refreshes the timestamp label and ends the refresh
     * animation at once.
     */
    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
        mIsStart = true;
        scrollView.setLastUpdatedLabel(DateTimeUtil.getFormatDateTime(DateTimeUtil.getCurrTimestamp()));
        scrollView.onPullDownRefreshComplete();

    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
        // Same as pull-down, except that the flag is false and the pull-up completion call is
        // used; pull-up and scroll loading are disabled in onCreate.
        mIsStart = false;
        scrollView.setLastUpdatedLabel(DateTimeUtil.getFormatDateTime(DateTimeUtil.getCurrTimestamp()));
        scrollView.onPullUpRefreshComplete();
    }
}
