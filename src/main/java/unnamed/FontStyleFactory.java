/*
 * Creates a FontStyle from an integer weight and slant value.
 */
package unnamed;

import android.graphics.fonts.FontStyle;

public abstract class FontStyleFactory {

    public static FontStyle newFontStyle(int weight, int slant) {
        return new FontStyle(weight, slant);
    }
}
