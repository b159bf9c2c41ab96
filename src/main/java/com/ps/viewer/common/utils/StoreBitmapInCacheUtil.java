/*
 * Saves rendered page bitmaps as PNG files and records each page's file in a JSON index that maps
 * page number to path. The index is kept in the folder cache under the index file's absolute path.
 * saveBitmapInCache writes a bitmap on a background task, adds its path to the shared pathsByIndex
 * map and rewrites the whole index. getCachedBitmap and deleteCachedFiles read the index back with
 * Gson, then look up or delete the listed files. The constructor receives the index file and map
 * and triggers Gson injection, so parsing and storing rely on that injection having run.
 */
package com.ps.viewer.common.utils;

import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ps.viewer.common.app.ViewerApplication;
import com.ps.viewer.common.cache.CacheManager;
import com.ps.viewer.common.modals.MessageEvent;
import com.ps.viewer.framework.helper.tasks.AppTask;
import com.ps.viewer.framework.helper.tasks.Invoker;
import com.ps.viewer.framework.view.fragments.ShowEpsViewPagerFragment;

import java.io.File;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;

public class StoreBitmapInCacheUtil {
    public static final String TAG = "StoreBitmapInCacheUtil";


    @Inject
    Gson gson;


    public File indexFile;
    /**
     * A raw map shared with the caller and written from the background task. Its full contents are
     * serialized every time a page is saved.
     */
    public Map pathsByIndex;

    public StoreBitmapInCacheUtil(File indexFile, Map pathsByIndex) {
        ViewerApplication.getAppComponent().injectStoreBitmapInCacheUtil(this);
        this.pathsByIndex = pathsByIndex;
        this.indexFile = indexFile;
    }


    /**
     * This is used to delete the files cached previously through StoreBitmapInCacheUtil
     */
    public boolean deleteCachedFiles(File indexFile) {
        // Holds only the result of the last delete attempt. True therefore means the last existing
        // file was deleted, not that every file was.
        boolean deleted = false;
        String storedJson = loadIndexJson(indexFile);
        LogUtil.d(TAG, " stored json:" + storedJson);

        // Gson returns null for null or empty JSON, and the check below turns that into a false
        // result.
        HashMap<Integer, String> indexPathHash = parseIndex(storedJson);

        if (indexPathHash == null) {
            LogUtil.d(TAG, "index path hash is null");
            return deleted;
        }

        Set<Map.Entry<Integer, String>> entries = indexPathHash.entrySet();
        // Blank paths are skipped, and files that no longer exist are only logged.
        for (Map.Entry<Integer, String> entry : entries) {
            String path = entry.getValue();
            if (!TextUtils.isEmpty(path)) {
                File file = new File(path);

                if (file.exists()) {
                    deleted = file.delete();
                    LogUtil.d(TAG, "cached file deleted:" + file.getAbsolutePath());
                } else
                    LogUtil.d(TAG, "cached file not deleted:" + file.getAbsolutePath());
            }


        }
        return deleted;
    }

    /**
     * This is used to find the stored cached bitmap
     */

    public File getCachedBitmap(final File inpindexFile, final int currentPageNum) {

        // A null index file or a negative page returns null without reading the cache.
        if (inpindexFile == null) {
            return null;
        }

        if (currentPageNum < 0) {
            return null;
        }

        String storedJson = loadIndexJson(inpindexFile);
        if (!TextUtils.isEmpty(storedJson)) {
            // Any parse failure, such as malformed JSON, is caught here and becomes null.
            try {
                return findCachedBitmap(storedJson, currentPageNum);
            } catch (Exception t) {
                t.printStackTrace();
                return null;
            }
        }
        return null;
    }

    /**
     * Parses the index and returns the file stored for this page, but only if the path is
     * non-empty and the file still exists; otherwise null. For example, with the index
     * {"0":"/c/a.png"} and page 0 it returns /c/a.png if that file is present. The TypeToken makes
     * the keys Integer, so the int page number autoboxes to match them.
     */
    public File findCachedBitmap(String storedJson, int currentPageNum) {

        if (TextUtils.isEmpty(storedJson)) {
            return null;
        }

        if (currentPageNum < 0) {
            return null;
        }


        HashMap<Integer, String> indexPathHash = parseIndex(storedJson);
        if (indexPathHash != null) {
            String path = indexPathHash.get(currentPageNum);
            if (!TextUtils.isEmpty(path)) {
                File file = new File(path);
                if (file.exists()) {
                    LogUtil.d(TAG, "Found cached bitmap:");
                    return file;
                }
                LogUtil.d(TAG, "Not found cached bitmap:");
            }
        }
        return null;

    }

