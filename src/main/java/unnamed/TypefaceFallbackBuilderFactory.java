/*
 * Starts a Typeface.CustomFallbackBuilder whose first font family is the given one; later
 * fallbacks can be added after it.
 */
package unnamed;

import android.graphics.Typeface;
import android.graphics.fonts.FontFamily;

public abstract class TypefaceFallbackBuilderFactory {

    public static Typeface.CustomFallbackBuilder newCustomFallbackBuilder(FontFamily fontFamily) {
        return new Typeface.CustomFallbackBuilder(fontFamily);
    }
}
