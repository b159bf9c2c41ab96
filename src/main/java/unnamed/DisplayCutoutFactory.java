package unnamed;

import android.graphics.Rect;
import android.view.DisplayCutout;

import java.util.List;

public abstract class DisplayCutoutFactory {

    /**
     * boundingRects holds the cutout areas; safeInsets are the insets clear of them.
     */
    public static DisplayCutout newDisplayCutout(Rect safeInsets, List boundingRects) {
        return new DisplayCutout(safeInsets, boundingRects);
    }
}
