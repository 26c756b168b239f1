// Small working replacement of xldutils' preference store: one file, written at once.
package com.xilada.xldutils.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedPreferencesUtils {
    private static SharedPreferences sp;
    public static void init(Context context) { sp = context.getSharedPreferences("xld_preferences", Context.MODE_PRIVATE); }
    public static int getInt(String key) { return sp.getInt(key, -1); }
    public static String getString(String key) { return sp.getString(key, ""); }
    public static void save(String key, int value) { sp.edit().putInt(key, value).commit(); }
    public static void save(String key, String value) { sp.edit().putString(key, value).commit(); }
    public static void remove(String key) { sp.edit().remove(key).commit(); }
}
