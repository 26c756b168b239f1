// Draws a bus line's route on the map: start/end markers, a marker per station, the path's line.
package com.brilalio.payx.overlay;

import android.content.Context;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.DrivePath;
import com.brilalio.payx.entity.BusStation;

import java.util.ArrayList;
import java.util.List;

/**
 * Every marker that addToMap adds goes into markers and the line goes into polyline, so
 * removeFromMap takes off exactly what was drawn.
 */
public class BusRouteOverlay {
    private final AMap map;
    private final DrivePath drivePath;
    private final LatLonPoint start, end;
    private final ArrayList<BusStation> stations;
    private final List<Marker> markers = new ArrayList<>();
    private Polyline polyline;
    /**
     * Only addToMap reads these flags, so the setters must be called before it to have any effect.
     */
    private boolean nodeIconVisible = true, throughPointIconVisible = true;

    public BusRouteOverlay(Context context, AMap map, DrivePath drivePath, LatLonPoint start, LatLonPoint end,
                           ArrayList<BusStation> stations) {
        this.map = map;
        this.drivePath = drivePath;
        this.start = start;
        this.end = end;
        // A null station list becomes empty, so the loops below need no null check.
        this.stations = stations != null ? stations : new ArrayList<BusStation>();
    }

    private static LatLng latLng(LatLonPoint p) {
        return new LatLng(p.getLatitude(), p.getLongitude());
    }

    public void setNodeIconVisibility(boolean visible) {
        nodeIconVisible = visible;
    }

    public void setThroughPointIconVisibility(boolean visible) {
        throughPointIconVisible = visible;
    }

    public void addToMap() {
        if (nodeIconVisible) {
            // Start and end markers need node icons on and a non-null point; a missing point is
            // simply skipped.
            if (start != null) markers.add(map.addMarker(new MarkerOptions().position(latLng(start)).title("起点")));
            if (end != null) markers.add(map.addMarker(new MarkerOptions().position(latLng(end)).title("终点")));
        }
        if (throughPointIconVisible) {
            for (BusStation s : stations) {
                markers.add(map.addMarker(new MarkerOptions().position(new LatLng(s.getLat(), s.getLon())).title(s.getName())));
            }
        }
        PolylineOptions options = new PolylineOptions();
        // drivePath must be non-null; its points become the line in their given order.
        for (LatLonPoint p : drivePath.getPolyline()) {
            options.add(latLng(p));
        }
        polyline = map.addPolyline(options);
    }

    public void removeFromMap() {
        for (Marker marker : markers) {
            marker.remove();
        }
        markers.clear();
        // The null check means removing before addToMap, or removing twice, does nothing to the
        // line.
        if (polyline != null) {
            polyline.remove();
            polyline = null;
        }
    }

    public void zoomToSpan() {
        // The bounds take in start, end, every station and every path point whatever the
        // visibility flags say, and the camera keeps 50 px of padding around them.
        LatLngBounds.Builder builder = LatLngBounds.builder();
        if (start != null) builder.include(latLng(start));
        if (end != null) builder.include(latLng(end));
        for (BusStation s : stations) {
            builder.include(new LatLng(s.getLat(), s.getLon()));
        }
        for (LatLonPoint p : drivePath.getPolyline()) {
            builder.include(latLng(p));
        }
        map.moveCamera(CameraUpdateFactory.newLatLngBounds(builder.build(), 50));
    }
}
