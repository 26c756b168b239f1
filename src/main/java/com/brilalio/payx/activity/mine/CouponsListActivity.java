// The user's coupons of the "type" extra.
package com.brilalio.payx.activity.mine;

import com.brilalio.payx.net.HttpManager;
import com.brilalio.payx.net.model.ResultData;
import com.brilalio.payx.net.model.util.JsonUtils;
import com.google.gson.JsonArray;

import rx.Observable;

public class CouponsListActivity extends JsonListActivity {
    @Override
    protected void initView() {
        super.initView();
        setTitle("优惠券");
    }

    @Override
    protected Observable<ResultData<JsonArray>> request() {
        // The coupon type comes from the intent and is 1 when the launcher set none.
        return HttpManager.getCoupons(userId, getIntent().getIntExtra("type", 1));
    }

    @Override
    protected String[] row(JsonUtils item) {
        // The first line is the name, two spaces and the amount after a yen sign; the second line
        // is the end date after a validity label.
        return new String[]{item.optString("name") + "  ¥" + item.optString("money"), "有效期至 " + item.optString("endTime")};
    }
}
