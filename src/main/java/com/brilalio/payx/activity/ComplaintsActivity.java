// Complaint about the driver of an order: a text sent to the server.
package com.brilalio.payx.activity;

import com.brilalio.payx.R;
import com.brilalio.payx.net.HttpManager;
import com.brilalio.payx.net.model.ResultData;
import com.google.gson.JsonObject;

import rx.Observable;

public class ComplaintsActivity extends TextSubmitActivity {
    @Override
    protected int setContentId() {
        // The layout has to provide the et_content and btn_submit views that TextSubmitActivity
        // looks up in its initView.
        return R.layout.activity_complaints;
    }

    @Override
    protected void initView() {
        super.initView();
        setTitle("投诉");
    }

    @Override
    protected String emptyToast() {
        return "请输入投诉内容";
    }

    @Override
    protected Observable<ResultData<JsonObject>> submit(int userId, String content) {
        // The coverId and orderId extras come from the launching intent; either one that is
        // missing is sent to the server as -1.
        return HttpManager.addComplaint(userId, getIntent().getIntExtra("coverId", -1),
                getIntent().getIntExtra("orderId", -1), content);
    }
}
