/*
 * Writes the given mode into WindowManager.LayoutParams.layoutInDisplayCutoutMode, which controls
 * how the window lays out around display cutouts.
 */
package unnamed;

import android.view.WindowManager;

public abstract class LayoutParamsCutoutModeSetter {

    public static void setLayoutInDisplayCutoutMode(WindowManager.LayoutParams layoutParams, int layoutInDisplayCutoutMode) {
        layoutParams.layoutInDisplayCutoutMode = layoutInDisplayCutoutMode;
    }
}
