// Binds a new 11-digit phone number on the server and in the stored identity.
package com.brilalio.payx.activity.mine;

import android.view.View;
import android.widget.EditText;

import com.brilalio.payx.R;
import com.brilalio.payx.net.HttpManager;
import com.brilalio.payx.net.util.ResultDataSubscriber;
import com.google.gson.JsonObject;
import com.xilada.xldutils.activitys.TitleActivity;
import com.xilada.xldutils.utils.SharedPreferencesUtils;

import butterknife.ButterKnife;
import rx.functions.Action0;

public class ChangeMobilePhoneActivity extends TitleActivity {
    @Override
    protected int setContentId() {
        return R.layout.activity_change_phone;
    }

    @Override
    protected void initView() {
        super.initView();
        setTitle("绑定手机");
        final EditText et_phone = ButterKnife.findById(this, R.id.et_phone);
        ButterKnife.findById(this, R.id.btn_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Final so onSuccess stores exactly the number that was sent, not whatever the
                // field holds later.
                final String phone = et_phone.getText().toString().trim();
                // matches needs the whole string to be 11 digits, so a 10-digit number, or one
                // with a leading + or spaces inside, fails and nothing is sent.
                if (!phone.matches("\\d{11}")) {
                    showToast("请输入正确的手机号");
                    return;
                }
                // The user id is read from storage at each tap; the dialog shows only once the
                // request starts.
                HttpManager.updatePhone(SharedPreferencesUtils.getInt("userId"), phone).doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        showDialog();
                    }
                }).subscribe(new ResultDataSubscriber<JsonObject>(ChangeMobilePhoneActivity.this) {
                    @Override
                    public void onSuccess(String msg, JsonObject data) {
                        // The stored phone changes only after the server accepts the new number,
                        // so a failed request leaves the old number in place.
                        SharedPreferencesUtils.save("userPhone", phone);
                        finish();
                    }
                });
            }
        });
    }
}
