// Stand-in for AMap's line options: its points.
package com.amap.api.maps.model;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class PolylineOptions {
    private final List<LatLng> points = new ArrayList<>();
    public PolylineOptions add(LatLng... latLngs) { points.addAll(Arrays.asList(latLngs)); return this; }
    public List<LatLng> getPoints() { return points; }
}
