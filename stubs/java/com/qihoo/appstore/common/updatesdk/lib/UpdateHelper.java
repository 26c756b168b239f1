// Stand-in for the app-store update SDK: never a newer version; the manual check toasts so.
package com.qihoo.appstore.common.updatesdk.lib;

import android.content.Context;
import android.widget.Toast;

public class UpdateHelper {
    private static final UpdateHelper INSTANCE = new UpdateHelper();
    private Context context;
    public static UpdateHelper getInstance() { return INSTANCE; }
    public void init(Context context, int themeColor) { this.context = context; }
    public void setDebugMode(boolean debug) {}
    public void autoUpdate(String packageName, boolean showToast, long interval) {}

    public void manualUpdate(String packageName) {
        if (context != null) Toast.makeText(context, "当前已是最新版本", Toast.LENGTH_SHORT).show();
    }
}
