/*
 * Adapts AppRecycler to a grid: the constructor passes DisplayMode.GRID to the base class. The
 * overrides send layout-manager creation, holder creation and binding to the subclass's grid
 * hooks, and subclasses supply the column count, holders and binding.
 */
package com.ps.viewer.common.widget;

import android.content.Context;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * An AppRecycler laid out as a grid of gridColumns() columns.
 */
public abstract class GridRecyclerWrapper<T> extends AppRecycler<T> {

    public GridRecyclerWrapper(Context context) {
        super(context, DisplayMode.GRID);
    }

    /**
     * Read each time a grid layout manager is built, so a later build uses whatever count this
     * returns then.
     */
    public abstract int gridColumns();

    public abstract RecyclerView.ViewHolder getGridItemViewHolder(int viewType);

    public abstract void bindGridViewHolder(RecyclerView.ViewHolder holder, int position, T item);

    @Override
    public RecyclerView.LayoutManager createLayoutManager(DisplayMode mode) {
        // Only LIST gets a linear layout; GRID or any other mode, null included, falls through to
        // the grid.
        if (mode == DisplayMode.LIST) {
            return new LinearLayoutManager(getContext());
        }
        return new GridLayoutManager(getContext(), gridColumns());
    }

    @Override
    public RecyclerView.ViewHolder createItemViewHolder(int viewType) {
        return getGridItemViewHolder(viewType);
    }

    @Override
    public void bindItemViewHolder(RecyclerView.ViewHolder holder, int position, T item) {
        bindGridViewHolder(holder, position, item);
    }
}
