package com.ps.viewer.common.app;

import android.provider.Settings;

/**
 * Robolectric uses this class (Test + the manifest's application name) in place of
 * ViewerApplication. It only gives the emulated device what a real one always has, an
 * ANDROID_ID, before the app's own onCreate runs.
 */
public class TestViewerApplication extends ViewerApplication {
    @Override
    public void onCreate() {
        Settings.Secure.putString(getContentResolver(), Settings.Secure.ANDROID_ID, "0123456789abcdef");
        super.onCreate();
    }
}
