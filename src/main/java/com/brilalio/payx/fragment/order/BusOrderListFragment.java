// Order list page of scheduled bus and carpool orders.
package com.brilalio.payx.fragment.order;

public class BusOrderListFragment extends OrderListFragment {
    public static BusOrderListFragment newInstance() {
        return new BusOrderListFragment();
    }

    @Override
    protected String types() {
        return "4,5";
    }
}
