// Stand-in for Firebase Storage's upload (firebase-storage): copies the source file, in chunks on
// a background thread, to the object's local file (see StorageReference), reporting progress on
// the main looper. The task completes with a snapshot whose metadata names the stored object, or
// fails when the source file is missing, the copy fails or the upload is cancelled.
package com.google.firebase.storage;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;
import java.util.concurrent.CancellationException;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executor;

/**
 * Copies the source file to the reference's local file in 256 KiB chunks on its own thread,
 * writing a ".part" file that is renamed into place. Each progress snapshot is posted to the main
 * looper. The wrapped task ends only once: either with the copy's result or through cancel(), both
 * under lock.
 */
public class UploadTask extends Task<UploadTask.TaskSnapshot> {
    private static final int CHUNK_SIZE = 256 * 1024;

    private final StorageReference reference;
    private final File sourceFile;
    private final File targetFile;
    private final TaskCompletionSource<TaskSnapshot> completionSource = new TaskCompletionSource<>();
    private final Task<TaskSnapshot> task = completionSource.getTask();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final List<OnProgressListener<? super TaskSnapshot>> progressListeners =
        new CopyOnWriteArrayList<>();
    // Guards the end of the upload, so that a cancel and the finished copy can't both win.
    private final Object lock = new Object();

    public static class TaskSnapshot {
        private final long bytesTransferred;
        private final long totalByteCount;
        private final StorageMetadata metadata;

        TaskSnapshot(long bytesTransferred, long totalByteCount, StorageMetadata metadata) {
            this.bytesTransferred = bytesTransferred;
            this.totalByteCount = totalByteCount;
            this.metadata = metadata;
        }

        public long getBytesTransferred() {
            return bytesTransferred;
        }

        public long getTotalByteCount() {
            return totalByteCount;
        }

        /**
         * Null until the upload has succeeded.
         */
        public StorageMetadata getMetadata() {
            return metadata;
        }
    }

    UploadTask(StorageReference reference, File sourceFile, File targetFile) {
        this.reference = reference;
        this.sourceFile = sourceFile;
        this.targetFile = targetFile;
    }

    void start() {
        new Thread(this::upload, "UploadTask").start();
    }

    private void upload() {
        File partFile = new File(targetFile.getPath() + ".part");
        try {
            if (!sourceFile.isFile()) {
                throw new FileNotFoundException(sourceFile + " does not exist");
            }
            long total = sourceFile.length();
            long transferred = 0;
            targetFile.getParentFile().mkdirs();
            try (InputStream in = new FileInputStream(sourceFile);
                 OutputStream out = new FileOutputStream(partFile)) {
                byte[] buffer = new byte[CHUNK_SIZE];
                int read;
                while ((read = in.read(buffer)) != -1) {
                    if (task.isComplete()) {
                        break;
                    }
                    out.write(buffer, 0, read);
                    transferred += read;
                    final TaskSnapshot progress = new TaskSnapshot(transferred, total, null);
                    mainHandler.post(() -> {
                        for (OnProgressListener<? super TaskSnapshot> listener : progressListeners) {
                            listener.onProgress(progress);
                        }
                    });
                }
            }
            synchronized (lock) {
                if (task.isComplete()) {
                    partFile.delete();
                    return;
                }
                if (!partFile.renameTo(targetFile)) {
                    throw new IOException("Could not store " + targetFile);
                }
                completionSource.setResult(
                    new TaskSnapshot(transferred, total, new StorageMetadata(reference)));
            }
        } catch (Exception e) {
            partFile.delete();
            completionSource.trySetException(e);
        }
    }

    /**
     * Stops a running upload; it then fails with a CancellationException. False when the upload
     * has already ended.
     */
    public boolean cancel() {
        synchronized (lock) {
            return completionSource.trySetException(
                new CancellationException("The upload was cancelled."));
        }
    }

    public boolean isInProgress() {
        return !task.isComplete();
    }

    public UploadTask addOnProgressListener(OnProgressListener<? super TaskSnapshot> listener) {
        progressListeners.add(listener);
        return this;
    }

    /**
     * This upload never pauses, so the listener is never called.
     */
    public UploadTask addOnPausedListener(OnPausedListener<? super TaskSnapshot> listener) {
        // The listener is not kept; Firebase's UploadTask calls such listeners whenever the upload
        // is paused.
        return this;
    }

    @Override
    public UploadTask addOnCompleteListener(OnCompleteListener<TaskSnapshot> listener) {
        task.addOnCompleteListener(listener);
        return this;
    }

    @Override
    public UploadTask addOnFailureListener(OnFailureListener listener) {
        task.addOnFailureListener(listener);
        return this;
    }

    @Override
    public UploadTask addOnFailureListener(Activity activity, OnFailureListener listener) {
        task.addOnFailureListener(activity, listener);
        return this;
    }

    @Override
    public UploadTask addOnFailureListener(Executor executor, OnFailureListener listener) {
        task.addOnFailureListener(executor, listener);
        return this;
    }

    @Override
    public UploadTask addOnSuccessListener(OnSuccessListener<? super TaskSnapshot> listener) {
        task.addOnSuccessListener(listener);
        return this;
    }

    @Override
    public UploadTask addOnSuccessListener(Activity activity,
                                           OnSuccessListener<? super TaskSnapshot> listener) {
        task.addOnSuccessListener(activity, listener);
        return this;
    }

    @Override
    public UploadTask addOnSuccessListener(Executor executor,
                                           OnSuccessListener<? super TaskSnapshot> listener) {
        task.addOnSuccessListener(executor, listener);
        return this;
    }

    @Override
    public Exception getException() {
        return task.getException();
    }

    @Override
    public TaskSnapshot getResult() {
        return task.getResult();
    }

    @Override
    public <X extends Throwable> TaskSnapshot getResult(Class<X> exceptionType) throws X {
        return task.getResult(exceptionType);
    }

    @Override
    public boolean isCanceled() {
        // After cancel() this stays false in this stub, because the task is failed with an
        // exception rather than cancelled; Firebase's UploadTask reports true for a cancelled
        // upload.
        return task.isCanceled();
    }

    @Override
    public boolean isComplete() {
        return task.isComplete();
    }

    @Override
    public boolean isSuccessful() {
        return task.isSuccessful();
    }
}
