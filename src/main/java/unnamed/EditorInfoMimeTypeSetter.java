/*
 * Assigns the given array to EditorInfo.contentMimeTypes, storing the reference itself rather than
 * a copy.
 */
package unnamed;

import android.view.inputmethod.EditorInfo;

public abstract class EditorInfoMimeTypeSetter {

    public static void setContentMimeTypes(EditorInfo editorInfo, String[] contentMimeType) {
        editorInfo.contentMimeTypes = contentMimeType;
    }
}
