// Base of the order list pages: the logged-in user's orders of some types; a tap opens the order.
package com.brilalio.payx.fragment.order;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.brilalio.payx.R;
import com.brilalio.payx.activity.OrderDetailActivity;
import com.brilalio.payx.adapter.JsonListAdapter;
import com.brilalio.payx.net.HttpManager;
import com.brilalio.payx.net.model.util.JsonUtils;
import com.brilalio.payx.net.util.ResultDataSubscriber;
import com.google.gson.JsonArray;
import com.xilada.xldutils.fragment.BaseLazyFragment;
import com.xilada.xldutils.utils.ActivityUtil;
import com.xilada.xldutils.utils.SharedPreferencesUtils;

import java.util.Locale;

import butterknife.ButterKnife;

/**
 * Subclasses pick the order types through types(); the page loads that user's orders whenever it
 * becomes visible and opens OrderDetailActivity for a tapped row.
 */
public abstract class OrderListFragment extends BaseLazyFragment {
    /**
     * Indexed by the order state: 1 to 4 have a label, while 0 or any value out of range shows
     * blank text.
     */
    private static final String[] STATES = {"", "待支付", "已支付", "已评价", "已取消"};
    private JsonListAdapter adapter;
    private TextView tv_empty;

    /** The order types this page lists, as getOrders takes them ("1" or "4,5"). */
    protected abstract String types();

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.fragment_order_list;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Views and adapter are set up before super.onViewCreated runs at the end, so they already
        // exist if the base class starts a load from there.
        tv_empty = ButterKnife.findById(view, R.id.tv_empty);
        ListView list = ButterKnife.findById(view, R.id.lv_order);
        // Each row shows start → end, the time, orderMoney formatted to two decimals with the yuan
        // sign, and the state label.
        adapter = new JsonListAdapter(getActivity(), R.layout.item_order) {
            @Override
            protected void bind(JsonUtils o, View row) {
                int state = o.optInt("state", 0);
                ((TextView) ButterKnife.findById(row, R.id.tv_route)).setText(o.optString("start") + " → " + o.optString("end"));
                ((TextView) ButterKnife.findById(row, R.id.tv_time)).setText(o.optString("time"));
                ((TextView) ButterKnife.findById(row, R.id.tv_money)).setText(
                        String.format(Locale.CHINA, "%.2f元", Double.parseDouble(o.optString("orderMoney"))));
                ((TextView) ButterKnife.findById(row, R.id.tv_state)).setText(state > 0 && state < STATES.length ? STATES[state] : "");
            }
        };
        list.setAdapter(adapter);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The tapped row's orderId and type go to the detail screen; a missing value is
                // sent as -1.
                JsonUtils o = adapter.item(position);
                ActivityUtil.create(OrderListFragment.this).go(OrderDetailActivity.class)
                        .put("orderId", o.optInt("orderId", -1)).put("type", o.optInt("type", -1)).start();
            }
        });
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    protected void onFirstVisibleToUser() {
        // The first time the page becomes visible it loads, and onVisibleToUser loads again later,
        // so changes made on the detail screen show up.
        load();
    }

    @Override
    protected void onVisibleToUser() {
        load();
    }

    private void load() {
        int userId = SharedPreferencesUtils.getInt("userId");
        // A userId of -1 is treated as logged out, and the list is left as it was.
        if (userId == -1) return;
        HttpManager.getOrders(userId, types()).subscribe(new ResultDataSubscriber<JsonArray>(this) {
            @Override
            public void onSuccess(String msg, JsonArray data) {
                // The view can be gone by the time the answer arrives; then the adapter and
                // tv_empty are not touched.
                if (getView() == null) return;
                adapter.setItems(data);
                // The empty text shows only when the answer holds no orders.
                tv_empty.setVisibility(adapter.isEmpty() ? View.VISIBLE : View.GONE);
            }
        });
    }
}
