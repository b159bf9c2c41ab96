/*
 * Pager page that shows one image in a zoomable TouchImageView. onCreate reads the image's content
 * URI from the "ssUri" argument. onCreateView then decodes the bitmap through the application
 * content resolver and builds the view in code rather than from a layout.
 */
package com.ps.viewer.framework.view.adapters;

import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.ps.viewer.common.app.ViewerApplication;
import com.ps.viewer.common.utils.FabricUtil;
import com.ps.viewer.framework.helper.views.TouchImageView;

import java.io.IOException;

/**
 * Holds the pager page fragment for shortcut images.
 */
public class ShortcutSwipeAdapter {

    public static class PageFragment extends Fragment {
        public String imageUri;

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // getArguments() is dereferenced without a check, so the fragment must be given
            // arguments before it is created.
            imageUri = getArguments().getString("ssUri");
        }

        @Override
        public View onCreateView(LayoutInflater inflater,
                                 ViewGroup container, Bundle savedInstanceState) {

            // Takes its context from container, so a null container would throw here.
            TouchImageView touchImageView = new TouchImageView(container.getContext());
            try {
                // Decodes the whole bitmap synchronously on the calling thread.
                Bitmap imgForZoom = MediaStore.Images.Media.getBitmap(ViewerApplication.getAppContext().getContentResolver(), Uri.parse(imageUri));

                touchImageView.setImageBitmap(imgForZoom);

            } catch(IOException e) {
                // On an IOException the view is still returned with no image, so the page shows
                // blank instead of failing.
                FabricUtil.logException(e);
                e.printStackTrace();
            }
            // Allows zooming up to five times the fitted size.
            touchImageView.setMaxZoom(5f);

            // The fragment manager adds the returned view to the container itself.
            touchImageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            return touchImageView;
        }
    }
}
