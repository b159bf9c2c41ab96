/*
 * Small UI and string helpers: joining and splitting string lists around a fixed marker, and
 * looking up a MIME type from a path's extension. They also hide or show the soft keyboard and
 * find the Activity behind a context. The keyboard helpers clear the state-hidden or state-visible
 * bit in a window's soft input mode, then call the InputMethodManager.
 */
package com.ps.viewer.common.utils;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.webkit.MimeTypeMap;
import android.widget.EditText;

import java.util.ArrayList;
import java.util.List;

public class UiUtil {

    /**
     * splitStrings passes this marker to String.split, which reads it as a regex. That works only
     * because it holds no regex metacharacters.
     */
    public static final String SPLITTER = "__splitter__";

    /**
     * Returns null for a null or empty list. Otherwise it joins the items with SPLITTER between
     * them and none after the last. For example ["a","b"] gives "a__splitter__b", and a list
     * holding one empty string gives "".
     */
    public static String joinStrings(List<String> list) {

        if (list == null)
            return null;

        if (list.size() == 0)
            return null;

        String ret = "";
        for (int i = 0; i < list.size(); i++) {

            ret += list.get(i);
            if (i < list.size() - 1)
                ret += SPLITTER;
        }

        return ret;
    }

    /**
     * Reverses joinStrings and returns null for null or empty input. String.split drops trailing
     * empty pieces, so "a__splitter__" gives ["a"].
     */
    public static List<String> splitStrings(String string) {

        if (TextUtils.isEmpty(string))
            return null;

        String[] result = string.split(SPLITTER);
        List<String> ret = new ArrayList<>();

        for (String s : result)
            ret.add(s);

        return ret;
    }

    /**
     * Returns null when there is no dot, when the input is null or empty, or when the platform
     * doesn't know the extension. A dot in a folder name counts too: "a.b/c" yields the extension
     * "b/c" and so null.
     */
    public static String getMimeTypeFromUrl(String url) {
        String type = null;
        // The text after the last dot, as FileFilter.SupportedFileFormat.matches reads it.
        String extension = Utility.getFileExtension(url);
        if (extension != null) {
            MimeTypeMap mime = MimeTypeMap.getSingleton();
            type = mime.getMimeTypeFromExtension(extension);
        }

        return type;
    }


    /**
     * Hide softkeyboard with view context
     */
    public static void hideKeyboard(View view) {
        // No window is passed, so only the InputMethodManager step runs.
        hideSoftInputAndAdjust(null, view);
    }


    /**
     * If a window is given, it first clears the state-hidden bit in that window's soft input mode.
     * It then asks the input method to hide, using the focused view's window token. If that
     * request returns false while the manager is still active, it clears the same bit on the
     * hosting activity's window.
     */
    public static void hideSoftInputAndAdjust(Window window, View focusedView) {
        if (window != null) {
            window.setSoftInputMode(window.getAttributes().softInputMode & ~WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        }
        if (focusedView == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) focusedView.getContext().getSystemService(Activity.INPUT_METHOD_SERVICE);
        // When no input method is active there is nothing to hide.
        if (!imm.isActive()) {
            return;
        }

        if (!imm.hideSoftInputFromWindow(focusedView.getWindowToken(), 0) && imm.isActive()) {
            Activity activity = getActivity(focusedView.getContext());
            if (activity != null) {
                Window w = activity.getWindow();
                w.setSoftInputMode(w.getAttributes().softInputMode & ~WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
            }
        }
    }

    /**
     * Unwraps the context until the hosting activity is found.
     */
    public static Activity getActivity(Context context) {
        // Walks base contexts recursively. A chain that never reaches an Activity, such as the
        // application context, ends in null.
        if (context == null) {
            return null;
        } else if (context instanceof Activity) {
            return (Activity) context;
        } else if (context instanceof ContextWrapper) {
            return getActivity(((ContextWrapper) context).getBaseContext());
        }

        return null;
    }


    /**
     * Show softkeyboard with view context
     */
    public static void showKeyboard(Window window, EditText editText) {

        if (window != null) {
            window.setSoftInputMode(window.getAttributes().softInputMode & ~WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        }
        // Clearing focus and then requesting it makes the EditText take focus afresh, even if it
        // already held focus, before the implicit show request.
        editText.clearFocus();
        editText.requestFocus();

        final InputMethodManager inputManager = (InputMethodManager) editText.getContext().getSystemService(Activity.INPUT_METHOD_SERVICE);
        inputManager.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);

    }

    /**
     * Shows the keyboard without changing any window's soft input mode.
     */
    public static void showKeyboardOn(EditText editText) {
        showKeyboard(null, editText);
    }


}
