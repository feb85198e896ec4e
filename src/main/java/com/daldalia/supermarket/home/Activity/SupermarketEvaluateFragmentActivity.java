/*
 * Shows one supermarket's reviews in a pull-to-refresh list, filtered by a grade string and loaded
 * in pages of 10. onCreate injects the views, puts the list layout inside the scroll view, reads
 * sm_id and grade from the intent and loads page 1. The four tabs, pull-down and pull-up all call
 * http(), which reads the shared fields page and mIsStart. When mIsStart is false the response
 * replaces the adapter's rows, and when it is true the response is appended to them. setLists then
 * chooses between the list and the empty-state layout, based on whether any rows remain.
 */
package com.daldalia.supermarket.home.Activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.daldalia.supermarket.R;
import com.daldalia.supermarket.base.BaseActivity;
import com.daldalia.supermarket.center.model.Evaluate;
import com.daldalia.supermarket.home.Adapter.SupermarketEvaluateBaseAdapter;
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
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 超市评价
 */
public class SupermarketEvaluateFragmentActivity extends BaseActivity implements PullToRefreshBase.OnRefreshListener<ScrollView> {
    //实体类和String声明
    private List<Evaluate> list;
    /**
     * Supermarket id taken from the intent extra "sm_id" and sent unchanged with every request.
     */
    private String sm_id;
    /**
     * Current filter sent as "grade". It starts from the intent extra and is overwritten by each
     * tab tap; pull-down and pull-up keep whatever value it holds.
     */
    private String grade;
    //控件声明
    //评价列表
    private MiListView listView;
    //无数据时显示的布局
    private LinearLayout layout_stay;
    /**
     * Holds the displayed rows. In append mode its current list is extended in place, and in
     * replace mode it is handed the new list.
     */
    private SupermarketEvaluateBaseAdapter adapter;
    /**
     * Inner ScrollView of the pull-to-refresh widget; setScrollView adds the inflated list layout
     * as its content.
     */
    private ScrollView mScrollView;
    //button和TextView控件声明
    @ViewInject(R.id.title)
    private TextView title;
    @ViewInject(R.id.left)
    private RelativeLayout left;

    //R.id.supermarketevaluvte_titleitemone 全部
    @ViewInject(R.id.supermarketevaluvte_titleitemone)
    private TextView supermarketevaluvte_titleitemone;
    @ViewInject(R.id.supermarketevaluvte_titleitemone_layout)
    private RelativeLayout supermarketevaluvte_titleitemone_layout;
    //R.id.supermarketevaluvte_titleitemtwo 好评
    @ViewInject(R.id.supermarketevaluvte_titleitemtwo)
    private TextView supermarketevaluvte_titleitemtwo;
    @ViewInject(R.id.supermarketevaluvte_titleitemtwo_layout)
    private RelativeLayout supermarketevaluvte_titleitemtwo_layout;
    //R.id.supermarketevaluvte_titleitemthree 中评
    @ViewInject(R.id.supermarketevaluvte_titleitemthree)
    private TextView supermarketevaluvte_titleitemthree;
    @ViewInject(R.id.supermarketevaluvte_titleitemthree_layout)
    private RelativeLayout supermarketevaluvte_titleitemthree_layout;
    //R.id.supermarketevaluvte_titleitemfour 差评
    @ViewInject(R.id.supermarketevaluvte_titleitemfour)
    private TextView supermarketevaluvte_titleitemfour;
    @ViewInject(R.id.supermarketevaluvte_titleitemfour_layout)
    private RelativeLayout supermarketevaluvte_titleitemfour_layout;

    //上拉加载、下拉刷新的ScrollView
    @ViewInject(R.id.scrollView)
    private PullToRefreshScrollView scrollView;

    //是否为上拉加载更多
    private boolean mIsStart = false;
    //page声明(初始值为1)
    private int page = 1;

    //提示工具类
    private ToastUtils toast;

