/*
 * Callback that receives a File found with a matching extension.
 */
package com.ps.viewer.common.listeners;

import java.io.File;

public interface NewMatchingFileExtensionFoundListener {
    void onMatchingFileFound(File file);
}
