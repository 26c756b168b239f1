/*
 * Screen for booking a shared ride: the user picks a start point, an end point and a departure
 * shift, in that order, then moves on to choosing a car. Views and the onCLick handler are wired
 * by the ViewBinder; onCLick opens a SelectAddressDialog or SelectTimeDialog, and their listeners
 * write the choice into the fields and text views. The selections form a chain, so changing an
 * earlier step resets every later one, and -1 in an id or in price marks a step not yet made. The
 * next button forwards shiftId, type and price to SelectCarpoolingCarActivity.
 */
package com.brilalio.payx.activity.travel;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.brilalio.payx.R;
import com.brilalio.payx.activity.SelectCarpoolingCarActivity;
import com.brilalio.payx.dialog.SelectAddressDialog;
import com.brilalio.payx.dialog.SelectTimeDialog;
import com.brilalio.payx.utils.AtyContainer;
import com.xilada.xldutils.activitys.TitleActivity;
import com.xilada.xldutils.utils.ActivityUtil;
import com.xilada.xldutils.utils.StringUtils;
import com.xilada.xldutils.utils.Utils;

import java.util.Locale;

public class CarpoolingActivity extends TitleActivity {
    @BindView(R.id.rl_start_location)
    RelativeLayout rl_start_location;
    @BindView(R.id.rl_end_location)
    RelativeLayout rl_end_location;
    @BindView(R.id.rl_time)
    RelativeLayout rl_time;
    @BindView(R.id.rl_price)
    RelativeLayout rl_price;
    @BindView(R.id.tv_start_location)
    TextView tv_start_location;
    @BindView(R.id.tv_end_location)
    TextView tv_end_location;
    @BindView(R.id.tv_time)
    TextView tv_time;
    @BindView(R.id.tv_price)
    TextView tv_price;
    @BindView(R.id.btn_next)
    Button btn_next;
    /**
     * -1 means unset for all five numeric fields; onCLick compares startPointId, endPointId and
     * shiftId against it before allowing the next step.
     */
    private int shiftId = -1;
    private int type = -1;
    private double price = -1;
    private int startPointId = -1;
    private int endPointId = -1;
    private String startLocation;
    private String endLocation;

    @Override
    protected int setContentId() {
        return R.layout.activity_carpooling;
    }

    @Override
    protected void initView() {
        super.initView();
        setTitle("拼车");
        // The left title button with the green back icon just finishes the activity.
        setLeftButtonTextLeft(null,R.mipmap.icon_back_green, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Registers this activity with the AtyContainer singleton.
        AtyContainer.getInstance().addActivity(this);
    }

    @OnClick({R.id.rl_start_location,R.id.rl_end_location,R.id.rl_time,R.id.btn_next})
    void onCLick(View v){
        // Every case after the first guards on the steps before it, showing a toast and returning
        // while any of them is still -1.
        switch (v.getId()){
            case R.id.rl_start_location:
                SelectAddressDialog selectAddressDialog = new SelectAddressDialog(mContext);
                selectAddressDialog.show(getSupportFragmentManager(),"SelectAddressDialog");
                selectAddressDialog.setOnSelectAddressListener(new SelectAddressDialog.OnSelectAddressListener() {
                    @Override
                    public void onSelectAddress(String address, int pointId) {
                        startLocation = address;
                        startPointId = pointId;
                        tv_start_location.setText(address);
                        // A new start can make the old end, shift and price invalid, so all of
                        // them are reset and the price label goes back to its zero text.
                        endLocation = null;
                        endPointId = -1;
                        tv_end_location.setText("");
                        shiftId = -1;
                        type = -1;
                        price = -1;
                        tv_time.setText("");
                        tv_price.setText("￥0/人");
                    }
                });
                break;
            case R.id.rl_end_location:
                if(startPointId == -1){
                    Utils.showToast(mContext,"请选择起点！");
                    return;
                }
                // The end dialog receives startLocation, the address text, not the start point id.
                SelectAddressDialog selectEndAddressDialog = new SelectAddressDialog(mContext,startLocation);
                selectEndAddressDialog.show(getSupportFragmentManager(),"SelectAddressDialog");
                selectEndAddressDialog.setOnSelectAddressListener(new SelectAddressDialog.OnSelectAddressListener() {
                    @Override
                    public void onSelectAddress(String address, int pointId) {
                        endLocation = address;
                        endPointId = pointId;
                        tv_end_location.setText(address);
                        // Changing the end keeps the start but drops the shift and price tied to
                        // the old route.
                        shiftId = -1;
                        type = -1;
                        price = -1;
                        tv_time.setText("");
                        tv_price.setText("￥0/人");
                    }
                });
                break;
            case R.id.rl_time:
                if(startPointId == -1){
                    Utils.showToast(mContext,"请选择起点！");
                    return;
                }
                if(endPointId == -1){
                    Utils.showToast(mContext,"请选择终点！");
                    return;
                }
                // The dialog receives both point ids of the chosen route.
                SelectTimeDialog selectTimeDialog = new SelectTimeDialog(this,startPointId,endPointId);
                selectTimeDialog.show(getSupportFragmentManager(),"SelectTimeDialog");
                selectTimeDialog.setTimeSelectLisenner(new SelectTimeDialog.OnTimeSelectLisenner() {
                    @Override
                    public void OnTimeSelect(String time,int shiftIds,int types,double prices) {
                        shiftId = shiftIds;
                        type = types;
                        price = prices;
                        tv_time.setText(time);
                        // Example: a price of 12.5 becomes ￥12.50/人; Locale.CHINA keeps the
                        // decimal separator a dot.
                        String pr = String.format(Locale.CHINA, "￥%.2f/人",price);
                        // The span covers the whole string, from 0 to its length, in the orange
                        // text colour.
                        tv_price.setText(StringUtils.getSpannableString(mContext,pr,0,pr.length(),R.color.color_txt_orange));
                    }
                });
                break;
            case R.id.btn_next:
                if(startPointId == -1){
                    Utils.showToast(mContext,"请选择起点！");
                    return;
                }
                if(endPointId == -1){
                    Utils.showToast(mContext,"请选择终点！");
                    return;
                }
                // type and price are not checked separately because the time callback sets them
                // together with shiftId, so a valid shiftId implies both.
                if(shiftId == -1){
                    Utils.showToast(mContext,"请选择出发时间！");
                    return;
                }
                // Only the shift, its type and its price are passed on; the point ids and address
                // texts stay in this activity.
                ActivityUtil.create(mContext).go(SelectCarpoolingCarActivity.class)
                        .put("shiftId",shiftId)
                        .put("type",type)
                        .put("price",price).start();
                break;
        }
    }
}
