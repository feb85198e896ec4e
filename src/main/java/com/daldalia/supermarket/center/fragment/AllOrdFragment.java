/*
 * Shows the user's orders filtered by a status code, with six tabs, pull-down refresh and pull-up
 * paging. A tab click, onResume or a pull-down refresh resets to page 1, while a pull-up advances
 * the page, and each then calls HttpAll_OrderList. HttpAll_OrderList posts status, user, page and
 * page size, and then either replaces the adapter's list or appends to it. The fields tag, page
 * and mIsStart form the query state that each caller sets before it sends a request. A sequence
 * counter makes replies to superseded requests get ignored. Row actions from the adapter reach
 * MyBackCall, which opens the detail or evaluation screen or sends an order edit through
 * HttpUpOrder; the edit's reply reloads page 1 or, for status 2, shows a dialog whose confirm
 * button (dlgCall) opens the detail screen.
 */
package com.daldalia.supermarket.center.fragment;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler.Callback;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.daldalia.supermarket.R;
import com.daldalia.supermarket.base.BackCall;
import com.daldalia.supermarket.base.BaseActivity;
import com.daldalia.supermarket.base.ExitApplication;
import com.daldalia.supermarket.center.Activity.EvaluatingActivity;
import com.daldalia.supermarket.center.Activity.IndentDetialActivity;
import com.daldalia.supermarket.center.Adapter.AllOrderAdapter;
import com.daldalia.supermarket.center.Adapter.AllOrderListViewAdapter;
import com.daldalia.supermarket.center.bean.OrderBean;
import com.daldalia.supermarket.center.bean.OrderItemBean;
import com.daldalia.supermarket.dialog.Effectstype;
import com.daldalia.supermarket.utils.DateTimeUtil;
import com.daldalia.supermarket.utils.DialogUtil;
import com.daldalia.supermarket.utils.DialogUtils;
import com.daldalia.supermarket.utils.HttpUtilsSingle;
import com.daldalia.supermarket.utils.ToastUtils;
import com.daldalia.supermarket.view.MiListView;
import com.daldalia.supermarket.view.PullToRefreshBase;
import com.daldalia.supermarket.view.PullToRefreshBase.OnRefreshListener;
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
 * 全部订单
 */
public class AllOrdFragment extends BaseActivity implements OnRefreshListener<ScrollView>, Callback, Runnable , OnClickListener {

    // 滚动布局控件
    private ScrollView mScrollView;
    /**
     * Injected by ViewUtils.inject in onCreate; its inner ScrollView receives the list layout that
     * setScrollView inflates.
     */
    @ViewInject(R.id.arrearage_scrollview)
    private PullToRefreshScrollView arrearage_scrollview;
    private LinearLayout arrearage_lv_layout;
    // 列表适配器
    private AllOrderAdapter mAdapter;
    private AllOrderListViewAdapter lvAdapter;
    /**
     * Empty list handed to the adapter in onCreate; replies in replace mode hand the adapter new
     * lists, so this field may no longer be what is shown.
     */
    private List<OrderBean> list;
    private List<OrderItemBean> lvlist;
    /**
     * Injected here, but setScrollView then reassigns it to the list inside the inflated layout,
     * and that list is the one that gets the adapter.
     */
    @ViewInject(R.id.arrearage_lv_lv)
    private MiListView arrearage_lv_lv;

    // 空列表
    private LinearLayout null_information_layout;

    // --------------顶部标题
    private TextView text1;
    private TextView text_1;// 下划线
    /**
     * Each tab is a RelativeLayout click target plus a label and an underline TextView; settitle
     * recolours the label and underline pairs.
     */
    private RelativeLayout text1_r;

    private TextView text2;
    private TextView text_2;// 下划线
    private RelativeLayout text2_r;

    private TextView text3;
    private TextView text_3;// 下划线
    private RelativeLayout text3_r;

    private TextView text4;
    private TextView text_4;// 下划线
    private RelativeLayout text4_r;

    private TextView text5;
    private TextView text_5;// 下划线
    private RelativeLayout text5_r;

    private TextView text6;
    private TextView text_6;// 下划线
    private RelativeLayout text6_r;

