package com.ps.viewer.framework.helper.views;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

/**
 * Bottom sheet dialog showing a view built by its caller, such as a FileInfoView. The view is kept
 * in a field, so a sheet recreated by the system after a configuration change comes back empty.
 */
public class ViewerBottomSheet extends BottomSheetDialogFragment {

    public View contentView;

    public static ViewerBottomSheet newInstance(FileInfoView fileInfoView) {
        ViewerBottomSheet bottomSheet = new ViewerBottomSheet();
        bottomSheet.contentView = fileInfoView;
        return bottomSheet;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A view shown before in another sheet is detached first.
        if (contentView != null && contentView.getParent() instanceof ViewGroup) {
            ((ViewGroup) contentView.getParent()).removeView(contentView);
        }
        return contentView;
    }

    /**
     * Told when the sheet's file is deleted and when the sheet should close.
     */
    public interface IBottomSheet<T> {
        void onFileDeleted(T file);

        void onDismiss();
    }
}
