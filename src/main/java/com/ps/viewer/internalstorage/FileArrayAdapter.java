/*
 * Binds a list of FileItem rows to a list view. Each row layout is inflated once, and its text and
 * icon views are cached in a ViewHolder stored as the view's tag. Reused views are refilled from
 * the item at their position, and a tap on any row goes to the FileItemClickListener passed to the
 * constructor.
 */
package com.ps.viewer.internalstorage;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ps.viewer.R;

import java.util.List;

public class FileArrayAdapter extends ArrayAdapter<FileItem> {

    public Context context;
    public int resId;
    /**
     * This is the same list handed to the ArrayAdapter superclass, and getItem and getView cast
     * its entries straight to FileItem, so it must hold only FileItem objects.
     */
    public List files;
    public LayoutInflater inflater;
    public FileChooserActivity.FileItemClickListener itemClickListener;

    public FileArrayAdapter(Context context, int layoutRes, List objects, FileChooserActivity.FileItemClickListener itemClickListener) {
        super(context, layoutRes, objects);
        this.context = context;
        resId = layoutRes;
        files = objects;
        this.itemClickListener = itemClickListener;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public FileItem getItem(final int position) {
        return (FileItem) files.get(position);
    }



    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {

        View view = convertView;
        ViewHolder viewHolder;

        // A null convertView means there is no row to reuse, so a new one is inflated and its
        // child views are looked up once. A reused row takes its cached holder instead.
        if (view == null) {
            view = inflater.inflate(resId, null);

            viewHolder = new ViewHolder();
            viewHolder.fileName = view.findViewById(R.id.txtFileName);
            viewHolder.itemCount = view.findViewById(R.id.txtItemCount);
            viewHolder.lastModified = view.findViewById(R.id.txtLastModified);
            viewHolder.icon = view.findViewById(R.id.fd_Icon1);

            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        final FileItem rowItem = (FileItem) files.get(position);

        // The listener is set on every bind, not only after inflation, because a recycled view may
        // have shown a different item before.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                itemClickListener.onItemClick(rowItem);
            }
        });

        if (rowItem != null) {

            // The icon is set without a null check, so the row layout must contain fd_Icon1, while
            // each of the three text views may be absent.
            viewHolder.icon.setImageResource(rowItem.getIconResId());

            if (viewHolder.fileName != null) {
                viewHolder.fileName.setText(rowItem.getName());
            }

            if (viewHolder.itemCount != null) {
                viewHolder.itemCount.setText(rowItem.getItemCount());
            }

            if (viewHolder.lastModified != null) {
                viewHolder.lastModified.setText(rowItem.getLastModified());
            }
        }

        return view;
    }

    public static class ViewHolder {

        public TextView fileName;
        public TextView itemCount;
        public TextView lastModified;
        public ImageView icon;
    }
}
