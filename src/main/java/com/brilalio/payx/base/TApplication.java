/*
 * Initializes shared preferences and Fresco when the process starts. It then stores the last known
 * position in the static lat and lng for other code to read, taking GPS first and the network
 * provider second.
 */
package com.brilalio.payx.base;

import android.app.Application;
import android.location.Location;
import android.location.LocationManager;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.xilada.xldutils.utils.SharedPreferencesUtils;

/** The application: sets up the stored preferences, Fresco, and the last known location. */
public class TApplication extends Application {
    /**
     * Both stay 0 when neither provider has a fix or location permission is missing.
     */
    public static double lat, lng;

    @Override
    public void onCreate() {
        super.onCreate();
        SharedPreferencesUtils.init(this);
        Fresco.initialize(this);
        LocationManager manager = (LocationManager) getSystemService(LOCATION_SERVICE);
        // getLastKnownLocation throws SecurityException without location permission, and catching
        // it lets startup continue.
        try {
            Location location = manager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
            if (location == null) location = manager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
            if (location != null) {
                lat = location.getLatitude();
                lng = location.getLongitude();
            }
        } catch (SecurityException e) {
            e.printStackTrace();
        }
    }
}
