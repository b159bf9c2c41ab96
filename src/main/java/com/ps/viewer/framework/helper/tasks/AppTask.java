package com.ps.viewer.framework.helper.tasks;

/**
 * A piece of background work run by Invoker. doInBackground runs off the main thread; its result
 * goes to onPostExecute, or what it throws goes to onError, both on the main thread.
 */
public abstract class AppTask<P, R> {

    public abstract R doInBackground(P... params) throws Exception;

    public abstract void onPostExecute(R result);

    /**
     * Returns true when the error was handled. Unhandled errors are only printed by Invoker.
     */
    public boolean onError(Exception e) {
        return false;
    }

    /**
     * Message of the progress dialog Invoker shows while the task runs; null shows none.
     */
    public String getLoadingMessage() {
        return null;
    }
}
