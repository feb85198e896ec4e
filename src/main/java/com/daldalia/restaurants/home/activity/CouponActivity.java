/*
 * Lists the user's coupons that can be used against an order total, lets the user pick one, and on
 * confirm writes the picked coupon's discount into Cate_Center_Go_Money_Activity.pay_Money before
 * closing. onCreate wires the pull-to-refresh container, puts the list layout inside it, reads the
 * total from the launching intent and loads page 1. Pull-down and pull-up set page and mIsStart,
 * which the POST callback in loadCoupons reads to replace or append the adapter data. The
 * selection is kept as a tag on each Cate_Coupon: backcall marks the tapped coupon "2" and all
 * others "1", and the confirm button reads that tag.
 */
package com.daldalia.restaurants.home.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.daldalia.restaurants.base.ExitApplication;
import com.daldalia.restaurants.base.ResBaseActivity;
import com.daldalia.restaurants.center.activity.Cate_Center_Go_Money_Activity;
import com.daldalia.restaurants.center.model.Cate_Coupon;
import com.daldalia.restaurants.home.adapter.CouponAdapter;
import com.daldalia.restaurants.util.ToastUtils;
import com.daldalia.supermarket.R;
import com.daldalia.supermarket.base.BackCall;
import com.daldalia.supermarket.utils.DateTimeUtil;
import com.daldalia.supermarket.utils.HttpUtilsSingle;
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

import org.json.JSONException;
import org.json.JSONObject;

public class CouponActivity extends ResBaseActivity implements PullToRefreshBase.OnRefreshListener<ScrollView>  {
    @ViewInject(R.id.listview)
    private ListView listview;

    @ViewInject(R.id.arrearage_scrollview)
    private PullToRefreshScrollView arrearage_scrollview;// 滚动布局
    private ScrollView mScrollView; // 滚动布局
    @ViewInject(R.id.arrearage_lv)
    private MiListView arrearage_lv;
    private CouponAdapter adapter=null;
    private List<Cate_Coupon> cclist;
    private LinearLayout null_information_layout;
    @ViewInject(R.id.btn_comit)
    private Button btn_comit;

    /**
     * Order total from the intent extra "totleMoney", sent as "totalMoney" with every request.
     */
    private String totalMoney;

    /*
      * 是否为追加数据（上拉加载更多）
      */
    private boolean mIsStart = true;
    /*
    * 当前页码
    */
    private int page = 1;

    private ToastUtils toast;

    private LinearLayout arrearage_lv_layout;

    private String tag;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView_V(R.layout.activity_coupon);
        // Injection must come before any injected view is touched below.
        ViewUtils.inject(this);

        setLeftShow(1,R.drawable.pic005);
        setTitle_V("我的优惠券");
        backLeft_V();
        toast = new ToastUtils(this);
        arrearage_scrollview.setOnRefreshListener(this);
        arrearage_scrollview.setPullLoadEnabled(true);
        arrearage_scrollview.setScrollLoadEnabled(true);
        mScrollView = arrearage_scrollview.getRefreshableView();

        // Uses mScrollView from above and replaces arrearage_lv before the adapter is attached to
        // it.
        setScrollView();

        totalMoney = getIntent().getStringExtra("totleMoney");

