// Carpool step 2: pick one of the shift's cars and a seat count, add insured people, go to payment.
package com.brilalio.payx.activity;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.brilalio.payx.R;
import com.brilalio.payx.dialog.SelectNumberDialog;
import com.brilalio.payx.net.HttpManager;
import com.brilalio.payx.net.util.ResultDataSubscriber;
import com.brilalio.payx.utils.AtyContainer;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.xilada.xldutils.activitys.TitleActivity;
import com.xilada.xldutils.utils.ActivityUtil;
import com.xilada.xldutils.utils.Utils;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class SelectCarpoolingCarActivity extends TitleActivity implements View.OnClickListener {
    /**
     * Backs the list adapter and is refilled in place, because the adapter keeps this exact list
     * object.
     */
    private final List<String> texts = new ArrayList<>();
    private ArrayAdapter<String> adapter;
    /**
     * Starts empty and is replaced by the server array; a list row's position indexes into it
     * because texts is built from this array in the same order.
     */
    private JsonArray cars = new JsonArray();
    /**
     * The tapped car, null until a row is chosen; both the seat dialog and the next button require
     * it.
     */
    private JsonObject car;
    /**
     * shiftId and type come from the intent (-1 if missing); a takeNumber of 0 means no seat count
     * has been chosen yet.
     */
    private int shiftId, type, takeNumber;
    /**
     * Taken from the intent (0 if missing) and forwarded to PayActivity unchanged.
     */
    private double price;
    private TextView tv_number;

    @Override
    protected int setContentId() {
        return R.layout.activity_select_carpooling_car;
    }

    @Override
    protected void initView() {
        super.initView();
        setTitle("选择车辆");
        // Registers this screen with the shared AtyContainer instance.
        AtyContainer.getInstance().addActivity(this);
        shiftId = getIntent().getIntExtra("shiftId", -1);
        type = getIntent().getIntExtra("type", -1);
        price = getIntent().getDoubleExtra("price", 0);
        tv_number = findViewById(R.id.tv_number);
        findViewById(R.id.rl_number).setOnClickListener(this);
        findViewById(R.id.rl_insurance).setOnClickListener(this);
        findViewById(R.id.btn_next).setOnClickListener(this);
        ListView lv_cars = findViewById(R.id.lv_cars);
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_single_choice, texts);
        lv_cars.setAdapter(adapter);
        lv_cars.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                car = cars.get(position).getAsJsonObject();
                // A seat count above the new car's seats left is dropped.
                if (takeNumber > car.get("seats").getAsInt()) {
                    takeNumber = 0;
                    tv_number.setText("");
                }
            }
        });
        showDialog();
        // The loading dialog is shown before the request; on success the old rows are replaced.
        HttpManager.getShiftCars(shiftId).subscribe(new ResultDataSubscriber<JsonArray>(this) {
            @Override
            public void onSuccess(String msg, JsonArray data) {
                cars = data;
                texts.clear();
                for (JsonElement e : data) {
                    JsonObject c = e.getAsJsonObject();
                    // Each row joins the driver name, the car and the seats left, separated by
                    // full-width spaces.
                    texts.add(String.format(Locale.CHINA, "%s　%s　余座%d", c.get("driverName").getAsString(),
                            c.get("car").getAsString(), c.get("seats").getAsInt()));
                }
                // The adapter has to be told, because texts was changed without going through it.
                adapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_number:
                // The seat dialog is built from the car's seats left, so it cannot open before a
                // car is tapped.
                if (car == null) {
                    Utils.showToast(mContext, "请选择车辆");
                    return;
                }
                // The number range comes from the selected car's seats left, the same value the
                // row tap compares takeNumber with.
                SelectNumberDialog dialog = new SelectNumberDialog(car.get("seats").getAsInt(), true);
                dialog.show(getSupportFragmentManager(), "SelectNumberDialog");
                dialog.setOnNunberSelectedListener(new SelectNumberDialog.OnNunberSelectedListener() {
                    @Override
                    public void onNunberSelected(int num) {
                        takeNumber = num;
                        tv_number.setText(String.format(Locale.CHINA, "%d人", num));
                    }
                });
                break;
            case R.id.rl_insurance:
                // Opens AddInsuranceActivity with no extras, and no result is read back.
                ActivityUtil.create(mContext).go(AddInsuranceActivity.class).start();
                break;
            case R.id.btn_next:
                if (car == null) {
                    Utils.showToast(mContext, "请选择车辆");
                    return;
                }
                // Checked after the car, so with neither one chosen the car toast appears first.
                if (takeNumber == 0) {
                    Utils.showToast(mContext, "请选择人数");
                    return;
                }
                // The driver and car ids are read from the selected car object; the other values
                // are this screen's intent values and the chosen count.
                ActivityUtil.create(mContext).go(PayActivity.class)
                        .put("takeNumber", takeNumber)
                        .put("shiftId", shiftId)
                        .put("type", type)
                        .put("price", price)
                        .put("driverId", car.get("driverId").getAsInt())
                        .put("carId", car.get("carId").getAsInt())
                        .start();
                break;
        }
    }
}
