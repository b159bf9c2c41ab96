/*
 * Shows one PNG, named by the launching intent's data URI, in a zoomable view and shares it when
 * clicked. initViews records the orientation at open, injects dependencies, and shows a snackbar
 * about rotation support on early opens. It then builds a TouchImageView inside the container,
 * takes the file and docName from the intent, and hands the URI to Picasso through loadImage.
 * onConfigurationChanged compares the current orientation with the saved one and sets the shared
 * rotated flag in prefs, which initViews checks before counting opens. onClick shares the file and
 * docName that initViews resolved.
 */
package com.ps.viewer.framework.view.activity;

import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import com.ps.viewer.R;
import com.ps.viewer.common.app.ViewerApplication;
import com.ps.viewer.common.utils.FATracker;
import com.ps.viewer.common.utils.IsShowAdUtil;
import com.ps.viewer.common.utils.LogAnalyticsEvents;
import com.ps.viewer.common.utils.LogUtil;
import com.ps.viewer.common.utils.ShareUtil;
import com.ps.viewer.common.utils.Toast.ToastUtility;
import com.ps.viewer.common.utils.ViewerUtils;
import com.ps.viewer.framework.helper.views.TouchImageView;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import java.io.File;

import javax.inject.Inject;

public class MyPngPreviewActivity extends BaseActivity {

    public static final String TAG = MyPngPreviewActivity.class.getName();

    public LinearLayout imageContainer;

    public TouchImageView zoomImageView;

    public File file;

    public String docName;

    /**
     * Orientation at open; onConfigurationChanged compares against it, so a configuration change
     * that keeps the same orientation sets nothing.
     */
    public int savedOrientation;

    @Inject
    IsShowAdUtil showAdUtil;


    @Override
    public int getLayoutResId() {
        return R.layout.activity_my_png_preview;
    }

    @Override
    public void initViews(View v) {
        savedOrientation = getOrientation();
        LogAnalyticsEvents.logScreenOpened("MyPngPreview");
        ViewerApplication.getAppComponent().injectMyPngPreviewActivity(this);
        showInterstitial = false;
        if (!prefs.isDeviceRotated()) {
            prefs.setDeviceRotated(false);
            // The counter only moves while the rotated flag is false: a stored 0 becomes 1, and 1
            // < 2 shows the 8000 ms snackbar; the next open stores 2 and shows nothing.
            int openCount = prefs.getMyPngPreviewOpenCount() + 1;
            prefs.setMyPngPreviewOpenCount(openCount);
            if (openCount < 2) {
                ViewerUtils.showSnackbar(MyPngPreviewActivity.this, getString(R.string.screenRotationSupported),
                        null, null, 8000);
            }

        }
        imageContainer = findViewById(R.id.linImage);
        // The view is built in code with the container's context and added to fill the container,
        // with zoom capped at 5.
        zoomImageView = new TouchImageView(imageContainer.getContext());
        zoomImageView.setMaxZoom(5);
        zoomImageView.setBackgroundColor((getResources().getColor(R.color.white)));
        imageContainer.addView(zoomImageView, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        Intent intent = getIntent();
        Uri uri = intent.getData();
        // file stays null when the URI is missing or its path is empty; onClick reads it.
        if (uri != null && !TextUtils.isEmpty(uri.getPath()))
            file = new File(uri.getPath());
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            docName = extras.getString("docName");
        }
        loadImage(uri);

    }

    public final void loadImage(Uri uri) {

        // Picasso delivers these callbacks on the main thread; a failure only logs, so the view
        // keeps its white background.
        Target target = new Target() {
            @Override
            public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom loadedFrom) {
                zoomImageView.setImageBitmap(bitmap);
            }

            @Override
            public void onBitmapFailed(Exception e, Drawable errorDrawable) {
                LogUtil.d(TAG, "tag");
            }

            @Override
            public void onPrepareLoad(Drawable placeHolderDrawable) {
            }
        };
        Picasso.get().load(uri).into(target);

    }

    /**
     * Logs a share event, then passes docName, the file and its absolute path to ShareUtil.
     */
    public void onClick(View v) {
        FATracker.logEvent("SharePNGFromPreviewActivity");
        ShareUtil.shareSingleFile(docName, file, file.getAbsolutePath(), MyPngPreviewActivity.this, null);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Once the flag is true, later rotations neither set it again nor log again.
        if (!prefs.isDeviceRotated()) {
            if (savedOrientation != getOrientation()) {
                prefs.setDeviceRotated(true);
                LogAnalyticsEvents.logDeviceRotated(TAG);
            }
        }
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onDestroy() {
        ToastUtility.cancel();
        super.onDestroy();
    }

}
