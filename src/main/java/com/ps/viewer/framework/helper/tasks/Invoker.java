/*
 * Queues AppTask work on one shared background thread, so tasks from every caller run strictly in
 * submission order, and posts each outcome back through a main-looper Handler. When a dialog is
 * wanted, execute builds and shows it before queuing, so that call has to come from the main
 * thread.
 */
package com.ps.viewer.framework.helper.tasks;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs AppTasks one after another on a background thread and hands their results back on the main
 * thread. With an activity and a loading message, a progress dialog shows while the task runs.
 */
public class Invoker {

    /**
     * A single thread shared by all callers: one slow task delays every later one.
     */
    private static final ExecutorService executor = Executors.newSingleThreadExecutor();

    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    @SafeVarargs
    public static <P, R> void execute(final AppTask<P, R> task, final Activity activity, final P... params) {
        final ProgressDialog progressDialog;
        String loadingMessage = task.getLoadingMessage();
        if (activity != null && loadingMessage != null) {
            progressDialog = new ProgressDialog(activity);
            progressDialog.setMessage(loadingMessage);
            progressDialog.setCancelable(false);
            progressDialog.show();
        } else {
            progressDialog = null;
        }

        executor.execute(() -> {
            try {
                final R result = task.doInBackground(params);
                mainHandler.post(() -> {
                    dismiss(progressDialog, activity);
                    task.onPostExecute(result);
                });
            } catch (final Exception e) {
                mainHandler.post(() -> {
                    dismiss(progressDialog, activity);
                    // If onError returns false, the exception is only printed; onPostExecute is
                    // never called after a failure.
                    if (!task.onError(e)) {
                        e.printStackTrace();
                    }
                });
            }
        });
    }

    private static void dismiss(ProgressDialog progressDialog, Activity activity) {
        // activity is non-null whenever progressDialog is, so checking the dialog first keeps
        // isDestroyed from running on null.
        if (progressDialog != null && progressDialog.isShowing() && !activity.isDestroyed()) {
            progressDialog.dismiss();
        }
    }
}
