/*
 * Payment screen for a ride order: it shows the amount and lets the user pay by Alipay or WeChat.
 * initView reads the order details from intent extras, works out the amount, and subscribes to the
 * pay_success_action event on RxBus. A tap either creates a new carpool order, when no orderNum
 * was passed in, or requests payment data for an existing order; the server's reply is handed to
 * TPayUtil. The Alipay result comes back through mHandler into handleMessage, which posts the
 * success event, and the subscriber then closes the screen. onDestroy unregisters from the bus.
 */
package com.brilalio.payx.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.JsonObject;
import com.brilalio.payx.R;
import com.brilalio.payx.net.HttpManager;
import com.brilalio.payx.net.util.ResultDataSubscriber;
import com.brilalio.payx.utils.AtyContainer;
import com.brilalio.payx.utils.RxBus;
import com.brilalio.payx.utils.pay.PayResult;
import com.brilalio.payx.utils.pay.TPayUtil;
import com.xilada.xldutils.activitys.TitleActivity;
import com.xilada.xldutils.utils.ActivityUtil;
import com.xilada.xldutils.utils.DialogUtils;
import com.xilada.xldutils.utils.SharedPreferencesUtils;
import com.xilada.xldutils.utils.Utils;
import com.xilada.xldutils.view.TwoTextLinearView;

import java.util.Locale;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;

public class PayActivity extends TitleActivity implements Handler.Callback{
    @BindView(R.id.tt_price)
    TwoTextLinearView tt_price;
    @BindView(R.id.rl_alipay)
    RelativeLayout rl_alipay;
    @BindView(R.id.rl_weixin)
    RelativeLayout rl_weixin;
    private Handler mHandler;
    /**
     * Payment method chosen by the last tap: 0 before any choice, 1 for Alipay, 2 for WeChat. It
     * is set even when the user is sent to log in first.
     */
    private int paymethod = 0;

    /**
     * The click handlers treat a userId of -1 as not logged in. The other ids fall back to -1 when
     * their extras are missing.
     */
    private int userId = -1, driverId, carId, shiftId, type, takeNumber;
    private double price, orderMoney = 0.0;
    private String orderNum;

    @Override
    protected int setContentId() {
        return R.layout.activity_pay;
    }

