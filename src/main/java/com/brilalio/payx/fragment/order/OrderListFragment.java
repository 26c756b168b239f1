// Base of the order list pages: the logged-in user's orders of some types; a tap opens the order.
package com.brilalio.payx.fragment.order;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.brilalio.payx.R;
import com.brilalio.payx.activity.OrderDetailActivity;
import com.brilalio.payx.net.HttpManager;
import com.brilalio.payx.net.model.util.JsonUtils;
import com.brilalio.payx.net.util.ResultDataSubscriber;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.xilada.xldutils.fragment.BaseLazyFragment;
import com.xilada.xldutils.utils.ActivityUtil;
import com.xilada.xldutils.utils.SharedPreferencesUtils;

import java.util.Locale;

import butterknife.ButterKnife;

public abstract class OrderListFragment extends BaseLazyFragment {
    private static final String[] STATES = {"", "待支付", "已支付", "已评价", "已取消"};
    private JsonArray orders = new JsonArray();
    private BaseAdapter adapter;
    private TextView tv_empty;

    /** The order types this page lists, as getOrders takes them ("1" or "4,5"). */
    protected abstract String types();

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.fragment_order_list;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        tv_empty = ButterKnife.findById(view, R.id.tv_empty);
        ListView list = ButterKnife.findById(view, R.id.lv_order);
        adapter = new BaseAdapter() {
            @Override
            public int getCount() {
                return orders.size();
            }

            @Override
            public Object getItem(int position) {
                return orders.get(position);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                if (convertView == null) {
                    convertView = getLayoutInflater().inflate(R.layout.item_order, parent, false);
                }
                JsonUtils o = order(position);
                int state = o.optInt("state", 0);
                ((TextView) ButterKnife.findById(convertView, R.id.tv_route)).setText(o.optString("start") + " → " + o.optString("end"));
                ((TextView) ButterKnife.findById(convertView, R.id.tv_time)).setText(o.optString("time"));
                ((TextView) ButterKnife.findById(convertView, R.id.tv_money)).setText(
                        String.format(Locale.CHINA, "%.2f元", ((JsonObject) orders.get(position)).get("orderMoney").getAsDouble()));
                ((TextView) ButterKnife.findById(convertView, R.id.tv_state)).setText(state > 0 && state < STATES.length ? STATES[state] : "");
                return convertView;
            }
        };
        list.setAdapter(adapter);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                JsonUtils o = order(position);
                ActivityUtil.create(OrderListFragment.this).go(OrderDetailActivity.class)
                        .put("orderId", o.optInt("orderId", -1)).put("type", o.optInt("type", -1)).start();
            }
        });
        super.onViewCreated(view, savedInstanceState);
    }

    private JsonUtils order(int position) {
        return new JsonUtils((JsonObject) orders.get(position));
    }

    @Override
    protected void onFirstVisibleToUser() {
        load();
    }

    @Override
    protected void onVisibleToUser() {
        load();
    }

    private void load() {
        int userId = SharedPreferencesUtils.getInt("userId");
        if (userId == -1) return;
        HttpManager.getOrders(userId, types()).subscribe(new ResultDataSubscriber<JsonArray>(this) {
            @Override
            public void onSuccess(String msg, JsonArray data) {
                if (getView() == null) return;
                orders = data == null ? new JsonArray() : data;
                adapter.notifyDataSetChanged();
                tv_empty.setVisibility(orders.size() == 0 ? View.VISIBLE : View.GONE);
            }
        });
    }
}
