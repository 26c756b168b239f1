/*
 * Shows one order's driver, amount and state, and lets the user either pay for it or rate the
 * driver. The order comes serialized in the intent or is fetched by id and type through
 * HttpManager, and initUI fills the views and chooses the visible panel from its state. info asks
 * the server for payment data and passes it to TPayUtil. A cash payment, or an aliPay result with
 * status 9000 in handleMessage, posts "pay_success_action" on RxBus. The subscriber registered in
 * onCreate then swaps the payment panel for the rating panel. addComments sends the rating, and
 * back navigation is blocked while the state is 1 or lower.
 */
package com.brilalio.payx.activity;

import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.JsonObject;
import com.brilalio.payx.R;
import com.brilalio.payx.entity.OrderDetail;
import com.brilalio.payx.net.HttpManager;
import com.brilalio.payx.net.util.ResultDataSubscriber;
import com.brilalio.payx.utils.RxBus;
import com.brilalio.payx.utils.pay.PayResult;
import com.brilalio.payx.utils.pay.TPayUtil;
import com.xilada.xldutils.activitys.TitleActivity;
import com.xilada.xldutils.utils.ActivityUtil;
import com.xilada.xldutils.utils.SharedPreferencesUtils;
import com.xilada.xldutils.utils.Utils;

import java.util.Locale;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;

public class OrderDetailActivity extends TitleActivity implements CompoundButton.OnCheckedChangeListener, Handler.Callback {
    /**
     * Null until it comes from the intent or the fetch succeeds; the complaint and head image
     * handlers check for it first.
     */
    private OrderDetail orderDetail;
    @BindView(R.id.headImage)
    SimpleDraweeView headImage;
    @BindView(R.id.tv_name)
    TextView tv_name;
    @BindView(R.id.tv_car_style)
    TextView tv_car_style;
    @BindView(R.id.ratingbar)
    RatingBar ratingbar;
    @BindView(R.id.tv_score)
    TextView tv_score;
    @BindView(R.id.tv_order_num)
    TextView tv_order_num;
    @BindView(R.id.ib_phone)
    ImageButton ib_phone;
    @BindView(R.id.tv_order_state)
    TextView tv_order_state;
    @BindView(R.id.tv_amount)
    TextView tv_amount;
    @BindView(R.id.ll_cost_detail)
    LinearLayout ll_cost_detail;
    @BindView(R.id.tip_evaluation)
    TextView tip_evaluation;
    @BindView(R.id.ll_evaluation)
    LinearLayout ll_evaluation;
    @BindView(R.id.rb_evaluation)
    RatingBar rb_evaluation;
    @BindView(R.id.et_content)
    EditText et_content;
    @BindView(R.id.ll_pay)
    LinearLayout ll_pay;
    @BindView(R.id.submit_evaluation)
    Button submit_evaluation;
    @BindView(R.id.submit_pay)
    Button submit_pay;
    @BindView(R.id.rl_evaluation)
    RelativeLayout rl_evaluation;
    @BindView(R.id.rl_alipay)
    RelativeLayout rl_alipay;
    @BindView(R.id.rl_weixin)
    RelativeLayout rl_weixin;
    @BindView(R.id.rl_cash)
    RelativeLayout rl_cash;
    @BindView(R.id.checkbox_alipay)
    CheckBox checkbox_alipay;
    @BindView(R.id.checkbox_weixin)
    CheckBox checkbox_weixin;
    @BindView(R.id.checkbox_cash)
    CheckBox checkbox_cash;
    /**
     * Set from getDphone in initUI; the phone button does nothing while it is empty.
     */
    private String phone;

