// Shares an invitation text through the system chooser.
package com.brilalio.payx.activity.mine;

import android.content.Intent;
import android.view.View;

import com.brilalio.payx.R;
import com.xilada.xldutils.activitys.TitleActivity;

import butterknife.ButterKnife;

public class InviteFriendsActivity extends TitleActivity {
    @Override
    protected int setContentId() {
        return R.layout.activity_invite_friends;
    }

    @Override
    protected void initView() {
        super.initView();
        setTitle("邀请好友");
        ButterKnife.findById(this, R.id.btn_share).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Builds a plain-text share intent that carries the invite_text string resource as
                // its body.
                Intent intent = new Intent(Intent.ACTION_SEND).setType("text/plain")
                        .putExtra(Intent.EXTRA_TEXT, getString(R.string.invite_text));
                // Wrapping the intent in a chooser shows the app picker on every tap, with the
                // screen title as its heading, instead of reusing a default app.
                startActivity(Intent.createChooser(intent, "邀请好友"));
            }
        });
    }
}
