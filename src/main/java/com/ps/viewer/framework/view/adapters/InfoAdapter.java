/*
 * List adapter that shows each string item in one text view and opens AnswerActivity with the
 * tapped position. The constructor asks the application component to inject RemoteConfig, then
 * stores the context, inflater, layout id and items. getView reuses rows through a ViewHolder type
 * declared in PropertiesAdapter. It treats the item at position 1 as a format string filled with
 * the remote config value.
 */
package com.ps.viewer.framework.view.adapters;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.ps.viewer.R;
import com.ps.viewer.common.app.RemoteConfig;
import com.ps.viewer.common.app.ViewerApplication;
import com.ps.viewer.framework.view.activity.AnswerActivity;

import java.util.ArrayList;

import javax.inject.Inject;

public class InfoAdapter extends ArrayAdapter<String> {
    public Context context;
    public int resource;
    public ArrayList items;
    public LayoutInflater inflater = null;
    @Inject
    RemoteConfig remoteConfig;

    public InfoAdapter(Context context, int layoutResourceId , ArrayList items) {
        super(context, layoutResourceId, items);
        // Injection runs before the first getView, which reads remoteConfig when it binds position
        // 1.
        ViewerApplication.getAppComponent().injectInfoAdapter(this);
        this.context = context;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.resource = layoutResourceId;
        this.items = items;
    }

    @Override
    public View getView(final int position , View convertView , ViewGroup parent){

        PropertiesAdapter.ViewHolder holder;
        View rowView = convertView;
        // A row is inflated only when no recycled view is offered, and its holder is kept in the
        // view tag. Recycled rows take the holder back from that tag.
        if (convertView == null){
            holder = new PropertiesAdapter.ViewHolder();
            rowView = inflater.inflate(resource, parent, false);
            holder.queryText = rowView.findViewById(R.id.txtQuery);
            rowView.setTag(holder);
        }else {
            holder = (PropertiesAdapter.ViewHolder) convertView.getTag();
        }
        CharSequence rowText;

        // Only position 1 is formatted. For example, if that item were "Limit: %s" and getValue
        // gave 10, the row would read "Limit: 10".
        if (position == 1) {
            rowText = String.format((String) items.get(position) , remoteConfig.getValue());
        }else {
            rowText = (CharSequence) items.get(position);
        }

        holder.queryText.setText(rowText);

        // The listener is set again on every bind, so a recycled row opens the answer for its
        // current position rather than an old one.
        rowView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent answerIntent=new Intent(context, AnswerActivity.class);
                answerIntent.putExtra("clickedItemPosition",position);
                context.startActivity(answerIntent);
            }
        });


        return rowView;
    }

}
