/*
 * Lets a user fill in and submit a request to charter a car. Locations can be typed or picked in
 * SearchActivity, departure time comes from a date picker, the number of days from a number
 * dialog, the car type from a ViewPager of types fetched in initView, and passenger counts from
 * ChoosePeopleCountActivity. The choices are stored in fields that onClick, onActivityResult and
 * addBagDemand all share. btn_next checks them in a fixed order and sends a user without a stored
 * id to login. Otherwise it posts the request through HttpManager.addBagDemand and closes the
 * screen once the success dialog is confirmed.
 */
package com.brilalio.payx.activity.travel;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.JsonObject;
import com.brilalio.payx.R;
import com.brilalio.payx.activity.LoginActivity;
import com.brilalio.payx.activity.SearchActivity;
import com.brilalio.payx.dialog.DatePickerDialog;
import com.brilalio.payx.dialog.MessageDialog;
import com.brilalio.payx.dialog.SelectNumberDialog;
import com.brilalio.payx.entity.CarType;
import com.brilalio.payx.net.API;
import com.brilalio.payx.net.HttpManager;
import com.brilalio.payx.net.util.ResultDataSubscriber;
import com.brilalio.payx.utils.AtyContainer;
import com.xilada.xldutils.activitys.TitleActivity;
import com.xilada.xldutils.activitys.WebViewActivity;
import com.xilada.xldutils.adapter.RecyclingPagerAdapter;
import com.xilada.xldutils.utils.ActivityUtil;
import com.xilada.xldutils.utils.SharedPreferencesUtils;
import com.xilada.xldutils.utils.TimeUtils;
import com.xilada.xldutils.utils.Utils;
import com.xilada.xldutils.view.utils.ViewHolder;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * 包车
 */

public class CharterActivity extends TitleActivity {
    @BindView(R.id.rl_start_location)
    RelativeLayout rl_start_location;
    @BindView(R.id.rl_people_num)
    RelativeLayout rl_people_num;
    @BindView(R.id.mViewPager)
    ViewPager mViewPager;
    @BindView(R.id.rl_start_time)
    RelativeLayout rl_start_time;
    @BindView(R.id.rl_end_time)
    RelativeLayout rl_end_time;
    @BindView(R.id.tv_start_location)
    EditText tv_start_location;
    @BindView(R.id.tv_end_location)
    EditText tv_end_location;
    @BindView(R.id.tv_people_num)
    TextView tv_people_num;
    @BindView(R.id.tv_start_time)
    TextView tv_start_time;
    @BindView(R.id.tv_end_time)
    TextView tv_end_time;
    @BindView(R.id.btn_next)
    Button btn_next;
    private int bagsNum = -1;
    private BagCarTypeAdapter bagCarTypeAdapter;
    /**
     * The same list is handed to the pager adapter in initView. getBagType appends into it, and
     * onClick indexes it by the pager's current page.
     */
    private ArrayList<CarType> mCarTypes = new ArrayList<>();
    private int carId;
    /**
     * peopleNum counts adults and child counts children; both come back from
     * ChoosePeopleCountActivity and are sent as separate values.
     */
    private int peopleNum;
    private int child = 0;
    /**
     * day stays 0 until a number is picked, and btn_next rejects 0.
     */
    private int day;
    private String startLocation;//起点
    private String endLocation;//终点
    /**
     * start_time holds epoch milliseconds and stays 0 until a time is picked, which btn_next
     * checks for.
     */
    private long start_time, end_time;//出发时间
    /**
     * A value of -1 is treated as not logged in. It is read again in onResume, so returning from
     * LoginActivity picks up the new id.
     */
    private int userId;

    @Override
    protected int setContentId() {
        return R.layout.activity_charter;
    }

