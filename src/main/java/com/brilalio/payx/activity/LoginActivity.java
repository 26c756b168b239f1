// Login with phone and password; on success stores the identity and returns 104.
package com.brilalio.payx.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.brilalio.payx.R;
import com.brilalio.payx.entity.User;
import com.brilalio.payx.net.HttpManager;
import com.brilalio.payx.net.util.ResultDataSubscriber;
import com.xilada.xldutils.activitys.TitleActivity;
import com.xilada.xldutils.utils.SharedPreferencesUtils;

import butterknife.ButterKnife;
import rx.functions.Action0;

public class LoginActivity extends TitleActivity {
    /**
     * Bound in initView; login() reads both fields on each tap.
     */
    private EditText et_phone, et_password;

    @Override
    protected int setContentId() {
        return R.layout.activity_login;
    }

    @Override
    protected void initView() {
        super.initView();
        setTitle("登录");
        et_phone = ButterKnife.findById(this, R.id.et_phone);
        et_password = ButterKnife.findById(this, R.id.et_password);
        ButterKnife.findById(this, R.id.btn_login).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                login();
            }
        });
    }

    private void login() {
        // The phone is trimmed but the password is not, so spaces typed in the password are sent
        // as part of it.
        String phone = et_phone.getText().toString().trim();
        String password = et_password.getText().toString();
        // The phone is checked before the password, so with both fields empty only the phone toast
        // appears.
        if (TextUtils.isEmpty(phone)) {
            showToast("请输入手机号");
            return;
        }
        if (TextUtils.isEmpty(password)) {
            showToast("请输入密码");
            return;
        }
        // doOnSubscribe shows the loading dialog only when the request actually starts, which is
        // after both checks have passed.
        HttpManager.login(phone, password).doOnSubscribe(new Action0() {
            @Override
            public void call() {
                showDialog();
            }
        }).subscribe(new ResultDataSubscriber<User>(this) {
            @Override
            public void onSuccess(String msg, User user) {
                // All five identity values are saved before the result is set, so they are already
                // stored when the caller receives 104.
                SharedPreferencesUtils.save("userId", user.getId());
                SharedPreferencesUtils.save("userPhone", user.getPhone());
                SharedPreferencesUtils.save("userName", user.getNickname());
                SharedPreferencesUtils.save("userHeadUrl", user.getHeadUrl());
                SharedPreferencesUtils.save("userSigna", user.getSigna());
                // 104 is the code callers get on success; PersonalInfoActivity returns the same
                // code after an edit.
                setResult(104);
                finish();
            }
        });
    }
}
