// Place entry for the charter and delivery forms: returns result 102 with the typed "location".
package com.brilalio.payx.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.brilalio.payx.R;
import com.xilada.xldutils.activitys.TitleActivity;
import com.xilada.xldutils.utils.Utils;

public class SearchActivity extends TitleActivity {
    @Override
    protected int setContentId() {
        return R.layout.activity_search;
    }

    @Override
    protected void initView() {
        super.initView();
        setTitle("输入地址");
        // Final so the click listener can read the field.
        final EditText et_search = findViewById(R.id.et_search);
        findViewById(R.id.btn_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The text is trimmed, so a text of only spaces counts as empty and keeps the
                // screen open.
                String location = et_search.getText().toString().trim();
                if (TextUtils.isEmpty(location)) {
                    Utils.showToast(mContext, "请输入地址");
                    return;
                }
                // The caller reads the trimmed text from the "location" extra under result code
                // 102; leaving by the back key returns without this code.
                setResult(102, new Intent().putExtra("location", location));
                finish();
            }
        });
    }
}
