/*
 * Shows a grid of files in which, when a promo is loaded, enabled remotely and the grid is not
 * used for recent files, a promo card takes adapter position 1 and every later file moves down one
 * slot. getItemCount, getItemViewType, bindGridViewHolder and the click handler all apply this
 * shift through shouldShowPromo, so they must change together. A click opens a ".ps" file in a
 * viewer activity only after a free-version check and an offline view quota both pass. Each file
 * cell also has delete, info and reprocess actions, and each of them ends in evictFileFromCache,
 * which clears cached thumbnails and refreshes the grid.
 */
package com.ps.viewer.framework.view.recyclerviews;

import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.ps.viewer.R;
import com.ps.viewer.common.Promo.PromoView;
import com.ps.viewer.common.app.RemoteConfig;
import com.ps.viewer.common.app.ViewerApplication;
import com.ps.viewer.common.cache.CacheManager;
import com.ps.viewer.common.modals.Promo;
import com.ps.viewer.common.modals.PromoUtils;
import com.ps.viewer.common.prefs.Prefs;
import com.ps.viewer.common.utils.DialogUtils;
import com.ps.viewer.common.utils.FATracker;
import com.ps.viewer.common.utils.FileUtils;
import com.ps.viewer.common.utils.FunctionUtils;
import com.ps.viewer.common.utils.LogAnalyticsEvents;
import com.ps.viewer.common.utils.LogUtil;
import com.ps.viewer.common.utils.NetworkUtil;
import com.ps.viewer.common.utils.StoreBitmapInCacheUtil;
import com.ps.viewer.common.utils.Utility;
import com.ps.viewer.common.utils.ViewerUtils;
import com.ps.viewer.common.widget.AppRecycler;
import com.ps.viewer.common.widget.GridRecyclerWrapper;
import com.ps.viewer.framework.helper.tasks.InAppPurchaseHelper;
import com.ps.viewer.framework.helper.views.FileInfoView;
import com.ps.viewer.framework.helper.views.ViewerBottomSheet;
import com.ps.viewer.framework.view.activity.MainActivity;

import java.io.File;

import javax.inject.Inject;

public class AllFilesGridRecycler extends GridRecyclerWrapper<File> {

    public String logTag = AllFilesGridRecycler.class.getName();

    @Inject
    RemoteConfig remoteConfig;

    @Inject
    Prefs prefs;

    @Inject
    FunctionUtils functionUtils;

    @Inject
    Resources resources;

    @Inject
    InAppPurchaseHelper inAppPurchaseHelper;

    @Inject
    DialogUtils dialogUtils;

    public StoreBitmapInCacheUtil bitmapCacheUtil;

    public Promo promo;

    public BitmapFactory.Options decodeOptions;

    public PromoUtils promoUtils;

    /**
     * Used as the Context for dialogs and inflation, to start viewer activities and to reach the
     * fragment manager that shows the info sheet.
     */
    public MainActivity activity;
    /**
     * Holds the most recently shown info sheet so that its dismiss callback can close it.
     */
    public ViewerBottomSheet bottomSheet;
    /**
     * Either flag being true turns shouldShowPromo false, which removes both the promo cell and
     * the one-slot shift.
     */
    public boolean fromRecentFragment = false;
    public boolean promoHidden = false;

