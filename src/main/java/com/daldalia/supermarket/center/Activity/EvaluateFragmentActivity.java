/*
 * Lists the signed-in user's reviews page by page inside a pull-to-refresh scroll view. onCreate
 * wires the views and adapter and loads page 1. A pull-down sets page to 1 and mIsStart to false
 * so the reply replaces the rows; a pull-up increments page and sets mIsStart so the reply is
 * appended. The asynchronous callback in http() reads both fields, so they are set before each
 * request. setLists toggles between the list and an empty-state layout, and a tapped row opens
 * supermarket details by its sm_id.
 */
package com.daldalia.supermarket.center.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.daldalia.supermarket.R;
import com.daldalia.supermarket.base.BackCall;
import com.daldalia.supermarket.base.BaseActivity;
import com.daldalia.supermarket.base.ExitApplication;
import com.daldalia.supermarket.center.Adapter.EvaluateBaseAdapter;
import com.daldalia.supermarket.center.bean.MyEvaluate;
import com.daldalia.supermarket.home.Activity.SupermarketDetailsFragmentActivity;
import com.daldalia.supermarket.utils.DateTimeUtil;
import com.daldalia.supermarket.utils.HttpUtilsSingle;
import com.daldalia.supermarket.utils.ToastUtils;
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
 * 我的评价
 */
