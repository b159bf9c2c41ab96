package com.ps.viewer.framework.view.recyclerviews;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ps.viewer.R;
import com.ps.viewer.common.modals.OtherApp;
import com.ps.viewer.common.utils.FabricUtil;
import com.squareup.picasso.Picasso;

/**
 * Cell showing another app's icon and name.
 */
public class MoreAppsHolder extends RecyclerView.ViewHolder {

    public ImageView iconView;
    public TextView nameView;

    public MoreAppsHolder(View itemView) {
        super(itemView);

        iconView = itemView.findViewById(R.id.img_app_icon);
        nameView = itemView.findViewById(R.id.txt_app_name);
    }

    public void bindApp(OtherApp item) {
        // A null item or blank name is logged and shown as an empty cell, so a recycled cell
        // does not keep the app it showed before.
        if (item == null || TextUtils.isEmpty(item.getAppName())) {
            FabricUtil.logException(new Exception("Main activity: setData :either data, appname , palystore link is null"));
            nameView.setText(null);
            Picasso.get().cancelRequest(iconView);
            iconView.setImageDrawable(null);
            return;
        }

        nameView.setText(item.getAppName());

        Picasso.get().load(item.getIconUrl()).into(iconView);
    }
}
