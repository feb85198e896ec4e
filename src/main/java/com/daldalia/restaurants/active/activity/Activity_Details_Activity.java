/*
 * Shows one activity's detail page: on each resume it posts the id from the launching intent to
 * the detail service and fills the title, date and content views from the reply. ResBaseActivity
 * supplies the bar and content container, so onCreate calls super first, then inflates this page
 * into the container before xUtils injects the annotated fields.
 */
package com.daldalia.restaurants.active.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.daldalia.restaurants.active.bean.ActiveDetial;
import com.daldalia.restaurants.base.ResBaseActivity;
import com.daldalia.restaurants.util.ToastUtils;
import com.daldalia.supermarket.R;
import com.daldalia.supermarket.utils.HttpUtilsSingle;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.view.annotation.ViewInject;

import org.json.JSONException;
import org.json.JSONObject;

public class Activity_Details_Activity extends ResBaseActivity{
    @ViewInject(R.id.activity_details_context)
    private TextView activity_details_context;
    @ViewInject(R.id.activity_details_time)
    private TextView activity_details_time;
    @ViewInject(R.id.activity_details_title)
    private TextView activity_details_title;
    @ViewInject(R.id.ht_lin_activitydetails_view)
    private LinearLayout ht_lin_activitydetails_view;
    private String id;
    private ActiveDetial activeDetial;
    private ToastUtils toast;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must follow super.onCreate, because the base class finds content_layout there; without
        // it the page would not be added and injection would find no views.
        setContentView_V(R.layout.activity_activity__details_);
        ViewUtils.inject(this);
        setLeftShow(1,R.drawable.pic005);
        setTitle_V("活动");
        backLeft_V();
        toast=new ToastUtils(Activity_Details_Activity.this);
        Bundle bundle = getIntent().getExtras();
        // The launching intent must carry extras holding an id string, and that value is resent on
        // every resume.
        id = bundle.getString("id");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Placed here rather than in onCreate so the details are fetched again each time the
        // screen returns to the foreground.
        HttpActiveDetial(id);
    }
    private void HttpActiveDetial(String id ) {
        JSONObject obj = new JSONObject();
        try {
            // With Android's org.json a null id removes the key, so the body would go out without
            // activityId.
            obj.put("activityId", id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpUtilsSingle.doPost(Activity_Details_Activity.this, true,
                "http://server.example/indexService_activityDetail", obj, new RequestCallBack<String>() {

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        // Shown on any HTTP success before status is read, so it also appears when
                        // the server reports status 0.
                        ht_lin_activitydetails_view.setVisibility(View.VISIBLE);
                        String jsondata = responseInfo.result.toString();
                        JSONObject json = null;
                        try {
                            json = new JSONObject(jsondata);
                            String status=json.getString("status");
                            String msg=json.getString("msg");
                            // status arrives as a string: 0 shows the server msg, 1 fills the
                            // page, and any other value leaves the views as they were.
                            switch (Integer.valueOf(status)){
                                case 0: toast.toast(msg);
                                    break;
                                case 1:
                                    Gson gson=new Gson();
                                    activeDetial= gson.fromJson(json.getJSONObject("activity").toString(), ActiveDetial.class);
                                    activity_details_title.setText(activeDetial.getTitle());
                                    activity_details_time.setText(activeDetial.getDate());
                                    activity_details_context.setText(activeDetial.getContent());
                                    break;
                            }
                        } catch (JSONException e) {
                            // A missing status, msg or activity key ends up here and leaves the
                            // text views unchanged.
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        toast.toast("网络请求失败，请重试");
                    }
                });
    }
}