    @Override
    protected void initView() {
        super.initView();
        setTitle("包车");
        setLeftButtonTextLeft(null, R.mipmap.icon_back_green, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        AtyContainer.getInstance().addActivity(this);
        userId = SharedPreferencesUtils.getInt("userId");
        bagCarTypeAdapter = new BagCarTypeAdapter(this, mCarTypes);
        mViewPager.setAdapter(bagCarTypeAdapter);
        // The request starts only after the adapter is attached, so the fetched types show up as
        // pager pages once notifyDataSetChanged runs.
        getBagType();
    }

    @Override
    protected void onResume() {
        super.onResume();
        userId = SharedPreferencesUtils.getInt("userId");
    }

    /**
     * 获取车型
     */
    private void getBagType() {
        HttpManager.getBagType()
                .subscribe(new ResultDataSubscriber<List<CarType>>(this) {
                    @Override
                    public void onSuccess(String msg, List<CarType> carTypes) {
                        // Results are appended without clearing first; in this class the call is
                        // made only from initView.
                        mCarTypes.addAll(carTypes);
                        bagCarTypeAdapter.notifyDataSetChanged();
                    }
                });
    }

    @OnClick({R.id.iv_start_location, R.id.iv_end_location, R.id.rl_people_num, R.id.rl_start_time, R.id.rl_end_time, R.id.btn_next, R.id.tv_cost_info})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_next:
                //出发地
                startLocation = tv_start_location.getText().toString().trim();
                if (TextUtils.isEmpty(startLocation)) {
                    Utils.showToast(mContext, "出发地不能为空");
                    return;
                }
                //目的地
                endLocation = tv_end_location.getText().toString().trim();
                if (TextUtils.isEmpty(endLocation)) {
                    Utils.showToast(mContext, "目的地不能为空");
                    return;
                }
                //出发日期
                if (start_time == 0) {
                    Utils.showToast(mContext, "请先选择出发日期！");
                    return;
                }
                //包车天数
                if (day == 0) {
                    Utils.showToast(mContext, "请先选择包车天数！");
                    return;
                }
                //车辆类型
                int index = mViewPager.getCurrentItem();
                carId = mCarTypes.isEmpty() ? 0 : mCarTypes.get(index).getId();
                if (carId <= 0) {
                    Utils.showToast(mContext, "请先选择车辆类型！");
                    return;
                }
                //出发人数
                if (peopleNum == 0) {
                    Utils.showToast(mContext, "请选择出发人数");
                    return;
                }
                if (userId == -1) {
                    // Request code 103 has no branch in onActivityResult. The user taps again
                    // after onResume has refreshed userId.
                    ActivityUtil.create(mContext)
                            .go(LoginActivity.class)
                            .startForResult(103);
                    return;
                }
                addBagDemand();
                break;
            case R.id.iv_start_location:
            case R.id.iv_end_location:
                ActivityUtil.create(mContext)
                        .go(SearchActivity.class)
                        .startForResult(view.getId() == R.id.iv_start_location ? 100 : 101);
                break;
            case R.id.rl_start_time://出发日期
                DatePickerDialog dialog = new DatePickerDialog();
                dialog.setSelectTime(true);
                dialog.show(getSupportFragmentManager(), "DatePickerDialog");
                dialog.setDatePickerDialogAction(new DatePickerDialog.DatePickerDialogAction() {

                    @Override
                    public void setVal(String val) {
                        tv_start_time.setText(val);
                        // The text is shown as picked, but ':00' is appended before it is parsed
                        // into milliseconds.
                        start_time = TimeUtils.parseTimeMillisecond(val + ":00");
                    }
                });
                break;
            case R.id.rl_end_time:  //包车天数选择
                SelectNumberDialog selectDayDialog = new SelectNumberDialog(30, false);
                selectDayDialog.show(getSupportFragmentManager(), "SelectDayDialog");
                selectDayDialog.setOnNunberSelectedListener(new SelectNumberDialog.OnNunberSelectedListener() {
                    @Override
                    public void onNunberSelected(int num) {
                        // For example, picking 3 shows "3天" and sets day to 3.
                        tv_end_time.setText(String.format(Locale.CHINA, "%d天", num));
                        day = num;
                    }
                });
                break;
            case R.id.rl_people_num:
                //选择出发人数
                int p = mViewPager.getCurrentItem();
                int maxNum;
                if (mCarTypes != null && mCarTypes.size() > 0) {
                    // The maximum passenger count comes from the car type on the current page. The
                    // current adult and child counts are passed along so the picker starts from
                    // them.
                    maxNum = mCarTypes.get(p).getAmount();
                } else {
                    maxNum = 8;
                }

                if (mCarTypes != null && mCarTypes.size() > 0) {
                    ActivityUtil.create(this)
                            .go(ChoosePeopleCountActivity.class)
                            .put("max", maxNum)
                            .put("carType", mCarTypes.get(p).getName())
                            .put("luggage", mCarTypes.get(p).getLuggage())
                            .put("adult", peopleNum)
                            .put("child", child)
                            .startForResult(10);
                } else {
                    showToast("抱歉，包车车型获取失败，无法进行人数选择。");
                }
                break;
            case R.id.tv_cost_info:
                ActivityUtil.create(this)
                        .go(WebViewActivity.class)
                        .put("url", API.BASE_URL + "resources/agreement/bag/1477548159575.html")
                        .start();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // SearchActivity results are recognised by result code 102 rather than RESULT_OK.
        if (resultCode == 102 && data != null) {
            if (requestCode == 100) {
                startLocation = data.getStringExtra("location");
                tv_start_location.setText(startLocation);
            } else if (requestCode == 101) {
                endLocation = data.getStringExtra("location");
                tv_end_location.setText(endLocation);
            }
        } else if (resultCode == RESULT_OK && requestCode == 10) {
            peopleNum = data.getIntExtra("adult", 0);
            child = data.getIntExtra("child", 0);
            // The label shows the total, so 2 adults and 1 child display "3人".
            tv_people_num.setText(String.format(Locale.CHINA, "%d人", peopleNum + child));
        }
    }


