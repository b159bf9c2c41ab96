/*
 * Checks whether the active network is Wi-Fi or mobile and connected or connecting, and copies the
 * bytes behind a content Uri into a given file. The two methods share no state.
 */
package com.ps.viewer.common.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;

import com.ps.viewer.common.app.ViewerApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

import org.apache.commons.io.IOUtils;

public class NetworkUtil {

    /**
     * A network whose type name is neither WIFI nor MOBILE counts as unavailable even when
     * connected, and no active network gives false.
     */
    public static boolean isNetworkAvailable(Context context) {
        boolean wifiConnected;
        boolean mobileConnected;
        ConnectivityManager connMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connMgr.getActiveNetworkInfo();
        if (activeNetworkInfo != null) {
            wifiConnected = activeNetworkInfo.getTypeName().equalsIgnoreCase("WIFI")
                    && activeNetworkInfo.isConnectedOrConnecting();
            mobileConnected = activeNetworkInfo.getTypeName().equalsIgnoreCase("MOBILE")
                    && activeNetworkInfo.isConnectedOrConnecting();
        } else {
            wifiConnected = false;
            mobileConnected = false;
        }

        boolean value = wifiConnected || mobileConnected;
        // The result is recorded on the application object only when its instance exists; the
        // returned value does not depend on that.
        if (ViewerApplication.getInstance()!=null){
            ViewerApplication.getInstance().setNetworkAvailable(value);
        }
        return value;
    }



    /**
     * Returns the same File it was given on success. It returns null when the resolver yields no
     * stream or when anything is thrown, and in the second case the target file may already have
     * been created.
     */
    public static File copyUriToFile(Context context, Uri uri, File file){
        try {
            InputStream inputStream = context.getContentResolver().openInputStream(uri);

            if (inputStream == null) {
                return null;
            }

            FileOutputStream fileOutputStream = new FileOutputStream(file);
            IOUtils.copy(inputStream,fileOutputStream );
            IOUtils.closeQuietly(inputStream);
            fileOutputStream.close();

        } catch (Throwable throwable) {
            throwable.printStackTrace();
            return null;
        }

        return file;
    }

}
