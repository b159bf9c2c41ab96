/*
 * Shows a single page bitmap in a zoomable image view. The bitmap is handed in through
 * pendingBitmap, and onCreate reads the "pos" argument into pageIndex. onViewCreated then builds
 * the image view, caps zoom at 5x and sets the bitmap if one was assigned. Taps flip a counter
 * between 0 and 1.
 */
package com.ps.viewer.framework.view.fragments;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.ps.viewer.R;
import com.ps.viewer.framework.helper.views.TouchImageView;

public class ShowPagesViewPagerFragment extends Fragment {
    private TouchImageView touchImageView;
    private int pageIndex = 0;
    /**
     * Flips from 0 to 1 on odd taps and back on even taps; IViewClick declares no methods, so taps
     * call nothing on the listener.
     */
    private int tapCount = 0;
    /**
     * Read only in onViewCreated, so it must be assigned before the view is built. A later assignment is not
     * displayed.
     */
    public Bitmap pendingBitmap;
    IViewClick viewClickListener;

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        LinearLayout touchLayout = view.findViewById(R.id.lin_img_wrapper);
        touchImageView = new TouchImageView(touchLayout.getContext());
        touchImageView.setMaxZoom(5f);
        touchLayout.addView(touchImageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // With no bitmap assigned by this point the view stays empty.
        if (pendingBitmap != null)
            touchImageView.setImageBitmap(pendingBitmap);
        touchImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (tapCount == 0) {
                    if (viewClickListener != null) {
                    }
                    tapCount++;
                } else {
                    if (viewClickListener != null) {
                    }
                    tapCount--;
                }
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                   Bundle savedInstanceState) {
        return inflater.inflate(R.layout.lin_img_wrapper, null);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This reads the "pos" key, not the "pageToParse" key of ShowEpsViewPagerFragment; missing
        // arguments give page 0.
        pageIndex = getArguments() != null ? getArguments().getInt("pos") : 0;
    }

    public interface IViewClick {
    }
}
