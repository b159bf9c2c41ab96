/*
 * Builds an InputContentInfo describing content offered through an input method: its content URI,
 * a ClipDescription of its types, and a link URI.
 */
package unnamed;

import android.content.ClipDescription;
import android.net.Uri;
import android.view.inputmethod.InputContentInfo;

public abstract class InputContentInfoFactory {

    public static InputContentInfo newInputContentInfo(Uri contentUri, ClipDescription clipDescription,
                                         Uri linkUri) {
        return new InputContentInfo(contentUri, clipDescription, linkUri);
    }
}
