// Stand-in for the AMap map's UI settings (nothing is drawn).
package com.amap.api.maps;

public class UiSettings {
    public void setZoomControlsEnabled(boolean enabled) {}
}
