// Stand-in for an AMap drive path: its points (repeats dropped) and their straight-line length in metres.
package com.amap.api.services.route;

import com.amap.api.services.core.LatLonPoint;

import java.util.ArrayList;
import java.util.List;

public class DrivePath {
    private final List<LatLonPoint> polyline = new ArrayList<>();
    private float distance;

    DrivePath(List<LatLonPoint> points) {
        for (LatLonPoint p : points) {
            LatLonPoint last = polyline.isEmpty() ? null : polyline.get(polyline.size() - 1);
            if (last != null && last.getLatitude() == p.getLatitude() && last.getLongitude() == p.getLongitude()) continue;
            // In this stub the distance is the sum of great-circle steps between consecutive
            // distinct points on a 6371000 m sphere, not AMap's road-route driving distance.
            if (last != null) distance += metres(last, p);
            polyline.add(p);
        }
    }

    private static double metres(LatLonPoint a, LatLonPoint b) {
        double dLat = Math.toRadians(b.getLatitude() - a.getLatitude());
        double dLon = Math.toRadians(b.getLongitude() - a.getLongitude());
        double h = Math.pow(Math.sin(dLat / 2), 2) + Math.cos(Math.toRadians(a.getLatitude()))
                * Math.cos(Math.toRadians(b.getLatitude())) * Math.pow(Math.sin(dLon / 2), 2);
        return 2 * 6371000 * Math.asin(Math.sqrt(h));
    }

    public List<LatLonPoint> getPolyline() { return polyline; }
    public float getDistance() { return distance; }
}
