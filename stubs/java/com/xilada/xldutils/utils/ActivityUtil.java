// Small working replacement of xldutils' starter: an Intent with extras, started from a Context or Fragment.
package com.xilada.xldutils.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;

import java.io.Serializable;

public class ActivityUtil {
    private final Context context;
    private final Fragment fragment;
    private Intent intent;
    private ActivityUtil(Context context, Fragment fragment) { this.context = context; this.fragment = fragment; }
    public static ActivityUtil create(Context context) { return new ActivityUtil(context, null); }
    public static ActivityUtil create(Fragment fragment) { return new ActivityUtil(fragment.getActivity(), fragment); }
    public ActivityUtil go(Class<?> cls) { intent = new Intent(context, cls); return this; }
    public ActivityUtil put(String key, int value) { intent.putExtra(key, value); return this; }
    public ActivityUtil put(String key, double value) { intent.putExtra(key, value); return this; }
    public ActivityUtil put(String key, boolean value) { intent.putExtra(key, value); return this; }
    public ActivityUtil put(String key, String value) { intent.putExtra(key, value); return this; }
    public ActivityUtil put(String key, Serializable value) { intent.putExtra(key, value); return this; }

    public void start() {
        if (fragment != null) {
            fragment.startActivity(intent);
        } else {
            if (!(context instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    public void startForResult(int requestCode) {
        if (fragment != null) fragment.startActivityForResult(intent, requestCode);
        else ((Activity) context).startActivityForResult(intent, requestCode);
    }
}
