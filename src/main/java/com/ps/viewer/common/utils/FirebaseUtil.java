package com.ps.viewer.common.utils;

import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.storage.FirebaseStorage;
import com.ps.viewer.common.app.RemoteConfig;
import com.ps.viewer.common.app.ViewerApplication;
import com.ps.viewer.common.prefs.Prefs;

import java.nio.charset.StandardCharsets;

import javax.inject.Inject;

/**
 * Holds the Firebase database and storage, and keeps the JSON files the server publishes
 * (other apps, ad units) up to date in prefs.
 */
public class FirebaseUtil {
    public static final String TAG = "FirebaseUtil";

    /**
     * The files whose versions DatabaseRefUtil stores from the app-version record.
     */
    public static final String[] JSON_FILES = {"otherapp.json", "adUnit.json"};

    public static final long MAX_JSON_BYTES = 1024 * 1024;

    @Inject
    FirebaseDatabase database;
    @Inject
    FirebaseStorage storage;
    @Inject
    RemoteConfig remoteConfig;
    @Inject
    Prefs prefs;

    public FirebaseUtil() {
        ViewerApplication.getAppComponent().injectFirebaseUtil(this);
    }

    public FirebaseDatabase getDatabase() {
        return database;
    }

    /**
     * Downloads each file whose server version is newer than the one the app holds. Each file is
     * the storage object named by its id; a downloaded file is saved with Prefs.saveFileJson, which
     * also records its version. A failure is only logged, and the next call tries again.
     */
    public void downloadJsonFiles() {
        for (String fileId : JSON_FILES) {
            if (prefs.getVersionServerFile(fileId) > prefs.getVersionAppFile(fileId)) {
                LogUtil.d(TAG, "download " + fileId);
                storage.getReference().child(fileId).getBytes(MAX_JSON_BYTES)
                        .addOnSuccessListener(bytes -> prefs.saveFileJson(fileId, new String(bytes, StandardCharsets.UTF_8)))
                        .addOnFailureListener(e -> FabricUtil.logException(e));
            }
        }
    }
}
