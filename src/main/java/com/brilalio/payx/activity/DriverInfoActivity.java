// A driver's details from the server: name, phone, car, score and order count.
package com.brilalio.payx.activity;

import com.brilalio.payx.R;
import com.brilalio.payx.net.HttpManager;
import com.brilalio.payx.net.model.util.JsonUtils;
import com.brilalio.payx.net.util.ResultDataSubscriber;
import com.google.gson.JsonObject;
import com.xilada.xldutils.activitys.TitleActivity;
import com.xilada.xldutils.view.TwoTextLinearView;

import butterknife.ButterKnife;

public class DriverInfoActivity extends TitleActivity {
    @Override
    protected int setContentId() {
        return R.layout.activity_driver_info;
    }

    @Override
    protected void initView() {
        super.initView();
        setTitle("司机信息");
        // The loading dialog is shown before the request is subscribed.
        showDialog();
        // driverId and role come from the intent and are -1 when missing.
        HttpManager.getDriverInfo(getIntent().getIntExtra("driverId", -1), getIntent().getIntExtra("role", -1))
                .subscribe(new ResultDataSubscriber<JsonObject>(this) {
                    @Override
                    public void onSuccess(String msg, JsonObject data) {
                        // Each field is written into the right-hand text of its TwoTextLinearView
                        // row.
                        JsonUtils d = new JsonUtils(data);
                        row(R.id.tv_driver_name, d.optString("name"));
                        row(R.id.tv_driver_phone, d.optString("phone"));
                        row(R.id.tv_driver_car, d.optString("car"));
                        row(R.id.tv_driver_model, d.optString("model"));
                        row(R.id.tv_driver_score, d.optString("score"));
                        // totalCount defaults to 0 when it is absent; a value of 12 shows as
                        // "12单".
                        row(R.id.tv_driver_count, d.optInt("totalCount", 0) + "单");
                    }
                });
    }

    /**
     * Looks up the view by id on each call and casts it, so every id passed in must belong to a
     * TwoTextLinearView in activity_driver_info.
     */
    private void row(int id, String text) {
        ((TwoTextLinearView) ButterKnife.findById(this, id)).setRightText(text);
    }
}
