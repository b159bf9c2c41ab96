/*
 * Drives the storage permission screen on a simulated API 29 under Robolectric. Each test starts
 * the splash screen with a launcher intent tagged source=launcher and follows its next intent to
 * PermissionActivity. It then feeds back a simulated answer to the system permission dialog.
 * answer() hands that answer to the screen through its shadow, deniedDialog() checks the dialog
 * that follows an ordinary denial, and mainScreenIntent() checks that the screen moved on to
 * MainActivity and is finishing. SDK_INT is a static field shared by every test, so it is saved
 * before each test and put back after.
 */
package com.ps.viewer.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Looper;

import com.ps.viewer.framework.view.activity.MainActivity;
import com.ps.viewer.framework.view.activity.PermissionActivity;
import com.ps.viewer.framework.view.activity.ViewerSplashActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.util.ReflectionHelpers;

import java.util.Arrays;

/**
 * The storage permission screen, reached from the launcher below Android 11, the only versions
 * where the app asks (SDK_INT is set to 29 here). The user's answer comes back as the system's
 * permission dialog returns it, with the permissions granted or not on the shadow application.
 */
@RunWith(RobolectricTestRunner.class)
public class PermissionScreenTest {

    /**
     * Both storage permissions, in the order the screen is asserted to request them; answer()
     * reports one result per entry, index for index.
     */
    private static final String[] STORAGE = {
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    /**
     * SDK_INT as it was before the test, put back in restoreSdk so later test classes see the real
     * value.
     */
    private int sdk;
    private PermissionActivity screen;

    @Before
    public void launchToThePermissionScreen() {
        sdk = Build.VERSION.SDK_INT;
        // Set before any activity is built, so the splash screen's choice of next screen sees the
        // lowered level.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", Build.VERSION_CODES.Q);
        Intent launch = AppLaunch.launcherIntent();
        launch.putExtra("source", "launcher");
        // The splash screen's next intent is used as is to start the permission screen, so extras
        // such as source carry through both screens.
        Intent next = AppLaunch.nextScreen(AppLaunch.start(ViewerSplashActivity.class, launch));
        screen = AppLaunch.start(PermissionActivity.class, next);
    }

    @After
    public void restoreSdk() {
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
    }

    @Test
    public void grantedGoesToTheMainScreenWithTheLauncherIntent() {
        // The screen makes its request when it starts, so the request is already recorded before
        // any answer is given.
        ShadowActivity.PermissionsRequest request = shadowOf(screen).getLastRequestedPermission();
        assertEquals(1009, request.requestCode);
        assertEquals(Arrays.asList(STORAGE), Arrays.asList(request.requestedPermissions));

        // The grant is recorded on the shadow application as well as in the result array, so a
        // later permission check by the app agrees with the answer.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(STORAGE);
        answer(PackageManager.PERMISSION_GRANTED);

        Intent main = mainScreenIntent();
        assertTrue(main.getBooleanExtra("isReadPermissionGranted", false));
        assertEquals("launcher", main.getStringExtra("source"));
        assertEquals(Intent.ACTION_MAIN, main.getAction());
    }

    @Test
    public void deniedShowsTheDeniedDialogWhereRetryAsksAgainAndImSureGoesOn() {
        // With the rationale flag set, a denial reads as an ordinary one rather than
        // never-ask-again, which is what brings up the denied dialog.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .setShouldShowRequestPermissionRationale(STORAGE[0], true);
        answer(PackageManager.PERMISSION_DENIED);
        // Retry is the negative button; idling the main looper runs the click's work, which issues
        // the permission request again.
        deniedDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // Retry: the system's permission dialog again.
        answer(PackageManager.PERMISSION_DENIED);
        deniedDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent main = mainScreenIntent();
        assertFalse(main.getBooleanExtra("isReadPermissionGranted", true));
        assertEquals("launcher", main.getStringExtra("source"));
    }

    @Test
    public void neverAskAgainGoesOnWithoutTheDialog() {
        // Without the rationale flag the denial reads as never-ask-again, so no alert dialog is
        // shown and the screen moves straight on.
        answer(PackageManager.PERMISSION_DENIED);
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        assertFalse(mainScreenIntent().getBooleanExtra("isReadPermissionGranted", true));
    }

    /** Answers the system permission dialog the screen has open, for both permissions. */
    private void answer(int result) {
        // The permission request shows up as a started activity with the system's request action;
        // taking it off the queue here lets mainScreenIntent() see the next start.
        Intent asked = shadowOf(screen).getNextStartedActivity();
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, asked.getAction());
        // The extras use the platform's keys for a permission request's names and results, with
        // one result for each of the two names.
        Intent answer = new Intent()
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", STORAGE)
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", new int[]{result, result});
        // Delivering the result against the started intent routes it back to the screen's
        // permission callback; idling then runs any work it posted.
        shadowOf(screen).receiveResult(asked, Activity.RESULT_OK, answer);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private AlertDialog deniedDialog() {
        // Throws if no alert dialog was shown, since isShowing() is called on the result.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Permission denied", shadowOf(dialog).getTitle().toString());
        assertEquals("Retry", dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
        assertEquals("I'm sure", dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        return dialog;
    }

    /** The main screen the permission screen moved on to, leaving itself. */
    private Intent mainScreenIntent() {
        // Reads the next started activity, so it must come after answer(), which already took the
        // permission request intent off the queue.
        Intent main = shadowOf(screen).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertTrue(screen.isFinishing());
        return main;
    }
}