    // 当前显示页面状态
    // 分页参数
    private int page = 1;
    /**
     * Status code of the selected tab, sent as the request's "status"; tab clicks only ever set 0,
     * 1, 3, 4, 5 or 6, so any other value can come only from the launching intent.
     */
    private int tag = 0;
    /**
     * True only for a pull-up page load, whose reply is appended; every other path that requests
     * the list sets it to false so the reply replaces the list.
     */
    private boolean mIsStart = false;
    // 最近一次订单列表请求序号
    private int mListRequestSeq = 0;
    /**
     * Confirmation dialog reused for order cancellation; configured once here as not cancelable,
     * with its buttons rebound on each use.
     */
    private DialogUtils dialog;
    private Effectstype effects;
    private ToastUtils toast;

    @SuppressLint("InflateParams")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView_V(R.layout.all_ord_fragment);
        ViewUtils.inject(this);
        setLeftShow(1, R.drawable.img009);
        backLeft_V();
        toast = new ToastUtils(this);
        dialog = new DialogUtils(this, R.style.dialog_untran);
        dialog.isCancelable(false);
        effects = Effectstype.Fall;
        dialog.set_Effect(effects);
        setTitle_V(getResources().getString(R.string.center_one_alldingdan));
        // 标题
        text1_r = (RelativeLayout) findViewById(R.id.text1_r);
        text1_r.setOnClickListener(this);
        text2_r = (RelativeLayout) findViewById(R.id.text2_r);
        text2_r.setOnClickListener(this);
        text3_r = (RelativeLayout) findViewById(R.id.text3_r);
        text3_r.setOnClickListener(this);
        text4_r = (RelativeLayout) findViewById(R.id.text4_r);
        text4_r.setOnClickListener(this);
        text5_r = (RelativeLayout) findViewById(R.id.text5_r);
        text5_r.setOnClickListener(this);
        text6_r = (RelativeLayout) findViewById(R.id.text6_r);
        text6_r.setOnClickListener(this);
        text1 = (TextView) findViewById(R.id.text1);
        text_1 = (TextView) findViewById(R.id.text_1);
        text2 = (TextView) findViewById(R.id.text2);
        text_2 = (TextView) findViewById(R.id.text_2);
        text3 = (TextView) findViewById(R.id.text3);
        text_3 = (TextView) findViewById(R.id.text_3);
        text4 = (TextView) findViewById(R.id.text4);
        text_4 = (TextView) findViewById(R.id.text_4);
        text5 = (TextView) findViewById(R.id.text5);
        text_5 = (TextView) findViewById(R.id.text_5);
        text6 = (TextView) findViewById(R.id.text6);
        text_6 = (TextView) findViewById(R.id.text_6);

        // The launching intent must carry "tag" as a decimal string; a missing or non-numeric
        // extra makes parseInt throw before the screen is built.
        tag = Integer.parseInt(getIntent().getStringExtra("tag"));
        settitle(tag);
        // -----------滚动布局数据赋值
        arrearage_scrollview.setOnRefreshListener(this);
        // Both pull-up and scroll-to-bottom loading are enabled; they and pull-down route to
        // onPullUpToRefresh and onPullDownToRefresh below.
        arrearage_scrollview.setPullLoadEnabled(true);
        arrearage_scrollview.setScrollLoadEnabled(true);
        mScrollView = arrearage_scrollview.getRefreshableView();

        // Must run after mScrollView is fetched, because it adds into it, and before setAdapter,
        // because it replaces arrearage_lv_lv with the list that is actually displayed.
        setScrollView();
        mAdapter = new AllOrderAdapter(this);

        list = new ArrayList<OrderBean>();
        mAdapter.setDatas(list);
        mAdapter.setCall(new MyBackCall());
        arrearage_lv_lv.setAdapter(mAdapter);

