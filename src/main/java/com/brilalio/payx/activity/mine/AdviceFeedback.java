// Sends the user's feedback text to the server.
package com.brilalio.payx.activity.mine;

import com.brilalio.payx.R;
import com.brilalio.payx.activity.TextSubmitActivity;
import com.brilalio.payx.net.HttpManager;
import com.brilalio.payx.net.model.ResultData;
import com.google.gson.JsonObject;

import rx.Observable;

public class AdviceFeedback extends TextSubmitActivity {
    @Override
    protected int setContentId() {
        // This layout has to provide the et_content and btn_submit views that the base class
        // binds.
        return R.layout.activity_advice_feedback;
    }

    @Override
    protected void initView() {
        super.initView();
        setTitle("意见反馈");
    }

    @Override
    protected String emptyToast() {
        return "请输入反馈内容";
    }

    @Override
    protected Observable<ResultData<JsonObject>> submit(int userId, String content) {
        // Only the user id and the text are sent; unlike a complaint, no order or intent extras
        // are involved.
        return HttpManager.addFeedback(userId, content);
    }
}
