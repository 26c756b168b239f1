// Stand-in for a marker on the AMap stand-in; remove() takes it off the map.
package com.amap.api.maps.model;

import java.util.List;

public class Marker {
    private final List<Marker> owner;
    private final MarkerOptions options;
    public Marker(List<Marker> owner, MarkerOptions options) { this.owner = owner; this.options = options; }
    public void remove() { owner.remove(this); }
    public LatLng getPosition() { return options.position; }
    public String getTitle() { return options.title; }
}
