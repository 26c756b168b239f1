// Bus line search: the lines whose name contains the typed keyword; a tap opens the line.
package com.brilalio.payx.activity.travel;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;

import com.brilalio.payx.R;
import com.brilalio.payx.entity.PubBusInfo;
import com.brilalio.payx.net.HttpManager;
import com.brilalio.payx.net.util.ResultDataSubscriber;
import com.xilada.xldutils.activitys.TitleActivity;
import com.xilada.xldutils.utils.ActivityUtil;

import java.util.ArrayList;

import butterknife.ButterKnife;

/**
 * lines holds the full server list, and found mirrors the adapter rows one for one. Only filter
 * fills both, so a tapped row position indexes found directly.
 */
public class SearchBusActivity extends TitleActivity {
    private final ArrayList<PubBusInfo> lines = new ArrayList<>();
    private final ArrayList<PubBusInfo> found = new ArrayList<>();
    private ArrayAdapter<String> adapter;
    private EditText et_keyword;

    @Override
    protected int setContentId() {
        return R.layout.activity_search_bus;
    }

    @Override
    protected void initView() {
        super.initView();
        setTitle("搜索公交");
        et_keyword = ButterKnife.findById(this, R.id.et_keyword);
        ListView lv_line = ButterKnife.findById(this, R.id.lv_line);
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1);
        lv_line.setAdapter(adapter);
        lv_line.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Reads from found rather than lines because the list shows only the filtered
                // rows.
                ActivityUtil.create(mContext).go(PublicBusDetailActivity.class).put("data", found.get(position)).start();
            }
        });
        et_keyword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Filters again on every edit of the keyword.
                filter();
            }
        });
        showDialog();
        HttpManager.getBusInfo().subscribe(new ResultDataSubscriber<ArrayList<PubBusInfo>>(this) {
            @Override
            public void onSuccess(String msg, ArrayList<PubBusInfo> data) {
                // Clearing first means a repeated response does not duplicate lines, and null data
                // leaves the list empty.
                lines.clear();
                if (data != null) lines.addAll(data);
                // Filters right away, so a keyword typed before the response arrived is already
                // applied.
                filter();
            }
        });
    }

    private void filter() {
        // An empty or blank keyword matches every line, since contains("") is true.
        String keyword = et_keyword.getText().toString().trim();
        found.clear();
        // found and the adapter are cleared together and appended in the same loop, which keeps
        // their positions aligned.
        adapter.clear();
        for (PubBusInfo line : lines) {
            if (line.getName().contains(keyword)) {
                found.add(line);
                adapter.add(line.getName());
            }
        }
    }
}
