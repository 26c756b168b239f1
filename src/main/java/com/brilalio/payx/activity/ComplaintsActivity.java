// Complaint about the driver of an order: a text sent to the server.
package com.brilalio.payx.activity;

import android.text.TextUtils;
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

public class ComplaintsActivity extends TitleActivity {
    @Override
    protected int setContentId() {
        return R.layout.activity_complaints;
    }

    @Override
    protected void initView() {
        super.initView();
        setTitle("投诉");
        final EditText et_content = ButterKnife.findById(this, R.id.et_content);
        ButterKnife.findById(this, R.id.btn_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String content = et_content.getText().toString().trim();
                if (TextUtils.isEmpty(content)) {
                    showToast("请输入投诉内容");
                    return;
                }
                HttpManager.addComplaint(SharedPreferencesUtils.getInt("userId"), getIntent().getIntExtra("coverId", -1),
                        getIntent().getIntExtra("orderId", -1), content)
                        .doOnSubscribe(new Action0() {
                            @Override
                            public void call() {
                                showDialog();
                            }
                        })
                        .subscribe(new ResultDataSubscriber<JsonObject>(ComplaintsActivity.this) {
                            @Override
                            public void onSuccess(String msg, JsonObject data) {
                                showToast(msg);
                                finish();
                            }
                        });
            }
        });
    }
}
