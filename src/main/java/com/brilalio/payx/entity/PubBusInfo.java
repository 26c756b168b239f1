/*
 * Read-only bus line record that Gson fills from the getBusInfo and switchLine answers; it is
 * Serializable so PublicBusFragment can pass it through its fragment arguments.
 */
package com.brilalio.payx.entity;

import java.io.Serializable;
import java.util.ArrayList;

/** A city bus line (one direction) with its stations in order. */
public class PubBusInfo implements Serializable {
    private int id;
    private String name;
    private String startTime;
    private String endTime;
    /**
     * Can be null when an answer has no stations; PublicBusFragment.show checks for that before
     * filling its list.
     */
    private ArrayList<BusStation> stations;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public ArrayList<BusStation> getStations() {
        return stations;
    }
}
