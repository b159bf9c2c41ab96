// Stand-in for Firebase Storage's paused listener (firebase-storage): the stand-in upload never
// pauses, so it is never called.
package com.google.firebase.storage;

public interface OnPausedListener<ProgressT> {
    void onPaused(ProgressT snapshot);
}
