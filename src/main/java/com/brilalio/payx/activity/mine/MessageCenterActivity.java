// The user's messages; the server marks them read, so the unread count drops to 0.
package com.brilalio.payx.activity.mine;

import com.brilalio.payx.MainActivity;
import com.brilalio.payx.net.HttpManager;
import com.brilalio.payx.net.model.ResultData;
import com.brilalio.payx.net.model.util.JsonUtils;
import com.google.gson.JsonArray;

import rx.Observable;

public class MessageCenterActivity extends JsonListActivity {
    @Override
    protected void initView() {
        super.initView();
        setTitle("消息中心");
    }

    @Override
    protected Observable<ResultData<JsonArray>> request() {
        return HttpManager.getMessages(userId);
    }

    @Override
    protected String[] row(JsonUtils item) {
        // The first line is the title and time joined by two spaces; the second line is the
        // content.
        return new String[]{item.optString("title") + "  " + item.optString("time"), item.optString("content")};
    }

    @Override
    protected void onLoaded() {
        // isRead is a static field on MainActivity; it is reset only after a successful load, so a
        // failed request keeps the old value.
        MainActivity.isRead = 0;
    }
}
