/*
 * Builds an AdaptiveIconDrawable from a background and a foreground drawable, passing them to the
 * platform constructor in that order.
 */
package unnamed;

import android.graphics.drawable.AdaptiveIconDrawable;
import android.graphics.drawable.Drawable;

public abstract class AdaptiveIconFactory {

    public static AdaptiveIconDrawable newAdaptiveIconDrawable(Drawable backgroundDrawable, Drawable foregroundDrawable) {
        return new AdaptiveIconDrawable(backgroundDrawable, foregroundDrawable);
    }
}
