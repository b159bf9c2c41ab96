/*
 * Callback for a file check: success with a Uri, failure with an exception, or completion.
 */
package com.ps.viewer.common.listeners;

import android.net.Uri;

public interface FirebaseFileCheckListener {
    void onCheckSucceeded(Uri uri);

    void onCheckFailed(Exception exception);

    void onCheckComplete();
}
