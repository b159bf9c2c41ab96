/*
 * Sets inPreferredColorSpace on a BitmapFactory.Options, the color space requested for decoding,
 * overwriting any earlier choice.
 */
package unnamed;

import android.graphics.BitmapFactory;
import android.graphics.ColorSpace;

public abstract class BitmapOptionsPreferredColorSpace {

    public static void setPreferredColorSpace(BitmapFactory.Options options, ColorSpace preferredColorSpace) {
        options.inPreferredColorSpace = preferredColorSpace;
    }
}
