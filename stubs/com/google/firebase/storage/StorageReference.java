// Stand-in for Firebase Storage's reference (firebase-storage): the object at path "folder/name"
// is the file folder/name under the local folder named by the system property
// "firebase.storage.dir" (default: java.io.tmpdir + "/firebase-storage"). Its download URL is the
// file:// URI of that file.
package com.google.firebase.storage;

import android.net.Uri;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.nio.file.Files;

public class StorageReference {
    private final String path;

    StorageReference(String path) {
        StringBuilder normalized = new StringBuilder();
        for (String segment : path.split("/")) {
            if (!segment.isEmpty()) {
                if (normalized.length() > 0) {
                    normalized.append('/');
                }
                normalized.append(segment);
            }
        }
        this.path = normalized.toString();
    }

    public StorageReference child(String pathString) {
        return new StorageReference(path + "/" + pathString);
    }

    /**
     * Copies the file in the background; see UploadTask.
     */
    public UploadTask putFile(Uri uri) {
        UploadTask uploadTask = new UploadTask(this, new File(uri.getPath()), getFile());
        uploadTask.start();
        return uploadTask;
    }

    /**
     * Fails when nothing has been stored at this path.
     */
    public Task<Uri> getDownloadUrl() {
        File file = getFile();
        if (!file.isFile()) {
            return Tasks.forException(
                new FileNotFoundException("Object does not exist at location: " + path));
        }
        return Tasks.forResult(Uri.fromFile(file));
    }

    /**
     * Reads the stored object; fails when nothing is stored at this path or it is larger than
     * maxDownloadSizeBytes.
     */
    public Task<byte[]> getBytes(long maxDownloadSizeBytes) {
        File file = getFile();
        try {
            if (file.length() > maxDownloadSizeBytes) {
                throw new IOException("Object is larger than " + maxDownloadSizeBytes + " bytes: " + path);
            }
            return Tasks.forResult(Files.readAllBytes(file.toPath()));
        } catch (IOException e) {
            return Tasks.forException(e);
        }
    }

    File getFile() {
        String folder = System.getProperty("firebase.storage.dir",
            System.getProperty("java.io.tmpdir") + "/firebase-storage");
        return new File(folder, path);
    }
}
