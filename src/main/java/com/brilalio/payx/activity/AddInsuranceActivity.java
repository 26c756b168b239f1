/*
 * Saves an insured person's name and ID card number into a name-to-ID map stored as JSON in shared
 * preferences under "insurance", then closes. On confirm both fields are required. The stored map
 * is read back, the new pair is added, and the whole map is written again.
 */
package com.brilalio.payx.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.brilalio.payx.R;
import com.xilada.xldutils.activitys.TitleActivity;
import com.xilada.xldutils.utils.SharedPreferencesUtils;
import com.xilada.xldutils.utils.Utils;

import java.util.HashMap;
import java.util.Map;

public class AddInsuranceActivity extends TitleActivity {
    @BindView(R.id.et_name)
    EditText et_name;
    @BindView(R.id.et_id_card)
    EditText et_id_card;
    @BindView(R.id.btn_confirm)
    Button btn_confirm;
    private Map<String, String> map = new HashMap<>();
    private Gson gson;

    @Override
    protected int setContentId() {
        return R.layout.activity_add_insurance;
    }

    @Override
    protected void initView() {
        super.initView();
        setTitle("添加保险人");
        setLeftButtonTextLeft(null, R.mipmap.icon_back_green, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        gson = new Gson();
    }

    @OnClick({R.id.btn_confirm})
    void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_confirm:
                saveInsurance();
                break;
            default:
                break;
        }
    }

    private void saveInsurance() {
        String name = et_name.getText().toString().trim();
        String idCard = et_id_card.getText().toString().trim();
        if (TextUtils.isEmpty(name)) {
            Utils.showToast(mContext, "请输入姓名！");
        } else if (TextUtils.isEmpty(idCard)) {
            Utils.showToast(mContext, "请输入身份证号！");
        } else {
            String json = SharedPreferencesUtils.getString("insurance");
            if (!TextUtils.isEmpty(json)) {
                // Reloading before each put keeps the entries already stored; when nothing is
                // stored, the map starts as the empty HashMap.
                map = gson.fromJson(json, new TypeToken<Map<String, String>>() {
                }.getType());
            }
            // Names are the keys, so saving the same name again replaces its ID number: saving "A"
            // with "1" and then "A" with "2" leaves a single entry, "A" to "2".
            map.put(name, idCard);
            json = gson.toJson(map);
            SharedPreferencesUtils.save("insurance", json);
            finish();
        }
    }
}
