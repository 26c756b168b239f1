package com.brilalio.payx.utils;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/** Keeps the screens of a booking flow so that a paid order can close them all. */
public class AtyContainer {
    private static final AtyContainer instance = new AtyContainer();
    private final List<Activity> activities = new ArrayList<>();

    public static AtyContainer getInstance() {
        return instance;
    }

    public void addActivity(Activity activity) {
        activities.add(activity);
    }

    public void finishAllActivity() {
        for (Activity activity : activities) {
            if (!activity.isFinishing()) activity.finish();
        }
        activities.clear();
    }
}
