/*
 * Shows the subfolders of one folder path as a list whose rows give each folder's name and its
 * count of direct entries, with a delete button and a click callback. initView reads the path from
 * the arguments, builds the recycler through showFolders with an empty list, then calls
 * loadFolders. loadFolders lists the folder on the calling thread, filters for directories on an
 * io thread and appends each match on the main thread. The recycler and the load subscription are
 * fields shared by loading, binding and deletion, and onDestroyView disposes the subscription.
 * Every reload is showFolders with an empty list followed by loadFolders, since loadFolders only
 * appends.
 */
package com.ps.viewer.framework.view.fragments;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ps.viewer.R;
import com.ps.viewer.common.app.ViewerApplication;
import com.ps.viewer.common.constants.Constants;
import com.ps.viewer.common.prefs.Prefs;
import com.ps.viewer.common.utils.FabricUtil;
import com.ps.viewer.common.utils.FunctionUtils;
import com.ps.viewer.common.utils.LogUtil;
import com.ps.viewer.common.utils.Toast.ToastUtility;
import com.ps.viewer.common.utils.ViewerUtils;
import com.ps.viewer.common.widget.AppRecycler;
import com.ps.viewer.common.widget.ListRecyclerWrapper;
import com.ps.viewer.framework.helper.views.DividerItemDecoration;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import javax.inject.Inject;

import org.apache.commons.io.FileUtils;

public class FoldersViewFragment extends BaseFragment {

    /**
     * Log tag shared by the fragment and its rows; it holds the row class's name.
     */
    public static String TAG = FolderViewHolder.class.getName();
    public String folderPath;
    public ListRecyclerWrapper recycler;
    public LinearLayout recyclerWrapper;
    public TextView emptyView;
    @Inject
    Prefs prefs;
    @Inject
    FunctionUtils functionUtils;
    /**
     * Receives row clicks; newInstance sets it, or onAttach takes it from the host, and it may
     * stay null.
     */
    public IFileClick fileClickListener;
    /**
     * Subscription of the latest loadFolders run, disposed in onDestroyView so no folder is added
     * after the view is gone.
     */
    public Disposable disposable;

    /**
     * The path also goes in the arguments, which the system keeps when it recreates the fragment;
     * initView reads it back. The listener, which no bundle holds, is kept in a field, and
     * onAttach takes the host in its place when the host is one.
     */
    public static FoldersViewFragment newInstance(String folderPath, IFileClick fileClickListener) {
        Bundle args = new Bundle();
        args.putString("folderPath", folderPath);
        FoldersViewFragment fragment = new FoldersViewFragment();
        fragment.folderPath = folderPath;
        fragment.fileClickListener = fileClickListener;
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * An explicit listener from newInstance wins; the host is used only when none was given and
     * the host implements IFileClick.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (fileClickListener == null && context instanceof IFileClick) {
            fileClickListener = (IFileClick) context;
        }
    }

    @Override
    public int getLayoutResId() {
        return R.layout.my_files_layout_recycler_wrapper;
    }

