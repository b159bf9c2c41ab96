package com.ps.viewer.framework.view.activity;

import android.os.Bundle;
import android.os.Handler;
import android.view.MenuItem;
import android.view.View;

import com.ps.viewer.R;
import com.ps.viewer.common.app.ViewerApplication;
import com.ps.viewer.common.prefs.Prefs;
import com.ps.viewer.common.utils.FabricUtil;
import com.ps.viewer.common.utils.IsShowAdUtil;
import com.ps.viewer.common.utils.LogAnalyticsEvents;
import com.ps.viewer.framework.view.fragments.FilesViewFragment;
import com.ps.viewer.framework.view.fragments.FoldersViewFragment;
import com.ps.viewer.storagechanges.IPathUtils;

import java.io.File;

import javax.inject.Inject;

/**
 * This Activity use show the folder view and list of png files.
 */

public class MyPngsActivity extends BaseActivity implements FoldersViewFragment.IFileClick {

    /**
     * Created in initViews. onStart and onStop post and remove the flag reset on it.
     */
    public Handler handler;
    public boolean isComingFromLocate = false;

    @Inject
    IsShowAdUtil showAdUtil;

    @Inject
    Prefs pngPrefs;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_my_docs;
    }

    @Override
    public void initViews(View v) {
        // Injection must come before pngPrefs is read a few lines below.
        ViewerApplication.getAppComponent().injectMyPngsActivity(this);
        setupToolbar(getString(R.string.my_png));
        handler = new Handler();
        LogAnalyticsEvents.logScreenOpened("MyPng");
        int count = pngPrefs.getMyPngOpenCount() + 1;
        pngPrefs.setMyPngOpenCount(count);

        Bundle extras = getIntent().getExtras();

        if (extras != null) {
            isComingFromLocate = extras.getBoolean("isComingFromLocate");
            if (isComingFromLocate) {
                // Screens opened from locate never show the interstitial.
                showInterstitial = false;
            }
        }
        // Recreated (after a rotation or the process was killed): the fragment manager has already
        // brought back the fragments shown before, so none is added over them.
        if (getSupportFragmentManager().findFragmentById(R.id.frame_fragment) != null) {
            return;
        }
        if (isComingFromLocate) {
            // extras cannot be null here, because isComingFromLocate is only set from extras.
            if (extras.get("file") != null && extras.get("file") instanceof File) {
                File file = (File) extras.get("file");
                showFilesFragment(file);
            }
        } else {

            FoldersViewFragment foldersViewFragment = FoldersViewFragment.newInstance(IPathUtils.INT_CON_PNG_FOL_PATH, file -> MyPngsActivity.this.onFolderSelected(file));
            // The folder list has no back-stack entry, unlike the files fragment pushed in
            // showFilesFragment.
            getSupportFragmentManager().beginTransaction().add(R.id.frame_fragment, foldersViewFragment, FoldersViewFragment.class.getName()).commit();
        }

    }

    private void onFolderSelected(File file) {
        showFilesFragment(file);
    }

    /**
     * The folder list's clicks once the system has recreated it, which drops the listener that
     * newInstance was given.
     */
    @Override
    public void onFileClick(File file) {
        onFolderSelected(file);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // From locate there is no folder list under the files fragment. After the pop, the
        // activity closes instead of showing an empty frame.
        if (isComingFromLocate) {
            finish();
        }

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == android.R.id.home) {
            onBackPressed();
        }
        // Every menu item is reported as consumed, not only home.
        return true;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Removing first keeps a repeated onStart from queuing a second reset.
        handler.removeCallbacks(prefsResetTask);
        // After 2000 ms the rotation flag is cleared, so the next PNG preview open is counted
        // again.
        handler.postDelayed(prefsResetTask, 2000L);
    }

    @Override
    public void onStop() {
        if (null != handler) {
            handler.removeCallbacks(prefsResetTask);
        }
        super.onStop();
    }

    /**
     * Clears the rotation flag set by MyPngPreviewActivity.onConfigurationChanged.
     */
    public Runnable prefsResetTask = new Runnable() {
        @Override
        public void run() {
            pngPrefs.setDeviceRotated(false);
        }
    };

    /**
     * Once user clicks a folder in FoldersViewFragment, a new instance of FilesViewFragment for that folder is
     * added on top of it and put on the back stack.
     *
     * @param mPath path of the folder which is clicked on FolderViewFragment.
     */
    public void showFilesFragment(File mPath) {
        int size = 0;
        try {
            // listFiles returns null for a non-directory or an I/O error. The resulting exception
            // is logged and size stays 0.
            size = mPath.listFiles().length;
        } catch (Exception e) {
            FabricUtil.logException(e);
        }
        FilesViewFragment fileViewFragment = FilesViewFragment.newInstance(mPath.getAbsolutePath(), size, true);
        getSupportFragmentManager().beginTransaction().addToBackStack(FilesViewFragment.class.getName()).add(R.id.frame_fragment, fileViewFragment, FilesViewFragment.class.getName()).commit();
    }
}
