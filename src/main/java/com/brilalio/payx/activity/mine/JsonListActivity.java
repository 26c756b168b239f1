// Base of the list screens: loads the user's items (a JsonArray) from the server and shows each as a two-line row.
package com.brilalio.payx.activity.mine;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.brilalio.payx.R;
import com.brilalio.payx.adapter.JsonListAdapter;
import com.brilalio.payx.net.model.ResultData;
import com.brilalio.payx.net.model.util.JsonUtils;
import com.brilalio.payx.net.util.ResultDataSubscriber;
import com.google.gson.JsonArray;
import com.xilada.xldutils.activitys.TitleActivity;
import com.xilada.xldutils.utils.SharedPreferencesUtils;

import butterknife.ButterKnife;
import rx.Observable;

public abstract class JsonListActivity extends TitleActivity {
    /**
     * Read from storage in initView before the first load, so subclass request() methods can use
     * it.
     */
    protected int userId;
    /**
     * Holds the current items and is refilled on each successful load.
     */
    private JsonListAdapter adapter;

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
        // Has to come before the load() call below, because request() implementations pass userId
        // to the server.
        userId = SharedPreferencesUtils.getInt("userId");
        ListView list = ButterKnife.findById(this, R.id.list);
        adapter = new JsonListAdapter(this, android.R.layout.simple_list_item_2) {
            @Override
            protected void bind(JsonUtils item, View row) {
                // The subclass's row must return at least two strings; only the first two are
                // shown, in text1 and text2.
                String[] lines = row(item);
                ((TextView) row.findViewById(android.R.id.text1)).setText(lines[0]);
                ((TextView) row.findViewById(android.R.id.text2)).setText(lines[1]);
            }
        };
        list.setAdapter(adapter);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The qualified call is needed: inside the listener, the bare name would resolve
                // only to the listener's own four-argument onItemClick and would not compile.
                JsonListActivity.this.onItemClick(adapter.item(position));
            }
        });
        // The first load runs as the screen opens; subclasses call load again to refresh.
        load();
    }

    protected void load() {
        // A loading dialog is shown for every load, reloads included.
        showDialog();
        request().subscribe(new ResultDataSubscriber<JsonArray>(this) {
            @Override
            public void onSuccess(String msg, JsonArray data) {
                adapter.setItems(data);
                // The empty label follows the new data: it is shown for an empty array and hidden
                // for a non-empty one.
                ButterKnife.findById(JsonListActivity.this, R.id.tv_empty)
                        .setVisibility(adapter.isEmpty() ? View.VISIBLE : View.GONE);
                // Runs only after a successful load, once the rows and the empty label have been
                // updated.
                onLoaded();
            }
        });
    }
}
