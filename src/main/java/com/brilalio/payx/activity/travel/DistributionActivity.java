/*
 * Collects the details of a delivery request on one screen and submits them to the server.
 * initView reads the stored user id, attaches a pager adapter over mCarTypes and fetches vehicle
 * types, which fill the pager when they arrive. OnViewClick opens pickers and dialogs that each
 * set one field (time, goods type, carry choice), or starts screens whose results return through
 * onActivityResult (locations, photo). The next button checks the fields in a fixed order and
 * stops at the first missing one with a toast. Once all are present, it uploads the photo, posts
 * the request and closes the screen when the server accepts it.
 */
package com.brilalio.payx.activity.travel;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.JsonObject;
import com.brilalio.payx.R;
import com.brilalio.payx.activity.LoginActivity;
import com.brilalio.payx.activity.SearchActivity;
import com.brilalio.payx.dialog.CarrySelectorDialog;
import com.brilalio.payx.dialog.DatePickerDialog;
import com.brilalio.payx.dialog.SelectGoodsTypeDialog;
import com.brilalio.payx.entity.GoodsCarType;
import com.brilalio.payx.net.API;
import com.brilalio.payx.net.HttpManager;
import com.brilalio.payx.net.model.ResultData;
import com.brilalio.payx.net.util.ResultDataSubscriber;
import com.xilada.xldutils.activitys.SelectPhotoDialog;
import com.xilada.xldutils.activitys.TitleActivity;
import com.xilada.xldutils.activitys.WebViewActivity;
import com.xilada.xldutils.adapter.RecyclingPagerAdapter;
import com.xilada.xldutils.utils.ActivityUtil;
import com.xilada.xldutils.utils.BitmapUtils;
import com.xilada.xldutils.utils.SharedPreferencesUtils;
import com.xilada.xldutils.utils.Utils;
import com.xilada.xldutils.view.utils.ViewHolder;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import rx.Observable;
import rx.functions.Func1;

public class DistributionActivity extends TitleActivity {

    @BindView(R.id.tv_start_time)
    TextView tv_start_time;
    @BindView(R.id.tv_start_location)
    EditText tv_start_location;
    @BindView(R.id.tv_end_location)
    EditText tv_end_location;
    @BindView(R.id.tv_need_carry)
    TextView tv_need_carry;
    @BindView(R.id.tv_goods_type)
    TextView tv_goods_type;
    @BindView(R.id.mViewPager)
    ViewPager mViewPager;
    @BindView(R.id.iv_goods_pic)
    SimpleDraweeView iv_goods_pic;

    private CarTypeAdapter carTypeAdapter;
    /**
     * Stays null until the date dialog reports a value; null means no time has been chosen.
     */
    private String start_time;  //日期
    private String startLocation;
    private String endLocation;
    private String carId;
    private String goodsTypeId;
    /**
     * Holds the URL returned by the photo upload; it is set only inside addGiveDemand's chain.
     */
    private String img;
    /**
     * -1 means no choice has been made yet, and the next button refuses to submit while it stays
     * -1. The carry dialog's callback replaces it, and only the value 1 is shown as needed.
     */
    private int carry = -1;
    /**
     * The next button treats -1 as logged out and sends the user to the login screen.
     */
    private int userId;

    /**
     * Compressed copy of the chosen photo. It must exist as a file before the request can be
     * submitted.
     */
    private File imgFile;
    /**
     * Backs carTypeAdapter. The pager's current position indexes into this list to pick carId.
     */
    private ArrayList<GoodsCarType> mCarTypes = new ArrayList<>();

    @Override
    protected int setContentId() {
        return R.layout.activity_distribution;
    }

    @Override
    protected void initView() {
        super.initView();
        setTitle("配送");

        userId = SharedPreferencesUtils.getInt("userId");
        carTypeAdapter = new CarTypeAdapter(this, mCarTypes);
        mViewPager.setAdapter(carTypeAdapter);
        showDialog();
        getGiveType();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The id is read again on every resume, so a login completed on another screen takes
        // effect when the user comes back.
        userId = SharedPreferencesUtils.getInt("userId");
    }