    public AllFilesGridRecycler(final MainActivity context) {
        super(context);
        // Injection runs right after super so that remoteConfig, prefs and the other injected
        // fields are set before any later line reads them.
        ViewerApplication.getAppComponent().injectAllFilesGridRecycler(this);
        setAdapter(AppRecycler.DisplayMode.GRID);

        bitmapCacheUtil = new StoreBitmapInCacheUtil(null, null);

        activity = context;
        promoUtils = context.getPromoUtils();
        // The promo may be null, and in that case shouldShowPromo is false and no promo cell
        // appears.
        promo = promoUtils.getPromoObject();
        decodeOptions = new BitmapFactory.Options();

        decodeOptions.inPreferredConfig = Bitmap.Config.ARGB_8888;
        setIRecyclerItemClicked(new AppRecycler.IRecyclerItemClicked<File>() {
            @Override
            public void onItemClicked(int position, File item, View v) {
                // A tap on the promo cell is ignored here.
                if (shouldShowPromo() && position == 1) {
                    LogUtil.d(logTag, "return");
                    return;
                }

                File selectedFile;

                // the promo occupies position 1, so later items are shifted by one
                if (position != 0 && shouldShowPromo()) {
                    selectedFile = getItems().get(position - 1);

                } else {
                    selectedFile = item;
                }

                String extenstion = Utility.getFileExtension(selectedFile.getName());

                // Only names whose extension is "ps", in any letter case, react; a click on any
                // other file does nothing.
                if (extenstion != null && extenstion.equalsIgnoreCase("ps")) {
                    // The free-version check runs first, so a file rejected here does not use up
                    // the offline quota that checkViewLimit counts.
                    if (!functionUtils.isWithinFreeVersionLimit(selectedFile)) {
                        functionUtils.showPaidBenefitsDialog(activity,inAppPurchaseHelper);

                    } else if (!checkViewLimit()) {

                        FATracker.logEvent("OfflineFileLimitDialogShown");
                        long maxFileCount = remoteConfig.getOfflineFileLimit();

                        functionUtils.showActionDialog(getContext(), null,
                                getContext().getString(R.string.file_viewing_restriction_offline_mode_prompt, maxFileCount),
                                getContext().getString(R.string.goto_settings), new Runnable() {
                                    @Override
                                    public void run() {
                                        // take user to device settings
                                        getContext().startActivity(new Intent(Settings.ACTION_SETTINGS));
                                    }
                                }, getContext().getString(R.string.cancel), null, null, null);


                    } else {
                        functionUtils.saveToRecent(activity, selectedFile.getName(), selectedFile.getPath());
                        Intent intent = new Intent(activity, functionUtils.getViewerActivityClass(selectedFile));
                        intent.setData(Uri.fromFile(selectedFile));
                        // The flag extra is added only for cached files; for other files the key
                        // is left out rather than set to false.
                        if (FileUtils.isCachedFile(selectedFile)) {
                            intent.putExtra("isDocCacheContainBitmap", true);
                        }
                        intent.putExtra("docName", selectedFile.getName());
                        // This is the adapter position, so when the promo is shown it is one more
                        // than the file's index in getItems().
                        intent.putExtra("clickedItemPosition", position);
                        intent.putExtra("filePath", selectedFile.getPath());
                        activity.startActivity(intent);
                    }
                }
            }
        });

    }

    @Override
    public boolean showListInitially() {
        return false;
    }


    /**
     * Returns true at once for paid or non-free users and leaves the counter untouched. Otherwise
     * any network connection first resets the offline count to 0, then the call records one view
     * and allows it while the count is below the limit. Example with a limit of 3 and no network:
     * a stored 2 becomes 3 and the call returns true; the next call sees 3 >= 3 and returns false,
     * leaving the count at 3. Because each allowed call records a view, call it only when a file
     * is about to open.
     */
    public final boolean checkViewLimit() {

        boolean paidUser = remoteConfig.isPaid();
        boolean freeUser = prefs.isFreeVersion();

        if (paidUser || !freeUser) {
            return true;
        }
        // check for network and reset offline count
        if (NetworkUtil.isNetworkAvailable(getContext())) {
            prefs.setFilesViewedInOffline(0);
        }
        int offlineFileViewCount = prefs.getFilesViewedInOffline();

        if (offlineFileViewCount >= remoteConfig.getOfflineFileLimit()) {
            return false;
        } else {
            prefs.setFilesViewedInOffline(++offlineFileViewCount);
        }

        return true;
    }


