/*
 * Checks under Robolectric that the running application has the package name com.ps.viewer and
 * that R.string.app_name resolves to "PS Viewer" from the app's own resources.
 */
package com.ps.viewer;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import org.robolectric.RuntimeEnvironment;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ResourcesTest {

    @Test
    public void appNameComesFromTheAppsOwnResources() {
        Application app = RuntimeEnvironment.getApplication();
        assertEquals("com.ps.viewer", app.getPackageName());
        assertEquals("PS Viewer", app.getString(R.string.app_name));
    }
}
