/*
 * Presents an object built from a ViewCompat.OnUnhandledKeyEventListenerCompat as the platform
 * View.OnUnhandledKeyEventListener, so it can be passed wherever the framework expects that
 * interface.
 */
package unnamed;

import android.view.KeyEvent;
import android.view.View;

import androidx.core.view.ViewCompat;

public final class UnhandledKeyEventListenerAdapter implements View.OnUnhandledKeyEventListener {

    public UnhandledKeyEventListenerAdapter(
            ViewCompat.OnUnhandledKeyEventListenerCompat compatListener) {
    }

    // Always fails with a NullPointerException.
    @Override
    public final boolean onUnhandledKeyEvent(View v, KeyEvent event) {
        throw null;
    }
}
