/*
 * Shows bus lines as tabs, one PublicBusFragment per line fetched from the server, with a footer
 * of three actions for the selected tab. initView adds a search button and the footer, then
 * getData refills the line list and the titles together and asks the base class to rebuild the
 * tabs. getTitles and getFragment read the same list, so titles[i] and mPubBusInfos.get(i) always
 * describe the same line. The map action opens a map screen for the selected line, while change
 * and guide call the current fragment.
 */
package com.brilalio.payx.activity.travel;

import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;

import butterknife.ButterKnife;

import com.brilalio.payx.R;
import com.brilalio.payx.entity.PubBusInfo;
import com.brilalio.payx.fragment.PublicBusFragment;
import com.brilalio.payx.net.HttpManager;
import com.brilalio.payx.net.util.ResultDataSubscriber;
import com.xilada.xldutils.activitys.TabLayoutActivity;
import com.xilada.xldutils.utils.ActivityUtil;

import java.util.ArrayList;

/**
 * 公交
 */

public class PublicBusActivity extends TabLayoutActivity implements View.OnClickListener {

    /**
     * Starts empty, so no tabs are shown before the data arrives.
     */
    private String[] titles = new String[0];
    private ArrayList<PubBusInfo> mPubBusInfos = new ArrayList<>();

    @Override
    protected void initView() {
        super.initView();
        setTitle("公交");
        addRightButton(R.mipmap.icon_search, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityUtil.create(mContext).go(SearchBusActivity.class).start();
            }
        });
        // The footer is inflated with no parent and then handed to the base class through addView.
        View footer = LayoutInflater.from(this).inflate(R.layout.footer_public_bus,null);
        View fl_map = ButterKnife.findById(footer,R.id.fl_map);
        View fl_change = ButterKnife.findById(footer,R.id.fl_change);
        View fl_guide = ButterKnife.findById(footer,R.id.fl_guide);
        fl_map.setOnClickListener(this);
        fl_change.setOnClickListener(this);
        fl_guide.setOnClickListener(this);
        addView(2, footer);
        showDialog();
        getData();
    }



    void getData() {
        HttpManager.getBusInfo().subscribe(new ResultDataSubscriber<ArrayList<PubBusInfo>>(this) {
            @Override
            public void onSuccess(String msg, ArrayList<PubBusInfo> pubBusInfos) {
                // The list is cleared and titles is rebuilt from the same response in the same
                // order, so a tab's position maps to its line.
                mPubBusInfos.clear();
                titles = new String[pubBusInfos.size()];
                for (int i = 0; i < pubBusInfos.size(); i++) {
                    titles[i] = pubBusInfos.get(i).getName();
                }
                mPubBusInfos.addAll(pubBusInfos);
                // Scrollable mode lets many line names fit in one row of tabs.
                mTabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
                notifyOnTitlesChange();
            }
        });
    }

    @Override
    protected Fragment getFragment(int position) {
        // The position is valid only below the list size, which is also the length of titles, so
        // every tab the base class creates has a matching line.
        return PublicBusFragment.getInstance(mPubBusInfos.get(position));
    }

    @Override
    protected String[] getTitles() {
        return titles;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.fl_map:
                // getSelectedTabPosition returns -1 when no tab is selected. The range check also
                // covers the time before data loads, when the list is empty.
                int p = mTabLayout.getSelectedTabPosition();
                if (p < 0 || p >= mPubBusInfos.size()) {
                    break;
                }
                ActivityUtil.create(this).go(PublicBusMapActivity.class).put("data",mPubBusInfos.get(p)).start();
                break;
            case R.id.fl_change:
                Fragment fragment = getCurrentFragment();
                // instanceof already rejects null. The extra checks skip a detached fragment or
                // one of another type.
                if (fragment!=null &&!fragment.isDetached()&& fragment instanceof PublicBusFragment){
                    ((PublicBusFragment)fragment).changeLine();
                }
                break;
            case R.id.fl_guide:
                fragment = getCurrentFragment();
                if (fragment!=null &&!fragment.isDetached()&& fragment instanceof PublicBusFragment){
                    ((PublicBusFragment)fragment).guide();
                }
                break;
        }
    }
}