    /**
     * These codes are also sent to the server as the payment channel, and onCheckedChanged writes
     * them for a ticked box.
     */
    private final int PAY_ALIPAY = 1, PAY_WEIXIN = 2, PAY_CASH = 3;
    /**
     * current_pay is -1 when no payment method is chosen. orderId and type are -1 when unknown,
     * and addComments sends nothing while either is negative. state stays 0 until initUI runs, so
     * back is blocked until an order loads.
     */
    private int current_pay = -1, orderId = -1, type = -1, driverId, userId, state;
    /**
     * Last value from rb_evaluation; it stays 0 if the user never touches the bar.
     */
    private float score;
    /**
     * Whether to finish the screen after a successful rating; the intent extra defaults to true.
     */
    private boolean isEvaClose = true;

    @Override
    protected int setContentId() {
        return R.layout.activity_order_detail;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("订单详情");
        setLeftButtonTextLeft(null, R.mipmap.icon_back_green, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Opens the complaint screen only once an order is present, passing the driver id under
        // the key "coverId".
        addRightButton("投诉", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (orderDetail != null) {
                    int driverId = orderDetail.getDriverId();
                    int orderId = orderDetail.getOrderId();
                    ActivityUtil.create(mContext)
                            .go(ComplaintsActivity.class)
                            .put("coverId", driverId)
                            .put("orderId", orderId)
                            .start();
                }
            }
        });
        // May be null, in which case the order is fetched from the id and type extras below.
        orderDetail = (OrderDetail) getIntent().getSerializableExtra("orderDetail");
        isEvaClose = getIntent().getBooleanExtra("isEvaClose", true);
        // All three boxes share onCheckedChanged, which keeps current_pay in step when a box is
        // ticked directly.
        checkbox_alipay.setOnCheckedChangeListener(this);
        checkbox_weixin.setOnCheckedChangeListener(this);
        checkbox_cash.setOnCheckedChangeListener(this);
        // Read once here and sent with each rating.
        userId = SharedPreferencesUtils.getInt("userId");