        adapter=new CouponAdapter(this);
        cclist=new ArrayList<>();
        adapter.setDate(cclist);
        // Receives row taps from the adapter and keeps exactly one coupon selected.
        adapter.setBackcall(new backcall());
        arrearage_lv.setDividerHeight(0);
        arrearage_lv.setAdapter(adapter);
        loadCoupons();

    }

    @OnClick(R.id.btn_comit)
    private void onclick(View v){
        switch(v.getId()){
            case R.id.btn_comit:
                // Stays empty when no coupon carries the selected tag "2".
                String mon="";
                List<Cate_Coupon> clist=adapter.getList();
                // If several coupons were tagged "2" the last one would win; backcall leaves at
                // most one.
                for(Cate_Coupon cou:clist){
                    if("2".equals(cou.getTag())){
                        mon=cou.getFavorablePrice();
                    }
                }
                // For a picked coupon with favorablePrice "5.00", pay_Money becomes 5.0; with none
                // picked it becomes 0.00. The pay screen reads this static field.
                if(!mon.equals("")){
                    Cate_Center_Go_Money_Activity.pay_Money=Double.valueOf(mon);
                }else {
                    Cate_Center_Go_Money_Activity.pay_Money=0.00;
                }
                // The result goes back only through the static field; no activity result is set.
                finish();
                break;
        }
    }

    private void loadCoupons(){
        JSONObject json = new JSONObject();
        try {
            // JSONObject.put with a null value removes the key, so a missing extra leaves
            // totalMoney out of the request.
            json.put("totalMoney", totalMoney);
            json.put("userId", ExitApplication.getUser_id());
            json.put("pageNow", page+"");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpUtilsSingle.doPost(
                this,
                true,
                "http://api.example/json/userService_useCoupons",json,
                new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        // Both indicators are completed up front, whichever pull started the
                        // request.
                        arrearage_scrollview.onPullDownRefreshComplete();
                        arrearage_scrollview.onPullUpRefreshComplete();

                        String stri = responseInfo.result.toString();
                        List<Cate_Coupon> list = new ArrayList<>();
                        try {
                            JSONObject json=new JSONObject(stri);
                            String status = json.getString("status");
                            String msg = json.getString("msg");

                            // For status 0 the message is shown as a toast and the list stays
                            // empty; for status 1 the coupons are parsed from "couponList"; any
                            // other status also leaves the list empty.
                            switch (Integer.valueOf(status)) {
                                case 0:
                                    toast.toastTOP(msg, 1000);
                                    list=new ArrayList<>();
                                    break;

                                case 1:
                                    Gson gson=new Gson();
                                    list = gson.fromJson(json.getString("couponList"), new TypeToken<List<Cate_Coupon>>(){}.getType());
                                    break;
                            }

                            // The first load and pull-up both append to the adapter's list; tags
                            // on the new coupons come as parsed, so an earlier selection stays in
                            // place.
                            if (mIsStart) {
                                List<Cate_Coupon> li = adapter.getList();
                                li.addAll(list);
                                arrearage_scrollview.onPullUpRefreshComplete();
                                if (setLists(li)) {
                                    adapter.setDate(li);
                                    adapter.notifyDataSetChanged();

                                }
                            }else {
                                arrearage_scrollview.onPullDownRefreshComplete();
                                // Pull-down replaces the data with page 1; an empty page only
                                // shows the empty layout and leaves the adapter's old rows hidden.
                                if (setLists(list)) {
                                    adapter.setDate(list);
                                    adapter.notifyDataSetChanged();

                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }


                    @Override
                    public void onFailure(HttpException error, String msg) {
                        // Undoes a pull-up page increment so the next pull asks for the same page
                        // again; page never drops below 1 here.
                        if (mIsStart && page > 1) {
                            page--;
                        }
                        arrearage_scrollview.onPullDownRefreshComplete();
                        arrearage_scrollview.onPullUpRefreshComplete();
                    }
                });
    }

    /**
     * The first argument must be the Integer position of the tapped row in the adapter's list.
     */
    private class backcall extends BackCall{
        @Override
        public void deal(int which, Object... obj) {
            int position = (Integer) obj[0];
            switch (which) {
                case R.id.lin_cate:
                    List<Cate_Coupon> clist=adapter.getList();
                    // Every tag is reset before the tapped one is marked; tapping index 2 of four
                    // coupons gives tags 1, 1, 2, 1.
                    for(Cate_Coupon coupon:clist){
                        coupon.setTag("1");
                    }
                    clist.get(position).setTag("2");
                    adapter.notifyDataSetChanged();
                    break;
            }
            // The base handler runs after the local handling, for every code.
            super.deal(which, obj);
        }
    }

    private void setScrollView() {
        View view = LayoutInflater.from(this).inflate(
                R.layout.arrearage_activity_lsitview, null);
        arrearage_lv = (MiListView) view.findViewById(R.id.arrearage_lv);
        null_information_layout = (LinearLayout) view
                .findViewById(R.id.null_information_layout);

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
        mScrollView.addView(view, params);
    }

    @Override
    public void onPullDownToRefresh(
            PullToRefreshBase<ScrollView> refreshView) {
        arrearage_scrollview.setLastUpdatedLabel(DateTimeUtil
                .getFormatDateTime(DateTimeUtil.getCurrTimestamp()));
        // Pull-down switches to replace mode and restarts from page 1.
        mIsStart = false;
        page = 1;
        loadCoupons();
    }

    @Override
    public void onPullUpToRefresh(
            PullToRefreshBase<ScrollView> refreshView) {
        arrearage_scrollview.setLastUpdatedLabel(DateTimeUtil
                .getFormatDateTime(DateTimeUtil.getCurrTimestamp()));
        // Pull-up moves to the next page in append mode.
        mIsStart = true;
        page++;
        loadCoupons();
    }

    /*
	 * 设置数据
	 */
    private boolean setLists(List<Cate_Coupon> li){
        // Returns true only for a non-empty list; callers update the adapter only in that case.
        boolean hasValues = false;
        if (null == li || li.size()<=0) {
            null_information_layout.setVisibility(View.VISIBLE);
            arrearage_lv.setVisibility(View.GONE);
        } else {
            null_information_layout.setVisibility(View.GONE);
            arrearage_lv.setVisibility(View.VISIBLE);
            hasValues = true;
        }
        return hasValues;
    }
}
