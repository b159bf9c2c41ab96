/*
 * Saves a file for quick access by running it through cloud storage and two network requests, then
 * caching the rendered result next to the file. A check listener either hands over an existing
 * download URI or reports failure, which starts a Firebase Storage upload of the file. Upload
 * success also yields a download URI. That URI feeds requestFile, whose JSON reply supplies an id
 * that requestBitmap uses to fetch and store the image. The caller must fill file, context,
 * resources, prefs, gridRecycler and the progress views first, because each step reads them
 * without building them itself.
 */
package com.ps.viewer.common.utils;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.OnPausedListener;
import com.google.firebase.storage.OnProgressListener;
import com.google.firebase.storage.StorageReference;
import com.google.firebase.storage.UploadTask;
import com.ps.viewer.R;
import com.ps.viewer.common.app.RemoteConfig;
import com.ps.viewer.common.app.ViewerApplication;
import com.ps.viewer.common.listeners.FirebaseFileCheckListener;
import com.ps.viewer.common.modals.FileParamJSONObject;
import com.ps.viewer.common.prefs.Prefs;
import com.ps.viewer.common.request.ImageRequest;
import com.ps.viewer.common.request.JsonRequest;
import com.ps.viewer.framework.view.recyclerviews.AllFilesGridRecycler;
import com.zl.reik.dilatingdotsprogressbar.DilatingDotsProgressBar;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import org.json.JSONObject;

public class SaveFileForFuture implements FirebaseFileCheckListener, Response.Listener<JSONObject>, Response.ErrorListener {
    public static final String TAG = SaveFileForFuture.class.getName();

    /**
     * Raw shared list walked by cancelAllUploads to cancel any upload still in progress; entries
     * are cast to SaveFileForFuture there, so it must hold only such objects or nulls.
     */
    public static List instances = new ArrayList<>();
    /**
     * Shared counter of running save tasks; showResultToast lowers it under a lock on the
     * application object and never below zero, and cancelAllUploads resets it to zero.
     */
    public static int activeTasks;

    public AllFilesGridRecycler gridRecycler;
    public LinearLayout progressLayout;
    public LinearLayout contentLayout;
    public ProgressBar progressBar;
    public TextView percentText;
    public TextView messageText;
    public DilatingDotsProgressBar dotsProgressBar;


    /**
     * file is both the upload source and the destination the fetched bitmap is written into;
     * position is the grid row refreshed after that write.
     */
    public File file;
    public Activity activity;
    public Resources resources;
    public Context context;
    public int position;
    public int page = 0;
    public String fileId;
    public UploadTask uploadTask;


    public Prefs prefs;

    @Inject
    RemoteConfig remoteConfig;
    @Inject
    FunctionUtils functionUtils;

    /**
     * Dagger fills remoteConfig and functionUtils here, so both are ready before any callback
     * runs.
     */
    public SaveFileForFuture() {
        ViewerApplication.getAppComponent().injectSaveFileForFuture(this);
    }


    @Override
    public void onCheckFailed(Exception e) {
       // An existing remote copy could not be confirmed, so the file is uploaded instead.
       startUpload();
    }

    @Override
    public void onCheckSucceeded(Uri resultUri) {
        // Progress is cleared first; a null URI then ends the flow with no toast and no counter
        // change.
        dismissProgress();
        if (resultUri != null) {
            final String url = functionUtils.buildEncodedUri(resultUri);
            LogUtil.info(TAG, "Url received from cloud");
            requestFile(url);
        }
    }

    @Override
    public void onCheckComplete() {
        // The progress message is set but the content stays hidden until dismissProgress runs.
        showProgressMessage(context.getString(R.string.parsing_content_file));
    }

    public final void clearKeepScreenOn() {
        if (activity != null)
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }


    public final void requestBitmap() {
        showProgressMessage(context.getString(R.string.parsing_content_file));

        // Asks for page `page` of the file named by fileId at size 1024; fileId must already be
        // set by onResponse.
        ImageRequest imageRequest = new ImageRequest(fileId, page, 1024, new Response.Listener<Bitmap>() {
            @Override
            public void onResponse(Bitmap bitmap) {
                if (bitmap != null) {
                    // The saved-file counter in prefs rises only when a bitmap actually arrives.
                    prefs.setSaveFileForFuture(prefs.getSaveFileForFuture() + 1);
                    functionUtils.saveBitmapInCacheDirectory(bitmap, file, 0, null);
                    // The grid row at `position` is redrawn after the cached image is written, so
                    // it picks up the new file.
                    gridRecycler.notifyDataChangedAtPosition(position);
                    showResultToast(true);
                } else {
                    showResultToast(false);
                }
                dismissProgress();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                showResultToast(false);
                dismissProgress();
            }
        });

        ViewerApplication.getInstance().addToRequestQueue(imageRequest, "getBitmapForFuture");
    }

