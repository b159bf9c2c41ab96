/*
 * Builds Android share intents for one file or for a list of files, turning each File into a
 * content URI through a FileProvider with the authority "com.ps.viewer". Both share paths take a
 * MIME type from the file extension, with a fallback when none is known. When no app can handle
 * the intent they show a long "failed to share" toast instead of launching. After a launch attempt
 * they call the optional bottom-sheet listener's onDismiss. The multi-file path also records an
 * analytics event that names which of its outcomes occurred.
 */
package com.ps.viewer.common.utils;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.core.app.ShareCompat;
import androidx.core.content.FileProvider;

import com.ps.viewer.R;
import com.ps.viewer.common.app.ViewerApplication;
import com.ps.viewer.framework.helper.views.ViewerBottomSheet;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ShareUtil {

    /**
     * The authority string must match a provider declared for the app. getUriForFile throws
     * IllegalArgumentException when the file lies outside that provider's configured paths.
     */
    public static Uri getFileUri(File file) {
        return FileProvider.getUriForFile(ViewerApplication.getInstance(), "com.ps.viewer", file);
    }

    /**
     * A null file stops with a toast and a log line. Otherwise it builds and launches one
     * ACTION_SEND intent carrying a single stream, titled with the label.
     */
    public static void shareSingleFile(String label, File toShareFile, String path, Activity context, ViewerBottomSheet.IBottomSheet listener) {

        // A path with no dot, or with an extension the platform MIME map doesn't know, yields
        // null, and the type then falls back to image/png. For example "a/b.pdf" gives
        // application/pdf, while "a/b" gives image/png.
        String mimeType = UiUtil.getMimeTypeFromUrl(path);
        if (TextUtils.isEmpty(mimeType))
            mimeType = "image/png";

        if (TextUtils.isEmpty(mimeType)) {
            LogUtil.d("tag", "return");
            Toast.makeText(context, context.getString(R.string.failedToShareFile), Toast.LENGTH_LONG).show();
            FabricUtil.logText("ShareUtil.java class  : shareFileThroughIntent() : MimeType is null empty");
            return;
        }

        if (toShareFile == null) {
            Toast.makeText(context, context.getString(R.string.failedToShareFile), Toast.LENGTH_LONG).show();
            FabricUtil.logText("ShareUtil.java class  : shareFileThroughIntent() : File object is  null while sharing file");
            return;
        }

        // The chooser title is the share string followed by the label, and the label also goes in
        // as EXTRA_TEXT. The result is a plain ACTION_SEND intent; it is not wrapped in a chooser
        // here.
        Intent shareIntent = ShareCompat.IntentBuilder.from(context)
                .setChooserTitle(context.getString(R.string.share) + " " + label)
                .setText(label)
                .getIntent();

        Uri uri = getFileUri(toShareFile);

        // setFlags replaces any flags already on the intent with the read grant, so the receiving
        // app can open the content URI. Below API 24 no grant flag is added.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
            shareIntent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        shareIntent.setType(mimeType);
        shareIntent.putExtra(Intent.EXTRA_STREAM, uri);


        // resolveActivity returns null when no installed app accepts this type and stream, and
        // then only the toast is shown.
        if (shareIntent.resolveActivity(context.getPackageManager()) != null)
            context.startActivity(shareIntent);
        else
            Toast.makeText(context, context.getString(R.string.failedToShareFile), Toast.LENGTH_LONG).show();


        // Reached whether or not an activity was started, so the caller's sheet is dismissed
        // either way.
        if (listener != null) {
            listener.onDismiss();
        }

    }

    /**
     * Shares the given files through a chooser intent.
     **/
    public static void shareMultipleFiles(List<File> toShareFile, Activity context, ViewerBottomSheet.IBottomSheet listener) {
        String eventName;
        // Each outcome sets eventName. A null list and an empty list are logged at the end. A
        // non-empty list is logged inside its branch and then returns early.
        if (toShareFile == null) {
            Toast.makeText(context, context.getString(R.string.failedToShareFile), Toast.LENGTH_LONG).show();
            FabricUtil.logMessage("ShareUtil.java class  : shareFileThroughIntent() : File object is  null while sharing file");
            eventName = "FileListNull";
        } else {
            int size = toShareFile.size();
            if (size != 0) {
                if (size == 1)
                    eventName = "SharedSingleFile";
                else
                    eventName = "SharedMultipleFile";

                LogAnalyticsEvents.logFileShare(eventName);

                // Only the first file's extension decides the type for the whole batch, with
                // application/pdf as the fallback.
                String mimeType = UiUtil.getMimeTypeFromUrl(toShareFile.get(0).getAbsolutePath());
                if (TextUtils.isEmpty(mimeType))
                    mimeType = "application/pdf";


                // ACTION_SEND_MULTIPLE expects its URIs as a parcelable ArrayList under
                // EXTRA_STREAM, which is why they are collected into uriList.
                Intent intent = new Intent(Intent.ACTION_SEND_MULTIPLE);
                intent.setType(mimeType);

                ArrayList<Uri> uriList = new ArrayList<>();

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
                    intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                for (File file : toShareFile) {
                    uriList.add(getFileUri(file));
                }

                intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uriList);


                // Wrapping the intent in a chooser makes the system show the app picker. Any
                // result comes back to this activity under request code 89.
                Intent chooserIntent = Intent.createChooser(intent, context.getString(R.string.share));

                if (chooserIntent.resolveActivity(context.getPackageManager()) != null) {
                    context.startActivityForResult(chooserIntent, 89);
                } else {
                    Toast.makeText(context, context.getString(R.string.failedToShareFile), Toast.LENGTH_LONG).show();
                }


                if (listener != null)
                    listener.onDismiss();


                // Returning here skips the analytics call at the end, because this case was
                // already logged above.
                return;
            } else {
                // This toast uses the application context, not the activity that was passed in.
                Toast.makeText(ViewerApplication.getInstance(), R.string.noFileSel, Toast.LENGTH_LONG).show();
                eventName = "NoFileSelShare";
            }
        }

        LogAnalyticsEvents.logFileShare(eventName);

    }

}
