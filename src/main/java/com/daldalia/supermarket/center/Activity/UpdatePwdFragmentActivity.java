/*
 * Lets a logged-in user change their password and handles the server's answer. onCreate builds the
 * title bar, a toast helper and a dialog that cannot be cancelled, and binds the fields through
 * ViewUtils. A click on chonge_btn checks the three fields and then posts the user id with the old
 * and new password. The status in the reply picks the dialog: 0 shows the message with a button
 * that only closes it. 1 shows the message, and confirming it clears the session held in
 * ExitApplication and the preferences, then restarts FragmentSelectActivity with index "3" and
 * closes this screen.
 */
package com.daldalia.supermarket.center.Activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.daldalia.supermarket.R;
import com.daldalia.supermarket.base.BaseActivity;
import com.daldalia.supermarket.base.ExitApplication;
import com.daldalia.supermarket.dialog.Effectstype;
import com.daldalia.supermarket.mian.FragmentSelectActivity;
import com.daldalia.supermarket.mian.user.LoginActivity;
import com.daldalia.supermarket.utils.DialogUtils;
import com.daldalia.supermarket.utils.HttpUtilsSingle;
import com.daldalia.supermarket.utils.Loger;
import com.daldalia.supermarket.utils.PreferenceUtils;
import com.daldalia.supermarket.utils.ToastUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 修改密码
 */
public class UpdatePwdFragmentActivity extends BaseActivity {

    /**
     * Filled by ViewUtils.inject in onCreate; its trimmed text is sent as password_old.
     */
    @ViewInject(R.id.yuan_pwd)
    private EditText yuan_pwd;

    /**
     * Its trimmed text is sent as password_new.
     */
    @ViewInject(R.id.now_pwd)
    private EditText now_pwd;

    /**
     * Its trimmed text must equal now_pwd's text before any request is sent.
     */
    @ViewInject(R.id.now_pwd2)
    private EditText now_pwd2;

    @ViewInject(R.id.chonge_btn)
    private EditText chonge_btn;


    private ToastUtils toast;
    /**
     * One dialog serves every response, so its message and right-button handler are set again each
     * time before it is shown.
     */
    private DialogUtils dialog;
    private Effectstype effects;

    /**
     * Opened on the "userdata" file; editor is used only by isLogin to clear every key in it.
     */
    private SharedPreferences shared;
    private SharedPreferences.Editor editor;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView_V(R.layout.activity_update_pwd_fragment);
        // Must run after setContentView_V so the @ViewInject fields can find their views in the
        // inflated layout; before that they are null.
        ViewUtils.inject(this);
        setLeftShow(1, R.drawable.img009);
        setTitle_V(getResources().getString(R.string.account_pwd));
        backLeft_V();
        toast = new ToastUtils(this);
        dialog = new DialogUtils(this, R.style.dialog_untran);
        // The dialog cannot be dismissed by Back, so the user has to tap its right button.
        dialog.isCancelable(false);
        effects = Effectstype.Fall;
        dialog.set_Effect(effects);