    /**
     * Tagged requests are what cancelAllUploads cancels by tag, so both tags must stay in step
     * with it.
     */
    public final void requestFile(String url) {
        showProgressMessage(context.getString(R.string.wait_a_moment));

        // This object serves as both listener and error listener, so the reply comes back to
        // onResponse or onErrorResponse below.
        JsonRequest jsonRequest = new JsonRequest(url, this, this);
        ViewerApplication.getInstance().addToRequestQueue(jsonRequest, "getFileForFuture");
    }

    /**
     * Several upload callbacks call this, so it may run more than once per task; hiding an already
     * hidden layout is skipped. The content that showProgressMessage hid is shown again.
     */
    public final void dismissProgress() {
        if (dotsProgressBar != null)
            dotsProgressBar.hide();

        if (contentLayout != null)
            contentLayout.setVisibility(View.VISIBLE);

        if (progressLayout != null) {
            if (progressLayout.getVisibility() == View.VISIBLE) {
                progressLayout.setVisibility(View.GONE);
            }
        }
    }


    @Override
    public void onErrorResponse(VolleyError volleyError) {
        showResultToast(false);
        dismissProgress();
        LogUtil.debug( "tag", "err");
        volleyError.printStackTrace();
        FabricUtil.log( "SaveFileForFuture class : onErrorResponse : fileparamobject or id is null, response :" + volleyError.toString());
        FabricUtil.logException(volleyError);
    }

    @Override
    public void onResponse(JSONObject jsonObject) {
        // Progress is hidden before any check, so a null reply leaves the view restored but shows
        // no toast.
        dismissProgress();
        if (jsonObject == null){
            return;
        }
        LogUtil.debug( "tag", jsonObject.toString());

        FileParamJSONObject fileParamJSONObject = functionUtils.parseFileParams(jsonObject);

        // A reply that parses to nothing, or to an empty id, counts as a failure and ends the
        // chain here.
        if (fileParamJSONObject == null || TextUtils.isEmpty(fileParamJSONObject.getId())) {
            showResultToast(false);
            FabricUtil.log( "SaveFileForFuture class : onResponse : fileparamobject or id is null, response :" + jsonObject.toString());
        } else {
            // The id is stored in a field because requestBitmap reads it from there, not from a
            // parameter.
            fileId = fileParamJSONObject.getId();
            requestBitmap();
        }
    }

    /**
     * A null progressLayout means no progress UI was wired; otherwise progressBar is assumed to be
     * set as well.
     */
    public final void setPercent(int percent) {
        if (progressLayout == null)
            return;
        progressBar.setProgress(percent);
        if (percentText != null) {
            percentText.setText(percent + "%");
        }
    }

    /**
     * Swaps the content for the progress panel; contentLayout and messageText must be set whenever
     * progressLayout is.
     */
    public final void showProgressMessage(String message) {
        if (progressLayout == null)
            return;

        if (dotsProgressBar != null)
            dotsProgressBar.show();

        progressLayout.setVisibility(View.VISIBLE);
        contentLayout.setVisibility(View.GONE);
        messageText.setText(message);
    }

    /**
     * Unlike showProgressMessage, the content stays visible alongside the progress panel during an
     * upload.
     */
    public final void showUploadMessage(String message) {
        if (progressLayout == null)
            return;

        if (dotsProgressBar != null)
            dotsProgressBar.show();

        progressLayout.setVisibility(View.VISIBLE);
        contentLayout.setVisibility(View.VISIBLE);
        messageText.setText(message);
    }


