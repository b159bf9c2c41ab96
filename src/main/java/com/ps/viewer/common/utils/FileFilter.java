package com.ps.viewer.common.utils;

import android.os.Environment;

import com.ps.viewer.common.app.ViewerApplication;
import com.ps.viewer.common.listeners.NewMatchingFileExtensionFoundListener;

import java.io.File;
import java.util.ArrayList;

import javax.inject.Inject;

/**
 * Walks storage for files of one supported format. With internal set it searches the device's own
 * shared storage, otherwise the removable storage roots SdCardUtils lists. Each match is reported
 * to the listener as soon as it is found, on the searching thread.
 */
public class FileFilter {

    @Inject
    FunctionUtils functionUtils;

    public SupportedFileFormat fileFormat;
    public NewMatchingFileExtensionFoundListener matchingFileListener;
    public boolean internal;
    public ArrayList<String> matchingFiles;

    public FileFilter(SupportedFileFormat fileFormat, NewMatchingFileExtensionFoundListener matchingFileListener, boolean internal) {
        ViewerApplication.getAppComponent().injectFileFilter(this);
        this.fileFormat = fileFormat;
        this.matchingFileListener = matchingFileListener;
        this.internal = internal;
    }

    /**
     * Runs on the calling thread and returns the paths of all matches.
     */
    public ArrayList<String> findMatchingFiles() {
        matchingFiles = new ArrayList<>();
        if (internal) {
            searchDirectory(Environment.getExternalStorageDirectory());
        } else {
            for (Object storageDir : new SdCardUtils().getStorageDirs()) {
                searchDirectory((File) storageDir);
            }
        }
        return matchingFiles;
    }

    /**
     * A folder that cannot be listed is skipped.
     */
    public final void searchDirectory(File directory) {
        File[] children = directory.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            if (child.isDirectory()) {
                searchDirectory(child);
            } else if (fileFormat.matches(child.getName())) {
                matchingFiles.add(child.getAbsolutePath());
                if (matchingFileListener != null) {
                    matchingFileListener.onMatchingFileFound(child);
                }
            }
        }
    }

    public enum SupportedFileFormat {
        PS("ps");

        private final String extension;

        SupportedFileFormat(String extension) {
            this.extension = extension;
        }

        public String getExtension() {
            return extension;
        }

        /**
         * Compares the text after the last dot, ignoring case.
         */
        public boolean matches(String fileName) {
            return extension.equalsIgnoreCase(Utility.getFileExtension(fileName));
        }
    }
}