        // The first rating change reveals the text box and the submit button; the value is kept
        // for addComments.
        rb_evaluation.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                score = rating;
                et_content.setVisibility(View.VISIBLE);
                submit_evaluation.setVisibility(View.VISIBLE);
            }
        });

        // Handler(this) routes messages to handleMessage; it is passed to TPayUtil.aliPay so that
        // call's result lands there.
        mHandler = new Handler(this);
        // The subscriber is observed on the main thread because onNext changes views. It is kept
        // in compositeSubscription and is also unsubscribed in onDestroy.
        obs = RxBus.get().register("pay_success_action", String.class);
        obs.observeOn(AndroidSchedulers.mainThread()).subscribe(sub);
        compositeSubscription.add(sub);

        // With no serialized order and an id or type of -1, nothing is loaded and the layout keeps
        // its defaults.
        if (orderDetail != null) {
            initUI();
        } else {
            orderId = getIntent().getIntExtra("orderId", -1);
            type = getIntent().getIntExtra("type", -1);
            if (orderId != -1 && type != -1) {
                getUserOrderInfo(orderId, type);
            }
        }
    }

    private void getUserOrderInfo(int orderId, int type) {
        // showDialog runs when the request is subscribed; on success the order is stored before
        // initUI reads it.
        HttpManager.getUserOrderInfo(orderId, type)
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        showDialog();
                    }
                })
                .subscribe(new ResultDataSubscriber<OrderDetail>(this) {
                    @Override
                    public void onSuccess(String msg, OrderDetail detail) {
                        orderDetail = detail;
                        initUI();
                    }

                    // Errors are left entirely to ResultDataSubscriber's default handling.
                    @Override
                    protected void onError(int code, String msg) {
                        super.onError(code, msg);
                    }
                });
    }

    @OnClick({R.id.headImage, R.id.ib_phone, R.id.ll_cost_detail, R.id.rl_alipay,
            R.id.submit_pay, R.id.submit_evaluation, R.id.rl_weixin, R.id.rl_cash})
    void onClick(View v) {
        switch (v.getId()) {
            // Nothing opens until orderDetail is loaded. type holds the car type once initUI has
            // run, or the intent extra before that.
            case R.id.headImage:
                if (orderDetail == null) break;
                // role receives type, which is the order's car type after initUI.
                ActivityUtil.create(mContext)
                        .go(DriverInfoActivity.class)
                        .put("driverId", orderDetail.getDriverId())
                        .put("role", type)
                        .start();
                break;
            case R.id.ib_phone:
                if (!TextUtils.isEmpty(phone)) {
                    Utils.callPhone(mContext, phone);
                }
                break;
            case R.id.ll_cost_detail:
                // orderDetail is passed as the intent extra without a check; it may still be null
                // if no order has loaded.
                ActivityUtil.create(this)
                        .go(CostDetailActivity.class)
                        .put("orderDetail", orderDetail)
                        .start();
                break;
            case R.id.rl_alipay:
                // selectCheck fires onCheckedChanged for each box that changes. Example: with the
                // second box ticked, unCheckAll sets current_pay to -1, ticking this box sets it
                // to 1, and the assignment below repeats 1.
                selectCheck(0);
                current_pay = PAY_ALIPAY;
                break;
            case R.id.rl_weixin:
                selectCheck(1);
                current_pay = PAY_WEIXIN;
                break;
            case R.id.rl_cash:
                selectCheck(2);
                current_pay = PAY_CASH;
                break;
            case R.id.submit_pay:
                // -1 means no method is chosen, so a prompt is shown and nothing is sent.
                if (current_pay == -1) {
                    Utils.showToast(mContext, "请选择支付方式");
                } else if (current_pay == PAY_ALIPAY) {
                    // The first two channels are checked on the device before any server request;
                    // cash goes straight to info.
                    if (TPayUtil.checkAliPayState(OrderDetailActivity.this)) {
                        info();
                    } else {
                        Utils.showToast(mContext, "请先安装支付宝！或选择其他支付方式！");
                    }
                } else if (current_pay == PAY_WEIXIN) {
                    TPayUtil.initWeChatPay(mContext, "YOUR_WECHAT_APP_ID");
                    if (TPayUtil.checkSupportWeChat(OrderDetailActivity.this)) {
                        info();
                    } else {
                        Utils.showToast(mContext, "请先安装微信！或选择其他支付方式！");
                    }
                } else if (current_pay == PAY_CASH) {
                    info();
                }
                break;
            case R.id.submit_evaluation:
                addComments();
                break;
            default:
                break;
        }
    }

    /**
     * CompoundButton fires its listener only on a real change, so boxes that are already unchecked
     * trigger nothing.
     */
    private void unCheckAll() {
        checkbox_alipay.setChecked(false);
        checkbox_weixin.setChecked(false);
        checkbox_cash.setChecked(false);
    }

    /**
     * Positions 0, 1 and 2 match the three boxes; any other value leaves all of them unchecked.
     */
    private void selectCheck(int position) {
        unCheckAll();
        switch (position) {
            case 0:
                checkbox_alipay.setChecked(true);
                break;
            case 1:
                checkbox_weixin.setChecked(true);
                break;
            case 2:
                checkbox_cash.setChecked(true);
                break;
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Unchecking any box resets current_pay to -1 even if another box is still ticked, so
        // selectCheck clears before it ticks.
        switch (buttonView.getId()) {
            case R.id.checkbox_alipay:
                current_pay = isChecked ? PAY_ALIPAY : -1;
                break;
            case R.id.checkbox_weixin:
                current_pay = isChecked ? PAY_WEIXIN : -1;
                break;
            case R.id.checkbox_cash:
                current_pay = isChecked ? PAY_CASH : -1;
                break;
        }
    }

    /**
     * Requires orderDetail to be non-null. It copies the ids that addComments, info and the head
     * image click rely on.
     */
    private void initUI() {
        orderId = orderDetail.getOrderId();
        type = orderDetail.getCarType();
        driverId = orderDetail.getDriverId();
        headImage.setImageURI(Uri.decode(orderDetail.getHeadUrl()));
        tv_car_style.setText(orderDetail.getModel());
        tv_name.setText(orderDetail.getName());
        tv_score.setText(orderDetail.getScore() + "");

        ratingbar.setRating(orderDetail.getScore());
        phone = orderDetail.getDphone();

        // Example: a total count of 12 shows as "12单" and an amount of 25.5 shows as "25.50"; the
        // fixed locale keeps the dot as the decimal separator.
        tv_order_num.setText(String.format(Locale.CHINA, "%d单", orderDetail.getTotalCount()));
        tv_amount.setText(String.format(Locale.CHINA, "%.2f", orderDetail.getOrderMoney()));

        // State 1 shows the payment panel, 2 an editable rating, 3 a read-only rating and 4 hides
        // the cost and rating rows; any other value leaves the layout defaults.
        state = orderDetail.getState();
        if (state == 1) {
            tv_order_state.setText(Html.fromHtml("订单状态：<font color='#FEAD16'>" + "待支付" + "</font>"));
            tip_evaluation.setText("选择支付方式");
            ll_evaluation.setVisibility(View.GONE);
            ll_pay.setVisibility(View.VISIBLE);
            submit_evaluation.setVisibility(View.GONE);
            submit_pay.setVisibility(View.VISIBLE);
        } else if (state == 2) {
            tv_order_state.setText("未评价");
            tv_order_state.setText(Html.fromHtml("订单状态：<font color='#FEAD16'>" + "已支付" + "</font>"));
            tip_evaluation.setText("匿名评价司机");
            ll_evaluation.setVisibility(View.VISIBLE);
            ll_pay.setVisibility(View.GONE);
            submit_pay.setVisibility(View.GONE);
        } else if (state == 3) {
            tv_order_state.setText("已评价");
            tv_order_state.setText(Html.fromHtml("订单状态：<font color='#FEAD16'>" + "已支付" + "</font>"));
            tip_evaluation.setText("已评价");
            rb_evaluation.setRating(orderDetail.getOrderScore());
            et_content.setText(orderDetail.getContent());
            rb_evaluation.setEnabled(false);
            et_content.setEnabled(false);
            et_content.setFocusable(false);
            ll_pay.setVisibility(View.GONE);
            ll_evaluation.setVisibility(View.VISIBLE);
            et_content.setVisibility(View.VISIBLE);
            submit_pay.setVisibility(View.GONE);
            submit_evaluation.setVisibility(View.GONE);
        } else if (state == 4) {
            tv_order_state.setText("已取消");
            tv_order_state.setText(Html.fromHtml("订单状态：<font color='#FEAD16'>" + "已取消" + "</font>"));
            ll_cost_detail.setVisibility(View.GONE);
            rl_evaluation.setVisibility(View.GONE);
        }
        // This runs after the state branches, so it decides the final visibility of the cost row;
        // a cancelled order (state 4) keeps it hidden.
        ll_cost_detail.setVisibility(state != 4 && orderDetail.getCarType() != 1 ? View.VISIBLE : View.GONE);
        // Paired with onKeyDown: at state 1 or lower both the left button and hardware back are
        // disabled.
        if (state <= 1) {
            hideLeftButton(true);
        }
    }

    private void addComments() {
        // Guards against sending before an order is known; score is sent as-is and may be 0.
        if (orderId < 0 || type < 0) {
            return;
        }
        HttpManager.addComments(
                orderId, type, score, et_content.getText().toString(), userId, driverId)
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        showDialog();
                    }
                })
                .subscribe(new ResultDataSubscriber<JsonObject>(this) {
                    // On success the rating controls are locked so the same rating cannot be
                    // submitted again from this screen.
                    @Override
                    public void onSuccess(String msg, JsonObject jsonObject) {
                        Utils.showToast(mContext, "评价成功");
                        submit_evaluation.setVisibility(View.GONE);
                        rb_evaluation.setEnabled(false);
                        et_content.setEnabled(false);
                        et_content.setFocusable(false);
                        if (isEvaClose)
                            finish();
                    }

                    @Override
                    protected void onError(int code, String msg) {
                        super.onError(code, msg);
                    }
                });
    }

    private void info() {
        // current_pay is the channel code sent to the server; the order number and amount come
        // from orderDetail, so an order must be loaded.
        HttpManager.info(current_pay, orderDetail.getOrderNum(), "蓬安易行支付", "蓬安易行订单支付", orderDetail.getOrderMoney())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        showDialog();
                    }
                })
                .subscribe(new ResultDataSubscriber<JsonObject>(this) {
                    @Override
                    public void onSuccess(String msg, JsonObject jsonObject) {
                        // The branch reads current_pay when the response arrives, so changing the
                        // selection while the request is in flight changes which branch runs.
                        if (current_pay == PAY_ALIPAY) {
                            Utils.systemErr(jsonObject.get("orderInfo").toString());
                            // The orderInfo string is handed to aliPay along with mHandler;
                            // handleMessage treats message 1 as its result.
                            String str = jsonObject.get("orderInfo").getAsString();
                            TPayUtil.aliPay(mContext, str, mHandler);
                        } else if (current_pay == PAY_WEIXIN) {
                            try {
                                // The Gson object is converted to an org.json JSONObject through
                                // its string form; a parse failure is only printed.
                                TPayUtil.weChatPay(mContext, new JSONObject(jsonObject.toString()));
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        } else if (current_pay == PAY_CASH) {
                            // Cash needs no client-side payment, so the server message is shown
                            // and the success event is posted directly, which switches the panels
                            // through sub.
                            Utils.showToast(mContext, msg);
                            RxBus.get().post("pay_success_action", "");
                        }
                    }

                    @Override
                    protected void onError(int code, String msg) {
                        super.onError(code, msg);
                    }
                });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // Back is handled normally only after payment; at state 1 or lower it is consumed
                // and ignored.
                if (state > 1) {
                    return super.onKeyDown(keyCode, event);
                }
                return true;
            default:
                return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters from the bus and ends the subscription so later events no longer touch this
        // activity's views.
        RxBus.get().unregister("pay_success_action", obs);
        if (!sub.isUnsubscribed()) {
            sub.unsubscribe();
        }
    }

    private Handler mHandler;
    private Observable<String> obs;
    /**
     * Completion and errors are ignored. Each event moves the screen from payment to rating and
     * shows the left button again.
     */
    private Subscriber<String> sub = new Subscriber<String>() {
        @Override
        public void onCompleted() {

        }

        @Override
        public void onError(Throwable e) {

        }

        @Override
        public void onNext(String s) {
            tip_evaluation.setText("匿名评价司机");
            ll_pay.setVisibility(View.GONE);
            submit_pay.setVisibility(View.GONE);
            ll_evaluation.setVisibility(View.VISIBLE);
            hideLeftButton(false);
        }
    };

    @Override
    public boolean handleMessage(Message msg) {
        // Only message 1, the aliPay result, is handled; true is returned for every message.
        switch (msg.what) {
            case 1:
                // The cast assumes msg.obj is a Map of strings.
                PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                String resultStatus = payResult.getResultStatus();
                // 判断resultStatus 为9000则代表支付成功
                if (TextUtils.equals(resultStatus, "9000")) {
                    Utils.showToast(mContext, "支付成功");
                    RxBus.get().post("pay_success_action", "");

                } else {
                    // "8000"代表支付结果还在等待确认
                    if (TextUtils.equals(resultStatus, "8000")) {
                        Utils.showToast(mContext, "支付结果确认中");
                    } else {
                        // 其他值判断为支付失败
                        Utils.showToast(mContext, "支付失败");
                    }
                }
                break;
        }
        return true;
    }
}
