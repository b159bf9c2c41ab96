/*
 * Shows a page image for a file, taken either from MainActivity's pending-items list or read as
 * XMP data from the file in the background. initViews takes the flags and path from the extras and
 * the file from the intent data. It then looks for a pending entry equal to a model carrying this
 * filePath, as DocumentPageNodesModal's equals decides. A match shows its text content directly;
 * otherwise XmpExtractorTask calls readXmpFromFile on a worker thread and passes the result to
 * showImageFromBase64 on the main thread. onDestroy deletes a deep-linked file not stored on the
 * device when its path contains "ps", and cancels a running extraction.
 */
package com.ps.viewer.framework.view.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.ps.viewer.R;
import com.ps.viewer.common.modals.DocumentPageNodesModal;
import com.ps.viewer.common.utils.FabricUtil;

import java.io.File;
import java.util.List;

public class ShowPagesOfflineActivity extends BaseActivity {

    public Uri fileUri;

    public String filePath;

    public LinearLayout pleaseWaitLayout;

    /**
     * Stays null when the pending-list path is taken; onDestroy checks for that.
     */
    public XmpExtractorTask extractorTask;

    public File file;

    /**
     * With isFileStoredInMobile defaulting to true, onDestroy deletes nothing unless the intent
     * sets both flags explicitly.
     */
    public boolean isThroughDeepLink = false;

    public boolean isFileStoredInMobile = true;

    public ImageView imageView;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_eps_online;
    }

    @Override
    public void initViews(View v) {
        pleaseWaitLayout = v.findViewById(R.id.linPleaseWait);
        imageView = findViewById(R.id.idImg);
        Intent intent = getIntent();
        Bundle extras = null;
        if (null != intent) {
            extras = getIntent().getExtras();
            if (null != extras) {
                isThroughDeepLink = extras.getBoolean("isThroughDeepLink", false);
                isFileStoredInMobile = extras.getBoolean("isFileStoredInMobile", true);
                // filePath is the key for the pending-list lookup and is also passed to
                // readXmpFromFile along with fileUri.
                filePath = extras.getString("filePath");
            }
            fileUri = intent.getData();
            if (fileUri != null) {
                // file is used only by onDestroy, to decide on deletion.
                file = new File(fileUri.getPath());
            }
        }
        List<DocumentPageNodesModal> pendingItems = MainActivity.getPendingItems();
        DocumentPageNodesModal currentItem = new DocumentPageNodesModal();
        currentItem.setFilePath(filePath);

        // An empty filePath skips the list lookup and goes straight to extraction.
        if (!TextUtils.isEmpty(filePath)
                && pendingItems != null && pendingItems.contains(currentItem)) {
            int index = pendingItems.indexOf(currentItem);
            if (index != -1) {
                DocumentPageNodesModal pageNodesModal = pendingItems.get(index);
                String base64Data = pageNodesModal.getTextContent();
                // The entry's text content is treated as Base64 image data.
                showImageFromBase64(base64Data);
            }
        } else {
            startExtraction();
        }
    }

    public final void startExtraction() {
        extractorTask = new XmpExtractorTask();
        // THREAD_POOL_EXECUTOR lets this run alongside other AsyncTasks instead of queueing on the
        // serial default executor; no params are passed.
        extractorTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (file != null) {
            if (isThroughDeepLink && !isFileStoredInMobile) {
                String filePath = file.getPath();
                // For example, a deep-linked, not-stored file whose path contains "ps" is deleted,
                // while a path without "ps" is kept.
                if (!TextUtils.isEmpty(filePath) && filePath.contains("ps")) {
                    file.delete();
                }
            }
        }
        if (extractorTask != null) {
            // Only a RUNNING task is cancelled; cancel(true) may interrupt the worker, and after
            // cancellation AsyncTask calls onCancelled instead of onPostExecute.
            if (extractorTask.getStatus() == AsyncTask.Status.RUNNING) {
                extractorTask.cancel(true);
            }
        }
    }

    public class XmpExtractorTask extends AsyncTask<String, Integer, String> {

        public final String className = XmpExtractorTask.class.getName();

        /**
         * Private, so only the enclosing activity can create the task.
         */
        private XmpExtractorTask() {
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        public String doInBackground(String... params) {
            String base64Data = null;
            try {
                base64Data = functionUtils.readXmpFromFile(ShowPagesOfflineActivity.this, fileUri, filePath);
            } catch (OutOfMemoryError e) {
                // The low-memory marker, as readXmpFromFile returns it; its dialog is shown on the
                // main thread by showImageFromBase64.
                base64Data = "OutOfMem";
            }
            return base64Data;
        }

        @Override
        public void onPostExecute(String base64Data) {
            showImageFromBase64(base64Data);
        }
    }

    public final void showImageFromBase64(String base64Data) {
        // The wait layout is hidden and the image view shown before the result is checked, so any
        // dialog appears over an empty image view.
        pleaseWaitLayout.setVisibility(View.GONE);
        imageView.setVisibility(View.VISIBLE);
        // Null or empty data leads to the not-supported dialog.
        if (!TextUtils.isEmpty(base64Data)) {
            if (base64Data.equals("OutOfMem")) {
                functionUtils.showActionDialog(ShowPagesOfflineActivity.this, getString(R.string.lowMem), getString(R.string.runningOutOfMem), getString(R.string.ok), null, null, null, null, null);
                return;
            }
            try {
                byte[] decodedBytes = Base64.decode(base64Data, Base64.DEFAULT);
                // Malformed Base64 throws IllegalArgumentException, which is logged below; bytes
                // that are not an image make decodeByteArray return null, leaving the view blank.
                Bitmap bitmap = BitmapFactory.decodeByteArray(decodedBytes, 0, decodedBytes.length);
                imageView.setImageBitmap(bitmap);
            } catch (OutOfMemoryError e) {
                functionUtils.showActionDialog(ShowPagesOfflineActivity.this, getString(R.string.lowMem), getString(R.string.runningOutOfMem), getString(R.string.ok), null, null, null, null, null);
            } catch (Exception e) {
                FabricUtil.logText("ShowPagesOfflineActivity: showImageInBitmap(): exception exception while creating bitmap :" + e.getMessage());
            }
        } else {
            functionUtils.showNotSupportedOfflineDialog(ShowPagesOfflineActivity.this);
        }
    }
}
