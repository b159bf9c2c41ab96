package com.ps.viewer.common.utils;

import android.content.Context;
import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;
import java.util.HashMap;
import java.util.UUID;

/**
 * Page images cached for a document: PNG files under the app's files dir, indexed per document in
 * the folder cache by StoreBitmapInCacheUtil.
 */
public class FileUtils {

    public static final String CAPTURE_FOLDER = "EPSViewer" + File.separator + "Captures";

    /**
     * A document counts as cached once the PNG of its first page is on disk.
     */
    public static boolean isCachedFile(File file) {
        if (file == null) {
            return false;
        }
        return new StoreBitmapInCacheUtil(file, new HashMap()).getCachedBitmap(file, 0) != null;
    }

    public static boolean hasCachedBitmap(File file) {
        return isCachedFile(file);
    }

    public static String getFileExtension(String fileName) {
        return Utility.getFileExtension(fileName);
    }

    /**
     * A new, uniquely named file with the given extension in the capture folder. The file itself is
     * not created. Returns null when the folder cannot be made.
     */
    public static File createCaptureFile(Context context, String extension) {
        File folder = new File(context.getFilesDir(), CAPTURE_FOLDER);
        if (!folder.exists() && !folder.mkdirs()) {
            return null;
        }
        return new File(folder, UUID.randomUUID().toString() + "." + extension);
    }

    /**
     * Writes the bitmap as PNG to folder/fileName and returns its absolute path, or null when
     * writing fails.
     */
    public static String saveBitmap(Bitmap bitmap, String fileName, String folder) {
        File file = new File(folder, fileName);
        try (FileOutputStream outputStream = new FileOutputStream(file)) {
            if (bitmap.compress(Bitmap.CompressFormat.PNG, 100, outputStream)) {
                return file.getAbsolutePath();
            }
        } catch (Exception e) {
            FabricUtil.logException(e);
        }
        return null;
    }
}
