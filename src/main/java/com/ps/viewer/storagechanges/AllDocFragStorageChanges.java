/*
 * Drives the document list on the all-documents screen. setup must run first to inject
 * dependencies, keep the fragment's views and create the grid. loadFiles streams cached
 * AppDocuments on an IO thread into appDocuments, and on completion onComplete shows either the
 * grid or the empty layout. A document picked through openFileChooser comes back through
 * handleSelectedUri, which checks its extension, copies it into app storage, opens it in the
 * viewer and reloads the list. The load subscription is kept in disposable so that release can
 * stop it.
 */
package com.ps.viewer.storagechanges;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.ps.viewer.R;
import com.ps.viewer.common.app.ViewerApplication;
import com.ps.viewer.common.errors.FileException;
import com.ps.viewer.common.prefs.Prefs;
import com.ps.viewer.common.utils.DialogUtils;
import com.ps.viewer.common.utils.FabricUtil;
import com.ps.viewer.common.utils.LogAnalyticsEvents;
import com.ps.viewer.common.utils.LogUtil;
import com.ps.viewer.common.utils.SearchUtil;
import com.ps.viewer.common.widget.AppRecycler;
import com.ps.viewer.framework.view.activity.MainActivity;
import com.ps.viewer.framework.view.fragments.AllDocsFragment;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class AllDocFragStorageChanges {

    public static final String TAG = AllDocFragStorageChanges.class.getCanonicalName();

    public final String storedValue = "qEGydnn7Rmg";

    public View view;
    public AllDocsFragment docsFragment;
    /**
     * Filled by loadFiles and emptied at the start of every load. onComplete passes this same list
     * to the search and to the grid.
     */
    public List appDocuments;
    public LinearLayout noFilesLayout;
    public AllFilesAppDocGridRecycler docGridRecycler;
    /**
     * Extensions accepted from a picked URI's MIME type, and only "eps" is added.
     */
    public List allowedExtensions;
    public MainActivity mainActivity;
    public TextView addFilesText;
    public FloatingActionButton fab;

    /**
     * Holds only the running document load. The copy subscription in handleSelectedUri is not
     * stored here, so release does not stop it.
     */
    public Disposable disposable;

    @Inject
    DialogUtils dialogUtils;
    @Inject
    StorageChangesUtil storageChangesUtil;
    @Inject
    Resources resources;
    @Inject
    Prefs prefs;

    /**
     * Must run before loading files or handling a URI, since those use the injected fields and the
     * views stored here. Injection comes first because setupAddFilesButton reads
     * storageChangesUtil.
     */
    public void setup(View view, AllDocsFragment docsFragment, MainActivity mainActivity, FloatingActionButton fab) {

        ViewerApplication.getAppComponent().injectAllDocFragStorageChanges(this);

        this.view = view;
        this.docsFragment = docsFragment;
        this.mainActivity = mainActivity;
        this.noFilesLayout = docsFragment.emptyFilesLayout;
        this.fab = fab;

        addFilesText = view.findViewById(R.id.txt_add_files);
        docGridRecycler = new AllFilesAppDocGridRecycler(mainActivity);

        initAllowedExtensions();
        setupAddFilesButton();
    }

    /**
     * Returns false before setup or while the fragment reports it is not ready, and addDocument
     * then discards incoming documents.
     */
    public final boolean isFragmentAdded() {
        return docsFragment != null && docsFragment.isFragmentReady();
    }

    public void refreshPromoView() {
        if (docGridRecycler != null && docGridRecycler.getPromoView() != null) {
            docGridRecycler.getPromoView().refresh();
        }
    }

    public void loadFiles() {

        LogUtil.debug(TAG, " loadFiles() start");
        if (appDocuments == null) {
            appDocuments = new ArrayList<>();
        }
        // Emptied before each load so that documents from an earlier load are not listed twice.
        appDocuments.clear();

        // Documents are read on an IO thread and delivered one at a time on the main thread, where
        // the list and the views may be touched.
        disposable = storageChangesUtil.loadCachedDocuments(ViewerApplication.getAppContext())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::addDocument,
                        this::handleLoadError,
                        this::onLoadComplete);
    }

    private void addDocument(AppDocument appDocument) {
        // Documents that arrive while the fragment is not ready are dropped. If all of them are
        // dropped, onComplete shows the empty view.
        if (!isFragmentAdded()) {
            LogUtil.debug(TAG, "Fragment not added");
            return;
        }
        LogUtil.debug(TAG, "loadFiles() : appDocument:" + appDocument.toString());
        appDocuments.add(appDocument);
    }

    /**
     * A failed load only restores the add-files text and logs the error. It does not call
     * onComplete, so the grid or empty view stays as it was.
     */
    private void handleLoadError(Throwable throwable) {
        LogUtil.info(TAG, "onException");
        showAddFilesButton();
        LogUtil.error(TAG, "onError", throwable);
        FabricUtil.logThrowable(throwable);
    }

    private void onLoadComplete() {
        LogUtil.info(TAG, "onComplete");
        onComplete();
    }

    public final void onComplete() {
        LogUtil.debug(TAG, "onComplete() start");
        showAddFilesButton();
        // appDocuments is null only if onComplete runs before any loadFiles call, and that case
        // shows the empty view just like a load with no documents.
        if (appDocuments != null) {
            docsFragment.hideNoSearchResult();
            if (appDocuments.size() != 0) {
                //Initially submit the data  to all files for the search;
                docsFragment.performSearch(docGridRecycler, appDocuments,
                        SearchUtil.SearchType.APP_DOCUMENT);

                // The layout is cleared before the grid is added so that repeated completions do
                // not stack several grids.
                docsFragment.contentDetailLayout.removeAllViews();
                noFilesLayout.setVisibility(View.GONE);

                docsFragment.contentDetailLayout.addView(docGridRecycler,
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.MATCH_PARENT);

                docGridRecycler.setItems(appDocuments);
                docGridRecycler.setAdapter(AppRecycler.DisplayMode.GRID);
                addFilesText.setVisibility(View.VISIBLE);
                docsFragment.contentDetailLayout.setVisibility(View.VISIBLE);

            } else {
                showNoFilesView();
            }
        } else {
            showNoFilesView();
        }
    }

    public final void initAllowedExtensions() {
        allowedExtensions = new ArrayList();
        allowedExtensions.add("eps");
    }

    public void openFileChooser() {
        Intent intent = StorageChangesUtil.createOpenDocumentIntent(storageChangesUtil.getDocumentsUri());
        try {
            // The picker's result returns to MainActivity under request code 1299. The flag is
            // stored only if some activity accepted the intent, because the exception skips it.
            mainActivity.startActivityForResult(intent, 1299);
            prefs.putBoolean2("openFileChooserUsed", true);
        } catch (ActivityNotFoundException e) {
            FabricUtil.logException(e);
        }
    }

    /**
     * Stops a document load that is still running.
     */
    public void release() {
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
    }

    public void refresh() {
        // A visible empty layout means no documents were shown, so a full reload runs. Otherwise
        // only the existing grid is redrawn.
        if (noFilesLayout.getVisibility() == View.VISIBLE) {
            loadFiles();
        } else {
            if (docGridRecycler != null)
                docGridRecycler.refreshView();
        }
    }

    public void showNoFilesView() {

        docsFragment.contentDetailLayout.setVisibility(View.GONE);
        docsFragment.hideSearchLayout();
        noFilesLayout.setVisibility(View.VISIBLE);

        TextView textView = noFilesLayout.findViewById(R.id.txtNoFileFound);
        textView.setText(R.string.useAddFilesBtn);

        Button addFileBtn = noFilesLayout.findViewById(R.id.btn_add_files);
        addFileBtn.setVisibility(View.GONE);
        addFileBtn.setOnClickListener(v -> {
        });
    }

    public final void showAddFilesButton() {
        addFilesText.setVisibility(View.VISIBLE);
        docsFragment.hideEmptyState();

    }

    /**
     * Hides the add-files text and shows the given string through the fragment's search-result
     * message. handleSelectedUri uses it for a wait message during the copy.
     */
    public final void showMessage(int id) {
        addFilesText.setVisibility(View.GONE);
        docsFragment.hideSearchLayout();
        docsFragment.onSearchFinished(resources.getString(id));
    }

    private void onFileSaved(File file) {
        LogAnalyticsEvents.logAndroid10Above("ExtFileSavedIntMemSuc");
        // Opens the copied file in the viewer, then reloads so the new document appears in the
        // list.
        storageChangesUtil.openFileInViewer(mainActivity, file);
        showAddFilesButton();
        LogUtil.info("AllDocsFragment","Intent file saved at : " + file.getAbsolutePath());
        loadFiles();
    }

    private void onSaveError(Throwable throwable) {
        LogAnalyticsEvents.logAndroid10Above("ExtFileSavedIntMemFail");
        showAddFilesButton();
        FabricUtil.logThrowable(throwable);
        int textId = R.string.unableToProcessFile;
        // A FileException gets the no-longer-exists message, and any other error gets the generic
        // one. The list is reloaded in both cases.
        if (throwable instanceof FileException) {
            Log.i("FileException", "FileException" + " : " + "throwable :" + "saveExtAiFilesInAppMemory");
            LogAnalyticsEvents.logAndroid10Above("FileNoLongerExist");
            LogUtil.warn("AllDocsFragment","Couldn't get path of intent file");
            textId = R.string.fileNoLongerExist;
        }
        dialogUtils.showMessageDialog(mainActivity, resources.getString(R.string.error), resources.getString(textId));
        loadFiles();
        throwable.printStackTrace();
    }

    public void handleSelectedUri(Uri uri) {

        showMessage(R.string.plsWait);

        String uriString = uri.toString();
        String uriStringExt = storageChangesUtil.getFileExtension(uriString);
        String extensionFromMimeType = storageChangesUtil.getMimeTypeExtension(uri);
        boolean isAllowed = allowedExtensions.contains(extensionFromMimeType);
        String ext = storageChangesUtil.getFileExtensionFromUri(uri);

        // A URI is accepted if any one check passes: the extension from its string equals "ps"
        // exactly, its MIME type maps to an allowed extension, or the extension from the URI
        // matches "ps" in any case. A rejected URI gets a dialog and a reload.
        if (!(uriStringExt.equals("ps") || isAllowed || "ps".equalsIgnoreCase(ext))) {
            showAddFilesButton();
            dialogUtils.showMessageDialog(mainActivity, resources.getString(R.string.invalidExt),
                    String.format(resources.getString(R.string.invalidExtMsg), resources.getString(R.string.dotExt)));
            LogAnalyticsEvents.logAndroid10Above("InvalidExt");
            LogUtil.warn("AllDocsFragment","Not Ai file");
            loadFiles();
            return;
        }

        // Copies the picked document on an IO thread, and both success and failure end in
        // loadFiles.
        storageChangesUtil.getFileFromUri(uri)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onFileSaved,
                        this::onSaveError);
    }

    public final void setupAddFilesButton() {
        // With scoped storage, the add-files text replaces the floating button as the way to open
        // the picker. Otherwise the button shows and the text is hidden.
        if (storageChangesUtil.isScopedStorage()) {
            fab.hide();
            addFilesText.setVisibility(View.VISIBLE);
            addFilesText.setOnClickListener(this::onAddFilesClicked);
        } else {
            fab.show();
            addFilesText.setVisibility(View.GONE);
        }
    }

    private void onAddFilesClicked(View view) {
        LogAnalyticsEvents.logAndroid10Above("BtnPAddFiles");
        openFileChooser();
    }
}
