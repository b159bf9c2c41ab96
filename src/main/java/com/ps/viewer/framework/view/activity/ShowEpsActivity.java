/*
 * Shows a document file as a pager of per-page fragments. The page count and doc id come either
 * from caches written in an earlier session or from a server: the file is uploaded to Firebase
 * Storage, and JSON is then requested from its download URL. initViews reads the intent and calls
 * loadCachedPage, which either goes straight to prepareFileForViewing or calls
 * startUploadIfNeeded; the remote check and the upload both end in requestJson. onResponse passes
 * the parsed parameters to prepareFileForViewing, which builds the pager through
 * setupPagerAdapter, sometimes after a wait. inputFile, cloudUrl, retryCount and the deep-link
 * flags are shared by all these steps.
 */
package com.ps.viewer.framework.view.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Handler;
import android.text.InputType;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.facebook.ads.AdView;
import com.facebook.ads.NativeAd;
import com.google.android.gms.ads.AdRequest;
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
import com.ps.viewer.common.app.ViewerApplication;
import com.ps.viewer.common.cache.CacheManager;
import com.ps.viewer.common.listeners.FirebaseFileCheckListener;
import com.ps.viewer.common.modals.FileParamJSONObject;
import com.ps.viewer.common.request.JsonRequest;
import com.ps.viewer.common.roomdb.RoomDbUtil;
import com.ps.viewer.common.utils.DialogUtils;
import com.ps.viewer.common.utils.FabricUtil;
import com.ps.viewer.common.utils.FunctionUtils;
import com.ps.viewer.common.utils.LogAnalyticsEvents;
import com.ps.viewer.common.utils.LogUtil;
import com.ps.viewer.common.utils.NetworkUtil;
import com.ps.viewer.common.utils.PrintSavePNGUtils;
import com.ps.viewer.common.utils.StoreBitmapInCacheUtil;
import com.ps.viewer.common.utils.Toast.ToastUtility;
import com.ps.viewer.common.utils.Utility;
import com.ps.viewer.common.utils.ads.AdmobInterstitialAdsUtil;
import com.ps.viewer.common.utils.ads.BanAdsUtil;
import com.ps.viewer.common.utils.ads.NativeAdsUtil;
import com.ps.viewer.common.utils.ads.RewardAdsUtil;
import com.ps.viewer.framework.helper.tasks.AppTask;
import com.ps.viewer.framework.helper.tasks.InAppPurchaseHelper;
import com.ps.viewer.framework.helper.tasks.Invoker;
import com.ps.viewer.framework.helper.tasks.PermissionsHelper;
import com.ps.viewer.framework.view.adapters.FragmentAdapter;
import com.ps.viewer.framework.view.fragments.AdPagerFragment;
import com.ps.viewer.framework.view.fragments.ShowEpsViewPagerFragment;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.inject.Inject;

import org.json.JSONObject;

/**
 * Acts as the listener for the remote file check and as both the response and the error listener
 * of its own JSON request, so every step of the loading flow calls back into this one object.
 */
public class ShowEpsActivity extends BaseActivity implements FirebaseFileCheckListener, Response.Listener<JSONObject>, Response.ErrorListener {

    public static final String TAG = "ShowEpsActivity";

    /**
     * Passed to storeBitmapInCacheUtil when it is created; initViews then adds the entries of the
     * index stored on disk, so pages cached in an earlier session are known before any page loads.
     */
    public Map cacheMap;

    @Inject
    RoomDbUtil roomDbUtil;

    public AlertDialog saveDialog;
    public AlertDialog exitDialog;

    public ShowEpsViewPagerFragment viewPagerFragment;

    public File inputFile;
    public PermissionsHelper permissionsHelper;
    /**
     * False when the file came through a deep link and is only a temporary copy. Together with
     * openedFromDeepLink it picks the page-count cache key, the save prompt on back press and the
     * deletion in onDestroy. It starts from the intent extra (default true) and is later set to
     * the result of the rename when saving.
     */
    public boolean fileStoredInMobile = true;
    public File renamedFile;

    /**
     * Pager positions that show an ad page instead of a document page; countAdPagesUpTo counts
     * them so a pager position can be turned into a document page index.
     */
    public java.util.List<Integer> adPagePositions = new ArrayList<>();
    public UploadTask uploadTask;
    public NativeAd nativeAd;
    public AdView fbBannerAdView;
    public AdView fbSecondaryBannerAdView;
    public com.google.android.gms.ads.AdView admobBannerAdView;
    /**
     * Size limit in megabytes up to which the small-file delay applies. prepareFileForViewing
     * multiplies it by 1024 * 1024 to compare it with the file length in bytes, and initViews
     * replaces this initial value from remote config.
     */
    public long delayThresholdMb = 1048576L;
    public boolean openedFromDeepLink = false;
    /**
     * Number of automatic retries of the JSON request done so far. onErrorResponse compares it
     * with the remote retry limit; every response and every user retry set it back to 0.
     */
    public int retryCount = 0;
    /**
     * Created in initViews; delayed retries are posted to it, and onDestroy clears its queue so
     * none fire after the screen is gone.
     */
    public Handler handler;
    public FragmentAdapter fragmentAdapter;
    public TextView pageNumberText;
    public ViewPager viewPager;
    /**
     * Encoded download URL of the uploaded or already present remote file. The JSON request and
     * every retry use it, and onErrorResponse stops retrying while it is empty.
     */
    public String cloudUrl;
    //for printing, saving as png or jpeg
    public PrintSavePNGUtils printSavePngUtils;
    public TextView printTextView, saveAsPngTextView;

    @Inject
    InAppPurchaseHelper inAppPurchaseHelper;
    @Inject
    DialogUtils dialogUtils;
    @Inject
    BanAdsUtil bannerAdsUtil;
    @Inject
    AdmobInterstitialAdsUtil interstitialAdsUtil;
    @Inject
    AdRequest adRequest;
    @Inject
    RewardAdsUtil rewardAdsUtil;
    @Inject
    NativeAdsUtil nativeAdsUtil;

    public LinearLayout loadingEpsLayout, bannerAdLayout, delayLayout;
    public TextView uploadPercentageText, timeRemainingText, delayTextView;
    public ProgressBar progressBar;
    /**
     * Page count that loadCachedPage parsed from the recent cache; it stays 0 when nothing is
     * cached or the value does not parse.
     */
    public int savedPageCount = 0;
    public RelativeLayout overlayLayout;
    /**
     * Source URI of a deep-linked file; when the file is not kept on the device, its string
     * replaces the file path as the page-count cache key.
     */
    public Uri deepLinkUri = null;
    public List extraPages;
    /**
     * Cached image of page 0 as found by loadCachedPage; whether the entry is present and the file
     * exists decides between reusing cached data and going to the server.
     */
    public File bitmapFile;
    public StoreBitmapInCacheUtil storeBitmapInCacheUtil;
    /**
     * Result of the last interstitial attempt; once it is true, showAckInterstitialAd does nothing
     * more.
     */
    public boolean adShown = false;
    /**
     * Document page index of the fragment the adapter created most recently.
     */
    public int fragmentPageIndex = 0;
    /**
     * Cycles from 0 to 3 over save and print actions; an interstitial is tried only when it is 0.
     */
    public int adCounter = 0;

