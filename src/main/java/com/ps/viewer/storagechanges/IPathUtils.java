/*
 * Builds nested folder paths under the app's internal files directory, ending at the folder
 * holding converted PNG files.
 */
package com.ps.viewer.storagechanges;

import com.ps.viewer.common.app.ViewerApplication;

import java.io.File;

public interface IPathUtils {

    /**
     * Read from the application singleton when the interface initializes, so that instance must
     * exist before any path here is first used.
     */
    String APP_INTERNAL_STORAGE_PATH =
            ViewerApplication.getInstance().getFilesDir().getPath();

    String APP_FOLDER_INTERNAL_STORAGE =
            APP_INTERNAL_STORAGE_PATH + File.separator + "EPSViewer";

    String INT_ROOT_FOL_CONVERTED_FILES =
            APP_FOLDER_INTERNAL_STORAGE + File.separator + "ConFiles";

    String INT_CON_PNG_FOL_PATH =
            INT_ROOT_FOL_CONVERTED_FILES + File.separator + "PNGs";

}
