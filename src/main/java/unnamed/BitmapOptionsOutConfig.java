/*
 * Stores the given Bitmap.Config in the outConfig field of the supplied BitmapFactory.Options,
 * overwriting what was there.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

public abstract class BitmapOptionsOutConfig {

    public static void setOutConfig(BitmapFactory.Options options, Bitmap.Config outConfig) {
        options.outConfig = outConfig;
    }
}
