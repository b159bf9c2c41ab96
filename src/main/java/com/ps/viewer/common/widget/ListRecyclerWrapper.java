/*
 * Adapts AppRecycler to a vertical list: the base is built in LIST mode, and holder creation and
 * binding go to the subclass's list hooks, which must also supply an item decoration.
 */
package com.ps.viewer.common.widget;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * An AppRecycler laid out as a vertical list, with the decoration getItemDecorator() gives.
 */
public abstract class ListRecyclerWrapper<T> extends AppRecycler<T> {

    public ListRecyclerWrapper(Context context) {
        super(context, DisplayMode.LIST);
    }

    public abstract RecyclerView.ViewHolder getListItemViewHolder(int viewType);

    public abstract void bindListViewHolder(RecyclerView.ViewHolder holder, int position, T item);

    /**
     * Redeclared abstract so every concrete list subclass has to provide its own decoration.
     */
    @Override
    public abstract RecyclerView.ItemDecoration getItemDecorator();

    @Override
    public RecyclerView.LayoutManager createLayoutManager(DisplayMode mode) {
        // Ignores the mode argument, so this wrapper lays out linearly even when asked for GRID.
        return new LinearLayoutManager(getContext());
    }

    @Override
    public RecyclerView.ViewHolder createItemViewHolder(int viewType) {
        return getListItemViewHolder(viewType);
    }

    @Override
    public void bindItemViewHolder(RecyclerView.ViewHolder holder, int position, T item) {
        bindListViewHolder(holder, position, item);
    }
}
