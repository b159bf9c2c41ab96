/*
 * Starts a Font.Builder that reads font data from the given ParcelFileDescriptor.
 */
package unnamed;

import android.graphics.fonts.Font;
import android.os.ParcelFileDescriptor;

public abstract class FontBuilderFactory {

    public static Font.Builder newFontBuilder(ParcelFileDescriptor fd) {
        return new Font.Builder(fd);
    }
}