    /**
     * Shows one pager page per GoodsCarType, with its type name, capacity line and picture.
     */
    private class CarTypeAdapter extends RecyclingPagerAdapter<GoodsCarType> {

        public CarTypeAdapter(Context context, List<GoodsCarType> mList) {
            super(context, mList, R.layout.item_goods_car_type);
        }

        @Override
        protected void onBind(int position, GoodsCarType carType, ViewHolder holder) {
            holder.setText(R.id.tv_car_type, carType.getType());
            holder.setText(R.id.tv_content, String.format(Locale.CHINA, "载重:%s　长*宽*高:%s", carType.getWeight(), carType.getBulk()));
            SimpleDraweeView simpleDraweeView = holder.bind(R.id.image);
            // The image URL string from the car type is parsed and handed to the drawee view to
            // load.
            simpleDraweeView.setImageURI(Uri.parse(carType.getImg()));
        }
    }
    /**
     * Appends the server's vehicle types to mCarTypes and refreshes the pager. The list is never
     * cleared, so a second call would add duplicates; only initView calls it.
     */
    void getGiveType() {
        HttpManager.getGiveType().subscribe(new ResultDataSubscriber<ArrayList<GoodsCarType>>(this) {
            @Override
            public void onSuccess(String msg, ArrayList<GoodsCarType> carTypes) {
                mCarTypes.addAll(carTypes);
                // The adapter shares mCarTypes, so it must be told the list changed before it
                // shows the new pages.
                carTypeAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * The upload runs first, and flatMap starts the demand post only after the upload emits its
     * URL. If the upload errors, flatMap's function never runs and no request is posted.
     */
    void addGiveDemand() {
       HttpManager.uploadFile(this, imgFile).flatMap(new Func1<String, Observable<ResultData<JsonObject>>>() {
           @Override
           public Observable<ResultData<JsonObject>> call(String imageUrl) {
               img = imageUrl;
               // The demand uses the values checked by the next button, plus the URL just
               // returned.
               return HttpManager.addGiveDemand(userId, startLocation, endLocation, start_time, carId, goodsTypeId, img, carry);
           }
       }).subscribe(new ResultDataSubscriber<JsonObject>(this) {
           @Override
           public void onSuccess(String msg, JsonObject jsonObject) {
               Utils.showToast(mContext, msg);
               // The screen closes only after the server reports success.
               finish();
           }
       });
    }

    /**
     * Two kinds of result are handled. Result code 102 comes back from the location search, where
     * request 100 fills the start and 101 fills the destination. RESULT_OK with request 10 returns
     * the photo path.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == 102 && data != null) {
            if (requestCode == 100) {
                startLocation = data.getStringExtra("location");
                tv_start_location.setText(startLocation);
            } else if (requestCode == 101) {
                endLocation = data.getStringExtra("location");
                tv_end_location.setText(endLocation);
            }
        }else if (resultCode == RESULT_OK&&requestCode == 10 &&data!=null){
            String path = data.getStringExtra("path");
            // The chosen image is replaced by a compressed file. That file, not the original, is
            // previewed and later uploaded.
            imgFile = BitmapUtils.compressImageFile(path);
            iv_goods_pic.setImageURI(Uri.fromFile(imgFile));
        }
    }

    @OnClick({R.id.iv_start_location, R.id.iv_end_location, R.id.rl_start_time,R.id.tv_cost_info,R.id.rl_goods_type,R.id.rl_goods_pic,R.id.rl_need_carry,R.id.btn_next})
    void OnViewClick(View view) {
        switch (view.getId()) {
            case R.id.btn_next:

                // Whatever is in the text box wins over the location returned by the search
                // screen. Trimming makes input that is only whitespace count as empty.
                startLocation = tv_start_location.getText().toString().trim();
                if (TextUtils.isEmpty(startLocation)) {
                    Utils.showToast(mContext,"起送地不能为空");
                    return;
                }
                endLocation = tv_end_location.getText().toString().trim();
                if (TextUtils.isEmpty(endLocation)) {
                    Utils.showToast(mContext,"目的地不能为空");
                    return;
                }

                // The order of these checks decides which message appears. With both locations
                // typed but neither time nor goods type chosen, only the time message shows.
                if (start_time == null) {
                    Utils.showToast(this, "请选择用车时间！");
                    return;
                }
                if (goodsTypeId == null) {
                    Utils.showToast(this, "请选择货物类型！");
                    return;
                }
                // isFile also rejects a compressed file that no longer exists on disk.
                if (imgFile == null || !imgFile.isFile()) {
                    Utils.showToast(this, "请选择货物图片！");
                    return;
                }
                if (carry == -1){
                    Utils.showToast(this, "请选择是否搬运！");
                    return;
                }

                // The vehicle is whatever page the pager shows now. For example, with three types
                // loaded and the third page visible, index 2 gives the third type's id.
                int index = mViewPager.getCurrentItem();
                // With no types loaded, carId becomes null and the vehicle-type message is shown
                // instead of an index error.
                carId = mCarTypes.isEmpty() ? null : mCarTypes.get(index).getId();
                if (carId == null) {
                    Utils.showToast(this, "请选择车辆类型！");
                    return;
                }

                // The login check comes after all input checks, so the form is already filled.
                // When the user returns, onResume re-reads userId, and pressing next again can
                // proceed.
                if (userId==-1){
                    ActivityUtil.create(mContext).go(LoginActivity.class)
                            .startForResult(103);
                    return;
                }

                showDialog();
                addGiveDemand();

                break;
            case R.id.iv_start_location:
                // Request codes 100 and 101 match the start and destination branches in
                // onActivityResult.
                ActivityUtil.create(mContext).go(SearchActivity.class).startForResult(100);
                break;
            case R.id.iv_end_location:
                ActivityUtil.create(mContext).go(SearchActivity.class).startForResult(101);
                break;
            case R.id.rl_start_time:

                DatePickerDialog dialog = new DatePickerDialog();
                dialog.show(getSupportFragmentManager(),"DatePickerDialog");
                // The callback is set after show, which is enough because it fires only when the
                // user picks a date.
                dialog.setDatePickerDialogAction(new DatePickerDialog.DatePickerDialogAction() {
                    @Override
                    public void setVal(String val) {
                        tv_start_time.setText(val);
                        start_time = val;
                    }
                });
                break;
            case R.id.rl_goods_type:
                SelectGoodsTypeDialog typeDialog = new SelectGoodsTypeDialog();
                typeDialog.show(getSupportFragmentManager(),"GoodsTypeDialog");
                typeDialog.setOnSelectTypeListener(new SelectGoodsTypeDialog.OnSelectTypeListener() {
                    @Override
                    public void onSelectType(String type) {
                        // The selected string is stored as the id sent to the server and also
                        // shown as the label.
                        goodsTypeId = type;
                        tv_goods_type.setText(type);
                    }
                });
                break;
            case R.id.rl_goods_pic:
                // Request code 10 matches the photo branch in onActivityResult.
                ActivityUtil.create(this).go(SelectPhotoDialog.class).startForResult(10);
                break;
            case R.id.rl_need_carry:
                CarrySelectorDialog carrySelectorDialog = new CarrySelectorDialog();
                // The dialog is always opened with 1, whatever the current carry value is.
                carrySelectorDialog.setCarry(1);
                carrySelectorDialog.setCarrySelectorAction(new CarrySelectorDialog.CarrySelectorAction() {
                    @Override
                    public void selectCarryVal(int val) {
                        carry = val;
                        tv_need_carry.setText(carry==1?"需要":"不需要");
                    }
                });
                carrySelectorDialog.show(getSupportFragmentManager(), "CarrySelectorDialog");
                break;
            case R.id.tv_cost_info:
                // Opens a fixed agreement page under API.BASE_URL in a web view.
                ActivityUtil.create(this).go(WebViewActivity.class)
                        .put("url", API.BASE_URL + "resources/agreement/dis/1477548159575.html").start();
                break;
        }
    }
}
