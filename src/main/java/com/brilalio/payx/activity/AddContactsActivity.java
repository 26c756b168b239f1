/*
 * Screen that adds a contact or, when started with type 1, edits one whose id, name, phone and
 * card come from the intent extras. On submit it checks the fields, shows a dialog, and chains two
 * requests: an ID card check, then an add or update call only if that check returns error_code 0.
 * A non-zero or missing error_code becomes a ResultException carrying the server's reason, which
 * is handled by ResultDataSubscriber. On success the screen sets RESULT_OK and finishes.
 */
package com.brilalio.payx.activity;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.JsonObject;
import com.brilalio.payx.R;
import com.brilalio.payx.net.HttpManager;
import com.brilalio.payx.net.model.ResultData;
import com.brilalio.payx.net.model.util.JsonUtils;
import com.brilalio.payx.net.util.ResultDataSubscriber;
import com.brilalio.payx.net.util.ResultException;
import com.xilada.xldutils.activitys.TitleActivity;
import com.xilada.xldutils.utils.SharedPreferencesUtils;

import rx.Observable;
import rx.functions.Func1;

public class AddContactsActivity extends TitleActivity {

    @BindView(R.id.et_name)
    EditText et_name;
    @BindView(R.id.et_card)
    EditText et_card;
    @BindView(R.id.et_phone)
    EditText et_phone;
    @BindView(R.id.submit_btn)
    TextView submit_btn;

    /**
     * In edit mode these start from the intent, and each submit overwrites them from the inputs;
     * id is set only in edit mode.
     */
    private String name, card, phone, id;
    /**
     * 1 edits an existing contact; 0 or any other extra value adds a new one.
     */
    private int type = 0;

    @Override
    protected int setContentId() {
        return R.layout.activity_add_contacts;
    }

    @Override
    protected void initView() {
        super.initView();
        // Read once here and sent with the add or update request.
        userId = SharedPreferencesUtils.getInt("userId");
        type = getIntent().getIntExtra("type", 0);
        if (type == 1) {
            id = getIntent().getStringExtra("id");
            setTitle("编辑联系人");
            name = getIntent().getStringExtra("name");
            phone = getIntent().getStringExtra("phone");
            card = getIntent().getStringExtra("card");
            et_name.setText(name);
            et_card.setText(card);
            et_phone.setText(phone);
            submit_btn.setText("确认修改");
        } else {
            setTitle("添加联系人");
            submit_btn.setText("确认添加");
        }
    }

    private int userId;

    void addContact() {
        HttpManager.detectionIDCard(name, card)
                .flatMap(new Func1<JsonObject, Observable<ResultData<JsonObject>>>() {
                    @Override
                    public Observable<ResultData<JsonObject>> call(JsonObject jsonObject) {
                        JsonUtils jsonUtils = new JsonUtils(jsonObject);
                        // A missing error_code defaults to -1, so it counts as a failed check.
                        int error_code = jsonUtils.optInt("error_code", -1);
                        Observable<ResultData<JsonObject>> observable;
                        if (error_code == 0) {
                            // The add request runs only after the check passes; flatMap makes its
                            // result the one the subscriber receives.
                            observable = HttpManager.addLinkman(userId, name, phone, card);
                        } else {
                            String message = jsonUtils.optString("reason");
                            // The check's reason becomes the error message, and the add request is
                            // never sent.
                            observable = Observable.error(new ResultException(-1, message));
                        }
                        return observable;
                    }
                })
                .subscribe(new ResultDataSubscriber<JsonObject>(this) {
                    @Override
                    public void onSuccess(String msg, JsonObject data) {
                        setResult(Activity.RESULT_OK);
                        finish();

                    }
                });
    }

    /**
     * Same chain as addContact, but it updates the contact with the id taken from the intent.
     */
    void updateContact() {
        HttpManager.detectionIDCard(name, card)
                .flatMap(new Func1<JsonObject, Observable<ResultData<JsonObject>>>() {
                    @Override
                    public Observable<ResultData<JsonObject>> call(JsonObject jsonObject) {
                        JsonUtils jsonUtils = new JsonUtils(jsonObject);
                        int error_code = jsonUtils.optInt("error_code", -1);
                        Observable<ResultData<JsonObject>> observable;
                        if (error_code == 0) {
                            observable = HttpManager.updateLinkman(id, userId, name, phone, card);
                        } else {
                            String message = jsonUtils.optString("reason");
                            observable = Observable.error(new ResultException(-1, message));
                        }
                        return observable;
                    }
                })
                .subscribe(new ResultDataSubscriber<JsonObject>(this) {
                    @Override
                    public void onSuccess(String msg, JsonObject data) {
                        setResult(Activity.RESULT_OK);
                        finish();
                    }
                });
    }

    @OnClick(R.id.submit_btn)
    void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.submit_btn:
                // Each field is trimmed and checked in order; the first failure shows a toast and
                // stops the submit.
                name = et_name.getText().toString().trim();
                if (TextUtils.isEmpty(name)) {
                    showToast("请输入正确的姓名");
                    break;
                }
                card = et_card.getText().toString().trim();
                if (TextUtils.isEmpty(card)) {
                    showToast("请输入正确的证件号");
                    break;
                }
                phone = et_phone.getText().toString().trim();
                // The phone number is optional, but must have 11 digits when given
                if (!TextUtils.isEmpty(phone) && phone.length() != 11) {
                    showToast("请输入正确的手机号");
                    break;
                }
                // Reached only after every check passes, so a rejected form never opens the
                // dialog.
                showDialog();
                if (type == 1) {
                    updateContact();
                } else {
                    addContact();
                }
                break;
            default:
                break;
        }
    }

}
