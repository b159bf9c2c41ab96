package com.ps.viewer.storagechanges;

import android.app.ProgressDialog;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.RequestOptions;
import com.ps.viewer.R;
import com.ps.viewer.common.Promo.PromoView;
import com.ps.viewer.common.app.RemoteConfig;
import com.ps.viewer.common.app.ViewerApplication;
import com.ps.viewer.common.cache.CacheManager;
import com.ps.viewer.common.errors.FileException;
import com.ps.viewer.common.modals.MessageEvent;
import com.ps.viewer.common.modals.Promo;
import com.ps.viewer.common.modals.PromoUtils;
import com.ps.viewer.common.prefs.Prefs;
import com.ps.viewer.common.utils.DialogUtils;
import com.ps.viewer.common.utils.FATracker;
import com.ps.viewer.common.utils.FabricUtil;
import com.ps.viewer.common.utils.FunctionUtils;
import com.ps.viewer.common.utils.LogAnalyticsEvents;
import com.ps.viewer.common.utils.LogUtil;
import com.ps.viewer.common.utils.StoreBitmapInCacheUtil;
import com.ps.viewer.common.utils.ViewerUtils;
import com.ps.viewer.common.utils.ads.AdmobInterstitialAdsUtil;
import com.ps.viewer.common.widget.AppRecycler;
import com.ps.viewer.common.widget.GridRecyclerWrapper;
import com.ps.viewer.framework.helper.tasks.InAppPurchaseHelper;
import com.ps.viewer.framework.helper.views.FileInfoView;
import com.ps.viewer.framework.helper.views.ViewerBottomSheet;
import com.ps.viewer.framework.view.activity.MainActivity;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;

//implementation RecyclerView and its interface
public class AllFilesAppDocGridRecycler extends GridRecyclerWrapper<AppDocument> {
    @Inject
    FunctionUtils functionUtils;
    @Inject
    RemoteConfig remoteConfig;
    public PromoView promoView;

