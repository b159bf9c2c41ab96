package com.ps.viewer.common.app;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Environment;
import android.os.Looper;
import android.provider.Settings;

import com.ps.viewer.finance.BillingClientWrapper;

import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;

import java.util.concurrent.ThreadPoolExecutor;

/**
 * Robolectric uses this class (Test + the manifest's application name) in place of
 * ViewerApplication. It only gives the emulated device what a real one always has before the
 * app's own onCreate runs: an ANDROID_ID, a named active network (Wi-Fi, connected), mounted
 * shared storage, and (as in a new process) no billing wrapper singleton. As the test ends, the
 * background tasks its screens started finish here.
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

    /**
     * Robolectric calls this as the test ends. A screen the test left open (a main screen's Recent
     * scan, say) may still have a task running; it finishes and delivers its result now, to this
     * test's app, and not in the next test's setup.
     */
    @Override
    public void onTerminate() {
        ThreadPoolExecutor pool = (ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR;
        long deadline = System.currentTimeMillis() + 20_000;
        // A result delivered here may start another task (a refresh, say): that one is waited for too.
        do {
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            shadowOf(Looper.getMainLooper()).idle();
        } while ((pool.getActiveCount() > 0 || !pool.getQueue().isEmpty()) && System.currentTimeMillis() < deadline);
        super.onTerminate();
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
