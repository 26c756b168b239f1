package com.brilalio.payx.entity;

import java.io.Serializable;

/** A station of a bus line; switchs tells the line's direction. */
public class BusStation implements Serializable {
    private String name;
    private double lat;
    private double lon;
    private int switchs;

    public String getName() {
        return name;
    }

    public double getLat() {
        return lat;
    }

    public double getLon() {
        return lon;
    }

    public int getSwitchs() {
        return switchs;
    }
}