    @Override
    public void bindGridViewHolder(RecyclerView.ViewHolder viewHolder, int position, File item) {
        // Position 0 is always a file because the promo never sits there, so the item passed in is
        // used directly.
        if (position == 0) {
            ((AllFilesHolder) viewHolder).bindFile(item, position);

        } else {
            // Positions after the promo map to index position - 1; for example, position 2 binds
            // getItems().get(1).
            if (shouldShowPromo()) {
                if (position == 1) {
                    ((PromoViewHolder) viewHolder).bindPromo();

                } else {
                    ((AllFilesHolder) viewHolder).bindFile(getItems().get(position - 1), position);
                }

            } else {
                ((AllFilesHolder) viewHolder).bindFile(item, position);
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder getGridItemViewHolder(int viewType) {
        // View type 1 builds a file cell; any other value, which is 2 from getItemViewType, builds
        // a promo cell.
        if (viewType == 1) {

            LayoutInflater inflater = LayoutInflater.from(activity);
            View view = inflater.inflate(R.layout.adapter_grid_files, null, false);
            // The row is inflated with no parent, so it gets no layout params from its XML; full
            // width and wrap-content height are set here instead.
            view.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT));

            return new AllFilesHolder(view);

        } else {
            PromoView promoView = new PromoView(activity);

            promoView.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT));
            return new PromoViewHolder(promoView);
        }
    }


    @Override
    public int gridColumns() {
        // The column count comes from an integer resource, so it can differ between device
        // configurations.
        return getContext().getResources().getInteger(R.integer.all_file_columns);
    }

    @Override
    public int getItemViewType(int position) {
        if (shouldShowPromo() && position == 1) {
            return 2;
        }

        return 1;
    }


    @Override
    public int getItemCount() {

        // The extra slot is added only when there is at least one file, so an empty list shows no
        // lone promo card; with 5 files and the promo shown, the count is 6.
        if (getItems().size() > 0 && shouldShowPromo() && !promoHidden) {
            return getItems().size() + 1;
        }

        LogUtil.d("tag", "count");
        return super.getItemCount();
    }

    /**
     * All four conditions must hold; a null promo, the remote flag turned off, recent-files mode
     * or promoHidden each disable the promo.
     */
    public final boolean shouldShowPromo() {
        return (promo != null) && (remoteConfig.isPromoEnabled()) && (!fromRecentFragment) && (!promoHidden);

    }

    public class PromoViewHolder extends RecyclerView.ViewHolder {

        public PromoViewHolder(View view) {
            super(view);
            // Each new promo holder stores its view in the outer promoView field, so getPromoView
            // returns the view of the most recently created promo holder.
            promoView = (PromoView) view;
        }

        public void bindPromo() {
            if (promo != null) {
                promoView.bind(promo, activity);
            }
        }
    }

    public PromoView getPromoView() {
        return promoView;
    }

    public PromoView promoView;

    public class AllFilesHolder extends RecyclerView.ViewHolder {

        public TextView fileNameView;
        public ImageView thumbnailView;
        public ImageView deleteButton;
        public LinearLayout loaderLayout;
        public ImageView infoButton;
        public ImageView recycleButton;

        public AllFilesHolder(View itemView) {
            super(itemView);
            fileNameView = itemView.findViewById(R.id.docName);
            thumbnailView = itemView.findViewById(R.id.imgDoc);
            deleteButton = itemView.findViewById(R.id.img_delete);
            loaderLayout = itemView.findViewById(R.id.lin_loader);
            infoButton = itemView.findViewById(R.id.img_info);
            recycleButton = itemView.findViewById(R.id.img_recycle);
        }


        public void bindFile(File item, int position) {
            fileNameView.setText(item.getName());
            // The thumbnail comes from the item's cached bitmap file at index 0. When there is no
            // cache file, the default icon is set, so a recycled cell does not keep the image of
            // the file it showed before.
            File cachedFile = bitmapCacheUtil.getCachedBitmap(item, 0);
            if (cachedFile != null && cachedFile.exists() && cachedFile.exists()) {
                Glide.with(ViewerApplication.getInstance())
                        .load(cachedFile)
                        .override(thumbnailView.getWidth(), thumbnailView.getHeight())
                        .into(thumbnailView);

            } else {
                thumbnailView.setImageResource(R.drawable.ic_default);
            }
            deleteButton.setImageResource(R.drawable.ic_delete_red_24dp);
            // The listeners are attached again on every bind so that each button acts on the file
            // this cell now shows.
            setupDeleteClick(deleteButton, item, loaderLayout, position);

            setupInfoClick(infoButton, item);

            setupReprocessClick(recycleButton, item);
        }
    }

    /**
     * Reprocessing leaves the file on disk. Confirming only clears its cached bitmaps and
     * folder-cache entry through evictFileFromCache and refreshes the grid; declining only logs an
     * event.
     */
    public final void setupReprocessClick(ImageView recycleButton, final File item) {
        recycleButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                dialogUtils.showTwoButtonTextDialog(activity, resources.getString(R.string.reprocessFileTitle),
                        resources.getString(R.string.reprocessFileMsg),
                        resources.getString(R.string.yes),
                        () -> {
                            confirmReprocess(item);
                        },
                        resources.getString(R.string.no),
                        () -> {
                            cancelReprocess();
                        }

                );
            }

            private void confirmReprocess(File item) {
                LogAnalyticsEvents.logButtonClicked("AllDocReproDialogYes");
                evictFileFromCache(item);

            }

            public void cancelReprocess() {
                LogAnalyticsEvents.logButtonClicked("AllDocReproDialogNo");
            }
        });
    }

    public final void setupDeleteClick(final ImageView deleteButton, final File file, final LinearLayout loaderLayout, final int position) {
        deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                functionUtils.showActionDialog(activity, null, getContext().getString(R.string.delete_file_prompt), getContext().getString(R.string.yes), new Runnable() {
                    @Override
                    public void run() {
                        confirmDelete(file);
                    }
                }, getContext().getString(R.string.no), new Runnable() {
                    @Override
                    public void run() {
                        cancelDelete();
                    }
                }, null, null);
            }

            private void confirmDelete(File file) {
                // The file is deleted from disk first. Only if that succeeds is it removed from
                // the list and the cache; otherwise an error toast is shown and the list stays
                // unchanged.
                if (file.delete()) {
                    removeItem(file);
                    evictFileFromCache(file);
                    // show toast - file deleted successfully
                    LogAnalyticsEvents.logEvent("DeleteFileConfirmationDialogYesClicked");
                    ViewerUtils.showShortToast(getContext(), getContext().getString(R.string.file_delete_successfully));

                } else {
                    ViewerUtils.showShortToast(getContext(), getContext().getString(R.string.something_went_wrong_try_again));
                    LogAnalyticsEvents.logEvent("UnableDelFile");
                }

            }

            public void cancelDelete() {
                FATracker.logEvent("DeleteFileConfirmationDialogNoClicked");
            }
        });
    }

    public final void setupInfoClick(final ImageView infoButton, final File item) {

        infoButton.setOnClickListener(v -> showFileInfo(item, v));
    }

    /**
     * The new sheet replaces the bottomSheet reference each time, and the view's onDismiss
     * callback closes it through that reference.
     */
    private void showFileInfo(File file, View view) {
        FileInfoView fileInfoView = new FileInfoView(activity);
        fileInfoView.bind(activity, file, false,
                new ViewerBottomSheet.IBottomSheet<File>() {
                    @Override
                    public void onDismiss() {
                        if (bottomSheet != null) {
                            bottomSheet.dismiss();
                        }
                    }

                    @Override
                    public void onFileDeleted(File deletedFile) {
                        // A delete made from the info sheet updates the list and the cache in the
                        // same way as the cell's own delete button.
                        removeItem(deletedFile);
                        evictFileFromCache(file);
                    }
                });
        bottomSheet = ViewerBottomSheet.newInstance(fileInfoView);
        bottomSheet.show(activity.getSupportFragmentManager(), "FileInfo");
    }

    /**
     * A null file returns without a refresh. Otherwise its cached bitmaps are removed, the
     * folder-cache entry keyed by its absolute path is dropped, and refreshView redraws the grid.
     */
    public final void evictFileFromCache(File file) {
        if (file == null) {
            return;
        }
        bitmapCacheUtil.deleteCachedFiles(file);
        String filePath = file.getAbsolutePath();
        CacheManager.getInstance().getFolderCache().remove(filePath);
        // update view
        refreshView();
    }


    /**
     * Setting this to true makes shouldShowPromo false, which removes the promo cell and the
     * one-slot shift from later counts and binds.
     */
    public void setIsFromRecentFragment(boolean isFromRecentFragment) {
        this.fromRecentFragment = isFromRecentFragment;
    }
}
