package unnamed;

import android.graphics.Rect;
import android.view.DisplayCutout;

import java.util.List;

public abstract class DisplayCutoutFactory {

    /**
     * boundingRects holds the cutout areas; rect gives the safe insets.
     */
    public static DisplayCutout newDisplayCutout(Rect rect, List boundingRects) {
        return new DisplayCutout(rect, boundingRects);
    }
}
