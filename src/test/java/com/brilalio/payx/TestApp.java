package com.brilalio.payx;

import com.brilalio.payx.base.TApplication;

/** The host's part: Robolectric leaves nativeLibraryDir null, which SoLoader (Fresco) needs set. */
public class TestApp extends TApplication {
    @Override
    public void onCreate() {
        getApplicationInfo().nativeLibraryDir = getFilesDir().getAbsolutePath();
        super.onCreate();
    }
}