    @Override
    public void initView(final View view) {
        // Injection comes first, since the rows' delete dialog uses functionUtils.
        ViewerApplication.getAppComponent().injectFoldersViewFragment(this);
        // Read from the arguments rather than the field, because a fragment recreated by the
        // system has only its arguments.
        folderPath = getArguments().getString("folderPath");
        recyclerWrapper = view.findViewById(R.id.lin_recycler_wrapper);
        emptyView = view.findViewById(R.id.txt_empty);

        emptyView.setText(getString(R.string.nothing_to_see));
        // Any path containing the PNG store folder gets the PNG icon and message for its empty
        // state; a null or empty path keeps the generic text.
        if (!TextUtils.isEmpty(folderPath) && folderPath.contains(Constants.PNG_STORE_FOLDER_PATH)) {
            emptyView.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_default_png, 0, 0);
            emptyView.setText(R.string.no_png_found);
        }
        // The recycler must exist before loadFolders, because onNext drops every folder while
        // recycler is null.
        showFolders(new ArrayList<File>());
        loadFolders();
    }

    /**
     * Appends the subfolders of folderPath to the recycler without clearing it, so callers reset
     * the list first. An empty path logs, shows an error toast and stops; a path that does not
     * exist only hides the loading view and leaves the list empty.
     */
    public final void loadFolders() {
        showLoadingView();

        if (TextUtils.isEmpty(folderPath)) {
            hideLoadingView();
            LogUtil.d(TAG, "folder path is empty");
            FabricUtil.logText("FilesViewFragment :  getFilesFromDevice() : Folder path is empty");
            ToastUtility.showToast(getString(R.string.error));
            return;
        }
        File file = new File(folderPath);
        if (!file.exists()) {
            hideLoadingView();
            return;
        }
        // listFiles runs here on the calling thread; the schedulers only move the filtering and
        // delivery. It gives null for a folder that cannot be listed, which ends like a
        // non-directory.
        File[] entries = file.listFiles();
        if (!file.isDirectory() || entries == null) {
            hideLoadingView();
            ToastUtility.showToast(getString(R.string.error));
            return;
        }
        // Only directories pass: for a folder holding subfolders a and b and one file, onNext runs
        // twice and the loading view is hidden after a.
        Observable.fromArray(entries)
                .filter(File::isDirectory)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<File>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposable = d;
                    }

                    @Override
                    public void onNext(File file) {
                        if (recycler != null) {
                            recycler.addItem(file);
                            if (recycler.getItemCount() == 1)
                                hideLoadingView();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        hideLoadingView();
                        FabricUtil.logThrowable(e);
                    }

                    // Also hides the loading view when no subfolder was found and onNext never
                    // ran.
                    @Override
                    public void onComplete() {
                        hideLoadingView();
                    }
                });
    }


    /**
     * Replaces the list contents with fileList. The first call creates the recycler with its row
     * layout, binding, divider, empty-state observer and padding; later calls only reset and set
     * items. Either way the view is refreshed at the end.
     */
    public final void showFolders(List<File> fileList) {
        if (recycler != null) {
            recycler.reset();
            recycler.setItems(fileList);
        } else {
            (recycler = new ListRecyclerWrapper<File>(getActivity()) {
                @Override
                public RecyclerView.ViewHolder getListItemViewHolder(int viewType) {
                    // Inflated without a parent, so the row gets explicit layout params to fill
                    // the width and wrap its height.
                    View view = LayoutInflater.from(getContext()).inflate(R.layout.layout_my_doc_folder_item, null, false);
                    view.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT,
                            RecyclerView.LayoutParams.WRAP_CONTENT));
                    return new FolderViewHolder(view);
                }

                @Override
                public void bindListViewHolder(RecyclerView.ViewHolder holder, int position,
                                               File file) {
                    if (holder instanceof FolderViewHolder) {
                        FolderViewHolder viewHolder = (FolderViewHolder) holder;
                        viewHolder.bind(file);
                    }
                }

                @Override
                public RecyclerView.ItemDecoration getItemDecorator() {

                    return new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL);
                }
            }).setItems(fileList);
            // Keeps emptyView in step with the item count: shown at zero items, hidden as soon as
            // any exist.
            recycler.setIItemsObserverListener(new AppRecycler.IItemsObserverListener() {
                @Override
                public void onEmpty() {
                    emptyView.setVisibility(View.VISIBLE);
                }

                @Override
                public void onItemsAvailable(int count) {
                    emptyView.setVisibility(View.GONE);
                }
            });

            // Padding and addView run only on first creation, so the recycler is added to
            // recyclerWrapper once.
            int padding = getContext().getResources().getDimensionPixelSize(R.dimen.medium_padding);
            recyclerWrapper.setPadding(padding, padding, padding, padding);
            recyclerWrapper.addView(recycler, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        }
        recycler.refreshView();
    }

    @Override
    public void onDestroyView() {
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
        super.onDestroyView();
    }

    /**
     * Callback for a tapped folder row; it receives the folder's File.
     */
    public interface IFileClick {
        void onFileClick(File file);
    }

    /**
     * Deletes depth-first, children before their folder, since File.delete fails on a non-empty
     * directory. The result is only logged, so callers check for existence afterwards.
     */
    public void deleteRecursively(File file) {
        if (file.isDirectory()) {
            for (File child : file.listFiles())
                deleteRecursively(child);
        }
        boolean result = file.delete();
        LogUtil.d(TAG, "result : " + result);
    }

    /**
     * Inner rather than static so rows can reach the fragment's strings, functionUtils, listener
     * and reload methods.
     */
    public class FolderViewHolder extends RecyclerView.ViewHolder {
        public View itemView;
        public ImageView deleteButton;
        public ImageView iconView;
        public TextView nameView;
        public TextView pagesView;

        public FolderViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;

            deleteButton = itemView.findViewById(R.id.img_delete);
            iconView = itemView.findViewById(R.id.img_doc);
            nameView = itemView.findViewById(R.id.txt_doc_name);
            pagesView = itemView.findViewById(R.id.txt_no_of_pages);
        }

        /**
         * A null file is logged and the row is left as it was.
         */
        public void bind(final File file) {
            if (file == null) {
                LogUtil.d(TAG, "file is null");
                return;
            }
            nameView.setText(file.getName());
            // The count shown is the number of direct entries in the folder, files and subfolders
            // alike; a folder that cannot be listed counts 0.
            File[] entries = file.listFiles();
            pagesView.setText(String.format(Locale.getDefault(), getString(R.string.no_of_pages), entries == null ? 0 : entries.length));
            // Listeners are set on every bind so a recycled row acts on the file it now shows.
            deleteButton.setOnClickListener(view -> confirmDelete(file, view));
            itemView.setOnClickListener(view -> notifyFileClick(file, view));
        }

        /**
         * Asks for confirmation through functionUtils with a yes action and a no button that has
         * no action. On yes it deletes the folder, and only when that worked does it toast and
         * reload the whole list.
         */
        private void confirmDelete(final File file, View view) {
            functionUtils.showActionDialog(getContext(), null, getString(R.string.delete_file_prompt), getString(R.string.yes),
                    new Runnable() {
                        @Override
                        public void run() {
                            // After deleteRecursively, result is whether the folder is gone.
                            boolean result = FileUtils.deleteQuietly(file);
                            // Commons IO deleteQuietly removes a directory with its contents and
                            // returns false instead of throwing. Only then is the manual recursive
                            // delete tried, with any exception logged.
                            if (!result) {
                                try {
                                    deleteRecursively(file);
                                    result = !file.exists();
                                } catch (Exception e) {
                                    FabricUtil.logException(e);
                                }
                            }
                            // A failed delete shows nothing and leaves the list as it was.
                            if (result) {
                                ViewerUtils.showShortToast(getContext(), getString(R.string.folder_deleted_successfully));
                                // Emptied before reloading because loadFolders appends.
                                showFolders(new ArrayList<File>());
                                loadFolders();
                            }

                        }
                    }, getContext().getString(R.string.no), null, null, null);
        }

        private void notifyFileClick(File file, View view) {
            // Clicks do nothing when newInstance was given no listener and the host is none.
            if (null != fileClickListener)
                fileClickListener.onFileClick(file);
        }
    }

}
