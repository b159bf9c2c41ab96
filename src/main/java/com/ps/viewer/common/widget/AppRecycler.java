package com.ps.viewer.common.widget;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * A view holding one RecyclerView over a list of items. Subclasses supply the layout manager and
 * the view holders; the list given to setItems is kept as is, so items added to it later show up
 * after refreshView or notifyDataChangedAtPosition.
 */
public abstract class AppRecycler<T> extends FrameLayout {

    public RecyclerView recyclerView;
    public List<T> items = new ArrayList<>();
    public DisplayMode displayMode;
    public RecyclerView.Adapter<RecyclerView.ViewHolder> adapter;
    public RecyclerView.ItemDecoration itemDecoration;
    public IRecyclerItemClicked<T> iRecyclerItemClicked;
    public IItemsObserverListener iItemsObserverListener;
    /** The whole list that a search (SearchUtil) shows a part of; a removed item leaves it too. */
    public List<T> searchedItems;

    /**
     * The adapter is set at once in the given mode unless showListInitially() returns false; a
     * subclass that needs its own fields first then calls setAdapter itself.
     */
    public AppRecycler(Context context, DisplayMode initialMode) {
        super(context);
        recyclerView = new RecyclerView(context);
        addView(recyclerView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        if (showListInitially()) {
            setAdapter(initialMode);
        }
    }

    public abstract RecyclerView.LayoutManager createLayoutManager(DisplayMode mode);

    public abstract RecyclerView.ViewHolder createItemViewHolder(int viewType);

    public abstract void bindItemViewHolder(RecyclerView.ViewHolder holder, int position, T item);

    /**
     * No decoration unless a subclass gives one.
     */
    public RecyclerView.ItemDecoration getItemDecorator() {
        return null;
    }

    public boolean showListInitially() {
        return true;
    }

    public int getItemCount() {
        return items.size();
    }

    public int getItemViewType(int position) {
        return 0;
    }

    /**
     * Sets the layout manager for the mode. The adapter and the decoration are created once and
     * kept across calls.
     */
    public void setAdapter(DisplayMode mode) {
        displayMode = mode;
        recyclerView.setLayoutManager(createLayoutManager(mode));
        if (itemDecoration == null) {
            itemDecoration = getItemDecorator();
            if (itemDecoration != null) {
                recyclerView.addItemDecoration(itemDecoration);
            }
        }
        if (adapter == null) {
            adapter = new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
                @Override
                public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                    return createItemViewHolder(viewType);
                }

                @Override
                public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                    // Positions past the list, such as an extra promo slot, get a null item.
                    final T item = getItemAt(position);
                    if (iRecyclerItemClicked != null) {
                        holder.itemView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                int clickedPosition = holder.getAdapterPosition();
                                if (clickedPosition != RecyclerView.NO_POSITION) {
                                    iRecyclerItemClicked.onItemClicked(clickedPosition, getItemAt(clickedPosition), view);
                                }
                            }
                        });
                    }
                    bindItemViewHolder(holder, position, item);
                }

                @Override
                public int getItemCount() {
                    return AppRecycler.this.getItemCount();
                }

                @Override
                public int getItemViewType(int position) {
                    return AppRecycler.this.getItemViewType(position);
                }
            };
        }
        if (recyclerView.getAdapter() != adapter) {
            recyclerView.setAdapter(adapter);
        }
    }

    public final T getItemAt(int position) {
        if (position >= 0 && position < items.size()) {
            return items.get(position);
        }
        return null;
    }

    public void setItems(List<T> items) {
        this.items = items != null ? items : new ArrayList<T>();
    }

    public List<T> getItems() {
        return items;
    }

    public void addItem(T item) {
        items.add(item);
        refreshView();
    }

    public void removeItem(T item) {
        items.remove(item);
        if (searchedItems != null) {
            searchedItems.remove(item);
        }
        refreshView();
    }

    /**
     * Drops the current items; the list that was handed to setItems is left untouched.
     */
    public void reset() {
        items = new ArrayList<>();
        refreshView();
    }

    public void refreshView() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        notifyItemsObserver();
    }

    public void notifyDataChangedAtPosition(int position) {
        if (adapter != null) {
            adapter.notifyItemChanged(position);
        }
    }

    public final void notifyItemsObserver() {
        if (iItemsObserverListener == null) {
            return;
        }
        if (items.size() == 0) {
            iItemsObserverListener.onEmpty();
        } else {
            iItemsObserverListener.onItemsAvailable(items.size());
        }
    }

    public void setIRecyclerItemClicked(IRecyclerItemClicked<T> iRecyclerItemClicked) {
        this.iRecyclerItemClicked = iRecyclerItemClicked;
    }

    public void setIItemsObserverListener(IItemsObserverListener iItemsObserverListener) {
        this.iItemsObserverListener = iItemsObserverListener;
    }

    public enum DisplayMode {
        LIST,
        GRID
    }

    public interface IRecyclerItemClicked<T> {
        void onItemClicked(int position, T item, View view);
    }

    /**
     * Told after each change whether the list is empty or how many items it holds.
     */
    public interface IItemsObserverListener {
        void onEmpty();

        void onItemsAvailable(int count);
    }
}
