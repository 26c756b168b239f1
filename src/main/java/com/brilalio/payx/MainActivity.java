/*
 * Hosts the three-tab home screen: a pager of three fragments driven by a tab bar, where a user
 * whose stored userId is -1 is sent to login instead of reaching the second or third tab. onCreate
 * binds the views, wires the tab and pager listeners so each keeps the other and lastPosition in
 * step, and starts a silent update check. It also starts CoreService and subscribes to two RxBus
 * channels: one returns to the first tab, and the other stops the service and opens a
 * forced-offline dialog when a USER_LOGIN message carries code "0". onDestroy unregisters both
 * channels and stops the service unless stopService was cleared.
 */
package com.brilalio.payx;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.brilalio.payx.activity.LoginActivity;
import com.brilalio.payx.activity.PaySuccessActivity;
import com.brilalio.payx.activity.travel.BusActivity;
import com.brilalio.payx.adapter.HomePagerAdapter;
import com.brilalio.payx.custom.NoSlidingViewPager;
import com.brilalio.payx.dialog.ForcedOfflineDialog;
import com.brilalio.payx.entity.TabEntity;
import com.brilalio.payx.fragment.MineFragment;
import com.brilalio.payx.fragment.OrderFragment;
import com.brilalio.payx.fragment.TravelFragment;
import com.brilalio.payx.netty.CoreService;
import com.brilalio.payx.utils.RxBus;
import com.qihoo.appstore.common.updatesdk.lib.UpdateHelper;
import com.xilada.xldutils.activitys.BaseActivity;
import com.xilada.xldutils.utils.ActivityUtil;
import com.xilada.xldutils.utils.SharedPreferencesUtils;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;
import rx.Subscriber;

public class MainActivity extends BaseActivity {

    @BindView(R.id.vp)
    NoSlidingViewPager vp;
    @BindView(R.id.ct_tab)
    CommonTabLayout ct_tab;

    /**
     * The three arrays and mFragments are read by the same index: position i gets title i, its
     * selected and unselected icons, and fragment i, so all four must keep the same length and
     * order.
     */
    private String[] mTitles = {"首页", "订单", "我的"};
    private int[] mIconUnselectIds = {
            R.mipmap.tab_home_unselect, R.mipmap.tab_order_unselect,
            R.mipmap.tab_mine_unselect};
    private int[] mIconSelectIds = {
            R.mipmap.tab_home_select, R.mipmap.tab_order_select,
            R.mipmap.tab_mine_select};

    private ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();
    private ArrayList<Fragment> mFragments = new ArrayList<>();
    /**
     * The first back press sets this, and the handler's message 0 clears it two seconds later; a
     * second press while it is true finishes the activity.
     */
    private boolean appExit = false;

