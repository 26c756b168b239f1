// Base of the list screens: loads the user's items (a JsonArray) from the server and shows each as a two-line row.
package com.brilalio.payx.activity.mine;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.brilalio.payx.R;
import com.brilalio.payx.net.model.ResultData;
import com.brilalio.payx.net.model.util.JsonUtils;
import com.brilalio.payx.net.util.ResultDataSubscriber;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.xilada.xldutils.activitys.TitleActivity;
import com.xilada.xldutils.utils.SharedPreferencesUtils;

import butterknife.ButterKnife;
import rx.Observable;

public abstract class JsonListActivity extends TitleActivity {
    protected int userId;
    private JsonArray items = new JsonArray();
    private BaseAdapter adapter;

    /** The request for the items. */
    protected abstract Observable<ResultData<JsonArray>> request();

    /** The two lines of an item's row. */
    protected abstract String[] row(JsonUtils item);

    /** A tap on an item; nothing by default. */
    protected void onItemClick(JsonUtils item) {
    }

    /** After each load; nothing by default. */
    protected void onLoaded() {
    }

    @Override
    protected int setContentId() {
        return R.layout.activity_json_list;
    }

    @Override
    protected void initView() {
        super.initView();
        userId = SharedPreferencesUtils.getInt("userId");
        ListView list = ButterKnife.findById(this, R.id.list);
        adapter = new BaseAdapter() {
            @Override
            public int getCount() {
                return items.size();
            }

            @Override
            public Object getItem(int position) {
                return items.get(position);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                if (convertView == null) {
                    convertView = getLayoutInflater().inflate(android.R.layout.simple_list_item_2, parent, false);
                }
                String[] lines = row(item(position));
                ((TextView) convertView.findViewById(android.R.id.text1)).setText(lines[0]);
                ((TextView) convertView.findViewById(android.R.id.text2)).setText(lines[1]);
                return convertView;
            }
        };
        list.setAdapter(adapter);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                JsonListActivity.this.onItemClick(item(position));
            }
        });
        load();
    }

    private JsonUtils item(int position) {
        return new JsonUtils((JsonObject) items.get(position));
    }

    protected void load() {
        showDialog();
        request().subscribe(new ResultDataSubscriber<JsonArray>(this) {
            @Override
            public void onSuccess(String msg, JsonArray data) {
                items = data == null ? new JsonArray() : data;
                adapter.notifyDataSetChanged();
                ButterKnife.findById(JsonListActivity.this, R.id.tv_empty)
                        .setVisibility(items.size() == 0 ? View.VISIBLE : View.GONE);
                onLoaded();
            }
        });
    }
}