        mAdapter.setMiList(arrearage_lv_lv);
        mAdapter.notifyDataSetChanged();
        backLeft_V();

    }

    @Override
    public void onResume() {
        // Runs on the first showing after onCreate and on every return to this screen, e.g. back
        // from the detail or evaluation screen, so page 1 of the current tab is always reloaded.
        page = 1;
        mIsStart = false;
        HttpAll_OrderList(String.valueOf(tag));
        super.onResume();
    }

    @SuppressLint("InflateParams")
    private void setScrollView() {

        // Inflated without a parent; the layout params are supplied instead when it is added to
        // the ScrollView.
        View view = LayoutInflater.from(this).inflate(R.layout.arrearage_activity_lsitview, null);
        // -----------------控件赋值
        arrearage_lv_lv = (MiListView) view.findViewById(R.id.arrearage_lv);
        null_information_layout = (LinearLayout) view.findViewById(R.id.null_information_layout);
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        mScrollView.addView(view, params);
    }

    private void settitle(int tag) {
        // All six labels and underlines are reset to the plain colours first, so only one tab
        // stays marked. Example: tag 5 marks text6 and tag 6 marks text5; a tag with no case, such
        // as 2, leaves every tab plain.
        text1.setTextColor(getResources().getColor(R.color.color_tv));
        text_1.setBackgroundColor(getResources().getColor(R.color.color_no));
        text2.setTextColor(getResources().getColor(R.color.color_tv));
        text_2.setBackgroundColor(getResources().getColor(R.color.color_no));
        text3.setTextColor(getResources().getColor(R.color.color_tv));
        text_3.setBackgroundColor(getResources().getColor(R.color.color_no));
        text4.setTextColor(getResources().getColor(R.color.color_tv));
        text_4.setBackgroundColor(getResources().getColor(R.color.color_no));
        text5.setTextColor(getResources().getColor(R.color.color_tv));
        text_5.setBackgroundColor(getResources().getColor(R.color.color_no));
        text6.setTextColor(getResources().getColor(R.color.color_tv));
        text_6.setBackgroundColor(getResources().getColor(R.color.color_no));
        switch (tag) {
        case 0:
            text1.setTextColor(getResources().getColor(R.color.color_te));
            text_1.setBackgroundColor(getResources().getColor(R.color.color_te));
            break;
        case 1:
            text2.setTextColor(getResources().getColor(R.color.color_te));
            text_2.setBackgroundColor(getResources().getColor(R.color.color_te));
            break;

        case 3:
            text3.setTextColor(getResources().getColor(R.color.color_te));
            text_3.setBackgroundColor(getResources().getColor(R.color.color_te));
            break;
        case 4:
            text4.setTextColor(getResources().getColor(R.color.color_te));
            text_4.setBackgroundColor(getResources().getColor(R.color.color_te));
            break;
        case 5:
            text6.setTextColor(getResources().getColor(R.color.color_te));
            text_6.setBackgroundColor(getResources().getColor(R.color.color_te));
            break;
        case 6:
            text5.setTextColor(getResources().getColor(R.color.color_te));
            text_5.setBackgroundColor(getResources().getColor(R.color.color_te));
            break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        // Each tab click sets its status code, marks the tab, returns to page 1 in replace mode
        // and reloads; the fifth and sixth tabs use codes 6 and 5, matching the swapped cases in
        // settitle.
        case R.id.text1_r:
            tag = 0;
            settitle(tag);
            page = 1;
            mIsStart = false;
            HttpAll_OrderList(String.valueOf(tag));
            break;
        case R.id.text2_r:
            tag = 1;
            settitle(tag);
            page = 1;
            mIsStart = false;
            HttpAll_OrderList(String.valueOf(tag));
            break;
        case R.id.text3_r:
            tag = 3;
            settitle(tag);
            page = 1;
            mIsStart = false;
            HttpAll_OrderList(String.valueOf(tag));
            break;
        case R.id.text4_r:
            tag = 4;
            settitle(tag);
            page = 1;
            mIsStart = false;
            HttpAll_OrderList(String.valueOf(tag));
            break;
        // The left header button closes the screen.
        case R.id.left:
            this.finish();
            break;
        case R.id.text5_r:
            tag = 6;
            settitle(tag);
            page = 1;
            mIsStart = false;
            HttpAll_OrderList(String.valueOf(tag));
            break;
        case R.id.text6_r:
            tag = 5;
            settitle(tag);
            page = 1;
            mIsStart = false;
            HttpAll_OrderList(String.valueOf(tag));
            break;
        default:
            break;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    // 订单列表
    private void HttpAll_OrderList(String status_id) {
        // The sequence number and append flag are captured now, so the callback acts on this
        // request's mode even if the user switches tab or refreshes before it returns.
        final int requestSeq = ++mListRequestSeq;
        final boolean isStart = mIsStart;
        JSONObject jsonObject = new JSONObject();
        try {
            // All values are sent as strings with a fixed page size of 10; a JSONException from
            // put is only logged, and the request still goes out with whatever keys were added.
            jsonObject.put("status", status_id);// 订单状态
            jsonObject.put("user_id", ExitApplication.getUser_id());
            jsonObject.put("page", String.valueOf(page));
            jsonObject.put("page_size", "10");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpUtilsSingle.doPost(this, true, "http://203.0.113.1:8045/app/api.ashx?action=order_list", jsonObject, new RequestCallBack<String>() {
            @SuppressWarnings("serial")
            @Override
            public void onSuccess(ResponseInfo<String> response) {
                // A stale reply returns before touching the refresh indicators or the list,
                // leaving them to the newer request.
                if (requestSeq != mListRequestSeq) {
                    return;
                }
                arrearage_scrollview.onPullUpRefreshComplete();
                arrearage_scrollview.onPullDownRefreshComplete();
                String jsondata = response.result.toString();
                List<OrderBean> newlist = new ArrayList<OrderBean>();
                try {
                    JSONObject json = new JSONObject(jsondata);
                    String status = json.getString("status");
                    String msg = json.getString("msg");
                    // Status 1 parses "data" with Gson into OrderBean objects; status 0 and any
                    // unmatched status leave newlist as an empty list.
                    switch (Integer.valueOf(status)) {
                    case 0:// 暂无有效数据
                        newlist = new ArrayList<OrderBean>();
                        break;
                    case 1:
                        Gson gson = new Gson();
                        newlist = gson.fromJson(json.getString("data"), new TypeToken<List<OrderBean>>() {
                        }.getType());
                        break;
                    }
                    // Append mode adds the new page to the adapter's current list in place.
                    // Example: 10 rows shown and page 2 returns 4, so 14 rows are shown; if the
                    // combined list is still empty, setLists shows the empty layout and the
                    // adapter is not notified.
                    if (isStart) {
                        List<OrderBean> li = mAdapter.getDatas();
                        li.addAll(newlist);
                        arrearage_scrollview.onPullUpRefreshComplete();
                        if (setLists(li)) {
                            mAdapter.setDatas(li);
                            mAdapter.notifyDataSetChanged();
                        }
                    } else {
                        arrearage_scrollview.onPullDownRefreshComplete();
                        // Replace mode swaps a null or empty result for a fresh empty list before
                        // setDatas, while setLists switches to the empty-state layout.
                        if (!setLists(newlist)) {
                            newlist = new ArrayList<OrderBean>();
                        }
                        mAdapter.setDatas(newlist);
                        mAdapter.notifyDataSetChanged();
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                if (requestSeq != mListRequestSeq) {
                    return;
                }
                arrearage_scrollview.onPullUpRefreshComplete();
                arrearage_scrollview.onPullDownRefreshComplete();
                // Undoes the pull-up increment so the next pull-up asks for the same page again.
                // Example: the request for page 2 fails, page drops back to 1, and the next
                // pull-up requests page 2; in replace mode page stays at 1.
                if (isStart && page > 1) {
                    page--;
                }
                toast.toastTOP("网络请求失败，请稍后重试", 1000);
            }
        });
    }

    /**
     * Holds the "already paid" dialog so dlgCall can dismiss it from its confirm handler.
     */
    private Dialog dlg;

    /**
     * Sends the order id and an action type, which MyBackCall takes from the row's evaluate
     * status; the reply decides between reloading the list and showing the dialog.
     */
    private void HttpUpOrder( final String order_no2,final String type) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("order_id", order_no2);// 订单ID
            jsonObject.put("type", type);// 操作类型
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpUtilsSingle.doPost(this, true, "http://203.0.113.1:8045/app/api.ashx?action=order_edit", jsonObject, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> response) {
                String jsondata = response.result.toString();
                try {
                    JSONObject json = new JSONObject(jsondata);
                    String status = json.getString("status");
                    String msg = json.getString("msg");
                    switch (Integer.valueOf(status)) {
                    // Statuses 0 and 1 both show the server's msg and reload page 1 of the current
                    // tab; they differ only in the duration value passed to the toast.
                    case 0:
                        toast.toastTOP(msg, 5);
                        page = 1;
                        mIsStart = false;
                        HttpAll_OrderList(String.valueOf(tag));
                        break;
                    case 1:
                        toast.toastTOP(msg, 1000);
                        page = 1;
                        mIsStart = false;
                        HttpAll_OrderList(String.valueOf(tag));
                        break;
                    case 2:
                      // The order id goes into a field because dlgCall, created fresh for this
                      // dialog, reads it when confirm is tapped.
                      order_id2 = order_no2;
                       dlg =   DialogUtil.showInfoDialog(AllOrdFragment.this, "温馨提示！", "订单已付款，请先申请退货！",new dlgCall());
                       dlg.show();
                        break;
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                // A failed edit also reloads page 1, so the list shows whatever state the server
                // now holds.
                toast.toastTOP("网络请求失败，请稍后重试", 1000);
                page = 1;
                mIsStart = false;
                HttpAll_OrderList(String.valueOf(tag));
            }
        });
    }

    /**
     * Set only when HttpUpOrder gets status 2; read by dlgCall to open the matching detail screen.
     */
    private String order_id2;
    /**
     * On confirm, dismisses the dialog and opens the detail screen for order_id2; every button id,
     * confirm included, is then passed on to BackCall.deal.
     */
    public class dlgCall extends BackCall{

        @Override
        public void deal(int which, Object... obj) {
            switch (which) {
            case R.id.confirm:
                dlg.dismiss();
                Intent it = new Intent();
                it.setClass(AllOrdFragment.this, IndentDetialActivity.class);
                it.putExtra("order_id", order_id2);
                startActivity(it);
                break;
            }
         super.deal(which, obj);
        }

    }
    /**
     * Toggles between the list and the empty-state layout; returns true only for a non-null,
     * non-empty list, which callers use to decide whether to push it to the adapter.
     */
    private boolean setLists(List<OrderBean> li) {
        if (li != null && li.size() > 0) {
            null_information_layout.setVisibility(View.GONE);
            arrearage_lv_lv.setVisibility(View.VISIBLE);
            return true;
        } else {
            null_information_layout.setVisibility(View.VISIBLE);
            arrearage_lv_lv.setVisibility(View.GONE);
        }
        return false;
    }

    @Override
    public boolean handleMessage(Message msg) {
        return false;
    }

    @Override
    public void run() {
    }

    // ====================刷新===================
    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
        // Stamps the header label with the current time, then reloads page 1 in replace mode for
        // the current tab.
        arrearage_scrollview.setLastUpdatedLabel(DateTimeUtil.getFormatDateTime(DateTimeUtil.getCurrTimestamp()));
        // 重置状态
        mIsStart = false;
        page = 1;
        HttpAll_OrderList(String.valueOf(tag));
    }

    // 上拉加载更多回调
    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
        // Moves to the next page in append mode; if that request fails, onFailure steps page back
        // by one.
        arrearage_scrollview.setLastUpdatedLabel(DateTimeUtil.getFormatDateTime(DateTimeUtil.getCurrTimestamp()));
        // 提交请求
        mIsStart = true;
        page++;
        HttpAll_OrderList(String.valueOf(tag));
    }

    /**
     * Receives row events from AllOrderAdapter; obj[0] must be the OrderBean of the row that was
     * tapped.
     */
    private class MyBackCall extends BackCall {
        @Override
        public void deal(int which, Object... obj) {
            final OrderBean orBean = (OrderBean) obj[0];
            Intent it = new Intent();
            switch (which) {
            // Tapping the order row opens the detail screen for that order's id.
            case R.id.ll_order_detial:
                it.setClass(AllOrdFragment.this, IndentDetialActivity.class);
                it.putExtra("order_id", orBean.getOrder_id());
                startActivity(it);
                break;
            case R.id.order_lv_item_but:
                final String type = orBean.getEvaluate_status();
                // Evaluate status "1" asks for confirmation first and sends the edit only on the
                // right button; "2" and "3" send the edit at once with the status as its type; any
                // other value opens EvaluatingActivity with sm_id and order id.
                if (type.equals("1") ||type.equals("2")  ||    type.equals("3")) {
                	 if (type.equals("1")) {
                		 dialog.set_Message("是否取消订单");
                		 dialog.set_leftButtonText("否");
                     	 dialog.set_rightButtonText("是");
                    	 // The right button is the "yes" choice: it closes the dialog and sends
                    	 // the edit, while the left button only closes it.
                    	 dialog.set_rightButtonClick(new OnClickListener() {
    						@Override
    						public void onClick(View v) {
    							dialog.dismiss();
    							HttpUpOrder(orBean.getOrder_id(),type);
    						}
    					});
                    	dialog.set_leftButtonClick(new OnClickListener() {
    						@Override
    						public void onClick(View v) {
    							dialog.dismiss();
    						}
    					});
                    	
                    	if (AllOrdFragment.this != null) {
    						dialog.show();
    					}
    				}else {
    					HttpUpOrder(orBean.getOrder_id(),type);
    				}
				} else {
					it.setClass(AllOrdFragment.this, EvaluatingActivity.class);
					it.putExtra("sm_id", orBean.getSm_id());
					it.putExtra("order_id", orBean.getOrder_id());
					startActivity(it);
				}
                break;
            }
        }
    }

}
