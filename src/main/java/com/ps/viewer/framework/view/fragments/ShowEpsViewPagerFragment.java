/*
 * Shows one page of a document as a zoomable bitmap in a pager. It loads the page from an on-disk
 * cache file when one exists for the source file and page, and otherwise fetches it with a Volley
 * request tagged "getEps". newInstance sets static settings shared by every page and passes the
 * page, document id and stored key as arguments, which onCreate reads before onViewCreated builds
 * the image view and starts loading. Both load paths switch the same two layouts between a wait
 * panel and the image, and hide or show the host activity's print and save buttons. A static count
 * of pending requests, shared by all pages, triggers a cancel of queued requests once it passes
 * 20.
 */
package com.ps.viewer.framework.view.fragments;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.ps.viewer.R;
import com.ps.viewer.common.app.ViewerApplication;
import com.ps.viewer.common.modals.MessageEvent;
import com.ps.viewer.common.prefs.Prefs;
import com.ps.viewer.common.remoteconfig.RemoteConfigUtil;
import com.ps.viewer.common.request.ImageRequest;
import com.ps.viewer.common.utils.FabricUtil;
import com.ps.viewer.common.utils.FunctionUtils;
import com.ps.viewer.common.utils.LogAnalyticsEvents;
import com.ps.viewer.common.utils.LogUtil;
import com.ps.viewer.common.utils.StoreBitmapInCacheUtil;
import com.ps.viewer.common.utils.ads.AdmobInterstitialAdsUtil;
import com.ps.viewer.common.utils.ads.NativeAdsUtil;
import com.ps.viewer.framework.helper.views.TouchImageView;
import com.ps.viewer.framework.view.activity.ShowEpsActivity;

import java.io.File;
import java.util.List;
import java.util.Timer;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;

public class ShowEpsViewPagerFragment extends Fragment {
    private static final String TAG = ShowEpsViewPagerFragment.class.getName();
    /**
     * Stays null until a load succeeds; the Glide path or the Volley response sets it, and
     * getFullBitmap returns it.
     */
    public Bitmap fullBitmap;
    /**
     * Static and shared by every page; newInstance overwrites these from remote config on each
     * call, so the values read by the latest call apply to all pages.
     */
    private static long pageScrollAdPos = 2;
    /**
     * pageScrollAdShown is set back to false right after a shown ad is logged, so it is true only
     * inside that branch.
     */
    private static boolean showPageScrollAd = false, pageScrollAdShown = false;
    private TouchImageView touchImageView;
    private LinearLayout waitLayout;
    private LinearLayout touchLayout;
    private String documentId;
    private Timer timer;
    private boolean showAdOnWait;
    private LinearLayout waitAdLayout;
    private IFragmentInteraction mIFragmentInteraction;
    /**
     * Read from the "pageToParse" argument in onCreate; it serves as the cache slot, the requested
     * page and the value compared with the ad position.
     */
    private int pageIndex = 0;
    /**
     * Alternates between 0 and 1: taps 1, 3 and 5 go to onFirstPageTap, and taps 2 and 4 go to
     * onOtherPageTap.
     */
    private int tapCount = 0;
    /**
     * Together with saveToFile this picks where a Volley-fetched bitmap goes; with the defaults it
     * goes to bitmapCacheUtil.
     */
    private boolean skipCacheStore = false;
    private boolean saveToFile = true;
    /**
     * Set only when skipCacheStore is true and saveToFile is false, and kept for a later
     * saveBitmapToUri or saveBitmapToFile call.
     */
    private Bitmap pendingBitmap;
    /**
     * Taken from the host activity in onCreate; it stays null when the host is not a
     * ShowEpsActivity.
     */
    private List matchingFiles;
    /**
     * This page's latest Volley request, which a cancel of too many pending requests spares.
     */
    private ImageRequest pageRequest;
    @Inject
    Prefs prefs;
    /**
     * Static count of requests started minus those answered or failed, shared by every page; when
     * cancelling it is set to 0 rather than reduced by the number cancelled.
     */
    public static int volleyRequestCount = 0;
    /**
     * Static and replaced by each newInstance call; loadBitmapView dereferences it on every load
     * that gets past the listener check.
     */
    private static StoreBitmapInCacheUtil bitmapCacheUtil;
    private ShowEpsActivity activity;
    private File sourceFile;
    private String storedBitmapKey;
    @Inject
    FunctionUtils functionUtils;
    @Inject
    NativeAdsUtil nativeAdsUtil;
    @Inject
    AdmobInterstitialAdsUtil admobAdsUtil;
    /**
     * When false, a cache miss makes no request and shows a no-internet dialog instead.
     */
    private static boolean useVolley = true;

    public ShowEpsViewPagerFragment() {
        // Injection runs in the constructor, so the @Inject fields are set before any lifecycle
        // callback reads them.
        ViewerApplication.getAppComponent().injectShowEpsViewPagerFragment(this);
    }

