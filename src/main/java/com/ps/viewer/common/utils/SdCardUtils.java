/*
 * Finds storage root paths on the device and turns them into the directories offered for browsing.
 * getStoragePaths merges roots from environment variables with roots taken from the app's external
 * files dirs. getStorageDirs and getFirstStoragePath then drop the primary internal-storage paths
 * from that list. getStorageDirs also answers only when remote config enables SD card listing.
 */
package com.ps.viewer.common.utils;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;

import androidx.core.content.ContextCompat;

import com.ps.viewer.common.app.RemoteConfig;
import com.ps.viewer.common.app.ViewerApplication;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.regex.Pattern;

import javax.inject.Inject;

public class SdCardUtils {

    @Inject
    RemoteConfig remoteConfig;


    public SdCardUtils() {
        ViewerApplication.getAppComponent().injectSdCardUtils(this);
    }


    /**
     * @return the storage root paths derived from the app's external files dirs
     */
    public static String[] getExternalStorageDirs(Context context) {
        // For a dir of /storage/emulated/0/Android/data/<pkg>/files/external, everything before
        // "/Android/data" is kept, giving /storage/emulated/0.
        List<String> result = new ArrayList<>();

        File[] files = context.getExternalFilesDirs("external");
        for (File dir : files) {
            // Null entries are skipped; they stand for volumes that are not currently available.
            if (dir != null) {
                int index = dir.getAbsolutePath().lastIndexOf("/Android/data");
                if (index < 0) {
                    Log.w("tag", "Unexpected external file dir: " + dir.getAbsolutePath());
                } else {
                    String path = dir.getAbsolutePath().substring(0, index);
                    try {
                        path = new File(path).getCanonicalPath();
                    } catch (IOException e) {
                        // Keep non-canonical path.
                    }
                    result.add(path);
                }
            }
        }
        // When no dir produces a root, one fixed path is returned so callers never get an empty
        // array.
        if (result.isEmpty()) {
            result.add("/storage/sdcard1");
        }
        return result.toArray(new String[result.size()]);
    }

    /**
     * False for a path that does not exist, since it is neither readable nor a directory.
     */
    public boolean isReadableDirectory(File f) {
        return f.canRead() && f.isDirectory();
    }

    public boolean hasStoragePermission() {
        return ContextCompat.checkSelfPermission(ViewerApplication.getInstance(), Manifest.permission.WRITE_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Returns an empty list when the remote flag is off; if anything throws mid-loop, the
     * exception is logged and the files gathered so far are returned.
     */
    public ArrayList getStorageDirs() {
        ArrayList<File> list = new ArrayList<>();
        try {
            if (remoteConfig.isSdCardListingEnabled()) {
                LogUtil.debug("tag", " break point for files lenght :: ");
                ArrayList<String> paths = getStoragePaths();
                if (paths != null && paths.size() > 0)
                    for (String p : paths) {
                        File fileTmp = null;
                        if (!TextUtils.isEmpty(p)) {
                            // The three primary internal-storage paths are left out, so only other
                            // volumes end up in the list.
                            if (!"/storage/emulated/legacy".equals(p) && !"/storage/emulated/0".equals(p) && !"/mnt/sdcard".equals(p)
                                    && !"/".equals(null)) {
                                if ("/storage/sdcard1".equals(p)) {
                                    fileTmp = new File(p);
                                } else {
                                    fileTmp = new File(p);
                                }
                            }
                            if (fileTmp != null) {
                                list.add(fileTmp);
                            }
                        }
                    }
            }
        } catch (Exception e) {
            FabricUtil.logException(e);
        }

        return list;
    }

    /**
     * Uses the same exclusions as getStorageDirs but ignores the remote flag; it returns an empty
     * string when no other volume is left.
     */
    public String getFirstStoragePath() {
        ArrayList<String> paths = getStoragePaths();
        ArrayList<File> list = new ArrayList<>();

        if (paths != null && paths.size() > 0)
            for (String p : paths) {
                File fileTmp = null;
                if (!TextUtils.isEmpty(p)) {
                    if (!"/storage/emulated/legacy".equals(p) && !"/storage/emulated/0".equals(p) && !"/mnt/sdcard".equals(p)
                            && !"/".equals(null)) {
                        if ("/storage/sdcard1".equals(p)) {
                            fileTmp = new File(p);
                        } else {
                            fileTmp = new File(p);
                        }
                    }
                    if (fileTmp != null) {
                        list.add(fileTmp);
                    }
                }
            }

        if (list.size() > 0) {
            try {
                return list.get(0).getAbsolutePath();
            } catch (Exception e) {
                FabricUtil.logException(e);
            }
        }
        return "";
    }

    /**
     * Synchronized per instance; the result may repeat a path if the secondary storage variable
     * lists it alongside the primary one.
     */
    synchronized public ArrayList getStoragePaths() {

        final Pattern DIR_SEPARATOR = Pattern.compile("/");

        ArrayList<String> paths = new ArrayList<String>();

        String rawExternalStorage = System.getenv("EXTERNAL_STORAGE");
        String rawSecondaryStoragesStr = System.getenv("SECONDARY_STORAGE");
        String rawEmulatedStorageTarget = System.getenv("EMULATED_STORAGE_TARGET");

        if (TextUtils.isEmpty(rawEmulatedStorageTarget)) {
            // Device has physical external storage; use plain paths.
            if (TextUtils.isEmpty(rawExternalStorage)) {
                if (new File("/storage/sdcard0").exists()) {
                    paths.add("/storage/sdcard0");
                } else {
                    paths.add(Environment.getExternalStorageDirectory().getAbsolutePath());
                }
            } else {
                paths.add(rawExternalStorage);
            }
        } else {
            // Device has emulated storage; external storage paths should have
            // userId burned into them.
            String rawUserId = "";
            // With an external dir of /storage/emulated/0, the last folder "0" parses as a number,
            // so "0" is appended to the emulated target; a non-numeric last folder leaves the
            // target as is.
            final String[] folders = DIR_SEPARATOR.split(Environment.getExternalStorageDirectory().getAbsolutePath());
            final String lastFolder = folders[folders.length - 1];
            boolean isDigit = false;
            try {
                Integer.valueOf(lastFolder);
                isDigit = true;
            } catch (NumberFormatException ignored) {
            }
            rawUserId = isDigit ? lastFolder : "";
            // /storage/emulated/0[1,2,...]
            if (TextUtils.isEmpty(rawUserId)) {
                paths.add(rawEmulatedStorageTarget);
            } else {
                paths.add(rawEmulatedStorageTarget + File.separator + rawUserId);
            }
        }
        // Add all secondary storages
        if (!TextUtils.isEmpty(rawSecondaryStoragesStr)) {
            // All Secondary SD-CARDs split into array
            final String[] rawSecondaryStorages = rawSecondaryStoragesStr.split(File.pathSeparator);
            // The variable is split on the path separator, so "/storage/sdcard1:/storage/usb" adds
            // two entries.
            Collections.addAll(paths, rawSecondaryStorages);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) { // marshmallow
            // On Marshmallow and later, once write permission is granted, the roots gathered so
            // far are discarded and only the app-derived roots below remain.
            if (hasStoragePermission()) {
                paths.clear();
            }
        }
        String[] appRootPaths = getExternalStorageDirs(ViewerApplication.getInstance());
        // App-derived roots are added only if not already present and only if they are readable
        // directories.
        for (String path : appRootPaths) {
            File file = new File(path);
            if (!paths.contains(path) && isReadableDirectory(file)) {
                paths.add(path);
            }
        }

        return paths;

    }


}