    /**
     * The no-argument Handler binds to the looper of the thread that builds the activity; only
     * message 0, sent delayed from onKeyDown, has an effect.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    appExit = false;
                    break;
                default:
                    break;
            }
        }
    };
    /**
     * Kept as fields so onDestroy can unregister the same instances that initView registered.
     */
    private Observable<String> observable;
    private Observable<String> receiveObservable;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        initView();
        initListener();
        checkUpdateSilent();
    }


    private void checkUpdateSilent() {
        String packageName = this.getPackageName();
        if (!TextUtils.isEmpty(packageName)) {
            UpdateHelper.getInstance().init(getApplicationContext(), Color.parseColor("#0A93DB"));
            UpdateHelper.getInstance().setDebugMode(true);
            // Ten seconds, in milliseconds, passed to autoUpdate as its interval.
            long interval = 10 * 1000;
            UpdateHelper.getInstance().autoUpdate(packageName, false, interval);
        }

    }

    public static int isRead = 0;
    /**
     * Re-read from preferences on every tab selection; the value -1 routes the second and third
     * tabs to login.
     */
    private int userId;

    private void initView() {
        // Must run first, because vp and ct_tab stay null until they are bound.
        ButterKnife.bind(this);

        mFragments.add(new TravelFragment());
        mFragments.add(new OrderFragment());
        mFragments.add(new MineFragment());
        for (int i = 0; i < mTitles.length; i++) {
            mTabEntities.add(new TabEntity(mTitles[i], mIconSelectIds[i], mIconUnselectIds[i]));
        }
        vp.setAdapter(new HomePagerAdapter(getSupportFragmentManager(), mFragments, mTitles));
        // A limit equal to the tab count keeps all three pages alive, so switching tabs does not
        // rebuild fragments.
        vp.setOffscreenPageLimit(mTitles.length);
        ct_tab.setTabData(mTabEntities);
        startService(new Intent(mContext, CoreService.class));
        observable = RxBus.get().register("exit_action", String.class);
        observable.subscribe(new Subscriber<String>() {


            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(String s) {
                // Any post on exit_action moves both the pager and the tab bar to the first page;
                // the payload itself is ignored.
                vp.setCurrentItem(0);
                ct_tab.setCurrentTab(0);
            }
        });
        receiveObservable = RxBus.get().register("receive_action", String.class);
        receiveObservable
                .subscribe(new Subscriber<String>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(String s) {
                        JSONObject json;
                        try {
                            // A payload that is not valid JSON is logged and dropped; optString
                            // returns an empty string for a missing key, so the equals call cannot
                            // fail on null.
                            json = new JSONObject(s);
                            String method = json.optString("method");
                            String code = json.optString("code");
                            if (method.equals("USER_LOGIN")) {
                                // Only code "0" counts as a forced logout; the service is stopped
                                // before the dialog opens.
                                if ("0".equals(code)) {
                                    mContext.stopService(new Intent(mContext, CoreService.class));
                                    ActivityUtil.create(mContext).go(ForcedOfflineDialog.class).start();
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 20 with RESULT_OK refreshes the first tab and opens the pay-success screen as
        // request 21. Result 6 opens the bus screen as request 20, so its later RESULT_OK reaches
        // the first branch. Result 7 switches to page 1. Result 104 from the login request 12
        // relaunches this activity, and clears stopService first so that this finishing instance
        // leaves CoreService running.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 20:
                    refresh();
                    ActivityUtil.create(this).go(PaySuccessActivity.class)
                            .startForResult(21);
                    break;
            }
        } else if (resultCode == 6) {
            ActivityUtil.create(this).go(BusActivity.class)
                    .startForResult(20);
        } else if (resultCode == 7) {
            vp.setCurrentItem(1);
        } else if (resultCode == 104 && requestCode == 12) {
            stopService = false;
            ActivityUtil.create(this).go(MainActivity.class).start();
            finish();
        }
    }

    /**
     * Calls onResume by hand on the first fragment, but only when it is a TravelFragment that is
     * added and not detached.
     */
    void refresh() {
        if (mFragments != null && mFragments.size() > 0) {

            Fragment fragment = mFragments.get(0);
            if (!fragment.isDetached() && fragment.isAdded()) {
                if (fragment instanceof TravelFragment) {
                    fragment.onResume();
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Only when the flag is true is the service stopped. Both RxBus subscriptions are always
        // unregistered, since a relaunched instance registers its own.
        if (stopService) {
            stopService(new Intent(mContext, CoreService.class));
        } else {
            stopService = true;
        }
        RxBus.get().unregister("exit_action", observable);
        RxBus.get().unregister("receive_action", receiveObservable);

    }

    /**
     * True by default; only the login-result branch of onActivityResult clears it.
     */
    private boolean stopService = true;

    /**
     * The page last shown. Both listeners update it, so a blocked tab selection can snap back to
     * it.
     */
    private int lastPosition;

    private void initListener() {
        ct_tab.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                userId = SharedPreferencesUtils.getInt("userId");
                // With three titles, positions 2 and 1 need a stored user, and position 0 always
                // switches. For example, with userId -1, tapping position 1 starts login as
                // request 12, and setCurrentTab(lastPosition) puts the bar back on the previous
                // tab.
                if (userId == -1 && position == mTitles.length - 1) {
                    ActivityUtil.create(mContext).go(LoginActivity.class).startForResult(12);
                    ct_tab.setCurrentTab(lastPosition);
                } else if (userId == -1 && position == mTitles.length - 2) {
                    ActivityUtil.create(mContext).go(LoginActivity.class).startForResult(12);
                    ct_tab.setCurrentTab(lastPosition);
                } else {
                    vp.setCurrentItem(position);
                    lastPosition = position;
                }
            }

            @Override
            public void onTabReselect(int position) {

            }
        });

        vp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Keeps the tab bar in step when the page changes through setCurrentItem, and
                // records that page as lastPosition.
                ct_tab.setCurrentTab(position);
                lastPosition = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean ret = true;
        // Back is always consumed here. For example, a press at 0 s warns and queues message 0 for
        // 2 s; a second press at 1 s finishes the activity, while a press at 3 s only warns again.
        if (KeyEvent.KEYCODE_BACK == keyCode) {
            if (appExit) {
                finish();
            } else {
                appExit = true;
                Toast.makeText(this, "再按一次退出程序", Toast.LENGTH_SHORT).show();
                handler.sendEmptyMessageDelayed(0, 2000);
            }
        } else {
            ret = super.onKeyDown(keyCode, event);
        }
        return ret;
    }


}