    /**
     * Injection runs first, so remoteConfig and the other injected helpers are set before any
     * listener or promo check uses them. The promo object is taken from promoUtils only once,
     * here.
     */
    public AllFilesAppDocGridRecycler(MainActivity activity) {
        super(activity);
        ViewerApplication.getAppComponent().injectAllFilesAppDocGridRecycler(this);
        setAdapter(AppRecycler.DisplayMode.GRID);
        this.activity = activity;
        promoUtils = activity.getPromoUtils();
        promo = promoUtils.getPromoObject();
        bitmapCacheUtil = new StoreBitmapInCacheUtil(null, null);
        // setting decode options for bitmap formation
        decodeOptions = new BitmapFactory.Options();
        decodeOptions.inPreferredConfig = Bitmap.Config.ARGB_8888;
        setIRecyclerItemClicked(new IRecyclerItemClicked<AppDocument>() {
            @Override
            public void onItemClicked(int position, AppDocument document, View view) {
                // With the promo shown, position 1 is the promo card, so a click there opens no
                // file.
                if (shouldShowPromo() && position == 1) {
                    LogUtil.d(className, "return");
                    return;
                }

                // Items after the promo sit one position later than their list index. With three
                // items and the promo on, positions 2 and 3 map to items 1 and 2. Position 0 keeps
                // the document passed in.
                if (position != 0 && shouldShowPromo())
                    document = getItems().get(position - 1);

                try {
                    showProgressDialog(activity.getString(R.string.plsWait));
                    // The key and the document are copied into fresh locals because document is
                    // reassigned above, and the error lambda needs effectively final values.
                    String columnKey = document.getUri();
                    AppDocument selectedDocument = document;
                    storageChangesUtil
                            .getFileFromDocument(document)
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribeOn(Schedulers.computation())
                            .subscribe(file -> onFileLoaded(file), error -> onLoadError(columnKey, selectedDocument, error));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            private void onFileLoaded(File file) {
                dismissDialog();
                // A loaded file that fails the permission check shows the purchase dialog instead
                // of opening.
                if (!permissionUtils.isWithinFreeVersionLimit(file)) {
                    permissionUtils.showPaidBenefitsDialog(activity, inAppPurchaseHelper);
                    return;
                }
                storageChangesUtil.openFileInViewer(activity, file);
            }

            /**
             * Removes this uri key from the ext files cache, which lists the documents under
             * their uri (AppDocument.getDisplayName).
             * @param columnKey Uri key of the file
             */
            private void removeFromExtFilesCache(String columnKey) {
                CacheManager.getInstance().getExtFilesCache().remove(columnKey);
            }

            /**
             * Clears the caches of this document and posts an event to add files again.
             * @param document Document instance which had its URI based on which this file was initially opened.
             * @param uri URI of the file whose loading has failed
             */
            private void saveAndRefresh(AppDocument document, String uri){
                // getFile returns null for a document without a path. removeFromCache then clears
                // nothing, but the addFiles event is still posted.
                File file = getFile(document);
                removeFromCache(file, uri, false);
                EventBus.getDefault().post(new MessageEvent("addFiles"));
            }

            // Runs on any failure, FileException or not. It logs, may show an ad, then always
            // offers two choices. Cancel drops only the ext files cache entry. Add files also clears
            // the bitmap and folder caches and asks for files to be added again.
            private void onLoadError(String uri, AppDocument document, Throwable th) {
                dismissDialog();

                FabricUtil.logThrowable(th);
                LogAnalyticsEvents.logAndroid10Above("ExtFileSavedIntMemFail");
                LogUtil.e(className, "onError", th);

                //Chance to show Ack Open AD on accidental failure
                if (admobAdsUtil.showAckOpenAd(activity, AdmobInterstitialAdsUtil.AdsTag.ACK_OPEN)) {
                    LogAnalyticsEvents.logInterstitialAd("ShownOnFileExc");
                }

                if (th instanceof FileException) {
                    Log.i("FileException", "FileException : throwable :setIRecyclerItemClicked");
                    LogAnalyticsEvents.logAndroid10Above("FileNoLongerExist");
                    LogUtil.logError("AllDocsFragment", "Couldn't get path of intent file");
                }
                //give an option of removing that file from the cache
                dialogUtils.showTwoButtonDialog(activity, R.string.error, R.string.fileNoLongerExist, R.string.cancel,
                        () -> removeFromExtFilesCache(uri), R.string.btn_add_files, () -> saveAndRefresh(document, uri));
                th.printStackTrace();
            }

        });
        setIItemsObserverListener(new IItemsObserverListener() {
            @Override
            public void onEmpty() {
                // Posted once the list has no items left.
                AllFilesAppDocGridRecycler.this.permissionUtils.postMessageEvent("noItemOnDelete");
            }

            @Override
            public void onItemsAvailable(int count) {
            }
        });
    }

    private void showFileInfo(File file, AppDocument document, View view) {
        FileInfoView propertiesView = new FileInfoView(activity);
        propertiesView.bind(activity, file, false, new ViewerBottomSheet.IBottomSheet<File>() {
            @Override
            public void onDismiss() {
                // bottomSheet is assigned only after bind returns, so it is checked before use.
                if (bottomSheet != null)
                    bottomSheet.dismiss();
            }

            @Override
            public void onFileDeleted(File deletedFile) {
                // The row is removed before the caches are cleared. Passing false drops the ext
                // files cache entry as well.
                removeItem(document);
                removeFromCache(file, document.getUri(), false);
            }
        });
        bottomSheet = ViewerBottomSheet.newInstance(propertiesView);
        bottomSheet.show(activity.getSupportFragmentManager(), "FileInfo");
    }

    @Override
    public void bindGridViewHolder(RecyclerView.ViewHolder viewHolder, int position, AppDocument document) {
        // Position 0 is always a file row. With the promo on, position 1 binds the promo and later
        // positions read the item at position - 1, the same mapping the click handler uses.
        if (position == 0) {
            ((AllFilesHolder) viewHolder).bind(document);
        } else {
            if (shouldShowPromo()) {
                if (position == 1) {
                    ((PromoViewHolder) viewHolder).bind();
                } else {
                    document = getItems().get(position - 1);
                    ((AllFilesHolder) viewHolder).bind(document);
                }
            } else {
                ((AllFilesHolder) viewHolder).bind(document);
            }
        }
    }

    /**
     * This returns the file for the document's path, or null if it has no path
     * @param document Document whose absolute path is there
     * @return File with which it would initialize the viewer
     */
    public final File getFile(AppDocument document){
        File file = null;
        String filePath = document.getPath();
        LogUtil.d(className, "File path:" + filePath);
        // TextUtils.isEmpty covers both null and empty paths; either one yields a null file.
        if (!TextUtils.isEmpty(filePath)) {
            file = new File(filePath);
        }
        return file;
    }

    public final void dismissDialog() {
        if (progressDialog != null && progressDialog.isShowing())
            progressDialog.dismiss();
    }

    /**
     * Clears the bitmap cache and the folder cache entry of the file, and its ext files cache
     * entry.
     * @param file File with which bitmap caches can be cleared.
     * @param uri Its ext files cache entry, keyed by uri, is cleared off.
     * @param isFileLoadSuccess Boolean : when true, the ext files cache entry is kept.
     */
    public final void removeFromCache(File file, String uri, boolean isFileLoadSuccess){
        // A null file returns before anything is cleared, including the ext files entry.
        if(file == null) return;

        bitmapCacheUtil.deleteCachedFiles(file);
        String filePath = file.getAbsolutePath();
        //remove this key from the cache
        CacheManager.getInstance().getFolderCache().remove(filePath);
        // true keeps the ext files entry so the document stays listed; false removes it too.
        if(!isFileLoadSuccess) CacheManager.getInstance().getExtFilesCache().remove(uri);
        // The view is refreshed only after all caches are cleared.
        refreshView();
    }

    public final void setupReprocessClick(ImageView reprocess, AppDocument document) {
        // The file is resolved when the row is bound, not when the button is clicked.
        File file = getFile(document);
        reprocess.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialogUtils.showTwoButtonTextDialog(activity, resources.getString(R.string.reprocessFileTitle),
                        resources.getString(R.string.reprocessFileMsg), resources.getString(R.string.yes),
                        () -> confirmReprocess(document, file), resources.getString(R.string.no), () -> cancelReprocess());
            }

            /**
             * Clears the caches of the file but keeps its ext files cache entry
             * @param document used for getting URI
             * @param file whose caches are cleared
             */
            private void confirmReprocess(AppDocument document, File file){
                LogAnalyticsEvents.logButtonClicked("AllDocReproDialogYes");
                String pathUri = document.getUri();
                // true keeps the ext files cache entry, so only the bitmap and folder caches are
                // cleared.
                removeFromCache(file, pathUri, true);
            }

            private void cancelReprocess(){
                LogAnalyticsEvents.logButtonClicked("AllDocReproDialogNo");
            }
        });
    }

    public final void setupDeleteClick(ImageView delete, AppDocument document) {
        delete.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                permissionUtils.showActionDialog(activity, null, getContext().getString(R.string.fileDelConAnd10Above),
                        getContext().getString(R.string.yes),
                        () -> confirmDelete(document),
                        getContext().getString(R.string.no), () -> cancelDelete(), null, null);

            }

            /**
             * Deletes the file and removes it from the list
             * @param document document having file path with which file is to be deleted
             */
            private void confirmDelete(AppDocument document){
                File file = getFile(document);
                // Without a path nothing is deleted and no toast is shown.
                if(file == null) return;
                // Existence is read before delete, since a successful delete makes it false. A
                // file that was already gone still counts as deleted, so its row and caches are
                // cleared.
                boolean fileExists = file.exists();
                if(file.delete() || !fileExists)  {
                    removeItem(document);
                    String uri = document.getUri();
                    //Clear the caches of this file and uri
                    removeFromCache(file, uri, false);
                    LogAnalyticsEvents.logEvent("DeleteFileConfirmationDialogYesClicked");
                    ViewerUtils.showToast(getContext(),
                            getContext().getString(R.string.file_delete_successfully), false);
                }else {
                    LogAnalyticsEvents.logEvent("Android10AboveUnableDelFile");
                    ViewerUtils.showToast(getContext(),
                            getContext().getString(R.string.something_went_wrong_try_again), false);
                }

            }

            private void cancelDelete(){
                FATracker.logEvent("DeleteFileConfirmationDialogNoClicked");
            }
        });
    }


    public final void setupInfoClick(ImageView info, AppDocument document) {
        File file = getFile(document);
        info.setOnClickListener((view) -> {
            showFileInfo(file, document, view);
        });
    }


    public final boolean shouldShowPromo() {
        // The promo shows only when a promo object exists, remote config enables it, and it has
        // not been hidden.
        return promo != null && remoteConfig.isPromoEnabled() && !promoHidden;
    }


    public final void showProgressDialog(String message) {
        // One dialog is created lazily and reused for every click. Any failure while showing it is
        // logged and swallowed, so the load still goes ahead.
        try {
            if (progressDialog == null)
                progressDialog = new ProgressDialog(activity);
            progressDialog.setMessage(message);
            progressDialog.setIndeterminate(true);
            progressDialog.show();
        } catch (Exception e) {
            FabricUtil.logException(e);
            e.printStackTrace();
        }
    }

    @Override
    public RecyclerView.ViewHolder getGridItemViewHolder(int viewType) {
        // Type 1 is a file row. Any other type, in practice 2 from getItemViewType, becomes the
        // promo card.
        if (viewType == 1) {
            // Inflated without a parent, so the layout params are set here: match-parent width
            // and wrap-content height.
            View view = LayoutInflater.from(activity).inflate(R.layout.adapter_grid_files, null, false);
            view.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT,
                    RecyclerView.LayoutParams.WRAP_CONTENT));
            return new AllFilesHolder(view);
        }

        PromoView promoView = new PromoView(activity);
        promoView.setLayoutParams(
                new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT,
                        RecyclerView.LayoutParams.WRAP_CONTENT));
        return new PromoViewHolder(promoView);
    }


    @Override
    public int getItemCount() {
        // The promo adds one slot only when there are items, so an empty list shows no promo card.
        // For example, 5 items give 6 positions.
        if (getItems().size() > 0 && shouldShowPromo()) {
            return getItems().size() + 1;
        }
        LogUtil.d(className, "count");
        return super.getItemCount();
    }

    @Override
    public int getItemViewType(int position) {
        // Must agree with bindGridViewHolder and the click offset: 2 only for the promo slot.
        if (shouldShowPromo() && position == 1) {
            return 2;
        }
        return 1;
    }

    public PromoView getPromoView() {
        return promoView;
    }



    public class PromoViewHolder extends RecyclerView.ViewHolder {


        public PromoViewHolder(View view) {
            super(view);
            // Each new promo holder overwrites the outer promoView field, so getPromoView returns
            // the latest one.
            promoView = (PromoView) view;
        }


        public void bind() {
            if (promo != null) {
                promoView.bind(promo, activity);
            }
        }
    }


    /**
     * Indexer file holder
     */
    public class AllFilesHolder extends RecyclerView.ViewHolder {
        public TextView nameView;
        public ImageView docImage, deleteView, recycleView, infoView;

        public AllFilesHolder(View view) {
            super(view);
            nameView = view.findViewById(R.id.docName);
            docImage = view.findViewById(R.id.imgDoc);
            deleteView = view.findViewById(R.id.img_delete);
            recycleView = view.findViewById(R.id.img_recycle);
            infoView = view.findViewById(R.id.img_info);
        }

        public void bind(AppDocument document) {
            // Listeners are set again on every bind because recycled holders show other documents.
            // OutOfMemoryError is caught along with exceptions, so a failed thumbnail only logs
            // and does not stop the list.
            try {
                String name = document.getName();
                String key = document.getUri();
                nameView.setText(name);

                String filePath = document.getPath();
                File smartCropedBitmap = null;
                RequestBuilder<Bitmap> requestBuilder;

                //here ext files cache should be asked for cached bitmap
                if (!TextUtils.isEmpty(filePath)) {
                    // The thumbnail is read from the bitmap cache under index 0. A missing path or
                    // cache entry falls back to ic_default.
                    smartCropedBitmap = bitmapCacheUtil.getCachedBitmap(new File(filePath), 0);
                }

                if (smartCropedBitmap != null) {
                    requestBuilder = Glide.with(ViewerApplication.getAppContext())
                            .asBitmap().load(smartCropedBitmap).apply(new RequestOptions().override(docImage.getWidth(), docImage.getHeight()));
                } else {
                    LogUtil.d(className, "setData () cached file is null");
                    //default image when there is no cached thumbnail
                    requestBuilder = Glide.with(ViewerApplication.getAppContext()).asBitmap().load(R.drawable.ic_default)
                            .apply(new RequestOptions().override(docImage.getWidth(), docImage.getHeight()));
                }
                requestBuilder.into(docImage);

                setupDeleteClick(deleteView, document);
                setupInfoClick(infoView, document);
                setupReprocessClick(recycleView, document);

            } catch (OutOfMemoryError error){
                LogUtil.logError("tag", "Message :" + error.getMessage());
                FabricUtil.logThrowable(error);
            }catch (Exception exception) {
                LogUtil.logError("tag", "Message :" + exception.getMessage());
                FabricUtil.logException(exception);
            }
        }
    }

    @Override
    public int gridColumns() {
        // The column count comes from a resource, so it can differ by device configuration.
        return getContext().getResources().getInteger(R.integer.all_file_columns);
    }

    public String className = AllFilesAppDocGridRecycler.class.getName();

    public ProgressDialog progressDialog;

    public MainActivity activity;

    public PromoUtils promoUtils;

    public Promo promo;

    public boolean promoHidden = false;

    public ViewerBottomSheet bottomSheet;
    //Helps in extracting BMP of any file...
    public StoreBitmapInCacheUtil bitmapCacheUtil;
    public BitmapFactory.Options decodeOptions;

    @Inject
    StorageChangesUtil storageChangesUtil;
    @Inject
    DialogUtils dialogUtils;
    @Inject
    FunctionUtils permissionUtils;
    @Inject
    InAppPurchaseHelper inAppPurchaseHelper;
    @Inject
    AdmobInterstitialAdsUtil admobAdsUtil;
    @Inject
    Prefs prefs;
    @Inject
    Resources resources;
}