        shared = getSharedPreferences("userdata", MODE_PRIVATE);
        editor = shared.edit();
    }

    /**
     * xUtils finds this private handler through the annotation, so it needs no listener wiring.
     */
    @OnClick({R.id.chonge_btn})
    private void onclick(View v) {
        switch (v.getId()) {
            case R.id.chonge_btn:// 更改
                // trim() strips leading and trailing spaces, so a field holding only spaces counts
                // as empty below.
                String password = yuan_pwd.getText().toString().trim();
                String newpassword = now_pwd.getText().toString().trim();
                String newpassword1 = now_pwd2.getText().toString().trim();

                // The checks run in order and stop at the first failure, which shows a 1000 ms
                // toast and sends nothing. For example, new "abc" and repeat "abd" pass the empty
                // checks and show "密码不一致".
                if (TextUtils.isEmpty(password)) {
                    // 原密码为空
                    toast.toastTOP("请输入原密码", 1000);
                } else if (TextUtils.isEmpty(newpassword)) {
                    // 密码为空
                    toast.toastTOP("请输入新密码", 1000);
                } else if (TextUtils.isEmpty(newpassword1)) {
                    // 密码为空
                    toast.toastTOP("请再次输入新密码", 1000);
                } else if (!TextUtils.equals(newpassword, newpassword1)) {
                    toast.toastTOP("密码不一致", 1000);
                } else {
                    // The user id comes from the value ExitApplication holds for the current
                    // session.
                    HttpChangePassword(ExitApplication.getUser_id(), password, newpassword);
                }
                break;
            default:
                break;
        }
    }

    private void HttpChangePassword(String userId, String oldpassword, String newpassword) {
        JSONObject jsonObject = new JSONObject();
        // The catch only logs the error, so the request is still posted with whatever fields were
        // added.
        try {
            jsonObject.put("user_id", userId);
            jsonObject.put("password_old", oldpassword);
            jsonObject.put("password_new", newpassword);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Posts the JSON body to the password_edit action. The callback below reads the String
        // reply.
        HttpUtilsSingle.doPost(this, true, "http://203.0.113.10:8045/app/api.ashx?action=password_edit", jsonObject, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                String jsondata = responseInfo.result.toString();
                Loger.i("111", "修改密码===" + jsondata);
                try {
                    JSONObject json = new JSONObject(jsondata);
                    // If "status" or "msg" is missing, getString throws and the catch below logs
                    // it, so no dialog appears.
                    String status = json.getString("status");
                    String msg = json.getString("msg");
                    // Only statuses 0 and 1 have cases, so any other value shows nothing.
                    switch (Integer.valueOf(status)) {
                        case 0:
                            dialog.set_Message(msg);
                            dialog.isleftButton(View.GONE);
                            dialog.set_rightButtonText("确定");
                            dialog.set_rightButtonClick(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    dialog.dismiss();
                                }
                            });
                            // Showing a dialog on a finishing activity would fail because its
                            // window is going away, so the dialog is skipped then.
                            if (!UpdatePwdFragmentActivity.this.isFinishing()) {
                                dialog.show();
                            }
                            break;
                        case 1:
                            dialog.set_Message(msg);
                            dialog.isleftButton(View.GONE);
                            dialog.set_rightButtonText("确定");
                            dialog.set_rightButtonClick(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Logs the user out: the session flag goes off, the user id
                                    // becomes empty, and amount and point are reset to "0" both in
                                    // memory and in preferences.
                                    dialog.dismiss();
                                    ExitApplication.setSession(false);
                                    ExitApplication.setUser_id("");
                                    ExitApplication.setAmount("0");
                                    ExitApplication.setPoint("0");
                                    PreferenceUtils.setPrefString(UpdatePwdFragmentActivity.this, "amount", "0");
                                    PreferenceUtils.setPrefString(UpdatePwdFragmentActivity.this, "point", "0");
                                    PreferenceUtils.setPrefString(UpdatePwdFragmentActivity.this, "user_id", "");
                                    // Requires the static FragmentSelectActivity.fsActivity to be
                                    // set. The old host is finished before a new one starts, so
                                    // only one remains on the stack.
                                    FragmentSelectActivity.fsActivity.finish();
                                    Intent intent = new Intent();
                                    intent.setClass(UpdatePwdFragmentActivity.this, FragmentSelectActivity.class);
                                    intent.putExtra("index", "3");
                                    intent.putExtra("address", "");
                                    startActivity(intent);
                                    // Closes this screen so Back from the new host does not return
                                    // here.
                                    finish();
                                }
                            });
                            if (!UpdatePwdFragmentActivity.this.isFinishing()) {
                                dialog.show();
                            }
                            break;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException error, String message) {
                // On network failure only a toast is shown, and the form keeps its input for
                // another try.
                toast.toastTOP("网络异常，请稍后重试", 1000);
            }
        });
    }

    /**
     * Shows a prompt to log in again. Confirming it opens LoginActivity, clears every "userdata"
     * key with a synchronous commit, and closes the dialog and this screen.
     */
    private void isLogin() {
        dialog.set_Message("系统检测，您的密码有变动，请重新登录!");
        dialog.isleftButton(View.GONE);
        dialog.set_rightButtonText("确定");
        dialog.set_rightButtonClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(UpdatePwdFragmentActivity.this, LoginActivity.class);
                startActivity(intent);
                editor.clear().commit();
                dialog.dismiss();
                finish();
            }
        });
        if (!UpdatePwdFragmentActivity.this.isFinishing()) {
            dialog.show();
        }
    }
}
