/*
 * Lists the regular files in one folder as a two-column grid, keeping only PNG or only PDF files
 * depending on the mode, and lets the user select, share, delete, inspect or open them. initView
 * reads the folder and mode from the arguments, builds an empty grid and then calls loadFiles.
 * loadFiles lists the folder, filters the entries on an I/O thread and adds each match to the grid
 * on the main thread. Checkbox clicks fill selectedFiles, which the share and delete buttons act
 * on, and allFiles mirrors what the grid holds so that deletions can be checked against it. The
 * mode and the share-bar flag are static, so every instance shares them.
 */
package com.ps.viewer.framework.view.fragments;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.ps.viewer.R;
import com.ps.viewer.common.app.ViewerApplication;
import com.ps.viewer.common.constants.Constants;
import com.ps.viewer.common.utils.FATracker;
import com.ps.viewer.common.utils.FabricUtil;
import com.ps.viewer.common.utils.LogAnalyticsEvents;
import com.ps.viewer.common.utils.LogUtil;
import com.ps.viewer.common.utils.ShareUtil;
import com.ps.viewer.common.utils.Toast.ToastUtility;
import com.ps.viewer.common.utils.Utility;
import com.ps.viewer.common.widget.AppRecycler;
import com.ps.viewer.common.widget.GridRecyclerWrapper;
import com.ps.viewer.framework.helper.views.FileInfoView;
import com.ps.viewer.framework.helper.views.ViewerBottomSheet;
import com.ps.viewer.framework.view.activity.MyPngPreviewActivity;
import com.squareup.picasso.Picasso;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class FilesViewFragment extends BaseFragment {
    public static String TAG = FilesViewFragment.class.getName();
    private String folderPath;
    private static int fileType;
    private static boolean isPngMode;
    /**
     * Files the user has ticked, in click order. The share and delete buttons work on this list,
     * and bind reads it to restore each checkbox.
     */
    private List selectedFiles;
    /**
     * Every file the load added to the grid; deletion only touches selected files that are also in
     * here.
     */
    private ArrayList allFiles;
    private GridRecyclerWrapper gridWrapper;
    private LinearLayout recyclerContainer, adContainer;
    /**
     * Static and shared by all instances; while true, the share/delete bar is shown whenever the
     * grid has items.
     */
    public static boolean shareBarVisible;
    private LinearLayout shareDeleteBar;
    private Button shareButton, deleteButton;
    /**
     * Holds the most recently opened info sheet so the sheet's own dismiss callback can close it.
     */
    private ViewerBottomSheet infoSheet;
    private Disposable loadSubscription;
    private TextView txtEmpty;

    /**
     * fileType and isPngMode are static, so the values from the most recent newInstance call apply
     * to every instance. folderPath and isPng also go in the bundle, which the system keeps when it
     * recreates the fragment; initView reads them back from it.
     */
    public static FilesViewFragment newInstance(String folderPath, int fileType, boolean isPng) {
        FilesViewFragment.fileType = fileType;
        FilesViewFragment.isPngMode = isPng;
        Bundle bundle = new Bundle();
        bundle.putString("folderPath", folderPath);
        bundle.putBoolean("isPng", isPng);
        FilesViewFragment filesViewFragment = new FilesViewFragment();
        filesViewFragment.folderPath = folderPath;
        filesViewFragment.setArguments(bundle);
        return filesViewFragment;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Clearing the static flag here keeps a later PDF-mode fragment from inheriting the bar
        // that a PNG-mode one turned on.
        shareBarVisible = false;
    }

    @Override
    public void onResume() {
        super.onResume();
        prefs.setResumeFlag(false);
    }

    @Override
    public void initView(View rootView) {
        ViewerApplication.getAppComponent()
                .injectFilesViewFragment(this);
        folderPath = getArguments().getString("folderPath");
        // isPngMode is static, so reading it back here makes the most recently initialized
        // fragment's mode the one every instance uses.
        isPngMode = getArguments().getBoolean("isPng");
        allFiles = new ArrayList<>();
        selectedFiles = new ArrayList();
        recyclerContainer = rootView.findViewById(R.id.lin_recycler_wrapper);
        adContainer = rootView.findViewById(R.id.linAd);

        shareDeleteBar = rootView.findViewById(R.id.linShareDel);
        deleteButton = rootView.findViewById(R.id.idDelete);
        shareButton = rootView.findViewById(R.id.idShare);
        // The listeners are set once, and both act on whatever selectedFiles holds at the moment
        // of the click.
        shareButton.setOnClickListener(v -> shareSelected(v));
        deleteButton.setOnClickListener(v -> onDeleteClicked(v));
        // shareBarVisible is static and is only reset to false in onDetach, so once PNG mode turns it
        // on, it stays on for later instances until then.
        if (FilesViewFragment.isPngMode) {
            shareBarVisible = true;
        }
        // When the flag is off, the bar keeps the visibility the layout gives it.
        if (shareBarVisible) {
            shareDeleteBar.setVisibility(View.VISIBLE);
        }

        txtEmpty = rootView.findViewById(R.id.txt_empty);
        txtEmpty.setText(R.string.nothing_to_see);

        // The PNG icon and message apply only when the path contains the PNG store folder; any
        // other path keeps the generic nothing-to-see text set above.
        if (!TextUtils.isEmpty(folderPath)) {
            if (folderPath.contains(Constants.PNG_STORE_FOLDER_PATH)) {
                txtEmpty.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_default_png, 0, 0);
                txtEmpty.setText(R.string.no_png_found);
            } else if (folderPath.contains(Constants.PDF_STORE_FOLDER_PATH)) {

            }
        }
        // The grid must exist before loadFiles runs, because onNext drops any file that arrives
        // while gridWrapper is null.
        setupGrid(new ArrayList<>());
        loadFiles();
    }

    private void shareSelected(View view) {
        LogAnalyticsEvents.logButtonClicked("FileViewFragShare");
        // Shares every ticked file at once; the selection is not cleared afterwards.
        ShareUtil.shareMultipleFiles(selectedFiles, getActivity(),null);
    }

    /**
     * Removes each selected file that is in allFiles and that File.delete removes from disk. A
     * file whose delete fails stays selected and on screen, and a single refresh after the loop
     * redraws the grid.
     */
    private void deleteSelectedFiles() {
        // Iterate over a copy, the selection is changed inside the loop
        for (File file : new ArrayList<File>((List<File>) selectedFiles)) {
            if (allFiles.contains(file)) {
                if (file.delete()) {
                    allFiles.remove(file);
                    selectedFiles.remove(file);
                    gridWrapper.removeItem(file);
                }
            }
        }
        gridWrapper.refreshView();
    }

    @Override
    public int getLayoutResId() {
        return R.layout.my_files_layout_recycler_wrapper;
    }

    /**
     * True for any entry that is not a directory, so the load keeps plain files and every other
     * kind of non-directory entry.
     */
    private static boolean isFile(File file) {
        return !file.isDirectory();
    }

    /**
     * The loading view is shown first, then the path is checked in order. An empty path gives an
     * error toast, a missing path returns quietly, and a non-directory or unlistable folder gives
     * an error toast; each of these exits hides the loading view again. Otherwise the entries are
     * streamed through the filter below, and onComplete or onError hides the loading view if no
     * matching file already did.
     */
    private void loadFiles() {
        showLoadingView();
        if (TextUtils.isEmpty(folderPath)) {
            hideLoadingView();
            LogUtil.d(TAG, "folder path is empty");
            FabricUtil.logText("FilesViewFragment :  getFilesFromDevice() : Folder path is empty");
            ToastUtility.showToast( getString(R.string.error));
            return;
        }
        File requiredDir = new File(folderPath);
        if (!requiredDir.exists()) {
            hideLoadingView();
            LogUtil.d(TAG, "file does not exist");
            return;
        }

        // listFiles gives null for a folder that cannot be listed, which ends like a non-directory.
        File[] entries = requiredDir.listFiles();
        if (!requiredDir.isDirectory() || entries == null) {
            hideLoadingView();
            LogUtil.d(TAG, "file is not directory");
            ToastUtility.showToast( getString(R.string.error));
            return;
        }
        // listFiles has already run on the calling thread. subscribeOn moves only the emission and
        // the directory filter onto the I/O scheduler, and observeOn brings each file back to the
        // main thread so the grid can be changed safely.
        Observable.fromArray(entries)
                  .filter(file -> isFile(file))
                  .subscribeOn(Schedulers.io())
                  .observeOn(AndroidSchedulers.mainThread())
                  .subscribe(new Observer<File>() {
                         @Override
                         public void onSubscribe(Disposable disposable) {
                             // The disposable is kept so onDestroy can end a load that is still running
                             // when the view goes away.
                             loadSubscription = disposable;
                         }

                         @Override
                         public void onNext(File file) {
                             if (gridWrapper != null) {
                                 try {
                                     // Files without an extension are kept; others must match the current mode
                                     boolean foundFile = true;
                                     try {
                                         String fileExtension;
                                         // The extension is the name's text after the last dot,
                                         // e.g. "/docs/my scan.PDF" gives "PDF", which matches "pdf"
                                         // because the comparison ignores case.
                                         fileExtension = Utility.getFileExtension(file.getName());

                                         if (!TextUtils.isEmpty(fileExtension)) {
                                             // An exception while reading the extension is logged
                                             // and leaves foundFile true, so the file is still
                                             // shown. Example in PNG mode: "a.png" and a name
                                             // whose extension comes back empty are added, while
                                             // "b.pdf" sets foundFile to false and is skipped.
                                             if (isPngMode) {
                                                 if (!fileExtension.equalsIgnoreCase(FileExtension.PNG.getExtension())) {
                                                     foundFile = false;
                                                 }
                                             } else {
                                                 if (!fileExtension.equalsIgnoreCase(FileExtension.PDF.getExtension())) {
                                                     foundFile = false;
                                                 }
                                             }
                                         }
                                     } catch (Exception e) {
                                         FabricUtil.logException(e);
                                     }
                                     if (foundFile) {
                                         gridWrapper.addItem(file);
                                         allFiles.add(file);
                                     }
                                     // The loading view goes away as soon as the first file
                                     // appears rather than after the whole folder; onComplete
                                     // covers folders where nothing matches.
                                     if (gridWrapper.getItemCount() == 1) {
                                         hideLoadingView();
                                     }
                                 } catch (IndexOutOfBoundsException ex) {
                                     LogUtil.d(TAG, "ex");
                                     LogUtil.d(TAG, "ex");
                                     FabricUtil.logException(ex);
                                 }
                             }
                         }

                         @Override
                         public void onError(Throwable e) {
                             // Both terminal paths hide the loading view and, for users who are
                             // not on the free version, the ad container.
                             hideLoadingView();
                             hideAdIfNeeded();
                             FabricUtil.logThrowable(e);
                         }

                         @Override
                         public void onComplete() {
                             hideAdIfNeeded();
                             hideLoadingView();
                         }
                     });
    }

    /**
     * On later calls the existing wrapper is reset and given the new items. Only the first call
     * builds the wrapper, attaches the empty/non-empty listener, pads the container and adds the
     * view to it, so these happen once. Both paths end with one refresh.
     */
    private void setupGrid(List items) {
        if (gridWrapper != null) {
            gridWrapper.reset();
            gridWrapper.setItems(items);
        } else {
            gridWrapper = new GridRecyclerWrapper<File>(getActivity()) {
                @Override
                public int gridColumns() {
                    return 2;
                }

                @Override
                public RecyclerView.ViewHolder getGridItemViewHolder(int viewType) {
                    // The view is inflated without a parent, so the wrap-content layout params are
                    // set explicitly here.
                    final View view = LayoutInflater.from(getContext()).inflate(R.layout.layout_my_doc_file_item, null, false);
                    view.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.WRAP_CONTENT, RecyclerView.LayoutParams.WRAP_CONTENT));
                    return new FilesViewHolder(view);
                }

                @Override
                public void bindGridViewHolder(RecyclerView.ViewHolder holder, int itemViewType, File item) {
                    if (holder instanceof FilesViewHolder) {
                        ((FilesViewHolder) holder).bind(item);
                    }
                }
            };
            gridWrapper.setItems(items);
            // onEmpty hides the share bar whatever shareBarVisible says, while onItemsAvailable
            // shows it again only when the flag is set.
            gridWrapper.setIItemsObserverListener(new AppRecycler.IItemsObserverListener() {
                @Override
                public void onEmpty() {
                    txtEmpty.setVisibility(View.VISIBLE);
                    shareDeleteBar.setVisibility(View.GONE);
                }

                @Override
                public void onItemsAvailable(int size) {
                    txtEmpty.setVisibility(View.GONE);
                    if (shareBarVisible) {
                        shareDeleteBar.setVisibility(View.VISIBLE);
                    }
                }
            });

            int padding = getContext()
                    .getResources()
                    .getDimensionPixelSize(R.dimen.medium_padding);
            recyclerContainer.setPadding(padding, padding, padding, padding);
            recyclerContainer.addView(gridWrapper, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        }
        gridWrapper.refreshView();
    }

    private void hideAdIfNeeded() {
        // Users who are not on the free version lose the ad space; for free users the container is
        // left as it is.
        if (!prefs.isFreeVersion()) {
            adContainer.setVisibility(View.GONE);
        }
    }

    @Override
    public void onDestroy() {
        // The null check covers onDestroy running when loadFiles returned early or before the
        // load subscribed.
        if (loadSubscription != null && !loadSubscription.isDisposed()) {
            loadSubscription.dispose();
        }
        super.onDestroy();
    }

    /**
     * With nothing selected, a toast and an analytics event take the place of the dialog.
     * Otherwise the yes action deletes the whole selection and the no action only logs an event.
     */
    private void onDeleteClicked(final View view) {
        LogAnalyticsEvents.logButtonClicked("FileViewFragDel");
        if (selectedFiles.size() == 0) {
            Toast.makeText(ViewerApplication.getAppContext(), R.string.noFileSel, Toast.LENGTH_LONG)
                 .show();
            LogAnalyticsEvents.logFileShare("NoFileSelDel");
            return;
        }
        functionUtils.showActionDialog(getContext(),
                null,
                getContext().getString(R.string.delete_file_prompt),
                getContext().getString(R.string.yes),
                () -> onDeleteConfirmed(),
                getContext().getString(R.string.no),
                () -> onDeleteCancelled(),
                       null,
                       null);
    }

    private void onDeleteConfirmed() {
        deleteSelectedFiles();
    }

    /**
     * Only logs the event; the selection and the grid are left unchanged.
     */
    public static void onDeleteCancelled() {
        FATracker.logEvent("DeleteFileConfirmationDialogNoClicked");
    }

    /**
     * Binds one grid cell. Holders are reused for different files, so bind sets every piece of
     * state and every listener again on each call.
     */
    private class FilesViewHolder extends RecyclerView.ViewHolder {
        private TextView nameText;
        private ImageView infoIcon, docIcon;
        private View rootView;
        private CheckBox checkBox;

        public FilesViewHolder(View view) {
            super(view);
            rootView = view;
            infoIcon = view.findViewById(R.id.img_info);
            docIcon = view.findViewById(R.id.img_doc);
            nameText = view.findViewById(R.id.txt_doc_name);
            checkBox = view.findViewById(R.id.idChk);
        }

        /**
         * A null item returns early and leaves the cell showing whatever it last held. The
         * checkbox is set from selectedFiles in both directions because a reused holder would
         * otherwise keep the previous file's tick.
         */
        public void bind(File file) {
            if (file == null) {
                LogUtil.d("tag", "file is null");
                return;
            }
            nameText.setText(file.getName());
            // A thumbnail is loaded only in PNG mode; in PDF mode the icon is not touched here.
            if (isPngMode) {
                Picasso.get()
                       .load(file)
                       .into(docIcon);
            }

            // The listeners are reattached on each bind so their lambdas capture this file and not
            // the file the holder showed before.
            infoIcon.setOnClickListener(v -> onInfoClicked(file, v));
            if (selectedFiles.contains(file)) {
                checkBox.setChecked(true);
            } else {
                checkBox.setChecked(false);
            }

            checkBox.setOnClickListener(v -> onCheckChanged(file, v));
            rootView.setOnClickListener(v -> onRowClicked(file, v));
        }

        /**
         * The sheet's delete callback removes the file from both lists and from the grid, keeping
         * the selection, allFiles and the display in step. The new sheet replaces the stored
         * reference, so onDismiss closes the most recent sheet.
         */
        private void onInfoClicked(File file, View view) {
            FATracker.logEvent(isPngMode ? "infoButtonOnPNGFileClicked" : "infoButtonOnPDFFileClicked");
            final FileInfoView fileInfoView = new FileInfoView(FilesViewFragment.this.getActivity());
            fileInfoView.bind(FilesViewFragment.this.getActivity(), file, true, new ViewerBottomSheet.IBottomSheet<File>() {
                @Override
                public void onFileDeleted(File deletedFile) {
                    selectedFiles.remove(deletedFile);
                    allFiles.remove(deletedFile);
                    FilesViewFragment.this.gridWrapper.removeItem(deletedFile);
                    FilesViewFragment.this.gridWrapper.refreshView();
                }

                @Override
                public void onDismiss() {
                    if (infoSheet != null) {
                        infoSheet.dismiss();
                    }
                }
            });
            infoSheet = ViewerBottomSheet.newInstance(fileInfoView);
            infoSheet.show(FilesViewFragment.this.getActivity()
                                 .getSupportFragmentManager(),
                         "FileInfo");
        }

        /**
         * Runs after the click has toggled the box, so isChecked is the new state. Ticking adds
         * the file and unticking removes it, and the analytics event is logged only when the list
         * call reports a change.
         */
        private void onCheckChanged(File file, View view) {
            if (checkBox.isChecked()) {
                if (!selectedFiles.add(file)) {
                    return;
                }
                LogAnalyticsEvents.logCheckBox("FileSel");
            } else {
                if (!selectedFiles.remove(file)) {
                    return;
                }
                LogAnalyticsEvents.logCheckBox("FileUnSel");
            }
        }

        /**
         * PNG files open in the app's own preview, which gets the file name as an extra. Other
         * files go to any app that handles ACTION_VIEW for the file Uri; if none exists, the
         * exception is logged and nothing opens.
         */
        private void onRowClicked(File file, View view) {
            Uri docFileUri = Uri.fromFile(file);
            if (isPngMode) {
                Intent pngPreviewIntent = new Intent(FilesViewFragment.this.getContext(), MyPngPreviewActivity.class);
                pngPreviewIntent.putExtra("docName", file.getName());
                pngPreviewIntent.setData(docFileUri);
                FilesViewFragment.this.startActivity(pngPreviewIntent);
            } else {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(docFileUri);
                try {
                    FilesViewFragment.this.startActivity(intent);
                } catch (ActivityNotFoundException ex) {
                    FabricUtil.logException(ex);
                }
            }
        }
    }

    /**
     * Lowercase extensions that onNext compares with equalsIgnoreCase, so "PDF" and "pdf" both
     * match.
     */
    public enum FileExtension {
        PNG("png"),
        PDF("pdf");

        private String extension;

        FileExtension(String fileType) {
            this.extension = fileType;
        }

        public String getExtension() {
            return this.extension;
        }
    }
}