    /**
     * Every outcome path ends here, so it also releases the keep-screen-on flag and lowers the
     * task count; file must be non-null for the name in the message.
     */
    public final void showResultToast(boolean success) {
        if (success) {
            Toast.makeText(ViewerApplication.getInstance(), resources.getString(R.string.fileProcessSuccess) + " " + file.getName(), Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(ViewerApplication.getInstance(), resources.getString(R.string.failedQuickaccess) + " " + file.getName(), Toast.LENGTH_SHORT).show();
        }

        clearKeepScreenOn();

        // The application instance is the shared lock, so all instances update activeTasks one at
        // a time.
        synchronized (ViewerApplication.getInstance()) {
            if (activeTasks >= 1) {
                activeTasks--;
            }
        }
    }

    /**
     * Stops every tracked upload still in progress, then drops any queued file and bitmap requests
     * by their tags.
     */
    public static void cancelAllUploads() {
        activeTasks = 0;
        if (instances != null) {
            for (SaveFileForFuture saveFileForFuture : (List<SaveFileForFuture>) instances) {
                if (saveFileForFuture != null) {
                    if (saveFileForFuture.uploadTask != null && saveFileForFuture.uploadTask.isInProgress()) {
                        saveFileForFuture.uploadTask.cancel();
                    }
                }
            }

            if (ViewerApplication.getInstance().getRequestQueue() != null) {
                ViewerApplication.getInstance().getRequestQueue().cancelAll("getBitmapForFuture");
                ViewerApplication.getInstance().getRequestQueue().cancelAll("getFileForFuture");
            }
        }
    }

    /**
     * Uploads file and wires every callback; it returns the task, or null when file is missing or
     * setting up the task throws.
     */
    public final UploadTask startUpload() {
        if (file == null)
            return null;

        Uri imageUri = Uri.fromFile(file);
        // The stored object is named after the last URI segment, the file name, so report.psd
        // lands at <storage folder>/report.psd.
        String path = imageUri.getLastPathSegment();
        StorageReference firebaseImageRef = FirebaseStorage.getInstance().getReference().child(remoteConfig.getStorageFolder()).child(path);
        // Reset first so a throw before putFile returns leaves no task from an earlier call.
        uploadTask = null;

        try {
            showUploadMessage(context.getString(R.string.parsing_content_file));

            uploadTask = firebaseImageRef.putFile(imageUri);
            uploadTask.addOnFailureListener(new OnFailureListener() {
                @Override
                public void onFailure(Exception exception) {
                    dismissProgress();
                    showResultToast(false);
                    FabricUtil.logException(exception);
                }
            }).addOnSuccessListener(new OnSuccessListener<UploadTask.TaskSnapshot>() {
                @Override
                public void onSuccess(UploadTask.TaskSnapshot taskSnapshot) {
                    dismissProgress();
                    // Without metadata or a reference there is no way to get a download URL, so
                    // the flow stops with progress already hidden.
                    if (taskSnapshot.getMetadata() == null) return;
                    if (taskSnapshot.getMetadata().getReference() == null) return;
                    taskSnapshot.getMetadata().getReference().getDownloadUrl().addOnSuccessListener(uri -> {
                        onUrlReceived(uri);
                    });
                }

                private void onUrlReceived(Uri uri) {
                        if (uri != null) {
                            String url = functionUtils.buildEncodedUri(uri);
                            LogUtil.info(TAG, "Url received from cloud");
                            requestFile(url);
                        }
                }

            }).addOnProgressListener(new OnProgressListener<UploadTask.TaskSnapshot>() {
                @Override
                public void onProgress(UploadTask.TaskSnapshot taskSnapshot) {
                    // A snapshot of 512 of 2048 bytes gives 25.0, floored to 25 for the progress
                    // bar.
                    double progress = (100.0 * taskSnapshot.getBytesTransferred()) / taskSnapshot.getTotalByteCount();
                    LogUtil.verbose(TAG, "Progress : " + progress);

                    int percent = (int) Math.floor(progress);
                    setPercent(percent);
                }
            }).addOnPausedListener(new OnPausedListener<UploadTask.TaskSnapshot>() {
                @Override
                public void onPaused(UploadTask.TaskSnapshot taskSnapshot) {
                    dismissProgress();
                }
            }).addOnCompleteListener(new OnCompleteListener<UploadTask.TaskSnapshot>() {
                @Override
                public void onComplete(Task task) {
                    dismissProgress();
                }
            });
        } catch (Exception e) {
            // Failures thrown while the task is being built get the same handling as an upload
            // failure.
            dismissProgress();
            showResultToast(false);
            FabricUtil.logException(e);
            e.printStackTrace();
            return null;
        }

        return uploadTask;
    }






}
