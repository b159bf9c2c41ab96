/*
 * Shows the device's documents in a grid inside contentDetailLayout, with search filtering, a
 * reload button, an empty-state panel and ad preloading. BaseFragment.onCreateView calls initView,
 * which injects dependencies, registers with the event bus and for local "RefreshAllFiles"
 * broadcasts, and then picks a loader: AllDocFragStorageChanges when storageChangesUtil reports
 * scoped storage, otherwise its own scan. The scan runs loadFiles, then updateRecentState, then
 * loadMatchingFiles. That last step streams File objects from GetMatchingFilesUtil into the shared
 * files list, and on completion sets them on the reused gridRecycler and adds it back to the
 * container. Later bus messages and broadcasts refresh the grid or are passed on to the
 * storage-changes helper. onDetach removes the registrations and disposes a scan that is still
 * running.
 */
package com.ps.viewer.framework.view.fragments;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.SearchView;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.FragmentActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.ps.viewer.R;
import com.ps.viewer.common.app.ViewerApplication;
import com.ps.viewer.common.modals.MessageEvent;
import com.ps.viewer.common.remoteconfig.RemoteConfigUtil;
import com.ps.viewer.common.utils.DialogUtils;
import com.ps.viewer.common.utils.FabricUtil;
import com.ps.viewer.common.utils.FbAdsUtil;
import com.ps.viewer.common.utils.GetMatchingFilesUtil;
import com.ps.viewer.common.utils.LogAnalyticsEvents;
import com.ps.viewer.common.utils.LogUtil;
import com.ps.viewer.common.utils.SearchUtil;
import com.ps.viewer.common.utils.ads.AdmobInterstitialAdsUtil;
import com.ps.viewer.common.utils.ads.BanAdsUtil;
import com.ps.viewer.common.utils.ads.NativeAdsUtil;
import com.ps.viewer.common.widget.AppRecycler;
import com.ps.viewer.common.widget.GridRecyclerWrapper;
import com.ps.viewer.framework.helper.tasks.PermissionsHelper;
import com.ps.viewer.framework.view.activity.AnswerActivity;
import com.ps.viewer.framework.view.activity.BaseActivity;
import com.ps.viewer.framework.view.activity.MainActivity;
import com.ps.viewer.framework.view.recyclerviews.AllFilesGridRecycler;
import com.ps.viewer.storagechanges.AllDocFragStorageChanges;
import com.ps.viewer.storagechanges.StorageChangesUtil;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Document grid for device storage. With scoped storage (Android 11 and above), loading is
 * handed to AllDocFragStorageChanges. On older versions the fragment scans storage itself through
 * GetMatchingFilesUtil. It also filters search results and preloads ads.
 */
public class AllDocsFragment extends BaseFragment {

    public static final String TAG = AllDocsFragment.class.getName();
    /**
     * Container that gridRecycler is added to at the end of each scan; loadMatchingFiles empties
     * it before every new scan.
     */
    public LinearLayout contentDetailLayout;
    public LinearLayout searchLayout, noSearchResultLayout;
    public SearchView searchView;
    public LinearLayout emptyFilesLayout, plsWaitLayout;
    public AllFilesGridRecycler gridRecycler;
    public FloatingActionButton reloadButton;
    /**
     * mainActivity is cast from getActivity() in initView, while activity is set only when the
     * host really is a MainActivity; filterFiles and AllDocFragStorageChanges.setup use activity,
     * and the scan and dialogs use mainActivity.
     */
    public MainActivity mainActivity, activity;
    /**
     * Disposable of the current storage scan, stored in onSubscribe and disposed before a new scan
     * starts and in onDetach.
     */
    public Disposable loadSubscription;
    public PermissionsHelper permissionsHelper;
    /**
     * Scan results shared by loadMatchingFiles, filterFiles and the search setup; created lazily,
     * cleared by updateRecentState before each scan, and kept free of duplicate paths by onNext.
     */
    public ArrayList<File> files;
    public boolean eventBusRegistered;
    public AllDocFragStorageChanges allDocsStorageChanges;
    public TextView recentText, searchingText;
    public Button addFilesButton;
    /**
     * Last value passed to updateRecentState; loadFiles always passes false.
     */
    public boolean recentLoading = false;
    /**
     * These fields are set through AllDocsFragment_MembersInjector once initView asks the app
     * component to inject this fragment, so none of them can be used before initView starts.
     */
    @Inject
    StorageChangesUtil storageChangesUtil;
    @Inject
    DialogUtils dialogUtils;
    @Inject
    FbAdsUtil fbAdsUtil;
    @Inject
    AdmobInterstitialAdsUtil admobAdsUtil;
    @Inject
    NativeAdsUtil nativeAdsUtil;
    @Inject
    BanAdsUtil bannerAdsUtil;


