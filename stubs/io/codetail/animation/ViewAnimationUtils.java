// Stand-in for CircularReveal's io.codetail.animation.ViewAnimationUtils: hands the reveal to
// android.view.ViewAnimationUtils and wraps the framework animator in a SupportAnimator.
package io.codetail.animation;

import android.view.View;

public final class ViewAnimationUtils {

    private ViewAnimationUtils() {
    }

    public static SupportAnimator createCircularReveal(View view, int centerX, int centerY,
                                                       float startRadius, float endRadius) {
        return new SupportAnimator(android.view.ViewAnimationUtils.createCircularReveal(
            view, centerX, centerY, startRadius, endRadius));
    }
}
