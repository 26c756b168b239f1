// The user's contacts; add one, or (with canEdit) tap one to edit it.
package com.brilalio.payx.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.brilalio.payx.activity.mine.JsonListActivity;
import com.brilalio.payx.net.HttpManager;
import com.brilalio.payx.net.model.ResultData;
import com.brilalio.payx.net.model.util.JsonUtils;
import com.google.gson.JsonArray;
import com.xilada.xldutils.utils.ActivityUtil;

import rx.Observable;

public class ContactsActivity extends JsonListActivity {
    @Override
    protected void initView() {
        super.initView();
        setTitle("常用联系人");
        // The add button opens AddContactsActivity with no extras under request code 1; a
        // RESULT_OK coming back reloads the list in onActivityResult.
        addRightButton("添加", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityUtil.create(mContext).go(AddContactsActivity.class).startForResult(1);
            }
        });
    }

    @Override
    protected Observable<ResultData<JsonArray>> request() {
        return HttpManager.getLinkmans(userId);
    }

    @Override
    protected String[] row(JsonUtils item) {
        // The first line is the name and phone joined by two spaces, and the second line is the
        // card value, matching the two lines JsonListActivity binds.
        return new String[]{item.optString("name") + "  " + item.optString("phone"), item.optString("card")};
    }

    @Override
    protected void onItemClick(JsonUtils item) {
        // canEdit defaults to false, so unless the launcher set it, a tap on a contact does
        // nothing.
        if (getIntent().getBooleanExtra("canEdit", false)) {
            // Sends type 1 and the row's id, name, phone and card to AddContactsActivity under
            // request code 2.
            ActivityUtil.create(mContext).go(AddContactsActivity.class).put("type", 1).put("id", item.optString("id"))
                    .put("name", item.optString("name")).put("phone", item.optString("phone"))
                    .put("card", item.optString("card")).startForResult(2);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The request code is not checked, so a RESULT_OK from either the add screen (1) or the
        // edit screen (2) reloads the whole list from the server.
        if (resultCode == Activity.RESULT_OK) {
            load();
        }
    }
}
