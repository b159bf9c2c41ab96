package com.ps.viewer.common.app;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.provider.Settings;

import com.ps.viewer.finance.BillingClientWrapper;

import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;

/**
 * Robolectric uses this class (Test + the manifest's application name) in place of
 * ViewerApplication. It only gives the emulated device what a real one always has before the
 * app's own onCreate runs: an ANDROID_ID, a named active network (Wi-Fi, connected), mounted
 * shared storage, and (as in a new process) no billing wrapper singleton.
 */
public class TestViewerApplication extends ViewerApplication {
    @Override
    public void onCreate() {
        Settings.Secure.putString(getContentResolver(), Settings.Secure.ANDROID_ID, "0123456789abcdef");
        setNetwork(this, true);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // A new process: no billing wrapper (a process-wide singleton) is left from an earlier
        // test's app.
        BillingClientWrapper.instance = null;
        super.onCreate();
    }

    /** Connects or disconnects the emulated device's Wi-Fi. */
    public static void setNetwork(Context context, boolean connected) {
        NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
        ReflectionHelpers.setField(wifi, "mTypeName", "WIFI");
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(manager).setActiveNetworkInfo(connected ? wifi : null);
    }
}
