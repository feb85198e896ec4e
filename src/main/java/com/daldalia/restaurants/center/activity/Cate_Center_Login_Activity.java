/*
 * Login screen fragment whose host activity must implement IBtnCallListener. onCreateView inflates
 * the layout, injects the annotated views and installs click handlers: register and
 * forgot-password open their own activities, and the login button checks the trimmed fields before
 * posting them. On status 1 the returned user is parsed, its id is stored in ExitApplication and
 * the host is notified through transfermsg; status 0 shows the server message. A static field
 * holds a shared instance that getInstance creates on demand and onDestroy clears.
 */
package com.daldalia.restaurants.center.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.daldalia.restaurants.base.ExitApplication;
import com.daldalia.restaurants.base.ResBaseFragment;
import com.daldalia.restaurants.center.bean.LoginUser;
import com.daldalia.restaurants.center.bean.Member;
import com.daldalia.restaurants.util.ToastUtils;
import com.daldalia.supermarket.R;
import com.daldalia.supermarket.base.IBtnCallListener;
import com.daldalia.supermarket.utils.HttpUtilsSingle;
import com.daldalia.supermarket.utils.loadingDialog;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.view.annotation.ViewInject;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 用户登陆界面
 * 1.用户登录
 * 2.用户注册
 * 3.找回密码
 *
 */
public class Cate_Center_Login_Activity extends ResBaseFragment implements IBtnCallListener {
    @ViewInject(R.id.cate_tv_regist)
    private TextView cate_tv_regist;

    @ViewInject(R.id.cate_center_account_forgetpwd)
    private TextView cate_center_account_forgetpwd;

    @ViewInject(R.id.cate_lin_lo)
    private LinearLayout cate_lin_lo;

    @ViewInject(R.id.cate_login_username)
    private EditText cate_login_username;
    @ViewInject(R.id.cate_login_password)
    private EditText cate_login_password;

    private loadingDialog dialogs;

    //登录返回的用户信息
    private LoginUser loginuser;

    private ToastUtils toast;

    @ViewInject(R.id.cate_login_goback)
    private ImageView cate_login_goback;

    /**
     * Shared instance; getInstance builds one only while this is null, and onDestroy resets it so
     * the next call creates a fresh fragment.
     */
    public static Cate_Center_Login_Activity loginFragment;
    public static Cate_Center_Login_Activity getInstance(){
        if(loginFragment == null){
            loginFragment=new Cate_Center_Login_Activity();
        }
        return loginFragment;
    }

    @Override
    public void onDestroy() {
        // Cleared only when this object is the shared one, so destroying some other instance
        // leaves the live shared fragment in place.
        if (loginFragment == this) {
            loginFragment = null;
        }
        super.onDestroy();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment machinery adds the returned view to the
        // container itself.
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.activity_cate__center__login_, container, false);

        // Injects against the inflated view because the fragment's own view is not set yet; the
        // handlers below need these fields.
        ViewUtils.inject(this, view);
        toast = new ToastUtils(getActivity());
        dialogs = loadingDialog.createDialog(getActivity());

        OnItemClick();
        return view;
    }

    /**
     * Must run after injection, otherwise the view fields it uses are still null.
     */
    public void OnItemClick() {
        /**
         * 注册按钮
         */
        cate_tv_regist.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(getActivity(), Cate_Center_Register_Activity.class);
                startActivity(intent);
            }
        });
        /**
         * 忘记密码
         */
        cate_center_account_forgetpwd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(getActivity(),Cate_Center_ForgetPwd_Activity.class);
                startActivity(intent);
            }
        });
        /**
         * 登陆按钮
         */
        cate_lin_lo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String name = cate_login_username.getText().toString().trim();
                String password = cate_login_password.getText().toString().trim();

                // Checked in order, so only the first missing field is reported; whitespace-only
                // input counts as empty after trimming.
                if (TextUtils.isEmpty(name)) {
                    toast.toastTOP("请输入账号", 1000);
                } else if (TextUtils.isEmpty(password)) {
                    toast.toastTOP("请输入密码", 1000);
                } else {
                    http(name, password);
                }
            }
        });
    }


    private Member member;

    //请求网络：登录
    private void http(String name, String password) {
        JSONObject json = new JSONObject();
        try {
            json.put("name", name);
            json.put("password", password);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        HttpUtilsSingle.doPost(getActivity(), true, "http://api.example/json/userService_login", json, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                String jsonString = responseInfo.result.toString();
                try {
                    JSONObject json = new JSONObject(jsonString);
                    String status = json.getString("status");
                    String msg = json.getString("msg");

                    // 0 shows the server message and 1 logs in; any other status does nothing.
                    switch (Integer.valueOf(status)) {
                        case 0:
                            toast.toastTOP(msg, 1000);
                            break;
                        case 1:
                            Gson gson = new Gson();
                            loginuser = gson.fromJson(json.getString("user"), LoginUser.class);

                            // Stores the id globally, where requests such as the points screen's
                            // read it back through getUser_id before the host is notified.
                            ExitApplication.setUser_id(loginuser.getId());

                            //通知宿主Activity登录成功
                            mbtnListener.transfermsg();

                            break;
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }


            }

            @Override
            public void onFailure(HttpException e, String s) {
                // Only a toast on network failure; no state changes, so the user can press login
                // again.
                toast.toastTOP("网络连接失败，请稍后重试", 1000);
            }
        });
    }

    //宿主Activity的回调
    IBtnCallListener mbtnListener;
    @Override
    public void onAttach(Activity activity) {
        try {
            // A host without the interface fails here with a ClassCastException naming it, at
            // attach time rather than on a later successful login.
            mbtnListener=(IBtnCallListener)activity;
        }catch (Exception e){
            throw new ClassCastException(activity.toString() + "must implement mbtnListener");
        }
        super.onAttach(activity);
    }
    /**
     * The fragment's own implementation only logs; a successful login calls the host's
     * implementation through mbtnListener.
     */
    @Override
    public void transfermsg() {
        Log.e("由Activity传输过来的信息","由Activity传输过来的信息");
        System.out.println("由Activity传输来的信息");
    }
}