    @Override
    protected void initView() {
        super.initView();

        setTitle("支付");
        setLeftButtonTextLeft(null, R.mipmap.icon_back_green, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // Alipay results are delivered to handleMessage through this handler.
        mHandler = new Handler(this);

        userId = SharedPreferencesUtils.getInt("userId");
        takeNumber = getIntent().getIntExtra("takeNumber", -1);// 订购人数
        shiftId = getIntent().getIntExtra("shiftId", -1);// 班次ID
        type = getIntent().getIntExtra("type", -1);// 订购类型
        price = getIntent().getDoubleExtra("price", 0);// 单价
        driverId = getIntent().getIntExtra("driverId", -1);// 司机id
        carId = getIntent().getIntExtra("carId", -1);// 车辆id
        // Amount for a new order is unit price times head count; for example 12.5 × 2 = 25.0.
        orderMoney = price * takeNumber;
        orderNum = getIntent().getStringExtra("orderNum");
        // An existing order, identified by orderNum, uses the amount passed in its extras instead
        // of the computed product.
        if (!TextUtils.isEmpty(orderNum)) {
            orderMoney = getIntent().getDoubleExtra("orderMoney", 0);
        }
        // Shown with two decimals; for example 25.0 becomes ￥25.00.
        tt_price.setRightText(String.format(Locale.CHINA, "￥%.2f", orderMoney));

        // The observable is kept in obs so onDestroy can unregister exactly this registration.
        obs = RxBus.get().register("pay_success_action", String.class);
        // Delivery moves to the main thread because onNext calls setResult and finish.
        obs.observeOn(AndroidSchedulers.mainThread()).subscribe(sub);
    }

    private Observable<String> obs;
    private Subscriber<String> sub = new Subscriber<String>() {
        @Override
        public void onCompleted() {

        }

        @Override
        public void onError(Throwable e) {

        }

        @Override
        public void onNext(String s) {
            // Order type 100 returns RESULT_OK to the caller and closes only this screen. Any
            // other type closes every activity in AtyContainer and removes the stored insurance
            // entry.
            if (type == 100) {
                setResult(Activity.RESULT_OK);
            } else {
                AtyContainer.getInstance().finishAllActivity();
                SharedPreferencesUtils.remove("insurance");
            }
            finish();
        }
    };

    @OnClick({R.id.rl_alipay, R.id.rl_weixin})
    void onCLick(View view) {
        switch (view.getId()) {
            case R.id.rl_alipay:// 支付宝支付
                paymethod = 1;
                // A user who is not logged in is sent to login with request 103; onActivityResult
                // reloads userId when the result code is 104.
                if (userId == -1) {
                    ActivityUtil.create(mContext)
                            .go(LoginActivity.class)
                            .startForResult(103);
                } else {
                    if (TPayUtil.checkAliPayState(this)) {
                        // Without an order number the order is created first, and the create
                        // call's response already carries the payment data. Otherwise payment data
                        // is requested for the existing order.
                        if (TextUtils.isEmpty(orderNum)) {
                            addSpellCarOrder(driverId, userId, shiftId, type, carId, takeNumber, orderMoney, paymethod);
                        } else {
                            payInfo(1);
                        }
                    } else {
                        Utils.showToast(mContext, "请先安装支付宝！或选择其他支付方式！");
                    }

                }
                break;
            case R.id.rl_weixin:// 微信支付
                paymethod = 2;
                if (userId == -1) {
                    ActivityUtil.create(mContext)
                            .go(LoginActivity.class)
                            .startForResult(103);
                } else {
                    // WeChat is initialised with the app id before the support check on every tap.
                    TPayUtil.initWeChatPay(this, "YOUR_WECHAT_APP_ID");
                    if (TPayUtil.checkSupportWeChat(this)) {
                        if (TextUtils.isEmpty(orderNum)) {
                            addSpellCarOrder(driverId, userId, shiftId, type, carId, takeNumber, orderMoney, paymethod);
                        } else {
                            payInfo(2);
                        }
                    } else {
                        Utils.showToast(mContext, "请先安装微信！或选择其他支付方式！");
                    }

                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The switch is on resultCode, not requestCode, so any screen that returns 104 causes
        // userId to be reloaded.
        switch (resultCode) {
            case 104:
                userId = SharedPreferencesUtils.getInt("userId");
                break;
        }
    }

    /**
     * 添加拼车订单
     *
     * @param driverId   司机ID
     * @param userId     乘客ID
     * @param shiftId    班次ID
     * @param type       订购类型
     * @param carId      车id
     * @param takeNumber 预定数量
     * @param orderMoney 订单金额
     * @param paymethod  1支付宝，2微信
     */
    private void addSpellCarOrder(int driverId, int userId, int shiftId, int type, int carId, int takeNumber, double orderMoney, int
            paymethod) {
        // doOnSubscribe shows the progress dialog at the moment the request is subscribed, before
        // any response arrives.
        HttpManager.addSpellCarOrder(driverId, userId, shiftId, type, carId, takeNumber, orderMoney, paymethod)
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        showDialog();
                    }
                }).subscribe(new ResultDataSubscriber<JsonObject>(this) {
            @Override
            public void onSuccess(String msg, JsonObject data) {
                // Alipay expects an orderInfo string in the response. For WeChat the whole
                // response is converted into an org.json object.
                if(paymethod == 1) {
                    TPayUtil.aliPay(mContext, data.get("orderInfo").getAsString(),mHandler);
                }else if(paymethod == 2) {
                    try {
                        TPayUtil.weChatPay(mContext, new JSONObject(data.toString()));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            protected void onError(int code, String msg) {
                super.onError(code, msg);
            }
        });
    }

    /**
     * The parameter type is the payment method (1 Alipay, 2 WeChat) and hides the order-type field
     * of the same name inside this method.
     */
    private void payInfo(int type) {
        HttpManager.info(type, orderNum, "蓬安易行支付", "蓬安易行订单支付", orderMoney)
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        showDialog();
                    }
                }).subscribe(new ResultDataSubscriber<JsonObject>(this) {
            @Override
            public void onSuccess(String msg, JsonObject data) {
                if(type == 1) {
                    TPayUtil.aliPay(mContext, data.get("orderInfo").getAsString(),mHandler);
                }else if(type == 2) {
                    try {
                        TPayUtil.weChatPay(mContext, new JSONObject(data.toString()));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            protected void onError(int code, String msg) {
                super.onError(code, msg);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering and unsubscribing stop a later pay_success_action from calling setResult
        // or finish on a destroyed activity.
        RxBus.get().unregister("pay_success_action",obs);
        if(!sub.isUnsubscribed()){
            sub.unsubscribe();
        }
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            // Message 1 carries the Alipay result map, which PayResult wraps to read its status.
            case 1: {
                @SuppressWarnings("unchecked")
                PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                String resultStatus = payResult.getResultStatus();
                // 判断resultStatus 为9000则代表支付成功
                if (TextUtils.equals(resultStatus, "9000")) {
                    Utils.showToast(this.mContext, "支付成功");
                    // On success the event is posted on RxBus rather than finishing here, so the
                    // subscriber's type-dependent closing logic runs.
                    RxBus.get().post("pay_success_action","");
                } else {
                    // "8000"代表支付结果确认中
                    if (TextUtils.equals(resultStatus, "8000")) {
                        Utils.showToast(this.mContext, "支付结果确认中");
                    } else {
                        // 其他值判断为支付失败
                        Utils.showToast(this.mContext, "支付失败");

                    }
                }
                break;
            }
        }

        // Returns true for every message, marking each as handled.
        return true;
    }

    @Override
    public void onBackPressed() {
        // For order type 100 the user has to confirm in a dialog before leaving. Only the leave
        // button goes back; the continue button has no listener and simply keeps the screen.
        if (type == 100) {
            DialogUtils.createNoticeDialog(this, "提示", "超过支付时效后订单将被取消，请尽快完成支付", true, "确认离开", "继续支付", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // PayActivity.super skips this override, so the dialog is not shown again, and
                    // performs the normal back action.
                    PayActivity.super.onBackPressed();
                }
            }, null);
        } else {
            super.onBackPressed();
        }
    }
}
