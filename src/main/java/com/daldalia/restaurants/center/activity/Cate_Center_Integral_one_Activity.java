/*
 * Shows the signed-in user's points total and a paged list of point records inside a
 * pull-to-refresh scroll view. onCreate wires up the refresh view and inflates the list and an
 * empty placeholder into its inner ScrollView. It then binds an adapter to an empty list and
 * requests page 1. Each request posts the user id and the current page; the callback sets the
 * total and either appends the returned records (first load and pull-up) or replaces them
 * (pull-down), depending on mIsStart. The two refresh handlers set page and mIsStart before
 * calling http, and a failed pull-up rolls page back so the same page is requested again.
 */
package com.daldalia.restaurants.center.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.daldalia.restaurants.base.ExitApplication;
import com.daldalia.restaurants.base.ResBaseActivity;
import com.daldalia.restaurants.center.adapter.Cate_Center_Integral_BaseAdapter;
import com.daldalia.restaurants.center.bean.Integral;
import com.daldalia.restaurants.center.bean.RecordPoints;
import com.daldalia.restaurants.util.ToastUtils;
import com.daldalia.supermarket.R;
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

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我的积分界面
 * 1.显示我的积分
 * 2.显示积分明细
 *
 */
public class Cate_Center_Integral_one_Activity extends ResBaseActivity implements PullToRefreshBase.OnRefreshListener<ScrollView> {

    /**
     * Shows the points total taken from the server's integral object.
     */
    @ViewInject(R.id.textView10)
    private TextView textView10;

    /**
     * Starting list handed to the adapter; later loads work on the adapter's own list obtained
     * through getdata.
     */
    private List<RecordPoints> list;
    private Cate_Center_Integral_BaseAdapter cciadapter;

    /**
     * Injected from the activity layout first, but setScrollView reassigns it to the list in the
     * inflated layout, so every later call reaches that inflated list.
     */
    @ViewInject(R.id.arrearage_lv)
    private MiListView arrearage_lv;
    @ViewInject(R.id.arrearage_scrollview)
    private PullToRefreshScrollView arrearage_scrollview;
    private ScrollView mScrollView;
    private LinearLayout arrearage_lv_layout;
    private LinearLayout null_information_layout;


    private Integral integral;

    private ToastUtils toast;

    /**
     * 1-based page number sent as pageNow; pull-up increments it and pull-down resets it to 1.
     */
    private int page = 1;
    /**
     * True means incoming records are appended to the rows already shown, false means they replace
     * them; it starts true so the first load appends to the empty list.
     */
    private boolean mIsStart = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView_V(R.layout.activity_cate__center__integral_one_);

        // Must follow setting the content view so the annotated fields resolve; all code below
        // uses them.
        ViewUtils.inject(this);

        toast = new ToastUtils(this);

        setLeftShow(1, R.drawable.pic005);
        setTitle_V("积分明细");
        backLeft_V();


        //下拉刷新
        arrearage_scrollview.setOnRefreshListener(this);
        arrearage_scrollview.setPullLoadEnabled(true);
        arrearage_scrollview.setScrollLoadEnabled(true);
        // Must come before setScrollView, which adds its inflated view to this ScrollView.
        mScrollView = arrearage_scrollview.getRefreshableView();
        // Reassigns arrearage_lv, so the divider and adapter calls below must come after it.
        setScrollView();

        arrearage_lv.setDividerHeight(0);
        cciadapter = new Cate_Center_Integral_BaseAdapter(this);


        list = new ArrayList<RecordPoints>();
        arrearage_lv.setDividerHeight(0);
        cciadapter.setDatas(list);
        arrearage_lv.setAdapter(cciadapter);

