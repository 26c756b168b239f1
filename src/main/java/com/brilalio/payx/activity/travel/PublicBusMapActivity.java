/*
 * Draws a bus line on an AMap map and lets the user switch between that line and its opposite
 * direction. initView reads the line from the "data" extra and calls getData. getData loads the
 * opposite line, fills both direction panels and starts the first route search. routeSearch sends
 * a driving-route query from the first station to the last, and onDriveRouteSearched draws the
 * result with BusRouteOverlay. isRouteSearch, searchedInfo and pubBusInfo together keep at most
 * one search running and turn an outdated result into a new search for the current selection. Each
 * activity lifecycle call is also passed to the MapView.
 */
package com.brilalio.payx.activity.travel;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.LatLng;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.BusRouteResult;
import com.amap.api.services.route.DrivePath;
import com.amap.api.services.route.DriveRouteResult;
import com.amap.api.services.route.RouteSearch;
import com.amap.api.services.route.WalkRouteResult;
import com.brilalio.payx.R;
import com.brilalio.payx.base.TApplication;
import com.brilalio.payx.entity.BusStation;
import com.brilalio.payx.entity.PubBusInfo;
import com.brilalio.payx.net.HttpManager;
import com.brilalio.payx.net.util.ResultDataSubscriber;
import com.brilalio.payx.overlay.BusRouteOverlay;
import com.xilada.xldutils.activitys.TitleActivity;
import com.xilada.xldutils.utils.Utils;

import java.util.ArrayList;

/**
 * 公交地图
 */

public class PublicBusMapActivity extends TitleActivity implements RouteSearch.OnRouteSearchListener {
    @BindView(R.id.map)
    MapView mMapView;
    @BindView(R.id.rl_start)
    RelativeLayout rl_start;
    @BindView(R.id.rl_end)
    RelativeLayout rl_end;

    @BindView(R.id.tv_start_station)
    TextView tv_start_station;
    @BindView(R.id.tv_start_time)
    TextView tv_start_time;
    @BindView(R.id.tv_end_time)
    TextView tv_end_time;

    @BindView(R.id.tv_end_station)
    TextView tv_end_station;
    @BindView(R.id.tv_start_time1)
    TextView tv_start_time1;
    @BindView(R.id.tv_end_time1)
    TextView tv_end_time1;


    /**
     * mPubBusInfo is the line passed in and mReversePubBusInfo is the opposite direction (null
     * until loaded). pubBusInfo points to whichever one is selected and drawn.
     */
    private PubBusInfo mPubBusInfo, mReversePubBusInfo;
    private PubBusInfo pubBusInfo;
    private AMap map;
    /**
     * This holds the one overlay currently drawn, so a new result can remove the old drawing
     * before adding its own.
     */
    private BusRouteOverlay drivingRouteOverlay;


    //路线规划
    private RouteSearch routeSearch;
    private boolean isRouteSearch = false;
    /**
     * The line whose route is being searched; a result for another line than the selected one
     * starts a search for the selected one instead of being drawn.
     */
    private PubBusInfo searchedInfo;

    /**
     * This is the direction flag of the passed line, read from its first station. It stays 0 when
     * the line has no stations.
     */
    private int switchs;

    @Override
    protected int setContentId() {
        return R.layout.activity_public_bus_map;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //在activity执行onCreate时执行mMapView.onCreate(savedInstanceState)，实现地图生命周期管理
        if (mMapView != null) mMapView.onCreate(savedInstanceState);
    }

    @Override
    protected void initView() {
        super.initView();
        setTitle("地图");

        // The start panel begins selected because pubBusInfo is set to the passed line below.
        rl_start.setSelected(true);

        map = mMapView.getMap();
        map.getUiSettings().setZoomControlsEnabled(true);

        //路线规划
        routeSearch = new RouteSearch(this);
        routeSearch.setRouteSearchListener(this);

        mPubBusInfo = (PubBusInfo) getIntent().getSerializableExtra("data");
        // finish does not end this method, so the else branch is what keeps the rest from running
        // on a null line.
        if (mPubBusInfo == null) finish();
        else {
            pubBusInfo = mPubBusInfo;

            if (mPubBusInfo.getStations().size() > 0)
                switchs = mPubBusInfo.getStations().get(0).getSwitchs();

            // A stored position is used only when both lat and lng are above 0. Otherwise the
            // camera stays where the map opened it. Zoom 16 matches the location button.
            if (TApplication.lat > 0 && TApplication.lng > 0) {
                LatLng latLng = new LatLng(TApplication.lat, TApplication.lng);
                map.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 16));
            }

