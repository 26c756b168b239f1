/*
 * Shows one bus line: it reads the PubBusInfo passed under the "data" extra, titles the screen
 * with the line's name and puts a PublicBusFragment for it into the container under the tag "bus".
 * A click on the map frame opens PublicBusMapActivity with the same line. The change and guide
 * frames look the fragment up again by that tag and call its changeLine or guide method. If no
 * line was passed, the activity finishes at once.
 */
package com.brilalio.payx.activity.travel;

import android.support.v4.app.Fragment;
import android.view.View;

import butterknife.OnClick;

import com.brilalio.payx.R;
import com.brilalio.payx.entity.PubBusInfo;
import com.brilalio.payx.fragment.PublicBusFragment;
import com.xilada.xldutils.activitys.TitleActivity;
import com.xilada.xldutils.utils.ActivityUtil;

/**
 * 公交站
 */

public class PublicBusDetailActivity extends TitleActivity {
    private PubBusInfo pubBusInfo;

    @Override
    protected int setContentId() {
        return R.layout.activity_public_bus_detail;
    }

    @Override
    protected void initView() {
        super.initView();
        pubBusInfo= (PubBusInfo) getIntent().getSerializableExtra("data");
        // finish does not end this method, so the else branch is what keeps the fragment from
        // being built for a null line.
        if(pubBusInfo==null){
            finish();
        }else{
            setTitle(pubBusInfo.getName());
            PublicBusFragment publicBusFragment = PublicBusFragment.getInstance(pubBusInfo);
            publicBusFragment.setUserVisibleHint(true);
            // Using replace under a fixed tag means the container holds exactly one "bus"
            // fragment, which onViewClick finds again. commitAllowingStateLoss lets the change go
            // through even after the state has been saved.
            getSupportFragmentManager().beginTransaction().replace(R.id.container,publicBusFragment,"bus").commitAllowingStateLoss();
        }
    }

    @OnClick({R.id.fl_map,R.id.fl_change,R.id.fl_guide})
    void onViewClick(View view){
        Fragment oldFragment;
        switch (view.getId()){
            case R.id.fl_map:
                // The same PubBusInfo is passed under the same "data" key that
                // PublicBusMapActivity reads in its initView.
                ActivityUtil.create(this).go(PublicBusMapActivity.class).put("data",pubBusInfo).start();
                break;
            case R.id.fl_change:
                // The fragment is looked up by tag instead of being kept in a field, so the call
                // reaches whatever instance the manager holds now. The click is ignored when that
                // fragment is missing, detached or of another type.
                oldFragment=getSupportFragmentManager().findFragmentByTag("bus");
                if(oldFragment!=null&&!oldFragment.isDetached()&&oldFragment instanceof PublicBusFragment){
                    PublicBusFragment publicBusFragment= (PublicBusFragment) oldFragment;
                    publicBusFragment.changeLine();
                }
                break;
            case R.id.fl_guide:
                oldFragment=getSupportFragmentManager().findFragmentByTag("bus");
                if(oldFragment!=null&&!oldFragment.isDetached()&&oldFragment instanceof PublicBusFragment){
                    PublicBusFragment publicBusFragment= (PublicBusFragment) oldFragment;
                    publicBusFragment.guide();
                }
                break;
        }
    }
}