public class EvaluateFragmentActivity extends BaseActivity
        implements PullToRefreshBase.OnRefreshListener<ScrollView>{

    /**
     * Injected first, then overwritten in setScrollView by the list from the inflated layout; the
     * adapter and click listener use that replacement.
     */
    @ViewInject(R.id.arrearage_lv)
    private MiListView arrearage_lv;
    @ViewInject(R.id.arrearage_scrollview)
    private PullToRefreshScrollView arrearage_scrollview;
    private ScrollView mScrollView;
    private EvaluateBaseAdapter adapter;
    private LinearLayout arrearage_lv_layout;
    /**
     * One-based page sent with each request. A pull-up increments it, a pull-down resets it to 1,
     * and a failed append decrements it.
     */
    private int page = 1;
    /**
     * Chooses append (true) or replace (false) for the next reply. Its initial true makes the
     * first page append onto the empty starting list.
     */
    private boolean mIsStart = true;
    private ToastUtils toast;
    private LinearLayout null_information_layout;
    private List<MyEvaluate> list;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView_V(R.layout.activity_evaluate_fragment);
        // Must precede any use of the injected scroll view below.
        ViewUtils.inject(this);
        // 左边显示
        setLeftShow(1, R.drawable.img009);
        setTitle_V(getResources().getString(R.string.evaluate_title));
        backLeft_V();

        toast = new ToastUtils(this);
        arrearage_scrollview.setOnRefreshListener(this);
        arrearage_scrollview.setPullLoadEnabled(true);
        arrearage_scrollview.setScrollLoadEnabled(true);
        mScrollView = arrearage_scrollview.getRefreshableView();
        // Runs before the adapter is created so that arrearage_lv already points at the inflated
        // list when setAdapter is called.
        setScrollView();

        list = new ArrayList<>();
        adapter = new EvaluateBaseAdapter(EvaluateFragmentActivity.this);
        adapter.setList(list);
        adapter.setAgg(arrearage_lv);
        /** 接口调用 */
        adapter.setCall(new MyBackCall());
        arrearage_lv.setDividerHeight(0);
        arrearage_lv.setAdapter(adapter);
        http();

    }

    /** 添加滑动view */
    private void setScrollView() {
        // Inflates a layout holding both the list and the empty-state view, and adds it as the
        // ScrollView's only content.
        View view = LayoutInflater.from(EvaluateFragmentActivity.this).inflate(R.layout.arrearage_activity_lsitview,
                null);
        arrearage_lv = (MiListView) view.findViewById(R.id.arrearage_lv);
        null_information_layout = (LinearLayout) view.findViewById(R.id.null_information_layout);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
        mScrollView.addView(view, params);
        arrearage_lv.setOnItemClickListener(listener);
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
        // Replace mode from the first page, so a pull-down drops any appended pages.
        mIsStart = false;
        page = 1;
        arrearage_scrollview.setLastUpdatedLabel(DateTimeUtil.getFormatDateTime(DateTimeUtil.getCurrTimestamp()));
        http();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
        arrearage_scrollview.setLastUpdatedLabel(DateTimeUtil.getFormatDateTime(DateTimeUtil.getCurrTimestamp()));
        mIsStart = true;
        // Example: with 2 pages shown, page becomes 3, and the reply's rows join the existing 20.
        page++;
        http();
    }

    /** 接口调用 */
    public class MyBackCall extends BackCall {
        @Override
        public void deal(int which, Object... obj) {

        }

    }

    /**
     * 接口请求
     */
    private void http() {
        // Sends the user id, the page as a string and a page size of "10".
        JSONObject json = new JSONObject();
        try {
            json.put("user_id", ExitApplication.getUser_id());
            json.put("page", String.valueOf(page));
            json.put("page_size", "10");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpUtilsSingle.doPost(EvaluateFragmentActivity.this, true,
                "http://203.0.113.10:8045/app/api.ashx?action=user_comment_list", json, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                // Stops both pull indicators whichever pull triggered the request.
                arrearage_scrollview.onPullDownRefreshComplete();
                arrearage_scrollview.onPullUpRefreshComplete();
                String jsonString = responseInfo.result.toString();
                // Reset before parsing, so any status other than 1 leaves this list empty and adds
                // no rows.
                list = new ArrayList<>();
                try {
                    JSONObject json = new JSONObject(jsonString);
                    String status = json.getString("status"); //状态码
                    json.getString("msg"); //描述信息
                    int st = Integer.valueOf(status);
                    switch (st) {
                        case 1:
                            Gson gson = new Gson();
                            list = gson.fromJson(json.getString("data"),
                                    new TypeToken<List<MyEvaluate>>() {
                            }.getType());
                            break;
                    }

                    // Appends to the adapter's rows; an empty page keeps the list visible while
                    // earlier rows exist.
                    if (mIsStart) {
                        List<MyEvaluate> li = adapter.getList(); // 上次展示列表
                        li.addAll(list);
                        boolean is = setLists(li);
                        if(is){
                            adapter.setList(li);
                            adapter.setAgg(arrearage_lv);
                            adapter.notifyDataSetChanged();
                        }
                    } else {
                        // An empty replacement reply shows the empty-state layout and leaves the
                        // adapter untouched.
                        boolean is = setLists(list);
                        if (is) {
                            adapter.setList(list);
                            adapter.setAgg(arrearage_lv);
                            adapter.notifyDataSetChanged();
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                // Rolls back only a failed append past page 1, so the next pull-up retries that
                // same page.
                if (mIsStart && page > 1) {
                    page--;
                }
                arrearage_scrollview.onPullDownRefreshComplete();
                arrearage_scrollview.onPullUpRefreshComplete();
            }
        });
    }

    // 跳转
    AdapterView.OnItemClickListener listener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // 取显示中的完整列表，而非最后一页的数据
            String sm_id = adapter.getList().get(position).getSm_id();
            Intent it = new Intent(EvaluateFragmentActivity.this,
                    SupermarketDetailsFragmentActivity.class);
            it.putExtra("sm_id",sm_id);
            startActivity(it);
        }
    };


    /** 集合是否有值 */
    private boolean setLists(List<MyEvaluate> li) {
        // True only for a non-null, non-empty list; it also swaps visibility between the list and
        // the empty-state layout.
        boolean z = false;
        if (li != null && li.size() > 0) {
            null_information_layout.setVisibility(View.GONE);
            arrearage_lv.setVisibility(View.VISIBLE);
            z = true;
        } else {
            null_information_layout.setVisibility(View.VISIBLE);
            arrearage_lv.setVisibility(View.GONE);
        }

        return z;
    }

}
