// Order list page of one order type (taxi, special car, designated driver).
package com.brilalio.payx.fragment.order;

import android.os.Bundle;

public class OrdinaryOrderListFragment extends OrderListFragment {
    public static OrdinaryOrderListFragment newInstance(int type) {
        OrdinaryOrderListFragment fragment = new OrdinaryOrderListFragment();
        Bundle args = new Bundle();
        args.putInt("type", type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected String types() {
        return String.valueOf(getArguments().getInt("type"));
    }
}
