/*
 * Builds a file-information panel in code each time bind runs: a bold heading, then the name,
 * parent folder, formatted size and last-modified time as padded TextViews, then a row with an
 * optional share button and a delete button. Delete goes through a yes/no dialog from
 * FunctionUtils, and deleteFile reports the outcome by toast and to the IBottomSheet listener.
 */
package com.ps.viewer.framework.helper.views;

import android.app.Activity;
import android.graphics.Typeface;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.ps.viewer.R;
import com.ps.viewer.common.app.RemoteConfig;
import com.ps.viewer.common.app.ViewerApplication;
import com.ps.viewer.common.prefs.Prefs;
import com.ps.viewer.common.utils.FunctionUtils;
import com.ps.viewer.common.utils.ShareUtil;
import com.ps.viewer.common.utils.ViewerUtils;

import java.io.File;
import java.text.DateFormat;
import java.util.Date;

import javax.inject.Inject;

/**
 * Shows a file's name, folder, size and last change, with a delete button and, when asked for,
 * a share button. Meant to sit in a ViewerBottomSheet.
 */
public class FileInfoView extends LinearLayout {

    @Inject
    FunctionUtils functionUtils;
    @Inject
    Prefs prefs;
    @Inject
    AdRequest adRequest;
    @Inject
    RemoteConfig remoteConfig;

    public FileInfoView(Activity activity) {
        super(activity);
        // Injection runs in the constructor, before any bind, so functionUtils is set by the time
        // a delete button is tapped.
        ViewerApplication.getAppComponent().injectFileInfoView(this);
        setOrientation(VERTICAL);
        int padding = getResources().getDimensionPixelSize(R.dimen.medium_padding);
        setPadding(padding, padding, padding, padding);
    }

    /**
     * A null file shows nothing. Deleting asks first; a file really deleted is reported through
     * onFileDeleted and the sheet is then closed through onDismiss.
     */
    public void bind(final Activity activity, final File file, boolean showShare, final ViewerBottomSheet.IBottomSheet<File> listener) {
        // Clears the rows of an earlier bind, so rebinding the same view does not stack
        // duplicates.
        removeAllViews();
        if (file == null) {
            return;
        }
        TextView titleView = addText(activity.getString(R.string.file_info));
        titleView.setTypeface(Typeface.DEFAULT_BOLD);
        addText(file.getName());
        addText(activity.getString(R.string.file_location, file.getParent()));
        // File.length() gives 0 for a missing file, so a vanished file shows a zero size instead
        // of failing.
        addText(activity.getString(R.string.fileSize) + " " + ViewerUtils.formatFileSize(file.length()));
        addText(activity.getString(R.string.file_last_modified,
                DateFormat.getDateTimeInstance().format(new Date(file.lastModified()))));

        LinearLayout buttonsLayout = new LinearLayout(activity);
        buttonsLayout.setOrientation(HORIZONTAL);
        if (showShare) {
            Button shareButton = new Button(activity);
            shareButton.setText(R.string.share);
            shareButton.setOnClickListener(v -> ShareUtil.shareSingleFile(file.getName(), file, file.getPath(), activity, listener));
            buttonsLayout.addView(shareButton);
        }
        Button deleteButton = new Button(activity);
        deleteButton.setText(R.string.delete);
        // Only the Yes callback deletes; the No slot gets a null action.
        deleteButton.setOnClickListener(v -> functionUtils.showActionDialog(activity, null,
                activity.getString(R.string.delete_file_prompt), activity.getString(R.string.yes),
                () -> deleteFile(activity, file, listener), activity.getString(R.string.no), null, null, null));
        buttonsLayout.addView(deleteButton);
        addView(buttonsLayout);
    }

    public final TextView addText(String text) {
        TextView textView = new TextView(getContext());
        textView.setText(text);
        int padding = getResources().getDimensionPixelSize(R.dimen.medium_padding);
        // Half the medium padding above and below each line, so two adjacent rows are spaced by
        // one full padding.
        textView.setPadding(0, padding / 2, 0, padding / 2);
        addView(textView);
        return textView;
    }

    public final void deleteFile(Activity activity, File file, ViewerBottomSheet.IBottomSheet<File> listener) {
        // delete() returns false for a missing or unremovable file, which gives the retry toast
        // and no onFileDeleted.
        if (file.delete()) {
            ViewerUtils.showShortToast(activity, activity.getString(R.string.file_delete_successfully));
            if (listener != null) {
                listener.onFileDeleted(file);
            }
        } else {
            ViewerUtils.showShortToast(activity, activity.getString(R.string.something_went_wrong_try_again));
        }
        // onDismiss follows both success and failure, so the sheet closes either way; a null
        // listener only skips the callbacks.
        if (listener != null) {
            listener.onDismiss();
        }
    }
}
