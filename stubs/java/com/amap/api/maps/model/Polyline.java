// Stand-in for a line on the AMap stand-in; remove() takes it off the map.
package com.amap.api.maps.model;

import java.util.ArrayList;
import java.util.List;

public class Polyline {
    private final List<Polyline> owner;
    private final List<LatLng> points;

    public Polyline(List<Polyline> owner, List<LatLng> points) { this.owner = owner; this.points = new ArrayList<>(points); }

    public void remove() { owner.remove(this); }
    public List<LatLng> getPoints() { return points; }
}
