package com.ps.viewer.start;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.ps.viewer.framework.view.activity.MainActivity;
import com.ps.viewer.framework.view.activity.ViewerSplashActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

/**
 * Starts the app the way the launcher does and follows the screens it opens.
 */
final class AppLaunch {

    private AppLaunch() {
    }

    /** The manifest's MAIN/LAUNCHER intent. */
    static Intent launcherIntent() {
        Context app = RuntimeEnvironment.getApplication();
        return app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
    }

    /**
     * Starts the activity the intent names, which must be cls, and shows it. As on a device, an
     * activity that finishes in onCreate is destroyed without being shown.
     */
    static <T extends Activity> T start(Class<T> cls, Intent intent) {
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        ActivityController<T> controller = Robolectric.buildActivity(cls, intent).create();
        if (controller.get().isFinishing()) {
            return controller.destroy().get();
        }
        return controller.start().postCreate(null).resume().visible().get();
    }

    /** The main screen, reached from the launcher through the splash. */
    static MainActivity mainScreen() {
        Intent next = nextScreen(start(ViewerSplashActivity.class, launcherIntent()));
        return start(MainActivity.class, next);
    }

    /** The next screen the activity starts, idling the main looper up to 20 s (virtual time). */
    static Intent nextScreen(Activity activity) {
        for (int i = 0; i < 200; i++) {
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (next != null) {
                return next;
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        throw new AssertionError("no next screen from " + activity);
    }
}
