// Edits the nickname and signature, on the server and in the stored identity.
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

public class PersonalInfoActivity extends TitleActivity {
    @Override
    protected int setContentId() {
        return R.layout.activity_personal_info;
    }

    @Override
    protected void initView() {
        super.initView();
        setTitle("个人信息");
        final EditText et_nickname = ButterKnife.findById(this, R.id.et_nickname);
        final EditText et_signa = ButterKnife.findById(this, R.id.et_signa);
        // Both fields start from the stored identity, so an untouched field is sent again
        // unchanged.
        et_nickname.setText(SharedPreferencesUtils.getString("userName"));
        et_signa.setText(SharedPreferencesUtils.getString("userSigna"));
        ButterKnife.findById(this, R.id.btn_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The values are trimmed but not checked, so an empty nickname or signature is
                // sent as it is.
                final String nickname = et_nickname.getText().toString().trim();
                final String signa = et_signa.getText().toString().trim();
                // The user id is read at tap time; the dialog appears once the request starts.
                HttpManager.updateUserInfo(SharedPreferencesUtils.getInt("userId"), nickname, signa).doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        showDialog();
                    }
                }).subscribe(new ResultDataSubscriber<JsonObject>(PersonalInfoActivity.this) {
                    @Override
                    public void onSuccess(String msg, JsonObject data) {
                        // The final copies are stored, so the saved values match what the server
                        // accepted even if the fields changed in the meantime.
                        SharedPreferencesUtils.save("userName", nickname);
                        SharedPreferencesUtils.save("userSigna", signa);
                        // Returns the same code 104 that LoginActivity gives after a login.
                        setResult(104);
                        finish();
                    }
                });
            }
        });
    }
}
