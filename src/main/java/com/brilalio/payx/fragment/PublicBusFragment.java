// One city bus line: its stations in order, its other direction, and the station nearest the user.
package com.brilalio.payx.fragment;

import android.location.Location;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.brilalio.payx.R;
import com.brilalio.payx.base.TApplication;
import com.brilalio.payx.entity.BusStation;
import com.brilalio.payx.entity.PubBusInfo;
import com.brilalio.payx.net.HttpManager;
import com.brilalio.payx.net.util.ResultDataSubscriber;
import com.xilada.xldutils.fragment.BaseLazyFragment;
import com.xilada.xldutils.utils.Utils;

import java.util.ArrayList;

import butterknife.ButterKnife;
import rx.functions.Action0;

/**
 * Works on whatever the adapter currently holds: changeLine replaces it with the other direction
 * fetched from the server, and guide searches it for the closest station.
 */
public class PublicBusFragment extends BaseLazyFragment {
    private PubBusInfo pubBusInfo;
    private ListView listView;
    private ArrayAdapter<BusStation> adapter;

    /**
     * Stores the line under the "data" key, which onViewCreated reads back, so this factory is the
     * way to create the fragment.
     */
    public static PublicBusFragment getInstance(PubBusInfo pubBusInfo) {
        PublicBusFragment fragment = new PublicBusFragment();
        Bundle args = new Bundle();
        args.putSerializable("data", pubBusInfo);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.fragment_public_bus;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        pubBusInfo = (PubBusInfo) getArguments().getSerializable("data");
        listView = ButterKnife.findById(view, R.id.lv_station);
        // Each row shows its 1-based position and the station name; a recycled row view is reused
        // instead of inflating a new one.
        adapter = new ArrayAdapter<BusStation>(getActivity(), R.layout.item_bus_station) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                if (convertView == null) {
                    convertView = getLayoutInflater().inflate(R.layout.item_bus_station, parent, false);
                }
                ((TextView) ButterKnife.findById(convertView, R.id.tv_index)).setText(String.valueOf(position + 1));
                ((TextView) ButterKnife.findById(convertView, R.id.tv_name)).setText(getItem(position).getName());
                return convertView;
            }
        };
        listView.setAdapter(adapter);
        // The adapter has to exist before show runs, because show clears and refills it.
        show(pubBusInfo);
    }

    private void show(PubBusInfo info) {
        // Keeps pubBusInfo matching the shown stations, so the next changeLine sends the id of the
        // line now on screen.
        pubBusInfo = info;
        adapter.clear();
        // A null station list leaves the list empty instead of failing.
        if (info.getStations() != null) adapter.addAll(info.getStations());
    }

    @Override
    protected void onFirstVisibleToUser() {
    }

    /** Shows the line's other direction: lx 0 when the shown stations have switchs 1, else 1. */
    public void changeLine() {
        if (pubBusInfo == null) return;
        // An empty list also gives lx 1. Example: the first station has switchs 0, so lx is 1;
        // after that answer is shown, if its first station has switchs 1, the next call sends 0.
        int lx = adapter.getCount() > 0 && adapter.getItem(0).getSwitchs() == 1 ? 0 : 1;
        // third is null, and form leaves null values out of the request body.
        HttpManager.switchLine(pubBusInfo.getId(), lx, null)
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        // The dialog goes up on subscription; ResultDataSubscriber dismisses it on
                        // both success and error.
                        showDialog();
                    }
                })
                .subscribe(new ResultDataSubscriber<ArrayList<PubBusInfo>>(this) {
                    @Override
                    public void onSuccess(String msg, ArrayList<PubBusInfo> data) {
                        // The answer can arrive after the fragment has left its activity; then
                        // nothing is shown.
                        if (getActivity() == null) return;
                        if (data == null || data.isEmpty()) {
                            Utils.showToast(getActivity(), "抱歉，没有反向的公交信息。");
                        } else {
                            // Only the first line in the answer is displayed.
                            show(data.get(0));
                        }
                    }
                });
    }

    /** Points out the station nearest to the user's location. */
    public void guide() {
        // A zero or negative coordinate counts as no position yet.
        if (TApplication.lat <= 0 || TApplication.lng <= 0) {
            Utils.showToast(getActivity(), "无法获取您的位置");
            return;
        }
        int nearest = -1;
        float min = Float.MAX_VALUE;
        // distanceBetween writes the distance in metres into d[0]; one array serves every station.
        float[] d = new float[1];
        for (int i = 0; i < adapter.getCount(); i++) {
            BusStation s = adapter.getItem(i);
            Location.distanceBetween(TApplication.lat, TApplication.lng, s.getLat(), s.getLon(), d);
            // The strict comparison means the earlier station wins a tie.
            if (d[0] < min) {
                min = d[0];
                nearest = i;
            }
        }
        // An empty list leaves nearest at -1, so nothing is selected.
        if (nearest < 0) return;
        listView.setSelection(nearest);
        Utils.showToast(getActivity(), "离您最近的站点：" + adapter.getItem(nearest).getName());
    }
}
