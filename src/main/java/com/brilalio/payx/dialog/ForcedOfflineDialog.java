// Dialog-styled screen shown when the account signed in on another device; it logs this one out.
package com.brilalio.payx.dialog;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.brilalio.payx.R;
import com.brilalio.payx.activity.LoginActivity;
import com.brilalio.payx.utils.RxBus;
import com.xilada.xldutils.utils.ActivityUtil;
import com.xilada.xldutils.utils.SharedPreferencesUtils;

/**
 * A full activity shown with a dialog layout. Its button clears the stored user fields, broadcasts
 * an exit event, opens the login screen and closes itself.
 */
public class ForcedOfflineDialog extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_forced_offline);
        // An outside tap does not close it, so the user has to go through the relogin button.
        setFinishOnTouchOutside(false);
        findViewById(R.id.btn_relogin).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cleared as MineFragment does on logout.
                SharedPreferencesUtils.save("userId", -1);
                SharedPreferencesUtils.save("userPhone", "");
                SharedPreferencesUtils.save("userHeadUrl", "");
                SharedPreferencesUtils.save("userName", "");
                SharedPreferencesUtils.save("userSigna", "");
                // Posted before the login screen starts, so every RxBus subscriber to
                // "exit_action" can react first.
                RxBus.get().post("exit_action", "");
                ActivityUtil.create(ForcedOfflineDialog.this).go(LoginActivity.class).start();
                // Finishing here keeps back from the login screen from returning to this dialog.
                finish();
            }
        });
    }
}
