// Base of the screens that send one text to the server (complaint, feedback): empty text toasts, success finishes.
package com.brilalio.payx.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.brilalio.payx.R;
import com.brilalio.payx.net.model.ResultData;
import com.brilalio.payx.net.util.ResultDataSubscriber;
import com.google.gson.JsonObject;
import com.xilada.xldutils.activitys.TitleActivity;
import com.xilada.xldutils.utils.SharedPreferencesUtils;

import butterknife.ButterKnife;
import rx.Observable;
import rx.functions.Action0;

/**
 * Subclasses supply the layout, which must contain et_content and btn_submit, and call
 * super.initView before their own setup.
 */
public abstract class TextSubmitActivity extends TitleActivity {

    /** The toast for an empty text. */
    protected abstract String emptyToast();

    /** The request that sends the text. */
    protected abstract Observable<ResultData<JsonObject>> submit(int userId, String content);

    @Override
    protected void initView() {
        super.initView();
        // Final so the click listener can read the field on each tap.
        final EditText et_content = ButterKnife.findById(this, R.id.et_content);
        ButterKnife.findById(this, R.id.btn_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The text is trimmed, so a text of only spaces shows the subclass's empty toast
                // and sends nothing.
                String content = et_content.getText().toString().trim();
                if (TextUtils.isEmpty(content)) {
                    showToast(emptyToast());
                    return;
                }
                // The user id is read from storage at each tap rather than cached when the screen
                // opens.
                submit(SharedPreferencesUtils.getInt("userId"), content)
                        .doOnSubscribe(new Action0() {
                            @Override
                            public void call() {
                                // Runs when the subscription starts, so the dialog appears only
                                // for a text that passed the check.
                                showDialog();
                            }
                        })
                        .subscribe(new ResultDataSubscriber<JsonObject>(TextSubmitActivity.this) {
                            @Override
                            public void onSuccess(String msg, JsonObject data) {
                                // Shows the server's own message, then closes the screen without
                                // setting a result code.
                                showToast(msg);
                                finish();
                            }
                        });
            }
        });
    }
}
