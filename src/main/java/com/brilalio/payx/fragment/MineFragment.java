/*
 * Shows the signed-in user's profile tab. The cached avatar, name and signature appear first and
 * are then replaced by a server fetch, and pull-to-refresh repeats that fetch. onCreateView binds
 * the fields and sets up the title bar before any visibility callback touches the views. Rows open
 * other screens; personal info and more are started for a result, and onActivityResult either
 * wipes the cached user and opens login or refetches the profile. The phone field, filled on first
 * visibility, gates every fetch.
 */
package com.brilalio.payx.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.brilalio.payx.MainActivity;
import com.brilalio.payx.R;
import com.brilalio.payx.activity.ContactsActivity;
import com.brilalio.payx.activity.LoginActivity;
import com.brilalio.payx.activity.MoreActivity;
import com.brilalio.payx.activity.mine.AccountingRulesActivity;
import com.brilalio.payx.activity.mine.AdviceFeedback;
import com.brilalio.payx.activity.mine.CouponsListActivity;
import com.brilalio.payx.activity.mine.InviteFriendsActivity;
import com.brilalio.payx.activity.mine.MessageCenterActivity;
import com.brilalio.payx.activity.mine.MyCharterBusListActivity;
import com.brilalio.payx.activity.mine.MyDistributionActivity;
import com.brilalio.payx.activity.mine.PersonalInfoActivity;
import com.brilalio.payx.entity.User;
import com.brilalio.payx.net.API;
import com.brilalio.payx.net.HttpManager;
import com.brilalio.payx.net.util.ResultDataSubscriber;
import com.brilalio.payx.utils.RxBus;
import com.qihoo.appstore.common.updatesdk.lib.UpdateHelper;
import com.xilada.xldutils.fragment.BaseLazyFragment;
import com.xilada.xldutils.utils.ActivityUtil;
import com.xilada.xldutils.utils.SharedPreferencesUtils;
import com.xilada.xldutils.view.TwoTextLinearView;

import java.net.URLDecoder;

import rx.functions.Action0;