    /**
     * A true "hard_reset" extra reruns the full scan through loadFiles. Otherwise a "position"
     * extra refreshes that one grid item, and a missing extra (default -1) redraws the whole grid;
     * for example position 4 updates only item 4. The soft case does nothing until gridRecycler
     * exists.
     */
    public BroadcastReceiver refreshReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getBooleanExtra("hard_reset", false)) {
                loadFiles();
            } else {

                if (gridRecycler != null) {
                    int position = intent.getIntExtra("position", -1);
                    if (position != -1) {
                        gridRecycler.notifyDataChangedAtPosition(position);
                    } else {
                        gridRecycler.refreshView();
                    }
                }
            }
        }
    };

    @Override
    public int getLayoutResId() {
        // Inflated by BaseFragment.onCreateView before initView runs.
        return R.layout.fragment_all_doc;
    }

    /**
     * The running scan is disposed first so its callbacks stop. Then the event bus and broadcast
     * registrations made in initView are dropped, and only after that does super.onDetach() run.
     */
    @Override
    public void onDetach() {
        if (loadSubscription != null && !loadSubscription.isDisposed()) {
            loadSubscription.dispose();
        }
        if (eventBusRegistered) {
            EventBus.getDefault().unregister(this);
        }
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(refreshReceiver);
        super.onDetach();
    }

    @Override
    public void onResume() {
        super.onResume();
    }


    /**
     * The order below matters: injection first, because the ad utilities and storageChangesUtil
     * are injected fields; then the view lookups, because both loading paths at the end use those
     * views.
     */
    @Override
    public void initView(View view) {
        ViewerApplication.getAppComponent().injectAllDocsFragment(this);

        LogUtil.d(TAG, " init view start");


        // Registered once; the flag tells onDetach to unregister.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        eventBusRegistered = true;

        mainActivity = (MainActivity) getActivity();

        // Interstitial and banner ads are requested here; loadAds further down requests the
        // interstitial again along with the other ad types.
        admobAdsUtil.loadAd();
        bannerAdsUtil.loadAds(mainActivity);

        // Used by loadMatchingFiles to check storage permission before every scan.
        permissionsHelper = new PermissionsHelper(mainActivity);
        contentDetailLayout = view.findViewById(R.id.content_detail);
        emptyFilesLayout = view.findViewById(R.id.lin_empty_files);
        // Stays hidden until a scan completes with no files.
        emptyFilesLayout.setVisibility(View.GONE);
        searchLayout = view.findViewById(R.id.linSearchLayout);
        searchView = view.findViewById(R.id.idSearchView);
        noSearchResultLayout = view.findViewById(R.id.idLinNoSearchResult);
        addFilesButton = view.findViewById(R.id.btn_add_files);
        recentText = view.findViewById(R.id.txt_recent);
        plsWaitLayout = view.findViewById(R.id.plsWait);
        // plsWaitLayout is found by the same id BaseFragment uses for loadingLayout, so
        // searchingText sits in the panel that showLoadingView and hideLoadingView toggle.
        searchingText = plsWaitLayout.findViewById(R.id.txtSearchingFile);

        FragmentActivity fragmentActivity = getActivity();
        // activity is passed to AllDocFragStorageChanges.setup below and used by filterFiles.
        if (fragmentActivity != null && fragmentActivity instanceof MainActivity) {
            activity = (MainActivity) fragmentActivity;
        }


        reloadButton = view.findViewById(R.id.reloadFiles);

        // A tap reruns the full scan: loadFiles clears files and calls loadMatchingFiles.
        reloadButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadFiles();
            }
        });


        // A pending drawer action is used once. The flag is cleared so the next view creation does
        // not repeat openDrawer(Gravity.START).
        if (prefs.isDrawerActionPending()) {
            DrawerLayout drawerLayout = mainActivity.getDrawerLayout();
            if (drawerLayout != null) {
                drawerLayout.openDrawer(Gravity.START);
            }
            prefs.setDrawerActionPending(false);
        }

        LogUtil.d(TAG, " init view end");

        // Paired with the unregisterReceiver call in onDetach.
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(refreshReceiver, new IntentFilter("RefreshAllFiles"));

        loadAds();

        // Only the scoped-storage (Android 11+) branch creates allDocsStorageChanges. On older
        // versions it stays null, which is why the event handlers and releaseResources check it.
        boolean isAndroid10Above = storageChangesUtil.isScopedStorage();
        LogUtil.d(TAG, "isAndroid10Above:" + isAndroid10Above);
        if (isAndroid10Above) {
            LogAnalyticsEvents.logEvent("UserAndVerAbove10");
            allDocsStorageChanges = new AllDocFragStorageChanges();
            allDocsStorageChanges.setup(view, this, activity, reloadButton);
            allDocsStorageChanges.loadFiles();
        } else {
            LogAnalyticsEvents.logEvent("UserAndVerUpto10");
            loadFiles();
        }

    }

    /**
     * Destroys the promo view held by gridRecycler and releases the storage-changes helper. Both
     * are guarded because in this class the grid is created only by loadMatchingFiles and the
     * helper only on scoped storage.
     */
    public void releaseResources() {
        if (gridRecycler != null && gridRecycler.getPromoView() != null) {
            gridRecycler.getPromoView().destroy();
        }
        if (allDocsStorageChanges != null) {
            allDocsStorageChanges.release();
        }
    }

    /**
     * Entry point for a full rescan, called by initView on older storage, by the reload button and
     * by a hard-reset broadcast. updateRecentState(false) shows the add-files button, hides the
     * recent label, clears files and starts loadMatchingFiles.
     */
    public final void loadFiles() {
        if (files == null) {
            files = new ArrayList<>();
        }
        updateRecentState(false);
    }

    /**
     * With no storage permission granted, only the permission message is set and a settings dialog
     * is offered. The loading panel is not shown and no scan starts. Otherwise the panel is shown,
     * the container is emptied and GetMatchingFilesUtil.findFiles delivers results to the Observer
     * below.
     */
    public final void loadMatchingFiles() {

        boolean isAnyPermissionGranted = permissionsHelper.isAnyPermissionGranted();
        if (!isAnyPermissionGranted) {
            searchingText.setText(getString(R.string.permission_required));
            functionUtils.showPermissionSettingsDialog(mainActivity, getResources().getString(R.string.never_ask_again_denied_pull));
            return;
        }
        // Two lines in one label: the wait text and the searching text.
        searchingText.setText(getString(R.string.plsWait) + "\n" + getString(R.string.searching_for_more_file));
        showLoadingView();

        if (files == null) {
            files = new ArrayList<>();
        }
        // gridRecycler is reused across scans and re-added in onComplete. Adding a view that still
        // has a parent throws IllegalStateException, so the container is emptied here first, and
        // a scan still running (a hard-reset refresh) is disposed so it adds neither files nor
        // the grid.
        if (loadSubscription != null && !loadSubscription.isDisposed()) {
            loadSubscription.dispose();
        }
        contentDetailLayout.removeAllViews();

        // A new GetMatchingFilesUtil is made for each scan, and its Observer writes into this
        // fragment's shared fields.
        new GetMatchingFilesUtil().findFiles(new Observer<File>() {

            @Override
            public void onSubscribe(Disposable d) {
                LogUtil.d(TAG, "onSubscribe");
                // Kept so onDetach can dispose a scan that is still running.
                loadSubscription = d;
                // Disabled while the scan runs; onError re-enables it, and so does onComplete when
                // the fragment is still added.
                reloadButton.setEnabled(false);
                contentDetailLayout.setVisibility(View.GONE);

                // Created once and reused by later scans, which is why the container must be
                // emptied before each scan.
                if (gridRecycler == null) {
                    gridRecycler = new AllFilesGridRecycler(mainActivity);
                }
            }

            @Override
            public void onNext(File file) {
                LogUtil.d(TAG, "onNext");
                // File.equals compares abstract paths, so a path reported twice within one scan is
                // stored once; two onNext calls for the same path leave one entry.
                if (!files.contains(file)) {
                    files.add(file);
                }
            }

            @Override
            public void onError(Throwable e) {
                // On error the loading panel is hidden and the reload button offered again. The
                // grid is not re-added here.
                LogUtil.d(TAG, "onError");
                FabricUtil.logThrowable(e);
                hideLoadingView();
                showReloadButton();
                reloadButton.setEnabled(true);
            }

            @Override
            public void onComplete() {
                LogUtil.d(TAG, "onComplete");

                // All view work is skipped unless isAdded() holds, but the collected files stay in
                // the list.
                if (isAdded()) {
                    try {
                        // A failure here is only logged and does not stop the grid from being
                        // shown.
                        storageChangesUtil.copyExtFilesIfNeeded();
                    } catch (Exception e) {
                        FabricUtil.logException(e);
                    }
                    showReloadButton();

                    // An empty result shows the empty panel, and its add-files button opens
                    // AnswerActivity with clickedItemPosition 3. The listener is set again on each
                    // empty result and replaces the previous one.
                    if (files == null || files.size() == 0) {
                        emptyFilesLayout.setVisibility(View.VISIBLE);
                        Button addFilesBtn = emptyFilesLayout.findViewById(R.id.btn_add_files);
                        addFilesBtn.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent answerIntent = new Intent(getActivity(), AnswerActivity.class);
                                answerIntent.putExtra("clickedItemPosition", 3);
                                startActivity(answerIntent);
                            }
                        });
                    } else {
                        emptyFilesLayout.setVisibility(View.GONE);
                        // Search is set up only for a non-empty list, over the full files list and
                        // this grid.
                        performSearch(gridRecycler, files, SearchUtil.SearchType.MATCHING_FILES);
                    }
                    hideLoadingView();
                    // Runs in both cases, so an empty scan also hands its empty list to the grid
                    // before the grid is added back.
                    gridRecycler.setItems(files);
                    gridRecycler.setAdapter(AppRecycler.DisplayMode.GRID);
                    reloadButton.setEnabled(true);
                    contentDetailLayout.addView(gridRecycler, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                    contentDetailLayout.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * hide() and show() are FloatingActionButton's animated visibility changes; both do nothing
     * before initView has found the button.
     */
    public final void hideReloadButton() {
        if (reloadButton != null) {
            reloadButton.hide();
        }
    }

    public final void showReloadButton() {
        if (reloadButton != null) {
            reloadButton.show();
        }
    }


    /**
     * Filters the last scan's files by a case-insensitive substring match on the file name.
     * Returns early when there is no list or no grid. A blank or whitespace-only keyword restores
     * the full list and clears the search-active flag. Example: "Rep" over report.pdf and
     * notes.txt keeps only report.pdf. The keyword is not trimmed for matching, so " rep" needs a
     * space before rep in the name.
     */
    public void filterFiles(String searchKeyword) {

        if (files == null || files.size() == 0) return;
        if (gridRecycler == null) {
            return;
        }

        // Set before the branch; the blank-keyword case resets it.
        activity.setSearchActive(true);

        List<File> filteredFiles = new ArrayList<>();

        if (searchKeyword.trim().isEmpty()) {
            activity.setSearchActive(false);
            gridRecycler.setItems(files);
        } else {
            for (File f : files) {
                if (f.getName().toLowerCase().contains(searchKeyword.toLowerCase())) {
                    filteredFiles.add(f);
                }
            }
            gridRecycler.setItems(filteredFiles);
        }

        // Redraws after either setItems call.
        gridRecycler.refreshView();
    }

    public void hideNoSearchResult() {
        if (noSearchResultLayout != null) {
            noSearchResultLayout.setVisibility(View.GONE);
        }
    }

    public void hideSearchLayout() {
        if (searchLayout != null) {
            searchLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Hides the loading panel and the no-result panel. plsWaitLayout is the same view as
     * loadingLayout, so its hide repeats what hideLoadingView does, but without pausing the ad.
     */
    public void hideEmptyState() {
        hideLoadingView();
        if (noSearchResultLayout != null) {
            noSearchResultLayout.setVisibility(View.GONE);
        }
        if (plsWaitLayout != null) {
            plsWaitLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Switches to the loading state: shows the loading panel and hides the grid container.
     */
    public void onSearchFinished(final String searchKeyword) {

        showLoadingView();

        if (contentDetailLayout != null) {
            contentDetailLayout.setVisibility(View.GONE);
        }
        LogUtil.d(TAG, "end");
    }

    /**
     * Returns false until initView has set mainActivity, then follows isAdded().
     */
    public boolean isFragmentReady() {
        if(mainActivity == null){
            return false;
        }
        return isAdded();
    }

    /**
     * Handles the chooser result for request code 1299. On RESULT_OK, a null data URI logs an
     * error event and shows a toast, and any other URI goes to
     * allDocsStorageChanges.handleSelectedUri. Any other result code offers the add-files dialog.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // result of the file chooser
        if (requestCode == 1299) {
            if (resultCode == Activity.RESULT_OK) {
                Uri grantPermissionProvidedUri = data.getData();
                LogUtil.i("AllDocsFragment", "Intent file URI  is : " + grantPermissionProvidedUri);
                if (grantPermissionProvidedUri == null) {
                    LogAnalyticsEvents.logErrorEvent("OnAckResUriNull");
                    Toast.makeText(ViewerApplication.getAppContext(), R.string.error, Toast.LENGTH_LONG).show();
                    return;
                }
                allDocsStorageChanges.handleSelectedUri(grantPermissionProvidedUri);
            } else {
                // When no file was chosen, the chooser flag is reset and a dialog is offered. Its
                // confirm button posts "addFiles", which onEvent sends on to
                // allDocsStorageChanges.openFileChooser().
                prefs.putBoolean2("openFileChooserUsed", false);
                LogAnalyticsEvents.logFileChooserEvent("And10AbvNoFileSel");
                dialogUtils.showTwoButtonTextDialog(mainActivity,
                        getString(R.string.noFileSelectedTitle),
                        getString(R.string.noAppFileSelMsg, "ps"),
                        getString(R.string.btn_add_files),
                        this::onAddFilesConfirmed,
                        getString(R.string.cancel),
                        AllDocsFragment::onAddFilesCancelled);

                //log if interstitial shown
                if (RemoteConfigUtil.getBoolean("showIntIfNoFileSel")) {
                    // Only when the remote flag showIntIfNoFileSel is on; the boolean from showAd
                    // chooses which analytics event is logged.
                    boolean shown = admobAdsUtil.showAd(mainActivity, AdmobInterstitialAdsUtil.AdsTag.ACK_OPEN);
                    LogAnalyticsEvents.logAdEvent(shown ? "ShownOnNoFileSel" : "NotShownOnNoFileSel");
                }
            }
        }
    }

    /**
     * An instance method because it needs functionUtils to post the event; the cancel handler only
     * logs, so it can be static.
     */
    private void onAddFilesConfirmed() {
        LogAnalyticsEvents.logDialogEvent("And10AbvNoFileSelOk");
        functionUtils.postMessageEvent("addFiles");
    }

    public static void onAddFilesCancelled() {
        LogAnalyticsEvents.logDialogEvent("And10AbvNoFileSelCan");
    }

    /**
     * Requests interstitial, FB and native ads; initView calls it after registering the receiver.
     */
    public final void loadAds() {
        admobAdsUtil.loadAd();
        fbAdsUtil.loadAd(fbAdsUtil.getAdId());
        nativeAdsUtil.loadAd();
    }

    /**
     * MAIN_ORDERED delivers each event on the main thread in posting order, so the view calls here
     * run on the UI thread. Types match case-insensitively, and null events, empty types and
     * unknown types are ignored. Apart from the grid refresh in RefreshMatchingFiles, every branch
     * acts only through allDocsStorageChanges, so on older storage those messages do nothing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN_ORDERED)
    public void onEvent(MessageEvent messageEvent) {
        if (messageEvent != null) {

            String msgType = messageEvent.getType();
            if (!TextUtils.isEmpty(msgType)) {

                if ("reloadGridFiles".equalsIgnoreCase(msgType)) {
                    LogUtil.d(TAG, "reload grid Fies");
                    if (allDocsStorageChanges != null) {
                        allDocsStorageChanges.loadFiles();
                    }
                } else if ("RefreshMatchingFiles".equalsIgnoreCase(msgType)) {
                    LogUtil.d(TAG, "reload grid Fies");
                    if (gridRecycler != null) {
                        gridRecycler.refreshView();
                    }
                    if (allDocsStorageChanges != null) {
                        allDocsStorageChanges.refresh();
                    }
                } else if ("noItemOnDelete".equalsIgnoreCase(msgType)) {
                    if (allDocsStorageChanges != null) {
                        allDocsStorageChanges.showNoFilesView();
                    }
                } else if ("addFiles".equalsIgnoreCase(msgType)) {
                    if (allDocsStorageChanges != null) {
                        allDocsStorageChanges.openFileChooser();
                    }
                }
            }
        }
    }


    /**
     * hideReloadButton always runs first; reloadButton.show() is then called only in the
     * recent-loading branch. Both branches end by clearing files and starting a new scan.
     */
    public void updateRecentState(boolean recentLoadingState) {
        recentLoading = recentLoadingState;
        //hide/show options as per recent state
        hideReloadButton();
        if (recentLoading) {
            LogUtil.v(BaseActivity.class.getSimpleName(), "Recent data being fetched");
            // Inside this class only loadFiles calls this method, and it passes false, so this
            // branch runs only for callers elsewhere.
            reloadButton.show();
            addFilesButton.setVisibility(View.GONE);
            recentText.setVisibility(View.VISIBLE);
        } else {
            addFilesButton.setVisibility(View.VISIBLE);
            recentText.setVisibility(View.GONE);
        }
        // Clearing first means each scan starts from an empty list, so onNext's duplicate check
        // only filters within one scan.
        if (files != null) {
            files.clear();
        }
        loadMatchingFiles();
    }


    /**
     * Shows the search bar and gives a new SearchUtil, bound to contentDetailLayout, the search
     * view, the hint text, the full file list, the grid and the no-result panel. A non-empty scan
     * calls it once, so each such scan builds a fresh SearchUtil.
     */
    public void performSearch(GridRecyclerWrapper gridRecyclerWrapper, List<File> storageFiles, SearchUtil.SearchType searchType) {
        searchLayout.setVisibility(View.VISIBLE);
        SearchUtil searchUtil = new SearchUtil(contentDetailLayout);
        searchUtil.setup(searchView, getString(R.string.typeFileName), storageFiles, gridRecyclerWrapper, searchType, noSearchResultLayout);
    }
}
