/*
 * Fixed paths and banner size: a PSViewer folder at the external storage root with PDFs and PNGs
 * subfolders, joined with the platform separator.
 */
package com.ps.viewer.common.constants;

import android.os.Environment;

import com.google.android.gms.ads.AdSize;

import java.io.File;

/**
 * Common constants
 *
 */

public interface Constants {

    String APP_FOLDER = Environment.getExternalStorageDirectory().getPath() + File.separator + "PSViewer";
    String PDF_STORE_FOLDER_PATH = APP_FOLDER + File.separator + "PDFs";
    String PNG_STORE_FOLDER_PATH = APP_FOLDER + File.separator + "PNGs";
    AdSize ON_SCREEN_BANNER_AD_SIZE = AdSize.LARGE_BANNER;
}
