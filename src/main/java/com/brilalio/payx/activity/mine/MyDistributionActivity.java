// The user's delivery requests.
package com.brilalio.payx.activity.mine;

import com.brilalio.payx.net.HttpManager;
import com.brilalio.payx.net.model.ResultData;
import com.brilalio.payx.net.model.util.JsonUtils;
import com.google.gson.JsonArray;

import rx.Observable;

public class MyDistributionActivity extends JsonListActivity {
    @Override
    protected void initView() {
        super.initView();
        setTitle("我的配送");
    }

    @Override
    protected Observable<ResultData<JsonArray>> request() {
        return HttpManager.getGiveDemands(userId);
    }

    @Override
    protected String[] row(JsonUtils item) {
        // The route runs from start to end; the carry label comes from optInt with a default of 0,
        // so only a carry value of 1 gives the needs-carrying text, and any other or missing value
        // gives the no-carrying one.
        return new String[]{item.optString("start") + " → " + item.optString("end"),
                item.optString("time") + "  " + item.optString("car") + "  " + item.optString("goodsType") + "  "
                        + (item.optInt("carry", 0) == 1 ? "需要搬运" : "无需搬运")};
    }
}
