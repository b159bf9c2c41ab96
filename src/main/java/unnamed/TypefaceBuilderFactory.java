/*
 * Starts a Typeface.Builder that reads the font from the given FileDescriptor.
 */
package unnamed;

import android.graphics.Typeface;

import java.io.FileDescriptor;

public abstract class TypefaceBuilderFactory {

    public static Typeface.Builder newTypefaceBuilder(FileDescriptor fd) {
        return new Typeface.Builder(fd);
    }
}
