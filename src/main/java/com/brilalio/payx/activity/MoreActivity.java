/*
 * Settings screen that shows the app version and the masked bound phone number, and offers phone
 * binding, about-us, platform agreement, update check and exit. onCreate sets the title, the back
 * button and the version text. onResume reloads the stored phone number each time the screen comes
 * to the front. onClick dispatches on the clicked view id. Exit asks for confirmation and, on
 * confirm, finishes with result code 30 for the launching screen.
 */
package com.brilalio.payx.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.brilalio.payx.R;
import com.brilalio.payx.activity.mine.AboutUsActivity;
import com.brilalio.payx.activity.mine.ChangeMobilePhoneActivity;
import com.brilalio.payx.activity.mine.PlatformAgreementActivity;
import com.brilalio.payx.dialog.MessageDialog;
import com.brilalio.payx.net.API;
import com.qihoo.appstore.common.updatesdk.lib.UpdateHelper;
import com.xilada.xldutils.activitys.TitleActivity;
import com.xilada.xldutils.utils.ActivityUtil;
import com.xilada.xldutils.utils.SharedPreferencesUtils;
import com.xilada.xldutils.utils.Utils;
import com.xilada.xldutils.view.TwoTextLinearView;

import java.util.Locale;

public class MoreActivity extends TitleActivity {
    @BindView(R.id.tt_current_version)
    TwoTextLinearView tt_current_version;
    @BindView(R.id.tv_exit)
    TextView tv_exit;

    @Override
    protected int setContentId() {
        return R.layout.activity_more;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("更多");
        setLeftButtonTextLeft(null, R.mipmap.icon_back_green, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The version string is prefixed with V; for example a version name of 1.2.3 is shown as
        // V1.2.3.
        tt_current_version.setRightText(String.format(Locale.CHINA, "V%s", Utils.getAppVersion(this)));
    }

    @BindView(R.id.tt_bind_phone)
    TwoTextLinearView tt_bind_phone;

    @Override
    protected void onResume() {
        super.onResume();
        // Read in onResume rather than onCreate, so a number changed in ChangeMobilePhoneActivity
        // is shown as soon as this screen returns to the front.
        phone = SharedPreferencesUtils.getString("userPhone");
        showPhone(phone);
    }

    /**
     * Last phone number read from preferences; it is only refreshed in onResume.
     */
    private String phone;

    private void showPhone(String phone) {
        // Only an 11-character value is masked and shown. Empty, null or any other length leaves
        // the right text unchanged, so an earlier value stays on screen.
        if (!TextUtils.isEmpty(phone) && phone.length() == 11) {
            // Keeps the first three and last four characters; for example 13812345678 becomes 138
            // + **** + 5678 = 138****5678.
            String phone_str = phone.substring(0, 3) + "****" + phone.substring(7);
            tt_bind_phone.setRightText(phone_str);
        }
    }

    /**
     * 检查更新
     */
    private void checkUpdateManual() {
        String packageName = getPackageName();
        // The update check runs only when a package name is available, because manualUpdate looks
        // the app up by that name.
        if (!TextUtils.isEmpty(packageName)) {
            // The helper is initialised again on every tap, with the theme colour passed as a hex
            // string.
            UpdateHelper.getInstance().init(getApplicationContext(), Color.parseColor("#01C15C"));//显示的主题色，16进制。
            UpdateHelper.getInstance().setDebugMode(true);//是否查看日志
            UpdateHelper.getInstance().manualUpdate(packageName);
        }
    }

    /**
     * These ids match the five listeners that MoreActivity$$ViewBinder attaches, and all of them
     * route here.
     */
    @OnClick({R.id.tv_exit, R.id.tt_bind_phone, R.id.tt_about_us, R.id.tt_plat, R.id.tt_current_version})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.tt_bind_phone:
                // Opens the phone-change screen; the new number is picked up by onResume when the
                // user comes back.
                ActivityUtil.create(this)
                        .go(ChangeMobilePhoneActivity.class)
                        .start();
                break;
            case R.id.tt_plat:
                ActivityUtil.create(this)
                        .go(PlatformAgreementActivity.class)
                        .put("url", API.PLATFORM)
                        .start();
                break;
            case R.id.tt_about_us:
                ActivityUtil.create(this).go(AboutUsActivity.class).put("url", API.ABOUT_US).start();
                break;
            case R.id.tt_current_version:
                checkUpdateManual();
                break;
            case R.id.tv_exit:
                // Confirmation dialog with a title, a question, and confirm and cancel buttons.
                final MessageDialog messageDialog = new MessageDialog("提示","您确定要退出吗？",null,"确定","取消", false);
                messageDialog.show(getSupportFragmentManager(),"MessageDialog");

                // The action is attached right after show; button taps can only arrive later on
                // the main thread, so this order is enough.
                messageDialog.setMessageDialogAction(new MessageDialog.MessageDialogAction(){
                    @Override
                    public void confirmOnClick() {
                        messageDialog.dismiss();
                        // Result code 30 lets the launching activity tell a confirmed exit apart
                        // from a plain back press.
                        setResult(30);
                        finish();
                    }

                    @Override
                    public void cancelOnClick() {
                        messageDialog.dismiss();
                    }
                });
                break;
            default:
                break;
        }
    }

}