        http();
    }


    //下拉刷新
    private void setScrollView() {
        // Inflated with no parent and attached by hand to the refreshable ScrollView so it fills
        // it.
        View view = LayoutInflater.from(this).inflate(R.layout.arrearage_activity_lsitview, null);
        arrearage_lv = (MiListView) view.findViewById(R.id.arrearage_lv);
        null_information_layout = (LinearLayout) view.findViewById(R.id.null_information_layout);
        LinearLayout.LayoutParams layoutparams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        mScrollView.addView(view, layoutparams);
    }


    private void http() {
        JSONObject json = new JSONObject();
        try {
            // The page number is sent as a string.
            json.put("id", ExitApplication.getUser_id());
            json.put("pageNow", page + "");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // One callback serves the first load, pull-down and pull-up; mIsStart and page tell it
        // which request it is answering.
        HttpUtilsSingle.doPost(this, true, "http://api.example/json/userService_integral", json, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                // Both indicators are stopped first so the spinner ends whichever gesture started
                // the request, even when parsing later throws.
                arrearage_scrollview.onPullUpRefreshComplete();
                arrearage_scrollview.onPullDownRefreshComplete();
                String jsonString = responseInfo.result.toString();
                // Stays empty unless status is 1, so a failure or unknown status adds nothing in
                // append mode and shows the placeholder in replace mode.
                List<RecordPoints> list = new ArrayList<>();
                Gson gson;

                try {
                    JSONObject json = new JSONObject(jsonString);
                    String status = json.getString("status");
                    String msg = json.getString("msg");

                    switch (Integer.valueOf(status)) {
                        //失败
                        case 0:
                            toast.toastTOP(msg, 1000);
                            // Undoes the page++ of a failed pull-up, e.g. page 3 fails, page goes
                            // back to 2, and the next pull-up asks for 3 again.
                            if (mIsStart && page > 1) {
                                page--;
                            }
                            break;
                        //成功
                        case 1:
                            gson = new Gson();
                            integral = gson.fromJson(json.getString("integral"), Integral.class);
                            textView10.setText(integral.getPoints());
                            list = integral.getRecordPoints();
                            break;
                    }

                    if (mIsStart) {
                        // Append mode: the new records go onto the adapter's current list, so
                        // pages build up in request order.
                        List<RecordPoints> li = cciadapter.getdata();
                        li.addAll(list);
                        arrearage_scrollview.onPullUpRefreshComplete();

                        if (setLists(li)) {
                            cciadapter.setDatas(li);
                            cciadapter.notifyDataSetChanged();
                        }
                    } else {
                        arrearage_scrollview.onPullDownRefreshComplete();
                        // Replace mode: only the fresh page 1 is shown; if it is empty the adapter
                        // keeps its old rows but setLists hides the list.
                        if (setLists(list)) {
                            cciadapter.setDatas(list);
                            cciadapter.notifyDataSetChanged();
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                // Same rollback as a status-0 reply, for a pull-up whose request failed.
                if (mIsStart && page > 1) {
                    page--;
                }
                arrearage_scrollview.onPullDownRefreshComplete();
                arrearage_scrollview.onPullUpRefreshComplete();
            }
        });
    }


    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
        // Pull-down switches to replace mode and restarts from page 1.
        mIsStart = false;
        // 更新时间
        arrearage_scrollview.setLastUpdatedLabel(DateTimeUtil.getFormatDateTime(DateTimeUtil.getCurrTimestamp()));
        page = 1;
        http();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
        mIsStart = true;
        // 更新时间
        arrearage_scrollview.setLastUpdatedLabel(DateTimeUtil.getFormatDateTime(DateTimeUtil.getCurrTimestamp()));
        // Advanced before sending so the request asks for the next page; lowered again on failure.
        page++;
        http();
    }


    /**
     * 判断是否有数据显示
     *
     * @param li
     * @return ture表示有数据
     */
    private boolean setLists(List<RecordPoints> li) {
        // Returns true only for a non-null, non-empty list and toggles the list and placeholder in
        // both cases; callers update the adapter only on true.
        boolean bool = false;
        if (li != null && li.size() > 0) {
            null_information_layout.setVisibility(View.GONE);
            arrearage_lv.setVisibility(View.VISIBLE);
            bool = true;
        } else {
            null_information_layout.setVisibility(View.VISIBLE);
            arrearage_lv.setVisibility(View.GONE);
        }

        return bool;
    }
}
