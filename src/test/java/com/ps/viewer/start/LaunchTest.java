/*
 * Follows the app from the launcher intent through the splash, using AppLaunch to start each
 * activity and to idle virtual time until the next screen starts. Two tests depend on
 * Build.VERSION.SDK_INT: one sets it by reflection, another relies on the default of 35. keepSdk
 * saves the value before each test and restoreSdk writes it back afterwards.
 */
package com.ps.viewer.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Build;

import com.ps.viewer.common.app.ViewerApplication;
import com.ps.viewer.common.prefs.Prefs;
import com.ps.viewer.framework.view.activity.MainActivity;
import com.ps.viewer.framework.view.activity.PermissionActivity;
import com.ps.viewer.framework.view.activity.ViewerSplashActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

/**
 * Launcher intent -> splash (reveal, timeout) -> permission screen or main screen.
 */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    private int sdk;

    @Before
    public void keepSdk() {
        // Saved so that a test lowering the SDK level leaves no trace on later tests.
        sdk = Build.VERSION.SDK_INT;
    }

    @After
    public void restoreSdk() {
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
    }

    @Test
    public void launcherIntentGoesThroughTheSplashToTheMainScreen() {
        Intent launch = AppLaunch.launcherIntent();
        // A marker extra lets the test check that the splash forwards the launcher's extras.
        launch.putExtra("source", "launcher");
        ViewerSplashActivity splash = AppLaunch.start(ViewerSplashActivity.class, launch);
        // The splash stays for its reveal, scaling and timeout.
        assertNull(shadowOf(splash).peekNextStartedActivity());

        // nextScreen idles the main looper in 100 ms steps of virtual time, up to 20 s, until the
        // splash starts something.
        Intent next = AppLaunch.nextScreen(splash);
        assertTrue(splash.isFinishing());
        // At SDK 35 no storage permission is asked: the main screen comes next, with the
        // launcher's action and extras.
        assertEquals(Intent.ACTION_MAIN, next.getAction());
        assertEquals("launcher", next.getStringExtra("source"));
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void belowAndroid11TheSplashGoesToThePermissionScreenUntilStorageIsGranted() {
        // Q is API 29, below Android 11 (API 30), the range where the splash checks storage
        // permission.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", Build.VERSION_CODES.Q);
        Intent next = AppLaunch.nextScreen(AppLaunch.start(ViewerSplashActivity.class, AppLaunch.launcherIntent()));
        assertEquals(PermissionActivity.class.getName(), next.getComponent().getClassName());

        // With both permissions granted, a fresh launch skips the permission screen.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        next = AppLaunch.nextScreen(AppLaunch.start(ViewerSplashActivity.class, AppLaunch.launcherIntent()));
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void aPremiumUserSkipsTheSplashFromTheThirdLaunch() {
        Prefs prefs = ViewerApplication.getInstance().getPrefs();
        // All three launches share one prefs object, so the splash count carries from one launch
        // to the next.
        for (int launch = 1; launch <= 3; launch++) {
            // A premium user's prefs at each start (the billing stand-in, holding no purchase,
            // clears the flag once it answers).
            prefs.setFreeVersion(false);
            ViewerSplashActivity splash = AppLaunch.start(ViewerSplashActivity.class, AppLaunch.launcherIntent());
            // The first two launches animate; the third moves on at once.
            assertEquals("launch " + launch, launch == 3, shadowOf(splash).peekNextStartedActivity() != null);
            Intent next = AppLaunch.nextScreen(splash);
            assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
            // Math.min gives 1, 2, 2: the count rises on the two animated launches, and the third
            // launch adds nothing.
            assertEquals(Math.min(launch, 2), prefs.getSplashCount());
        }
    }
}