public class MineFragment extends BaseLazyFragment implements View.OnClickListener {
    @BindView(R.id.headImage)
    SimpleDraweeView headImage;
    @BindView(R.id.tv_name)
    TextView tv_name;
    @BindView(R.id.tv_signature)
    TextView tv_signature;
    @BindView(R.id.rl_info)
    RelativeLayout rl_info;
    @BindView(R.id.back_btn)
    ImageButton back_btn;
    @BindView(R.id.right_btn)
    ImageButton right_btn;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.tv_unread)
    TextView tv_unread;
    @BindView(R.id.mSwipeRefreshLayout)
    SwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.tt_feedback)
    TwoTextLinearView tt_feedback;
    @BindView(R.id.tt_share)
    TwoTextLinearView tt_share;
    @BindView(R.id.tt_pay_rule)
    TwoTextLinearView tt_pay_rule;
    /**
     * Root view from the base class; setDefaultTitle finds title-bar views in it, so it must be
     * assigned before initView runs.
     */
    private View view;
    /**
     * Phone number read from preferences; while it is empty, getUserInfo sends no request.
     */
    private String phone;

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.fragment_mine;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The base class inflates the layout from getContentViewLayoutID. Binding has to follow so
        // that initView and the later callbacks can use the bound fields.
        view = super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.bind(this, view);
        initView();
        return view;
    }

    private void initView() {
        setDefaultTitle("我的",null,R.mipmap.icon_message_center_white);
        // Pulling down refetches the profile; getUserInfo stops the spinner on success, on error,
        // and when no phone is cached.
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getUserInfo();
            }
        });
    }

    /**
     * A null leftIcon or rightIcon leaves that button as the layout defines it. onClick
     * handles only right_btn, so a left icon set here would have no action. This tab also forces
     * white title text on a transparent bar.
     */
    protected void setDefaultTitle(String titleText, Integer leftIcon, Integer rightIcon) {
        if (leftIcon != null) {
            ImageButton lBtn = view.findViewById(R.id.back_btn);
            lBtn.setImageResource(leftIcon);
            lBtn.setVisibility(View.VISIBLE);
            lBtn.setOnClickListener(this);
        }
        if (rightIcon != null) {
            ImageButton rBtn = view.findViewById(R.id.right_btn);
            rBtn.setImageResource(rightIcon);
            rBtn.setVisibility(View.VISIBLE);
            rBtn.setOnClickListener(this);
        }
        TextView txTitle = view.findViewById(R.id.title);
        txTitle.setText(titleText);
        txTitle.setVisibility(View.VISIBLE);
        txTitle.setTextColor(Color.WHITE);
        View rl_title = view.findViewById(R.id.rl_title);
        rl_title.setBackgroundColor(Color.TRANSPARENT);
    }

    @Override
    protected void onFirstVisibleToUser() {
        // The badge follows MainActivity.isRead: a value of 2 shows it, while 0 or less hides it.
        // It is rechecked only when the tab becomes visible.
        tv_unread.setVisibility(MainActivity.isRead > 0 ? View.VISIBLE : View.GONE);
        String headUrl = SharedPreferencesUtils.getString("userHeadUrl");
        String userName = SharedPreferencesUtils.getString("userName");
        String signa = SharedPreferencesUtils.getString("userSigna");
        // Cached values are shown at once so the header isn't blank while the fetch below is in
        // flight.
        headImage.setImageURI(headUrl);
        tv_name.setText(userName);
        tv_signature.setText(signa);
        // phone must be set before getUserInfo, or its empty check skips the request.
        phone = SharedPreferencesUtils.getString("userPhone");
        getUserInfo();
    }

    @Override
    protected void onVisibleToUser() {
        // Later visits refresh only the badge; the profile is refetched only by pull-to-refresh or
        // a 104 result.
        tv_unread.setVisibility(MainActivity.isRead > 0 ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void onInvisibleToUser() {

    }

    @Override
    public void onClick(View v) {
        // setDefaultTitle attaches this listener to the title-bar buttons, and only right_btn has
        // an action.
        switch (v.getId()) {
            case R.id.right_btn:
                ActivityUtil.create(getActivity()).go(MessageCenterActivity.class).start();
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 30: logged out from MoreActivity, 104: personal info changed
        if (resultCode == 30) {
            // -1 and empty strings overwrite the cached user values that onFirstVisibleToUser
            // reads back for the header.
            SharedPreferencesUtils.save("userId", -1);
            SharedPreferencesUtils.save("userPhone", "");
            SharedPreferencesUtils.save("userHeadUrl", "");
            SharedPreferencesUtils.save("userName", "");
            SharedPreferencesUtils.save("userSigna", "");
            RxBus.get().post("exit_action", "");
            // Started from the fragment rather than the activity, so the login screen's result
            // comes back to this method, which checks only the result code.
            ActivityUtil.create(this).go(LoginActivity.class).startForResult(31);
        } else if (resultCode == 104) {
            getUserInfo();
        }
    }

    /**
     * One handler for all the profile rows, each wrapped in a debouncing listener by the binder;
     * the switch chooses the screen by view id.
     */
    @OnClick({R.id.rl_info,R.id.tt_more, R.id.tt_my_designated,R.id.tt_my_coupons,R.id.tt_my_contacts, R.id.tt_feedback,R.id.tt_share,R.id.tt_pay_rule,R.id.tt_my_charter_bus})
    void click(View v) {
        switch (v.getId()) {
            case R.id.rl_info:
                // Uses this rather than getActivity so the personal info screen's result reaches
                // this fragment's onActivityResult.
                ActivityUtil.create(this).go(PersonalInfoActivity.class).startForResult(11);
                break;
            case R.id.tt_my_charter_bus:
                ActivityUtil.create(getActivity()).go(MyCharterBusListActivity.class).start();
                break;
            case R.id.tt_my_designated:
                ActivityUtil.create(getActivity()).go(MyDistributionActivity.class).start();
                break;
            case R.id.tt_my_coupons:
                ActivityUtil.create(getActivity()).go(CouponsListActivity.class).put("type",1).start();
                break;
            case R.id.tt_my_contacts:
                ActivityUtil.create(getActivity()).go(ContactsActivity.class).put("canEdit",true).start();
                break;
            case R.id.tt_share:
                ActivityUtil.create(getActivity()).go(InviteFriendsActivity.class).start();
                break;
            case R.id.tt_pay_rule:
                // The rules page URL is API.SPECIAL_CAR with the cached adCode appended,
                // unencoded, as the areaCode query parameter.
                String adCode = SharedPreferencesUtils.getString("adCode");
                ActivityUtil.create(getActivity()).go(AccountingRulesActivity.class).put("url",API.SPECIAL_CAR+"?areaCode="+adCode).start();
                break;
            case R.id.tt_feedback:
                ActivityUtil.create(getActivity()).go(AdviceFeedback.class).start();
                break;
            case R.id.tt_more:
                // Started for a result from the fragment so that a 30 result code from this screen
                // triggers the sign-out branch in onActivityResult.
                ActivityUtil.create(this).go(MoreActivity.class).startForResult(10);
                break;
        }
    }

    /**
     * Initialises UpdateHelper with the application context and a fixed accent color, enables its
     * debug mode, then asks it for a manual update check for a fixed package name.
     */
    private void checkUpdateManual() {
        String packageName = "cn.sinata.zbuser";
        if (!TextUtils.isEmpty(packageName)) {
            UpdateHelper.getInstance().init(context.getApplicationContext(), Color.parseColor("#01C15C"));
            UpdateHelper.getInstance().setDebugMode(true);
            UpdateHelper.getInstance().manualUpdate(packageName);
        }
    }

    /**
     * Fetches full user info for the cached phone and refreshes the header views. It stops the
     * refresh spinner and returns before any request while no phone is cached.
     */
    private void getUserInfo() {
        if (TextUtils.isEmpty(phone)) {
            mSwipeRefreshLayout.setRefreshing(false);
            return;
        }
        phone = SharedPreferencesUtils.getString("userPhone");
            // doOnSubscribe shows the dialog as soon as the request is subscribed to, before any
            // response arrives.
            HttpManager.getUserInfoAll(phone).doOnSubscribe(new Action0() {
                @Override
                public void call() {
                    showDialog();
                }
            }).subscribe(new ResultDataSubscriber<User>(MineFragment.this) {
                @Override
                public void onSuccess(String msg, User user) {
                    // The head URL arrives URL-encoded and is decoded before loading. The fresh
                    // values update the views but are not written back to preferences.
                    headImage.setImageURI(URLDecoder.decode(user.getHeadUrl()));
                    tv_name.setText(user.getNickname());
                    tv_signature.setText(user.getSigna());
                    mSwipeRefreshLayout.setRefreshing(false);
                }

                @Override
                protected void onError(int code, String msg) {
                    // The base handler runs first for its own error handling; the spinner is then
                    // stopped so a failed refresh doesn't leave it spinning.
                    super.onError(code, msg);
                    mSwipeRefreshLayout.setRefreshing(false);
                }
            });
    }

}