    @OnClick({R.id.left})
    private void setOnclick(View v) {
        switch (v.getId()) {
            case R.id.left://返回键
                break;
            default:
                break;

        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView_V(R.layout.activity_supermarket_evaluate_fragment);
        ViewUtils.inject(this);

        //标题栏控件赋值
        setLeftShow(1, R.drawable.img009);
        setTitle_V("评价");
        backLeft_V();

        //初始化上拉下来刷新控件
        scrollView.setOnRefreshListener(this);
        scrollView.setPullLoadEnabled(true);
        scrollView.setScrollLoadEnabled(true);
        // mScrollView must be set here, before setScrollView() adds the list layout into it.
        // listView and layout_stay only exist after that call, so the adapter setup below depends
        // on this order.
        mScrollView = scrollView.getRefreshableView();

        //ListView
        setScrollView();

        list = new ArrayList<Evaluate>();
        adapter = new SupermarketEvaluateBaseAdapter(this, list);
        adapter.setList(list);
        listView.setDividerHeight(0);
        listView.setAdapter(adapter);

        //初始化sm_id和grade
        sm_id = getIntent().getStringExtra("sm_id");
        grade = getIntent().getStringExtra("grade");

        // The first load uses the field defaults, page 1 and mIsStart false, so it replaces the
        // empty list. If an extra is missing its value is null, and org.json's put with a null
        // value leaves that key out of the request body.
        http(sm_id, grade);


        // Each tab colours only its own label green and the other three grey. It then sets grade,
        // resets page to 1 and clears mIsStart, so the response replaces the rows instead of
        // appending. The tabs send "0", "5", "3" and "1", in order from the first tab to the
        // fourth.
        supermarketevaluvte_titleitemone_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                supermarketevaluvte_titleitemone.setTextColor(getResources().getColor(R.color.color_green));
                supermarketevaluvte_titleitemtwo.setTextColor(getResources().getColor(R.color.hoary));
                supermarketevaluvte_titleitemthree.setTextColor(getResources().getColor(R.color.hoary));
                supermarketevaluvte_titleitemfour.setTextColor(getResources().getColor(R.color.hoary));
                grade = "0";
                page = 1;
                mIsStart = false;
                http(sm_id, grade);
            }
        });
        supermarketevaluvte_titleitemtwo_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                supermarketevaluvte_titleitemone.setTextColor(getResources().getColor(R.color.hoary));
                supermarketevaluvte_titleitemtwo.setTextColor(getResources().getColor(R.color.color_green));
                supermarketevaluvte_titleitemthree.setTextColor(getResources().getColor(R.color.hoary));
                supermarketevaluvte_titleitemfour.setTextColor(getResources().getColor(R.color.hoary));
                grade = "5";
                page = 1;
                mIsStart = false;
                http(sm_id, grade);
            }
        });
        supermarketevaluvte_titleitemthree_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                supermarketevaluvte_titleitemone.setTextColor(getResources().getColor(R.color.hoary));
                supermarketevaluvte_titleitemtwo.setTextColor(getResources().getColor(R.color.hoary));
                supermarketevaluvte_titleitemthree.setTextColor(getResources().getColor(R.color.color_green));
                supermarketevaluvte_titleitemfour.setTextColor(getResources().getColor(R.color.hoary));
                grade = "3";
                page = 1;
                mIsStart = false;
                http(sm_id, grade);
            }
        });
        supermarketevaluvte_titleitemfour_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                supermarketevaluvte_titleitemone.setTextColor(getResources().getColor(R.color.hoary));
                supermarketevaluvte_titleitemtwo.setTextColor(getResources().getColor(R.color.hoary));
                supermarketevaluvte_titleitemthree.setTextColor(getResources().getColor(R.color.hoary));
                supermarketevaluvte_titleitemfour.setTextColor(getResources().getColor(R.color.color_green));
                grade = "1";
                page = 1;
                mIsStart = false;
                http(sm_id, grade);
            }
        });

    }

    /**
     * Inflates hot_details_list with no parent, keeps its list view and empty-state layout in
     * fields, and adds the layout to mScrollView at match-parent size. setLists and the adapter
     * setup both use those two fields.
     */
    private void setScrollView() {
        View view = LayoutInflater.from(this).inflate(R.layout.hot_details_list, null);
        listView = (MiListView) view.findViewById(R.id.listview_car);
        layout_stay = (LinearLayout) view.findViewById(R.id.layout_stay);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        mScrollView.addView(view, params);
    }

    /**
     * Pull-down restarts at page 1 in replace mode and keeps the current grade, so the refreshed
     * list holds only the first page for the selected tab.
     */
    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
        mIsStart = false;
        // The refresh label shows the current time, formatted by DateTimeUtil.
        scrollView.setLastUpdatedLabel(DateTimeUtil.getFormatDateTime(DateTimeUtil.getCurrTimestamp()));
        page = 1;
        http(sm_id, grade);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
        // A pull-up asks for the next page and appends it. page is raised before the request is
        // sent and lowered again if the request fails or returns an error status.
        mIsStart = true;
        scrollView.setLastUpdatedLabel(DateTimeUtil.getFormatDateTime(DateTimeUtil.getCurrTimestamp()));
        page++;
        http(sm_id, grade);
    }

    /**
     * Builds the POST body from the id, the grade and the page field, with page_size fixed at
     * "10". Callers must set page and mIsStart before calling. For example, two pull-ups after the
     * first load send page "3".
     */
    private void http(String id, String grade) {
        JSONObject json = new JSONObject();

        try {
            json.put("sm_id", id);
            json.put("page", String.valueOf(page));
            json.put("page_size", "10");
            json.put("grade", grade);


        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Posts the body to the sm_comment_list action. Everything that happens after the request
        // is handled in the callback below.
        HttpUtilsSingle.doPost(this, true, "http://203.0.113.1:8045/app/api.ashx?action=sm_comment_list", json, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                // Both indicators are closed whichever gesture started the request, so a tab tap
                // or the first load also clears any refresh state still showing.
                scrollView.onPullUpRefreshComplete();
                scrollView.onPullDownRefreshComplete();
                String jsonString = responseInfo.result.toString();
                try {
                    JSONObject json = new JSONObject(jsonString);
                    String status = json.getString("status");
                    String msg = json.getString("msg");
                    List<Evaluate> lists = new ArrayList<Evaluate>();
                    // Only status 1 fills lists from "data" with Gson. Any other status leaves
                    // lists empty; in append mode it also undoes the pull-up's increment. Example:
                    // page goes from 2 to 3 on a pull-up, the server answers status 0, and page
                    // returns to 2, so the next pull-up asks for page 3 again.
                    switch (Integer.valueOf(status)) {
                        case 1:

                            Gson gson = new Gson();
                            lists = gson.fromJson(json.getString("data"), new TypeToken<List<Evaluate>>() {
                            }.getType());

                            break;
                        default:
                            if (mIsStart) {
                                page--;
                            }
                            break;
                    }
                    // Append mode adds the new rows to the adapter's current list. If the combined
                    // list is non-empty, it is set back on the adapter and redrawn. An empty new
                    // page added to existing rows leaves the list visible and unchanged.
                    if (mIsStart) {
                        List<Evaluate> li = adapter.getList();
                        li.addAll(lists);
                        if (setLists(li)) {
                            adapter.setList(li);
                            adapter.notifyDataSetChanged();
                        }
                    } else {
                        // In replace mode an empty result shows the empty-state layout. The
                        // adapter's previous rows are cleared.
                        if (setLists(lists)) {
                            // The parsed list becomes the adapter's backing list, and any earlier
                            // rows are dropped.
                            adapter.setList(lists);
                            adapter.notifyDataSetChanged();
                        } else {
                            // The adapter's current list is emptied in place instead of being
                            // replaced. A non-success status in replace mode also lands here,
                            // because lists stays empty in that case.
                            adapter.getList().clear();
                            adapter.notifyDataSetChanged();
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure(HttpException e, String s) {
                // On network failure the indicators are closed. The list and visibility stay
                // as they were, and any increment made by a pull-up is undone.
                scrollView.onPullUpRefreshComplete();
                scrollView.onPullDownRefreshComplete();
                if (mIsStart) {
                    page--;
                }

            }
        });
    }

    /**
     * Shows the list and returns true only for a non-null, non-empty list. Otherwise it shows the
     * empty-state layout and returns false; the caller decides what the adapter keeps.
     */
    private boolean setLists(List<Evaluate> li) {
        // Visibility of the two views is the only side effect. The adapter is never touched here,
        // so callers must update it themselves.
        boolean result = false;
        if (li != null && li.size() > 0) {
            layout_stay.setVisibility(View.GONE);
            listView.setVisibility(View.VISIBLE);
            result = true;

        } else {
            layout_stay.setVisibility(View.VISIBLE);
            listView.setVisibility(View.GONE);
        }
        return result;
    }

}