            showDialog("加载中...",false);
            getData();
        }
    }

    private void getData() {
        int lx;
        // This requests the opposite direction: switchs 1 gives lx 0, and any other value,
        // including 0 for a line without stations, gives lx 1.
        if (switchs == 1)
            lx = 0;
        else lx = 1;
        HttpManager.switchLine(mPubBusInfo.getId(), lx, null)
                .subscribe(new ResultDataSubscriber<ArrayList<PubBusInfo>>(this) {
                    @Override
                    public void onSuccess(String msg, ArrayList<PubBusInfo> pubBusInfos) {

                        //当前公交信息
                        int stationCount = mPubBusInfo.getStations().size();
                        // The labels are filled only when the line has at least two stations, so a
                        // line with one station leaves the start panel empty.
                        if (stationCount > 1) {
                            tv_start_station.setText(mPubBusInfo.getStations().get(0).getName());
                            tv_start_time.setText(mPubBusInfo.getStartTime());
                            tv_end_time.setText(mPubBusInfo.getEndTime());
                        }

                        //当前公交线
                        routeSearch();


                        //反公交信息
                        if (pubBusInfos.size() > 0) {
                            // Only the first returned line is kept as the opposite direction, and
                            // any others are ignored. Once it is set, rl_end can select it.
                            mReversePubBusInfo = pubBusInfos.get(0);
                            int reverseStationCount = mReversePubBusInfo.getStations().size();
                            if (reverseStationCount > 1) {
                                tv_end_station.setText(mReversePubBusInfo.getStations().get(0).getName());
                                tv_start_time1.setText(mReversePubBusInfo.getStartTime());
                                tv_end_time1.setText(mReversePubBusInfo.getEndTime());
                            }
                        } else {
                            // With no opposite line, the end panel falls back to this line's own
                            // last station and times.
                            if (stationCount > 1) {
                                // With no opposite line, the end label shows this line's last
                                // station (stationCount - 1, e.g. index 11 of 12) and repeats its
                                // times.
                                tv_end_station.setText(mPubBusInfo.getStations().get(stationCount-1).getName());
                                tv_start_time1.setText(mPubBusInfo.getStartTime());
                                tv_end_time1.setText(mPubBusInfo.getEndTime());
                            }
                        }
                    }
                });
    }

    @Override
    protected void onPause() {
        super.onPause();
        //在activity执行onPause时执行mMapView.onPause ()，实现地图生命周期管理
        if (mMapView != null) mMapView.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        //在activity执行onResume时执行mMapView.onResume ()，实现地图生命周期管理
        if (mMapView != null) mMapView.onResume();
    }

    @Override
    protected void onDestroy() {
        //在activity执行onDestroy时执行mMapView.onDestroy()，实现地图生命周期管理
        if (mMapView != null) mMapView.onDestroy();
        super.onDestroy();
    }


    @Override
    public void onLowMemory() {
        super.onLowMemory();

        //在系统内存不足时执行mMapView.onLowMemory()，实现地图生命周期管理
        if (mMapView != null) mMapView.onLowMemory();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        //在activity执行onSaveInstanceState时执行mMapView.onSaveInstanceState(outState)，实现地图生命周期管理
        if (mMapView != null) mMapView.onSaveInstanceState(outState);
    }

    @OnClick({R.id.rl_start, R.id.rl_end, R.id.tv_location})
    void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.tv_location:
                if (TApplication.lat > 0 && TApplication.lng > 0) {
                    LatLng latLng = new LatLng(TApplication.lat, TApplication.lng);
                    map.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 16));
                }
                break;
            case R.id.rl_start:
                // The selection and pubBusInfo change at once, even while a search is pending.
                // routeSearch then returns early, and onDriveRouteSearched sees the changed line
                // and searches again.
                rl_end.setSelected(false);
                rl_start.setSelected(true);
                pubBusInfo = mPubBusInfo;
                routeSearch();
                break;
            case R.id.rl_end:
                // Until getData has stored a reverse line, this panel cannot be selected, and the
                // current selection stays as it is.
                if (mReversePubBusInfo == null){
                    showToast("抱歉，没有反向的公交信息。");
                    return;
                }
                rl_end.setSelected(true);
                rl_start.setSelected(false);
                pubBusInfo = mReversePubBusInfo;
                routeSearch();
                break;
        }

    }

    /**
     * Route goes from the first station to the last, through every station in order. Does nothing
     * while a search is pending (its result then searches again if the selection changed) or the
     * line has no stations.
     */
    private void routeSearch() {
        if (isRouteSearch) return;
        ArrayList<BusStation> sts = pubBusInfo.getStations();
        if (sts.size() == 0) return;

        LatLonPoint fromPoint = new LatLonPoint(sts.get(0).getLat(), sts.get(0).getLon());// 出发点
        // With a single station, the start and end points are the same place.
        BusStation endS=sts.get(sts.size()-1);
        LatLonPoint toPoint = new LatLonPoint(endS.getLat(), endS.getLon());// 目的地

        // The flag and searchedInfo are set before the asynchronous call, so a selection change
        // during the search is caught when the result arrives.
        isRouteSearch = true;
        searchedInfo = pubBusInfo;
        RouteSearch.FromAndTo trans = new RouteSearch.FromAndTo(fromPoint, toPoint);
        // The list from getPointsLatLng repeats the first and last stations as pass-through points
        // too. For example, 12 stations give 12 points between the same two ends.
        RouteSearch.DriveRouteQuery routeQuery = new RouteSearch.DriveRouteQuery(trans, RouteSearch.BUS_DEFAULT,
                getPointsLatLng(), null, "");
        routeSearch.calculateDriveRouteAsyn(routeQuery);// 异步路径规划驾车模式查询
    }

    /**
     * A new list is built on each call from the stations of the currently selected pubBusInfo, in
     * their stored order.
     */
    ArrayList<LatLonPoint> getPointsLatLng() {
        ArrayList<LatLonPoint> sl = new ArrayList<>();
        for (BusStation bs : pubBusInfo.getStations()) {
            LatLonPoint latLng = new LatLonPoint(bs.getLat(), bs.getLon());
            sl.add(latLng);
        }
        return sl;
    }

    /**
     * This class only sends driving queries, so the bus and walking callbacks have nothing to
     * handle.
     */
    @Override
    public void onBusRouteSearched(BusRouteResult busRouteResult, int i) {

    }

    @Override
    public void onDriveRouteSearched(DriveRouteResult driveRouteResult, int i) {
        // The flag is cleared first so that the repeat search below is allowed to start.
        isRouteSearch = false;
        // This is a reference comparison. If the user switched direction while the search ran, the
        // result belongs to the other line, so it is dropped and the selected line is searched
        // instead.
        if (searchedInfo != pubBusInfo) {
            routeSearch();
            return;
        }
        // 1000 is the AMap search success code. Any other code only prints a failure, and the old
        // drawing stays on the map.
        if (i == 1000) {
            if (driveRouteResult != null && driveRouteResult.getPaths() != null) {
                if (driveRouteResult.getPaths().size() > 0) {
                    // Only the first suggested path is drawn, and any other paths are ignored.
                    final DrivePath drivePath = driveRouteResult.getPaths().get(0);
                    // The previous overlay is removed before the reference is replaced. Otherwise
                    // its lines would stay on the map with nothing left pointing at them.
                    if (drivingRouteOverlay != null) drivingRouteOverlay.removeFromMap();
                    drivingRouteOverlay = new BusRouteOverlay(this, map,
                            drivePath, driveRouteResult.getStartPos(), driveRouteResult.getTargetPos(), pubBusInfo.getStations());

                    drivingRouteOverlay.removeFromMap();
                    // Start and end icons are hidden, and icons are shown for the pass-through
                    // points, which are the line's stations.
                    drivingRouteOverlay.setNodeIconVisibility(false);
                    drivingRouteOverlay.setThroughPointIconVisibility(true);
                    drivingRouteOverlay.addToMap();
                    // The camera is moved to fit the drawn route, overriding the position set in
                    // initView or by the location button.
                    drivingRouteOverlay.zoomToSpan();
                } else if (driveRouteResult.getPaths() == null) {
                    Utils.systemErr("路径规划失败！");
                }
            } else {
                Utils.systemErr("路径规划失败！");
            }
        } else {
            Utils.systemErr("路径规划失败！");
        }
    }

    @Override
    public void onWalkRouteSearched(WalkRouteResult walkRouteResult, int i) {

    }
}
