// Scheduled bus booking: start, end, shift and tickets, then the order is created and paid (PayActivity type 100).
package com.brilalio.payx.activity.travel;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.brilalio.payx.R;
import com.brilalio.payx.activity.LoginActivity;
import com.brilalio.payx.activity.PayActivity;
import com.brilalio.payx.dialog.SelectAddressDialog;
import com.brilalio.payx.dialog.SelectNumberDialog;
import com.brilalio.payx.dialog.SelectTimeDialog;
import com.brilalio.payx.net.HttpManager;
import com.brilalio.payx.net.util.ResultDataSubscriber;
import com.google.gson.JsonObject;
import com.xilada.xldutils.activitys.TitleActivity;
import com.xilada.xldutils.utils.ActivityUtil;
import com.xilada.xldutils.utils.SharedPreferencesUtils;
import com.xilada.xldutils.utils.Utils;

import java.util.Locale;

public class BusActivity extends TitleActivity implements View.OnClickListener {
    /**
     * Labels for the chosen start, end, departure time, ticket count and price.
     */
    private TextView tv_start_location, tv_end_location, tv_time, tv_number, tv_price;
    /**
     * -1 marks a point, shift or type not chosen yet, and 0 marks a ticket count not chosen; a
     * userId of -1 is taken as not logged in.
     */
    private int startPointId = -1, endPointId = -1, shiftId = -1, type = -1, takeNumber, userId;
    /**
     * The start's address, handed to the end dialog.
     */
    private String startLocation;

    @Override
    protected int setContentId() {
        return R.layout.activity_bus;
    }

    @Override
    protected void initView() {
        super.initView();
        setTitle("班线客运");
        tv_start_location = findViewById(R.id.tv_start_location);
        tv_end_location = findViewById(R.id.tv_end_location);
        tv_time = findViewById(R.id.tv_time);
        tv_number = findViewById(R.id.tv_number);
        tv_price = findViewById(R.id.tv_price);
        // All five views share this class's onClick, which switches on the view id.
        for (int id : new int[]{R.id.rl_start_location, R.id.rl_end_location, R.id.rl_time, R.id.rl_number, R.id.btn_next}) {
            findViewById(id).setOnClickListener(this);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Read again so a login from the submit path counts on the next tap.
        userId = SharedPreferencesUtils.getInt("userId");
    }

    /** A new start or end invalidates the shift chosen for the old pair. */
    private void clearShift() {
        // The shift and type are reset together because both come from one time selection.
        shiftId = -1;
        type = -1;
        tv_time.setText("");
        // The price label goes back to zero until a new time is picked.
        tv_price.setText("￥0/张");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_start_location:
                SelectAddressDialog startDialog = new SelectAddressDialog(mContext);
                startDialog.show(getSupportFragmentManager(), "SelectAddressDialog");
                startDialog.setOnSelectAddressListener(new SelectAddressDialog.OnSelectAddressListener() {
                    @Override
                    public void onSelectAddress(String address, int pointId) {
                        // A new start also clears the end, since the end dialog is built from the
                        // start's address.
                        startLocation = address;
                        startPointId = pointId;
                        tv_start_location.setText(address);
                        endPointId = -1;
                        tv_end_location.setText("");
                        clearShift();
                    }
                });
                break;
            case R.id.rl_end_location:
                // The end dialog needs the start's address, so a start has to be chosen first.
                if (startPointId == -1) {
                    Utils.showToast(mContext, "请选择起点！");
                    return;
                }
                SelectAddressDialog endDialog = new SelectAddressDialog(mContext, startLocation);
                endDialog.show(getSupportFragmentManager(), "SelectAddressDialog");
                endDialog.setOnSelectAddressListener(new SelectAddressDialog.OnSelectAddressListener() {
                    @Override
                    public void onSelectAddress(String address, int pointId) {
                        endPointId = pointId;
                        tv_end_location.setText(address);
                        // Changing only the end keeps the start but still drops the chosen shift.
                        clearShift();
                    }
                });
                break;
            case R.id.rl_time:
                // The time dialog lists shifts for both point ids, so both have to be set.
                if (!checkPoints()) return;
                SelectTimeDialog timeDialog = new SelectTimeDialog(this, startPointId, endPointId);
                timeDialog.show(getSupportFragmentManager(), "SelectTimeDialog");
                timeDialog.setTimeSelectLisenner(new SelectTimeDialog.OnTimeSelectLisenner() {
                    @Override
                    public void OnTimeSelect(String time, int shiftIds, int types, double price) {
                        // The chosen shift and type are kept for the order, while the price is
                        // only shown; for example, 35.5 shows as "￥35.50/张".
                        shiftId = shiftIds;
                        type = types;
                        tv_time.setText(time);
                        tv_price.setText(String.format(Locale.CHINA, "￥%.2f/张", price));
                    }
                });
                break;
            case R.id.rl_number:
                // The dialog is built with 5 and false, where the carpool screen passes a car's
                // seats left and true.
                SelectNumberDialog numberDialog = new SelectNumberDialog(5, false);
                numberDialog.show(getSupportFragmentManager(), "SelectNumberDialog");
                numberDialog.setOnNunberSelectedListener(new SelectNumberDialog.OnNunberSelectedListener() {
                    @Override
                    public void onNunberSelected(int num) {
                        // Kept across point and time changes, because clearShift does not reset
                        // it.
                        takeNumber = num;
                        tv_number.setText(String.format(Locale.CHINA, "%d张", num));
                    }
                });
                break;
            case R.id.btn_next:
                // The checks run in screen order: start, end, time, ticket count, then login.
                if (!checkPoints()) return;
                if (shiftId == -1) {
                    Utils.showToast(mContext, "请选择出发时间！");
                    return;
                }
                if (takeNumber == 0) {
                    Utils.showToast(mContext, "请选择购票数量");
                    return;
                }
                // Without a user, the login screen opens under request code 103 and the order is
                // not sent; onResume picks up the new id, so the next tap proceeds.
                if (userId == -1) {
                    ActivityUtil.create(mContext).go(LoginActivity.class).startForResult(103);
                    return;
                }
                addBusOrder();
                break;
        }
    }

    /**
     * Shows a toast for the first missing point and returns false; the start is checked before the
     * end.
     */
    private boolean checkPoints() {
        if (startPointId == -1) {
            Utils.showToast(mContext, "请选择起点！");
            return false;
        }
        if (endPointId == -1) {
            Utils.showToast(mContext, "请选择终点！");
            return false;
        }
        return true;
    }

    private void addBusOrder() {
        // Called only after every check in onClick has passed.
        showDialog();
        HttpManager.addBusOrder(userId, shiftId, type, takeNumber).subscribe(new ResultDataSubscriber<JsonObject>(this) {
            @Override
            public void onSuccess(String msg, JsonObject data) {
                // The server's orderNum and orderMoney go to PayActivity with type 100 under
                // request code 1.
                ActivityUtil.create(mContext).go(PayActivity.class)
                        .put("type", 100)
                        .put("orderNum", data.get("orderNum").getAsString())
                        .put("orderMoney", data.get("orderMoney").getAsDouble())
                        .startForResult(1);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK from the payment screen (request 1) closes this screen and passes
        // RESULT_OK to its caller; the login request 103 is not handled here.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            setResult(RESULT_OK);
            finish();
        }
    }
}