    /**
     * This is used to load the Stored Json from the cache
     */
    public String loadIndexJson(File inpindexFile) {
        if (inpindexFile == null || TextUtils.isEmpty(inpindexFile.getAbsolutePath())) {
            LogUtil.d(TAG, "return");
            return null;
        }
        // The lookup key is the index file's absolute path, the same key storeIndexJson writes
        // under. An empty stored string is returned as null.
        String jsonString = CacheManager.getInstance().getFolderCache().getString(inpindexFile.getAbsolutePath());
        if (!TextUtils.isEmpty(jsonString)) {
            LogUtil.d(TAG, "return");
            return jsonString;
        }

        return null;
    }

    /**
     * This is used to parse the stored Json from the cached directory
     */

    public HashMap parseIndex(String jsonString) {
        // The anonymous TypeToken subclass keeps the generic key and value types. That lets Gson
        // build Integer keys instead of its default String keys.
        Type hashMapType = new TypeToken<HashMap<Integer, String>>() {
        }.getType();
        return gson.fromJson(jsonString, hashMapType);

    }


    /**
     * A null bitmap only produces a log line. Otherwise a background task writes the bitmap to a
     * new PNG capture file and records its path under the index in pathsByIndex. It then rewrites
     * the index JSON. After page 0 is saved successfully, it posts a RefreshMatchingFiles event
     * and sends RefreshRecent and RefreshAllFiles as local broadcasts.
     */
    public void saveBitmapInCache(final Bitmap bitmap, final int index) {
        if (bitmap == null) {
            FabricUtil.logText("FunctionUtils: saveBitmapInCacheDirectory : bitmap is null");
            return;
        }

        AppTask<Void, String> task = new AppTask<Void, String>() {
            @Override
            public boolean onError(Exception e) {
                FabricUtil.logException(e);
                return super.onError(e);
            }

            @Override
            public String doInBackground(Void... voids) {
                File destinationFile = FileUtils.createCaptureFile(ViewerApplication.getInstance(), "png");

                // A null capture file ends the task by throwing.
                if (destinationFile == null) {
                    throw new NullPointerException("Destination file is null");
                }
                LogUtil.log(ShowEpsViewPagerFragment.class.getSimpleName(), "Destination file  " + destinationFile);

                // The bitmap is written under this capture file's name, inside its parent folder.
                // The returned path drives both the index update and onPostExecute.
                File capturePath = FileUtils.createCaptureFile(ViewerApplication.getInstance(), "png");
                String path = FileUtils.saveBitmap(bitmap, capturePath.getName(), capturePath.getParentFile().getAbsolutePath());

                // The map and the index change only when a path comes back, so a failed write
                // leaves the index as it was.
                if (!TextUtils.isEmpty(path)) {
                    pathsByIndex.put(index, path);
                    storeIndexJson(indexFile, pathsByIndex);
                }
                return path;
            }

            @Override
            public void onPostExecute(String path) {
                if (path != null) {
                    // Only page 0 triggers the refresh notifications.
                    if (index == 0) {
                        EventBus.getDefault().post(new MessageEvent("RefreshMatchingFiles"));

                        LocalBroadcastManager.getInstance(ViewerApplication.getInstance()).sendBroadcast(new Intent("RefreshRecent"));
                        LocalBroadcastManager.getInstance(ViewerApplication.getInstance()).sendBroadcast(new Intent("RefreshAllFiles"));
                    }
                }
            }


        };

        Invoker.execute(task, null, new Void[0]);
    }


    /**
     * Serializes the whole map with Gson and stores it in the folder cache under the index file's
     * absolute path. A null index file, a null map or empty JSON stores nothing.
     */
    public void storeIndexJson(File indexFile, Map toStore) {
        if (indexFile != null && toStore != null) {
            String json = gson.toJson(toStore);

            if (!TextUtils.isEmpty(json)) {

                LogUtil.log(FunctionUtils.class.getSimpleName(), "Json Stored -> " + json
                        + " Path stored against -> " + indexFile.getAbsolutePath());
                CacheManager.getInstance().getFolderCache().putString(indexFile.getAbsolutePath(), json);
            }
        }

    }

}