    /**
     * 包车需求
     */
    void addBagDemand() {
        showDialog();
        // Dividing by 1000 turns the stored milliseconds into seconds before formatting the date
        // string that is sent.
        String time = TimeUtils.getTimeYMD(start_time / 1000);
        HttpManager.addBagDemand(userId, startLocation, endLocation, time, carId, day, peopleNum, child)
                .subscribe(new ResultDataSubscriber<JsonObject>(this) {

                    @Override
                    public void onSuccess(String msg, JsonObject jsonObject) {
                        // Only confirming the dialog finishes the activity; cancelling leaves the
                        // form open.
                        MessageDialog messageDialog = new MessageDialog("提示", "包车需求提交成功,\n我们将在30分钟内致电确认包车信息,\n请保持电话通畅！", null, "确定", null, true);
                        messageDialog.show(getSupportFragmentManager(), "message");
                        messageDialog.setMessageDialogAction(new MessageDialog.MessageDialogAction() {

                            @Override
                            public void confirmOnClick() {
                               finish();
                            }

                            @Override
                            public void cancelOnClick() {
                            }

                        });
                    }
                });
    }

    /**
     * 车型选择适配器
     */
    private class BagCarTypeAdapter extends RecyclingPagerAdapter<CarType> {

        /**
         * Constructor of <code>BagCarTypeAdapter</code>.
         *
         * @param context context
         * @param mList   car types to show
         */
        public BagCarTypeAdapter(Context context, List<CarType> mList) {
            super(context, mList, R.layout.item_bag_car_type);
        }

        @Override
        protected void onBind(int position, CarType carType, ViewHolder holder) {
            // Counts get an "x" prefix, so a luggage value of 4 shows "x4".
            holder.setText(R.id.tv_luggage_count, "x" + carType.getLuggage());
            holder.setText(R.id.tv_passenger_count, "x" + carType.getAmount());
            holder.setText(R.id.tv_car_type, carType.getName());
            holder.setText(R.id.tv_name, carType.getCar());
            SimpleDraweeView simpleDraweeView = holder.bind(R.id.image);
            // The image field is parsed as a URI and loaded into the SimpleDraweeView.
            simpleDraweeView.setImageURI(Uri.parse(carType.getImg()));
        }
    }
}
