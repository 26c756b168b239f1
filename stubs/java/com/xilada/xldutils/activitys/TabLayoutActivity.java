// Small working replacement of xldutils' tabbed screen: TabLayout over a pager of getFragment(i).
package com.xilada.xldutils.activitys;

import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.brilalio.payx.R;

public abstract class TabLayoutActivity extends TitleActivity {
    protected TabLayout mTabLayout;
    private ViewPager viewPager;
    private LinearLayout root;
    private Fragment current;

    @Override
    protected int setContentId() { return R.layout.xld_activity_tab_layout; }

    @Override
    protected void initView() {
        root = findViewById(R.id.xld_tab_root);
        mTabLayout = findViewById(R.id.xld_tab_layout);
        viewPager = findViewById(R.id.xld_tab_pager);
        notifyOnTitlesChange();
    }

    protected abstract Fragment getFragment(int position);
    protected abstract String[] getTitles();

    public void notifyOnTitlesChange() {
        current = null;
        viewPager.setAdapter(new FragmentStatePagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) { return getFragment(position); }

            @Override
            public int getCount() { return getTitles().length; }

            @Override
            public CharSequence getPageTitle(int position) { return getTitles()[position]; }

            @Override
            public void setPrimaryItem(ViewGroup container, int position, Object object) {
                super.setPrimaryItem(container, position, object);
                current = (Fragment) object;
            }
        });
        mTabLayout.setupWithViewPager(viewPager);
    }

    public Fragment getCurrentFragment() { return current; }
    public void addView(int index, View view) { root.addView(view, index); }
}
