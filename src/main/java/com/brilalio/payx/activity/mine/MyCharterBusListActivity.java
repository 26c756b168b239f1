// The user's charter requests.
package com.brilalio.payx.activity.mine;

import com.brilalio.payx.net.HttpManager;
import com.brilalio.payx.net.model.ResultData;
import com.brilalio.payx.net.model.util.JsonUtils;
import com.google.gson.JsonArray;

import rx.Observable;

public class MyCharterBusListActivity extends JsonListActivity {
    @Override
    protected void initView() {
        super.initView();
        setTitle("我的包车");
    }

    @Override
    protected Observable<ResultData<JsonArray>> request() {
        return HttpManager.getBagDemands(userId);
    }

    @Override
    protected String[] row(JsonUtils item) {
        // The first line is the route from start to end; the second line joins the time, the car,
        // the day count with a day suffix, and then the adult and child counts, each taken from
        // the item's own fields.
        return new String[]{item.optString("start") + " → " + item.optString("end"),
                item.optString("time") + "  " + item.optString("car") + "  " + item.optString("day") + "天  成人"
                        + item.optString("peopleNum") + " 儿童" + item.optString("child")};
    }
}
