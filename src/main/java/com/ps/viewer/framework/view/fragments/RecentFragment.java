/*
 * Searches storage for PS files on an AsyncTask and shows matches in a grid as they are found.
 * refreshRecent cancels any running search, clears the shared files list and starts a new task; it
 * runs from initView and on each local RefreshRecent broadcast. Matches are added to files on the
 * UI thread. The grid is built once, attached to contentLayout at the first match, and given the
 * full list when the search ends. onAttach must have set activity before a search starts, since
 * the task uses it for the grid, dialogs and UI-thread posting.
 */
package com.ps.viewer.framework.view.fragments;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.ps.viewer.R;
import com.ps.viewer.common.listeners.NewMatchingFileExtensionFoundListener;
import com.ps.viewer.common.utils.FileFilter;
import com.ps.viewer.common.utils.LogUtil;
import com.ps.viewer.common.widget.AppRecycler;
import com.ps.viewer.framework.helper.tasks.PermissionsHelper;
import com.ps.viewer.framework.view.activity.MainActivity;
import com.ps.viewer.framework.view.recyclerviews.AllFilesGridRecycler;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class RecentFragment extends BaseFragment {

    /**
     * Created once by the first task and kept across refreshes.
     */
    public AllFilesGridRecycler gridRecycler;
    public MainActivity activity;
    public PermissionsHelper permissionsHelper;
    public TextView statusText;
    public LinearLayout emptyLayout;
    public LinearLayout searchingLayout;
    public LinearLayout contentLayout;
    /**
     * Raw list of matched Files, created lazily by onPreExecute and cleared on each refresh; the
     * grid is given this same list.
     */
    public ArrayList files;
    public MatchingFileExtensionSearchAsyncTask searchTask;
    /**
     * Any local broadcast with the RefreshRecent action restarts the search.
     */
    public BroadcastReceiver refreshReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            refreshRecent();
        }
    };

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_recent;
    }

    /**
     * Interrupts a running search so it does not outlive the fragment.
     */
    @Override
    public void onDestroy() {
        if (searchTask != null && searchTask.getStatus() == AsyncTask.Status.RUNNING)
            searchTask.cancel(true);
        super.onDestroy();
    }

    @Override
    public void initView(View view) {

        permissionsHelper = new PermissionsHelper(getActivity());

        contentLayout = view.findViewById(R.id.content_detail);
        emptyLayout = view.findViewById(R.id.lin_empty_files);
        emptyLayout.setVisibility(View.GONE);
        searchingLayout = view.findViewById(R.id.linSearchingForFiles);
        statusText = view.findViewById(R.id.txtSearchingFile);

        refreshRecent();

        // Registered after the first search has started; onDestroyView unregisters it.
        IntentFilter filter = new IntentFilter("RefreshRecent");
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(refreshReceiver, filter);
    }

    /**
     * Cancelling first means late matches from the old task are dropped by its isCancelled check
     * instead of being added to the cleared list. Without permission the searching layout is left
     * for onPreExecute to show with a permission message.
     */
    public void refreshRecent() {
        if (searchTask != null && searchTask.getStatus() == AsyncTask.Status.RUNNING)
            searchTask.cancel(true);
        if (files != null)
            files.clear();

        if (permissionsHelper.isPermissionGranted()) {
            searchingLayout.setVisibility(View.VISIBLE);
        }
        searchTask = new MatchingFileExtensionSearchAsyncTask();
        searchTask.execute();
    }

    /**
     * Background search that also listens for matches, so each file found can be posted to the
     * grid before the whole search finishes.
     */
    public class MatchingFileExtensionSearchAsyncTask extends AsyncTask<Void, Void, Void> implements NewMatchingFileExtensionFoundListener {
        public final String TAG = MatchingFileExtensionSearchAsyncTask.class.getName();
        public List results;
        /**
         * Number of matches already notified; it doubles as the grid position of the next one.
         */
        public int processedCount = 0;

        private MatchingFileExtensionSearchAsyncTask() {}

        /**
         * Runs on the UI thread before the search. A missing permission shows the message and a
         * settings dialog, but the search still starts.
         */
        @Override
        public void onPreExecute() {
            LogUtil.d(TAG, "onPreExecute  start");
            if (gridRecycler == null) {
                gridRecycler = new AllFilesGridRecycler(activity);
                gridRecycler.setIsFromRecentFragment(true);
            }
            if (!permissionsHelper.isPermissionGranted()) {
                statusText.setText(getString(R.string.permission_required));
                searchingLayout.setVisibility(View.VISIBLE);
                functionUtils.showPermissionSettingsDialog(activity, getResources().getString(R.string.never_ask_again_denied_pull));

            }
            if (files == null)
                files = new ArrayList();
            LogUtil.d(TAG, "onPreExecute  end");
        }

        @Override
        public Void doInBackground(Void... params) {
            LogUtil.d(TAG, "doInBackground  start");
            // The task is passed as the match listener. A null result marks a storage error for
            // onPostExecute, while the grid shows files, not results.
            results = functionUtils.getMatchingFiles(FileFilter.SupportedFileFormat.PS, searchTask, true);
            LogUtil.d(TAG, "doInBackground  start");
            return null;
        }

        @Override
        public void onPostExecute(Void result) {
            // Skips all UI work when the fragment is no longer attached at the end of the search.
            if (RecentFragment.this.isAdded()) {
                LogUtil.d(TAG, "onPostExecute  start");
                searchingLayout.setVisibility(View.GONE);
                if (results == null) {
                    functionUtils.showStorageErrorDialog(activity);
                }

                // Shown again right after being hidden so the permission message stays up.
                if (!permissionsHelper.isPermissionGranted())
                    searchingLayout.setVisibility(View.VISIBLE);

                if (files.size() == 0) {

                    emptyLayout.setVisibility(View.VISIBLE);
                } else {
                    emptyLayout.setVisibility(View.GONE);
                }
                // The grid gets the complete list and grid mode only once the search has finished.
                gridRecycler.setItems(files);
                gridRecycler.setAdapter(AppRecycler.DisplayMode.GRID);

            }
        }

        @Override
        public void onMatchingFileFound(final File file) {
            if (RecentFragment.this.isAdded()) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The list is changed only here, on the UI thread that reads and clears
                        // it; a match of a search cancelled by a refresh is dropped.
                        if (isCancelled()) {
                            return;
                        }
                        files.add(file);
                        // The first match attaches the grid, hides the empty view and switches the
                        // status text to searching for more.
                        if (gridRecycler.getParent() == null) {
                            emptyLayout.setVisibility(View.GONE);
                            searchingLayout.setVisibility(View.VISIBLE);
                            contentLayout.addView(gridRecycler, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
                            statusText.setText(getString(R.string.searching_for_more_file));
                            gridRecycler.setItems(files);
                        }
                        synchronized (this) {

                            // For the first match, files has one entry and processedCount is 0, so
                            // position 0 is notified and the count becomes 1.
                            if (processedCount < files.size()) {
                                gridRecycler.notifyDataChangedAtPosition(processedCount);
                            }
                            processedCount++;
                        }
                    }
                });
            }
        }
    }

    /**
     * activity stays null unless the host is MainActivity.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        if (context instanceof MainActivity)
            activity = (MainActivity) context;
    }

    /**
     * Pairs with the registration in initView.
     */
    @Override
    public void onDestroyView() {
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(refreshReceiver);
        super.onDestroyView();
    }
}