    /**
     * The listener and source file are kept only as fields, not in the Bundle. An instance built
     * through the no-arg constructor has a null listener, and loadBitmapView then returns without
     * loading.
     */
    public static ShowEpsViewPagerFragment newInstance(File sourceFile, String documentId
            , int pos, IFragmentInteraction mIFragmentInteraction, String storedBitmap, StoreBitmapInCacheUtil bitmapCacheUtil, boolean useVolley) {
        // These are static, so each call changes the values used by every existing page, not just
        // the new one.
        ShowEpsViewPagerFragment.bitmapCacheUtil = bitmapCacheUtil;
        ShowEpsViewPagerFragment.useVolley = useVolley;
        pageScrollAdPos = RemoteConfigUtil.getLong("showIntAdPageScrollPos");
        showPageScrollAd = RemoteConfigUtil.getBoolean("isShowIntAdPageScrollPos");
        Bundle args = new Bundle();
        // These keys must match the ones read back in onCreate.
        args.putInt("pageToParse", pos);
        args.putString("documentId", documentId);
        args.putString("storedBitmap", storedBitmap);
        ShowEpsViewPagerFragment fragment = new ShowEpsViewPagerFragment();
        fragment.mIFragmentInteraction = mIFragmentInteraction;
        fragment.setSourceFile(sourceFile);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Callbacks to the host: loading start and finish around a network fetch, and alternating taps
     * on the page image.
     */
    public interface IFragmentInteraction {
        void showLoading(String msg);

        void onLoadingFinished();

        void onFirstPageTap(View view);

        void onOtherPageTap(View view);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        touchLayout = view.findViewById(R.id.linTouch);
        waitLayout = view.findViewById(R.id.plsWait);
        waitAdLayout = waitLayout.findViewById(R.id.linPlsWaitAd);

        // The native ad fills the wait panel only when remote config enables it, and it is
        // requested again on each view creation.
        showAdOnWait = RemoteConfigUtil.getBoolean("isShowAdOnPlsWait");
        if (showAdOnWait) {
            nativeAdsUtil.showNativeAd(waitAdLayout);
        }

        int appCount = prefs.getAppOpeningCount();
        // The interstitial is tried only on the page whose index equals the remote-config
        // position, and only when the opening count is 3 or more; e.g. with position 2, only page
        // 2's view creation tries it.
        if (showPageScrollAd && appCount > 2) {
            if (pageIndex == pageScrollAdPos) {
                LogAnalyticsEvents.logEvent("intAdScrollPagerPos");
                pageScrollAdShown = admobAdsUtil.showInterstitialAd(activity, AdmobInterstitialAdsUtil.AdsTag.ACK_OPEN);
                if (pageScrollAdShown) {
                    LogAnalyticsEvents.logInterstitialAdShown("PagerScrollAdShownAgain");
                    pageScrollAdShown = false;
                }
            }
        }

        // The image view is built in code and added to linTouch before loadBitmapView runs,
        // because both load callbacks set its bitmap.
        touchImageView = new TouchImageView(touchLayout.getContext());
        touchImageView.setMaxZoom(5f);
        touchLayout.addView(touchImageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        loadBitmapView(waitLayout, touchLayout);

        touchImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (tapCount == 0) {
                    if (mIFragmentInteraction != null) {
                        mIFragmentInteraction.onFirstPageTap(view);
                    }
                    tapCount++;
                } else {
                    if (mIFragmentInteraction != null) {
                        mIFragmentInteraction.onOtherPageTap(view);
                    }
                    tapCount--;
                }
            }
        });
    }

    private void loadGlideImage(File file, LinearLayout linAdLoading, LinearLayout touchLayout) {
        // Using the application instance ties this load to the application rather than to this
        // fragment's lifecycle.
        Glide.with(ViewerApplication.getInstance())
                .asBitmap()
                .load(file)
                .apply(new RequestOptions()
                        .override(touchImageView.getWidth(), touchImageView.getHeight())).into(new CustomTarget<Bitmap>() {

            @Override
            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                super.onLoadFailed(errorDrawable);
                // On failure the wait panel is still swapped for the image area, which then shows
                // no image.
                showImageView(linAdLoading, touchLayout);
                LogUtil.d(TAG, "setData1() resource failed ");
            }

            @Override
            public void onLoadCleared(@Nullable Drawable placeholder) {

            }

            @Override
            public void onResourceReady(@NonNull Bitmap bitmap, @Nullable Transition<? super Bitmap> transition) {
                LogUtil.d(TAG, "setData1() resource ready ");
                fullBitmap = bitmap;
                showImageView(linAdLoading, touchLayout);
                touchImageView.setImageBitmap(bitmap);
                if (activity != null) {
                    activity.showPrintAndSaveButtons();
                }
            }

        });
    }

    /**
     * Used only on a cache hit: it shows the wait panel first and then loads the cached file.
     */
    private void showLoadingThenLoad(File file, LinearLayout linAdLoading,
                                     LinearLayout touchLayout) {
        showLoadingLayout(linAdLoading, touchLayout);
        // A zero delay still defers the Glide load to a later pass of this thread's looper, after
        // onViewCreated has returned.
        new Handler().postDelayed(() -> {
            loadGlideImage(file, linAdLoading, touchLayout);
        }, 0);

        // Only the first page posts this refresh event, and only on a cache hit, since this method
        // is reached from that path alone.
        if (pageIndex == 0) {
            EventBus.getDefault().post(new MessageEvent("RefreshMatchingFiles"));
        }
        LogUtil.d(TAG, "start");
        LogUtil.d(TAG, "Cache hit:" + pageIndex + " : " + storedBitmapKey);
    }

    /**
     * Chooses between the cached file and a network fetch; the Volley callbacks run after this
     * method returns and reuse the same two layouts.
     */
    private void loadBitmapView(LinearLayout linAdLoading, LinearLayout touchLayout) {
        if (mIFragmentInteraction == null) {
            FabricUtil.logText("ShowEpsViewPagerFragment : loadBitmapView() : mIFragmentInteraction is null ");
            return;
        }
        // The cache lookup is keyed by the source file and this page index; a returned file that
        // no longer exists counts as a miss.
        File cachedFile = bitmapCacheUtil.getCachedBitmap(sourceFile, pageIndex);
        if (cachedFile != null && cachedFile.exists()) {
            LogUtil.trace(TAG, "Tobin--> Cache hit");
            showLoadingThenLoad(cachedFile, linAdLoading, touchLayout);
        } else {
            LogUtil.trace(TAG, "Tobin--> Not from cache");
            LogUtil.d(TAG, "not present in cache");

            if (useVolley) {
                LogUtil.trace(TAG, "Tobin--> Going for volley");
                // The count rises before the cancel check; e.g. at the 21st unanswered request it
                // goes from 20 to 21, passes the check and is set to 0 before this page's request
                // is added.
                volleyRequestCount++;
                LogUtil.d(TAG, "volley : request count" + volleyRequestCount);
                if (ViewerApplication.getInstance().getRequestQueue() != null) {
                    // Too many pending page requests: drop the queued ones of pages no longer in
                    // the pager. A page still in it keeps its request, or it would stay loading.
                    if (volleyRequestCount > 20) {
                        LogUtil.d(TAG, "volley :Cancelling previous reg" + volleyRequestCount);
                        volleyRequestCount = 0;
                        // The page list is captured once, outside the filter, so every queued
                        // request is checked against the same snapshot.
                        final List<Fragment> pages = getParentFragmentManager().getFragments();
                        ViewerApplication.getInstance().getRequestQueue().cancelAll(request -> {
                            for (Fragment page : pages) {
                                if (page instanceof ShowEpsViewPagerFragment && ((ShowEpsViewPagerFragment) page).pageRequest == request) {
                                    return false;
                                }
                            }
                            // Only requests carrying the "getEps" tag, the one added below, are
                            // cancelled.
                            return "getEps".equals(request.getTag());
                        });
                    }
                }

                if (mIFragmentInteraction != null) {
                    mIFragmentInteraction.showLoading(getString(R.string.loading_file));
                }
                showLoadingLayout(linAdLoading, touchLayout);

                LogUtil.d(TAG, "Cache mis:" + pageIndex);
                ImageRequest imageRequest = new ImageRequest(documentId, pageIndex, 1024,
                        new Response.Listener<Bitmap>() {
                            @Override
                            public void onResponse(final Bitmap bitmap) {
                                LogUtil.d(TAG, "volley : subtract count" + volleyRequestCount);
                                // Each answered request lowers the shared count by one, whether or
                                // not a bitmap came back.
                                volleyRequestCount--;

                                if (mIFragmentInteraction != null) {
                                    mIFragmentInteraction.onLoadingFinished();
                                }
                                // The wait panel is hidden before the null check, so a null bitmap
                                // leaves an empty image view with the buttons shown.
                                showImageView(linAdLoading, touchLayout);
                                if (bitmap != null) {
                                    fullBitmap = bitmap;
                                    touchImageView.setImageBitmap(bitmap);
                                    LogUtil.trace(TAG, "Tobin--> Image Bitmap set");
                                    // With the defaults the bitmap is cached under this page
                                    // index; with skipCacheStore set, saveToFile chooses between
                                    // writing it to the cache directory alongside matchingFiles
                                    // and keeping it in pendingBitmap.
                                    if (!skipCacheStore) {
                                        bitmapCacheUtil.saveBitmapInCache(bitmap, pageIndex);
                                    } else if (saveToFile) {
                                        functionUtils.saveBitmapInCacheDirectory(bitmap, sourceFile, pageIndex, matchingFiles);
                                    } else {
                                        pendingBitmap = bitmap;
                                    }
                                } else {
                                    if (getActivity() != null)
                                        Toast.makeText(getActivity(), R.string.couldnt_open_file, Toast.LENGTH_SHORT).show();
                                }
                            }
                        },
                        new Response.ErrorListener() {
                            @Override
                            public void onErrorResponse(VolleyError error) {
                                LogUtil.trace(TAG, "Tobin--> Volley error : " + error.getMessage());
                                LogUtil.d(TAG, "volley : subtract count" + volleyRequestCount);
                                FabricUtil.logText("ShowEpsViewPagerFragment : onErrorResponse : Volley");
                                // Failures lower the shared count too, so only requests that are
                                // neither answered nor failed stay counted.
                                volleyRequestCount--;
                                LogUtil.d(TAG, "Error:" + error.getMessage());
                                showImageView(linAdLoading, touchLayout);
                                if (mIFragmentInteraction != null) {
                                    mIFragmentInteraction.onLoadingFinished();
                                }
                                if (getActivity() != null)
                                    Toast.makeText(getActivity(), R.string.couldnt_open_file, Toast.LENGTH_SHORT).show();
                            }
                        }
                );
                // It is stored before enqueueing, so a cancel started by another page already sees
                // it as this page's request and spares it.
                pageRequest = imageRequest;
                ViewerApplication.getInstance().addToRequestQueue(imageRequest, "getEps");
            } else {
                // No request is made here and the wait panel is not shown, so the page keeps
                // whatever layout state it had.
                functionUtils.showNoInternetDialog(getActivity(), false);
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                   Bundle savedInstanceState) {
        return inflater.inflate(R.layout.lin_img_wrapper, null);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With no arguments the page falls back to 0 and the document id and stored key to null.
        pageIndex = getArguments() != null ? getArguments().getInt("pageToParse") : 0;
        documentId = getArguments() != null ? getArguments().getString("documentId") : null;
        storedBitmapKey = getArguments() != null ? getArguments().getString("storedBitmap") : null;

        LogUtil.d(TAG, "position onCreate:" + pageIndex);
        // activity and matchingFiles are set only for a ShowEpsActivity host; otherwise the button
        // toggling in the show and hide helpers is skipped.
        if (getActivity() != null && getActivity() instanceof ShowEpsActivity) {
            activity = (ShowEpsActivity) getActivity();
            matchingFiles = activity.getExtraPages();
        }
    }

    @Override
    public void onDestroy() {
        if (this.timer != null) {
            timer.cancel();
            timer = null;
        }
        super.onDestroy();
    }

    public Bitmap getFullBitmap() {
        return fullBitmap;
    }

    /**
     * Does nothing unless a Volley response stored pendingBitmap under the skipCacheStore-true,
     * saveToFile-false routing; the Uri is passed in its string form.
     */
    public void saveBitmapToUri(Uri fileUriToSave) {
        if (pendingBitmap != null) {
            functionUtils.saveBitmap(pendingBitmap, fileUriToSave.toString(), null, 0);
        }
    }

    /**
     * Writes pendingBitmap for the given file with page index 0 and no matching-file list, under
     * the same condition as saveBitmapToUri.
     */
    public void saveBitmapToFile(File file) {
        if (pendingBitmap != null) {
            functionUtils.saveBitmapInCacheDirectory(pendingBitmap, file, 0, null);
        }
    }

    /**
     * Shows the wait panel and removes the image area from layout with GONE, hiding the print and
     * save buttons while loading.
     */
    private void showLoadingLayout(LinearLayout linAdLoading, LinearLayout touchLayout) {
        if (activity != null)
            activity.hidePrintAndSaveButtons();
        linAdLoading.setVisibility(View.VISIBLE);
        touchLayout.setVisibility(View.GONE);
    }

    public void setSourceFile(File sourceFile) {
        this.sourceFile = sourceFile;
    }

    /**
     * Affects only Volley responses that arrive after the call; a bitmap already cached or stored
     * is not moved.
     */
    public void setCacheFlags(boolean skipCacheStore, boolean saveToFile) {
        this.saveToFile = saveToFile;
        this.skipCacheStore = skipCacheStore;
    }

    /**
     * Reverses showLoadingLayout: hides the wait panel, shows the image area and brings back the
     * print and save buttons.
     */
    private void showImageView(LinearLayout linAdLoading, LinearLayout touchLayout) {
        if (activity != null) {
            activity.showPrintAndSaveButtons();
        }
        linAdLoading.setVisibility(View.GONE);
        touchLayout.setVisibility(View.VISIBLE);
    }
}