    /**
     * Static helpers that take the activity as self; the anonymous listeners, runnables and
     * adapter below read and write its fields and call its methods through them.
     */
    public static AlertDialog setExitDialog(ShowEpsActivity self, AlertDialog nDialog) {
        return self.exitDialog = nDialog;
    }

    public static TextView getPageNumberText(ShowEpsActivity self) {
        return self.pageNumberText;
    }

    public static boolean canShowAds(ShowEpsActivity self) {
        return self.hasAdTimeElapsed();
    }

    public static void hideUploadLoading(ShowEpsActivity self) {
        self.hideLoadingLayout();
    }

    public static void updateProgress(ShowEpsActivity self, int progress, String message) {
        self.updateUploadProgress(progress, message);
    }

    public static String setCloudUrl(ShowEpsActivity self, String url) {
        return self.cloudUrl = url;
    }

    public static void fetchEpsJson(ShowEpsActivity self, String url) {
        self.requestJson(url);
    }

    public static UploadTask getUploadTask(ShowEpsActivity self) {
        return self.uploadTask;
    }

    public static RelativeLayout getOverlayLayout(ShowEpsActivity self) {
        return self.overlayLayout;
    }

    public static void showInterstitialAd(ShowEpsActivity self) {
        self.showAckInterstitialAd();
    }

    public static AlertDialog getSaveDialog(ShowEpsActivity self) {
        return self.saveDialog;
    }

    public static AlertDialog getExitDialog(ShowEpsActivity self) {
        return self.exitDialog;
    }

    public static java.util.List<Integer> getAdPagePositions(ShowEpsActivity self) {
        return self.adPagePositions;
    }

    public static File getInputFile(ShowEpsActivity self) {
        return self.inputFile;
    }

    public static File getRenamedFile(ShowEpsActivity self) {
        return self.renamedFile;
    }

    public static File setRenamedFile(ShowEpsActivity self, File file) {
        return self.renamedFile = file;
    }

    public static Uri getDeepLinkUri(ShowEpsActivity self) {
        return self.deepLinkUri;
    }

    public static int getAdOffset(ShowEpsActivity self, int position) {
        return self.countAdPagesUpTo(position);
    }

    public static ShowEpsViewPagerFragment getViewPagerFragment(ShowEpsActivity self) {
        return self.viewPagerFragment;
    }

    public static ShowEpsViewPagerFragment setViewPagerFragment(ShowEpsActivity self, ShowEpsViewPagerFragment viewPagerFragment) {
        return self.viewPagerFragment = viewPagerFragment;
    }

    public static StoreBitmapInCacheUtil getStoreBitmapInCacheUtil(ShowEpsActivity self) {
        return self.storeBitmapInCacheUtil;
    }

    public static boolean isOpenedFromDeepLink(ShowEpsActivity self) {
        return self.openedFromDeepLink;
    }

    public static boolean isFileStoredInMobile(ShowEpsActivity self) {
        return self.fileStoredInMobile;
    }

    public static boolean setFileStoredInMobile(ShowEpsActivity self, boolean fileStoredInMobile) {
        return self.fileStoredInMobile = fileStoredInMobile;
    }

    public static void toggleDelayLayout(ShowEpsActivity self, boolean fileCached, String message) {
        self.setDelayLayoutState(fileCached, message);
    }

    public static void setupPager(ShowEpsActivity self, File fileToShow, int pageCount, String docId) {
        self.setupPagerAdapter(fileToShow, pageCount, docId);
    }

    /**
     * Repeats the request for the same cloudUrl without touching retryCount, so each automatic
     * retry counts toward the remote limit in onErrorResponse.
     */
    private void retryFetchJson() {
        requestJson(cloudUrl);
    }

    /**
     * Resetting retryCount gives a retry the user chose a full new round of automatic retries
     * before the dialog can appear again.
     */
    private void retryOpenFile() {
        LogAnalyticsEvents.logDialogButtonClicked("ShowEpsAckOnErrNotOpenFileRet");
        retryCount = 0;
        requestJson(cloudUrl);
    }

    private void cancelOpenFile() {
        LogAnalyticsEvents.logDialogButtonClicked("ShowEpsAckOnErrNotOpenFileCan");
        finish();
    }

    /**
     * Shown only after the automatic retries are used up. Retry starts the JSON request again, and
     * Cancel closes the activity.
     */
    private void showOpenFileErrorDialog() {
        LogAnalyticsEvents.logDialogShown("ShowEpsAckOnErrNotOpenFile");
        dialogUtils.showTwoButtonDialog(this,
                R.string.error,
                R.string.network_error_couldnt_open_file,
                R.string.retry,
                () -> retryOpenFile(),
                R.string.cancel,
                () -> cancelOpenFile());
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_show_eps_pages;
    }

