/*
 * Filters a list in memory by case-insensitive name match and shows the matches in a grid,
 * switching between a result layout and an optional empty layout. setup must run before any
 * search, because the constructor stores only the result layout. Each query change and each submit
 * calls doSearch synchronously on the calling thread. A blank query puts the full list back in
 * place. The filter keeps only Files or only AppDocuments, by search type, and skips entries of
 * any other class.
 */
package com.ps.viewer.common.utils;

import android.content.Context;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;

import com.ps.viewer.R;
import com.ps.viewer.common.app.ViewerApplication;
import com.ps.viewer.common.widget.GridRecyclerWrapper;
import com.ps.viewer.storagechanges.AppDocument;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class SearchUtil {
    private static final String TAG = SearchUtil.class.getSimpleName();

    public GridRecyclerWrapper gridRecycler;
    public LinearLayout resultLayout, emptyLayout;
    public List items;
    public SearchType searchType;
    public SearchView searchView;

    /**
     * Keeps the "Used" search event to one log per SearchUtil instance.
     */
    public boolean analyticsLogged = false;

    /**
     * Submit and every text change both run doSearch, so filtering happens on each keystroke;
     * returning true marks the event as handled.
     */
    public final SearchView.OnQueryTextListener queryListener = new SearchView.OnQueryTextListener() {

        @Override
        public boolean onQueryTextSubmit(String query) {
            doSearch(query);
            return true;
        }

        @Override
        public boolean onQueryTextChange(String newText) {
            doSearch(newText);
            return true;
        }
    };
    
    /**
     * The IME search action hides the keyboard and is routed through onQueryTextChange; typing
     * leaves the keyboard up.
     */
    public TextView.OnEditorActionListener editorListener = new TextView.OnEditorActionListener() {
        @Override
        public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                String strSearch = "" + searchView.getQuery();
                UiUtil.hideKeyboard(searchView);
                queryListener.onQueryTextChange(strSearch);
                return true;
            }
            return false;
        }
    };

    public SearchUtil(LinearLayout resultLayout) {
        this.resultLayout = resultLayout;
    }

    /**
     * Match is by substring after lowercasing both sides, so "Rep" matches "report.psd"; entries
     * that are not Files are dropped from the results.
     */
    private void filterFiles(String text) {
        List<File> filteredFiles = new ArrayList<>();
        final int size = items.size();
        for (int i = 0; i < size; i++) {
            Object entry = items.get(i);

            if (entry instanceof File) {
                File f = (File) entry;
                if (f.getName().toLowerCase().contains(text.toLowerCase())) {
                    filteredFiles.add(f);
                }
            }
        }
        showResults(filteredFiles);
    }

    /**
     * Same matching as filterFiles, but it keeps only AppDocument entries and compares their
     * names.
     */
    private void filterDocuments(String text) {
        List<AppDocument> filteredFiles = new ArrayList<>();
        final int size = items.size();
        for (int i = 0; i < size; i++) {
            Object entry = items.get(i);
            if (entry instanceof AppDocument) {
                AppDocument document = (AppDocument) entry;
                if (document.getName().toLowerCase().contains(text.toLowerCase())) {
                    filteredFiles.add(document);
                }
            }
        }
        showResults(filteredFiles);
    }

    /**
     * s must be non-null because it is trimmed; an empty or unwired list, or a missing grid, makes
     * the call do nothing.
     */
    public void doSearch(String s) {
        if (items == null || items.size() == 0) {
            LogUtil.debug(TAG, "SevereException : Search Util : doSearch() : arraylist is null or size zero");
            return;
        }

        if (gridRecycler == null) {
            LogUtil.debug(TAG, "SevereException : Search Util : doSearch() : gridRecycler is null");
            return;
        }

        // A whitespace-only query such as "  " counts as empty and restores the full list.
        if (s.trim().isEmpty()) {
            resultLayout.setVisibility(View.VISIBLE);
            if (emptyLayout != null)
                emptyLayout.setVisibility(View.GONE);
            gridRecycler.setItems(items);
            gridRecycler.refreshView();
        } else {

            // The search usage event is logged only once per instance.
            if (!analyticsLogged) {
                LogAnalyticsEvents.logSearch("Used");
                analyticsLogged = true;
            }

            Runnable task = createSearchTask(searchType, s);
            // The task runs immediately on the current thread rather than being posted.
            task.run();
        }
    }

    /**
     * Returns null for SUPPORTED_FILES, and doSearch runs the result without a check, so only the
     * other two types can be searched.
     */
    public final Runnable createSearchTask(final SearchType searchType, String text) {
        switch (searchType) {
            case APP_DOCUMENT:
                return () -> SearchUtil.this.filterDocuments(text);

            case MATCHING_FILES:
                return () -> SearchUtil.this.filterFiles(text);
        }
        return null;
    }

    /**
     * searchedItems gets the same list reference that this object filters.
     */
    public void setup(SearchView searchView, String queryHint, List items, GridRecyclerWrapper gridRecycler, SearchType searchType, LinearLayout emptyLayout) {
        this.searchView = searchView;
        this.gridRecycler = gridRecycler;
        this.items = items;
        gridRecycler.searchedItems = items;
        this.searchType = searchType;
        this.emptyLayout = emptyLayout;

        searchView.setQueryHint(queryHint);
        // search_src_text is the inner text field of the AppCompat SearchView, which receives the
        // editor action listener below.
        EditText searchEditText = searchView.findViewById(R.id.search_src_text);
        searchEditText.setCursorVisible(true);
        searchView.setActivated(true);
        // The view is expanded but left unfocused and the keyboard hidden, so the keyboard appears
        // only when the focus listener fires later.
        searchView.setIconified(false);
        searchView.setFocusable(false);
        searchView.clearFocus();
        searchEditText.setOnEditorActionListener(editorListener);
        searchView.setOnQueryTextListener(queryListener);
        searchView.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                View currentFocus = v.findFocus();
                showKeyboardFor(currentFocus);
            }
        });
        UiUtil.hideKeyboard(searchView);
    }


    /**
     * Does nothing when the input service is unavailable.
     */
    public final void showKeyboardFor(View editTextWidget) {
        InputMethodManager mgr = (InputMethodManager) ViewerApplication.getInstance().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (mgr != null)
            mgr.showSoftInput(editTextWidget, 0);
    }


    public final void showResults(List list) {
        // With no matches but no emptyLayout, control falls through and the grid is shown with the
        // empty list.
        if (list == null || list.size() == 0) {
            if (emptyLayout != null) {
                emptyLayout.setVisibility(View.VISIBLE);
                resultLayout.setVisibility(View.GONE);
                // Log that the no-results layout was shown.
                LogAnalyticsEvents.logSearch("NoResultLayShown");
                return;
            }
        }

        if (emptyLayout != null)
            emptyLayout.setVisibility(View.GONE);

        resultLayout.setVisibility(View.VISIBLE);

        gridRecycler.setItems(list);
        gridRecycler.refreshView();
    }


    public enum SearchType {
        MATCHING_FILES,
        SUPPORTED_FILES,
        APP_DOCUMENT;

        /**
         * Returns a fresh array each call, in declaration order.
         */
        public static SearchType[] getAllTypes() {
            return new SearchType[]{MATCHING_FILES, SUPPORTED_FILES, APP_DOCUMENT};
        }
    }

}
