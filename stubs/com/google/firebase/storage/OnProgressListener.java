// Stand-in for Firebase Storage's progress listener (firebase-storage): called on the main looper
// after each chunk the stand-in upload copies.
package com.google.firebase.storage;

public interface OnProgressListener<ProgressT> {
    void onProgress(ProgressT snapshot);
}