    /**
     * Picks the doc id and page count, then builds the pager. The build runs at once, or after a
     * wait that depends on the network, the file size, the free version and a remote switch. Both
     * callers here pass inputFile as fileToShow.
     */
    public final void prepareFileForViewing(File fileToShow, FileParamJSONObject fileParamJSONObject) {
        long fileSize = fileToShow.length();
        long delayInMilliSeconds = remoteConfig.getDelayMillis();
        int pageCount = 0;
        String docId;
        // Two sources of page data. With no server params, or params without an id, the doc id and
        // page count come from the caches filled in an earlier session (see loadCachedPage).
        // Otherwise the server values are used and are written to those caches, with the page
        // count stored as a string keyed as loadCachedPage reads it: by the file's absolute path,
        // or by the URI string for a deep-linked file not stored on the device.
        if (fileParamJSONObject == null || TextUtils.isEmpty(fileParamJSONObject.getId())) {
            docId = CacheManager.getInstance().getFileDocIdCache().getString(inputFile.getAbsolutePath());
            // Here pageCount is whatever loadCachedPage parsed, or 0 if nothing was cached.
            pageCount = savedPageCount;
        } else {
            docId = fileParamJSONObject.getId();
            pageCount = fileParamJSONObject.getPageCount();
            LogAnalyticsEvents.logPageCount(pageCount);
            String pageCountKey = openedFromDeepLink && !fileStoredInMobile && deepLinkUri != null
                    ? deepLinkUri.toString() : fileToShow.getAbsolutePath();
            CacheManager.getInstance().getRecentCache().putString(pageCountKey, String.valueOf(pageCount));
            CacheManager.getInstance().getFileDocIdCache().putString(fileToShow.getAbsolutePath(), docId);
        }

        final int pageToShow = pageCount;
        final String idToSet = docId;

        // The wait is 1000 ms with no network, or the small-file delay for files up to the
        // threshold, or else the default delay. For example, with a threshold of 1 the limit is
        // 1048576 bytes, so a 900000-byte file gets the small-file delay.
        if (!NetworkUtil.isNetworkAvailable(ShowEpsActivity.this))
            delayInMilliSeconds = 1000;
        else if (fileSize <= delayThresholdMb * 1024 * 1024) {
            delayInMilliSeconds = remoteConfig.getSmallFileDelayMillis();
        }

        // Non-free users get 0 whatever was chosen above. When the delay switch is on, the pager
        // is still built through the posted runnable, one main-loop pass later.
        if (!ViewerApplication.getInstance().getPrefs().isFreeVersion())
            delayInMilliSeconds = 0;

        // The delay applies only when remote config enables it. The please-wait layout is shown
        // until the runnable hides it and builds the pager.
        if (remoteConfig.isDelayEnabled()) {
            LogUtil.info(ShowEpsActivity.class.getSimpleName(), "Delaying... size less than 1 MB");
            setDelayLayoutState(true, getString(R.string.plsWait));
            // The runnable uses the copies pageToShow and idToSet, because pageCount and docId are
            // reassigned above and an anonymous class can capture only effectively final locals.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    ShowEpsActivity.toggleDelayLayout(ShowEpsActivity.this, false, getString(R.string.plsWait));
                    ShowEpsActivity.setupPager(ShowEpsActivity.this, fileToShow, pageToShow, idToSet);
                }
            }, delayInMilliSeconds);


        } else {
            // Without the delay the pager is built right away, and the delay layout is never shown
            // on this path.
            setupPagerAdapter(inputFile, pageCount, docId);
        }

    }

    /**
     * Only writes a log line; setDelayLayoutState calls it each time the delay layout is shown.
     */
    public final void handleAdmobBannerFail() {
        Log.i("testAds", "loadFbBannerADOnAdmobFail");
    }

    /**
     * Switches between the waiting view and the pager. Showing it hides the upload layout and sets
     * the message. Hiding it reveals the pager and, on the free version, creates the print and
     * save helper ahead of use. It does nothing while delayLayout has not been found yet.
     */
    public final void setDelayLayoutState(boolean show, String message) {
        if (delayLayout != null) {
            if (show) {
                handleAdmobBannerFail();
                hideLoadingLayout();
                delayLayout.setVisibility(View.VISIBLE);
                delayTextView.setText(message);
            } else {
                delayLayout.setVisibility(View.GONE);
                viewPager.setVisibility(View.VISIBLE);
                if (prefs.isFreeVersion()) {
                    getPrintSavePngUtils();
                }
            }
        }
    }

    /**
     * The overlay is shown while fewer than two overlay taps are recorded in prefs; after that the
     * overlay stays hidden and the ack interstitial is tried at once. A tap hides the overlay,
     * records one more tap and tries the interstitial.
     */
    public final void setupOverlayButton() {
        if (prefs.getOverlayShownCount() < 2) {
            overlayLayout.setVisibility(View.VISIBLE);
        } else {
            overlayLayout.setVisibility(View.GONE);
            showAckInterstitialAd();
        }

        overlayLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getOverlayLayout(ShowEpsActivity.this).setVisibility(View.GONE);
                int count = prefs.getOverlayShownCount();
                prefs.setOverlayShownCount(count + 1);
                showInterstitialAd(ShowEpsActivity.this);
            }
        });
    }

    /**
     * Tries the ack interstitial only until one is shown. adShown blocks later calls, and
     * saveOrPrintCurrentPage also writes adShown, so a shown save or print ad blocks the ack ad as
     * well.
     */
    public final void showAckInterstitialAd() {
        if (adShown) {
            return;
        }
        adShown = interstitialAdsUtil.showAd(this, AdmobInterstitialAdsUtil.AdsTag.ACK_OPEN);

    }

    /**
     * Free version only. A native ad is used when remote config enables it, one is ready and
     * showing it into the layout succeeds. In every other free-version case a banner is added
     * instead.
     */
    public final void loadUploadAd(LinearLayout loadingLayout) {
        if (loadingLayout == null)
            return;
        if (prefs.isFreeVersion()) {
            boolean shouldShowNativeAd = remoteConfig.isNativeAdEnabled();
            boolean hasNativeAdAvailable = nativeAdsUtil.hasNativeAd();
            if (shouldShowNativeAd && hasNativeAdAvailable && nativeAdsUtil.showNativeAd(loadingLayout)) {
                //no action
            } else {
                loadBannerAd(loadingLayout);
            }
        }
    }

    /**
     * Uses the first rectangle banner that has loaded, AdMob before Facebook. If neither has
     * loaded, it falls back to the other banner from bannerAdsUtil.
     */
    public final void loadBannerAd(LinearLayout loadingLayout) {


        if (bannerAdsUtil.rectLoaded) {
            bannerAdsUtil.addViewToLayout(loadingLayout, bannerAdsUtil.getRectBanner(), true);
        } else if (fbAdsUtil.rectBannerLoaded) {
            bannerAdsUtil.addViewToLayout(loadingLayout, fbAdsUtil.getRectBanner(), true);
        } else {
            bannerAdsUtil.addViewToLayout(loadingLayout, bannerAdsUtil.getOsBanner(), true);
        }
    }

    public void showPrintAndSaveButtons() {
        printTextView.setVisibility(View.VISIBLE);
        saveAsPngTextView.setVisibility(View.VISIBLE);
    }

    public void showDelayMessage(String message) {
        setDelayLayoutState(true, message);

    }

    /**
     * Resets and shows the upload progress layout, then wires its cancel button, its size text and
     * its ad slot. updateUploadProgress later writes to the progress views found here, so this
     * must run before any progress arrives.
     */
    public final void showUploadLayout(String fileName, String fileSize) {
        if (loadingEpsLayout == null) {
            LogUtil.d(TAG, "return");
            return;
        }

        loadingEpsLayout.setVisibility(View.VISIBLE);

        uploadPercentageText = loadingEpsLayout.findViewById(R.id.txt_upload_percentage);
        progressBar = loadingEpsLayout.findViewById(R.id.progressBar);
        progressBar.setProgress(0);
        progressBar.setMax(100);

        timeRemainingText = loadingEpsLayout.findViewById(R.id.txt_time_remaining);


        Button cancelUploadButton = loadingEpsLayout.findViewById(R.id.btn_cancel);
        // The activity closes only when the upload task exists and its cancel() call returns true.
        cancelUploadButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getUploadTask(ShowEpsActivity.this) != null && getUploadTask(ShowEpsActivity.this).cancel()) {
                    Toast.makeText(ShowEpsActivity.this, R.string.processing_cancelled, Toast.LENGTH_LONG).show();
                    finish();
                }
            }
        });

        TextView uploadingFileSizeText = loadingEpsLayout.findViewById(R.id.txt_file_size);
        uploadingFileSizeText.setText(String.format(Locale.getDefault(), "%s %s", getString(R.string.fileSize), fileSize));


        LinearLayout adLayout = loadingEpsLayout.findViewById(R.id.lin_ad_while_upload);
        loadUploadAd(adLayout);
        loadingEpsLayout.setVisibility(View.VISIBLE);
    }


    /**
     * Uploads inputFile to the storage folder named in remote config, and attaches listeners that
     * drive the upload layout. On success it resolves the download URL and starts the JSON
     * request. It returns the task so the caller can keep it for cancelling, or null when there is
     * no file or starting the upload throws.
     */
    public final UploadTask uploadFileToFirebase() {
        if (inputFile == null) {
            return null;
        }
        Uri fileUri = Uri.fromFile(inputFile);
        // The storage object is named by the file's last path segment only, so files with the same
        // name from different folders get the same name under the storage folder.
        String fileName = fileUri.getLastPathSegment();


        StorageReference storageRef = FirebaseStorage.getInstance().getReference();

        String psViewerPath = remoteConfig.getStorageFolder();

        StorageReference psViewerFolderRef = storageRef.child(psViewerPath);
        StorageReference fileNameRef = psViewerFolderRef.child(fileName);


        try {
            String formattedFileSize = Utility.formatFileSize(inputFile.length());

            final long startTime = System.currentTimeMillis();
            showUploadLayout(getString(R.string.parsing_content_file), formattedFileSize);
            // Upload file
            UploadTask uploadTask = fileNameRef.putFile(fileUri);
            uploadTask
                    .addOnFailureListener(new OnFailureListener() {
                        @Override
                        public void onFailure(Exception e) {
                            LogAnalyticsEvents.logFrStorage("FileUploadFailed");
                            // Every outcome hides the upload layout, because the failure, success,
                            // pause and completion listeners each call hideUploadLoading.
                            hideUploadLoading(ShowEpsActivity.this);
                            FabricUtil.logException(e);
                            // A cancel (the cancel button, or leaving the screen) also ends here,
                            // and needs no message.
                            if (!isFinishing() && !isDestroyed())
                                showCouldntOpenFileError();
                        }
                    })
                    .addOnSuccessListener(new OnSuccessListener<UploadTask.TaskSnapshot>() {
                        private void handleDownloadUrl(Uri url) {
                            if (url != null) {
                                // Encoded the same way onCheckSucceeded encodes its URI, so the
                                // JSON request is built alike whether the file was just uploaded
                                // or was already on the server.
                                String cloudUrl = functionUtils.buildEncodedUri(url);
                                setCloudUrl(ShowEpsActivity.this, cloudUrl);
                                LogUtil.info(TAG, "Url received from cloud : " + cloudUrl);
                                fetchEpsJson(ShowEpsActivity.this, cloudUrl);
                            }
                        }

                        @Override
                        public void onSuccess(UploadTask.TaskSnapshot taskSnapshot) {
                            LogAnalyticsEvents.logFrStorage("FileUploadSucess");
                            hideUploadLoading(ShowEpsActivity.this);
                            // Without metadata or a reference, no download URL can be fetched, so
                            // the flow stops here with the upload layout already hidden.
                            if (taskSnapshot.getMetadata() == null)
                                return;
                            if (taskSnapshot.getMetadata().getReference() == null)
                                return;
                            taskSnapshot.getMetadata().getReference().getDownloadUrl()
                                    .addOnSuccessListener(url -> handleDownloadUrl(url));
                        }
                    })
                    .addOnProgressListener(new OnProgressListener<UploadTask.TaskSnapshot>() {
                        @Override
                        public void onProgress(UploadTask.TaskSnapshot snapshot) {
                            long currentTime = System.currentTimeMillis();
                            double elapsedMillis = (double) (currentTime - startTime);
                            String remainingTime = getString(R.string.calculating_eta);
                            if (snapshot.getBytesTransferred() != 0) {
                                // Estimates time left by scaling the elapsed milliseconds by the
                                // bytes transferred and the total: after 4000 ms with 200 of 1000
                                // bytes, timeLeft = 4000 / 200 * 800 = 16000 ms. The estimate is
                                // skipped while nothing is transferred, which avoids dividing by
                                // zero, and the "calculating" text is shown instead.
                                double timeLeft = (elapsedMillis / snapshot.getBytesTransferred()) * (snapshot.getTotalByteCount() - snapshot.getBytesTransferred());
                                remainingTime = Utility.formatRemainingTime(ShowEpsActivity.this, (long) timeLeft);
                                LogUtil.verbose(TAG, "Time left : " + timeLeft);
                                LogUtil.verbose(TAG, "Time remaining : " + remainingTime);
                            }

                            // Percentage floored to a whole number, so 333 of 1000 bytes gives
                            // 33.3, shown as 33.
                            double dProgress = (100.0 * (double) snapshot.getBytesTransferred()) / snapshot.getTotalByteCount();
                            LogUtil.verbose(TAG, "Progress : " + dProgress);
                            int progress = (int) Math.floor(dProgress);
                            updateProgress(ShowEpsActivity.this, progress, remainingTime);
                        }
                    })
                    .addOnPausedListener(new OnPausedListener<UploadTask.TaskSnapshot>() {
                        @Override
                        public void onPaused(UploadTask.TaskSnapshot snapshot) {
                            // A paused upload also hides the progress layout, and nothing here
                            // shows it again when the upload resumes.
                            hideUploadLoading(ShowEpsActivity.this);
                        }
                    })
                    .addOnCompleteListener(new OnCompleteListener<UploadTask.TaskSnapshot>() {
                        @Override
                        public void onComplete(Task<UploadTask.TaskSnapshot> task) {
                            hideUploadLoading(ShowEpsActivity.this);
                        }
                    });

            return uploadTask;

        } catch (Exception e) {
            hideLoadingLayout();
            FabricUtil.logException(e);
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Injection comes first, so the injected helpers used below are set. loadCachedPage runs last
     * because it needs inputFile, the deep-link flags, the cache util and the views found here.
     */
    @Override
    public void initViews(View view) {
        ViewerApplication.getAppComponent().injectShowEpsActivity(this);
        handler = new Handler();
        // Resets a static counter on the page fragment class, so a count from an earlier opening
        // of this screen does not carry over.
        ShowEpsViewPagerFragment.volleyRequestCount = 0;
        showInterstitial = false;
        showAckInterstitialAd();
        LogAnalyticsEvents.logActivityLaunched("ShowEPS");
        Intent intent = getIntent();
        delayThresholdMb = remoteConfig.getDelayThresholdMb();

        permissionsHelper = new PermissionsHelper(ShowEpsActivity.this);
        // The extras give the deep-link flags and the source URI, while the file itself comes from
        // the path of the intent data. fileStoredInMobile defaults to true, so an ordinary open
        // counts as a file kept on the device.
        if (intent != null && getIntent().getExtras() != null) {
            openedFromDeepLink = intent.getExtras().getBoolean("isThroughDeepLink", false);
            fileStoredInMobile = intent.getExtras().getBoolean("isFileStoredInMobile", true);
            String uriString = intent.getExtras().getString("deep_linked_content_uri");
            if (uriString != null)
                deepLinkUri = Uri.parse(uriString);
        }

        if (intent != null) {
            Uri data = intent.getData();
            if (data != null) {
                // inputFile stays null without intent data, and loadCachedPage then returns
                // without loading anything.
                inputFile = new File(data.getPath());
            }
        }
        cacheMap = new HashMap();
        storeBitmapInCacheUtil = new StoreBitmapInCacheUtil(inputFile, cacheMap);
        // Starts from the stored index, so pages cached in earlier sessions stay indexed.
        String storedIndex = storeBitmapInCacheUtil.loadIndexJson(inputFile);
        if (storedIndex != null) cacheMap.putAll(storeBitmapInCacheUtil.parseIndex(storedIndex));

        pageNumberText = view.findViewById(R.id.idPageNumber);
        overlayLayout = view.findViewById(R.id.rel_overlay);
        saveAsPngTextView = view.findViewById(R.id.txt_save_as_png);
        printTextView = view.findViewById(R.id.txt_print);
        delayLayout = findViewById(R.id.lin_delay_layout);
        bannerAdLayout = findViewById(R.id.lin_banner_ad);
        viewPager = findViewById(R.id.viewpager);

        loadingEpsLayout = findViewById(R.id.lin_loading_eps);
        delayTextView = findViewById(R.id.idDelayTextViewMessage);

        loadCachedPage();
    }

    /**
     * Guards against a call before initViews has found the layout.
     */
    public final void hideLoadingLayout() {
        if (loadingEpsLayout != null) {
            loadingEpsLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Set when a remote check or an upload starts, so the screen stays on during long transfers;
     * onDestroy clears the flag.
     */
    public final void keepScreenOn() {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    public final void clearKeepScreenOn() {
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reads connectivity again after returning from the screen started with request code 909.
        // Page fragments created later receive internetConnected.
        if (requestCode == 909) {
            internetConnected = NetworkUtil.isNetworkAvailable(ShowEpsActivity.this);
        }
    }

    @Override
    public void onBackPressed() {
        // Only a deep-linked file that is not kept on the device prompts on exit; every other back
        // press behaves as usual.
        if (openedFromDeepLink && !fileStoredInMobile) {
            saveDialog = functionUtils.showActionDialog(
                    ShowEpsActivity.this,
                    getString(R.string.save_file),
                    getString(R.string.save_before_exiting),
                    getString(R.string.proceed),
                    new Runnable() {
                        @Override
                        public void run() {
                            if (getSaveDialog(ShowEpsActivity.this) != null && getSaveDialog(ShowEpsActivity.this).isShowing())
                                getSaveDialog(ShowEpsActivity.this).dismiss();


                            // The save prompt is replaced by a rename prompt, which is kept as
                            // exitDialog so the no-thanks path can dismiss it too.
                            setExitDialog(ShowEpsActivity.this, functionUtils.showInputDialog(
                                    ShowEpsActivity.this,
                                    getString(R.string.rename_file),
                                    null,
                                    getString(R.string.save),
                                    getString(R.string.cancel),
                                    new FunctionUtils.IRequireInputListener() {

                                        @Override
                                        public int getInputType() {
                                            return InputType.TYPE_CLASS_TEXT;
                                        }

                                        @Override
                                        public String getHint() {
                                            return getString(R.string.name_of_file);
                                        }

                                        @Override
                                        public String getErrorText() {
                                            return getString(R.string.file_name_required);
                                        }

                                        @Override
                                        public void onInputEntered(String fileName) {
                                            if (TextUtils.isEmpty(fileName))
                                                return;

                                            // Drops the last extension the user typed; for example
                                            // "report.eps" becomes "report", and the file is saved
                                            // as "report.ps".
                                            if (fileName.toLowerCase().contains(".")) {
                                                int indexOfExt = fileName.lastIndexOf(".");
                                                if (indexOfExt != -1)
                                                    fileName = fileName.substring(0, indexOfExt);

                                            }
                                            final String fileNameFinal = fileName;
                                            if (getInputFile(ShowEpsActivity.this) == null) {
                                                Toast.makeText(ShowEpsActivity.this, getString(R.string.something_went_wrong), Toast.LENGTH_SHORT).show();
                                                return;
                                            }
                                            Invoker.execute(new AppTask<Void, Boolean>() {
                                                @Override
                                                public boolean onError(Exception e) {
                                                    Toast.makeText(ShowEpsActivity.this, getString(R.string.something_went_wrong), Toast.LENGTH_SHORT).show();
                                                    return super.onError(e);
                                                }

                                                @Override
                                                public Boolean doInBackground(Void... voids) {
                                                    // Runs off the main thread. It renames inputFile
                                                    // inside its own folder and reports whether that
                                                    // worked. A path without "ps" is refused with false.
                                                    String path = getInputFile(ShowEpsActivity.this).getPath();
                                                    if (TextUtils.isEmpty(path) || !path.contains("ps")) {
                                                        return false;
                                                    }
                                                    String title = fileNameFinal + ".ps";
                                                    setRenamedFile(ShowEpsActivity.this, new File(getInputFile(ShowEpsActivity.this).getParentFile().getAbsolutePath(), title));
                                                    // renameTo returns false on failure instead of
                                                    // throwing, and that value becomes the result passed
                                                    // to onPostExecute.
                                                    return getInputFile(ShowEpsActivity.this).renameTo(getRenamedFile(ShowEpsActivity.this));
                                                }

                                                @Override
                                                public void onPostExecute(Boolean result) {
                                                    // A successful rename marks the file as stored, so
                                                    // onDestroy will not delete it and a later back
                                                    // press closes as usual. A failed rename leaves the
                                                    // file unstored.
                                                    setFileStoredInMobile(ShowEpsActivity.this, result);

                                                    if (result && getRenamedFile(ShowEpsActivity.this) != null) {
                                                        ToastUtility.showToast(getString(R.string.fileSaved) + getRenamedFile(ShowEpsActivity.this).getAbsolutePath());

                                                        if (getViewPagerFragment(ShowEpsActivity.this) != null) {
                                                            getViewPagerFragment(ShowEpsActivity.this).saveBitmapToFile(getRenamedFile(ShowEpsActivity.this));
                                                        }
                                                    } else {
                                                        Toast.makeText(ShowEpsActivity.this, getString(R.string.something_went_wrong), Toast.LENGTH_SHORT).show();
                                                    }
                                                }
                                            }, ShowEpsActivity.this);
                                        }
                                    }, null));


                        }
                    },
                    getString(R.string.no_thanks),
                    new Runnable() {
                        // Declining saves the cached images against the source URI and deletes the
                        // temporary copy when its path contains "PSViewer_". It then closes both
                        // dialogs and finishes.
                        @Override
                        public void run() {
                            if (getViewPagerFragment(ShowEpsActivity.this) != null && getDeepLinkUri(ShowEpsActivity.this) != null)
                                getViewPagerFragment(ShowEpsActivity.this).saveBitmapToUri(getDeepLinkUri(ShowEpsActivity.this));
                            if (getInputFile(ShowEpsActivity.this) != null && isOpenedFromDeepLink(ShowEpsActivity.this) && !isFileStoredInMobile(ShowEpsActivity.this)) {
                                String path = getInputFile(ShowEpsActivity.this).getPath();
                                if (!TextUtils.isEmpty(path) && path.contains("PSViewer_")) {
                                    getInputFile(ShowEpsActivity.this).delete();
                                }
                            }

                            if (getSaveDialog(ShowEpsActivity.this) != null && getSaveDialog(ShowEpsActivity.this).isShowing())
                                getSaveDialog(ShowEpsActivity.this).dismiss();
                            if (getExitDialog(ShowEpsActivity.this) != null && getExitDialog(ShowEpsActivity.this).isShowing())
                                getExitDialog(ShowEpsActivity.this).dismiss();

                            finish();

                        }
                    },
                    null, null);
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Save as PNG goes ahead at once. Print first shows a purchase prompt when the user has the
     * free version and remote config marks printing as paid.
     */
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.txt_save_as_png) {
            LogAnalyticsEvents.logButtonClicked("SaveAsPng");
            saveOrPrintCurrentPage(true);
        } else if (id == R.id.txt_print) {
            LogAnalyticsEvents.logButtonClicked("Print");
            boolean isRemotePaid = remoteConfig.isPrintPaid();
            if (prefs.isFreeVersion() && isRemotePaid) {
                functionUtils.showConfirmDialog(ShowEpsActivity.this,
                    getString(R.string.inApp),
                    getString(R.string.paidAppFeature),
                    false,
                    getString(R.string.cool),
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            inAppPurchaseHelper.startPurchase(ShowEpsActivity.this);
                        }
                    },
                    getString(R.string.no_thanks),
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
            } else {
                saveOrPrintCurrentPage(false);
            }
        }
    }

    @Override
    public void onConfigurationChanged(Configuration configuration) {
        super.onConfigurationChanged(configuration);
    }


    @Override
    public void onDestroy() {
        // Releases what the flow may have started. It deletes a deep-linked temporary copy whose
        // path contains "ps", cancels the upload and the queued requests tagged "getEps" and
        // "getJson", and drops pending retries. The ad helpers are then released or asked to load
        // again.
        if (null != inputFile && openedFromDeepLink && !fileStoredInMobile) {
            String path = inputFile.getPath();
            if (!TextUtils.isEmpty(path) && path.contains("ps"))
                inputFile.delete();

        }
        clearKeepScreenOn();
        ToastUtility.cancel();
        if (uploadTask != null) {
            uploadTask.cancel();
        }
        if (nativeAd != null) {
            nativeAd.destroy();
        }

        if (fbBannerAdView != null) {
            fbBannerAdView.destroy();
        }

        if (fbSecondaryBannerAdView != null) {
            fbSecondaryBannerAdView.destroy();
        }

        if (ViewerApplication.getInstance().getRequestQueue() != null) {
            ViewerApplication.getInstance().getRequestQueue().cancelAll("getEps");
            ViewerApplication.getInstance().getRequestQueue().cancelAll("getJson");
        }
        // A retry that onErrorResponse posted would queue the request again.
        handler.removeCallbacksAndMessages(null);

        if (fbAdsUtil != null) {
            fbAdsUtil.loadInterstitial(fbAdsUtil.getInterstitialAd());
        }

        if (interstitialAdsUtil != null) {
            interstitialAdsUtil.release();
        }

        if (nativeAdsUtil != null) {
            nativeAdsUtil.requestNativeAdIfNeeded();
        }

        super.onDestroy();
    }

    @Override
    public void onPause() {
        pauseAdmobBanner();
        super.onPause();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // When request 457 comes back granted, the PNG save is run again.
        if (requestCode == 457 && grantResults.length > 0) {
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                saveOrPrintCurrentPage(true);
            }
        }
    }

    @Override
    public void onRestart() {
        super.onRestart();
    }

    @Override
    public void onResume() {
        resumeAdmobBanner();
        super.onResume();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * Retries after 1000 ms through handler while retryCount is below the remote limit and a URL
     * is known. For example, with a limit of 3, the first request and three retries can fail
     * before the error dialog appears on the fourth failure.
     */
    @Override
    public void onErrorResponse(VolleyError error) {
        long retryLimit = remoteConfig.getRetryLimit();
        LogUtil.d(TAG, "limit: " + retryLimit + " retry count :" + retryCount);
        if (retryCount < retryLimit && !TextUtils.isEmpty(cloudUrl)) {
            retryCount++;
            LogUtil.verbose(ShowEpsActivity.class.getSimpleName(), "Failed, Retrying..." + retryCount);
            FabricUtil.logException(new Exception("onErrorResponse (): volley : retry count :" + retryCount));
            handler.postDelayed(() -> retryFetchJson(), 1000);
            if (error != null) {
                FabricUtil.logException(error);
                error.printStackTrace();

            }

            return;
        }

        // Retries are used up, or no URL is known: the waiting view is hidden and the user chooses
        // between retry and cancel.
        hideDelayLayout();
        runOnUiThread(() -> showOpenFileErrorDialog());
        LogUtil.d("tag", "err");
        if (error != null) {
            LogUtil.d(TAG, "error msg:" + error.getMessage());
            FabricUtil.logException(error);
            error.printStackTrace();
        }


    }

    /**
     * Any response resets the retry count. A null body, or parameters without an id, close the
     * activity with a toast; otherwise the parsed values go to prepareFileForViewing.
     */
    @Override
    public void onResponse(JSONObject response) {
        retryCount = 0;
        hideDelayLayout();
        if (response == null) {
            showCouldntOpenFileError();

            return;
        }
        LogUtil.d("tag", response.toString());
        FileParamJSONObject fileParamJSONObject = functionUtils.parseFileParams(response);

        if (null == fileParamJSONObject || TextUtils.isEmpty(fileParamJSONObject.getId())) {
            showCouldntOpenFileError();
            return;
        }

        prepareFileForViewing(inputFile, fileParamJSONObject);
    }

    /**
     * Counts the ad positions from 0 up to and including position. For example, with ads at 3 and
     * 7, position 8 gives 2, so it is document page 6. Position 0 returns 0 without looking at the
     * list.
     */
    public final int countAdPagesUpTo(int position) {
        if (adPagePositions == null || adPagePositions.size() == 0)
            return 0;
        if (position == 0) {
            return 0;
        }
        int adsCount = 0;
        for (int i = 0; i <= position; i++) {
            if (adPagePositions.contains(i))
                adsCount++;
        }

        return adsCount;
    }

    public final void pauseAdmobBanner() {

        if (admobBannerAdView != null) {
            admobBannerAdView.pause();
        }
    }

    /**
     * If the remote check fails, the file is uploaded, and startUploadIfNeeded(false) makes sure
     * no second check is made.
     */
    @Override
    public void onCheckFailed(Exception exception) {
        hideDelayLayout();
        startUploadIfNeeded(false);
    }

    @Override
    public void onCheckComplete() {
        showDelayMessage(getString(R.string.parsing_content_file));
    }

    /**
     * Decides between cached pages and the server. When the page-0 image exists on disk, the doc
     * id and page count from an earlier session are reused with no network call. With no cached
     * image entry and no network, a no-internet dialog ends the flow. When an entry exists but its
     * file is missing, the upload path starts without a network check.
     */
    public final void loadCachedPage() {
        if (inputFile == null) {
            return;
        }
        String filePath = inputFile.getAbsolutePath();
        if (openedFromDeepLink && !fileStoredInMobile && deepLinkUri != null) {
            LogUtil.verbose(TAG, "Picking from URI");
            filePath =  deepLinkUri.toString();
        }
        String cachedPageCount = CacheManager.getInstance().getRecentCache().getString(filePath);
        try {
            // Integer.valueOf throws on a missing or non-numeric value; the exception is logged
            // and savedPageCount stays 0.
            savedPageCount = Integer.valueOf(cachedPageCount);
            LogAnalyticsEvents.logPageCountBucket(savedPageCount);
        } catch (Exception e) {
            FabricUtil.logException(e);
        }
        bitmapFile = storeBitmapInCacheUtil.getCachedBitmap(inputFile, 0);
        if (null != bitmapFile) {
            if (bitmapFile.exists()) {
                LogUtil.verbose(TAG, "Bitmap file already exists");
                prepareFileForViewing(inputFile, null);
                return;
            }
            LogUtil.warn(TAG, "Bitmap file doesn't exists, uploading file.");
        } else {
            LogUtil.warn(TAG, "Bitmap file doesn't exists, uploading file.");
            if (!NetworkUtil.isNetworkAvailable(ViewerApplication.getInstance())) {
                functionUtils.showNoInternetDialog(ShowEpsActivity.this, true);
                return;
            }
        }
        startUploadIfNeeded(true);
    }

    /**
     * With check true, the check enabled in remote config and a cached image entry present, it
     * first asks whether the file is already on the server, and the answer arrives in
     * onCheckSucceeded or onCheckFailed. Otherwise it uploads at once and keeps the task so it can
     * be cancelled.
     */
    public final void startUploadIfNeeded(boolean check) {
        keepScreenOn();
        if (check && remoteConfig.isFileCheckEnabled() && null != bitmapFile) {
            functionUtils.checkFileInFirebase(inputFile, ShowEpsActivity.this);
        } else {
            uploadTask = uploadFileToFirebase();
        }
    }

    public List getExtraPages() {
        return extraPages;
    }

    /**
     * The file is already on the server, so the JSON is requested from its URL and no upload is
     * needed. With a null URI the flow stops here, with the waiting view hidden.
     */
    @Override
    public void onCheckSucceeded(Uri uri) {
        hideDelayLayout();
        if (uri != null) {
            cloudUrl = functionUtils.buildEncodedUri(uri);
            LogUtil.info(TAG, "Url received from cloud : " + cloudUrl);
            requestJson(cloudUrl);
        }

    }


    /**
     * Resumes the AdMob banner only while the banner strip or the upload layout is visible, which
     * mirrors pauseAdmobBanner in onPause.
     */
    public final void resumeAdmobBanner() {
        if (bannerAdLayout == null || loadingEpsLayout == null)
            return;
        if (admobBannerAdView != null) {
            if (admobBannerAdView != null && (bannerAdLayout.getVisibility() == View.VISIBLE || loadingEpsLayout.getVisibility() == View.VISIBLE)) {
                admobBannerAdView.resume();
            }
        }
    }

    /**
     * Shows the wait message and queues the request under the tag "getJson", the same tag
     * onDestroy cancels. This activity receives both the response and the error.
     */
    public final void requestJson(String url) {
        showDelayMessage(getString(R.string.wait_a_moment));
        JsonRequest jsonRequest = new JsonRequest(url, this, this);
        ViewerApplication.getInstance().addToRequestQueue(jsonRequest, "getJson");
    }

    /**
     * Returns its argument unchanged; the adapter's page count passes through it.
     */
    public final int pageCountOf(int pageCount) {
        return pageCount;
    }

    /**
     * Created once, on first use, for inputFile. printBitmap relies on it already existing, which
     * saveOrPrintCurrentPage makes sure of.
     */
    public final PrintSavePNGUtils getPrintSavePngUtils() {
        if (null == printSavePngUtils) {
            printSavePngUtils = new PrintSavePNGUtils(ShowEpsActivity.this, inputFile, inAppPurchaseHelper);
        }
        return printSavePngUtils;
    }

    /**
     * Used for failures that end the flow: shows a toast and finishes the activity.
     */
    public final void showCouldntOpenFileError() {
        Toast.makeText(ShowEpsActivity.this, R.string.couldnt_open_file, Toast.LENGTH_SHORT).show();
        finish();
    }

    public void hidePrintAndSaveButtons() {
        printTextView.setVisibility(View.INVISIBLE);
        saveAsPngTextView.setVisibility(View.INVISIBLE);
    }

    /**
     * pageNumber is one-based; it names the print job.
     */
    public void printBitmap(Bitmap bitmap, int pageNumber) {
        // printSavePngUtils must already exist here; saveOrPrintCurrentPage creates it before
        // calling.
        printSavePngUtils.onPrintOptionClicked(bitmap, pageNumber);
    }

    /**
     * The progress bar and the percentage change only while the upload layout is visible, but the
     * remaining-time text is written every time.
     */
    public final void updateUploadProgress(int progress, String remainingTime) {
        if (loadingEpsLayout != null && loadingEpsLayout.getVisibility() == View.VISIBLE) {
            if (progressBar != null) {
                progressBar.setProgress(progress);
                if (uploadPercentageText != null) {
                    uploadPercentageText.setText(progress + "%");
                }
            }
        }

        timeRemainingText.setText(remainingTime);
    }

    /**
     * Takes the full image of the current document page and turns the pager position into a page
     * index by subtracting the ad pages before it. It then saves the image as PNG, or prints it
     * with the page index plus one as a one-based number. On the free version the ad cadence below
     * runs whether or not an image was found.
     */
    public void saveOrPrintCurrentPage(boolean saveAsPng) {
        if (printSavePngUtils == null)
            getPrintSavePngUtils();

        if (fragmentAdapter != null && viewPager != null) {
            int position = viewPager.getCurrentItem();
            // Asks the adapter for the fragment at the current position; only a document page, not
            // an ad page, can give an image.
            Fragment fragment = fragmentAdapter.getItem(position);
            if (fragment != null && fragment instanceof ShowEpsViewPagerFragment) {
                ShowEpsViewPagerFragment fragmentPage = (ShowEpsViewPagerFragment) fragment;
                Bitmap bitmap = fragmentPage.getFullBitmap();
                if (bitmap != null) {
                    int pageIndex = position - countAdPagesUpTo(position);
                    if (saveAsPng) {
                        printSavePngUtils.savePngWithPermission(bitmap, permissionsHelper, inAppPurchaseHelper, inputFile, pageIndex);
                    } else {
                        printBitmap(bitmap, pageIndex + 1);
                    }
                } else {
                    ToastUtility.showToast(getString(R.string.something_went_wrong));
                    FabricUtil.logText("saveBitmapAsPNGOrPrint () :Bitmap is null while saving or printing file");
                }

            }
        } else {
            ToastUtility.showToast(getString(R.string.something_went_wrong));
            FabricUtil.logText("saveBitmapAsPNGOrPrint () :Bitmap is null while saving or printing file");
        }



        // Tries an interstitial on the first of every four calls. adCounter goes 0, 1, 2, 3 and
        // then back to 0 once it passes 3, so calls 1, 5 and 9 try an ad.
        boolean shouldShowAd = prefs.isFreeVersion();
        if (shouldShowAd) {
            if (adCounter == 0) {
                adShown = interstitialAdsUtil.showAd(this, AdmobInterstitialAdsUtil.AdsTag.BITMAP_CONVERT);
                if (adShown)
                    LogAnalyticsEvents.logInterstitialAdShown("SaveAsPng");
            } else {
                LogAnalyticsEvents.logInterstitialAdReturn("SaveAsPng");
            }
            adCounter = adCounter + 1;
            if (adCounter > 3) {
                adCounter = 0;
            }
        }



    }


    /**
     * Builds the pager. It hides the delay layout, sets up the overlay, counts one more file
     * opening, and installs an adapter whose fragments are either ad pages or document pages. Each
     * new document page fragment is stored as viewPagerFragment, so that field holds the most
     * recently created page.
     */
    public final void setupPagerAdapter(File fileToShow, int pageCount, String docId) {
        setDelayLayoutState(false, getString(R.string.plsWait));
        setupOverlayButton();
        int count = prefs.getFileOpenCount();
        count = count + 1;
        prefs.setFileOpenCount(count);

        ViewPager.OnPageChangeListener onPageChangeListener = new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // Updated while scrolling as position + 1 over pageCount; for example, position 2
                // of 10 shows "3/10".
                getPageNumberText(ShowEpsActivity.this).setText(String.valueOf(position + 1) + "/" + pageCount);
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }

            @Override
            public void onPageSelected(int position) {


            }


        };

        viewPager.addOnPageChangeListener(onPageChangeListener);

        fragmentAdapter = new FragmentAdapter(getSupportFragmentManager(), pageCountOf(pageCount)) {
            @Override
            public Fragment createFragment(int position) {
                // Ad pages appear only while hasAdTimeElapsed allows them, so a listed position
                // can become an ad or a document page depending on when its fragment is created.
                if (canShowAds(ShowEpsActivity.this) && getAdPagePositions(ShowEpsActivity.this).contains(position)) {
                    return AdPagerFragment.newInstance(position);
                }
                LogUtil.d(TAG, "position :" + position);
                int adOffset = getAdOffset(ShowEpsActivity.this, position);
                // Subtracts the ad pages up to this position, so document pages keep their own
                // numbering without gaps.
                fragmentPageIndex = position - adOffset;

                setViewPagerFragment(ShowEpsActivity.this, ShowEpsViewPagerFragment.newInstance(fileToShow, docId, fragmentPageIndex,
                        new ShowEpsViewPagerFragment.IFragmentInteraction() {

                            @Override
                            public void onLoadingFinished() {
                                hideDelayLayout();
                            }

                            @Override
                            public void showLoading(String uiText) {
                                showDelayMessage(uiText);

                            }

                            @Override
                            public void onFirstPageTap(View v) {
                            }

                            @Override
                            public void onOtherPageTap(View v) {
                            }

                        }, null, getStoreBitmapInCacheUtil(ShowEpsActivity.this), internetConnected));

                getViewPagerFragment(ShowEpsActivity.this).setCacheFlags(isOpenedFromDeepLink(ShowEpsActivity.this), isFileStoredInMobile(ShowEpsActivity.this));
                showPrintAndSaveButtons();
                return getViewPagerFragment(ShowEpsActivity.this);
            }
        };


        showPrintAndSaveButtons();
        viewPager.setAdapter(fragmentAdapter);
        viewPager.setCurrentItem(0, true);
        // Keeps one page on each side of the current one alive, so the neighbouring page fragments
        // are already created.
        viewPager.setOffscreenPageLimit(1);
        onPageChangeListener.onPageSelected(0);

    }

    /**
     * Paid users never get ad pages. Free users get them once the stored next-ad time is at or
     * before the current time.
     */
    public final boolean hasAdTimeElapsed() {
        long adTime = prefs.getNextAdTime();
        long currentTime = System.currentTimeMillis();
        if (!ViewerApplication.getInstance().getPrefs().isFreeVersion()) {
            return false;
        }
        return (adTime <= currentTime);
    }

    /**
     * Hides the waiting view and shows the pager, the same step that ends the delay in
     * prepareFileForViewing.
     */
    public void hideDelayLayout() {
        setDelayLayoutState(false, getString(R.string.plsWait));
    }


}
