// Stand-in for AMap's routing server: answers a drive query (1000) on the main thread with one path: start, pass-by points, end.
package com.amap.api.services.route;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.LatLonPoint;

import java.util.ArrayList;
import java.util.List;

public class RouteSearch {
    public static final int BUS_DEFAULT = 0;
    private OnRouteSearchListener listener;
    public RouteSearch(Context context) {}
    public void setRouteSearchListener(OnRouteSearchListener listener) { this.listener = listener; }

    public void calculateDriveRouteAsyn(DriveRouteQuery query) {
        // Unlike AMap's road routing, this stub joins start, pass-by points and end in straight
        // segments and always answers 1000, AMap's success code.
        List<LatLonPoint> points = new ArrayList<>();
        points.add(query.fromAndTo.getFrom());
        if (query.passedByPoints != null) points.addAll(query.passedByPoints);
        points.add(query.fromAndTo.getTo());
        final DriveRouteResult result = new DriveRouteResult(query.fromAndTo, new DrivePath(points));
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() { if (listener != null) listener.onDriveRouteSearched(result, 1000); }
        });
    }

    public interface OnRouteSearchListener {
        void onBusRouteSearched(BusRouteResult result, int code);
        void onDriveRouteSearched(DriveRouteResult result, int code);
        void onWalkRouteSearched(WalkRouteResult result, int code);
    }

    public static class FromAndTo {
        private final LatLonPoint from, to;
        public FromAndTo(LatLonPoint from, LatLonPoint to) { this.from = from; this.to = to; }
        public LatLonPoint getFrom() { return from; }
        public LatLonPoint getTo() { return to; }
    }

    public static class DriveRouteQuery {
        final FromAndTo fromAndTo;
        final List<LatLonPoint> passedByPoints;

        public DriveRouteQuery(FromAndTo fromAndTo, int mode, List<LatLonPoint> passedByPoints,
                               List<List<LatLonPoint>> avoidPolygons, String avoidRoad) {
            // Mode and both avoid arguments are ignored here, unlike in AMap.
            this.fromAndTo = fromAndTo;
            this.passedByPoints = passedByPoints;
        }
    }
}
