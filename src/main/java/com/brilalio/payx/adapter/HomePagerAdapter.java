// The main screen's pager adapter: a TabFragmentAdapter with the arguments in the caller's order.
package com.brilalio.payx.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import java.util.ArrayList;

public class HomePagerAdapter extends TabFragmentAdapter {
    public HomePagerAdapter(FragmentManager fm, ArrayList<Fragment> fragments, String[] titles) {
        super(fragments, titles, fm);
    }
}
