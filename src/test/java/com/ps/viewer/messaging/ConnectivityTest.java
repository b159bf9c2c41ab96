package com.ps.viewer.messaging;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Looper;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.ps.viewer.common.app.TestViewerApplication;
import com.ps.viewer.framework.view.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

/**
 * Connectivity changes: the manifest's NetworkChangeReceiver passes them on inside the app, and
 * the screen's own receiver reloads the banner when the network comes back.
 */
@RunWith(RobolectricTestRunner.class)
public class ConnectivityTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void networkComingBackReloadsTheBanner() {
        List<Boolean> passedOn = new ArrayList<>();
        LocalBroadcastManager.getInstance(app).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                passedOn.add(intent.getBooleanExtra("internetStatus", true));
            }
        }, new IntentFilter("internetStatusChange"));
        ActivityController<MainActivity> screen = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = screen.get();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(activity.fbBannerAd);

        // Offline: nothing is loaded.
        TestViewerApplication.setNetwork(app, false);
        changeConnectivity(true);
        assertFalse(activity.internetConnected);
        assertNull(activity.fbBannerAd);

        // Back online: the AdMob banner is asked again; it has no fill here, so the Facebook
        // banner takes its place.
        TestViewerApplication.setNetwork(app, true);
        changeConnectivity(false);
        assertTrue(activity.internetConnected);
        assertNotNull(activity.fbBannerAd);
        assertEquals(activity.bannerLayout, activity.fbBannerAd.getParent());

        assertEquals(List.of(false, true), passedOn);

        // Once the screen is gone, a banner loaded later (for another screen) doesn't reach it.
        screen.pause().stop().destroy();
        LocalBroadcastManager.getInstance(app).sendBroadcast(new Intent("admobBannerLoaded"));
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(activity.bannerLoaded);
    }

    /** The system's connectivity broadcast. */
    private void changeConnectivity(boolean noConnectivity) {
        Intent intent = new Intent(ConnectivityManager.CONNECTIVITY_ACTION);
        intent.putExtra(ConnectivityManager.EXTRA_NO_CONNECTIVITY, noConnectivity);
        app.sendBroadcast(intent);
        shadowOf(Looper.getMainLooper()).idle();
    }
}
